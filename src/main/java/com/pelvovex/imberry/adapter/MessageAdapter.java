/*
 * Lists messages in a ListView-style adapter backed by a list it holds but never copies or
 * changes. Each row reuses a recycled view when one is given, then sets the title and creation
 * date. It picks grey text for messages whose read flag is 1 and darker text otherwise. Changes to
 * the list show only after the owner asks the view to refresh.
 */
package com.pelvovex.imberry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.dto.MessageInfoDTO;
import com.pelvovex.imberry.utils.Log;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {
	
	private List<MessageInfoDTO> mMsgList;
	private Context mContext;

	public MessageAdapter(List<MessageInfoDTO> msgList,Context context) {
		mContext = context;
		mMsgList = msgList;
	}

	@Override
	public int getCount() {
		return mMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not tied to a message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		// Inflates only when no recycled row is given; otherwise the old row is refilled.
		if (convertView == null) {
			view = View.inflate(mContext, R.layout.layout_item_message, null);
		} else {
			view = convertView;
		}
		TextView tv_msg_title = view.findViewById(R.id.tv_msg_title);
		TextView tv_msg_time = view.findViewById(R.id.tv_msg_time);
		
		Log.e("read", "是否已读:" + mMsgList.get(position).getIs_read());
		// Any value other than 1 counts as unread. Both branches set both colours, so a recycled
		// row never keeps the previous message's colours.
		if(mMsgList.get(position).getIs_read() == 1) {
			tv_msg_title.setTextColor(Color.rgb(170, 170, 170));
			tv_msg_time.setTextColor(Color.rgb(170, 170, 170));
		}else {
			tv_msg_title.setTextColor(Color.rgb(51, 51, 51));
			tv_msg_time.setTextColor(Color.rgb(102, 102, 102));
		}
		
		tv_msg_title.setText(mMsgList.get(position).getTitle());
		tv_msg_time.setText(mMsgList.get(position).getCreate_date());
		
		return view;
	}
	
}
