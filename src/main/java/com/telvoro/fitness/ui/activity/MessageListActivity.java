/*
 * Shows the logged-in user's messages in a paged list, ten per page. onCreate binds the views,
 * initView sets up load-more, the footer and item clicks, and then page 1 is requested. Each later
 * page comes from the adapter's load-more callback, which raises pageIndex before it calls
 * getMessageList. A page that arrives is reported to the server as read, decides whether the
 * footer offers more or shows the end, and either replaces or extends the adapter data. Tapping a
 * message opens CommentListActivity for that message's dynamic.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.telvoro.fitness.model.MessageListModel;
import com.telvoro.fitness.model.MessageModel;
import com.telvoro.fitness.ui.adapter.MessageListAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.message_list_recycle)
    RecyclerView message_list_recycle;

    /**
     * One-based number of the last page asked for. Load-more raises it before each request, and
     * onPageFailed lowers it again when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // because initView hands message_list_recycle to the adapter.
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        initView();
        // Starts with page 1, so the success handler replaces the adapter data rather than
        // appending to it.
        getMessageList(pageIndex, pageSize);


    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // No EditText ids are handed to the base class; the array is empty.
        return new int[0];
    }

    private void initView() {
        messageListAdapter = new MessageListAdapter(new ArrayList<MessageModel>());
        // Runs when the adapter asks for more rows: it moves to the next page number and requests
        // that page with the same page size.
        messageListAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getMessageList(pageIndex, pageSize);
        }, message_list_recycle);
        // The adapter starts the next request when seven items are left before the end of the
        // list, not only once the last row is shown.
        messageListAdapter.setPreLoadNumber(7);

        messageListAdapter.disableLoadMoreIfNotFullPage();
        RecyclerViewUtil.init(this, message_list_recycle, messageListAdapter);
        // Maps the adapter's loading, failed and ended footer states to the three sub-layouts of
        // view_list_footer.
        messageListAdapter.setLoadMoreView(new LoadMoreView() {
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

            @Override
            protected int getLoadEndViewId() {
                return R.id.list_footer_all_layout;
            }
        });
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageListActivity.this, CommentListActivity.class);
                // The comment screen is opened for the dynamic found in the tapped message's
                // extras, always with Position 0.
                intent.putExtra("DynamicId", messageListAdapter.getData().get(position).getExtrasModel().getDynamicId());
                intent.putExtra("Position", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询消息
     *
     * @param requestPageIndex 页数
     * @param requestPageSize  一页个数
     */
    private void getMessageList(int requestPageIndex, int requestPageSize) {
        RequestParams params = new RequestParams();
        // Every request carries the session token as a header and the logged-in user's id as a
        // form field, so a logged-in user must exist before this runs.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("currentPage", requestPageIndex);
        params.addFormDataPart("pageSize", requestPageSize);
        // model "dynamic" and type 1 limit the query to one kind of message; postMarkRead sends
        // the same model value.
        params.addFormDataPart("model", "dynamic");
        params.addFormDataPart("type", 1);

        HttpRequest.get(API.get_messageList, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // The body is parsed as CommonResponse wrapping a MessageListModel, whose page
                // info holds the total count and the current page's list.
                CommonResponse<MessageListModel> result = Common.getGson().fromJson(data, new TypeToken<CommonResponse<MessageListModel>>() {
                }.getType());
                // Only code 1000 fills the list. Any other code leaves it as it was.
                if (result.getMeta().getCode() == 1000) {
                    //标记消息为已读
                    postMarkRead(result.getData().getPageInfo().getList());
                    // The list is at its end once the pages fetched so far cover the total. With a
                    // total of 25 and size 10, page 2 gives 20 < 25, so more can load; page 3
                    // gives 30 >= 25, so the footer shows the end.
                    if (result.getData().getPageInfo().getTotal() <= (requestPageIndex * requestPageSize)) {
                        messageListAdapter.loadMoreEnd();
                    } else {
                        messageListAdapter.loadMoreComplete();
                    }
                    messageListAdapter.setEnableLoadMore(true);

                    // Page 1 replaces whatever the adapter held, and any later page is appended
                    // after the rows already shown.
                    if (requestPageIndex == 1) {
                        messageListAdapter.setNewData(result.getData().getPageInfo().getList());
                    } else {
                        messageListAdapter.addData(result.getData().getPageInfo().getList());
                    }
                } else {
                    onPageFailed(requestPageIndex);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure takes the same path as a server code other than 1000.
                onPageFailed(requestPageIndex);
            }
        });

    }

    /**
     * A later page that did not come is offered again at the footer, under the same number.
     */
    private void onPageFailed(int requestPageIndex) {
        // A failed first page changes nothing, because there is no footer to retry from and
        // pageIndex is still 1.
        if (requestPageIndex > 1) {
            pageIndex--;
            messageListAdapter.loadMoreFail();
        }
    }

    private void postMarkRead(List<MessageModel> list) {
        if (list != null && list.size() > 0) {
            // Builds a comma-separated id list. For ids 4 and 9 the loop gives "4,9," and the
            // substring removes the last comma to give "4,9". The size check above keeps the
            // substring from running on an empty string.
            String ids = "";
            for (int i = 0; i < list.size(); i++) {
                ids = ids + list.get(i).getId() + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
            RequestParams params = new RequestParams();
            params.addHeader("token", MyApplication.getInstance().getToken());
            params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
            params.addFormDataPart("model", "dynamic");
            params.addFormDataPart("ids", ids);
            // The callback overrides nothing, so the reply is handled only by
            // CommonHttpRequestCallback itself and the list does not change.
            HttpRequest.post(API.post_markAllRead, params, new CommonHttpRequestCallback(getSupportFragmentManager()) {
            });

        }
    }


    @OnClick({R.id.common_head_back})
    public void onViewClicked(View view) {
        // The back button is the only view bound here; it closes the screen.
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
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
}
