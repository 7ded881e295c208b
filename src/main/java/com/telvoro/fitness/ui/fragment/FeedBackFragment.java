/*
 * Feedback form where the user types a description, attaches up to nine photos in a draggable
 * grid, and sends both as one multipart request from the header button. imagePaths is the shared
 * list behind the grid: it holds the chosen file paths and, while fewer than nine are held, one
 * trailing empty string that renders as the add slot. Tapping the slot calls requestTakePhoto, and
 * showTakePhoto, which this class overrides, opens the picker. Tapping a photo opens the preview,
 * and onActivityResult rebuilds the list from either screen's result and hands it back to the
 * adapter. feedback checks the text, uploads, shows a progress dialog when photos are attached,
 * and closes the screen when the server answers with code 1000.
 */
package com.telvoro.fitness.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.ui.adapter.SecondAddImgItemAdapter;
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
 * 建议与反馈
 */
public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.common_head_btn)
    TextView common_head_btn;
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.feedback_photo)
    RecyclerView feedback_photo;

    /**
     * Paths shown in the grid, in order. An empty string marks the add slot and is expected only
     * as the last entry.
     */
    private ArrayList<String> imagePaths;
    private SecondAddImgItemAdapter secondAddImgItemAdapter;
    /**
     * Upload progress dialog. It is created only by a submission that carries photos, and the
     * request callbacks update it only while it is non-null.
     */
    private ProgressDialog myProgressDialog;
    /**
     * Request codes that let onActivityResult tell picker results apart from preview results.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    Unbinder unbinder;

    public static FeedBackFragment getInstance() {
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        common_head_title.setText("建议与反馈");
        common_head_btn.setVisibility(View.VISIBLE);

        // Starts with just the add slot, so an empty form shows one tappable cell.
        imagePaths = new ArrayList<String>();
        imagePaths.add("");

        secondAddImgItemAdapter = new SecondAddImgItemAdapter(imagePaths);
        RecyclerViewUtil.initGridScroll(getActivity(), feedback_photo, secondAddImgItemAdapter, 3);
        secondAddImgItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the empty add slot requests a photo; any other position opens the preview
                // at that index.
                if (Common.isEmpty(imagePaths.get(position))) {
                    requestTakePhoto();
                } else {
                    // Drops the trailing add slot so the preview receives only real paths while
                    // position still points at the same photo. The slot is appended again when
                    // onActivityResult handles a preview_result list.
                    if (Common.isEmpty(imagePaths.get(imagePaths.size() - 1)))
                        imagePaths.remove(imagePaths.size() - 1);
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });

        // Drag reordering: the callback moves items through the adapter, the handle view
        // second_add_imt_item_view starts a drag, and true asks the library to start dragging on a
        // long press of that view.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(secondAddImgItemAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(feedback_photo);
        secondAddImgItemAdapter.enableDragItem(itemTouchHelper, R.id.second_add_imt_item_view, true);
        secondAddImgItemAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });
    }

    @OnClick({
            R.id.common_head_btn,
            R.id.common_head_back,
    })
    public void onViewClicked(View view) {
        // Both header controls route here. The back control leaves through BaseFragment's
        // onBackPressed, and the header button submits the form.
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.common_head_btn:
                feedback();
                break;
        }
    }

    private void feedback() {
        // Blank text stops the request with a prompt toast; attached photos alone are not enough
        // to submit.
        if (Common.isEmpty(feedback_content.getText().toString())) {
            ToastUtils.show("请详细描述问题或建议，我们会尽快改进！");
            return;
        }

        RequestParams params = new RequestParams();
        // The login token travels as a header and the user id as a form field, so a logged-in user
        // model must be present when this runs.
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        params.addFormDataPart("content", feedback_content.getText().toString());
        // size() > 1 means at least one real path is present. The empty add slot is skipped. For
        // example, [a, b, ""] uploads a and b, and nine paths (no slot) upload all nine.
        if (imagePaths != null && imagePaths.size() > 1) {
            for (int index = 0; index < imagePaths.size(); index++) {
                if (!Common.isEmpty(imagePaths.get(index)))
                    params.addFormDataPart("files", new File(imagePaths.get(index)));
            }
            // The dialog is horizontal with a maximum of 100, so the progress value from
            // onProgress is shown on a 0 to 100 scale. setCancelable(false) keeps the user from
            // dismissing it during the upload.
            myProgressDialog = new ProgressDialog(getActivity());
            myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgressDialog.setCancelable(false);
            myProgressDialog.setMax(100);
        }
        // Each override calls super first, so the shared handling in CommonHttpRequestCallback
        // runs before the dialog is updated.
        HttpRequest.post(API.post_feedback, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            public void onStart() {
                super.onStart();
                if (myProgressDialog != null && !myProgressDialog.isShowing()) {
                    myProgressDialog.show();
                }
            }

            @Override
            public void onProgress(int progress, long networkSpeed, boolean done) {
                super.onProgress(progress, networkSpeed, done);
                if (myProgressDialog != null) {
                    myProgressDialog.setProgress(progress);
                }
            }

            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                }
                // The body is parsed as a CommonResponse, and its meta message is always shown.
                // Only code 1000 closes the screen, so on any other code the text and photos stay
                // for another try.
                CommonResponse commonResponse = Common.getGson().fromJson(content, new TypeToken<CommonResponse>() {
                }.getType());
                ToastUtils.show(commonResponse.getMeta().getMsg());
                if (commonResponse.getMeta().getCode() == 1000) {
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int errorCode, String content) {
                // A failed request only dismisses the dialog and leaves the form as it was.
                super.onFailure(errorCode, content);
                if (myProgressDialog != null) {
                    myProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void showTakePhoto() {
        // Removes the last entry, which is expected to be the add slot; for example, [a, b, ""]
        // becomes [a, b].
        imagePaths.remove(imagePaths.size() - 1);
        // With n photos held, the picker may add up to 9 - n more and opens with the current ones
        // marked. For example, [a, b] allows 7 more.
        if (imagePaths.size() < 9) {
            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            intent.setMaxTotal(9 - imagePaths.size());
            intent.setSelectedPaths(imagePaths);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else {
            ToastUtils.show("最多只能添加9张");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the picked paths, then adds the empty add slot back while under 9 entries, also
        // when the picker was cancelled.
        if (requestCode == REQUEST_CAMERA_CODE) {
            if (data != null && data.getStringArrayListExtra("select_result") != null) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                for (int index = 0; index < list.size(); index++) {
                    if (imagePaths.size() <= 9) {
                        imagePaths.add(list.get(index));
                    }
                }
            }
            if (imagePaths.size() < 9) {
                imagePaths.add("");
            }
            // setNewData hands the rebuilt list to the adapter so the grid redraws with it.
            secondAddImgItemAdapter.setNewData(imagePaths);
        } else if (requestCode == REQUEST_PREVIEW_CODE) {
            if (data != null) {
                if (data.getStringArrayListExtra("preview_result") != null) {
                    // The preview's list replaces imagePaths outright with whatever the preview
                    // returned, and the add slot is appended again while there are fewer than nine
                    // entries.
                    imagePaths = data.getStringArrayListExtra("preview_result");
                    if (imagePaths.size() < 9) {
                        imagePaths.add("");
                    }
                    secondAddImgItemAdapter.setNewData(imagePaths);
                }
            }
        }
    }
}
