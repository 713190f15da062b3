// Stand-in for the Tuya SDK class PersonBean: the other side of a share (id is the share's).
package com.tuya.smart.android.user.bean;

public class PersonBean {

    private final int id;
    private final String username, name;

    public PersonBean(int id, String username, String name) {
        this.id = id;
        this.username = username;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /** The account's uid. */
    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }
}
