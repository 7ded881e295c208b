/*
 * Watches an activity's decor view on every global layout and compares the visible frame height
 * with the last height it recorded. setListener builds an instance and attaches the callback. The
 * observer's layout listener keeps the instance alive, and nothing removes it.
 */
package com.telvoro.fitness.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing and hiding, seen as the window's visible height shrinking or
 * growing by more than 200 px.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /** Visible height at the last report, 0 before the first layout. */
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records a baseline height and reports nothing.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: with a baseline of 1800 and a new height of 1000, keyBoardShow(800)
                // fires and 1000 becomes the baseline. Changes of 200 px or less leave the
                // baseline as it was.
                if (visibleHeight - height > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(visibleHeight - height);
                    }
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(height - visibleHeight);
                    }
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // No reference is returned or kept here, so the listener cannot be replaced or detached
        // later.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
