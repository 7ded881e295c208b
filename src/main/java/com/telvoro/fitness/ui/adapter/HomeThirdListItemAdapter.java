/*
 * Binds user entries into RecyclerView rows, showing a round head picture, the name, the remarks
 * and the formatted remark time, plus a tag strip. The tag list starts with the identity name and
 * adds one tag for each school entry.
 */
package com.telvoro.fitness.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeThirdListItemAdapter extends BaseQuickAdapter<UserInfoModel, BaseViewHolder> {
    public HomeThirdListItemAdapter(@Nullable List<UserInfoModel> data) {
        super(R.layout.adapter_home_third_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel item) {
        Common.setImageHead(mContext, item.getHeadPic(), helper.getView(R.id.home_third_list_item_img));
        helper.setText(R.id.home_third_list_item_name, item.getName())
                .setText(R.id.home_third_list_item_remarks, item.getRemarks())
                .setText(R.id.home_third_list_item_time, item.getRemarksdDateFormat());
        // The identity name is always the first tag. For example, identity "Coach" with one school
        // entry "S", grade "2", class "3" gives the tags ["Coach", "S23"].
        List<String> strList = new ArrayList<>();
        strList.add(item.getIdentityName());
        // A null or empty school list leaves only the identity tag.
        if(item.getSchoolList()!=null&&item.getSchoolList().size()>0){
            for (int i=0;i<item.getSchoolList().size();i++){
                // School, grade and class are joined with no separator between them.
                strList.add(item.getSchoolList().get(i).getSchool()+item.getSchoolList().get(i).getGrade()+item.getSchoolList().get(i).getClassStr());
            }
        }
        ((TagContainerLayout) helper.getView(R.id.home_third_list_item_label)).setTags(strList);
    }
}
