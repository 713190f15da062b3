package com.pelvovex.imberry.activity;

import android.app.Activity;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.utils.ToastUtil;
import com.tuya.smart.android.hardware.model.IControlCallback;

/**
 * Result of removing a machine: on success the screen closes with RESULT_OK, on failure it stays
 * and says so.
 */
public class RemoveMachineCallback implements IControlCallback {

	private final Activity activity;

	public RemoveMachineCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		ToastUtil.showMessage(activity, activity.getString(R.string.success_delete));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(String errorCode, String errorMessage) {
		ToastUtil.showMessage(activity, activity.getString(R.string.fail_delete));
	}
}
