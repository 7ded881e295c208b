/*
 * Lets a new user choose an identity, a housing estate and one or more schools, then posts these
 * as a registration form and opens HomeActivity on success. onCreate binds the views and starts
 * the school-list request and the location lookup. Only when that list arrives does initView read
 * the intent extras and build the adapter, so gotoRegister depends on schoolModelList and the
 * extras being loaded first. The estate comes either from the location values held by
 * MyApplication or from a place chosen in PoiSearchFragment, which reports back through onSelect
 * and fills the location fields that gotoRegister sends.
 */
package com.telvoro.fitness.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.amap.api.services.core.PoiItem;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.model.SchoolListModel;
import com.telvoro.fitness.model.SchoolModel;
import com.telvoro.fitness.ui.activity.HomeActivity;
import com.telvoro.fitness.ui.adapter.SchoolSelectItemAdapter;
import com.telvoro.fitness.ui.fragment.util.PoiSearchFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.SharedUtil;
import com.telvoro.fitness.view.MyRadioGroup;
import com.telvoro.fitness.view.NoneScrollListView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class LoginRegisterActivity extends BaseActivity implements PoiSearchFragment.OnPoiSearchFragmentSelectListener {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.login_register_group1)
    MyRadioGroup login_register_group1;
    @BindView(R.id.login_register_group1_btn1)
    RadioButton login_register_group1_btn1;
    @BindView(R.id.login_register_group1_btn2)
    RadioButton login_register_group1_btn2;
    @BindView(R.id.login_register_group2)
    MyRadioGroup login_register_group2;
    @BindView(R.id.login_register_school_list)
    NoneScrollListView login_register_school_list;
    @BindView(R.id.login_register_position)
    LinearLayout login_register_position;
    @BindView(R.id.login_register_input)
    TextView login_register_input;
    SchoolSelectItemAdapter schoolSelectItemAdapter;
    /**
     * Server schools plus an "other" entry appended last; each item's select flag decides which
     * schools gotoRegister submits.
     */
    private List<SchoolModel> schoolModelList;
    /**
     * Read from the launching intent in initView and sent unchanged in the form; they stay null
     * until the school list has loaded.
     */
    private String phone;
    private String invitationCode;
    private String name;
    private String headPic;
    private String openId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        // The request is asynchronous, so the adapter and the intent values are set up later, in
        // its success callback, not here.
        getSchoolList();
        // The same code is passed to PoiSearchFragment in onViewClicked, so the two should be
        // changed together.
        setSerchCode("120302");
        requestTakeLocation();
    }

    private void getSchoolList() {
        HttpRequest.get(API.get_schoolList, null, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                CommonResponse<SchoolListModel> commonResponse = Common.getGson().fromJson(responseInfo, new TypeToken<CommonResponse<SchoolListModel>>() {
                }.getType());
                // Only meta code 1000 counts as success; any other code shows the server message
                // and closes the screen, and onFailure below also closes it.
                if (commonResponse.getMeta().getCode() == 1000) {
                    schoolModelList = commonResponse.getData().getSchoolList();
                    // Added after the server entries, so its index is always size - 1, which the
                    // adapter listener uses to tell it apart from real schools.
                    schoolModelList.add(new SchoolModel("其他"));
                    // Must follow the assignment above because the adapter is built over
                    // schoolModelList.
                    initView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                finish();
            }
        });
    }

    private void initView() {
        common_head_title.setText("选择身份和小区");
        phone = getIntent().getStringExtra("Phone");
        invitationCode = getIntent().getStringExtra("InvitationCode");
        name = getIntent().getStringExtra("Name");
        headPic = getIntent().getStringExtra("HeadPic");
        openId = getIntent().getStringExtra("OpenId");
        // btn1 hides the place row because that choice uses the location held by MyApplication;
        // btn2 shows it so a place can be picked. INVISIBLE keeps the row's space in the layout.
        login_register_group2.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.login_register_group2_btn1:
                        login_register_position.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.login_register_group2_btn2:
                        login_register_position.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        schoolSelectItemAdapter = new SchoolSelectItemAdapter(this, schoolModelList, new SchoolSelectItemAdapter.OnSchoolSelectItemAdapterListener() {
            // Example with 4 entries: ticking index 3 clears indexes 0 to 3 and then sets index 3;
            // ticking index 1 clears only index 3 and then sets index 1, so other ticked schools
            // stay ticked.
            @Override
            public void onCheckChange(int position, boolean isSelect) {
                // The last entry ("other") excludes every real school and vice versa
                if (position == schoolModelList.size() - 1 && isSelect) {
                    for (int j = 0; j < schoolModelList.size(); j++) {
                        schoolModelList.get(j).setIsSelect(false);
                    }
                } else if (position != schoolModelList.size() - 1 && isSelect) {
                    schoolModelList.get(schoolModelList.size() - 1).setIsSelect(false);
                }
                // Runs after any clearing, so unticking an entry clears only that entry.
                schoolModelList.get(position).setIsSelect(isSelect);
                // The same list is given back to the adapter and redrawn so that cleared ticks
                // show on screen.
                schoolSelectItemAdapter.LoadData(schoolModelList);
                schoolSelectItemAdapter.notifyDataSetChanged();
            }
        });
        login_register_school_list.setAdapter(schoolSelectItemAdapter);
    }

    @OnClick({R.id.common_head_back, R.id.login_register_img1, R.id.login_register_img2, R.id.login_register_next, R.id.login_register_position})
    public void onViewClicked(View view) {
        PoiSearchFragment poiSearchFragment;
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            // Tapping an image checks one identity button and unchecks the other directly.
            case R.id.login_register_img1:
                login_register_group1_btn1.setChecked(true);
                login_register_group1_btn2.setChecked(false);
                break;
            case R.id.login_register_img2:
                login_register_group1_btn1.setChecked(false);
                login_register_group1_btn2.setChecked(true);
                break;
            case R.id.login_register_next:
                gotoRegister();
                break;
            case R.id.login_register_position:
                // The picker is added over the whole content area. Its choice comes back through
                // onSelect because this activity registers itself as the listener.
                poiSearchFragment = PoiSearchFragment.getInstance(latLonPoint, "120302");
                poiSearchFragment.setOnPoiSearchFragmentSelectListener(this);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, poiSearchFragment, "PoiSearchFragment").commit();
                break;
        }
    }

    private void gotoRegister() {
        // -1 means no button in the group is checked.
        if (login_register_group1.getCheckedRadioButtonId() == -1) {
            ToastUtils.show("请选择身份");
            return;
        }
        if (login_register_group2.getCheckedRadioButtonId() == -1) {
            ToastUtils.show("请从定位里选择小区");
            return;
        }
        RequestParams p = new RequestParams();
        // btn1 sends identity 1 and btn2 sends identity 3; any other id adds no identity field.
        switch (login_register_group1.getCheckedRadioButtonId()) {
            case R.id.login_register_group1_btn1:
                p.addFormDataPart("identity", 1);
                break;
            case R.id.login_register_group1_btn2:
                p.addFormDataPart("identity", 3);
                break;
        }
        switch (login_register_group2.getCheckedRadioButtonId()) {
            case R.id.login_register_group2_btn1:
                // Uses the location values held app-wide by MyApplication, not the ones picked on
                // this screen.
                p.addFormDataPart("housingEstate", MyApplication.getInstance().housingEstate);
                p.addFormDataPart("province", MyApplication.getInstance().province);
                p.addFormDataPart("city", MyApplication.getInstance().city);
                p.addFormDataPart("district", MyApplication.getInstance().district);
                p.addFormDataPart("address", MyApplication.getInstance().address);
                p.addFormDataPart("lng", MyApplication.getInstance().longitude);
                p.addFormDataPart("lat", MyApplication.getInstance().latitude);
                break;
            case R.id.login_register_group2_btn2:
                // Empty text means no place has been picked yet, so the form is not sent.
                if (Common.isEmpty(login_register_input.getText().toString())) {
                    ToastUtils.show("请从定位里选择小区");
                    return;
                }
                p.addFormDataPart("housingEstate", login_register_input.getText().toString());
                // These values are set by onSelect and hold whatever place was picked last.
                p.addFormDataPart("province", province);
                p.addFormDataPart("city", city);
                p.addFormDataPart("district", district);
                p.addFormDataPart("address", address);
                p.addFormDataPart("lng", longitude);
                p.addFormDataPart("lat", latitude);
                break;
        }
        // Gathers every ticked entry, including "other" if ticked, and sends it as one JSON array.
        List<SchoolModel> schoolModels = new ArrayList<>();
        for (int i = 0; i < schoolModelList.size(); i++) {
            if (schoolModelList.get(i).getIsSelect()) {
                schoolModels.add(schoolModelList.get(i));
            }
        }
        // This check runs after identity and estate, so their messages appear first.
        if (schoolModels.size() == 0) {
            ToastUtils.show("请选择您孩子的学校");
            return;
        }
        p.addFormDataPart("schoolList", Common.getGson().toJson(schoolModels));
        p.addFormDataPart("name", name);
        p.addFormDataPart("headPic", headPic);
        p.addFormDataPart("mobile", phone);
        p.addFormDataPart("open1Id", openId);
        p.addFormDataPart("invitationCode", invitationCode);
        // Sends an empty string when no registration id has been stored.
        p.addFormDataPart("registrationId", SharedUtil.getString("RegistrationId", ""));
        p.addFormDataPart("deviceType", "ANDROID");
        HttpRequest.post(API.post_save, p, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                CommonResponse<LoginUserInfoModel> commonResponse = Common.getGson().fromJson(responseInfo, new TypeToken<CommonResponse<LoginUserInfoModel>>() {
                }.getType());
                // On success the token and user info are stored in MyApplication before
                // HomeActivity starts; this activity is not finished here.
                if (commonResponse.getMeta().getCode() == 1000) {
                    MyApplication.getInstance().setToken(commonResponse.getData().getToken());
                    MyApplication.getInstance().setLoginUserInfoModel(commonResponse.getData());
                    Intent intent = new Intent(LoginRegisterActivity.this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    protected void backPoiSearch() {
        // Shows the current housingEstate value in the input field.
        login_register_input.setText(housingEstate);
    }

    @Override
    public void onSelect(PoiItem poiItem) {
        // Copies the picked place into the location fields that gotoRegister reads for btn2, then
        // shows its title as the estate.
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getSnippet();
        longitude = poiItem.getLatLonPoint().getLongitude();
        latitude = poiItem.getLatLonPoint().getLatitude();
        housingEstate = poiItem.getTitle();
        login_register_input.setText(housingEstate);
    }
}
