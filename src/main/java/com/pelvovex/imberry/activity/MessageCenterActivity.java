/*
 * Shows the user's messages fetched from the server in a list, with an empty hint when there are
 * none, and opens a detail screen for a tapped message. Each onResume requests the messages again
 * with the stored token. On success the result becomes mMsgList, and updataUI either builds a
 * fresh adapter and click handler over it or shows the empty hint.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.MessageAdapter;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.MessageInfoDTO;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息中心，从接口获取消息，通过listview显示，点击每个消息进入消息详情页面
 */
public class MessageCenterActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_no_msg)
    TextView tvNoMsg;
    @InjectView(R.id.lv_msg_list)
    ListView lvMsgList;

    private UserBiz userBiz = new UserBizImp();
    private MessageAdapter messageAdapter;
    /**
     * Starts as an empty list in initData and is replaced by each successful fetch, so the item
     * click reads whichever list is current.
     */
    private List<MessageInfoDTO> mMsgList;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_message_center);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.message_center);
        mMsgList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        userBiz.getMessages(this, userBiz.getToken(this), new UICallBack() {
            @Override
            public void onSuccess(Object t) {
                // The clear affects the previous list object, which the shown adapter is told of,
                // and the field then points to the result list.
                mMsgList.clear();
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
                // The result is cast without a check, so the callback must deliver a List of
                // MessageInfoDTO.
                mMsgList = (List<MessageInfoDTO>) t;
                updataUI();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onFailure(int resultCode) {

            }
        });
    }

    /**
     * Runs only after a successful fetch, so until the first answer neither the hint nor the list
     * is made visible here. A non-empty list gets a new adapter each time rather than reusing the
     * old one.
     */
    private void updataUI() {
        if (mMsgList.size() > 0) {
            tvNoMsg.setVisibility(View.INVISIBLE);
            lvMsgList.setVisibility(View.VISIBLE);
            messageAdapter = new MessageAdapter(mMsgList, this);
            lvMsgList.setAdapter(messageAdapter);
            lvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MessageCenterActivity.this, MessageInfoActivity.class);
                    // The detail screen is told it was opened from the message center and gets the
                    // tapped message as the msg_item extra.
                    intent.putExtra("flag", "messageCenter");
                    intent.putExtra("msg_item", mMsgList.get(position));
                    startActivity(intent);
                }
            });
            messageAdapter.notifyDataSetChanged();
        } else {
            tvNoMsg.setVisibility(View.VISIBLE);
            lvMsgList.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.ibtn_left)
    public void onClick() {
        finish();
    }
}
