package com.telvoro.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Works like RadioGroup, but its RadioButtons may sit inside nested layouts: every RadioButton
 * anywhere below it (found once the XML is inflated) belongs to the group, and checking one
 * unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {

    private final List<RadioButton> radioButtons = new ArrayList<>();
    private final CheckedStateTracker checkedStateTracker = new CheckedStateTracker();
    private int checkedId = -1;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRadioButtons(this);
    }

    private void findRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                radioButtons.add(radioButton);
                // A button checked in the XML is the group's first checked one.
                if (radioButton.isChecked()) {
                    check(radioButton);
                }
                radioButton.setOnCheckedChangeListener(checkedStateTracker);
            } else if (child instanceof ViewGroup) {
                findRadioButtons((ViewGroup) child);
            }
        }
    }

    /** The id of the checked button, or -1 while none is checked. */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    private void check(RadioButton checked) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton != checked && radioButton.isChecked()) {
                radioButton.setChecked(false);
            }
        }
        if (checkedId != checked.getId()) {
            checkedId = checked.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checkedId);
            }
        }
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking (done by check() for the other buttons) changes nothing.
            if (isChecked) {
                check((RadioButton) buttonView);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
