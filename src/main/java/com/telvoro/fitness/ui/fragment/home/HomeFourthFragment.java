package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.MessageListModel;
import com.telvoro.fitness.model.MessageModel;
import com.telvoro.fitness.ui.activity.AddDynamicActivity;
import com.telvoro.fitness.ui.activity.MessageListActivity;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.RoundImageView;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telvoro.fitness.http.API;

/**
 * Header screen with the user's avatar, an add-post button, a message banner, and a pager that
 * holds one HomeFourthListFragment of type 0.
 */
public class HomeFourthFragment extends BaseFragment {

    @BindView(R.id.home_fourth_head)
    RoundImageView home_fourth_head;
    @BindView(R.id.home_fourth_add)
    TextView home_fourth_add;
    @BindView(R.id.home_fourth_page)
    NoneScrollViewPager home_fourth_page;
    @BindView(R.id.home_fourth_message_bg)
    LinearLayout home_fourth_message_bg;
    @BindView(R.id.home_fourth_message_head)
    RoundImageView home_fourth_message_head;
    @BindView(R.id.home_fourth_message_num)
    TextView home_fourth_message_num;
    @BindView(R.id.home_fourth_tab)
    CustomizationTab home_fourth_tab;
    Unbinder unbinder;
    private ArrayList<Fragment> pageList;
    HomeFourthListFragment homeFourthListFragment1;
    HomeFourthListFragment homeFourthListFragment2;
    HomeFourthListFragment homeFourthListFragment3;
    private OnHomeFourthFragmentListener onHomeFourthFragmentListener;

    public static HomeFourthFragment getInstance() {
        HomeFourthFragment fragment = new HomeFourthFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnHomeFourthFragmentListener(OnHomeFourthFragmentListener onHomeFourthFragmentListener) {
        this.onHomeFourthFragmentListener = onHomeFourthFragmentListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fourth, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered before initView builds the pager. onDestroyView unregisters it again.
        EventBus.getDefault().register(this);
        initView();
        return view;

    }

    private void initView() {
        pageList = new ArrayList<>();
        homeFourthListFragment1 = HomeFourthListFragment.getInstance(0);
        pageList.add(homeFourthListFragment1);
        // The pager holds a single page, so the offscreen limit and setCurrentItem(0) both refer
        // to that one fragment.
        MyPageAdapter myPageAdapter = new MyPageAdapter(getChildFragmentManager(), pageList);
        home_fourth_page.setAdapter(myPageAdapter);
        home_fourth_page.setOffscreenPageLimit(1);
        home_fourth_page.setCurrentItem(0);
        home_fourth_tab.setViewPager(home_fourth_page);
        // The avatar is loaded only when a logged-in user exists. Otherwise the head view keeps
        // its layout default.
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getLoginUserInfoModel() != null) {
            Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), home_fourth_head);
        }
    }

    @OnClick({R.id.home_fourth_head, R.id.home_fourth_add, R.id.home_fourth_message_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_fourth_head:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.home_fourth_add:
                // Request code 303 is matched in onActivityResult to refresh the list after a post
                // is added.
                startActivityForResult(new Intent(getActivity(), AddDynamicActivity.class), 303);
                break;
            case R.id.home_fourth_message_bg:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list refreshes even when adding the post was
        // cancelled.
        if (requestCode == 303) {
            homeFourthListFragment1.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Events are compared by exact string. "refresh_head" and "refresh_user_info" act only
        // while a user is logged in. All four branches are checked independently.
        if ("2".equals(event)) {
            getMessageList();
        }
        if ("refresh_head".equals(event) && MyApplication.getInstance() != null && MyApplication.getInstance().getLoginUserInfoModel() != null) {
            Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), home_fourth_head);
            homeFourthListFragment1.onRefresh();
        }
        if ("refresh_user_info".equals(event) && MyApplication.getInstance() != null && MyApplication.getInstance().getLoginUserInfoModel() != null) {
            homeFourthListFragment1.onRefresh();
        }
        if ("VideoListRefresh".equals(event)) {
            homeFourthListFragment1.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageList();
    }

    /**
     * Fetches up to 10000 messages in one page, filtered by model "dynamic", type 1 and readFlag
     * 0. Without a logged-in user nothing is requested, as initView loads no avatar then.
     */
    private void getMessageList() {
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", 1);
        params.addFormDataPart("pageSize", 10000);
        params.addFormDataPart("model", "dynamic");
        params.addFormDataPart("type", 1);
        params.addFormDataPart("readFlag", 0);
        HttpRequest.get(API.get_messageList, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                CommonResponse<MessageListModel> commonResponse = Common.getGson().fromJson(response, new TypeToken<CommonResponse<MessageListModel>>() {
                }.getType());
                // Error codes are ignored silently, so the banner and red point keep their
                // previous state.
                if (commonResponse.getMeta().getCode() != 1000) {
                    return;
                }
                if (commonResponse != null && commonResponse.getData() != null
                        && commonResponse.getData().getPageInfo() != null) {
                    // The listener must be set before the first successful response because it is
                    // not null-checked.
                    onHomeFourthFragmentListener.onRedPoint(commonResponse.getData().getPageInfo().getTotal());
                }

                if (commonResponse != null && commonResponse.getData() != null && commonResponse.getData().getPageInfo() != null
                        && commonResponse.getData().getPageInfo().getList() != null
                        && commonResponse.getData().getPageInfo().getList().size() > 0) {
                    // The banner shows the first message's sender avatar and the total count. For
                    // example, a total of 5 gives "5条沟通消息".
                    home_fourth_message_bg.setVisibility(View.VISIBLE);
                    Common.setImageHead(getActivity(), commonResponse.getData().getPageInfo().getList().get(0).getSender().getHeadPic(), home_fourth_message_head);
                    home_fourth_message_num.setText(commonResponse.getData().getPageInfo().getTotal() + "条沟通消息");
                } else {
                    // Hidden when the page info or its list is missing or empty.
                    home_fourth_message_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Also fires from onResume, so becoming visible while resuming can send two requests.
        if (isVisibleToUser) {
            getMessageList();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public interface OnHomeFourthFragmentListener {
        void onRedPoint(int num);
    }
}
