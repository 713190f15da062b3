// Stand-in for the Tuya SDK class HomeBusiness: share requests on the stand-in cloud.
package com.tuya.smart.android.user.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.GroupReceivedMemberBean;
import com.tuya.smart.android.user.bean.PersonBean;
import com.tuya.smart.sdk.TuyaCloud;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeBusiness extends Business {

    /**
     * The relationship argument is dropped here and in addUidMember, where the SDK sends it with
     * the request; addUidMember also passes no country code, so its member is found by uid alone.
     */
    public void addShare(String countryCode, String account, String shareAccountName, String relationship, ResultListener<Integer> listener) {
        request("addShare", () -> TuyaCloud.share(countryCode, account, shareAccountName), listener);
    }

    public void addUidMember(String uid, String shareAccountName, String relationship, ResultListener<Integer> listener) {
        request("addUidMember", () -> TuyaCloud.share(null, uid, shareAccountName), listener);
    }

    public void queryShare(ResultListener<ArrayList<PersonBean>> listener) {
        request("queryShare", () -> {
            ArrayList<PersonBean> list = new ArrayList<>();
            for (TuyaCloud.Share s : TuyaCloud.shares(true)) {
                list.add(new PersonBean(s.id, s.member, s.name));
            }
            return list;
        }, listener);
    }

    public void queryGroupReceiveMember(ResultListener<ArrayList<GroupReceivedMemberBean>> listener) {
        request("queryGroupReceiveMember", () -> {
            ArrayList<GroupReceivedMemberBean> list = new ArrayList<>();
            for (TuyaCloud.Share s : TuyaCloud.shares(false)) {
                ArrayList<HashMap<String, String>> devices = new ArrayList<>();
                for (TuyaCloud.Machine m : TuyaCloud.machinesOf(s.owner)) {
                    HashMap<String, String> device = new HashMap<>();
                    device.put("devId", m.id);
                    devices.add(device);
                }
                list.add(new GroupReceivedMemberBean(new PersonBean(s.id, s.owner, s.ownerName), devices));
            }
            return list;
        }, listener);
    }

    public void removeShare(int memberId, ResultListener<Boolean> listener) {
        request("removeShare", () -> {
            TuyaCloud.removeShare(memberId);
            TuyaCloud.changed(true);
            return true;
        }, listener);
    }

    /** Renames a member the logged-in user shares with. */
    public void updateNickname(String id, String name, ResultListener<Boolean> listener) {
        request("updateNickname", () -> {
            TuyaCloud.Share s = TuyaCloud.share(Integer.parseInt(id));
            if (!s.owner.equals(TuyaCloud.user())) {
                throw new TuyaCloud.Failure("NO_PERMISSION", "只能修改自己共享的成员");
            }
            s.name = name;
            return true;
        }, listener);
    }

    /** Renames, for the logged-in member, the owner who shares with them. */
    public void modifyFriend(String id, String name, ResultListener<Boolean> listener) {
        request("modifyFriend", () -> {
            TuyaCloud.Share s = TuyaCloud.share(Integer.parseInt(id));
            if (!s.member.equals(TuyaCloud.user())) {
                throw new TuyaCloud.Failure("NO_PERMISSION", "只能修改共享给自己的成员");
            }
            s.ownerName = name;
            return true;
        }, listener);
    }
}
