/*
 * Shows a bottom sheet with one or two tappable text rows and a cancel row, and reports the chosen
 * row to an OnBottomDialogListener. The nested Builder collects the context, listener and row
 * texts, and create passes it to the constructor. The constructor stores the listener, then
 * initView inflates the layout, renders the texts as HTML and wires the clicks. Tapping a row
 * reports index 0 or 1 and then dismisses. Cancel and an outside tap only dismiss, so the listener
 * hears nothing in those cases.
 */
package com.telvoro.fitness.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.telvoro.fitness.R;

public class IOSBottomDialog extends BasePickerView {

    /**
     * Indexes passed to the listener: 0 for the first row, 1 for the second.
     */
    public static final int iosBottomFirst = 0;
    public static final int iosBottomSecond = 1;
    private TextView textFirst;
    private TextView textSecond;
    private TextView btnCancel;
    private View divider;
    /**
     * Set once from the builder before any click listener is attached, and called on every row
     * tap.
     */
    OnBottomDialogListener dialogListener;

    public IOSBottomDialog(Builder builder) {
        super(builder.context);
        dialogListener = builder.dialogListener;
        initView(builder);
    }

    private void initView(Builder builder) {
        initViews();
        init();
        LayoutInflater.from(builder.context).inflate(R.layout.dialog_layout_ios_bottom, contentContainer);
        textFirst = (TextView) findViewById(R.id.ios_bottom_dialog_text_first);
        textSecond = (TextView) findViewById(R.id.ios_bottom_dialog_text_second);
        btnCancel = (TextView) findViewById(R.id.ios_bottom_dialog_btn_cancel);
        divider = findViewById(R.id.ios_bottom_dialog_divider);
        textFirst.setText(Html.fromHtml(builder.strFirst));
        textFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onBottomDialogListener(iosBottomFirst);
                dismiss();
            }
        });
        // A null second text switches to a single-row layout: the second row and its divider
        // become GONE, and the first row takes a different background drawable.
        if (builder.strSecond != null) {
            textSecond.setText(Html.fromHtml(builder.strSecond));
            textSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogListener.onBottomDialogListener(iosBottomSecond);
                    dismiss();
                }
            });
        } else {
            textFirst.setBackgroundResource(R.drawable.ios_bottom_dialog_item_click_select);
            textSecond.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOutSideCancelable(true);
    }


    /**
     * Sets plain text, so markup that the builder path would render through Html.fromHtml shows
     * literally here.
     */
    public void setTextFirst(String text) {
        textFirst.setText(text);
    }

    /**
     * Has no visible effect when the dialog was built without a second text, because that row was
     * set to GONE.
     */
    public void setTextSecond(String text) {
        textSecond.setText(text);
    }

    public interface OnBottomDialogListener {
        void onBottomDialogListener(int index);
    }

    public static class Builder {
        private Context context;
        private OnBottomDialogListener dialogListener;
        private String strFirst;
        private String strSecond;

        public Builder(Context context, OnBottomDialogListener dialogListener) {
            this.context = context;
            this.dialogListener = dialogListener;
        }

        public Builder setStrFirst(String strFirst) {
            this.strFirst = strFirst;
            return this;
        }

        public Builder setStrSecond(String strSecond) {
            this.strSecond = strSecond;
            return this;
        }

        public IOSBottomDialog create() {
            return new IOSBottomDialog(this);
        }
    }

}
