/*
 * Offers rename and remove actions for the machine whose id comes in the "machineId" extra. Rename
 * starts RenameMachineActivity for a result. When that returns RESULT_OK under renameRequestCode,
 * this page passes RESULT_OK back and closes itself. Remove hands the id to TuyaSmartDevice, and
 * RemoveMachineCallback handles the outcome.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.tuya.smart.android.device.TuyaSmartDevice;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 机器重命名与移除选项页
 */
public class MachineConnectOptionActivity extends BaseActivity {

	/**
	 * 0x1001 is 4097, and onActivityResult checks for it to recognise the rename result.
	 */
	public static int renameRequestCode = 0x1001;

	@ViewInject(click = "onRenameClick", id = R.id.btn_rename)
	private Button renameButton;
	@ViewInject(click = "onRemoveClick", id = R.id.btn_remove)
	private Button removeButton;

	private String machineId;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_machine_connect_option);
	}

	@Override
	protected void initData() {
		// A missing extra leaves this null, and it is passed on as-is to both actions.
		machineId = getIntent().getStringExtra("machineId");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled rename or any other request code leaves this page open.
		if(resultCode == RESULT_OK && requestCode == renameRequestCode){
			setResult(RESULT_OK);
			finish();
		}
	}

	public void onRenameClick(View view){
		Intent intent = new Intent(this, RenameMachineActivity.class);
		intent.putExtra("machineId", machineId);
		startActivityForResult(intent, renameRequestCode);
	}

	public void onRemoveClick(View view){
		// machineId fills both identifier arguments.
		TuyaSmartDevice.getInstance().removeDevice(this, machineId, machineId, new RemoveMachineCallback(this));
	}
}
