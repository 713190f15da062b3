/*
 * Rows of SelectMachineActivity's machine list: each row shows the name held in one
 * GwWrapperBean's gateway bean.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Context;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.adapter.GenericListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.tuya.smart.android.device.bean.GwWrapperBean;

import java.util.List;

/**
 * Rows of SelectMachineActivity's list: one machine name per row.
 */
public class MachineListAdapter extends GenericListAdapter<GwWrapperBean> {

	/**
	 * Rows are inflated with the activity passed up to the superclass, not with the separate
	 * context argument.
	 */
	public MachineListAdapter(Context context, Activity activity, List<GwWrapperBean> machines, int itemLayoutId) {
		super(activity, machines, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, GwWrapperBean item, int position) {
		helper.setText(R.id.tv_machine, item.getGwBean().getName());
	}
}
