/*
 * Shows a home list page with a banner carousel, a row of tag filters and one pageable list child,
 * all inside a pull-to-refresh nested-scrolling layout. onCreateView builds the pager and banner
 * size, then fires the banner request and the tag-list request. The banner request is sent again
 * once BaseFragment reports a location result. The tag list merges server tags with click counts
 * saved under "MyTagString" and sorts them by clicks. The top four tags fill the filter slots.
 * Choosing a slot bumps its count, saves the list and pushes the filter to
 * HomeSecondListFragment3. The child reports back through onRefreshStar and onRefreshFinish.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.base.WebViewActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.HomeSecondBannerModel;
import com.telvoro.fitness.model.MyTagModel;
import com.telvoro.fitness.model.TagModel;
import com.telvoro.fitness.ui.adapter.MyPageAdapter;
import com.telvoro.fitness.ui.dialog.TagTypeSelectDialog;
import com.telvoro.fitness.ui.fragment.SecondListDetailFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.SharedUtil;
import com.telvoro.fitness.view.pullable.PullToRefreshLayout;
import com.telvoro.fitness.view.pullable.PullableNestedScrollingParent2LayoutImpl1;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import com.telvoro.fitness.http.API;

/**
 * Acts as the child list's refresh callback, the tag-picker dialog's selection callback and the
 * pull-to-refresh layout's listener, so all three flows end in this class.
 */
public class HomeSecondListFragment2 extends BaseFragment implements HomeSecondListFragment3.OnRefreshFinishListener, TagTypeSelectDialog.OnTagTypeSelectDialogListener, PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.home_second_list2_banner)
    XBanner home_second_list2_banner;
    @BindView(R.id.home_second_list2_banner_layout)
    LinearLayout home_second_list2_banner_layout;
    @BindView(R.id.home_second_list2_tab)
    TabLayout home_second_list2_tab;
    @BindView(R.id.home_second_list2_tab_layout)
    LinearLayout home_second_list2_tab_layout;
    @BindView(R.id.home_second_list2_pager)
    ViewPager home_second_list2_pager;
    @BindView(R.id.home_second_list2_nested)
    PullableNestedScrollingParent2LayoutImpl1 home_second_list2_nested;
    /**
     * A hand-built row of six tag buttons, separate from the TabLayout. onViewClicked maps them in
     * order to setSelect(int) positions 0–5, the same numbering the TabLayout tabs use.
     */
    @BindView(R.id.home_second_list2_tab1)
    LinearLayout home_second_list2_tab1;
    @BindView(R.id.home_second_list2_tab_img1)
    ImageView home_second_list2_tab_img1;
    @BindView(R.id.home_second_list2_tab_txt1)
    TextView home_second_list2_tab_txt1;
    @BindView(R.id.home_second_list2_tab2)
    LinearLayout home_second_list2_tab2;
    @BindView(R.id.home_second_list2_tab_img2)
    ImageView home_second_list2_tab_img2;
    @BindView(R.id.home_second_list2_tab_txt2)
    TextView home_second_list2_tab_txt2;
    @BindView(R.id.home_second_list2_tab3)
    LinearLayout home_second_list2_tab3;
    @BindView(R.id.home_second_list2_tab_img3)
    ImageView home_second_list2_tab_img3;
    @BindView(R.id.home_second_list2_tab_txt3)
    TextView home_second_list2_tab_txt3;
    @BindView(R.id.home_second_list2_tab4)
    LinearLayout home_second_list2_tab4;
    @BindView(R.id.home_second_list2_tab_img4)
    ImageView home_second_list2_tab_img4;
    @BindView(R.id.home_second_list2_tab_txt4)
    TextView home_second_list2_tab_txt4;
    @BindView(R.id.home_second_list2_tab5)
    LinearLayout home_second_list2_tab5;
    @BindView(R.id.home_second_list2_tab_img5)
    ImageView home_second_list2_tab_img5;
    @BindView(R.id.home_second_list2_tab_txt5)
    TextView home_second_list2_tab_txt5;
    @BindView(R.id.home_second_list2_tab6)
    LinearLayout home_second_list2_tab6;
    @BindView(R.id.home_second_list2_tab_img6)
    ImageView home_second_list2_tab_img6;
    @BindView(R.id.home_second_list2_tab_txt6)
    TextView home_second_list2_tab_txt6;
    @BindView(R.id.home_second_list2_refresh)
    PullToRefreshLayout home_second_list2_refresh;
    Unbinder unbinder;

    /**
     * Location scope for the banner request and the child list. It stays 0 when no arguments were
     * set, and is 1 when arguments exist but lack "Type".
     */
    private int type = 0;
    /**
     * Current tag filter passed to the child list. Position 0 ("all") sets it to "", any other
     * slot or picker choice sets it to a tag name.
     */
    private String typeSelect = "";

    /**
     * Set only by a successful banner response, and read by both the banner image loader and its
     * click handler by position.
     */
    private List<HomeSecondBannerModel.ListModel> bannerList;

    /**
     * Holds exactly one page, the HomeSecondListFragment3 kept in homeSecondListFragment3, which
     * every filter and refresh call targets.
     */
    private ArrayList<Fragment> pageList;
    HomeSecondListFragment3 homeSecondListFragment3;

    /**
     * Default label of the sixth slot. It is written back whenever another slot is picked,
     * replacing a tag name that onSelect had put there.
     */
    private String lastName = "更多";
    /**
     * Merged tag list, ordered by click count only when getTypeList loads it. Later clicks change
     * counts in place without reordering, so slot positions 1–4 keep mapping to entries 0–3 for
     * the rest of the session.
     */
    private List<MyTagModel> myTagModelArrayList;
    TagTypeSelectDialog tagTypeSelectDialog;

    /**
     * Puts the scope under "Type", which onCreate reads back into type.
     */
    public static HomeSecondListFragment2 getInstance(int type) {
        HomeSecondListFragment2 homeSecondList2Fragment = new HomeSecondListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        homeSecondList2Fragment.setArguments(bundle);
        return homeSecondList2Fragment;
    }

    /**
     * Called without a null check in onRefreshFinish, so the owner must register it before the
     * child list can finish a refresh.
     */
    OnHomeSecondList2FragmentTagChangeListener onHomeSecondList2FragmentTagChangeListener;

    public void setOnHomeSecondList2FragmentTagChangeListener(OnHomeSecondList2FragmentTagChangeListener onHomeSecondList2FragmentTagChangeListener) {
        this.onHomeSecondList2FragmentTagChangeListener = onHomeSecondList2FragmentTagChangeListener;
    }

    public interface OnHomeSecondList2FragmentTagChangeListener {
        void onTagChange(int type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 1 only when arguments exist but carry no "Type" key.
            type = getArguments().getInt("Type", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_second_list2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initView must come first. It creates homeSecondListFragment3 and wires the views, and
        // the later request callbacks and tab listeners use both.
        initView();

        requestTakeLocation();

        // The banner is requested at once with whatever location fields BaseFragment holds now.
        // backLocation and backLocationFail request it again after the location attempt ends.
        initBannerData();

        getTypeList();

        return view;
    }

    @Override
    protected void backLocation() {
        // Re-sends the banner request so types 1–4 can include the freshly obtained location
        // fields.
        initBannerData();
    }

    @Override
    protected void backLocationFail() {
        // On failure the banner is still refetched, with the location fields as they stand.
        initBannerData();
    }

    /**
     * Loads the server's tag names for "type_sort" and merges them into the locally saved
     * click-count list. It sorts that list by clicks and then builds the filter slots from it.
     */
    private void getTypeList() {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("type", "type_sort");
        HttpRequest.get(API.get_listByType, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String responseString) {
                super.onSuccess(responseString);
                CommonResponse<TagModel> commonResponse = Common.getGson().fromJson(responseString, new TypeToken<CommonResponse<TagModel>>() {
                }.getType());
                // Only meta code 1000 counts as success. Any other code shows the server's message
                // and leaves the tag row unbuilt.
                if (commonResponse.getMeta().getCode() == 1000) {
                    // Restores the saved list of names and click counts. When nothing is saved the
                    // parse gives null, which is replaced by an empty list below.
                    myTagModelArrayList = Common.getGson().fromJson(SharedUtil.getString("MyTagString", ""), new TypeToken<List<MyTagModel>>() {
                    }.getType());

                    if (myTagModelArrayList == null) {
                        myTagModelArrayList = new ArrayList<>();
                    }

                    // Appends each server tag whose name is not already saved, starting at 0
                    // clicks. Example: saved [A:3, B:0] and server [B, C] become [A:3, B:0, C:0].
                    // Saved tags missing from the server are kept. A name repeated by the server
                    // is added only once, because the second pass finds the first copy.
                    for (int i = 0; i < commonResponse.getData().getList().size(); i++) {
                        int myIndex = 0;
                        for (int j = 0; j < myTagModelArrayList.size(); j++) {
                            if (!commonResponse.getData().getList().get(i).getName().equals(myTagModelArrayList.get(j).getName())) {
                                myIndex++;
                            }
                        }
                        // myIndex counts saved entries whose name differs. It equals the list size
                        // only when no saved entry has this name.
                        if (myIndex == myTagModelArrayList.size()) {
                            myTagModelArrayList.add(new MyTagModel(commonResponse.getData().getList().get(i).getName(), 0));
                        }
                    }

                    // Bubble sort, descending by click count. Swaps happen only on strictly lower
                    // counts, so ties keep their merge order. Example: [B:0, A:3, C:1] gives [A:3,
                    // B:0, C:1], then [A:3, C:1, B:0].
                    for (int i = 0; i < myTagModelArrayList.size() - 1; i++) {
                        for (int j = 1; j < myTagModelArrayList.size() - i; j++) {
                            if (myTagModelArrayList.get(j - 1).getClickNum() < myTagModelArrayList.get(j).getClickNum()) {
                                MyTagModel myTagModel = myTagModelArrayList.get(j - 1);
                                myTagModelArrayList.set(j - 1, myTagModelArrayList.get(j));
                                myTagModelArrayList.set(j, myTagModel);
                            }
                        }
                    }
                    initTagView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    private void initTagView() {
        // Four tags are needed to fill slots 1–4. With fewer, the TabLayout is hidden and no tabs
        // or listener are added. setSelect(int) checks the same condition.
        if (myTagModelArrayList == null || myTagModelArrayList.size() < 4) {
            home_second_list2_tab.setVisibility(View.GONE);
            return;
        }
        // Fills the hand-built row with the same labels as the tabs below: the fixed first label,
        // the four most-clicked tags, then lastName.
        home_second_list2_tab_txt1.setText("全部");
        home_second_list2_tab_txt2.setText(myTagModelArrayList.get(0).getName());
        home_second_list2_tab_txt3.setText(myTagModelArrayList.get(1).getName());
        home_second_list2_tab_txt4.setText(myTagModelArrayList.get(2).getName());
        home_second_list2_tab_txt5.setText(myTagModelArrayList.get(3).getName());
        home_second_list2_tab_txt6.setText(lastName);

        // Tab positions are fixed from here on: 0 is the unfiltered tab, 1–4 are list entries 0–3,
        // and 5 is the picker tab with the tag_more icon.
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView("全部", 0, true)));
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView(myTagModelArrayList.get(0).getName(), 0, false)));
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView(myTagModelArrayList.get(1).getName(), 0, false)));
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView(myTagModelArrayList.get(2).getName(), 0, false)));
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView(myTagModelArrayList.get(3).getName(), 0, false)));
        home_second_list2_tab.addTab(home_second_list2_tab.newTab().setCustomView(Common.newTabView(lastName, R.drawable.tag_more, false)));

        home_second_list2_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_txt);
                View view = tab.getCustomView().findViewById(R.id.tab_view);
                textView.setTextColor(Color.parseColor("#000000"));
                view.setVisibility(View.VISIBLE);

                // Only positions 1–4 count as a click on a list entry. The list is saved after
                // every selection, including positions 0 and 5.
                if (tab.getPosition() > 0 && tab.getPosition() < 5) {
                    myTagModelArrayList.get(tab.getPosition() - 1).setClickNum(myTagModelArrayList.get(tab.getPosition() - 1).getClickNum() + 1);
                }
                SharedUtil.putString("MyTagString", Common.getGson().toJson(myTagModelArrayList));

                // Positions 0–4 refilter the child and refresh it at once. Position 5 opens the
                // picker over the whole list, and its choice arrives in onSelect.
                if (tab.getPosition() < 5) {
                    if (tab.getPosition() == 0) {
                        typeSelect = "";
                    } else {
                        typeSelect = myTagModelArrayList.get(tab.getPosition() - 1).getName();
                    }
                    homeSecondListFragment3.setTypeSelect(typeSelect);
                    homeSecondListFragment3.onListRefresh();
                } else {
                    tagTypeSelectDialog = TagTypeSelectDialog.getInstance();
                    tagTypeSelectDialog.setDataList(myTagModelArrayList);
                    tagTypeSelectDialog.setOnTagTypeSelectDialogListener(HomeSecondListFragment2.this);
                    tagTypeSelectDialog.show(getFragmentManager(), "TagTypeSelectDialog");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_txt);
                View view = tab.getCustomView().findViewById(R.id.tab_view);
                textView.setTextColor(Color.parseColor("#666666"));
                view.setVisibility(View.INVISIBLE);

                // The picker tab's text may hold a tag name set by onSelect, so it goes back to
                // the fixed label when the tab loses selection.
                if (tab.getPosition() == 5) {
                    textView.setText("更多");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() < 5) {
                    // Reselecting a filter tab refreshes the list again after a one-second delay.
                    // The Handler is created on the UI thread that delivers tab callbacks, so the
                    // refresh runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeSecondListFragment3.onListRefresh();
                        }
                    }, 1000);
                } else {
                    // A reselected picker tab gets a new dialog held only in this local variable,
                    // unlike onTabSelected, which stores it in the field.
                    TagTypeSelectDialog tagTypeSelectDialog = TagTypeSelectDialog.getInstance();
                    tagTypeSelectDialog.setDataList(myTagModelArrayList);
                    tagTypeSelectDialog.setOnTagTypeSelectDialogListener(HomeSecondListFragment2.this);
                    tagTypeSelectDialog.show(getFragmentManager(), "TagTypeSelectDialog");
                }
            }
        });
    }

    /**
     * Requests the banner slides with the login token and user id. It is called from onCreateView
     * and again from both location callbacks, so a success may replace bannerList more than once.
     */
    private void initBannerData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Only types 1–4 add a location filter, each from BaseFragment's location fields. Any other
        // value, including the field default 0, sends only the token and userId.
        switch (type) {
            case 1:
                requestParams.addFormDataPart("city", city);
                break;
            case 2:
                requestParams.addFormDataPart("district", district);
                break;
            case 3:
                requestParams.addFormDataPart("housingEstate", housingEstate);
                break;
            case 4:
                requestParams.addFormDataPart("lng", longitude);
                requestParams.addFormDataPart("lat", latitude);
                break;
        }
        HttpRequest.get(API.get_sliderList, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String responseString) {
                super.onSuccess(responseString);
                CommonResponse<HomeSecondBannerModel> commonResponse = Common.getGson().fromJson(responseString, new TypeToken<CommonResponse<HomeSecondBannerModel>>() {
                }.getType());
                // On meta code 1000 the list is stored before initBannerView runs, because the
                // loader and click handler index into bannerList. Other codes only show the server
                // message.
                if (commonResponse.getMeta().getCode() == 1000) {
                    bannerList = commonResponse.getData().getList();
                    initBannerView();
                } else {
                    ToastUtils.show(commonResponse.getMeta().getMsg());
                }
            }
        });
    }

    private void initBannerView() {
        // The list given to the banner is the same one read by position below, so item positions
        // match bannerList indices.
        home_second_list2_banner.setBannerData(bannerList);
        home_second_list2_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads each slide's image with rounded corners through Common, using the slide at
                // this position.
                Common.setRoundCornersImageNoStand(getActivity(), bannerList.get(position).getXBannerUrl(), ((ImageView) view));
            }
        });

        home_second_list2_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // targetId takes precedence over url. A banner with neither does nothing on click.
                // The detail fragment is added over android.R.id.content rather than replacing it,
                // so this screen stays underneath. It goes to the activity's manager: this page's
                // own manager is its tab's, whose views hold no android.R.id.content.
                if (!Common.isEmpty(bannerList.get(position).getTargetId())) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.right_out).add(android.R.id.content, SecondListDetailFragment.getInstance(bannerList.get(position).getTargetId()), "SecondListDetailFragment").commit();
                } else if (!Common.isEmpty(bannerList.get(position).getUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("urlTitle", bannerList.get(position).getTitle());
                    intent.putExtra("urlString", bannerList.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        // Banner height keeps a 346:114 ratio to its width, which is the screen width minus the
        // 15dp side margins. Multiplying before dividing avoids integer truncation to 0. Example:
        // 1080px screen at density 3 gives (1080 - 90) * 114 / 346 = 326px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (MyApplication.getInstance().getWidth() - Common.dip2px(30)) * 114 / 346);
        layoutParams.setMargins(Common.dip2px(15), Common.dip2px(10), Common.dip2px(15), 0);
        home_second_list2_banner.setLayoutParams(layoutParams);

        pageList = new ArrayList<>();
        // The child gets the same type and reports refresh start and finish back through this
        // fragment.
        homeSecondListFragment3 = HomeSecondListFragment3.getInstance(type);
        homeSecondListFragment3.setOnRefreshFinishListener(this);
        pageList.add(homeSecondListFragment3);
        MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager(), pageList);
        home_second_list2_pager.setAdapter(adapter);
        // With a single page the offscreen limit has nothing else to keep, but the value 1 is
        // stated anyway.
        home_second_list2_pager.setOffscreenPageLimit(1);
        home_second_list2_pager.setCurrentItem(0);

        home_second_list2_refresh.setOnRefreshListener(this);

        // Tells the nested-scrolling parent which view is the collapsible top, which is the tab
        // strip and which is the scrolling pager.
        home_second_list2_nested.setTopView(home_second_list2_banner_layout);
        home_second_list2_nested.setTabLayout(home_second_list2_tab_layout);
        home_second_list2_nested.setViewPager(home_second_list2_pager);
    }

    @Override
    public void onRefreshStar() {
        // The child asks for a refresh, and it is delayed by one second before the list reloads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                homeSecondListFragment3.onListRefresh();
            }
        }, 1000);
    }

    @Override
    public void onRefreshFinish() {
        // Ends the pull-to-refresh animation, then tells the owner which type finished refreshing.
        home_second_list2_refresh.refreshFinish(0);

        onHomeSecondList2FragmentTagChangeListener.onTagChange(type);
    }

    /**
     * Each of the six buttons highlights itself and clears the other five, then runs
     * setSelect(int) with its position 0–5, matching the TabLayout numbering.
     */
    @OnClick({R.id.home_second_list2_tab1, R.id.home_second_list2_tab2, R.id.home_second_list2_tab3, R.id.home_second_list2_tab4, R.id.home_second_list2_tab5, R.id.home_second_list2_tab6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_second_list2_tab1:
                // Choosing slots 1–5 restores lastName on the sixth button, undoing any tag name
                // the picker put there.
                home_second_list2_tab_txt6.setText(lastName);
                setSelect(true, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(false, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(false, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(false, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(false, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(false, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(0);
                break;
            case R.id.home_second_list2_tab2:
                home_second_list2_tab_txt6.setText(lastName);
                setSelect(false, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(true, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(false, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(false, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(false, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(false, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(1);
                break;
            case R.id.home_second_list2_tab3:
                home_second_list2_tab_txt6.setText(lastName);
                setSelect(false, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(false, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(true, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(false, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(false, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(false, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(2);
                break;
            case R.id.home_second_list2_tab4:
                home_second_list2_tab_txt6.setText(lastName);
                setSelect(false, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(false, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(false, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(true, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(false, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(false, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(3);
                break;
            case R.id.home_second_list2_tab5:
                home_second_list2_tab_txt6.setText(lastName);
                setSelect(false, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(false, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(false, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(false, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(true, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(false, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(4);
                break;
            case R.id.home_second_list2_tab6:
                // The sixth button keeps its current text, so a previously picked tag name stays
                // visible while the picker opens.
                setSelect(false, home_second_list2_tab_txt1, home_second_list2_tab_img1);
                setSelect(false, home_second_list2_tab_txt2, home_second_list2_tab_img2);
                setSelect(false, home_second_list2_tab_txt3, home_second_list2_tab_img3);
                setSelect(false, home_second_list2_tab_txt4, home_second_list2_tab_img4);
                setSelect(false, home_second_list2_tab_txt5, home_second_list2_tab_img5);
                setSelect(true, home_second_list2_tab_txt6, home_second_list2_tab_img6);
                setSelect(5);
                break;
        }
    }

    /**
     * Selected labels are black, 15sp and bold with the marker shown. Others are grey, 14sp and
     * normal with the marker GONE, so it takes no space, unlike the INVISIBLE indicator in the
     * tabs.
     */
    private void setSelect(boolean isSelected, TextView textView, ImageView imageView) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as onTabSelected. Positions 1–4 bump entry position - 1, the list is persisted
     * every time, 0–4 refresh the child with a filter, and 5 opens the picker. Like the tabs, it
     * acts only once initTagView has four tags to show.
     */
    private void setSelect(int position) {
        if (myTagModelArrayList == null || myTagModelArrayList.size() < 4) {
            return;
        }
        if (position > 0 && position < 5) {
            myTagModelArrayList.get(position - 1).setClickNum(myTagModelArrayList.get(position - 1).getClickNum() + 1);
        }
        SharedUtil.putString("MyTagString", Common.getGson().toJson(myTagModelArrayList));

        if (position < 5) {
            if (position == 0) {
                typeSelect = "";
            } else {
                typeSelect = myTagModelArrayList.get(position - 1).getName();
            }
            homeSecondListFragment3.setTypeSelect(typeSelect);
            homeSecondListFragment3.onListRefresh();
        } else {
            tagTypeSelectDialog = TagTypeSelectDialog.getInstance();
            tagTypeSelectDialog.setDataList(myTagModelArrayList);
            tagTypeSelectDialog.setOnTagTypeSelectDialogListener(HomeSecondListFragment2.this);
            tagTypeSelectDialog.show(getFragmentManager(), "TagTypeSelectDialog");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this fragment adds no back handling of its own.
        return false;
    }

    @Override
    public void onSelect(int position, String typeName) {
        // The position is used as an index into myTagModelArrayList, the list handed to the
        // dialog, so it must lie within that list.
        home_second_list2_tab_txt6.setText(typeName);
        // A picked tag's count rises and the list is saved, but nothing is re-sorted until
        // getTypeList runs again.
        myTagModelArrayList.get(position).setClickNum(myTagModelArrayList.get(position).getClickNum() + 1);
        SharedUtil.putString("MyTagString", Common.getGson().toJson(myTagModelArrayList));

        typeSelect = typeName;
        homeSecondListFragment3.setTypeSelect(typeSelect);
        homeSecondListFragment3.onListRefresh();

        // Shows the chosen name on the picker tab. onTabUnselected puts the fixed label back once
        // another tab is selected.
        View customView = home_second_list2_tab.getTabAt(5).getCustomView();
        TextView textView = customView.findViewById(R.id.tab_txt);
        textView.setText(typeSelect);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull gesture asks the child to reload and change tab. The child's completion comes
        // back through onRefreshFinish, which ends the animation.
        homeSecondListFragment3.onListRefreshAndChangeTab();
    }

    /**
     * Load-more is a no-op here; only the pull-down refresh does anything.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

}
