/*
 * Feeds a fragment pager with one TranslateFragment page per machine in the list, plus one extra
 * page when status is 4. Each page gets the whole list, its position and the status. Returning
 * POSITION_NONE makes every page rebuild whenever the pager is told the data changed.
 */
package com.pelvovex.imberry.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvovex.imberry.fragment.TranslateFragment;
import com.tuya.smart.android.device.bean.GwWrapperBean;

import java.util.List;

/**
 * 我的设备界面适配器
 */
public class MachineListAdapter extends FragmentStatePagerAdapter {

	private List<GwWrapperBean> myMachineList;
	private Activity mActivity;
	private int status;

	public MachineListAdapter(FragmentManager fm, List<GwWrapperBean> myMachineList, Activity mActivity, int status) {
		super(fm);
		this.myMachineList = myMachineList;
		this.mActivity = mActivity;
		this.status = status;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment each call; with status 4 the last position equals the list size, so
		// TranslateFragment must accept an index one past the list.
		return new TranslateFragment(myMachineList, position, status);
	}

	@Override
	public int getCount() {
		// status 4 shows one extra page after the machines
		if (status == 4) {
			// E.g. three machines with status 4 give four pages, positions 0 to 3, where 3 is the
			// extra page.
			return myMachineList.size() + 1;
		} else {
			return myMachineList.size();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as stale so notifyDataSetChanged recreates all of them instead of
		// keeping old fragments.
		return POSITION_NONE;
	}

}
