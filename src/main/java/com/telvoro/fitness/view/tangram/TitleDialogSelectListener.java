package com.telvoro.fitness.view.tangram;

import android.content.Intent;
import android.net.Uri;

import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;

import java.util.ArrayList;

/**
 * Dials the phone entry picked in the BottomPopViewDialog.
 */
class TitleDialogSelectListener implements BottomPopViewDialog.OnBottomPopViewDialogSelectListener {
    final TitleCallClickListener callListener;
    final ArrayList phoneList;

    TitleDialogSelectListener(TitleCallClickListener callListener, ArrayList phoneList) {
        this.callListener = callListener;
        this.phoneList = phoneList;
    }

    @Override
    public void onSelect(int position) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself. position must be a valid index into phoneList, or get throws
        // IndexOutOfBoundsException.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneList.get(position)));
        // The NEW_TASK flag lets the dialer open as its own task.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getAppManager().currentActivity().startActivity(phoneIntent);
    }
}
