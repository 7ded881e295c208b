/*
 * Binds an expandable two-level list in which header rows show a school, grade and class and child
 * rows show one user, using the item-type-to-layout mapping of BaseMultiItemQuickAdapter. convert
 * switches on the row's view type and fills the matching layout. A header shows its classmate
 * count and an up or down arrow for its expanded state, and tapping it expands or collapses it at
 * the holder's current position. A user row shows avatar, name, remarks, date and tags, and
 * tapping it hands the user id as a string to the listener passed to the constructor.
 */
package com.telvoro.fitness.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.layered.SchoolMultiItemEntity;
import com.telvoro.fitness.model.layered.UserInfoMultiItemEntity;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的两级列表Adapter
 * 父节点为学校班级，子节点为用户
 */
public class HomeThirdListItemAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    //父节点配置
    public static final int TYPE_LEVEL_0 = 0;
    //子节点配置
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Read by UserItemClickListener through its adapter reference and called without a null check,
     * so it must be non-null before any user row is tapped.
     */
    OnHomeThirdListItemAdapter2Listener onHomeThirdListItemAdapter2Listener;

    /**
     * Receives the tapped user's id in decimal string form.
     */
    public interface OnHomeThirdListItemAdapter2Listener {
        //进行页面跳转的回调
        void onItemClick(String data);
    }

    /**
     * @param onHomeThirdListItemAdapter2Listener 页面跳转的回调
     */
    public HomeThirdListItemAdapter2(List<MultiItemEntity> data, OnHomeThirdListItemAdapter2Listener onHomeThirdListItemAdapter2Listener) {
        super(data);
        // Every entity's item type must be TYPE_LEVEL_0 or TYPE_LEVEL_1 for a layout to be found.
        addItemType(TYPE_LEVEL_0, R.layout.adapter_home_third_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_home_third_list_item);

        this.onHomeThirdListItemAdapter2Listener = onHomeThirdListItemAdapter2Listener;
    }

    //绑定数据
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts below rely on type 0 rows being SchoolMultiItemEntity and type 1 rows being
        // UserInfoMultiItemEntity, otherwise a ClassCastException is thrown.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0: {
                final SchoolMultiItemEntity schoolMultiItemEntity = (SchoolMultiItemEntity) item;
                // Plain concatenation with no separator, so school "A", grade "3" and class "2"
                // display as "A32".
                helper.setText(R.id.home_third_school_name, schoolMultiItemEntity.getSchoolModel().getSchool() + schoolMultiItemEntity.getSchoolModel().getGrade() + schoolMultiItemEntity.getSchoolModel().getClassStr());
                // A null or empty classmate list shows a blank count rather than "0", and 25
                // classmates show "25".
                if (schoolMultiItemEntity.getSchoolModel().getClassmateList() == null || schoolMultiItemEntity.getSchoolModel().getClassmateList().size() == 0) {
                    helper.setText(R.id.home_third_school_num, "");
                } else {
                    helper.setText(R.id.home_third_school_num, "" + schoolMultiItemEntity.getSchoolModel().getClassmateList().size());
                }
                // Set on every bind because holders are reused between rows in different states.
                if (schoolMultiItemEntity.isExpanded()) {
                    helper.setImageResource(R.id.home_third_school_img, R.drawable.home_second_up);
                } else {
                    helper.setImageResource(R.id.home_third_school_img, R.drawable.home_second_down);
                }
                // 设置item的点击事件
                helper.itemView.setOnClickListener(new SchoolItemClickListener(this, helper, schoolMultiItemEntity));
            }
            break;
            case TYPE_LEVEL_1: {
                //照片的处理
                final UserInfoMultiItemEntity userInfoMultiItemEntity = (UserInfoMultiItemEntity) item;
                Common.setImageHead(mContext, userInfoMultiItemEntity.getUserInfoModel().getHeadPic(), helper.getView(R.id.home_third_list_item_img));
                helper.setText(R.id.home_third_list_item_name, userInfoMultiItemEntity.getUserInfoModel().getName())
                        .setText(R.id.home_third_list_item_remarks, userInfoMultiItemEntity.getUserInfoModel().getRemarks())
                        .setText(R.id.home_third_list_item_time, userInfoMultiItemEntity.getUserInfoModel().getRemarksdDateFormat());
                // The identity name is always the first tag, followed by one tag per school, so an
                // identity plus two schools gives three tags.
                List<String> schoolList = new ArrayList<>();
                schoolList.add(userInfoMultiItemEntity.getUserInfoModel().getIdentityName());
                // A null or empty school list leaves only the identity tag.
                if (userInfoMultiItemEntity.getUserInfoModel().getSchoolList() != null &&
                        userInfoMultiItemEntity.getUserInfoModel().getSchoolList().size() > 0) {
                	for (int i = 0; i < userInfoMultiItemEntity.getUserInfoModel().getSchoolList().size(); i++) {
                		schoolList.add(userInfoMultiItemEntity.getUserInfoModel().getSchoolList().get(i).getSchool()
                				+ userInfoMultiItemEntity.getUserInfoModel().getSchoolList().get(i).getGrade()
                				+ userInfoMultiItemEntity.getUserInfoModel().getSchoolList().get(i).getClassStr());
					}
                }
                TagContainerLayout label = helper.getView(R.id.home_third_list_item_label);
                label.setTags(schoolList);
                // 设置item的点击事件。
                helper.itemView.setOnClickListener(new UserItemClickListener(this, userInfoMultiItemEntity));
            }
            break;
        }
    }

    // 展开或收起学校分组
    static
    class SchoolItemClickListener implements View.OnClickListener {
        final HomeThirdListItemAdapter2 adapter;
        final BaseViewHolder holder;
        final SchoolMultiItemEntity entity;


        SchoolItemClickListener(HomeThirdListItemAdapter2 adapter, BaseViewHolder holder, SchoolMultiItemEntity entity) {
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Read at click time so it stays right after other groups above have expanded or
            // collapsed and shifted rows.
            int pos = holder.getAdapterPosition();
            if (entity.isExpanded()) {
                adapter.collapse(pos);
            } else {
                adapter.expand(pos);
            }
        }
    }

    // 把用户id交给页面跳转的回调
    static
    class UserItemClickListener implements View.OnClickListener {
        final HomeThirdListItemAdapter2 adapter;
        final UserInfoMultiItemEntity entity;

        UserItemClickListener(HomeThirdListItemAdapter2 adapter, UserInfoMultiItemEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Prefixing "" converts the id to a string whatever its numeric type.
            adapter.onHomeThirdListItemAdapter2Listener.onItemClick("" + entity.getUserInfoModel().getId());
        }
    }
}
