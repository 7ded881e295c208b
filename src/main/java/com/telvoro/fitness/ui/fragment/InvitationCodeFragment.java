/*
 * Shows the logged-in user's invitation code card: avatar, name, a district·estate address line
 * and the code itself, all read from the login user model held by MyApplication. A boolean
 * argument decides whether invitation_code_view is shown. A button copies the code to the
 * clipboard, and a toast reports success or failure. The header back control leaves through
 * BaseFragment's onBackPressed.
 */
package com.telvoro.fitness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hjq.toast.ToastUtils;

public class InvitationCodeFragment extends BaseFragment {
    @BindView(R.id.invitation_code_view)
    View invitation_code_view;
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.invitation_code_head)
    RoundImageView invitation_code_head;
    @BindView(R.id.invitation_code_name)
    TextView invitation_code_name;
    @BindView(R.id.invitation_code_address)
    TextView invitation_code_address;
    @BindView(R.id.invitation_code_txt)
    TextView invitation_code_txt;

    /**
     * Read from the IsShowView argument in onCreate. It stays false when the argument is missing,
     * as with the no-argument getInstance.
     */
    private boolean isShowView;
    Unbinder unbinder;

    public static InvitationCodeFragment getInstance() {
        InvitationCodeFragment fragment = new InvitationCodeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Passing true makes initView show invitation_code_view; false hides it with GONE, so it takes
     * no space.
     */
    public static InvitationCodeFragment getInstance(boolean isShowView) {
        InvitationCodeFragment fragment = new InvitationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsShowView", isShowView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isShowView = getArguments().getBoolean("IsShowView", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invitation_code, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        common_head_title.setText("邀请密码");
        if (isShowView) {
            invitation_code_view.setVisibility(View.VISIBLE);
        } else {
            invitation_code_view.setVisibility(View.GONE);
        }
        // Each line here dereferences the login user model, so this screen expects a logged-in
        // user. The address joins district and housing estate with a middle dot, for example A·B.
        Common.setImageHead(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(), invitation_code_head);
        invitation_code_name.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
        invitation_code_address.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getDistrict() + "·" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate());
        invitation_code_txt.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getInvitationCode());
    }

    @OnClick({
            R.id.common_head_back,
            R.id.invitation_code_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
            case R.id.invitation_code_btn:
                // The code is read again from the user model when the button is clicked, and the
                // boolean that Common.copyString returns picks which toast appears.
                if (Common.copyString(getActivity(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getInvitationCode()))
                    ToastUtils.show("已经复制到剪切板");
                else
                    ToastUtils.show("复制失败，请稍后重试");
                break;
        }
    }
}
