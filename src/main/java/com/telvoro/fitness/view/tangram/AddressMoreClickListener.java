/*
 * Shows a bottom menu of three add actions for the address row whose icon was tapped.
 */
package com.telvoro.fitness.view.tangram;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.ui.dialog.BottomPopViewDialog;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;

class AddressMoreClickListener implements View.OnClickListener {
    final AddressLinearLayout layout;
    final BaseCell cell;
    AddressMoreClickListener(AddressLinearLayout layout, BaseCell cell) {
        this.layout = layout;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        // Positions in this list must match the cases in AddressMoreSelectListener: 0 adds a
        // subject, 1 a contact phone, 2 a picture.
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add("添加科目");
        infoList.add("添加联系电话");
        infoList.add("添加图片");
        BottomPopViewDialog bottomPopViewDialog = BottomPopViewDialog.getInstance();
        bottomPopViewDialog.setDataList(infoList);
        // The select listener holds this listener so it can reach the cell's teachingPointId.
        bottomPopViewDialog.setOnBottomPopViewDialogSelectListener(new AddressMoreSelectListener(this));
        bottomPopViewDialog.show(((AppCompatActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager(),"BottomPopViewDialog");



    }
}
