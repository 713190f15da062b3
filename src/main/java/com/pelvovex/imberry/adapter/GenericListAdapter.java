/*
 * Adds setData, which swaps in a new list and redraws the rows through
 * CommonListAdapter.notifyDataSetChanged(List); a null list shows zero rows.
 */
package com.pelvovex.imberry.adapter;

import android.content.Context;

import java.util.List;

/**
 * A CommonListAdapter whose list is replaced through setData.
 */
public abstract class GenericListAdapter<T> extends CommonListAdapter<T> {

    public GenericListAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public void setData(List<T> datas) {
        notifyDataSetChanged(datas);
    }
}
