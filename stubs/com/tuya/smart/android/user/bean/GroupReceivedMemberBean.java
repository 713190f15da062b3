// Stand-in for the Tuya SDK class GroupReceivedMemberBean: a share received, its owner and the owner's machines.
package com.tuya.smart.android.user.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupReceivedMemberBean {

    private final PersonBean user;
    private final ArrayList<HashMap<String, String>> device;

    public GroupReceivedMemberBean(PersonBean user, ArrayList<HashMap<String, String>> device) {
        this.user = user;
        this.device = device;
    }

    public PersonBean getUser() {
        return user;
    }

    /** One map per machine, holding its id under "devId". */
    public ArrayList<HashMap<String, String>> getDevice() {
        return device;
    }
}
