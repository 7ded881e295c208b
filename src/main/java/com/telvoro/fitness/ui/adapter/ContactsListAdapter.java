/*
 * Binds each contact into a row of a list grouped by first letter. The letter header shows only
 * where a row's letter differs from the row above, and the divider only where the row below shares
 * it, so the data must already be sorted by letter. The row then shows the linked account's name
 * and picture when there is one. It picks the add button, a status label or neither from whether
 * the account is the logged-in user and from its friend flag. Tapping add passes the account id
 * and name to the listener given at construction.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.ContactsModel;
import com.telvoro.fitness.util.ClickFilter;
import com.telvoro.fitness.util.Common;

import java.util.List;

public class ContactsListAdapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {
    /**
     * Receives taps on a row's add button; supplied by whoever creates the adapter.
     */
    OnContactsListAdapterClickListener onContactsListAdapterClickListener;

    public ContactsListAdapter(List<ContactsModel> listModels,
                               OnContactsListAdapterClickListener onContactsListAdapterClickListener) {
        super(R.layout.adapter_contacts_list, listModels);
        this.onContactsListAdapterClickListener = onContactsListAdapterClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactsModel item) {
        // Layout position is used directly as an index into getData(), which holds only while the
        // adapter has no header views; row 0 always starts a group.
        if (holder.getLayoutPosition() == 0){
            holder.getView(R.id.contacts_list_letter).setVisibility(View.VISIBLE);
        } else {
            // Example: letters A, A, B give headers on rows 0 and 2 only. getNameLetter() must be
            // non-null for every item, since equals is called on it.
            if (getData().get(holder.getLayoutPosition()-1).getNameLetter().equals(item.getNameLetter())){
                holder.getView(R.id.contacts_list_letter).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.contacts_list_letter).setVisibility(View.VISIBLE);
            }
        }

        // The divider goes under a row only when the next row is in the same letter group, so the
        // last row of each group, and of the list, has none.
        if (holder.getLayoutPosition() == getData().size()-1){
            holder.getView(R.id.contacts_line).setVisibility(View.GONE);
        } else {
            if (getData().get(holder.getLayoutPosition()+1).getNameLetter().equals(item.getNameLetter())){
                holder.getView(R.id.contacts_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.contacts_line).setVisibility(View.GONE);
            }
        }
        holder.setText(R.id.contacts_list_letter, item.getNameLetter())
                .setText(R.id.contacts_list_name, item.getName());
        // Rows with no linked account, or with an empty account name, get the fixed unregistered
        // label instead.
        if (item.getContactsListModel() != null && !Common.isEmpty(item.getContactsListModel().getName())){
            holder.setText(R.id.contacts_list_user, "组立学：" + item.getContactsListModel().getName());
        } else {
            holder.setText(R.id.contacts_list_user, "未注册");
        }


        if (item.getContactsListModel() != null && !Common.isEmpty(item.getContactsListModel().getHeadPic())){
            Common.setImageHead(mContext,item.getContactsListModel().getHeadPic(), holder.getView(R.id.contacts_list_head));
        } else {
            // A contact without a picture gets the layout's default head back on a recycled row.
            Glide.with(mContext).clear((View) holder.getView(R.id.contacts_list_head));
            holder.setImageResource(R.id.contacts_list_head, R.drawable.default_error);
        }
        // The branches are tried in order, so the logged-in user's own entry is labelled as self
        // whatever its friend flag says. Appending "" turns the user id into a string to compare
        // with the model's string id.
        if (item.getContactsListModel() != null && !Common.isEmpty(item.getContactsListModel().getId())
                && item.getContactsListModel().getId().equals(MyApplication.getInstance().getLoginUserInfoModel().getUser().getId()+"")){
            holder.getView(R.id.contacts_list_add).setVisibility(View.GONE);
            holder.getView(R.id.contacts_list_info).setVisibility(View.VISIBLE);
            holder.setText(R.id.contacts_list_info, "自己");
        } else if (item.getContactsListModel() != null && !Common.isEmpty(item.getContactsListModel().getIsFriend()) && item.getContactsListModel().getIsFriend().equals("0")){
            holder.getView(R.id.contacts_list_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.contacts_list_info).setVisibility(View.GONE);
        } else if (item.getContactsListModel() != null && !Common.isEmpty(item.getContactsListModel().getIsFriend()) && item.getContactsListModel().getIsFriend().equals("1")){
            holder.getView(R.id.contacts_list_add).setVisibility(View.GONE);
            holder.getView(R.id.contacts_list_info).setVisibility(View.VISIBLE);
            holder.setText(R.id.contacts_list_info, "已添加");
        } else {
            // Both views are hidden here so a recycled row keeps nothing from the contact it
            // showed before.
            holder.getView(R.id.contacts_list_add).setVisibility(View.GONE);
            holder.getView(R.id.contacts_list_info).setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures the item bound at that time. The add
        // view is visible only in the flag "0" branch, where the linked model is non-null.
        holder.getView(R.id.contacts_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            @ClickFilter
            public void onClick(View v) {
                onContactsListAdapterClickListener.onContactsListAdapterClick(item.getContactsListModel().getId(), item.getContactsListModel().getName());
            }
        });
    }

    /**
     * Implemented by the screen that holds the list, to act on an add tap using the linked
     * account's id and name.
     */
    public interface OnContactsListAdapterClickListener{
        void onContactsListAdapterClick(String id, String name);
    }
}
