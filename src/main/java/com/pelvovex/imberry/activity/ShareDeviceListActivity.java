/*
 * Lists, in one ListView, the people the user shares devices with (send tab) and the people the
 * user receives devices from (get tab), using TuyaSmartShare. The radio group decides which of the
 * two lists the adapter is bound to. initData creates the share client and the adapter over
 * sendList, then loads the send list. The query methods refill their own list in place and touch
 * the views only if their tab is still checked. Each row shows a decrypted, masked username and
 * has a delete button that asks for confirmation, removes the share and reloads the current tab.
 * Tapping a send row opens ChangeShareAliasActivity, and a RESULT_OK return reloads the list.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.utils.AESSecurityUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.tuya.smart.android.user.TuyaSmartShare;
import com.tuya.smart.android.user.api.IQueryGroupReceiveCallback;
import com.tuya.smart.android.user.api.IQueryShareCallback;
import com.tuya.smart.android.user.api.IRemoveShareCallback;
import com.tuya.smart.android.user.bean.GroupReceivedMemberBean;
import com.tuya.smart.android.user.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceListActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.rb_send)
    RadioButton rbSend;
    @InjectView(R.id.rb_get)
    RadioButton rbGet;
    @InjectView(R.id.rg_share_list_type)
    RadioGroup rgShareListType;
    @InjectView(R.id.tv_share_to_list_hint)
    TextView tvShareToListHint;
    @InjectView(R.id.lv_shared_machine)
    ListView lvSharedMachine;
    @InjectView(R.id.tv_share_tip)
    TextView tvShareTip;

    private static final String TAG = "ShareDeviceListActivity";
    private TuyaSmartShare tuyaSmartShare;
    /**
     * sendList and getList stay the same instances for the activity's lifetime; queries clear and
     * refill them, and the adapter is switched between them.
     */
    private List<PersonBean> sendList = new ArrayList<>();
    private List<PersonBean> getList = new ArrayList<>();
    private CommonListAdapter<PersonBean> adapter;
    /**
     * Holds the confirm dialog that is open now. Its button callbacks dismiss through this field,
     * so opening another dialog replaces the reference.
     */
    private ConfirmDialog dialog;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to choose which list
     * to reload.
     */
    public static final int INTENT_MODIFY_SHARE_MACHINE_SEND = 8194;
    public static final int INTENT_MODIFY_SHARE_MACHINE_GET = 8195;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_share_device_list);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.share_machine_list);
        // The share client must exist before the adapter's delete action or the first query uses
        // it.
        tuyaSmartShare = new TuyaSmartShare(this);
        adapter = new CommonListAdapter<PersonBean>(this, sendList, R.layout.layout_machine_share_list_item) {
            @Override
            public void convert(ViewHolder helper, PersonBean item, int position) {
                ImageButton deleteIbtn = helper.getView(R.id.iv_delete);
                Log.e(TAG, item.getUsername() + "");
                // The label format depends on which tab is checked when the row is drawn, not on
                // which list the adapter holds.
                if (rgShareListType.getCheckedRadioButtonId() == R.id.rb_get) {
                    // A decrypted value longer than 10 characters keeps its first three and last
                    // characters from index 7 onward, with **** in between, so "13812345678"
                    // becomes "138****5678". Shorter values and null are shown unmasked.
                    String phone = AESSecurityUtil.decrypt(item.getUsername());
                    if (phone != null && phone.length() > 10) {
                        phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    }
                    helper.setText(R.id.tv_user_display_name, phone);
                } else {
                    String phone = AESSecurityUtil.decrypt(item.getUsername());
                    if (phone != null && phone.length() > 10) {
                        phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    }
                    // Send rows show the share's name followed by the masked value in parentheses.
                    helper.setText(R.id.tv_user_display_name, item.getName() + "(" + phone + ")");
                }
                // The listener is set again on each convert because rows are recycled, and it
                // captures the item at this position.
                deleteIbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = new ConfirmDialog(ShareDeviceListActivity.this, new ConfirmDialog.OnBottomButtonClickListener() {
                            @Override
                            public void onLeftButtonclick(View view) {
                                dialog.dismissDialog();
                            }

                            @Override
                            public void onRightButtonClick(View view) {
                                // Removes the share by the row item's id. On success it reloads
                                // whichever tab is checked now, then closes the dialog.
                                tuyaSmartShare.removeShare(item.getId(), new IRemoveShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.showMessage(ShareDeviceListActivity.this, getString(R.string.success_delete));
                                        if(rgShareListType.getCheckedRadioButtonId() == R.id.rb_get){
                                            queryMemberShare();
                                        }else {
                                            queryShare();
                                        }
                                        dialog.dismissDialog();
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        dialog.dismissDialog();
                                        ToastUtil.showMessage(ShareDeviceListActivity.this, getString(R.string.fail_delete));
                                    }
                                });
                            }
                        });
                        // The left button cancels and the right button confirms the delete.
                        dialog.showDialog(getString(R.string.want_to_delete), getString(R.string.cancel), getString(R.string.confirm));
                    }
                });
            }
        };
        lvSharedMachine.setAdapter(adapter);
        // The first load fills the send list, the same list the adapter was just built on.
        queryShare();

        lvSharedMachine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onShareListItemClick(adapterView, view, position, id);
            }
        });
    }

    /**
     * Only send-tab rows open the alias editor, and get-tab taps are ignored. position indexes
     * sendList, which lines up with the rows only while the adapter shows sendList.
     */
    public void onShareListItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 送出
        if (rgShareListType.getCheckedRadioButtonId() == R.id.rb_send) {
            Intent intent = new Intent(this, ChangeShareAliasActivity.class);
            PersonBean personBean = sendList.get(position);
            intent.putExtra("id", personBean.getId());
            intent.putExtra("name", personBean.getName());
            intent.putExtra("type", "send");
            // The result arrives in onActivityResult under the SEND code and triggers queryShare.
            startActivityForResult(intent, INTENT_MODIFY_SHARE_MACHINE_SEND);
        }
    }

    @OnClick({R.id.ibtn_left, R.id.rb_send, R.id.rb_get})
    public void onClick(View view) {
        // Switching tabs first rebinds the adapter to the cached list so the rows change at once,
        // then asks the server for fresh data.
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.rb_send:
                adapter.notifyDataSetChanged(sendList);
                queryShare();
                break;
            case R.id.rb_get:
                adapter.notifyDataSetChanged(getList);
                queryMemberShare();
                break;
        }
    }


    /**
     * Refills sendList in place because the adapter holds that same list. Only while the send tab
     * is checked is it shown: an empty result hides the list and hint and shows share_tip. An
     * error only logs and keeps the previous rows.
     */
    private void queryShare() {
        tuyaSmartShare.queryShare(new IQueryShareCallback() {
            @Override
            public void onSuccess(ArrayList<PersonBean> bizResult) {
                sendList.clear();
                sendList.addAll(bizResult);
                // The list is refilled before the tab check so it is already current when the user
                // switches back. The early return keeps a late reply from overwriting the other
                // tab's rows and hints.
                if (rgShareListType.getCheckedRadioButtonId() != R.id.rb_send) return;
                adapter.notifyDataSetChanged(sendList);
                if (sendList.size() > 0) {
                    lvSharedMachine.setVisibility(View.VISIBLE);
                    tvShareToListHint.setVisibility(View.VISIBLE);
                    tvShareTip.setVisibility(View.GONE);
                    tvShareToListHint.setText(R.string.follow_use_your_machine);
                } else {
                    lvSharedMachine.setVisibility(View.GONE);
                    tvShareToListHint.setVisibility(View.GONE);
                    tvShareTip.setVisibility(View.VISIBLE);
                    tvShareTip.setText(R.string.share_tip);
                }
            }

            @Override
            public void onError(String code, String error) {
                Log.e("获取", "获取涂鸦分享数据失败");
            }
        });
    }

    /**
     * Each received-group entry is reduced to its user. Only while the get tab is checked is it
     * shown: an empty result shows no_get_machine. Errors are ignored and the previous rows stay.
     */
    private void queryMemberShare(){
        tuyaSmartShare.queryGroupReceiveMember(new IQueryGroupReceiveCallback() {
            @Override
            public void onSuccess(ArrayList<GroupReceivedMemberBean> bizResult) {
                getList.clear();
                for (GroupReceivedMemberBean groupReceivedMemberBean : bizResult) {
                    getList.add(groupReceivedMemberBean.getUser());
                }
                // Same guard as in queryShare: getList is updated regardless, and the views change
                // only while the get tab is checked.
                if (rgShareListType.getCheckedRadioButtonId() != R.id.rb_get) return;
                adapter.notifyDataSetChanged(getList);
                if (getList.size() > 0) {
                    lvSharedMachine.setVisibility(View.VISIBLE);
                    tvShareToListHint.setVisibility(View.VISIBLE);
                    tvShareTip.setVisibility(View.GONE);
                    tvShareToListHint.setText(R.string.you_use_from);
                } else {
                    lvSharedMachine.setVisibility(View.GONE);
                    tvShareToListHint.setVisibility(View.GONE);
                    tvShareTip.setVisibility(View.VISIBLE);
                    tvShareTip.setText(R.string.no_get_machine);
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed alias edit leaves the list as it is; only RESULT_OK triggers a
        // reload of the matching list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_MODIFY_SHARE_MACHINE_SEND:
                    queryShare();
                    break;
                case INTENT_MODIFY_SHARE_MACHINE_GET:
                    queryMemberShare();
                    break;
            }
        }
    }
}
