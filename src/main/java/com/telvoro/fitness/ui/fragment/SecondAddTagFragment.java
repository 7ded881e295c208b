/*
 * Lets the user pick subjects for a teaching point from a tag list supplied by the server, then
 * posts the chosen names. onCreateView binds the views and starts getData, which fetches the list
 * by type. On a 1000 code it replaces dataList and runs initView to draw the tags. dataList holds
 * the shared selection state: each item's isSelect flag decides its tag's colours, tag clicks flip
 * the flag, and saveAddSomething reads the flags to build a comma-joined string. It posts to the
 * same save endpoint as the phone form, using typeStr in place of telphone, and on success closes
 * through a confirm dialog.
 */
package com.telvoro.fitness.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.TagModel;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;
import com.telvoro.fitness.view.androidtagview.TagView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class SecondAddTagFragment extends BaseFragment {
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.second_add_tag_list)
    TagContainerLayout second_add_tag_list;
    Unbinder unbinder;
    /**
     * Holds the tags in display order, so a tag's position in the layout is its index here.
     */
    ArrayList<TagModel.TagListBean> dataList;
    /**
     * Read from the arguments in onCreate; it is null when the fragment was not made through
     * getInstance.
     */
    private String teachingPointId;
    InformationHintsDialog informationHintsDialog;

    public static SecondAddTagFragment getInstance(String teachingPointId) {
        SecondAddTagFragment fragment = new SecondAddTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TeachingPointId", teachingPointId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teachingPointId = getArguments().getString("TeachingPointId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_add_tag, container, false);
        unbinder = ButterKnife.bind(this, view);
        common_head_title.setText("添加科目");
        // Starts empty so saveAddSomething has a list to scan even if submit is pressed before the
        // fetch returns; in that case only the no-selection toast appears.
        dataList = new ArrayList<>();
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The list request carries only the type filter and no token header, unlike the save
        // request.
        params.addFormDataPart("type", "type_sort");
        HttpRequest.get(API.get_listByType, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<TagModel>>() {
                }.getType());
                if (commonResponse.getMeta().getCode() == 1000) {
                    // Each item arrives with its own isSelect flag, which sets the first
                    // highlighting drawn in initView.
                    dataList = ((TagModel) commonResponse.getData()).getList();
                    initView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    private void initView() {
        // Names are collected in dataList order, so tag position i maps back to dataList item i in
        // the colouring loop and in the click listener.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            list.add(dataList.get(i).getName());
        }
        second_add_tag_list.setTags(list);
        // Every tag gets one of the two colour sets, chosen by its item's current flag.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIsSelect()) {
                setCheck(second_add_tag_list, i);
            } else {
                setUnCheck(second_add_tag_list, i);
            }
        }
        second_add_tag_list.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The colour is picked from the old flag and the flag is flipped afterwards, which
                // keeps view and data in step: a selected tag gets the unselected colours and is
                // then marked unselected.
                if (dataList.get(position).getIsSelect()) {
                    setUnCheck(second_add_tag_list, position);
                } else {
                    setCheck(second_add_tag_list, position);
                }
                dataList.get(position).setIsSelect(!dataList.get(position).getIsSelect());
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Back and submit share this handler and are told apart by view id.
     */
    @OnClick({R.id.common_head_back, R.id.second_add_tag_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.second_add_tag_submit:
                saveAddSomething();
                break;
        }
    }

    private void saveAddSomething() {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("teachingPointId", teachingPointId);
        // Example: with items A, B and C, where A and C are selected, the loop builds "A,C," and
        // the substring below drops the trailing comma to send "A,C".
        String tagStr = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIsSelect()) {
                tagStr += dataList.get(i).getName() + ",";
            }
        }

        // An empty string means nothing was selected, so no request is sent and only a toast is
        // shown.
        if (tagStr.length() > 0) {
            params.addFormDataPart("typeStr", tagStr.substring(0, tagStr.length() - 1));
            HttpRequest.post(API.post_saveAddSomething, params, new CommonHttpRequestCallback(getFragmentManager()) {
                @Override
                protected void onSuccess(String data) {
                    super.onSuccess(data);
                    CommonResponse commonResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse>() {
                    }.getType());
                    // Same handling as the phone form: a code of 1000 opens the confirm dialog,
                    // and any other code shows the server message as a toast.
                    if (commonResponse.getMeta().getCode() == 1000) {
                        informationHintsDialog = InformationHintsDialog.getInstance();
                        informationHintsDialog.setContent("提示");
                        informationHintsDialog.setHintInformation(commonResponse.getMeta().getMsg());
                        informationHintsDialog.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                informationHintsDialog.dismiss();
                                onBackPressed();
                            }
                        });
                        informationHintsDialog.show(getFragmentManager(), "InformationHintsDialog2");
                    } else {
                        ToastUtils.show(commonResponse.getMeta().getMsg());
                    }
                }
            });
        } else {
            ToastUtils.show("请选择科目");
        }
    }

    /**
     * Paints the selected colour set: one accent colour for both border and text, over the same
     * background that setUnCheck uses. requestLayout is then called so the tag is laid out and
     * drawn again.
     */
    private void setCheck(TagContainerLayout tagKeywords, int pos) {
        tagKeywords.getTagView(pos).setTagBorderColor(Color.parseColor("#4DC66B"));
        tagKeywords.getTagView(pos).setTagBackgroundColor(Color.parseColor("#FFFFFF"));
        tagKeywords.getTagView(pos).setTagTextColor(Color.parseColor("#4DC66B"));
        tagKeywords.getTagView(pos).requestLayout();
    }

    /**
     * Paints the unselected set, with separate border and text colours and the same background as
     * setCheck, so a toggle changes only the border and the text.
     */
    private void setUnCheck(TagContainerLayout tagKeywords, int pos) {
        tagKeywords.getTagView(pos).setTagBorderColor(Color.parseColor("#666666"));
        tagKeywords.getTagView(pos).setTagBackgroundColor(Color.parseColor("#FFFFFF"));
        tagKeywords.getTagView(pos).setTagTextColor(Color.parseColor("#333333"));
        tagKeywords.getTagView(pos).requestLayout();
    }
}
