// Stand-in for the Aliyun short-video demo module (not served): a confirm/cancel alert dialog.
package com.aliyun.svideo.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlivcCustomAlertDialog extends AlertDialog {

    private AlivcCustomAlertDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String confirmText;
        private String cancelText;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in never shows an icon. */
        public Builder setNoIcon(boolean noIcon) {
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Empty button texts fall back to 确定 / 取消. */
        public Builder setDialogClickListener(String confirmText, String cancelText, OnDialogClickListener listener) {
            this.confirmText = confirmText;
            this.cancelText = cancelText;
            this.listener = listener;
            return this;
        }

        public AlivcCustomAlertDialog create() {
            AlivcCustomAlertDialog dialog = new AlivcCustomAlertDialog(context);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            return dialog;
        }
    }
}
