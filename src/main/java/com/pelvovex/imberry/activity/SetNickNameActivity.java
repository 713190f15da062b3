/*
 * Edits either the user's or the baby's nickname, chosen by the "type" extra ("user" or "baby"),
 * and passes it to userBiz.updataUserInfo together with the logged-in user's other stored profile
 * fields. onCreate caches the launching intent before initData. initData loads userDTO, sets the
 * title, pre-fills the "nickName" extra and installs the emoji watcher. onClick validates the
 * trimmed text and calls the update; only a success callback sets RESULT_OK and finishes. onStop
 * calls Utils.hideSoftKeyBoard.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.utils.EmojiUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class SetNickNameActivity extends Activity {


    @InjectView(R.id.et_baby_nick_name)
    ClearEditText etBabyNickName;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Cached before initData; onClick reads "type" from it again to choose which nickname slot to
     * fill.
     */
    private Intent intent;
    /**
     * Set at the start of initData, before any early return; onClick reads its stored fields, so
     * initData must have run.
     */
    private UserDTO userDTO;
    private UserBiz userBiz = new UserBizImp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick_name);
        ButterKnife.inject(this);
        intent = getIntent();
        initData();
    }

    public void initData() {

        userDTO = userBiz.getLoginUser(this);

        // The caller must pass "type": getStringExtra returns null when it is absent, and the
        // equals call then throws.
        String type = intent.getStringExtra("type");
        String nickName = intent.getStringExtra("nickName");
        if (type.equals("user")) {
            tvTitle.setText(R.string.modify_nickname);
        } else if (type.equals("baby")) {
            tvTitle.setText(R.string.modify_baby_nickname);
        } else {
            // Any other type returns before the pre-fill and before the watcher is attached;
            // onClick then matches neither branch and sends nothing.
            return;
        }
        if (!StringUtil.isBlank(nickName)) {
            etBabyNickName.setText(nickName);
            etBabyNickName.setSelection(nickName.length());
        }

        etBabyNickName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank text is skipped. When EmojiUtil.containsEmoji matches, the text is
                // replaced by EmojiUtil.filterEmoji's result with the caret at the end, and that
                // setText call fires this watcher again with the new text.
                String strfilter = charSequence.toString();
                if (!StringUtil.isBlank(strfilter)) {
                    // 判断是否存在emoji表情，若存在，过滤
                    if (EmojiUtil.containsEmoji(strfilter)) {
                        // 过滤Emoji表情后的文本
                        String rightText = EmojiUtil.filterEmoji(strfilter);
                        etBabyNickName.setText(rightText);
                        etBabyNickName.setSelection(rightText.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        final String nickName = etBabyNickName.getText().toString().trim();
        // Checks run in order on the trimmed text: blank, then emoji, then more than 12 chars by
        // String.length. A 13-char name is therefore refused with a toast, and no request is made.
        if (StringUtil.isBlank(nickName)) {
            ToastUtil.showMessage(this, getString(R.string.input_nickname));
        } else if (EmojiUtil.containsEmoji(nickName)) {
            ToastUtil.showMessage(this, getString(R.string.wrong_input));
        } else if (nickName.length() > 12) {
            ToastUtil.showMessage(this, getString(R.string.please_right_baby_nickname));
        } else {
            // A stored birth date of 0 is replaced by the current time, so the request always
            // carries a yyyy/MM/dd date, formatted in the device's default time zone.
            long time = userDTO.getBaby_dob();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            if (time == 0) {
                time = System.currentTimeMillis();
            }
            String date = formatter.format(new Date(time));
            if (intent.getStringExtra("type").equals("user")) {
                // The edited name goes in the first slot while the stored baby nickname is kept;
                // the baby branch below swaps the two, and both resend location, date and gender
                // from userDTO.
                userBiz.updataUserInfo(this, nickName, userDTO.getLocation(), userDTO.getBaby_nickname(),
                        date, userDTO.getBaby_gender(), userBiz.getToken(this), new UICallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                setResult(RESULT_OK);
                                finish();
                            }

                            // Errors and failures do nothing here: the screen stays open with no
                            // message and no result set.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onFailure(int statusCode) {

                            }
                        });
            } else if (intent.getStringExtra("type").equals("baby")) {
                userBiz.updataUserInfo(this, userDTO.getDisplay_name(), userDTO.getLocation(), nickName,
                        date, userDTO.getBaby_gender(), userBiz.getToken(this), new UICallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onFailure(int statusCode) {

                            }
                        });
            }
        }

    }

    /**
     * Runs on every stop, that is whenever this screen leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        Utils.hideSoftKeyBoard(this);
    }


}
