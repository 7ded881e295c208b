/*
 * Shows friend applications page by page in a RecyclerView and lets the user accept or refuse each
 * one. onCreate reads the mode from the "Type" extra, builds the adapter in initView, then asks
 * getData for page 1. Scrolling near the end raises pageIndex and calls getData again, and a
 * failed page lowers it back. Accepting opens AddFriendApplyFragment, which reports back through
 * onApply. Refusing, after a confirm dialog, posts through changeState. Both paths reload every
 * page loaded so far in one request and set RESULT_OK for the caller.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.FriendApplyModel;
import com.telvoro.fitness.ui.adapter.FriendsApplyListItemAdapter;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.ui.fragment.AddFriendApplyFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class FriendsApplyListActivity extends BaseActivity implements FriendsApplyListItemAdapter.OnFriendsApplyListItemAdapterClickListener, AddFriendApplyFragment.OnApplyListener{

    @BindView(R.id.friends_apply_list_recycle)
    RecyclerView friends_apply_list_recycle;
    @BindView(R.id.common_head_title)
    TextView common_head_title;

    /**
     * The adapter receives dataList when it is built. Later reloads assign a new list to this
     * field, and the adapter's own rows come from setNewData/addData.
     */
    FriendsApplyListItemAdapter friendsApplyListItemAdapter;
    List<FriendApplyModel.ListModel> dataList;

    private InformationHintsDialog informationHintsDialog;

    /**
     * 类型：0：新的好友，1：全部申请
     */
    private int type = 0;

    /**
     * pageIndex is the highest page requested so far. Reloads use pageIndex * pageSize as one page
     * size to refetch everything already shown.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_apply_list);
        ButterKnife.bind(this);
        // A missing extra falls back to 0, the "new friends" mode.
        type = getIntent().getIntExtra("Type",0);
        initView();
        getData(pageIndex,pageSize);
    }

    /**
     * Sends the user id, page number, page size and mode in a GET request. The callback is created
     * per call, so requestPageIndex tells the first page apart from load-more pages.
     */
    private void getData(int requestPageIndex,int requestPageSize){
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken() );
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("currentPage", requestPageIndex );
        requestParams.addFormDataPart("pageSize", requestPageSize );
        requestParams.addFormDataPart("type", type );
        HttpRequest.get(API.get_listFriendApplication, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()){
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                CommonResponse<FriendApplyModel> commonResponse = Common.getGson().fromJson(response,new TypeToken<CommonResponse<FriendApplyModel>>(){}.getType());
                if(commonResponse.getMeta().getCode() == 1000){
                    // The end check always uses the field values, not the requested ones. For
                    // example, with total 23 and pageSize 10, page 1 gives 23 <= 10 false (more to
                    // load), and page 3 gives 23 <= 30 true (end footer). A reload with getData(1,
                    // 30) checks against that same 30.
                    if(commonResponse.getData().getPageInfo().getTotal() <= pageIndex * pageSize){
                        friendsApplyListItemAdapter.loadMoreEnd();
                    }else {
                        friendsApplyListItemAdapter.loadMoreComplete();
                    }
                    friendsApplyListItemAdapter.setEnableLoadMore(true);
                    dataList.addAll(commonResponse.getData().getPageInfo().getList());
                    // Page 1 replaces the rows, which also covers reloads after a state change.
                    // Later pages are appended below the existing rows.
                    if(requestPageIndex == 1){
                        friendsApplyListItemAdapter.setNewData(commonResponse.getData().getPageInfo().getList());
                    }else {
                        friendsApplyListItemAdapter.addData(commonResponse.getData().getPageInfo().getList());
                    }
                }else {
                    // Any meta code other than 1000 shows the server's message, and the rows are
                    // left unchanged; a later page is offered again at the footer, under its number.
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    if(requestPageIndex > 1){
                        pageIndex --;
                        friendsApplyListItemAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Only load-more requests roll back. A failed first page leaves pageIndex at 1 and
                // marks no footer as failed.
                if(requestPageIndex > 1){
                    pageIndex --;
                    friendsApplyListItemAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{};
    }

    private void initView() {
        dataList = new ArrayList<>();
        // The title text follows the mode: 0 shows the new-friends title, any other value shows
        // the all-applications title.
        if(type == 0) {
            common_head_title.setText("新的好友");
        }else {
            common_head_title.setText("全部申请");
        }
        // The adapter also gets this activity as its click listener and the mode, so it can show
        // per-mode rows and a footer.
        friendsApplyListItemAdapter = new FriendsApplyListItemAdapter(dataList,this,type);
        friendsApplyListItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is incremented before the request. The failure paths in getData
                // decrement it so the same page is asked for again.
                pageIndex ++;
                getData(pageIndex,pageSize);
            }
        }, friends_apply_list_recycle);
        // Per the adapter library, this starts loading when 7 rows remain before the end of the
        // list.
        friendsApplyListItemAdapter.setPreLoadNumber(7);
        friendsApplyListItemAdapter.disableLoadMoreIfNotFullPage();
        friendsApplyListItemAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_list_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.list_footer_load_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_false_layout;
            }

            // The end footer layout differs by mode: type 0 shows list_footer_all_layout2, and
            // other modes show list_footer_all_layout.
            @Override
            protected int getLoadEndViewId() {
                if(type == 0) {
                    return R.id.list_footer_all_layout2;
                }
                return R.id.list_footer_all_layout;
            }
        });
        RecyclerViewUtil.initNoDecoration(this,friends_apply_list_recycle,friendsApplyListItemAdapter);
    }

    @OnClick({R.id.common_head_back})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if(viewId == R.id.common_head_back){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 同意申请
     */
    @Override
    public void onAgreeClick(FriendApplyModel.ListModel item) {
        // Opens the accept form as a fragment over the whole content area, passing 1, the
        // application id as text and the sender's name. Its result comes back through onApply.
        AddFriendApplyFragment addFriendApplyFragment = AddFriendApplyFragment.getInstance(1,item.getId()+"",item.getSender().getName());
        addFriendApplyFragment.setOnApplyListener(this);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in,
                R.anim.right_out).add(android.R.id.content,addFriendApplyFragment,"AddFriendApplyFragment").commit();
    }

    /**
     * 拒绝申请
     */
    @Override
    public void onRefuseClick(FriendApplyModel.ListModel item) {
        // The dialog is kept in a field so its confirm and cancel callbacks can dismiss it.
        informationHintsDialog = InformationHintsDialog.getInstance();
        informationHintsDialog.setContent("提示");
        informationHintsDialog.setHintInformation("确定要拒绝吗?");
        informationHintsDialog.setConfirmOnclickListener("确定", new InformationHintsDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Posts state 2 for this application's id, and then closes the dialog whatever the
                // request outcome.
                changeState(item.getId()+"",2);
                informationHintsDialog.dismiss();
            }
        });
        informationHintsDialog.setCancelOnclickListener("取消", new InformationHintsDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                informationHintsDialog.dismiss();
            }
        });
        informationHintsDialog.show(getSupportFragmentManager(),"InformationHintsDialog");
    }

    /**
     * 点击底部查看更多跳转
     */
    @Override
    public void onFooterClick() {
        // Opens a second copy of this screen in mode 1 (all applications). This screen stays
        // underneath.
        Intent intent = new Intent(this,FriendsApplyListActivity.class);
        intent.putExtra("Type",1);
        startActivity(intent);
    }

    /**
     * 更改状态
     */
    private void changeState(String id,int state){
        // Shows the server message on every reply. Only meta code 1000 triggers the reload and the
        // result flag.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken() );
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        requestParams.addFormDataPart("id",id);
        requestParams.addFormDataPart("state",state);
        HttpRequest.post(API.post_changeState, requestParams, new CommonHttpRequestCallback(getSupportFragmentManager()){
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                CommonResponse commonResponse = Common.getGson().fromJson(response,new TypeToken<CommonResponse>(){}.getType());
                ToastUtils.show(commonResponse.getMeta().getMsg());
                if(commonResponse.getMeta().getCode() == 1000){
                    // Refetches from page 1 with a size covering every page loaded so far. For
                    // example, at pageIndex 3 it requests 30 rows. setNewData then replaces the
                    // rows, and pageIndex stays where it was.
                    dataList = new ArrayList<>();
                    getData(1,pageIndex * pageSize);
                    setResult(RESULT_OK);
                }
            }
        });
    }

    @Override
    public void onApply() {
        // Does the same full reload as after a state change, and tells the caller too.
        dataList = new ArrayList<>();
        getData(1,pageIndex * pageSize);
        setResult(RESULT_OK);
    }
}
