/*
 * Binds each friend application into a row showing the sender's picture, name, district and estate
 * joined by a dot, and the reason. The state decides the actions: 0 shows accept and refuse
 * buttons, while 1 and 2 hide them and show a fixed status label. Accept and refuse taps hand the
 * whole item to the listener. When the type given at construction is 0, the last row also shows a
 * bottom view whose tap calls onFooterClick.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.FriendApplyModel;
import com.telvoro.fitness.util.ClickFilter;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class FriendsApplyListItemAdapter extends BaseQuickAdapter<FriendApplyModel.ListModel, BaseViewHolder> {
    OnFriendsApplyListItemAdapterClickListener onFriendsApplyListItemAdapterClickListener;
    /**
     * Set by the creator; only 0 enables the bottom view on the last row.
     */
    int type;
    public FriendsApplyListItemAdapter(List<FriendApplyModel.ListModel> listModels,
                                       OnFriendsApplyListItemAdapterClickListener onFriendsApplyListItemAdapterClickListener,
                                       int type) {
        super(R.layout.adapter_friends_apply_list_item, listModels);
        this.onFriendsApplyListItemAdapterClickListener = onFriendsApplyListItemAdapterClickListener;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendApplyModel.ListModel item) {
        // getSender() must be non-null for every item, since several of its fields are read
        // without a check.
        Common.setImageHead(mContext,item.getSender().getHeadPic(), helper.getView(R.id.friends_apply_list_item_head));
        helper.setText(R.id.friends_apply_list_item_name, item.getSender().getName())
                .setText(R.id.friends_apply_list_item_address, item.getSender().getDistrict()+"·"+item.getSender().getHousingEstate())
                .setText(R.id.friends_apply_list_item_info, item.getReason());

        // A state other than 0, 1 or 2 matches no case, so the three views keep whatever
        // visibility the layout or a recycled row left them.
        switch (item.getState()){
            case 0:
                helper.getView(R.id.friends_apply_list_item_agree).setVisibility(View.VISIBLE);
                helper.getView(R.id.friends_apply_list_item_refuse).setVisibility(View.VISIBLE);
                helper.getView(R.id.friends_apply_list_item_state).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.friends_apply_list_item_agree).setVisibility(View.GONE);
                helper.getView(R.id.friends_apply_list_item_refuse).setVisibility(View.GONE);
                helper.getView(R.id.friends_apply_list_item_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.friends_apply_list_item_state, "已添加");
                break;
            case 2:
                helper.getView(R.id.friends_apply_list_item_agree).setVisibility(View.GONE);
                helper.getView(R.id.friends_apply_list_item_refuse).setVisibility(View.GONE);
                helper.getView(R.id.friends_apply_list_item_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.friends_apply_list_item_state, "已拒绝");
                break;
        }
        // Both listeners are rebuilt on every bind so each captures the item now shown; they are
        // attached even when the buttons are hidden.
        helper.getView(R.id.friends_apply_list_item_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickFilter
            public void onClick(View v) {
                onFriendsApplyListItemAdapterClickListener.onAgreeClick(item);
            }
        });
        helper.getView(R.id.friends_apply_list_item_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickFilter
            public void onClick(View v) {
                onFriendsApplyListItemAdapterClickListener.onRefuseClick(item);
            }
        });
        // Only the last row shows the bottom view; a recycled row hides it again. Layout position
        // is taken as a data index, so this also assumes there are no header views.
        if (type == 0 && helper.getLayoutPosition() == getData().size()-1){
            helper.getView(R.id.friends_apply_list_item_bottom).setVisibility(View.VISIBLE);
            // The listener is attached only on the row that shows the bottom view; on other rows
            // the view is gone and cannot be tapped.
            helper.getView(R.id.friends_apply_list_item_bottom).setOnClickListener(new View.OnClickListener() {
                @ClickFilter
                @Override
                public void onClick(View v) {
                    onFriendsApplyListItemAdapterClickListener.onFooterClick();
                }
            });
        } else {
            helper.getView(R.id.friends_apply_list_item_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen that holds the list. Accept and refuse get the whole item, so the
     * handler can read its sender and state.
     */
    public interface OnFriendsApplyListItemAdapterClickListener{
        void onAgreeClick(FriendApplyModel.ListModel listModel);
        void onRefuseClick(FriendApplyModel.ListModel listModel);
        void onFooterClick();
    }
}
