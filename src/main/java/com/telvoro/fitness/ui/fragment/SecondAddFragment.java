/*
 * Builds one form screen whose visible sections depend on an integer mode passed in through
 * getInstance: mode 0 recommends a new learning site (title, tags, phones, images, address), and
 * modes 1 to 3 add only tags, phones or images to the teaching point whose id is also passed in.
 * The tag picker and the address search fragment call back into onSelect, the phone dialog appends
 * to phoneList, and the photo picker and preview activities return paths through onActivityResult.
 * Each part keeps its own list, and an adapter shows that list. On submit, saveRecommend (mode 0)
 * or saveAddSomething (other modes) checks those lists, builds a multipart POST with a token
 * header, and shows a horizontal progress dialog while it uploads. A success code opens a hint
 * dialog whose confirm button leaves the screen; onBackPressed cancels the progress dialog first
 * while it is showing.
 */
package com.telvoro.fitness.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.TagModel;
import com.telvoro.fitness.ui.adapter.SecondAddImgItemAdapter;
import com.telvoro.fitness.ui.adapter.SecondAddPhoneAdapter;
import com.telvoro.fitness.ui.adapter.SecondAddTagItemAdapter;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.ui.dialog.SecondAddPhoneDialog;
import com.telvoro.fitness.ui.fragment.util.PoiSearchFragment;
import com.telvoro.fitness.ui.fragment.util.SelectTagFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.img_select.SelectModel;
import com.telvoro.fitness.util.img_select.intent.PhotoPickerIntent;
import com.telvoro.fitness.util.img_select.intent.PhotoPreviewIntent;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import com.telvoro.fitness.http.API;

/**
 * @describe:类描述:发布页面或者添加页面
 */
public class SecondAddFragment extends BaseFragment implements SelectTagFragment.OnSelectTagFragmentListener, PoiSearchFragment.OnPoiSearchFragmentSelectListener {
    Unbinder unbinder;

    //标题
    @BindView(R.id.common_head_title)
    TextView common_head_title;

    @BindView(R.id.second_add_title_layout)
    LinearLayout second_add_title_layout;
    @BindView(R.id.second_add_describe_layout)
    LinearLayout second_add_describe_layout;
    @BindView(R.id.second_add_tag_layout)
    LinearLayout second_add_tag_layout;
    @BindView(R.id.second_add_phone_layout)
    LinearLayout second_add_phone_layout;
    @BindView(R.id.second_add_img_layout)
    LinearLayout second_add_img_layout;
    @BindView(R.id.second_add_address_layout)
    LinearLayout second_add_address_layout;

    @BindView(R.id.second_add_title)
    EditText second_add_title;
    @BindView(R.id.second_add_title_num)
    TextView second_add_title_num;
    @BindView(R.id.second_add_describe)
    EditText second_add_describe;
    @BindView(R.id.second_add_describe_num)
    TextView second_add_describe_num;

    @BindView(R.id.second_add_tag)
    RecyclerView second_add_tag;

    @BindView(R.id.second_add_phone)
    TextView second_add_phone;
    @BindView(R.id.second_add_phone_list)
    RecyclerView second_add_phone_list;

    @BindView(R.id.second_add_img)
    RecyclerView second_add_img;

    @BindView(R.id.second_add_address)
    TextView second_add_address;

    /******************相机,相册,预览********************/
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Created once in initView. When imagePaths changes or is replaced, setNewData points the
     * adapter back at the current list.
     */
    private SecondAddImgItemAdapter secondAddImgItemAdapter;
    private ArrayList<String> imagePaths = new ArrayList<>();//选择的场地图片

    /************电话************/
    private SecondAddPhoneDialog secondAddPhoneDialog;
    /**
     * Keeps phones in the order they were confirmed; that order is kept when they are joined with
     * commas into the "telphone" field.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    /**
     * Stays null until the first phone is confirmed, so the list RecyclerView is only set up once
     * there is something to show.
     */
    private SecondAddPhoneAdapter secondAddPhoneAdapter;

    //进度条
    private ProgressDialog myProgressDialog;

    //提示2
    InformationHintsDialog informationHintsDialog2;

    /***************************标签************************************/
    SelectTagFragment selectTagFragment;
    ArrayList<TagModel.TagListBean> tagList;//标签列表
    ArrayList<TagModel.TagListBean> tagSelectList;//选中的标签列表
    /**
     * Created on the first tag selection; later selections swap in the rebuilt tagSelectList
     * through setNewData.
     */
    SecondAddTagItemAdapter secondAddTagItemAdapter;
    //type：0=我要推荐:学习环境 1=添加标签 2=添加电话 3=添加图片
    private int type = 0;
    //type!=0(教学点id)
    private String teachingPointId;

    /**
     * Stores the mode under "Type" and the id under "TeachingPointId", the same keys onCreate
     * reads back.
     */
    public static SecondAddFragment getInstance(int type, String teachingPointId) {
        SecondAddFragment sf = new SecondAddFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        args.putString("TeachingPointId", teachingPointId);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type keeps its default of 0 and teachingPointId stays null.
        if (getArguments() != null) {
            type = getArguments().getInt("Type", 0);
            teachingPointId = getArguments().getString("TeachingPointId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_add, container, false);
        // Binding has to happen before initView, because initView uses the bound views straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Only modes 0 to 3 are handled here. Any other value leaves the header text and section
        // visibility as the layout sets them, although submit still routes it to saveAddSomething.
        switch (type) {
            case 0:
                common_head_title.setText("我要推荐：学习环境");
                second_add_title_layout.setVisibility(View.VISIBLE);
                // The describe section is GONE in all four modes, but its length watcher below is
                // still attached.
                second_add_describe_layout.setVisibility(View.GONE);
                second_add_tag_layout.setVisibility(View.VISIBLE);
                second_add_phone_layout.setVisibility(View.VISIBLE);
                second_add_img_layout.setVisibility(View.VISIBLE);
                second_add_address_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                common_head_title.setText("添加标签");
                second_add_title_layout.setVisibility(View.GONE);
                second_add_describe_layout.setVisibility(View.GONE);
                second_add_tag_layout.setVisibility(View.VISIBLE);
                second_add_phone_layout.setVisibility(View.GONE);
                second_add_img_layout.setVisibility(View.GONE);
                second_add_address_layout.setVisibility(View.GONE);
                break;
            case 2:
                common_head_title.setText("添加联系电话");
                second_add_title_layout.setVisibility(View.GONE);
                second_add_describe_layout.setVisibility(View.GONE);
                second_add_tag_layout.setVisibility(View.GONE);
                second_add_phone_layout.setVisibility(View.VISIBLE);
                second_add_img_layout.setVisibility(View.GONE);
                second_add_address_layout.setVisibility(View.GONE);
                break;
            case 3:
                common_head_title.setText("添加图片");
                second_add_title_layout.setVisibility(View.GONE);
                second_add_describe_layout.setVisibility(View.GONE);
                second_add_tag_layout.setVisibility(View.GONE);
                second_add_phone_layout.setVisibility(View.GONE);
                second_add_img_layout.setVisibility(View.VISIBLE);
                second_add_address_layout.setVisibility(View.GONE);
                break;
        }
        //图片
        secondAddImgItemAdapter = new SecondAddImgItemAdapter(imagePaths);
        // Shows the images three per row. The adapter is built on the imagePaths instance current
        // at this moment.
        RecyclerViewUtil.initGridScroll(getActivity(), second_add_img, secondAddImgItemAdapter, 3);
        // Tapping a thumbnail opens the preview at that index with the full path list. The preview
        // may hand back an edited list under REQUEST_PREVIEW_CODE.
        secondAddImgItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        //拖拽操作
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(secondAddImgItemAdapter);
        // The swipe/drag callback is driven by this ItemTouchHelper, which must be attached to the
        // RecyclerView before dragging is enabled on the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(second_add_img);
        // Drags start from the view with id second_add_imt_item_view inside each item.
        secondAddImgItemAdapter.enableDragItem(itemTouchHelper, R.id.second_add_imt_item_view, true);
        secondAddImgItemAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // The adapter has already moved the path from `from` to `to` in its list, which is
                // `imagePaths`, so the order the user sees is the order uploaded in the "files"
                // parts.
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });
        //开始定位
        requestTakeLocation();

        //标题输入监听
        second_add_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 15; for example, 7 typed characters
                // display "7/15". The watcher itself does not cut the text.
                second_add_title_num.setText(editable.toString().length() + "/" + 15);
            }
        });
        //描述输入监听
        second_add_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the description, measured against 30; for example, 12
                // characters show "12/30".
                second_add_describe_num.setText(editable.toString().length() + "/" + 30);
            }
        });
    }

    /**
     * A single click handler for every bound button. The phone text view and the phone title both
     * open the same dialog.
     */
    @OnClick({R.id.common_head_back, R.id.second_add_tag_btn, R.id.second_add_phone, R.id.second_add_img_add, R.id.second_add_submit, R.id.second_add_address_layout, R.id.second_add_phone_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back://返回
                onBackPressed();
                break;
            case R.id.second_add_tag_btn://选择标签
                // Passes the current tagList, which is null before the first pick, so the picker
                // can show earlier selections. The new fragment is added over the whole content
                // area, and this fragment is set as its listener.
                selectTagFragment = SelectTagFragment.getInstance(false, tagList);
                selectTagFragment.setOnSelectTagFragmentListener(this);
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, selectTagFragment, "SelectTagFragment").commit();
                break;
            case R.id.second_add_address_layout://选择地址
                // Starts the address search around latLonPoint with an empty keyword. The chosen
                // place comes back through onSelect(PoiItem).
                PoiSearchFragment poiSearchFragment = PoiSearchFragment.getInstance(latLonPoint, "");
                poiSearchFragment.setOnPoiSearchFragmentSelectListener(this);
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(android.R.id.content, poiSearchFragment, "PoiSearchFragment").commit();
                break;
            case R.id.second_add_phone://选择电话
            case R.id.second_add_phone_title:
                // A new dialog is made on each click. Its confirm listener appends the phone,
                // swaps the placeholder text for the list, then dismisses the dialog.
                secondAddPhoneDialog = SecondAddPhoneDialog.getInstance();
                secondAddPhoneDialog.setConfirmOnclickListener(new SecondAddPhoneDialog.OnConfirmOnclickListener() {
                    @Override
                    public void onConfirmClick(String phone) {
                        //添加到电话列表
                        phoneList.add(phone);
                        second_add_phone.setVisibility(View.GONE);
                        second_add_phone_list.setVisibility(View.VISIBLE);
                        // The first phone creates the adapter and the two-column grid. Later
                        // phones only refresh it, which avoids setting up the RecyclerView and
                        // listener a second time.
                        if (secondAddPhoneAdapter == null) {
                            secondAddPhoneAdapter = new SecondAddPhoneAdapter(phoneList);
                            RecyclerViewUtil.initGridScroll(getActivity(), second_add_phone_list, secondAddPhoneAdapter, 2);
                            secondAddPhoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A tap removes that phone by adapter position, so the
                                    // position must still match phoneList, which setNewData keeps
                                    // in step.
                                    phoneList.remove(position);
                                    secondAddPhoneAdapter.setNewData(phoneList);
                                    // Once the last phone is removed, the placeholder text comes
                                    // back and the empty list is hidden.
                                    if (phoneList.size() == 0) {
                                        second_add_phone.setVisibility(View.VISIBLE);
                                        second_add_phone_list.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            secondAddPhoneAdapter.setNewData(phoneList);
                        }
                        secondAddPhoneDialog.dismiss();
                    }
                });
                secondAddPhoneDialog.show(getFragmentManager(), "SecondAddPhoneDialog");
                break;
            case R.id.second_add_img_add://添加图片
                requestTakePhoto();
                break;
            case R.id.second_add_submit://提交
                // Mode 0 sends the full recommendation; every other mode goes to saveAddSomething.
                if (type == 0) {
                    saveRecommend();
                } else {
                    saveAddSomething();
                }
                break;
        }
    }

    /**
     * 按type提交标签、电话或图片,跟teachingpointid
     */
    private void saveAddSomething() {
        // The dialog is built before validation, but it is only shown from the request's onStart.
        // An early return for missing input leaves it created but never shown.
        myProgressDialog = new ProgressDialog(getActivity());
        myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 是否可以按退回按键取消
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMax(100);
        RequestParams params = new RequestParams();
        // Every request carries the session token as a header, and the logged-in user's id as a
        // form field.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("teachingPointId", teachingPointId);
        // Only the part matching the mode is added. For a mode outside 1 to 3, the request goes
        // out with just userId and teachingPointId.
        switch (type) {
            case 1:
                if (tagSelectList == null || tagSelectList.size() == 0) {
                    ToastUtils.show("请选择科目");
                    return;
                }
                // Joins the tag names with trailing commas and then drops the last one. For
                // example, tags "Yoga" and "Swim" build "Yoga,Swim," and send "Yoga,Swim".
                String tagStr = "";
                for (int i = 0; i < tagSelectList.size(); i++) {
                    tagStr = tagStr + tagSelectList.get(i).getName() + ",";
                }
                if (tagStr.length() > 0) {
                    params.addFormDataPart("typeStr", tagStr.substring(0, tagStr.length() - 1));
                }
                break;
            case 2:
                if (phoneList == null || phoneList.size() == 0) {
                    ToastUtils.show("请添加联系电话");
                    return;
                }
                String phoneStr = "";
                for (int i = 0; i < phoneList.size(); i++) {
                    phoneStr = phoneStr + phoneList.get(i) + ",";
                }
                if (phoneStr.length() > 0) {
                    params.addFormDataPart("telphone", phoneStr.substring(0, phoneStr.length() - 1));
                }
                break;
            case 3:
                // Each image path is uploaded as its own "files" part, in list order, which is the
                // order the user arranged by dragging.
                if (imagePaths == null || imagePaths.size() == 0) {
                    ToastUtils.show("请添加场地图片");
                    return;
                }
                for (int i = 0; i < imagePaths.size(); i++) {
                    params.addFormDataPart("files", new File(imagePaths.get(i)));
                }
                break;
        }
        // The callback is given the fragment manager. Its base class is called first in every
        // override below, and these overrides drive the progress dialog.
        HttpRequest.post(API.post_saveAddSomething, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only when the request actually starts, so validation
                // failures above never show it.
                myProgressDialog.show();
            }

            @Override
            public void onProgress(int progress, long networkSpeed, boolean isDone) {
                super.onProgress(progress, networkSpeed, isDone);
                // The reported progress is applied against the max of 100 set above.
                myProgressDialog.setProgress(progress);
            }

            @Override
            protected void onSuccess(String t) {
                super.onSuccess(t);
                myProgressDialog.dismiss();
                // The body is parsed as a CommonResponse. Code 1000 counts as success; any other
                // code shows the server's message as a toast and keeps the screen open.
                CommonResponse commonResponse = Common.getGson().fromJson(t, new TypeToken<CommonResponse>() {
                }.getType());
                if (commonResponse.getMeta().getCode() == 1000) {
                    informationHintsDialog2 = InformationHintsDialog.getInstance();
                    informationHintsDialog2.setContent("提示");
                    informationHintsDialog2.setHintInformation(commonResponse.getMeta().getMsg());
                    informationHintsDialog2.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                        @Override
                        public void onConfirmClick() {
                            informationHintsDialog2.dismiss();
                            // By this point the progress dialog has already been dismissed, so
                            // onBackPressed skips its cancel branch and goes to the base handling.
                            onBackPressed();
                        }
                    });
                    informationHintsDialog2.show(getFragmentManager(), "InformationHintsDialog2");
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Dismisses the dialog on failure so it does not stay on screen; the base callback
                // handles the rest.
                myProgressDialog.dismiss();
            }
        });

    }

    /**
     * 保存推荐教学点
     */
    private void saveRecommend() {
        // Checks the inputs in a fixed order: title, then tags, then phones, then images. The
        // first missing one shows its toast and stops the submit, so only one message appears per
        // tap.
        myProgressDialog = new ProgressDialog(getActivity());
        myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 是否可以按退回按键取消
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMax(100);
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        // The title is read from the field when submit is tapped, not from the length watcher.
        if (Common.isEmpty(second_add_title.getText().toString())) {
            ToastUtils.show("请输入标题");
            return;
        }
        params.addFormDataPart("name", second_add_title.getText().toString());
        if (tagSelectList == null || tagSelectList.size() == 0) {
            ToastUtils.show("请选择标签");
            return;
        }
        String tagStr = "";
        for (int i = 0; i < tagSelectList.size(); i++) {
            tagStr = tagStr + tagSelectList.get(i).getName() + ",";
        }
        if (tagStr.length() > 0) {
            params.addFormDataPart("typeStr", tagStr.substring(0, tagStr.length() - 1));
        }
        // These location values are whatever onSelect(PoiItem) last stored. They are added as they
        // are, with no check of their own.
        params.addFormDataPart("province", province);
        params.addFormDataPart("city", city);
        params.addFormDataPart("district", district);
        params.addFormDataPart("address", address);
        params.addFormDataPart("housingEstate", housingEstate);
        params.addFormDataPart("lng", longitude);
        params.addFormDataPart("lat", latitude);
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtils.show("请添加联系电话");
            return;
        }
        String phoneStr = "";
        for (int i = 0; i < phoneList.size(); i++) {
            phoneStr = phoneStr + phoneList.get(i) + ",";
        }
        if (phoneStr.length() > 0) {
            params.addFormDataPart("telphone", phoneStr.substring(0, phoneStr.length() - 1));
        }
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Images are checked last, after all the text fields have already been added to params.
        if (imagePaths == null || imagePaths.size() == 0) {
            ToastUtils.show("请添加场地图片");
            return;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            params.addFormDataPart("files", new File(imagePaths.get(i)));
        }
        // The success and failure handling below matches saveAddSomething; only the endpoint and
        // the form fields differ.
        HttpRequest.post(API.post_saveRecommend, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            public void onStart() {
                super.onStart();
                myProgressDialog.show();
            }

            @Override
            public void onProgress(int progress, long networkSpeed, boolean isDone) {
                super.onProgress(progress, networkSpeed, isDone);
                myProgressDialog.setProgress(progress);
            }

            @Override
            protected void onSuccess(String t) {
                super.onSuccess(t);
                myProgressDialog.dismiss();
                CommonResponse commonResponse = Common.getGson().fromJson(t, new TypeToken<CommonResponse>() {
                }.getType());
                if (commonResponse.getMeta().getCode() == 1000) {
                    informationHintsDialog2 = InformationHintsDialog.getInstance();
                    informationHintsDialog2.setContent("提示");
                    informationHintsDialog2.setHintInformation(commonResponse.getMeta().getMsg());
                    informationHintsDialog2.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
                        @Override
                        public void onConfirmClick() {
                            informationHintsDialog2.dismiss();
                            onBackPressed();
                        }
                    });
                    informationHintsDialog2.show(getFragmentManager(), "InformationHintsDialog2");
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                myProgressDialog.dismiss();
            }
        });
    }

    @Override
    protected void showTakePhoto() {
        // Caps the image total at 9. The picker gets the remaining room; for example, with 4
        // images already chosen it allows 5 more.
        if (imagePaths.size() < 9) {
            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);// 是否显示拍照
            intent.setMaxTotal(9 - imagePaths.size());// 最多选择照片数量
            // Passes the current paths so the picker can show them as already selected.
            intent.setSelectedPaths(imagePaths);// 已选中的照片地址， 用于回显选中状态
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else {
            ToastUtils.show("最多只能添加9张");
        }
    }

    //选择标签回调
    @Override
    public void onSelect(ArrayList<TagModel.TagListBean> tagList) {
        // The picker returns its full list with isSelect flags. That list is kept so the next open
        // shows the same choices, and the selected entries are copied into a new tagSelectList.
        this.tagList = tagList;
        tagSelectList = new ArrayList<>();
        for (int i = 0; i < this.tagList.size(); i++) {
            if (this.tagList.get(i).getIsSelect()) {
                tagSelectList.add(this.tagList.get(i));
            }
        }
        if (secondAddTagItemAdapter == null) {
            secondAddTagItemAdapter = new SecondAddTagItemAdapter(tagSelectList);
            RecyclerViewUtil.initGridScroll(getActivity(), second_add_tag, secondAddTagItemAdapter, 4);
            secondAddTagItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Removing a chip also clears isSelect on the tagList entry with the same id,
                    // so the picker no longer shows it as selected next time.
                    for (int i = 0; i < SecondAddFragment.this.tagList.size(); i++) {
                        if (SecondAddFragment.this.tagList.get(i).getIsSelect() && tagSelectList.get(position).getId() == SecondAddFragment.this.tagList.get(i).getId()) {
                            SecondAddFragment.this.tagList.get(i).setIsSelect(false);
                        }
                    }
                    // The chip is removed by position after the flag is cleared, because the loop
                    // above reads tagSelectList.get(position).
                    tagSelectList.remove(position);
                    secondAddTagItemAdapter.notifyDataSetChanged();
                }
            });
        } else {
            secondAddTagItemAdapter.setNewData(tagSelectList);
        }
    }

    //选择图片返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes expect a string list extra. If the data or the extra is null, the
        // current images are left as they are.
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < paths.size(); i++) {
                        // Returned paths are appended one by one, each only while the list holds 9
                        // or fewer before it is added.
                        if (imagePaths.size() <= 9) {
                            imagePaths.add(paths.get(i));
                        }
                    }
                    secondAddImgItemAdapter.setNewData(imagePaths);
                }
                break;
            case REQUEST_PREVIEW_CODE:
                if (data != null && data.getStringArrayListExtra("preview_result") != null) {
                    // The preview's list replaces imagePaths entirely, so images deleted in the
                    // preview drop out. The adapter is pointed at the new list so drag order and
                    // uploads use it.
                    imagePaths = data.getStringArrayListExtra("preview_result");
                    secondAddImgItemAdapter.setNewData(imagePaths);
                }
                break;
        }
    }

    //返回地址选择
    @Override
    protected void backPoiSearch() {
        // Shows the stored place title again when the search screen is left.
        second_add_address.setText(housingEstate);
    }

    //选择地址回调
    @Override
    public void onSelect(PoiItem poiItem) {
        // Copies the chosen place into the fields that saveRecommend sends: ad name as district,
        // snippet as address, title as housingEstate, and the point's longitude and latitude.
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getSnippet();
        longitude = poiItem.getLatLonPoint().getLongitude();
        latitude = poiItem.getLatLonPoint().getLatitude();
        housingEstate = poiItem.getTitle();
        second_add_address.setText(housingEstate);
    }

    /**
     * Returns true to consume the back press while an upload's progress dialog is showing;
     * otherwise it defers to the base class.
     */
    @Override
    public boolean onBackPressed() {
        //拦截返回键
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            // Cancels and then dismisses the dialog. The request itself is not stopped here.
            myProgressDialog.cancel();
            myProgressDialog.dismiss();
            return true;
        }
        return super.onBackPressed();
    }
}
