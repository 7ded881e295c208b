/*
 * A centered progress dialog with a spinner and a message. It is normally obtained through create,
 * which applies the Custom_Progress style and sets the layout, the message, cancelability and the
 * cancel listener.
 */
package com.telvoro.fitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class MyProgressDialog extends Dialog {
    private TextView textMessage;
    private SpinKitView spinKitView;

    /**
     * Sets no content view, so setMessage on a dialog made here finds no progress_message view.
     */
    public MyProgressDialog(@NonNull Context context) {
        super(context);
    }


    protected MyProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Looks the message view up on every call, so it works only after the layout has been set, as
     * create does.
     */
    public void setMessage(String message){
        TextView tv = findViewById(R.id.progress_message);
        tv.setText(message);
        findViewById(R.id.progress_message).invalidate();
    }
    public static MyProgressDialog create(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dailog_my_progress);
        TextView tv = dialog.findViewById(R.id.progress_message);
        tv.setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }
    /**
     * Overriding this bypasses the cancelable flag: back always calls cancel, which reports to the
     * listener given to create even when create was passed false.
     */
    @Override
    public void onBackPressed(){
        cancel();
        dismiss();
    }
}
