/*
 * Lets the user edit one profile detail, chosen by an integer type in the arguments: 1 name, 2
 * registration number, 3 housing estate picked through a POI search, 4 schools loaded from the
 * server. onCreate reads type and initial text, onCreateView binds the views, and initView shows
 * the matching input. Type 3 starts a location request and type 4 starts a school list fetch. Save
 * runs updateUser, which checks the input and posts it with the token and user id. On code 1000 it
 * replaces the cached user in MyApplication, notifies the listener and closes.
 */
package com.telvoro.fitness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.services.core.PoiItem;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.model.SchoolListModel;
import com.telvoro.fitness.model.SchoolModel;
import com.telvoro.fitness.ui.adapter.SchoolSelectItemAdapter;
import com.telvoro.fitness.ui.fragment.util.PoiSearchFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.NoneScrollListView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.telvoro.fitness.http.API;

public class ModifyInfoFragment extends BaseFragment implements PoiSearchFragment.OnPoiSearchFragmentSelectListener {

    Unbinder unbinder;

    //全局参数
    private int type = 1;               //1: 修改姓名, 2: 注册号, 3: 居住小区, 4: 学校/班级
    /**
     * Stays empty when the one-argument getInstance is used, because onCreate falls back to an
     * empty string for a missing key.
     */
    private String infoStr = "";          //初始化数据
    /**
     * Optional. When it is unset, a successful save still updates the cached user and closes the
     * screen, but neither calls onInitView nor posts the refresh event.
     */
    private OnModifyInfoFragmentListener onModifyInfoFragmentListener;

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.common_head_btn)
    TextView common_head_btn;
    @BindView(R.id.modify_info_name)
    EditText modify_info_name;
    @BindView(R.id.modify_info_number)
    EditText modify_info_number;
    @BindView(R.id.modify_info_position)
    LinearLayout modify_info_position;
    @BindView(R.id.modify_info_address)
    TextView modify_info_address;
    @BindView(R.id.modify_info_school)
    LinearLayout modify_info_school;
    @BindView(R.id.modify_info_school_list)
    NoneScrollListView modify_info_school_list;

    /**
     * Filled only by getSchoolList for type 4, with a "其他" entry appended last. Both initListView
     * and updateUser read it, and it also holds the selection flags.
     */
    List<SchoolModel> schoolModelList;

    //选择学校listview
    private SchoolSelectItemAdapter schoolSelectItemAdapter;

    /**
     * type and infoStr travel in the arguments bundle rather than a constructor, so onCreate can
     * read them back when the system recreates the fragment.
     */
    public static ModifyInfoFragment getInstance(int type, String infoStr) {
        ModifyInfoFragment modifyInfoFragment = new ModifyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        bundle.putString("InfoStr", infoStr);
        modifyInfoFragment.setArguments(bundle);
        return modifyInfoFragment;
    }

    public static ModifyInfoFragment getInstance(int type) {
        ModifyInfoFragment modifyInfoFragment = new ModifyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        modifyInfoFragment.setArguments(bundle);
        return modifyInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing Type key yields 1, the name editor.
            type = getArguments().getInt("Type", 1);
            infoStr = getArguments().getString("InfoStr", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // An unknown type matches no case: no input's visibility is changed, but the save button
        // below is still shown.
        switch (type) {
            //1: 修改姓名
            case 1:
                common_head_title.setText("更改姓名");
                modify_info_name.setVisibility(View.VISIBLE);
                // Only type 1 pre-fills its editor with infoStr; the registration number editor is
                // not pre-filled.
                modify_info_name.setText(infoStr);
                modify_info_number.setVisibility(View.GONE);
                modify_info_position.setVisibility(View.GONE);
                modify_info_school.setVisibility(View.GONE);
                break;
            //2: 注册号
            case 2:
                common_head_title.setText("更改注册号");
                modify_info_name.setVisibility(View.GONE);
                modify_info_number.setVisibility(View.VISIBLE);
                modify_info_position.setVisibility(View.GONE);
                modify_info_school.setVisibility(View.GONE);
                break;
            //3: 居住小区
            case 3:
                common_head_title.setText("更改居住小区");
                modify_info_name.setVisibility(View.GONE);
                modify_info_number.setVisibility(View.GONE);
                modify_info_position.setVisibility(View.VISIBLE);
                modify_info_school.setVisibility(View.GONE);
                // Type 3 also calls requestTakeLocation. The later POI search starts from
                // latLonPoint.
                requestTakeLocation();
                break;
            //4: 学校/班级
            case 4:
                common_head_title.setText("更改学校");
                modify_info_name.setVisibility(View.GONE);
                modify_info_number.setVisibility(View.GONE);
                modify_info_position.setVisibility(View.GONE);
                modify_info_school.setVisibility(View.VISIBLE);
                // The list arrives asynchronously, so the list view has no adapter until
                // initListView runs from the success callback.
                getSchoolList();
                break;
        }
        common_head_btn.setText("保存");
        common_head_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 获取学校数据
     */
    private void getSchoolList() {
        // Both callbacks run the superclass handling first. A failure also closes the screen, so
        // type 4 cannot be edited without a list.
        HttpRequest.get(API.get_schoolList, null, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                CommonResponse<SchoolListModel> commonResponse = Common.getGson().fromJson(response, new TypeToken<CommonResponse<SchoolListModel>>(){}.getType());
                // 1000 is treated as success. Any other code shows the server message and closes
                // the screen.
                if (commonResponse.getMeta().getCode() == 1000) {
                    schoolModelList = commonResponse.getData().getSchoolList();
                    // Appending puts "其他" at index size - 1, the position onCheckChange uses to
                    // recognise it.
                    schoolModelList.add(new SchoolModel("其他"));
                    //设置默认选择的学校
                    if (MyApplication.getInstance() != null && MyApplication.getInstance().getLoginUserInfoModel() != null &&
                            MyApplication.getInstance().getLoginUserInfoModel().getUser() != null && MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList() != null &&
                            MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().size() > 0) {
                        // Preselection runs only when the logged-in user has a non-empty school
                        // list, and it compares every server item with every saved entry.
                        for (int i = 0; i < schoolModelList.size(); i++) {
                            for (int j = 0; j < MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().size(); j++) {
                                // Any pair in which either side is "其他" is skipped, so the
                                // appended entry is never preselected here.
                                if ((MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(j).getSchool().equals("其他") && schoolModelList.get(i).getSchool().equals("其他")) ||
                                        (MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(j).getSchool().equals("其他") ||
                                                schoolModelList.get(i).getSchool().equals("其他"))) {
                                    continue;
                                }
                                // An item is preselected only when school, grade and class string
                                // all equal one saved entry. For example, a saved entry matching
                                // item 2 in all three fields selects item 2, while a match on
                                // school alone does not.
                                if (MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(j).getSchool().equals(schoolModelList.get(i).getSchool()) &&
                                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(j).getGrade().equals(schoolModelList.get(i).getGrade()) &&
                                        MyApplication.getInstance().getLoginUserInfoModel().getUser().getSchoolList().get(j).getClassStr().equals(schoolModelList.get(i).getClassStr())) {
                                    schoolModelList.get(i).setIsSelect(true);
                                }
                            }
                        }
                    }
                    initListView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                onBackPressed();
            }
        });
    }

    /**
     * 初始化ListView相关
     */
    private void initListView() {
        // Selection lives in the SchoolModel flags of schoolModelList, which updateUser later
        // filters.
        schoolSelectItemAdapter = new SchoolSelectItemAdapter(getActivity(), schoolModelList, new SchoolSelectItemAdapter.OnSchoolSelectItemAdapterListener() {
            @Override
            public void onCheckChange(int index, boolean isChecked) {
                // Checking the last ("其他") item first clears all flags, so it ends up alone;
                // checking any other item clears only the last. With three schools plus "其他" (size
                // 4), checking index 3 leaves only 3 selected. Checking index 1 unselects 3 and
                // leaves 0 and 2 unchanged. Unchecking only clears that item.
                if (index == (schoolModelList.size() - 1) && isChecked) {
                    for (int i = 0; i < schoolModelList.size(); i++) {
                        schoolModelList.get(i).setIsSelect(false);
                    }
                } else if (index != (schoolModelList.size() - 1) && isChecked) {
                    schoolModelList.get(schoolModelList.size() - 1).setIsSelect(false);
                }
                schoolModelList.get(index).setIsSelect(isChecked);
                // The list is handed back to the adapter and the view refreshed so the checkboxes
                // match the flags.
                schoolSelectItemAdapter.LoadData(schoolModelList);
                schoolSelectItemAdapter.notifyDataSetChanged();
            }
        });
        modify_info_school_list.setAdapter(schoolSelectItemAdapter);
    }

    /**
     * Overrides the base hook by copying the current housingEstate value into the address row.
     */
    @Override
    protected void backPoiSearch() {
        modify_info_address.setText(housingEstate);
    }

    /*******************************Event********************************/

    @OnClick({R.id.common_head_back, R.id.common_head_btn, R.id.modify_info_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.common_head_back:
                onBackPressed();
                break;
            //保存修改信息
            case R.id.common_head_btn:
                updateUser();
                break;
            //选择定位
            case R.id.modify_info_position:
                // Adds the POI search over the whole content area, starting from latLonPoint. This
                // fragment is registered as its listener, so onSelect receives the choice.
                PoiSearchFragment poiSearchFragment = PoiSearchFragment.getInstance(latLonPoint, "120302");
                poiSearchFragment.setOnPoiSearchFragmentSelectListener(this);
                this.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, poiSearchFragment, "PoiSearchFragment").commit();
                break;
        }
    }

    /**
     * 修改用户信息
     */
    private void updateUser() {
        // The token header and userId are sent for every type; both come from the logged-in state
        // in MyApplication.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Each case shows a toast and returns early when its input is empty, so no request is
        // sent. An unknown type posts only the token and userId to the user endpoint.
        switch (type) {
            //1: 姓名
            case 1:
                if (Common.isEmpty(modify_info_name.getText().toString())) {
                    ToastUtils.show("请填写名字");
                    return;
                } else {
                    requestParams.addFormDataPart("name", modify_info_name.getText().toString());
                }
                break;
            //2: 注册号
            case 2:
                if (Common.isEmpty(modify_info_number.getText().toString())) {
                    ToastUtils.show("请填写注册号");
                    return;
                } else {
                    requestParams.addFormDataPart("registrationNumber", modify_info_number.getText().toString());
                    // isEditRn is always sent as 1 together with the new registration number.
                    requestParams.addFormDataPart("isEditRn", 1);
                }
                break;
            //3: 居住小区
            case 3:
                // The check reads the address row, which onSelect fills from housingEstate. The
                // request then sends the stored location fields themselves.
                if (Common.isEmpty(modify_info_address.getText().toString())) {
                    ToastUtils.show("请从定位里选择小区");
                    return;
                } else {
                    requestParams.addFormDataPart("housingEstate", housingEstate);
                    requestParams.addFormDataPart("province", province);
                    requestParams.addFormDataPart("city", city);
                    requestParams.addFormDataPart("district", district);
                    requestParams.addFormDataPart("address", address);
                    requestParams.addFormDataPart("lng", longitude);
                    requestParams.addFormDataPart("lat", latitude);
                }
                break;
            //4: 学校/班级
            case 4:
                List<SchoolModel> tempList = new ArrayList<>();
                // Only flagged models are sent, serialized by the shared Gson as a JSON array. For
                // example, one selected school yields a one-element array; none selected stops
                // with a toast.
                for (int i = 0; i < schoolModelList.size(); i++) {
                    if (schoolModelList.get(i).getIsSelect()) tempList.add(schoolModelList.get(i));
                }
                if (tempList.size() == 0) {
                    ToastUtils.show("请选择您孩子的学校");
                    return;
                } else requestParams.addFormDataPart("schoolList", Common.getGson().toJson(tempList));
                break;
        }
        // Type 4 goes to the school endpoint and every other type to the user endpoint; the
        // response handling is the same for both.
        if (type == 4) {
            HttpRequest.post(API.post_updateSchoolInfo, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
                @Override
                protected void onSuccess(String response) {
                    super.onSuccess(response);
                    CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(response, new TypeToken<CommonResponse<LoginUserInfoModel>>(){}.getType());
                    // The server message is shown whatever the code. Only 1000 replaces the cached
                    // user and closes the screen; any other code leaves the screen open for
                    // another try.
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    if (commonResponse.getMeta().getCode() == 1000) {
                        MyApplication.getInstance().getLoginUserInfoModel().setUser(commonResponse.getData().getUser());
                        // The refresh_user_info event is posted only when a listener is
                        // registered.
                        if (onModifyInfoFragmentListener != null) {
                            onModifyInfoFragmentListener.onInitView();
                            EventBus.getDefault().post("refresh_user_info");
                        }
                        onBackPressed();
                    }
                }
            });
        } else {
            HttpRequest.post(API.post_updateUser, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
                @Override
                protected void onSuccess(String response) {
                    super.onSuccess(response);
                    CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(response, new TypeToken<CommonResponse<LoginUserInfoModel>>(){}.getType());
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    if (commonResponse.getMeta().getCode() == 1000) {
                        MyApplication.getInstance().getLoginUserInfoModel().setUser(commonResponse.getData().getUser());
                        if (onModifyInfoFragmentListener != null) {
                            onModifyInfoFragmentListener.onInitView();
                            EventBus.getDefault().post("refresh_user_info");
                        }
                        onBackPressed();
                    }
                }
            });
        }
    }

    /*******************************回调********************************/

    /**
     * 选择定位回调
     */
    @Override
    public void onSelect(PoiItem poiItem) {
        // Stores every location field that the type 3 save sends, then shows the POI title as the
        // chosen estate.
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getSnippet();
        longitude = poiItem.getLatLonPoint().getLongitude();
        latitude = poiItem.getLatLonPoint().getLatitude();
        housingEstate = poiItem.getTitle();
        modify_info_address.setText(housingEstate);
    }

    public interface OnModifyInfoFragmentListener {
        void onInitView();
    }

    /**
     * Must be set before a save succeeds if the caller wants onInitView to run.
     */
    public void setOnModifyInfoFragmentListener(OnModifyInfoFragmentListener onModifyInfoFragmentListener) {
        this.onModifyInfoFragmentListener = onModifyInfoFragmentListener;
    }
}
