/*
 * Shows a home page with a tab strip bound to a non-swipeable pager, plus buttons that open an add
 * screen and a region picker popup. onCreateView binds the views with ButterKnife, asks the base
 * class for a location and builds the pager at once. The backLocation and backLocationFail
 * callbacks build the pager again, so it is set up whether or not a location arrives. The pager
 * holds one list page, whose tag changes come back through onTagChange. The popup is built on
 * first use and kept in popupWindow, which PopupRegionClickListener reads in order to dismiss it.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.ui.fragment.SecondAddFragment;
import com.telvoro.fitness.view.NoneScrollViewPager;
import com.telvoro.fitness.view.Solve7PopupWindow;
import com.telvoro.fitness.view.customizationtab.CustomizationTab;

import java.util.ArrayList;

public class HomeSecondFragment extends BaseFragment implements HomeSecondListFragment2.OnHomeSecondList2FragmentTagChangeListener{

    @BindView(R.id.home_second_tab)
    CustomizationTab home_second_tab;
    @BindView(R.id.home_second_page)
    NoneScrollViewPager home_second_page;
    @BindView(R.id.home_second_region)
    TextView home_second_region;

    HomeSecondListFragment2 homeSecondListFragment1;
    HomeSecondListFragment2 homeSecondListFragment2;
    HomeSecondListFragment2 homeSecondListFragment3;
    HomeSecondListFragment2 homeSecondListFragment4;
    /**
     * Pages handed to MyPageAdapter; initView replaces this with a new list each time it runs.
     */
    private ArrayList<Fragment> pageList;


    Unbinder unbinder;

    Solve7PopupWindow popupWindow;

    /**
     * Attaches an empty Bundle, so getArguments() on this fragment returns a Bundle rather than
     * null.
     */
    public static HomeSecondFragment getInstance() {

        HomeSecondFragment fragment = new HomeSecondFragment();

        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_second, container, false);
        // 绑定当前的View到 ButterKnife
        unbinder = ButterKnife.bind(this, view);

        // The location request is started before the pager exists, and initView runs right after
        // it without waiting for the result.
        requestTakeLocation();

        initView();

        return view;
    }


    @Override
    protected void backLocation(){
        initView();
    }

    @Override
    protected void backLocationFail(){
        initView();
    }

    private void initView(){
        pageList = new ArrayList<>();

        // The only page is created with argument 2 and reports tag changes back to this fragment
        // through onTagChange.
        homeSecondListFragment2 = HomeSecondListFragment2.getInstance(2);
        pageList.add(homeSecondListFragment2);
        homeSecondListFragment2.setOnHomeSecondList2FragmentTagChangeListener(this);

        home_second_tab.setTitles("天河区");
        MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager(), pageList);
        home_second_page.setAdapter(adapter);
        // Keeps one page on each side of the current one alive; with a single page, that page
        // simply stays resident.
        home_second_page.setOffscreenPageLimit(1);
        home_second_page.setCurrentItem(0);
        home_second_tab.setViewPager(home_second_page);
    }


    @Override
    public void onTagChange(int last){
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick({R.id.home_second_add,R.id.home_second_region})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.home_second_add:
                // Uses the parent fragment manager and the activity's root content container, so
                // the add screen covers the whole activity rather than only this fragment's area.
                // The animations are set before add so that they apply to it.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out)
                        .add(android.R.id.content, SecondAddFragment.getInstance(0,""), "SecondAddFragment").commit();
                break;
            case R.id.home_second_region:
                showPopupWindow();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void showPopupWindow() {
        // The popup is built once and reused. Its width is getWidth() * 197 / 375 in integer math,
        // so 1080 gives 212760 / 375 = 567 after truncation, and its height wraps the content.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Because a root is passed without an attach flag, the inflated layout is attached to
            // the new LinearLayout and that LinearLayout is returned, so layout is the wrapper.
            View layout = inflater.inflate(R.layout.pop_region_select, new LinearLayout(getActivity()));
            // 创建一个PopuWidow对象
            popupWindow = new Solve7PopupWindow(layout, MyApplication.getInstance().getWidth() * 197 / 375, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Tapping the popup's background view dismisses the popup through
            // PopupRegionClickListener.
            layout.findViewById(R.id.pop_region_select_bg).setOnClickListener(new PopupRegionClickListener(this));

            popupWindow.setContentView(layout);

            popupWindow.setOutsideTouchable(true);

            // On older platform versions, a PopupWindow needs a background drawable before touches
            // outside it can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Focusable lets the popup receive key events, so Back closes the popup first.
            popupWindow.setFocusable(true);

        }

        // The popup is anchored just below the region label each time it is shown.
        popupWindow.showAsDropDown(home_second_region);
    }

}
