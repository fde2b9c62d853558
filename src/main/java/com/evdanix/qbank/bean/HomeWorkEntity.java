/*
 * Mutable holder for one homework row: a numeric id, a name, a status code and the user paper id
 * string, each set and read with no checks.
 */
package com.evdanix.qbank.bean;

/** A homework paper of a class. */
public class HomeWorkEntity {
    private long id;
    private String name;
    private int status;
    /**
     * Stays null until set; nothing here fills it.
     */
    private String userPaperId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

}
