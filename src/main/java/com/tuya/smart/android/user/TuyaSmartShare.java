/*
 * Wraps the HomeBusiness sharing calls in callbacks made for the caller: adding members by account
 * or uid, querying shares and received group members, renaming, and removing. Each method hands
 * HomeBusiness an anonymous ResultListener that forwards the result to the caller's callback. A
 * null callback silently drops the outcome. Failures report the error code and message from the
 * BusinessResponse, not the listener's errorMessage argument. For calls whose result is a Boolean,
 * a false result on success is also reported through onError. onDestroy cancels every request
 * HomeBusiness still has pending.
 */
package com.tuya.smart.android.user;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IAddShareCallback;
import com.tuya.smart.android.user.api.IModifyShareCallback;
import com.tuya.smart.android.user.api.IQueryGroupReceiveCallback;
import com.tuya.smart.android.user.api.IQueryShareCallback;
import com.tuya.smart.android.user.api.IRemoveShareCallback;
import com.tuya.smart.android.user.bean.GroupReceivedMemberBean;
import com.tuya.smart.android.user.bean.PersonBean;
import com.tuya.smart.android.user.business.HomeBusiness;

import java.util.ArrayList;

public class TuyaSmartShare extends BaseModel {

    /**
     * This single HomeBusiness instance is shared by all calls, which is why onDestroy can cancel
     * them together.
     */
    private HomeBusiness mHomeBusiness;

    public TuyaSmartShare(Context context) {
        super(context);
        mHomeBusiness = new HomeBusiness();
    }

    /**
     * The Integer passed to onSuccess is the value HomeBusiness returns for the new share.
     */
    public void addShare(String countryCode, String account, String shareAccountName, String relationship, final IAddShareCallback callback) {
        mHomeBusiness.addShare(countryCode, account, shareAccountName, relationship, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer integer, String errorMessage) {
                // The code and message come from the response, so the listener's errorMessage
                // argument is ignored here and in the other failure handlers.
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer integer, String apiName) {
                if (callback != null)
                    callback.onSuccess(integer);
            }
        });
    }

    /**
     * The list of PersonBean from HomeBusiness is passed to the callback unchanged.
     */
    public void queryShare(final IQueryShareCallback callback) {
        mHomeBusiness.queryShare(new Business.ResultListener<ArrayList<PersonBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PersonBean> personBeans, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PersonBean> personBeans, String apiName) {
                if (callback != null)
                    callback.onSuccess(personBeans);
            }
        });
    }

    /**
     * Removal counts as done only when HomeBusiness reports true.
     */
    public void removeShare(int memberId, final IRemoveShareCallback callback) {
        mHomeBusiness.removeShare(memberId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    // A false result arrives through onSuccess, so it is turned into an error
                    // using the response's code and message.
                    if (aBoolean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * This goes through modifyFriend, while modifyShareName goes through updateNickname, even
     * though both take the same arguments and callback type.
     */
    public void modifyGroupMemberName(int memberId, String memberName, final IModifyShareCallback callback) {
        // HomeBusiness takes the member id as a string, so the int is converted here; 42 becomes
        // "42".
        String id = String.valueOf(memberId);
        mHomeBusiness.modifyFriend(id, memberName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * The success and failure handling is the same as modifyGroupMemberName; only the HomeBusiness
     * call differs.
     */
    public void modifyShareName(int memberId, String memberName, final IModifyShareCallback callback) {
        String id = String.valueOf(memberId);
        mHomeBusiness.updateNickname(id, memberName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

            }
        });
    }


    /**
     * The list of GroupReceivedMemberBean from HomeBusiness is passed to the callback unchanged.
     */
    public void queryGroupReceiveMember(final IQueryGroupReceiveCallback callback) {
        mHomeBusiness.queryGroupReceiveMember(new Business.ResultListener<ArrayList<GroupReceivedMemberBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupReceivedMemberBean> memberBeans, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupReceivedMemberBean> memberBeans, String apiName) {
                if (callback != null)
                    callback.onSuccess(memberBeans);

            }
        });
    }

    /**
     * This mirrors addShare but names the member by uid instead of country code and account, and
     * it reports through the same IAddShareCallback.
     */
    public void addUidMember(String uid, String shareAccountName, String relationship, final IAddShareCallback callback) {
        mHomeBusiness.addUidMember(uid, shareAccountName, relationship, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer integer, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer integer, String apiName) {
                if (callback != null)
                    callback.onSuccess(integer);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling means callbacks for requests still in flight may never arrive.
        mHomeBusiness.cancelAll();
    }
}
