/*
 * Shows a profile-style header by reusing the activity_my_dynamic layout. The name, avatar and
 * background image arrive as arguments, the header height is derived from the app's width, and the
 * parts of that layout that do not apply here are hidden. The back control is the only click
 * handled.
 */
package com.telvoro.fitness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.view.RoundImageView;

public class InvitationInfoFragment extends BaseFragment {
    @BindView(R.id.my_dynamic_head_title)
    TextView my_dynamic_head_title;
    @BindView(R.id.my_dynamic_head_identity)
    TextView my_dynamic_head_identity;
    @BindView(R.id.my_dynamic_head_img)
    RoundImageView my_dynamic_head_img;
    @BindView(R.id.my_dynamic_head_img_invitation_info)
    TextView my_dynamic_head_img_invitation_info;
    @BindView(R.id.activity_my_dynamic_head_bg)
    RelativeLayout activity_my_dynamic_head_bg;
    @BindView(R.id.activity_my_dynamic_head_bg_img)
    ImageView activity_my_dynamic_head_bg_img;

    /**
     * Copied from the Name, HeadImg and BgImg arguments in onCreate; a missing key leaves the
     * field null.
     */
    private String name, headImg, bgImg;
    /**
     * Header height computed in initView from the app's width.
     */
    private int height;
    Unbinder unbinder;

    public static InvitationInfoFragment getInstance(String name, String headImg, String bgImg) {
        InvitationInfoFragment fragment = new InvitationInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Name", name);
        bundle.putString("HeadImg", headImg);
        bundle.putString("BgImg", bgImg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("Name");
            headImg = getArguments().getString("HeadImg");
            bgImg = getArguments().getString("BgImg");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_my_dynamic, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The header keeps a 376:267 ratio to the width. The multiplication runs first, so integer
        // division truncates only once; for example, a width of 1080 gives 288360 / 376 = 766.
        height = MyApplication.getInstance().getWidth() * 267 / 376;
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // LinearLayout params expect the header background to sit inside a LinearLayout in this
        // layout. MATCH_PARENT keeps it at full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        activity_my_dynamic_head_bg.setLayoutParams(layoutParams);
        // GONE removes the invitation-info label from the layout, while INVISIBLE below keeps the
        // space of the identity line.
        my_dynamic_head_img_invitation_info.setVisibility(View.GONE);
        my_dynamic_head_title.setText(name);
        my_dynamic_head_identity.setVisibility(View.INVISIBLE);
        // The background and the avatar load through Common helpers, and the avatar uses the
        // head-image variant.
        Common.setImage(getActivity(), bgImg, activity_my_dynamic_head_bg_img);
        Common.setImageHead(getActivity(), headImg, my_dynamic_head_img);
    }

    @OnClick({
            R.id.common_head_back
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
        }
    }
}
