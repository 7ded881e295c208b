/*
 * Shows the details of one teaching point, identified by an id passed in the fragment arguments.
 * Each time the view is created and each time the fragment resumes, initData requests the point
 * from the server. A response with code 1000 is stored in secondListDetailModel, and initView then
 * fills the banner, title, address and two grids from it. The click handlers read the same shared
 * model to open a map, offer phone numbers to dial, or add an editing fragment; taps that come
 * before the first successful response are skipped or answered with a toast.
 */
package com.telvoro.fitness.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.maps2d.model.LatLng;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.SecondListDetailModel;
import com.telvoro.fitness.ui.activity.util.PhotoActivity;
import com.telvoro.fitness.ui.adapter.SecondListDetailHeadItemAdapter;
import com.telvoro.fitness.ui.adapter.SecondListDetailTagItemAdapter;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.telvoro.fitness.util.AMapUtil;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.telvoro.fitness.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class SecondListDetailFragment extends BaseFragment {

    @BindView(R.id.second_list_detail_head)
    RoundImageView second_list_detail_head;
    @BindView(R.id.second_list_detail_name)
    TextView second_list_detail_name;
    @BindView(R.id.second_list_detail_time)
    TextView second_list_detail_time;
    @BindView(R.id.second_list_detail_banner)
    XBanner second_list_detail_banner;
    @BindView(R.id.second_list_detail_title)
    TextView second_list_detail_title;
    @BindView(R.id.second_list_detail_tag)
    RecyclerView second_list_detail_tag;
    @BindView(R.id.second_list_detail_content)
    TextView second_list_detail_content;
    @BindView(R.id.second_list_detail_address)
    TextView second_list_detail_address;
    @BindView(R.id.second_list_detail_head_list_title)
    TextView second_list_detail_head_list_title;
    @BindView(R.id.second_list_detail_head_list)
    RecyclerView second_list_detail_head_list;
    /**
     * Holds the binding made in onCreateView; its unbind clears the bound view fields and the four
     * click listeners.
     */
    Unbinder unbinder;

    /**
     * Read from the "TeachingPointId" argument and sent as the "id" form field; it stays null when
     * the fragment was created without arguments.
     */
    private String teachingPointId;
    /**
     * Null until the first successful response and replaced on every later one, which is why the
     * click handlers check it before use.
     */
    private SecondListDetailModel secondListDetailModel;

    /**
     * Putting the id in the arguments Bundle instead of a field lets it survive when the system
     * recreates the fragment, because onCreate reads it back from there.
     */
    public static SecondListDetailFragment getInstance(String teachingPointId) {
        SecondListDetailFragment fragment = new SecondListDetailFragment();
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
        View view = inflater.inflate(R.layout.fragment_second_list_detail, container, false);
        // Binding must happen before initData, because the response callback ends in initView,
        // which writes into these bound fields.
        unbinder = ButterKnife.bind(SecondListDetailFragment.this, view);
        // onResume calls initData too, so the first display sends two requests; each success
        // rebuilds the whole view from the newest model.
        initData();
        return view;
    }

    /**
     * Builds a GET request with the session token as a header and the logged-in user's id plus the
     * point id as form parts; it expects a logged-in user to be present in MyApplication.
     */
    private void initData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("id", teachingPointId);
        HttpRequest.get(API.get_teachingPoint, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // SecondListDetailModel for the data field instead of a generic map.
                CommonResponse commonResponse = Common.getGson().fromJson(responseInfo, new TypeToken<CommonResponse<SecondListDetailModel>>() {
                }.getType());
                // Only code 1000 counts as success; any other code shows the server's message and
                // leaves the previous model and view untouched.
                if (commonResponse.getMeta().getCode() == 1000) {
                    secondListDetailModel = (SecondListDetailModel) commonResponse.getData();
                    initView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    /**
     * Must run only after secondListDetailModel is set, since every line dereferences it and its
     * teaching point.
     */
    private void initView() {
        initBanner();
        second_list_detail_title.setText(secondListDetailModel.getTeachingPoint().getName());
        second_list_detail_address.setText(secondListDetailModel.getTeachingPoint().getAddress());
        // Tags and contributors use the same grid helper, with 5 passed for tags and 7 for
        // contributors.
        RecyclerViewUtil.initGridScroll(getActivity(), second_list_detail_tag, new SecondListDetailTagItemAdapter(secondListDetailModel.getTeachingPoint().getTypeList()), 5);
        RecyclerViewUtil.initGridScroll(getActivity(), second_list_detail_head_list, new SecondListDetailHeadItemAdapter(secondListDetailModel.getTeachingPoint().getContributionList()), 7);
        // Both branches set visibility explicitly because initView runs again on every refresh, so
        // a list that empties after an earlier load is hidden again.
        if (secondListDetailModel.getTeachingPoint().getContributionList() == null || secondListDetailModel.getTeachingPoint().getContributionList().size() == 0) {
            second_list_detail_head_list_title.setVisibility(View.GONE);
            second_list_detail_head_list.setVisibility(View.GONE);
        } else {
            second_list_detail_head_list_title.setVisibility(View.VISIBLE);
            second_list_detail_head_list.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {
        // The banner spans the full width, and its height is whatever MyApplication.getWidth
        // returns; for example, a value of 1080 gives a MATCH_PARENT by 1080 px banner.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyApplication.getInstance().getWidth());
        // The LinearLayout.LayoutParams copy constructor keeps the width, height and margins of
        // the margin params built above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
        second_list_detail_banner.setLayoutParams(params);
        second_list_detail_banner.setBannerData(secondListDetailModel.getTeachingPoint().getPicList());
        // A null or empty picture list hides the banner, while setBannerData above still receives
        // that same list.
        if (secondListDetailModel.getTeachingPoint().getPicList() != null && secondListDetailModel.getTeachingPoint().getPicList().size() > 0) {
            second_list_detail_banner.setVisibility(View.VISIBLE);
        } else {
            second_list_detail_banner.setVisibility(View.GONE);
        }
        second_list_detail_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The URL is looked up by position in the current model's picture list, not taken
                // from the model argument, so the two must stay in the same order.
                Common.setImage(getActivity(), secondListDetailModel.getTeachingPoint().getPicList().get(position).getXBannerUrl(), imageView);
            }
        });
        second_list_detail_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                intent.putExtra("photoIndex", position);
                // Picture data is passed to the viewer as comma-separated lists
                String imgUrlList = "";
                String isLikeList = "";
                String likeCountList = "";
                String imgIdList = "";
                for (int i = 0; i < secondListDetailModel.getTeachingPoint().getPicList().size(); i++) {
                    imgUrlList += secondListDetailModel.getTeachingPoint().getPicList().get(i).getOriginalUrl() + ",";
                    isLikeList += secondListDetailModel.getTeachingPoint().getPicList().get(i).getIsLike() + ",";
                    likeCountList += secondListDetailModel.getTeachingPoint().getPicList().get(i).getLikeCount() + ",";
                    imgIdList += secondListDetailModel.getTeachingPoint().getPicList().get(i).getId() + ",";
                }
                intent.putExtra("imgUrlList", imgUrlList);
                intent.putExtra("isLikeList", isLikeList);
                intent.putExtra("likeCountList", likeCountList);
                intent.putExtra("imgIdList", imgIdList);
                // The tapped banner image is the shared element, paired with the transition name
                // "CONTENT" for the scene transition into PhotoActivity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AppManager.getAppManager().currentActivity(), Pair.create(view, "CONTENT"));
                // The activity is started from the current activity with request code 10000, so
                // the result goes to that activity's onActivityResult and not to this fragment.
                ActivityCompat.startActivityForResult(AppManager.getAppManager().currentActivity(), intent, 10000, options.toBundle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings the screen back in line with the server after the user
        // returns from another activity.
        initData();
    }

    /**
     * All four clickable views share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.second_list_detail_back, R.id.second_list_detail_more, R.id.second_list_detail_call, R.id.second_list_detail_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_list_detail_address:
                // A tap before the first response has loaded does nothing.
                if (secondListDetailModel == null) {
                    break;
                }
                // The map is opened with the point's name and a LatLng built from the model's lat
                // and lng.
                AMapUtil.startMap(getActivity(), secondListDetailModel.getTeachingPoint().getName(), new LatLng(secondListDetailModel.getTeachingPoint().getLat(), secondListDetailModel.getTeachingPoint().getLng()));
                break;
            case R.id.second_list_detail_back:
                onBackPressed();
                break;
            case R.id.second_list_detail_call:
                // A missing model or an empty telephone field both show the "no number" toast;
                // return and break have the same effect here.
                if (secondListDetailModel == null || Common.isEmpty(secondListDetailModel.getTeachingPoint().getTelphone())) {
                    ToastUtils.show("暂无号码");
                    return;
                }
                // Common.subStr turns the telephone field into the list of numbers shown in the
                // dialog; the selection index refers back into this same list.
                final ArrayList<String> phoneList = Common.subStr(secondListDetailModel.getTeachingPoint().getTelphone());
                BottomPopViewDialog phoneDialog = BottomPopViewDialog.getInstance();
                phoneDialog.setDataList(phoneList);
                phoneDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call; the intent is started from the current activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(index)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }
                });
                phoneDialog.show(getFragmentManager(), "BottomPopViewDialog");
                break;
            case R.id.second_list_detail_more:
                // As for the address, a tap before the first response loads is ignored.
                if (secondListDetailModel == null) {
                    break;
                }
                // The order of these three entries sets the dialog index used below: 0, 1 and 2
                // open SecondAddFragment in modes 1, 2 and 3.
                ArrayList<String> moreItems = new ArrayList<>();
                moreItems.add("添加科目");
                moreItems.add("添加联系电话");
                moreItems.add("添加图片");
                BottomPopViewDialog moreDialog = BottomPopViewDialog.getInstance();
                moreDialog.setDataList(moreItems);
                moreDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        switch (index) {
                            case 0:
                                // Adds the form above the activity's content root, passing the
                                // point id converted to a String, with the same slide animations
                                // this fragment uses.
                                getFragmentManager().beginTransaction().
                                        setCustomAnimations(R.anim.right_in, R.anim.right_out).
                                        add(android.R.id.content, SecondAddFragment.getInstance(1, "" + secondListDetailModel.getTeachingPoint().getId()), "SecondAddFragment").
                                        commit();
                                break;
                            case 1:
                                getFragmentManager().beginTransaction().
                                        setCustomAnimations(R.anim.right_in, R.anim.right_out).
                                        add(android.R.id.content, SecondAddFragment.getInstance(2, "" + secondListDetailModel.getTeachingPoint().getId()), "SecondAddFragment").
                                        commit();
                                break;
                            case 2:
                                getFragmentManager().beginTransaction().
                                        setCustomAnimations(R.anim.right_in, R.anim.right_out).
                                        add(android.R.id.content, SecondAddFragment.getInstance(3, "" + secondListDetailModel.getTeachingPoint().getId()), "SecondAddFragment").
                                        commit();

                                break;
                        }
                    }
                });
                moreDialog.show(getFragmentManager(), "BottomPopViewDialog");
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Removes this fragment with the right-slide animations and reports the back press as
        // handled by returning true.
        getFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.right_in, R.anim.right_out).
                remove(SecondListDetailFragment.this).
                commit();
        return true;
    }
}
