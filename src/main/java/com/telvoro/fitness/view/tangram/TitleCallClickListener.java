/*
 * Handles a tap on the call icon of a TitleLinearLayout. When the cell has a phone param, the list
 * Common.subStr builds from it is shown in a BottomPopViewDialog. A TitleDialogSelectListener
 * holding that same list dials the picked entry. Without a phone param, only a toast is shown.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.telvoro.fitness.util.Common;
import com.hjq.toast.ToastUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;

/**
 * Repeated clicks are filtered by the ClickFilterHook aspect.
 */
class TitleCallClickListener implements View.OnClickListener {

    final TitleLinearLayout titleLayout;
    final BaseCell cell;

    TitleCallClickListener(TitleLinearLayout titleLayout, BaseCell cell) {
        this.titleLayout = titleLayout;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        if(!Common.isEmpty(cell.optStringParam("phone"))) {
            // The same list object goes to the dialog and to the select listener, so a selected
            // position indexes the entry the user saw.
            final ArrayList<String> phoneList=Common.subStr(cell.optStringParam("phone"));
            BottomPopViewDialog bottomPopViewDialog = BottomPopViewDialog.getInstance();
            bottomPopViewDialog.setDataList(phoneList);
            bottomPopViewDialog.setOnBottomPopViewDialogSelectListener(new TitleDialogSelectListener(this,phoneList));
            bottomPopViewDialog.show(((AppCompatActivity)AppManager.getAppManager().currentActivity()).getSupportFragmentManager(), "BottomPopViewDialog");
        }else {
            ToastUtils.show("暂无号码");
        }
    }
}
