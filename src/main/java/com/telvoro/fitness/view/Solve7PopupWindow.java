package com.telvoro.fitness.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow for drop-downs. On Android 7 and later a drop-down taller than the room below its
 * anchor (or MATCH_PARENT tall) is moved to the top of the screen over the anchor; here its height
 * is cut to the room below the anchor first, so it opens right under the anchor.
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int room = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT || getHeight() > room) {
                setHeight(room);
            }
        }
        super.showAsDropDown(anchor);
    }
}
