package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.LoadingDialog;

import net.tsz.afinal.annotation.view.ViewInject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * Picks the baby's date. Started for a result (baby info, expected date), it returns the date in
 * millis as "baby_dob"; started from the profile, it saves the date to the profile itself.
 */
public class DatePickerActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	@ViewInject(id = R.id.dp_date)
	private DatePicker datePicker;
	@ViewInject(click = "onConfirmClick", id = R.id.btn_commit)
	private Button confirmButton;

	private UserBiz userBiz = new UserBizImp();

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_date_picker);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("选择日期");
		mLoadingDialog = new LoadingDialog(this);
		// The callers hand over the user being edited, as a UserDTO or a UserJsonDTO; the profile
		// hands over none and the logged-in user is shown.
		Serializable extra = getIntent().getSerializableExtra("user");
		UserDTO user = extra instanceof UserJsonDTO ? ((UserJsonDTO) extra).getData()
				: extra instanceof UserDTO ? (UserDTO) extra : userBiz.getLoginUser(this);
		Calendar calendar = Calendar.getInstance();
		// A date before 1970 is the server's "not set", and today is shown instead.
		if (user != null && user.getBaby_dob() > 0) {
			calendar.setTimeInMillis(user.getBaby_dob());
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void onBackClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onConfirmClick(View view) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		long babyDob = calendar.getTimeInMillis();
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, new Intent().putExtra("baby_dob", babyDob));
			finish();
			return;
		}
		UserDTO user = userBiz.getLoginUser(this);
		mLoadingDialog.showDialog();
		userBiz.updataUserInfo(this, user.getDisplay_name(), user.getLocation(), user.getBaby_nickname(),
				new SimpleDateFormat("yyyy/MM/dd").format(new Date(babyDob)), user.getBaby_gender(),
				user.getToken(), new UICallBack() {
					@Override
					public void onSuccess(Object data) {
						mLoadingDialog.dismissDialog();
						finish();
					}

					@Override
					public void onFailure(int status) {
						mLoadingDialog.dismissDialog();
						ToastUtil.showMessage(DatePickerActivity.this, getString(R.string.fail_modify));
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						mLoadingDialog.dismissDialog();
						ToastUtil.showMessage(DatePickerActivity.this, getString(R.string.check_internet));
					}
				});
	}
}
