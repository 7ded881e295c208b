/*
 * Binds each message row with sender name, message text, time and sender avatar, using the single
 * layout given to the superclass. When the message has a receiver, the text is shown as a reply
 * addressed to that receiver's name.
 */
package com.telvoro.fitness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.MessageModel;
import com.telvoro.fitness.util.Common;

import java.util.List;

//消息列表的Adapter
public class MessageListAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {


	public MessageListAdapter(List<MessageModel> data) {
		super(R.layout.adapter_message_list, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MessageModel item) {
		helper.setText(R.id.message_list_name, item.getSender().getName());
		// A null receiver shows the bare content, otherwise receiver "X" and content "hi" display
		// as "回复 X ：hi".
		if (item.getReceiver() == null) {
			helper.setText(R.id.message_list_reply, item.getContent());
		} else {
			helper.setText(R.id.message_list_reply, "回复 " + item.getReceiver().getName() + " ：" + item.getContent());
		}
		// Applied after the text is set, so it acts on the final reply string.
		Common.displayTextView(helper.getView(R.id.message_list_reply));
		helper.setText(R.id.message_list_time, item.getDateFormat());


		Common.setImageHead(mContext, item
						.getSender()
						.getHeadPic(),
				helper.getView(R.id.message_list_head));
	}


}
