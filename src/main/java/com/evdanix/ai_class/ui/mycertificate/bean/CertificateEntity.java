/*
 * A Serializable bean for one certificate: its id, title and url, with plain getters and setters;
 * unset fields stay 0 or null.
 */
package com.evdanix.ai_class.ui.mycertificate.bean;

import java.io.Serializable;

/**
 * A certificate of the student.
 */
public class CertificateEntity implements Serializable {
    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
