/*
 * Holds one textbook's id, the id of the pack it belongs to, its title, cover address and chief
 * editor as plain mutable state, with a getter and setter per field and no checks; unset ints read
 * 0 and unset Strings read null.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class TextBookEntity implements Serializable {
    private int id;
    private int packId;
    private String title;
    private String coverUrl;
    private String chiefEditor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChiefEditor() {
        return chiefEditor;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }
}
