/*
 * Asks for a phone number in a dialog fragment with a text input, a close control and a confirm
 * control. onCreateView inflates the layout, removes the title and window background and binds the
 * input with ButterKnife. onViewClicked then either dismisses on close or hands the typed text to
 * the confirm listener. onStart widens the window to 90% of the screen width, and onDestroyView
 * releases the bindings.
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
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.R;

public class SecondAddPhoneDialog extends DialogFragment {
    private OnConfirmOnclickListener onConfirmOnclickListener;
    @BindView(R.id.second_add_phone_input)
    EditText second_add_phone_input;

    Unbinder unbinder;

    public static SecondAddPhoneDialog getInstance() {

        return new SecondAddPhoneDialog();
    }



    /**
     * May be set before or after showing, since the field is read only at click time.
     */
    public void setConfirmOnclickListener( OnConfirmOnclickListener onConfirmOnclickListener) {

        this.onConfirmOnclickListener = onConfirmOnclickListener;
    }


    @OnClick({R.id.second_add_phone_close, R.id.second_add_phone_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_add_phone_close:
                dismiss();
                break;
            case R.id.second_add_phone_confirm:
                if (onConfirmOnclickListener != null) {
                    // Passes the raw input text, which may be empty or untrimmed, and leaves the
                    // dialog open, so the listener decides whether to dismiss; without a listener
                    // a confirm tap does nothing.
                    onConfirmOnclickListener.onConfirmClick(second_add_phone_input.getText().toString());
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a display 720 pixels wide gives a 648-pixel window, and the height follows
            // the content.
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_second_add_phone, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap always cancels this dialog, and unlike InformationHintsDialog there is no
        // setter to change that.
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    public interface OnConfirmOnclickListener {
        void onConfirmClick(String phone);
    }


}
