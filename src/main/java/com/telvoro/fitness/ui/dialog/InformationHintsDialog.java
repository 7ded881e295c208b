/*
 * Shows a message dialog with an optional second hint line and up to two buttons, configured
 * through setters before it is shown. The setters only store values in fields. onCreateView
 * inflates the layout, binds the views with ButterKnife and calls initData, which copies those
 * values onto the views, so setter calls made after the view exists do not change what is shown.
 * Taps on the cancel button, the confirm button and the main text go through onViewClicked to the
 * matching listener, which may be null. None of these taps dismisses the dialog, so callers close
 * it themselves, and onStart widens the window to 90% of the screen width.
 */
package com.telvoro.fitness.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.R;

public class InformationHintsDialog extends DialogFragment {
    @BindView(R.id.dialog_layout_content_txt)
    TextView dialog_layout_content_txt;
    @BindView(R.id.dialog_layout_content_cancel)
    TextView dialog_layout_content_cancel;
    @BindView(R.id.dialog_layout_content_determine)
    TextView dialog_layout_content_determine;
    @BindView(R.id.dialog_layout_content_txt2)
    TextView dialog_layout_content_txt2;
    private String content;
    private String hintInformation;
    private String cancelStr;
    private String confirmStr;
    private OnCancelOnclickListener onCancelOnclickListener;
    private OnConfirmOnclickListener onConfirmOnclickListener;
    /**
     * Read only in onCreateView, so it must be set before the dialog is shown; by default an
     * outside tap closes the dialog.
     */
    private boolean isCanceledOnTouchOutside = true;
    Unbinder unbinder;
    OnTextOnclickListener onTextOnclickListener;

    public static InformationHintsDialog getInstance() {

        return new InformationHintsDialog();
    }

    /**
     * A null label keeps whatever label was set before (none at first, which leaves the button
     * hidden), while the listener is always replaced, even by null.
     */
    public void setCancelOnclickListener(String cancelStr, OnCancelOnclickListener onCancelOnclickListener) {
        if (cancelStr != null) {
            this.cancelStr = cancelStr;
        }
        this.onCancelOnclickListener = onCancelOnclickListener;
    }


    /**
     * Same rule as the cancel setter: a null label keeps the earlier one, and the confirm button
     * stays hidden until some label is set.
     */
    public void setConfirmOnclickListener(String confirmStr, OnConfirmOnclickListener onConfirmOnclickListener) {
        if (confirmStr != null) {
            this.confirmStr = confirmStr;
        }
        this.onConfirmOnclickListener = onConfirmOnclickListener;
    }

    public void setOnTextOnclickListener(OnTextOnclickListener onTextOnclickListener) {

        this.onTextOnclickListener = onTextOnclickListener;
    }

    public void setContent(String content) {
        this.content = content;

    }

    public void setHintInformation(String hintInformation) {
        this.hintInformation = hintInformation;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * One handler for all three clickable views, told apart by id; each case does nothing when its
     * listener is unset.
     */
    @OnClick({R.id.dialog_layout_content_cancel, R.id.dialog_layout_content_determine, R.id.dialog_layout_content_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_layout_content_cancel:
                if (onCancelOnclickListener != null) {
                    onCancelOnclickListener.onCancelClick();
                }
                break;
            case R.id.dialog_layout_content_determine:
                if (onConfirmOnclickListener != null) {
                    onConfirmOnclickListener.onConfirmClick();
                }
                break;
            case R.id.dialog_layout_content_txt:
                if (onTextOnclickListener != null) {
                    onTextOnclickListener.onTextClick();
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, which nulls the view fields, so
        // nothing may touch them after this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a display 1080 pixels wide gives a window 972 pixels wide, and the height
            // follows the content.
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_layout_information_hints, container);
        // Requested before the fragment attaches the content view, as Android requires for window
        // features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // DialogFragment replaces this listener with itself in onActivityCreated, so it never
        // runs: onCancelClick comes only from the cancel button, which callers rely on (the
        // location hint's cancel button opens the location settings).
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onCancelOnclickListener != null) {
                    onCancelOnclickListener.onCancelClick();
                }
            }
        });
        unbinder = ButterKnife.bind(this, view);
        // Must follow the bind call, since initData writes to the bound view fields.
        initData();
        return view;
    }

    private void initData() {
        // A null content or hint leaves whatever text the layout itself defines.
        if (content != null) {
            dialog_layout_content_txt.setText(content);
        }
        // Each button is shown only if its label was set; with neither label set, both buttons are
        // GONE.
        if (cancelStr != null) {
            dialog_layout_content_cancel.setText(cancelStr);
            dialog_layout_content_cancel.setVisibility(View.VISIBLE);
        } else {
            dialog_layout_content_cancel.setVisibility(View.GONE);
        }
        if (confirmStr != null) {
            dialog_layout_content_determine.setText(confirmStr);
            dialog_layout_content_determine.setVisibility(View.VISIBLE);
        } else {
            dialog_layout_content_determine.setVisibility(View.GONE);
        }
        if (hintInformation != null) {
            dialog_layout_content_txt2.setText(hintInformation);
        }


    }

    public interface OnConfirmOnclickListener {
        void onConfirmClick();
    }

    public interface OnCancelOnclickListener {
        void onCancelClick();
    }

    public interface OnTextOnclickListener {
        void onTextClick();
    }
}
