/*
 * Shows the logged-in user's QR card: avatar, name, district and housing estate, plus a QR image.
 * initView reads everything from the user held by MyApplication, so a logged-in user must exist
 * before the view is created. The QR image appears only after Glide delivers a bitmap, which is
 * rounded and set into the code as its logo. Until then code_img stays empty.
 */
package com.telvoro.fitness.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.model.CodeModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.QRCode;
import com.telvoro.fitness.view.RoundImageView;

public class CodeFragment extends BaseFragment {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.code_head)
    RoundImageView code_head;
    @BindView(R.id.code_name)
    TextView code_name;
    @BindView(R.id.code_address)
    TextView code_address;
    @BindView(R.id.code_img)
    ImageView code_img;

    Unbinder unbinder;

    /**
     * The bundle is left empty, and no argument is read from it.
     */
    public static CodeFragment getInstance(){
        CodeFragment fragment = new CodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code,container,false);
        unbinder = ButterKnife.bind(this , view);
        initView();
        return view;
    }

    private void initView() {
        common_head_title.setText("我的二维码");
        // Avatar, name and address all come from the same stored user; the address joins district
        // and housing estate with a middle dot.
        Common.setImageHead(getActivity(),MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic(),code_head);
        code_name.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getName());
        code_address.setText(MyApplication.getInstance().getLoginUserInfoModel().getUser().getDistrict() + "·" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getHousingEstate());

        //二维码
        Glide.with(getActivity()).asBitmap()
                .load(MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic())
                .error(Glide.with(getActivity()).asBitmap().load(R.drawable.default_error))
                .into(new SimpleTarget<Bitmap>() {
                    // Runs only when a load succeeds; if both the avatar and the fallback drawable
                    // fail, no QR code is drawn.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The QR code is built once the avatar bitmap arrives; without an avatar,
                        // or when it fails to load, the stand-in picture default_error comes in
                        // its place. Its payload is CodeModel as JSON, with the id made a string
                        // by + "".
                        String turn_url = Common.getGson().toJson(new CodeModel(MyApplication.getInstance().getLoginUserInfoModel().getUser().getId() + ""));
                        // getRoundBitmapByShader reshapes the avatar to 80 by 80 dp, with every
                        // size passed through dip2px so it follows screen density, and
                        // createQRCodeWithLogo uses the result as the logo.
                        code_img.setImageBitmap(QRCode.createQRCodeWithLogo(turn_url, Common.getRoundBitmapByShader(resource, Common.dip2px(80), Common.dip2px(80), Common.dip2px(10), Common.dip2px(5))));
                    }
                });
    }

    /**
     * Only the back button is handled here; it closes the fragment.
     */
    @OnClick(R.id.common_head_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                onBackPressed();
                break;
        }
    }
}
