/*
 * Shows one pager page per Tuya gateway in a shared list, plus an add-device page in status 4 when
 * the position is past the list's end. The host passes the list, the page index and a status code
 * through the constructor. onCreateView picks the layout and hands the view to a holder. The
 * holder binds the gateway's name, id, source, bind time and online state, and wires the clicks.
 * The status decides what the main button does: return the machine to the caller (1 and 3), open
 * PrepareMilkInfoActivity (2), or open milk settings otherwise. The close button unbinds an owned
 * device, or removes the share from the member who received a shared one.
 */
package com.pelvovex.imberry.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.EZConnectMachineHintActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MilkSettingActivity;
import com.pelvovex.imberry.activity.PrepareMilkInfoActivity;
import com.pelvovex.imberry.activity.RenameMachineActivity;
import com.pelvovex.imberry.utils.AESSecurityUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.GwBean;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.user.TuyaSmartShare;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.IQueryGroupReceiveCallback;
import com.tuya.smart.android.user.api.IRemoveShareCallback;
import com.tuya.smart.android.user.bean.GroupReceivedMemberBean;
import com.tuya.smart.android.user.bean.PersonBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * fragment界面
 */
@SuppressLint("ValidFragment")
public class TranslateFragment extends Fragment {

    private static final String TAG = "TranslateFragment";
    private List<GwWrapperBean> myMachineList;
    private int position;
    private int status;
    private Activity mActivity;

    /**
     * Request code for the rename screen. The fragment starts that screen through the host
     * activity, so the result arrives in the activity's onActivityResult, not in this fragment's.
     */
    public static int INTENT_RENAME = 0x1001;

    public TranslateFragment() {
    }

    /**
     * The only place the fields are set; the no-argument constructor, which the system uses to
     * recreate the fragment, leaves the list null and position and status at 0.
     */
    public TranslateFragment(List<GwWrapperBean> myMachineList, int position, int status) {
        // The list is held by reference, not copied here, so every page built from it reads the
        // same list, and position indexes into it.
        this.myMachineList = myMachineList;
        this.position = position;
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Recreated by the system (rotation, process restore) through the no-argument
        // constructor, it has no list: it shows nothing until the host's next load rebuilds the
        // pages.
        if (myMachineList == null) {
            return null;
        }

        // Any status other than 4 shows a machine page, so position must be a valid index into the
        // list, because the holder calls get(position).
        if (status != 4) {
            view = inflater.inflate(R.layout.layout_my_fragment, container, false);
            // The holder is not stored in a field; the listeners it registers on the view keep it
            // reachable for as long as the view lives.
            new MyMachineHolder(view);

        } else if (position >= myMachineList.size()) {
            view = inflater.inflate(R.layout.layout_no_machine, container, false);
            new NoMachineHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_my_fragment, container, false);
            new MyMachineHolder(view);
        }

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept for the holders' click handlers and SDK callbacks, which use it to start screens,
        // set the host's result, finish it and show toasts.
        mActivity = getActivity();
    }

    /**
     * 已绑定设备的holder
     */
    private class MyMachineHolder implements View.OnClickListener {
        private TextView tv_milk_title, tv_number, tv_source, tv_time;
        private Button bt_close, btn_commit;
        private ImageView cb_icon, cb_status;
        private GwBean mGwBean;
        /**
         * Stays true only outside statuses 1 to 3, and gates opening the rename screen from the
         * title.
         */
        private boolean rename = true;
        private ConfirmDialog mDialog;
        private TuyaSmartShare tuyaSmartShare;

        /**
         * Filled by the share query in the constructor and searched by deleteMachine to find which
         * member received this shared device.
         */
        private ArrayList<GroupReceivedMemberBean> receivedMembers = new ArrayList<>();
        /**
         * The member whose device list matched during unbind; the confirm callback reads this
         * field when it is clicked, not a value captured when the dialog was built.
         */
        PersonBean personBean;
        /**
         * Set for statuses 2 and 3 so the main button works even while the machine is offline; the
         * active check still applies after it.
         */
        private boolean isClick = false;

        public MyMachineHolder(View view) {
            bt_close = view.findViewById(R.id.bt_close);
            btn_commit = view.findViewById(R.id.btn_start_milk);
            cb_icon = view.findViewById(R.id.cb_icon);
            cb_status = view.findViewById(R.id.cb_status);
            tv_milk_title = view.findViewById(R.id.tv_milk_title);
            tv_number = view.findViewById(R.id.tv_number);
            tv_source = view.findViewById(R.id.tv_source);
            tv_time = view.findViewById(R.id.tv_time);

            // Read once for this page; the status 1 to 3 branches of the main button read the list
            // entry again at click time.
            mGwBean = myMachineList.get(position).getGwBean();

            bt_close.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            cb_icon.setOnClickListener(this);
            cb_status.setOnClickListener(this);
            tv_milk_title.setOnClickListener(this);
            tv_number.setOnClickListener(this);
            tv_source.setOnClickListener(this);
            tuyaSmartShare = new TuyaSmartShare(mActivity);

            /**
             * 判断页面状态
             */
            if (status == 1) {
                btn_commit.setText(getString(R.string.hardware_update));
                bt_close.setVisibility(View.GONE);
                bt_close.setBackground(null);
                tv_milk_title.setCompoundDrawables(null, null, null, null);
                rename = false;
            }

            if (status == 2) {
                btn_commit.setText(getString(R.string.show_brew_record));
                bt_close.setVisibility(View.GONE);
                bt_close.setBackground(null);
                tv_milk_title.setCompoundDrawables(null, null, null, null);
                rename = false;
                isClick = true;
            }

            if (status == 3) {
                btn_commit.setText(getString(R.string.choose_machine));
                bt_close.setVisibility(View.GONE);
                bt_close.setBackground(null);
                tv_milk_title.setCompoundDrawables(null, null, null, null);
                rename = false;
                isClick = true;
            }

            // A shared device starts the member query right away, so the member data can arrive
            // before the close button is tapped.
            if (mGwBean.isShare) {
                tv_source.setText(R.string.facility_source_share);

                // Asynchronous: receivedMembers is filled only when the query succeeds. Until then, or
                // after an error, it stays empty and unbinding a shared device finds no member.
                tuyaSmartShare.queryGroupReceiveMember(new IQueryGroupReceiveCallback() {
                    @Override
                    public void onSuccess(ArrayList<GroupReceivedMemberBean> groupReceivedMemberBeans) {
                        // Cleared first, so a repeated success callback replaces the list instead
                        // of appending duplicates.
                        receivedMembers.clear();
                        for (GroupReceivedMemberBean item : groupReceivedMemberBeans) {
                            receivedMembers.add(item);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {

                    }
                });
            } else {
                tv_source.setText(R.string.facility_source_connect);
            }

            // getTime() is taken as epoch milliseconds, and the pattern is applied in the device's
            // default locale and time zone.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = timeFormat.format(new Date(mGwBean.getTime()));

            tv_time.setText(format);
            tv_milk_title.setText(mGwBean.getName());
            tv_number.setText(mGwBean.getGwId());

            /**
             * 判断离线在线状态
             */
            if (mGwBean.isOnline) {
                cb_icon.setImageResource(R.drawable.equipment_back_a);
                cb_status.setImageResource(R.drawable.equipment_icon_link_a);
                btn_commit.setBackgroundResource(R.drawable.corners_button_red);
            } else {
                // Only status 4 greys out the button of an offline machine; every other status
                // keeps it red, since statuses 2 and 3 accept offline clicks.
                if (status != 4) {
                    btn_commit.setBackgroundResource(R.drawable.corners_button_red);
                } else {
                    btn_commit.setBackgroundResource(R.drawable.corners_button_no);
                }
                cb_icon.setImageResource(R.drawable.equipment_back_b);
                cb_status.setImageResource(R.drawable.equipment_icon_link_b);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_close:
                    deleteMachine();
                    break;
                case R.id.tv_milk_title:
                    if (rename) {
                        Intent intent = new Intent(mActivity, RenameMachineActivity.class);
                        intent.putExtra("machineId", mGwBean.getGwId());
                        // Started from the activity, so INTENT_RENAME is delivered to the host
                        // activity's result handler.
                        mActivity.startActivityForResult(intent, INTENT_RENAME);
                    }
                    break;

                case R.id.btn_start_milk:
                    // The checks run in order: the click goes on only if the page allows offline
                    // clicks or the machine is online; then an inactive machine is refused before
                    // any status branch runs.
                    if (isClick || mGwBean.isOnline) {

                        if (!mGwBean.isActive) {
                            ToastUtil.showMessage(mActivity, getString(R.string.machine_no_active));
                            return;
                        }

                        // Status 3 hands the chosen name and id back to the caller as RESULT_OK
                        // and closes the host.
                        if (status == 3) {
                            Intent intent = new Intent();
                            GwBean gwBean = myMachineList.get(position).getGwBean();
                            intent.putExtra("machineName", gwBean.getName());
                            intent.putExtra("machineId", gwBean.getGwId());
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();

                        } else if (status == 2) {
                            // Status 2 opens the preparation screen for this machine and then
                            // finishes the host, so Back does not return to this picker.
                            Intent intent = new Intent(mActivity, PrepareMilkInfoActivity.class);
                            GwBean gwBean = myMachineList.get(position).getGwBean();
                            intent.putExtra("machineName", gwBean.getName());
                            intent.putExtra("machineId", gwBean.getGwId());
                            startActivity(intent);
                            mActivity.finish();
                        } else if (status == 1) {
                            // Status 1 returns the machine the same way as status 3, but only if
                            // the list entry is online at click time.
                            Intent intent = new Intent();
                            GwBean gwBean = myMachineList.get(position).getGwBean();
                            /**
                             * 检查设备在线状态
                             */
                            if (!gwBean.isOnline) {
                                ToastUtil.showMessage(mActivity, "请确保机器处于在线状态");
                                return;
                            }

                            intent.putExtra("machineName", gwBean.getName());
                            intent.putExtra("machineId", gwBean.getGwId());
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        } else {
                            // Any other status opens milk settings. The id here comes from the
                            // wrapper, and the name extra is left out when the name is blank, so
                            // the receiver gets no name at all.
                            Intent intent = new Intent(mActivity, MilkSettingActivity.class);
                            intent.putExtra("machineId", myMachineList.get(position).getGwId());
                            String name = mGwBean.getName();
                            if (!StringUtil.isBlank(name)) {
                                intent.putExtra("machineName", name);
                            }
                            mActivity.startActivity(intent);
                        }
                    } else {
                        ToastUtil.showMessage(mActivity, getString(R.string.machine_offline));
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * 解绑设备的操作
         */
        private void deleteMachine() {
            // For a shared device this removes the share from the member who received it; for an
            // owned device it removes the device itself.
            if (mGwBean.isShare) {
                // Checks every value in every member's device maps against the gateway id, not one
                // named key. If no member matches, or the share query has not returned yet,
                // nothing is shown.
                for (int i = 0; i < receivedMembers.size(); i++) {
                    ArrayList<HashMap<String, String>> device = receivedMembers.get(i).getDevice();

                    if (device == null) {
                        continue;
                    }

                    for (int k = 0; k < device.size(); k++) {
                        Set<String> set = device.get(k).keySet();

                        for (String key : set) {
                            if (mGwBean.getGwId().equals(device.get(k).get(key))) {
                                personBean = receivedMembers.get(i).getUser();

                                mDialog = new ConfirmDialog(mActivity, new ConfirmDialog.OnBottomButtonClickListener() {
                                    @Override
                                    public void onLeftButtonclick(View view) {
                                        mDialog.dismissDialog();

                                        // Only the member's id is passed, so the share is revoked
                                        // for that member; on success the host is marked RESULT_OK
                                        // and a toast is shown.
                                        tuyaSmartShare.removeShare(personBean.getId(), new IRemoveShareCallback() {
                                            @Override
                                            public void onSuccess() {
                                                ToastUtil.showMessage(mActivity, R.string.success_delete);
                                                // setResult only records RESULT_OK for when the host
                                                // finishes; it does not close the host or rebuild
                                                // this page.
                                                mActivity.setResult(Activity.RESULT_OK);
                                            }

                                            @Override
                                            public void onError(String errorCode, String error) {
                                                ToastUtil.showMessage(mActivity, R.string.fail_delete);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onRightButtonClick(View view) {
                                        mDialog.dismissDialog();
                                    }
                                });

                                String username = personBean.getUsername();
                                String decrypt = AESSecurityUtil.decrypt(username);
                                // Masks characters 3 to 6 when the decrypted name is longer than
                                // 10, so an 11-character 'abcdefghijk' shows as 'abc****hijk'.
                                // Shorter names are shown in full.
                                if (decrypt != null && decrypt.length() > 10) {
                                    decrypt = decrypt.substring(0, 3) + "****" + decrypt.substring(7, decrypt.length());
                                }
                                // The masked name fills the placeholder in the localized
                                // confirmation text.
                                String message = String.format(getResources().getString(R.string.want_to_delete_share), decrypt);
                                mDialog.showDialog(message, getString(R.string.confirm), getString(R.string.cancel));
                            }
                        }
                    }
                }
            } else {
                mDialog = new ConfirmDialog(mActivity, new ConfirmDialog.OnBottomButtonClickListener() {
                    @Override
                    public void onLeftButtonclick(View view) {
                        mDialog.dismissDialog();
                        // The gateway id is passed for both id arguments. On success only the
                        // host's result is set; the error callback does nothing, so a failed
                        // removal shows no message.
                        TuyaSmartDevice.getInstance().removeDevice(mActivity, mGwBean.getGwId(), mGwBean.getGwId(), new IControlCallback() {
                            @Override
                            public void onSuccess() {
                                mActivity.setResult(Activity.RESULT_OK);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {

                            }
                        });

                    }

                    @Override
                    public void onRightButtonClick(View view) {
                        mDialog.dismissDialog();
                    }
                });
                mDialog.showDialog(getString(R.string.want_to_delete), getString(R.string.confirm), getString(R.string.cancel));
            }
        }
    }

    /**
     * 添加新设备的holder
     */
    private class NoMachineHolder implements View.OnClickListener {
        public ImageView bt_add_facility;

        public NoMachineHolder(View view) {
            bt_add_facility = view.findViewById(R.id.bt_add_facility);
            bt_add_facility.setOnClickListener(this);
        }

        /**
         * Leaves bt_add_facility null and registers no click listener.
         */
        public NoMachineHolder() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_add_facility:

                    // A logged-out user is sent to the login screen, and the pairing hint screen
                    // opens only when a session already exists.
                    if (!TuyaSmartUserManager.getInstance().isLogin()) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        break;
                    }

                    Intent intent = new Intent(mActivity, EZConnectMachineHintActivity.class);
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
    }
}
