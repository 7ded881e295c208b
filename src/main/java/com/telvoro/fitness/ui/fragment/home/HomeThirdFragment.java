/*
 * Builds the home tab around five list pages in a ViewPager that the user cannot swipe. A
 * horizontal tag strip and a CustomizationTab both select the page. The tag strip exists only when
 * a user is logged in. A banner shows pending friend requests; it is loaded on resume, when the
 * tab becomes visible and on a "1" event. A popup holds six buttons. Each button's listener keeps
 * this fragment and reads its popupWindow field to close the popup after acting. EventBus string
 * events refresh the avatar, the pages and the tag titles.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.FriendApplyModel;
import com.telvoro.fitness.model.ThirdTabModel;
import com.telvoro.fitness.ui.activity.FriendsApplyListActivity;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;
import com.telvoro.fitness.ui.activity.ScanCodeActivity;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.ui.adapter.ThirdTabListItemAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.CenterLayoutManager;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.RoundImageView;
import com.telvoro.fitness.view.Solve7PopupWindow;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telvoro.fitness.http.API;

/**
 * Home tab with five list pages, a horizontal tag strip that selects the page, a friend-request
 * banner and an add-people popup. It registers with EventBus in onCreateView and unregisters in
 * onDestroyView.
 */
public class HomeThirdFragment extends BaseFragment {

    public static HomeThirdFragment getInstance() {
        // The bundle is empty, so every instance starts with the same arguments.
        HomeThirdFragment fragment = new HomeThirdFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @BindView(R.id.home_third_head)
    RoundImageView home_third_head;
    @BindView(R.id.home_third_add)
    TextView home_third_add;
    @BindView(R.id.home_third_message_bg)
    LinearLayout home_third_message_bg;
    @BindView(R.id.home_third_message_head)
    RoundImageView home_third_message_head;
    @BindView(R.id.home_third_message_num)
    TextView home_third_message_num;
    @BindView(R.id.home_third_tab)
    CustomizationTab home_third_tab;
    @BindView(R.id.home_third_page)
    NoneScrollViewPager home_third_page;
    @BindView(R.id.home_third_tab_list)
    RecyclerView home_third_tab_list;
    Unbinder unbinder;

    HomeThirdListFragment homeThirdListFragment1, homeThirdListFragment2, homeThirdListFragment4, homeThirdListFragment5;
    HomeThirdListFragment2 homeThirdListFragment3;
    private ArrayList<Fragment> pageList;

    List<ThirdTabModel> tagList;
    ThirdTabListItemAdapter thirdTabListItemAdapter;
    CenterLayoutManager centerLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_third, container, false);
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        pageList = new ArrayList<>();
        // Argument values do not follow page position: the fourth page is built with 4 and the
        // fifth with 3. The third page uses the other list class, HomeThirdListFragment2.
        homeThirdListFragment1 = HomeThirdListFragment.getInstance(0);
        homeThirdListFragment2 = HomeThirdListFragment.getInstance(1);
        homeThirdListFragment3 = HomeThirdListFragment2.getInstance(2);
        homeThirdListFragment4 = HomeThirdListFragment.getInstance(4);
        homeThirdListFragment5 = HomeThirdListFragment.getInstance(3);


        // Pages are added in the same order as the five tags below. The tag click handler passes
        // the tag position straight to setCurrentItem, so tag i always shows page i.
        pageList.add(homeThirdListFragment1);
        pageList.add(homeThirdListFragment2);
        pageList.add(homeThirdListFragment3);
        pageList.add(homeThirdListFragment4);
        pageList.add(homeThirdListFragment5);

        MyPageAdapter pageAdapter = new MyPageAdapter(getChildFragmentManager(), pageList);
        home_third_page.setAdapter(pageAdapter);
        // A limit of 5 is at least the four other pages, so no page is destroyed on switching and
        // each keeps its loaded list.
        home_third_page.setOffscreenPageLimit(5);
        home_third_page.setCurrentItem(0);
        home_third_tab.setViewPager(home_third_page);
        // Without a logged-in user, tagList stays null and the method returns here. The strip then
        // gets no adapter or click listener, and the header avatar is not set.
        if (null != MyApplication.getInstance() && null != MyApplication.getInstance().getLoginUserInfoModel()) {
            tagList = new ArrayList<>();
            // Only the first tag starts selected, which matches setCurrentItem(0) above. The
            // second title joins the user's housing estate name with a fixed suffix.
            tagList.add(new ThirdTabModel("全部", true));
            tagList.add(new ThirdTabModel(MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate() + "家长", false));
            tagList.add(new ThirdTabModel("同学家长", false));
            tagList.add(new ThirdTabModel("好友家长", false));
            tagList.add(new ThirdTabModel("培训班老师", false));
        } else {
            return;
        }

        thirdTabListItemAdapter = new ThirdTabListItemAdapter(tagList);
        home_third_tab_list.setAdapter(thirdTabListItemAdapter);
        centerLayoutManager = new CenterLayoutManager(getActivity());
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_third_tab_list.setLayoutManager(centerLayoutManager);
        thirdTabListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is kept in the models: all five are cleared and then the tapped one is
                // set, so exactly one tag is selected after each tap. setNewData redraws the strip
                // from the updated list.
                for (int i = 0; i < tagList.size(); i++) {
                    tagList.get(i).setIsSelect(false);
                }
                tagList.get(position).setIsSelect(true);
                thirdTabListItemAdapter.setNewData(tagList);
                home_third_page.setCurrentItem(position);
                // The extra value passed is the height of the tapped item's view, as found by
                // findViewByPosition; the scroll itself is done by CenterLayoutManager.
                centerLayoutManager.smoothScrollToPosition(home_third_tab_list,
                        new RecyclerView.State(), position, centerLayoutManager.findViewByPosition(position).getHeight());
            }
        });

        // This repeats the login check so the avatar is loaded from the same user model that named
        // the second tag.
        if (null != MyApplication.getInstance() && null != MyApplication.getInstance().getLoginUserInfoModel()) {
            Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), home_third_head);
        }
    }

    @OnClick({R.id.home_third_message_bg, R.id.home_third_head, R.id.home_third_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_third_message_bg:
                // Type 0 goes to FriendsApplyListActivity. Request code 789 is the one
                // onActivityResult checks before refreshing all five pages.
                Intent intent = new Intent(getActivity(), FriendsApplyListActivity.class);
                intent.putExtra("Type", 0);
                startActivityForResult(intent, 789);
                break;
            case R.id.home_third_head:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.home_third_add:
                showPopupWindow();
                break;
        }
    }

    Solve7PopupWindow popupWindow;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void showPopupWindow() {
        // The popup and its listeners are built once and reused, so later taps only show it again.
        // Every listener holds this fragment and reads popupWindow when dismissing, so they must
        // be attached only after the field is assigned.
        if (popupWindow == null) {
            final View parentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_add_people, new LinearLayout(getActivity()));
            // The width is a 197/375 share of the width reported by MyApplication, multiplied
            // first so integer division loses less. Example: 750 gives 750 * 197 / 375 = 394. The
            // height is fixed at 800.
            popupWindow = new Solve7PopupWindow(parentView, MyApplication.getInstance().getWidth() * 197 / 375, 800);
            popupWindow.setContentView(parentView);
            parentView.findViewById(R.id.pop_add_people_bg).setOnClickListener(new PopupDismissClickListener(this));
            parentView.findViewById(R.id.pop_btn1).setOnClickListener(new AddFriendType1ClickListener(this));
            parentView.findViewById(R.id.pop_btn2).setOnClickListener(new TakePhotoClickListener(this));
            parentView.findViewById(R.id.pop_btn3).setOnClickListener(new CodeFragmentClickListener(this));
            parentView.findViewById(R.id.pop_btn4).setOnClickListener(new InvitationCodeFragmentClickListener(this));
            parentView.findViewById(R.id.pop_btn5).setOnClickListener(new AddFriendType2ClickListener(this));
            popupWindow.setOutsideTouchable(true);
            // A non-null background together with outside touch and focus lets a touch outside the
            // popup, or the back key, close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }
        // The popup is anchored under the add button each time it opens.
        popupWindow.showAsDropDown(home_third_add);

    }

    @Override
    protected void showTakePhoto() {
        // Called through the BaseFragment hook; here it only opens ScanCodeActivity.
        startActivity(new Intent(getActivity(), ScanCodeActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The request list is fetched each time the tab becomes visible to the user. On hidden,
        // nothing is done.
        if (isVisibleToUser) {
            getListFriendApplication();
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the handler can change views directly.
     * Only String events reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // "1" only refetches the friend-request banner; the pages are left as they are.
        if (msg.equals("1")) {
            //获取好友申请
            getListFriendApplication();
        }
        // "refresh_head" reloads the header avatar and makes all five pages reload. It needs a
        // logged-in user, because the avatar comes from the user model.
        if (msg.equals("refresh_head")) {
            if (null != MyApplication.getInstance() && null != MyApplication.getInstance().getLoginUserInfoModel()) {
                Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), home_third_head);
                homeThirdListFragment1.onRefresh();
                homeThirdListFragment2.onRefresh();
                homeThirdListFragment3.onRefresh();
                homeThirdListFragment4.onRefresh();
                homeThirdListFragment5.onRefresh();
            } else {
                return;
            }
        }
        if (msg.equals("refresh_user_info")) {
            if (null != MyApplication.getInstance() && null != MyApplication.getInstance().getLoginUserInfoModel()) {
                Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), home_third_head);
                homeThirdListFragment1.onRefresh();
                homeThirdListFragment2.onRefresh();
                homeThirdListFragment3.onRefresh();
                homeThirdListFragment4.onRefresh();
                homeThirdListFragment5.onRefresh();
                // The new titles are built in the same order as tagList and the pages. Only the
                // second title depends on user data, so only tag 1 is renamed and redrawn with
                // notifyItemChanged(1).
                String[] titles = new String[]{"全部", MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate() + "家长", "同学家长", "好友家长", "培训班老师"};
                home_third_tab.setTitles(titles);
                tagList.get(1).setTitle(MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate() + "家长");
                thirdTabListItemAdapter.notifyItemChanged(1);
            } else {
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with register in onCreateView. EventBus throws if the same subscriber
        // registers twice, so it runs with each view's end, before a new view is created.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Without a logged-in user nothing is requested, as initView builds no strip then. A page size
     * of 10000 fetches everything in one page, so the banner count is the total of pending
     * requests.
     */
    private void getListFriendApplication() {
        // Returning early also keeps getUser() from being called on a missing login model.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        // The token goes in a header, and the user id, paging values and type 0 go as form parts
        // of the GET request.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", 1);
        params.addFormDataPart("pageSize", 10000);
        params.addFormDataPart("type", 0);
        HttpRequest.get(API.get_listFriendApplication, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String json) {
                super.onSuccess(json);
                CommonResponse<FriendApplyModel> response = Common.getGson().fromJson(json, new TypeToken<CommonResponse<FriendApplyModel>>() {
                }.getType());
                // Any meta code other than 1000 leaves the banner exactly as it was, whether shown
                // or hidden.
                if (null != response && response.getMeta().getCode() == 1000) {
                    if (null != response && null != response.getData() && null != response.getData().getPageInfo() && null != response.getData()
                            .getPageInfo().getList() && response.getData().getPageInfo().getList().size() > 0) {
                        // The banner shows the sender avatar of the first request and the total
                        // count of requests; three requests give "3" followed by the fixed label
                        // text. An empty or missing list hides the banner.
                        home_third_message_bg.setVisibility(View.VISIBLE);
                        Common.setImageHead(getActivity(), response.getData().getPageInfo().getList().get(0).getSender().getHeadPic(), home_third_message_head);
                        home_third_message_num.setText(response.getData().getPageInfo().getList().size() + "条好友申请");
                    } else {
                        home_third_message_bg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this refreshes the banner each time the fragment
        // resumes, for example after returning from the friend-request list.
        getListFriendApplication();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 789 reloads the pages; a cancelled return and any
        // other request code change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 789:
                    homeThirdListFragment1.onRefresh();
                    homeThirdListFragment2.onRefresh();
                    homeThirdListFragment3.onRefresh();
                    homeThirdListFragment4.onRefresh();
                    homeThirdListFragment5.onRefresh();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
