package com.evdanix.specialarea.model.bean;

/**
 * The signed-in user as the member zone knows it: id (-1 when nobody is signed in), name and head picture.
 */
public class UserBean {
    private final int id;
    private final String name;
    private final String picUrl;

    public UserBean(int id, String name, String picUrl) {
        this.id = id;
        this.name = name;
        this.picUrl = picUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
