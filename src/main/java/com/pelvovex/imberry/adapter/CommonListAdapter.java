package com.pelvovex.imberry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.pelvovex.imberry.widget.sidebar.SortModel;

import java.util.List;

/**
 * List adapter over one item layout; subclasses fill a row in convert. For SortModel rows the
 * sections are the char codes of the first letter of each row's pinyin category.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter implements SectionIndexer {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonListAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    /** Shows the given list from now on. */
    public void notifyDataSetChanged(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first row of the section, or -1 when no row belongs to it. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        T item = getItem(position);
        if (item instanceof SortModel) {
            String category = ((SortModel) item).getPinyinCategory();
            if (category != null && category.length() > 0) {
                return category.charAt(0);
            }
        }
        return -1;
    }
}
