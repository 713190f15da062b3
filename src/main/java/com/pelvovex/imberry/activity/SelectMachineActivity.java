/*
 * Lists the user's gateways and returns the chosen one to the caller. The page registers with the
 * Tuya event bus when its content is set and unregisters in onDestroy. Each resume asks for the
 * gateway list. Both update events reload the full list from getGws() into the adapter. Tapping an
 * item returns that gateway's name and id with RESULT_OK.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.GenericListAdapter;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.GwBean;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.device.event.GwRelationEvent;
import com.tuya.smart.android.device.event.GwRelationUpdateEventModel;
import com.tuya.smart.android.device.event.GwUpdateEvent;
import com.tuya.smart.android.device.event.GwUpdateEventModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的机器列表页
 */
public class SelectMachineActivity extends BaseActivity implements GwRelationEvent, GwUpdateEvent {

	@ViewInject(id = R.id.lv_my_machine)
	private ListView machineListView;

	private GenericListAdapter<GwWrapperBean> machineAdapter;
	/**
	 * onMachineSelected indexes this list by the tapped position, so it must stay the same list
	 * the adapter shows, which refreshMachines ensures.
	 */
	private List<GwWrapperBean> gwWrappers = new ArrayList<>();

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_select_machine);
		// This registration is paired with the unregister in onDestroy, so the bus stops calling
		// this activity once it is gone.
		TuyaSmartSdk.getEventBus().register(this);
	}

	@Override
	protected void onResume() {
		// The list is queried again on every resume, and this call's return is not used: the
		// adapter is filled only by the event handlers below.
		TuyaSmartDevice.getInstance().queryGwList();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		TuyaSmartSdk.getEventBus().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		// The adapter starts with the empty gwWrappers list.
		machineAdapter = new MachineListAdapter(this, this, gwWrappers, R.layout.layout_simple_list_item);
		machineListView.setAdapter(machineAdapter);
		machineListView.setOnItemClickListener(new MachineItemClickListener(this));
	}

	@Override
	public void onEventMainThread(GwRelationUpdateEventModel eventModel) {
		// The event model is ignored here, and the whole gateway list is reloaded instead.
		refreshMachines(TuyaSmartDevice.getInstance().getGws());
	}

	@Override
	public void onEventMainThread(GwUpdateEventModel eventModel) {
		refreshMachines(TuyaSmartDevice.getInstance().getGws());
	}

	public void onMachineSelected(AdapterView<?> parent, View view, int position, long id){
		Intent intent = new Intent();
		GwBean gwBean = gwWrappers.get(position).getGwBean();
		intent.putExtra("machineName", gwBean.getName());
		intent.putExtra("machineId", gwBean.getGwId());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void refreshMachines(List<GwWrapperBean> gwWrapperBeans){
		// If an event arrives before initData has created the adapter, it is dropped, and the list
		// waits for the next event.
		if(machineAdapter != null){
			gwWrappers = gwWrapperBeans;
			machineAdapter.setData(gwWrappers);
		}
	}
}
