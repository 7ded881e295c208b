/*
 * Shows a paged list from API.get_list, filtered by a location scope and an optional category, and
 * reacts to the adapter's phone, more and image clicks. getData builds each request from the
 * shared pageIndex, pageSize, type and typeSelect fields. The adapter's load-more listener
 * advances pageIndex before each fetch, and failures move it back. A response for page 1 replaces
 * the adapter data, and later pages are appended. onResume refetches every row already shown in a
 * single request, and the parent is told through OnRefreshFinishListener when a tab-change refresh
 * lands or the photo screen returns.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.ui.activity.util.PhotoActivity;
import com.telvoro.fitness.ui.adapter.HomeSecondListAdapter;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.telvoro.fitness.ui.fragment.SecondAddFragment;
import com.telvoro.fitness.ui.fragment.SecondAddPhoneFragment;
import com.telvoro.fitness.ui.fragment.SecondAddTagFragment;
import com.telvoro.fitness.ui.fragment.SecondListDetailFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

/**
 * The adapter calls back into this fragment for phone, "more" and image taps on a row.
 */
public class HomeSecondListFragment3 extends BaseFragment implements HomeSecondListAdapter.OnHomeSecondListAdapterClickListener {
    @BindView(R.id.home_second_list3_recycle)
    RecyclerView home_second_list3_recycle;
    Unbinder unbinder;
    /**
     * Set from the "Type" argument in onCreate; getData uses it to pick which location field, if
     * any, goes into the request.
     */
    private int type=0;//刷新类型（0初始化，1，城市，2区域，3小区，4附近）
    /**
     * Last page requested: load-more increments it, a failed later page decrements it, and both
     * refresh methods reset it to 1.
     */
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Sent as the "type" form field only when it is not empty, so an empty value lists every
     * category.
     */
    private String typeSelect="";
    HomeSecondListAdapter homeSecondListAdapter;
    /**
     * Set only by onListRefreshAndChangeTab and cleared after the next successful page-1 response
     * has called onRefreshFinish.
     */
    private boolean isTabChange=false;//是否是在切换Tab状态
    /**
     * The type travels in the arguments Bundle under "Type", and onCreate reads it back from
     * there.
     */
    public static HomeSecondListFragment3 getInstance(int type){
        HomeSecondListFragment3 homeSecondListFragment =new HomeSecondListFragment3();
        Bundle bundle=new Bundle();
        bundle.putInt("Type",type);
        homeSecondListFragment.setArguments(bundle);
        return homeSecondListFragment;

    }

    public String getTypeSelect() {
        return typeSelect;
    }

    public void setTypeSelect(String typeSelect) {
        this.typeSelect = typeSelect;
    }

    /**
     * Optional, but onActivityResult calls it without a null check when request code 10000
     * returns.
     */
    OnRefreshFinishListener onRefreshFinishListener;

    public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
        this.onRefreshFinishListener = onRefreshFinishListener;
    }

    /**
     * onRefreshFinish fires after a tab-change refresh succeeds; onRefreshStar fires when the
     * photo screen started by onImgClick returns.
     */
    public interface OnRefreshFinishListener{
        public void onRefreshFinish();
        public void onRefreshStar();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A Bundle without the key gives 1 (city). With no arguments at all the field keeps 0,
            // which sends no location filter.
            type = getArguments().getInt("Type",1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_second_list3,container,false);
        unbinder= ButterKnife.bind(this,view);
        initView();
        // Page 1 is requested at once. backLocation and backLocationFail request it again whenever
        // BaseFragment calls them, so the list can load twice, the second time with location
        // fields filled in.
        requestTakeLocation();
        getData(pageIndex,pageSize);
        return view;
    }

    @Override
    protected void backLocation() {
        getData(pageIndex,pageSize);

    }

    @Override
    protected void backLocationFail() {
        getData(pageIndex,pageSize);

    }

    /**
     * The load-more listener, footer views, layout and item clicks must all be set up before
     * getData delivers its first response into the adapter.
     */
    private void initView() {
        homeSecondListAdapter=new HomeSecondListAdapter(new ArrayList<>(),this);
        homeSecondListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request; getData's failure paths undo
                // this so the same page can be retried.
                pageIndex++;
                getData(pageIndex,pageSize);

            }
        },home_second_list3_recycle);
        // Load-more fires when the list is scrolled to within 5 items of its end, not only at the
        // very last row.
        homeSecondListAdapter.setPreLoadNumber(5);
        // If the first page does not fill the screen, load-more stays off until a successful
        // response calls setEnableLoadMore(true).
        homeSecondListAdapter.disableLoadMoreIfNotFullPage();
        // Each of the adapter's footer states (loading, all loaded, failed) maps to its own view
        // in view_list_footer.
        homeSecondListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_list_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.list_footer_all_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.list_footer_false_layout;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.list_footer_load_layout;
            }
        });
        RecyclerViewUtil.initNoDecoration(getActivity(), home_second_list3_recycle, homeSecondListAdapter);
        // The detail screen is added on top of the current activity's content view and is keyed by
        // the tapped row's id as a string.
        homeSecondListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情跳转
                ((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, SecondListDetailFragment.getInstance(""+homeSecondListAdapter.getData().get(position).getId()),"SecondListDetailFragment").commit();

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {}
    }

    @Override
    public void onCallPhoneClick(int position) {
        // Common.subStr turns the row's phone field into the list offered in the dialog; an empty
        // field only shows a toast.
        if(!Common.isEmpty(homeSecondListAdapter.getData().get(position).getTelphone())){
            final ArrayList phoneList= Common.subStr(homeSecondListAdapter.getData().get(position).getTelphone());
            BottomPopViewDialog bottomPopViewDialog=BottomPopViewDialog.getInstance();
            bottomPopViewDialog.setDataList(phoneList);
            bottomPopViewDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
                @Override
                public void onSelect(int position) {
                    //打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(position)));
                    // ACTION_DIAL only opens the dialer with the number filled in; the new-task
                    // flag lets it start from whatever activity AppManager reports as current.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppManager.getAppManager().currentActivity().startActivity(intent);

                }
            });
            bottomPopViewDialog.show(((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager(), "BottomPopViewDialog");
        }else{
            ToastUtils.show("暂无号码");
        }
    }

    @Override
    public void onMoreClick(int position, SencodListItemModel.PageInfoListBean item) {

        // The order of these labels must match the switch cases below: 0 tags, 1 phone, 2
        // pictures.
        ArrayList<String> dataList=new ArrayList<>();
        dataList.add("添加学习环境科目");
        dataList.add("添加联系电话");
        dataList.add("添加图片");
        BottomPopViewDialog bottomPopViewDialog=BottomPopViewDialog.getInstance();
        bottomPopViewDialog.setDataList(dataList);
        bottomPopViewDialog.setItemData(item);
        bottomPopViewDialog.setOnBottomPopViewDialogSelectListener(new BottomPopViewDialog.OnBottomPopViewDialogSelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position){
                    // All three choices add their screen over the current activity's content with
                    // the row id as a string and the same "SecondAddFragment" tag.
                    case 0:
                        ((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, SecondAddTagFragment.getInstance(item.getId()+""),"SecondAddFragment").commit();
                        break;
                    case 1:
                        ((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, SecondAddPhoneFragment.getInstance(item.getId()+""),"SecondAddFragment").commit();
                        break;
                    case 2:
                        ((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, SecondAddFragment.getInstance(3,item.getId()+""),"SecondAddFragment").commit();

                        break;
                }
            }
        });
        bottomPopViewDialog.show(((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager(), "BottomPopViewDialog");

    }

    @Override
    public void onImgClick(ImageView itemImg, int position, SencodListItemModel.PageInfoListBean item) {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        intent.putExtra("photoIndex",position);
        //传递当前图片的url列表
        String imgUrlList="";
        String isLikeList="";
        String likeCountList="";
        String imgIdList="";
        // Builds four parallel comma-joined strings whose i-th entries describe the same picture,
        // each ending in a comma: two pictures give "u1,u2,". An empty picture list sends empty
        // strings.
        for(int i=0;i<item.getPicList().size();i++){
            imgUrlList+= item.getPicList().get(i).getOriginalUrl()+",";
            isLikeList+= item.getPicList().get(i).getIsLike()+",";
            likeCountList+= item.getPicList().get(i).getLikeCount()+",";
            imgIdList+= item.getPicList().get(i).getId()+",";
        }
        intent.putExtra("imgUrlList",imgUrlList);
        intent.putExtra("isLikeList",isLikeList);
        intent.putExtra("likeCountList",likeCountList);
        intent.putExtra("imgIdList",imgIdList);
        ActivityOptionsCompat optionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation( AppManager.getAppManager().currentActivity(), new Pair<View, String>(itemImg, "CONTENT"));
        // Started from this fragment, so request code 10000 comes back to its onActivityResult.
        startActivityForResult(intent,10000,optionsCompat.toBundle());
    }

    /**
     * 获取列表数据
     * @param pageIndex
     * @param pageSize
     */
    private void getData(final int pageIndex, int pageSize) {
        // Without a logged-in user nothing is requested, and the load-more footer is left in
        // whatever state it was in.
        if (MyApplication.getInstance() == null || MyApplication.getInstance().getLoginUserInfoModel() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);
        // The user id, page number and page size are sent on every request, whatever the location
        // type.
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Type 0 falls through with no location filter. The others send BaseFragment's location fields.
        switch (type) {
            case 1:
                params.addFormDataPart("city", city);
                break;
            case 2:
                params.addFormDataPart("district", district);
                break;
            case 3:
                params.addFormDataPart("housingEstate", housingEstate);
                break;
            case 4:
                params.addFormDataPart("lng", longitude);
                params.addFormDataPart("lat", latitude);
                break;
        }
        if(!Common.isEmpty(typeSelect)){
            params.addFormDataPart("type", typeSelect);
        }
        params.addFormDataPart("dataLimit","1");

        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());

        HttpRequest.get(API.get_list, params, new CommonHttpRequestCallback(((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                CommonResponse<SencodListItemModel> commonResponse = Common.getGson().fromJson(data,
                        new TypeToken<CommonResponse<SencodListItemModel>>() {
                        }.getType());
                // Only meta code 1000 counts as success; any other code shows the server's
                // message.
                if (commonResponse.getMeta().getCode() == 1000) {
                    // Uses the fields, not the parameters: with total 23 and page size 10, page 2
                    // gives 23 <= 20, false, so more can load; page 3 gives 23 <= 30, so the
                    // footer shows all loaded.
                    if (commonResponse.getData().getPageInfo().getTotal() <= HomeSecondListFragment3.this.pageIndex * HomeSecondListFragment3.this.pageSize) {
                        homeSecondListAdapter.loadMoreEnd();
                    } else {
                        homeSecondListAdapter.loadMoreComplete();
                    }
                    // Re-enables load-more after every success, which undoes
                    // disableLoadMoreIfNotFullPage once data arrives.
                    homeSecondListAdapter.setEnableLoadMore(true);
                    // The captured parameter decides replace or append. onResume passes 1, so its
                    // larger request replaces the list instead of adding to it.
                    if (pageIndex == 1) {
                        if(onRefreshFinishListener!=null&&isTabChange){
                            onRefreshFinishListener.onRefreshFinish();
                            isTabChange=false;
                        }
                        homeSecondListAdapter.setNewData(commonResponse.getData().getPageInfo().getList());
                    } else {
                        homeSecondListAdapter.addData(commonResponse.getData().getPageInfo().getList());
                    }


                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                    // Page 1 errors leave pageIndex at 1, so only a later page gets the rollback
                    // and the retry footer.
                    if (pageIndex > 1) {
                        HomeSecondListFragment3.this.pageIndex = pageIndex - 1;
                        homeSecondListAdapter.loadMoreFail();
                    }
                }

            }

            // A next page that failed, here or with an error code above, puts the page count back
            // and marks the footer failed, so a tap on it asks for the same page again.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (pageIndex > 1) {
                    HomeSecondListFragment3.this.pageIndex = pageIndex - 1;
                    homeSecondListAdapter.loadMoreFail();
                }
            }

        });
    }

    /**
     * Resets to page 1, so the response replaces the list and the load-more paging starts again
     * from the top.
     */
    public void onListRefresh() {
        pageIndex=1;
        getData(pageIndex,pageSize);
    }

    /**
     * Same as onListRefresh, but the page-1 success also calls onRefreshFinish.
     */
    public void onListRefreshAndChangeTab(){
        pageIndex=1;
        isTabChange=true;
        getData(pageIndex,pageSize);
    }

    @Override
    public void onResume() {
        // Asks for page 1 with size pageIndex times pageSize, so with 3 pages of 10 shown, one
        // request for 30 rows replaces the list and pageIndex stays 3.
        super.onResume();
        //重新加载已显示的全部数据
        getData(1,pageIndex*pageSize);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the photo screen started in onImgClick triggers onRefreshStar; the
        // result code and data are ignored.
        if(requestCode==10000){
            onRefreshFinishListener.onRefreshStar();

        }

    }
}
