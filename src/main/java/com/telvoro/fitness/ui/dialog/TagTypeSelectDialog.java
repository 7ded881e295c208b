/*
 * Shows a full-width, title-less dialog listing tag names and reports the picked one to a
 * listener. Before showing it, the caller supplies the data with setDataList and the callback with
 * setOnTagTypeSelectDialogListener. onCreateView binds the views and builds the tags from that
 * list, skipping its first four entries, and a tap hands back the index in the full list. Tapping
 * the backdrop, cancel or outside the window just dismisses.
 */
package com.telvoro.fitness.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.R;
import com.telvoro.fitness.model.MyTagModel;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;
import com.telvoro.fitness.view.androidtagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class TagTypeSelectDialog extends DialogFragment {


    @BindView(R.id.tag_type_select_tag)
    TagContainerLayout tag_type_select_tag;        //标签

    /**
     * Read in initView, so it must be set before the view is created; a null list fails there.
     */
    List<MyTagModel> dataList;     //数据列表

    /**
     * Called on each tag tap with no null check, so it must be set before the user can pick a tag.
     */
    private OnTagTypeSelectDialogListener onTagTypeSelectDialogListener;

    Unbinder unbinder;

    public static TagTypeSelectDialog getInstance() {
        return new TagTypeSelectDialog();
    }

    /**
     * 设置数据
     *
     * @param dataList
     */
    public void setDataList(List<MyTagModel> dataList) {
        this.dataList = dataList;
    }

    /**
     * 设置回调
     *
     * @param onTagTypeSelectDialogListener
     */
    public void setOnTagTypeSelectDialogListener(OnTagTypeSelectDialogListener onTagTypeSelectDialogListener) {
        this.onTagTypeSelectDialogListener = onTagTypeSelectDialogListener;
    }


    @OnClick({R.id.tag_type_select_bg, R.id.tag_type_select_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tag_type_select_bg:
            case R.id.tag_type_select_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which runs before this.
        unbinder.unbind();
    }


    /**
     * 设置Dialog的宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (null != dialog.getWindow()) {
                // The window takes the full display width, e.g. 1080 px on a 1080-pixel-wide
                // screen, and only the height its content needs.
                dialog.getWindow().setLayout(1 * (dm.widthPixels), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_tag_type_select, container);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the window cancels it, in addition to the backdrop and cancel views
        // handled in onViewClicked.
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        unbinder = ButterKnife.bind(this, root);

        //初始化
        initView();

        return root;
    }

    /**
     * 初始化
     */
    private void initView() {

        List<String> tagList = new ArrayList<>();

        // Entries at indexes 0 to 3 are left out. With six entries only indexes 4 and 5 become
        // tags, and with four or fewer the container gets an empty list.
        for (int i = 4; i < dataList.size(); i++) {
            tagList.add(dataList.get(i).getName());
        }

        tag_type_select_tag.setTags(tagList);

        /**
         * 设置标签监听
         */
        tag_type_select_tag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tag positions count from the fifth entry, so adding 4 maps back to dataList:
                // tapping the second tag of the six-entry example reports position 5.
                onTagTypeSelectDialogListener.onSelect(position + 4, text);
                dismiss();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

    }

    public interface OnTagTypeSelectDialogListener {
        void onSelect(int position, String text);
    }

}
