/*
 * Lets the user find a friend either by typing a phone or registration number or by picking from
 * the device address book; the integer "Type" intent extra picks the mode (1 is search, anything
 * else is contacts). In search mode, the IME search action or a tap on the search row sends the
 * text to findUser. A hit there opens AddFriendActivity and closes this screen. In contacts mode,
 * readContacts runs once READ_CONTACTS is granted, either at once or from
 * onRequestPermissionsResult; it fills contactsList, sorts it by initial, gives the side bar its
 * letters, builds the adapter and asks getContactsInfo for server details matched by position.
 * After that, the side bar scrolls through setLetter, typed text filters contactsList, and tapping
 * a row lays AddFriendApplyFragment over the screen, whose onApply closes the activity.
 */
package com.telvoro.fitness.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.ContactsModel;
import com.telvoro.fitness.model.DynamicUserModel;
import com.telvoro.fitness.model.GetContactsModel;
import com.telvoro.fitness.ui.adapter.ContactsListAdapter;
import com.telvoro.fitness.ui.fragment.AddFriendApplyFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.Pinyin4jUtil;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.telvoro.fitness.view.SideBarView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

/**
 * Registers itself as the side bar's letter listener, the adapter's row-click listener and the
 * apply fragment's listener, so the callbacks at the end of the class are driven by those views
 * rather than called from here.
 */
public class AddFriendByPhoneActivity extends BaseActivity implements AddFriendApplyFragment.OnApplyListener, SideBarView.LetterTouchListener,
        ContactsListAdapter.OnContactsListAdapterClickListener {

    @BindView(R.id.common_head_input)
    EditText common_head_input;
    @BindView(R.id.contacts_list_layout)
    RelativeLayout contacts_list_layout;
    @BindView(R.id.contacts_list)
    RecyclerView contacts_list;
    @BindView(R.id.contacts_txt)
    TextView contacts_txt;
    @BindView(R.id.contacts_side_bar)
    SideBarView contacts_side_bar;
    @BindView(R.id.contacts_hint)
    TextView contacts_hint;
    @BindView(R.id.contacts_search)
    TextView contacts_search;

    private String userId;
    private String userName;
    private int type = 1; //1是搜索手机号或注册号,其他是添加手机联系人

    /**
     * Set only when the contacts list is built; setLetter's adapter check keeps it from being used
     * before then.
     */
    LinearLayoutManager layoutManager;
    ContactsListAdapter contactsListAdapter;
    /**
     * Every contact with an accepted mobile number, sorted by initial once readContacts finishes;
     * the adapter is built on this same list, and getContactsInfo pairs server entries with it by
     * index.
     */
    List<ContactsModel> contactsList = new ArrayList<>();
    /**
     * One entry per distinct initial in sorted order, handed to the side bar.
     */
    List<String> letterList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_phone);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initView relies on every bound field being present.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra falls back to 1, so the screen opens in search mode by default.
        type = getIntent().getIntExtra("Type", 1);
        if (type == 1) {
            common_head_input.setHint("请输入手机号或者注册号");
            contacts_search.setVisibility(View.GONE);
            contacts_list_layout.setVisibility(View.GONE);
            contacts_hint.setVisibility(View.GONE);
            common_head_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Emptiness is judged on the trimmed text, but findUser is sent the
                        // untrimmed text.
                        if (!Common.isEmpty(common_head_input.getText().toString().trim())) {
                            findUser(common_head_input.getText().toString());
                        } else {
                            ToastUtils.show("请输入手机号或者注册号再搜索");
                        }
                    }
                    // Returning false does not consume the action, so the default editor handling
                    // still runs after the search starts.
                    return false;
                }
            });
            common_head_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 改变之前调用
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 改变时调用

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 改变之后调用
                    contacts_hint.setVisibility(View.GONE);
                    // Each edit hides the previous not-found hint; the search row shows only while
                    // the text is non-blank, echoing it in green.
                    if (Common.isEmpty(s.toString().trim())) {
                        contacts_search.setVisibility(View.GONE);
                    } else {
                        contacts_search.setVisibility(View.VISIBLE);
                        contacts_search.setText(Html.fromHtml("搜索："+"<font color=\"#4DC66B\">"+s.toString()+"</font>"));
                    }
                }
            });
        } else {
            common_head_input.setHint("请输入联系人姓名");
            contacts_list_layout.setVisibility(View.VISIBLE);
            contacts_hint.setVisibility(View.GONE);
            contacts_search.setVisibility(View.GONE);
            // Request code 1 here must match the case handled in onRequestPermissionsResult; until
            // the user answers, the list stays empty.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                    READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授权，则请求授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}
                        , 1);
            } else {
                //有权限
                //读取联系人信息
                readContacts();
            }
                //监听输入框的输入事件
                common_head_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // 改变之前调用
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 改变时调用

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 改变之后调用
                        List<ContactsModel> dataList = new ArrayList<>();
                        // Keeps contacts whose name or phone contains the typed text, so typing
                        // "138" keeps a contact with phone "13800138000"; empty text matches
                        // everyone, because indexOf of an empty string is 0. The adapter is
                        // refreshed inside the loop with the matches found so far, so the last
                        // call leaves the full filtered list; with an empty contactsList the
                        // adapter is not touched.
                        for (int i = 0; i < contactsList.size(); i++) {
                            if (contactsList.get(i).getName().indexOf(s.toString()) != -1
                                    || contactsList.get(i).getPhone().indexOf(s.toString()) != -1) {
                                dataList.add(contactsList.get(i));
                            }
                            if (contactsListAdapter != null) {
                                contactsListAdapter.setNewData(dataList);
                            }
                        }
                    }
                });

        }
    }

    /**
     * Sends the condition for the logged-in user as form fields on a GET, with the session token
     * as a header; the type field is always 2 here.
     */
    private void findUser(String condition) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("condition", condition);
        requestParams.addFormDataPart("type", 2);
        HttpRequest.get(API.get_findUser, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                CommonResponse<DynamicUserModel> commonResponse = Common.getGson().fromJson(responseInfo
                        , new TypeToken<CommonResponse<DynamicUserModel>>() {
                        }.getType());
                // Either code 1000 or 1006 counts as a found user. Its id and name go to
                // AddFriendActivity in Type 2 mode, and this screen finishes so back skips it. Any
                // other code shows the server message in the hint and hides the search row.
                if (commonResponse.getMeta().getCode() == 1000 || commonResponse.getMeta().getCode() == 1006) {
                    Intent intent = new Intent(AddFriendByPhoneActivity.this, AddFriendActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("UserId", "" + commonResponse.getData().getUser().getId());
                    intent.putExtra("UserName", "" + commonResponse.getData().getUser().getName());
                    startActivity(intent);
                    finish();
                } else {
                    contacts_hint.setVisibility(View.VISIBLE);
                    contacts_hint.setText(commonResponse.getMeta().getMsg());
                    contacts_search.setVisibility(View.GONE);
                }
            }
        });
    }

    //读取联系人方法
    private void readContacts() {
        Cursor cursor = null;
        // 查询联系人数据
        try {
            // Reads phone-number rows, so a contact with several numbers yields one row per number
            // and may appear several times.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取联系人姓名
                    String displayName = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // 获取联系人手机号
                    String phoneNumber = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // A contact without a number or a name is passed over: it has no initial.
                    if (phoneNumber == null || Common.isEmpty(displayName)) {
                        continue;
                    }
                    //去除空格和-，并且去掉+86,+0086,0086，加入集合
                    phoneNumber = phoneNumber.replace(" ", "")
                            .replace("-", "")
                            .replace("+86", "")
                            .replace("+0086", "")
                            .replace("0086", "");
                    // Example: "+86 138-0013-8000" becomes "13800138000" after the replacements
                    // above; it is kept only if Common.isMobileNumber accepts it, and other
                    // numbers are dropped.
                    if (Common.isMobileNumber(phoneNumber)) {
                        // The initial is the first character of the pinyin spelling, upper-cased;
                        // the name is not empty, so neither is its spelling.
                        contactsList.add(new ContactsModel(displayName, phoneNumber
                                , Pinyin4jUtil.getFirstSpellPinYin(displayName, true)
                                .substring(0, 1).toUpperCase()));
                    }
                }
                // When nothing usable was read, the list area is hidden and the hint shows
                // instead, together with a toast.
                if (contactsList == null || contactsList.size() == 0) {
                    contacts_list_layout.setVisibility(View.GONE);
                    contacts_hint.setVisibility(View.VISIBLE);
                    ToastUtils.show("没获取到");
                } else {
                    //排序
                    // 比较次数(n-1)次
                    for (int i = 0; i < contactsList.size() - 1; i++) {
                        //比较次数(n-1-i）
                        for (int j = 0; j < contactsList.size() - 1 - i; j++){
                            // Bubble sort on the initial's character code. Swapping only when
                            // strictly greater keeps contacts with the same initial in cursor
                            // order: initials B, A, B become A, B, B after the first pass.
                            if(contactsList.get(j).getNameLetter().charAt(0) > contactsList.get(j+1).getNameLetter().charAt(0)){
                                ContactsModel temp = contactsList.get(j);
                                contactsList.set(j,contactsList.get(j+1));
                                contactsList.set(j+1,temp);
                            }
                        }
                    }
                    //获取字母数组
                    String letter = "";
                    String phoneNumbers = "";
                    // Because the list is sorted, comparing each initial with the previous one
                    // adds each initial once, so A, A, B gives [A, B]. The same pass joins phones
                    // into a comma list. The list is non-empty here, so there is always a trailing
                    // comma to cut before sending.
                    for (int i = 0; i < contactsList.size(); i++) {
                        phoneNumbers = phoneNumbers + contactsList.get(i).getPhone() + ",";
                        if (!letter.equals(contactsList.get(i).getNameLetter())) {
                            letterList.add(contactsList.get(i).getNameLetter());
                        }
                        letter = contactsList.get(i).getNameLetter();
                    }
                    //初始化侧边栏
                    contacts_side_bar.setSideBarList(letterList);
                    contacts_side_bar.setLetterTouchListener(this);
                    //获取联系人信息
                    getContactsInfo(phoneNumbers.substring(0, phoneNumbers.length() - 1));
                    contacts_list_layout.setVisibility(View.VISIBLE);
                    contacts_hint.setVisibility(View.GONE);
                    // The adapter wraps contactsList itself, so the server details later set on
                    // these entries are what it shows.
                    contactsListAdapter = new ContactsListAdapter(contactsList, this);
                    layoutManager = RecyclerViewUtil.initNoDecoration(this, contacts_list, contactsListAdapter);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed. Contacts added before it stay in contactsList, and
            // the finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sends the comma-joined mobiles for the logged-in user. The reply is applied only if its list
     * has exactly as many entries as contactsList, pairing entry i with contact i, so the reply
     * must follow the order in which the numbers were sent. Otherwise the server message is
     * toasted and the contacts get no server details.
     */
    private void getContactsInfo(String mobiles) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("mobiles", mobiles);
        HttpRequest.get(API.get_contacts, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                CommonResponse<GetContactsModel> commonResponse = Common.getGson().fromJson(responseInfo
                        , new TypeToken<CommonResponse<GetContactsModel>>() {
                        }.getType());
                if (commonResponse.getMeta().getCode() == 1000 && commonResponse.getData() != null
                        && commonResponse.getData().getList() != null
                        && commonResponse.getData().getList().size() == contactsList.size()) {
                    for (int i = 0; i < contactsList.size(); i++) {
                        contactsList.get(i).setContactsListModel(commonResponse.getData().getList().get(i));
                    }
                    // Refreshing with the full contactsList replaces any filtered view the user
                    // had typed.
                    contactsListAdapter.setNewData(contactsList);
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denial or an empty result, which happens when the request is interrupted, only
                // shows a toast and leaves the list empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限
                    //读取联系人信息
                    readContacts();
                } else {
                    //没有权限
                    ToastUtils.show("获取联系人失败，请确定已开启获取联系人权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back finishes the screen; the search row repeats the IME search check, so both paths send
     * the same text.
     */
    @OnClick({R.id.common_head_back, R.id.contacts_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.contacts_search:
                if (!Common.isEmpty(common_head_input.getText().toString().trim())) {
                    findUser(common_head_input.getText().toString());
                } else {
                    ToastUtils.show("请输入手机号或者注册号再搜索");
                }
                break;
        }
    }

    /**
     * Reached through the listener set in onContactsListAdapterClick; it closes the whole screen,
     * not just the fragment.
     */
    @Override
    public void onApply() {
        finish();
    }

    @Override
    public void setLetterVisibility(int visibility) {
        contacts_txt.setVisibility(visibility);
    }

    @Override
    public void setLetter(String s) {
        // Ignores touches before the list exists, since layoutManager is still null then.
        if (contactsListAdapter == null || s == null) {
            return;
        }
        contacts_txt.setText(s);
        // 该字母首次出现的位置
        int position = getPositionForSection(s);
        // -1 means no shown row has that initial, so the list stays put; otherwise the first such
        // row is scrolled to the top with no offset.
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Linear search over the adapter's current data, which is the filtered list after typing, so
     * the returned position matches what is on screen.
     */
    private int getPositionForSection(String letter) {
        for (int i = 0; i < contactsListAdapter.getData().size(); i++) {
            if (letter.equals(contactsListAdapter.getData().get(i).getNameLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onContactsListAdapterClick(String nickname, String phoneNum) {
        // Adds the fragment over the whole content area, entering from the right, without
        // replacing this screen. No back-stack entry is added, so back closes the activity rather
        // than removing the fragment.
        AddFriendApplyFragment addFriendApplyFragment = AddFriendApplyFragment.getInstance(nickname, phoneNum);
        addFriendApplyFragment.setOnApplyListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                .add(android.R.id.content, addFriendApplyFragment, "AddFriendApplyFragment")
                .commit();
    }
}
