package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a click on a row of the machine list to SelectMachineActivity.
 */
public class MachineItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectMachineActivity activity;

	public MachineItemClickListener(SelectMachineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onMachineSelected(parent, view, position, id);
	}
}
