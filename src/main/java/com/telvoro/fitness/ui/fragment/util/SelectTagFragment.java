/*
 * Shows a grid of tags in one of two modes chosen by the arguments. In single-choice mode a tap
 * opens SecondTypeListFragment for that tag, and the confirm button is hidden. In multi-choice
 * mode a tap toggles that tag's selected flag, and the confirm button hands the whole list, flags
 * included, to the listener. When no tag list was passed in, or it is empty, the tags are fetched
 * from the server first, and the grid is built once they arrive.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.TagModel;
import com.telvoro.fitness.ui.adapter.SelectTagItemAdapter;
import com.telvoro.fitness.ui.fragment.SecondTypeListFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.recycleview_util.RecyclerViewUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import com.telvoro.fitness.http.API;

public class SelectTagFragment extends BaseFragment {
    @BindView(R.id.common_head_input)
    EditText common_head_input;
    @BindView(R.id.common_head_btn)
    TextView common_head_btn;
    @BindView(R.id.select_tag_list)
    RecyclerView select_tag_list;
    Unbinder unbinder;

    /**
     * Decides which arguments onCreate reads, how taps behave and whether the confirm button
     * shows.
     */
    private boolean isSingleChoice = false;

    private int type;

    ArrayList<TagModel.TagListBean> dataList;
    SelectTagItemAdapter selectTagItemAdapter;

    OnSelectTagFragmentListener onSelectTagFragmentListener;

    public SelectTagFragment() {
    }

    /**
     * Pairs with single-choice mode, where onCreate reads Type; in multi-choice mode the type is
     * never read and the tags are fetched.
     */
    public static SelectTagFragment getInstance(boolean isSingleChoice, int type) {
        SelectTagFragment selectTagFragment = new SelectTagFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsSingleChoice", isSingleChoice);
        args.putInt("Type", type);
        selectTagFragment.setArguments(args);
        return selectTagFragment;
    }

    /**
     * Pairs with multi-choice mode, where onCreate reads TagList; in single-choice mode this list
     * is ignored and the tags are fetched instead.
     */
    public static SelectTagFragment getInstance(boolean isSingleChoice, ArrayList<TagModel.TagListBean> tagList) {
        SelectTagFragment selectTagFragment = new SelectTagFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsSingleChoice", isSingleChoice);
        args.putParcelableArrayList("TagList", tagList);
        selectTagFragment.setArguments(args);
        return selectTagFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSingleChoice = getArguments().getBoolean("IsSingleChoice", false);
            if (isSingleChoice) {
                type = getArguments().getInt("Type", 0);
            } else {
                dataList = getArguments().getParcelableArrayList("TagList");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_tag, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // INVISIBLE rather than GONE, so the hidden input still takes up its space in the header.
        common_head_input.setVisibility(View.INVISIBLE);
        common_head_btn.setText("确定");
        common_head_btn.setTextColor(Color.parseColor("#4DC66B"));
        if (isSingleChoice) {
            common_head_btn.setVisibility(View.INVISIBLE);
        } else {
            common_head_btn.setVisibility(View.VISIBLE);
        }

        // For example, getInstance(false, list) with three tags builds the grid at once, while
        // getInstance(true, 2) leaves dataList null and fetches the tags first.
        if (dataList == null || dataList.size() == 0) {
            getData();
        } else {
            initView();
        }
        return rootView;
    }

    private void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("type", "type_sort");
        HttpRequest.get(API.get_listByType, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                // The TypeToken keeps the generic type CommonResponse<TagModel>, which a plain
                // class literal would lose to erasure.
                CommonResponse<TagModel> commonResponse = Common.getGson().fromJson(s, new TypeToken<CommonResponse<TagModel>>() {
                }.getType());
                // Only code 1000 counts as success; otherwise the server's message is shown and
                // the grid is never built.
                if (commonResponse.getMeta().getCode() == 1000) {
                    dataList = commonResponse.getData().getList();
                    initView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    private void initView() {
        // The adapter is given dataList itself, so the toggles below change the same objects that
        // the confirm button later returns.
        selectTagItemAdapter = new SelectTagItemAdapter(dataList, isSingleChoice);
        RecyclerViewUtil.initGrid(getActivity(), select_tag_list, selectTagItemAdapter, 5);
        selectTagItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSingleChoice) {
                    // The new fragment is added on top of android.R.id.content rather than
                    // replacing this one, so this fragment stays underneath.
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                            .add(android.R.id.content, SecondTypeListFragment.getInstance(type, dataList.get(position).getName()), "SecondTypeListFragment")
                            .commit();
                } else {
                    dataList.get(position).setIsSelect(!dataList.get(position).getIsSelect());
                    // Only the tapped cell is redrawn after its flag flips.
                    selectTagItemAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    public void setOnSelectTagFragmentListener(OnSelectTagFragmentListener onSelectTagFragmentListener) {
        this.onSelectTagFragmentListener = onSelectTagFragmentListener;
    }

    @OnClick({R.id.common_head_back, R.id.common_head_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;

            case R.id.common_head_btn:
                // Without a listener, the confirm tap does nothing and the fragment stays open.
                if (onSelectTagFragmentListener != null) {
                    onSelectTagFragmentListener.onSelect(dataList);
                    onBackPressed();
                }
                break;
        }
    }

    public interface OnSelectTagFragmentListener {
        void onSelect(ArrayList<TagModel.TagListBean> dataList);
    }
}
