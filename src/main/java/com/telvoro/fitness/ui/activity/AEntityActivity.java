/*
 * Shows the activity_home layout and binds its EasyNavigationBar through ButterKnife. Its click
 * handler, result callbacks and initView do no work of their own yet, and the two callbacks only
 * pass their arguments on to the superclass.
 */
package com.telvoro.fitness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseActivity;
import com.next.easynavigation.view.EasyNavigationBar;

public class AEntityActivity extends BaseActivity {

    @BindView(R.id.home_bar)
    EasyNavigationBar home_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to run after setContentView because the generated binding looks up home_bar
        // in the window's decor view, and a missing view makes it throw.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // An empty array gives BaseActivity's hideSoftByEditViewIds hook no view ids.
        return new int[0];
    }

    @OnClick({
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView(){

    }
}
