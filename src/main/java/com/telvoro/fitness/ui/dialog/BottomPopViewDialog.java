/*
 * Bottom selection sheet: a DialogFragment that lists options built from caller-supplied label,
 * color and size lists, optionally above a summary card for one item with its name, location, type
 * tags and up to three pictures. Callers create it with getInstance and set data and the listener
 * through the setters before showing it. onCreateView binds the views and calls initView, which
 * reads those fields, so the setters must run before the view is created. Tapping an option
 * reports its position and may dismiss the sheet; the backdrop and the cancel view only dismiss
 * it.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.ui.adapter.BottomPopViewItemAdapter;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.androidtagview.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

//底部选择框
public class BottomPopViewDialog extends DialogFragment {
    @BindView(R.id.bottom_pop_view_list)
    ListView bottom_pop_view_list;
    @BindView(R.id.bottom_pop_view_point)
    LinearLayout bottom_pop_view_point;
    @BindView(R.id.home_second_list_item_tag)
    TagContainerLayout home_second_list_item_tag;
    @BindView(R.id.home_second_list_item_title)
    TextView home_second_list_item_title;
    @BindView(R.id.home_second_list_item_address)
    TextView home_second_list_item_address;
    @BindView(R.id.home_second_list_item_img1)
    ImageView home_second_list_item_img1;
    @BindView(R.id.home_second_list_item_img2)
    ImageView home_second_list_item_img2;
    @BindView(R.id.home_second_list_item_img_layout3)
    RelativeLayout home_second_list_item_img_layout3;
    @BindView(R.id.home_second_list_item_img3)
    ImageView home_second_list_item_img3;
    @BindView(R.id.home_second_list_item_txt)
    TextView home_second_list_item_txt;
    @BindView(R.id.home_second_list_item_img_layout)
    LinearLayout home_second_list_item_img_layout;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * Option labels; together with colorList and sizeList they are handed as they are to
     * BottomPopViewItemAdapter.
     */
    ArrayList<String> dataList;
    ArrayList<String> colorList;
    ArrayList<Integer> sizeList;
    ArrayList<Boolean> isDismissList;//每个条目点击后是否关闭弹框
    /**
     * Optional entry. When it is non-null, initView fills bottom_pop_view_point with it; when it
     * is null, that block is hidden.
     */
    SencodListItemModel.PageInfoListBean item;
    /**
     * Receives the tapped option's position. It is called with no null check, so it must be set
     * before the user can tap a row.
     */
    private OnBottomPopViewDialogSelectListener onBottomPopViewDialogSelectListener;

    /**
     * Returns a fresh dialog with no data; all configuration comes only through the setters below.
     */
    public static BottomPopViewDialog getInstance() {
        return new BottomPopViewDialog();
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public void setItemData(SencodListItemModel.PageInfoListBean item) {
        this.item = item;
    }


    public void setColorList(ArrayList<String> colorList) {
        this.colorList = colorList;
    }

    public void setSizeList(ArrayList<Integer> sizeList) {
        this.sizeList = sizeList;
    }

    public void setIsDismissList(ArrayList<Boolean> isDismissList) {
        this.isDismissList = isDismissList;
    }

    public void setOnBottomPopViewDialogSelectListener(OnBottomPopViewDialogSelectListener onBottomPopViewDialogSelectListener) {
        this.onBottomPopViewDialogSelectListener = onBottomPopViewDialogSelectListener;
    }


    public interface OnBottomPopViewDialogSelectListener {
        /**
         * index is the zero-based position of the tapped row in the option list.
         */
        void onSelect(int index);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pop_view, container);
        // The title must be removed before the dialog's content view is installed, and
        // DialogFragment installs it after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own background and margins show
            // instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Binding must come before initView, because initView uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The adapter is built from whatever lists the setters stored at the time the view is
        // created.
        bottom_pop_view_list.setAdapter(new BottomPopViewItemAdapter(getActivity(), dataList, colorList, sizeList));
        bottom_pop_view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener runs before any dismiss, so the dialog is still showing when it is
                // called.
                onBottomPopViewDialogSelectListener.onSelect(position);
                // Without isDismissList every tap closes the sheet. With it, only positions whose
                // entry is true close the sheet, so it must have an entry for every option
                // position.
                if (isDismissList!=null) {
                    if (isDismissList.get(position)) {
                        dismiss();
                    }
                }else{
                    dismiss();
                }
            }
        });
        //有item时显示item信息
        if (item!=null) {
            bottom_pop_view_point.setVisibility(View.VISIBLE);
            bottom_pop_view_point.setBackgroundResource(R.drawable.entity_bg);

                home_second_list_item_title.setText(item.getName());
                // District and address are joined by a middle dot, so district A and address B
                // show as A·B.
                home_second_list_item_address.setText(item.getDistrict() + "·" + item.getAddress());
                // Tags start hidden and are shown only for a non-empty type list; its names are
                // copied in order into the tag container.
                home_second_list_item_tag.setVisibility(View.GONE);
                if (item.getTypeList() != null && item.getTypeList().size() > 0) {
                    home_second_list_item_tag.setVisibility(View.VISIBLE);
                    List<String> tagDataList = new ArrayList<>();
                    for (int j = 0; j < item.getTypeList().size(); j++) {
                        tagDataList.add(item.getTypeList().get(j).getName());
                    }
                    home_second_list_item_tag.setTags(tagDataList);
                } else {
                    home_second_list_item_tag.setVisibility(View.GONE);
                }


                // The picture block is reset first. It is hidden, and for a non-empty list all
                // three slots become INVISIBLE and the +N label GONE, so empty slots keep their
                // space and nothing left from earlier data shows.
                home_second_list_item_img_layout.setVisibility(View.GONE);
                if (item.getPicList() != null && item.getPicList().size() > 0) {
                    home_second_list_item_img_layout.setVisibility(View.VISIBLE);
                    // Returns any scroll offset of the picture row to its start.
                    home_second_list_item_img_layout.scrollTo(0, 0);
                    home_second_list_item_img1.setVisibility(View.INVISIBLE);
                    home_second_list_item_img2.setVisibility(View.INVISIBLE);
                    home_second_list_item_img_layout3.setVisibility(View.INVISIBLE);
                    home_second_list_item_txt.setVisibility(View.GONE);
                    // contentSize ends as the smaller of 3 and the picture count: 5 pictures give
                    // 3, and 2 pictures give 2, which leaves the third slot invisible.
                    int contentSize = 3;
                    if (contentSize < item.getPicList().size()) {
                        contentSize = 3;
                    } else {
                        contentSize = item.getPicList().size();
                    }
                    // Each of the first contentSize slots is made visible, sized and filled with
                    // the picture at the same index.
                    for (int bigIndex = 0; bigIndex < contentSize; bigIndex++) {
                        switch (bigIndex) {
                            case 0:
                                home_second_list_item_img1.setVisibility(View.VISIBLE);
                                // Each slot is a square with side (screen width − dip2px(70)) / 3.
                                // For a width of 1080 with dip2px(70) returning 210, that is (1080
                                // − 210) / 3 = 290 pixels.
                                home_second_list_item_img1.setLayoutParams(new LinearLayout.LayoutParams(
                                        (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3, (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3));
                                Common.setRoundCornersImage(getActivity(), item.getPicList().get(bigIndex).getUrl(), home_second_list_item_img1);
                                break;
                            case 1:
                                home_second_list_item_img2.setVisibility(View.VISIBLE);
                                home_second_list_item_img2.setLayoutParams(new LinearLayout.LayoutParams(
                                        (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3, (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3));
                                Common.setRoundCornersImage(getActivity(), item.getPicList().get(bigIndex).getUrl(), home_second_list_item_img2);
                                break;
                            case 2:
                                home_second_list_item_img_layout3.setVisibility(View.VISIBLE);
                                // The third slot sizes its RelativeLayout wrapper, which also
                                // holds the count label, while the picture goes into the image
                                // inside it.
                                home_second_list_item_img_layout3.setLayoutParams(new LinearLayout.LayoutParams(
                                        (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3, (MyApplication.getInstance().getWidth() - Common.dip2px(70)) / 3));
                                Common.setRoundCornersImage(getActivity(), item.getPicList().get(bigIndex).getUrl(), home_second_list_item_img3);
                                // With more than three pictures the label counts the ones not
                                // shown: 5 pictures give +2.
                                if (item.getPicList().size() > 3) {
                                    home_second_list_item_txt.setVisibility(View.VISIBLE);
                                    home_second_list_item_txt.setText("+" + (item.getPicList().size() - 3));
                                } else {
                                    home_second_list_item_txt.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                } else {
                    home_second_list_item_img_layout.setVisibility(View.GONE);
                }
        }else{
            bottom_pop_view_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (dialog.getWindow() != null) {
                // Width is the full display width and height wraps the content, so the sheet spans
                // the screen; this runs in onStart, when the dialog's window exists.
                dialog.getWindow().setLayout(metrics.widthPixels * 1, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and click listeners that ButterKnife.bind set in onCreateView.
        unbinder.unbind();
    }

    /**
     * Neither view calls the select listener; both only close the sheet.
     */
    @OnClick({R.id.bottom_pop_view_bg, R.id.bottom_pop_view_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_pop_view_bg:
                dismiss();
                break;
            case R.id.bottom_pop_view_cancel:
                dismiss();
                break;
        }
    }
}
