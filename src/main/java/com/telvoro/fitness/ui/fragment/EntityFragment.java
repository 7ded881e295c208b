/*
 * Fragment that inflates the fragment_home_first layout and binds it through ButterKnife, keeping
 * the Unbinder that the bind call returns. getInstance attaches an empty arguments bundle, so
 * getArguments is non-null from onCreate on.
 */
package com.telvoro.fitness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;

public class EntityFragment extends BaseFragment {

    /**
     * Unbinder returned by ButterKnife.bind in onCreateView; it links this fragment to the bound
     * view tree.
     */
    Unbinder unbinder;

    public static EntityFragment getInstance() {
        EntityFragment fragment = new EntityFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_home_first, container, false);
        // Binding runs before initView, so any bound field is already set when initView uses it.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

    }

    @OnClick({

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

}
