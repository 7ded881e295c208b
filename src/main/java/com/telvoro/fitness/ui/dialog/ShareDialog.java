/*
 * Shows a share sheet anchored to the bottom of the screen and forwards its two share clicks to a
 * listener. Callers set the listener before showing the dialog. onCreateView inflates the layout,
 * removes the title, clears the window background and binds the clicks. onStart stretches the
 * window to the display width. Every click goes through onViewClicked, which calls the listener
 * for a share button and then dismisses. onDestroyView undoes the binding.
 */
package com.telvoro.fitness.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.R;

/**
 * Bottom sheet with two share targets (button 1: WeChat friends, button 2: WeChat moments) and a
 * cancel button. Each button closes the dialog; the share buttons first tell the listener.
 */
public class ShareDialog extends DialogFragment {
    /**
     * Created in onCreateView and released in onDestroyView, so clicks only reach onViewClicked
     * while the view exists.
     */
    Unbinder unbinder;
    private ShareDialogClickListener shareDialogClickListener;

    public void setShareDialogClickListener(ShareDialogClickListener shareDialogClickListener) {
        this.shareDialogClickListener = shareDialogClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container);
        // A window feature has to be requested before the dialog's content is set, and
        // DialogFragment sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog().getWindow() != null) {
            // With a transparent window background, only the layout's own background shows instead
            // of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width, at the bottom of the screen.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The display width in pixels makes the sheet span the screen, and WRAP_CONTENT lets
            // the layout decide the height.
            dialog.getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.dialog_share_btn1, R.id.dialog_share_btn2, R.id.dialog_share_btn_cancel})
    public void onViewClicked(View view) {
        // The cancel id matches no case and falls straight through to dismiss(). With no listener
        // set, the share buttons also just close the dialog.
        switch (view.getId()) {
            case R.id.dialog_share_btn1:
                if (shareDialogClickListener != null) {
                    shareDialogClickListener.onShareDialogBtn1Click();
                }
                break;
            case R.id.dialog_share_btn2:
                if (shareDialogClickListener != null) {
                    shareDialogClickListener.onShareDialogBtn2Click();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    public interface ShareDialogClickListener {
        void onShareDialogBtn1Click();

        void onShareDialogBtn2Click();
    }
}
