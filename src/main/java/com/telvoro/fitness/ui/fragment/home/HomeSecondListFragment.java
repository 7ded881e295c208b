/*
 * Shows a paged feed on the home screen, laid out with the Tangram engine, where every request is
 * narrowed by a location filter taken from the fragment's type argument. Creating the view first
 * fetches the slider list, and only after that succeeds does getData ask for page 1. Each page's
 * records become TangramModel cards that are appended to tangramModelList. The first page that
 * arrives builds and binds the engine through initRecycleView; later pages and refreshes serialize
 * the whole list with Gson and hand it to setData again. pageIndex, isLoading and isLoadAll are
 * shared between the scroll listener, which asks for the next page, and the response callbacks,
 * which release the lock and step back a failed page.
 */
package com.telvoro.fitness.ui.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.HomeSecondBannerModel;
import com.telvoro.fitness.model.SencodListItemModel;
import com.telvoro.fitness.model.TangramModel;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.TangramImageTarget;
import com.telvoro.fitness.util.TangramUtils;
import com.telvoro.fitness.util.VVTEST;
import com.telvoro.fitness.view.tangram.AddressLinearLayout;
import com.telvoro.fitness.view.tangram.BannerImageVIew;
import com.telvoro.fitness.view.tangram.CategoryTextVIew;
import com.telvoro.fitness.view.tangram.LineView;
import com.telvoro.fitness.view.tangram.PhotoImageView;
import com.telvoro.fitness.view.tangram.TagTextVIew;
import com.telvoro.fitness.view.tangram.TitleLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.ExposureSupport;
import com.tmall.wireless.tangram.support.InternalErrorSupport;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.EventManager;
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import com.telvoro.fitness.http.API;

/**
 * Implements the swipe layout's refresh listener itself, so a pull gesture lands in onRefresh
 * below.
 */
public class HomeSecondListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.home_second_recycle)
    RecyclerView home_second_recycle;
    @BindView(R.id.home_second_list_refresh)
    SwipeRefreshLayout home_second_list_refresh;
    Unbinder unbinder;

    private Handler mMainHandler;

    /**
     * Built once, when the first page of data arrives, and set back to null in onDestroyView;
     * getData checks whether it is null to choose between building the engine and only replacing
     * its data.
     */
    private TangramEngine mEngine;
    TangramBuilder.InnerBuilder builder;
    /**
     * Every card produced so far: the header cards from page 1 followed by each later page's cards
     * in order. The engine is always given this whole list, not just the newest page, and
     * onRefresh swaps in an empty list.
     */
    List<TangramModel> tangramModelList;
    /**
     * Slider entries from the first request. They are kept across refreshes, because onRefresh
     * refetches only the feed, so page 1 rebuilds the banner card from whatever is stored here.
     */
    List<HomeSecondBannerModel.ListModel> bannerList;

    /**
     * Location filter: 1 sends city, 2 district, 3 housingEstate, and 4 longitude and latitude; 0
     * and any other value send no filter at all.
     */
    private int type = 0;
    /**
     * 1-based number of the last page requested. It is advanced before a next-page request and
     * stepped back when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set once the server's total fits within the pages fetched so far, which stops the scroll
     * listener from requesting more.
     */
    private boolean isLoadAll = false;
    /**
     * Blocks a second next-page request while one is still pending; both response callbacks clear
     * it.
     */
    private boolean isLoading = false;

    /**
     * Stores the filter in the fragment arguments under "Type", where onCreate reads it back, so
     * it is kept when the system recreates the fragment.
     */
    public static HomeSecondListFragment getInstance(int type) {
        HomeSecondListFragment fragment = new HomeSecondListFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With arguments present but no "Type" key, the filter becomes 1; with no arguments at
            // all, it stays at the field default of 0.
            type = getArguments().getInt("Type", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_second_list, container, false);
        // Binding has to come before the refresh listener is set below, because it is what fills
        // home_second_list_refresh.
        unbinder = ButterKnife.bind(this, rootView);
        // The list must exist before any response arrives, since both initBannerTangramModel and
        // getData append to it.
        tangramModelList = new ArrayList<>();
        // Starts the request chain. The engine is not built here but only once the first page of
        // feed data comes back.
        initBannerData();
        home_second_list_refresh.setOnRefreshListener(this);
        return rootView;
    }


    /**
     * Builds the Tangram engine, registers the cell classes and the supports, binds the engine to
     * the RecyclerView and loads the cards gathered so far. getData calls this only while mEngine
     * is null, which means the first page has already been added to tangramModelList.
     */
    private void initRecycleView() {
        // Global setup: plain ImageView cells load their images through
        // Common.setRoundCornersImage, using this fragment's activity.
        TangramBuilder.init(AppManager.getAppManager().currentActivity(), new IInnerImageSetter() {

            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                Common.setRoundCornersImage(HomeSecondListFragment.this.getActivity(), url, view);
            }
        }, ImageView.class);

        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getActivity());
        // The names registered here are the type strings that initBannerTangramModel and getData
        // set on their cards and items, so a name changed on one side must be changed on the
        // other.
        builder.registerCell("BannerImageView", BannerImageVIew.class);
        builder.registerCell("CategoryTextVIew", CategoryTextVIew.class);
        builder.registerCell("TitleLinearLayout", TitleLinearLayout.class);
        builder.registerCell("TagTextVIew", TagTextVIew.class);
        builder.registerCell("PhotoImageView", PhotoImageView.class);
        builder.registerCell("AddressLinearLayout", AddressLinearLayout.class);
        builder.registerCell("LineView", LineView.class);


        // 注册虚拟视图 VVTest
        builder.registerVirtualView("VVTest");

        mEngine = builder.build();
        // The VVTest virtual view registered above takes its template from VVTEST.BIN.
        mEngine.setVirtualViewTemplate(VVTEST.BIN);
        /**
         * 2. 给视图注册点击支持
         */
        SimpleClickSupport mSimpleClickSupport = new CustomClickSupport();
        mEngine.addSimpleClickSupport(mSimpleClickSupport);

        /**
         * 3. 给视图注册曝光上报支持
         */
        CustomExposureSupport mTMExposureSupport = new CustomExposureSupport();
        // Exposure events go to CustomExposureSupport, which only writes them to the debug log.
        mEngine.addExposureSupport(mTMExposureSupport);

        /**
         * 4. 给视图注册卡片异步加载支持
         */
        AsyncPageLoader mAsyncPageLoader = new AsyncPageLoader() {
            @Override
            public void loadData(int page, @NonNull Card card, @NonNull LoadedCallback callback) {
                ToastUtils.show("加载2");
            }
        };
        AsyncLoader mAsyncLoader = new AsyncLoader() {
            @Override
            public void loadData(Card card, @NonNull LoadedCallback callback) {
                ToastUtils.show("加载1");
            }
        };
        mEngine.addCardLoadSupport(new CardLoadSupport(mAsyncLoader, mAsyncPageLoader));

        // 虚拟视图的图片加载，用 Glide 实现
        VafContext vafContext = mEngine.getService(VafContext.class);
        // Images inside virtual views are loaded by Glide against the activity AppManager reports
        // as current, not against this fragment's own context.
        vafContext.setImageLoaderAdapter(new ImageLoader.IImageLoaderAdapter() {
            @Override
            public void bindImage(String uri, ImageBase imageView, int w, int h) {
                // When TangramUtils rejects the current activity, the call returns without
                // starting any load.
                if (!TangramUtils.isValidContextForGlide(AppManager.getAppManager().currentActivity())) {
                    return;
                }
                RequestBuilder<Bitmap> builder = Glide.with(AppManager.getAppManager().currentActivity()).asBitmap().load(uri);
                // A size is forced only when at least one side is positive. For example, w = 0 and
                // h = 0 load the image at its own size, while w = 300 and h = 0 pass both values
                // to overrideOf.
                if (w > 0 || h > 0) {
                    builder = builder.apply(RequestOptions.overrideOf(w, h));
                }
                // The target wraps the virtual image view, so the decoded bitmap is delivered to
                // it.
                builder.into(new TangramImageTarget(imageView));
            }

            // Follows the same loading rules as bindImage, but the bitmap goes to the listener
            // instead of to a view.
            @Override
            public void getBitmap(String uri, int w, int h, final ImageLoader.Listener listener) {
                if (!TangramUtils.isValidContextForGlide(AppManager.getAppManager().currentActivity())) {
                    return;
                }
                RequestBuilder<Bitmap> builder = Glide.with(AppManager.getAppManager().currentActivity()).asBitmap().load(uri);
                if (w > 0 || h > 0) {
                    builder = builder.apply(RequestOptions.overrideOf(w, h));
                }
                // Here TangramImageTarget wraps the listener rather than an image view.
                builder.into(new TangramImageTarget(listener));
            }
        });

        // 处理原子组件上的事件处理
        vafContext.getEventManager().register(EventManager.TYPE_Click, new IEventProcessor() {
            @Override
            public boolean process(EventData eventData) {
                ToastUtils.show("点击了" + eventData.mVB.getAction());
                return true;
            }
        });
        vafContext.getEventManager().register(EventManager.TYPE_Exposure, new IEventProcessor() {
            @Override
            public boolean process(EventData eventData) {
                ToastUtils.show("点击了" + eventData.mVB.getAction());
                return true;
            }
        });

        // enable auto load more feature
        mEngine.enableAutoLoadMore(true);

        //add an InternalErrorSupport to handle error
        mEngine.register(InternalErrorSupport.class, new SampleErrorSupport());

        // bind the engine to the recycler view and monitor scrolling
        mEngine.bindView(home_second_recycle);
        // Forwards every scroll to the engine and drives paging from the scroll state, so a next
        // page is only requested after scrolling has stopped.
        home_second_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                /**
                 * 5. 滚动时通知框架
                 */
                mEngine.onScrolled();
                mDy = dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动停止且到达底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reads the layout manager as a LinearLayoutManager to find the last item that
                    // is fully shown.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    // Fires when the last item is completely visible. For example, with 40 items
                    // the request starts once position 39 is fully on screen; a last item that is
                    // only partly visible does not count.
                    if (lastVisiblePosition >= itemCount - 1) {
                        if (!isLoadAll && !isLoading) {
                            // pageIndex is advanced before the request, and isLoading blocks a
                            // second trigger until the response (or the failure) comes.
                            pageIndex++;
                            isLoading = true;
                            // getData is given the advanced pageIndex, so the response appends
                            // that page's cards after those already in tangramModelList.
                            getData(pageIndex, pageSize);
                        }
                    }
                }
            }
        });


        mEngine.setPreLoadNumber(3);
        // The engine takes JSON, so the model list is serialized with Gson and parsed again as a
        // JSONArray. A parse failure is only printed, and the engine is left bound but without
        // data.
        String data = Common.getGson().toJson(tangramModelList);
        try {
            JSONArray dataArray = new JSONArray(data);
            mEngine.setData(dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private int findMax(int[] is) {
        int max = is[0];
        for (int i :
                is) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    class SampleErrorSupport extends InternalErrorSupport {

        @Override
        public void onError(int code, String message, Map<String, Object> extraInfo) {
            super.onError(code, message, extraInfo);
        }

    }


    private int mDy;

    class CustomClickSupport extends SimpleClickSupport {
        public CustomClickSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View targetView, BaseCell cell, int type) {
        }
    }

    /**
     * Logs whatever the engine reports as exposed. With optimized mode on, cell exposures arrive
     * through defaultExposureCell and defaultTrace below.
     */
    class CustomExposureSupport extends ExposureSupport {
        public CustomExposureSupport() {
            setOptimizedMode(true);
        }

        private static final String TAG = "CustomExposureSupport";

        @Override
        public void onExposure(@NonNull Card rootCard, int offset, int position) {
            // Card-level exposure: logs the card's class together with the offset and position the
            // engine passes in.
            Log.d(TAG, "onExposure: card=" + rootCard.getClass().getSimpleName() + ", offset=" + offset + ", position=" + position);
        }

        @Override
        public void defaultExposureCell(@NonNull View targetView, @NonNull BaseCell cell, int type) {
            Log.d(TAG, "defaultExposureCell: targetView=" + targetView.getClass().getSimpleName() + ", pos=" + cell.pos + ", type=" + type);
        }

        @Override
        public void defaultTrace(@NonNull View targetView, @NonNull BaseCell cell, int type) {
            Log.d(TAG, "defaultTrace: targetView=" + targetView.getClass().getSimpleName() + ", pos=" + cell.pos + ", type=" + type);
        }
    }

    /**
     * Fetches the slider list with the same token, userId and location filter the feed uses. Only
     * a response with meta code 1000 goes on to request the first page; any other code shows the
     * server's message and no feed is loaded.
     */
    private void initBannerData() {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        switch (type) {
            case 0:
                break;
            case 1:
                params.addFormDataPart("city", MyApplication.getInstance().city);
                break;
            case 2:
                params.addFormDataPart("district", MyApplication.getInstance().district);
                break;
            case 3:
                params.addFormDataPart("housingEstate", MyApplication.getInstance().housingEstate);
                break;
            case 4:
                params.addFormDataPart("lng", MyApplication.getInstance().longitude);
                params.addFormDataPart("lat", MyApplication.getInstance().latitude);
                break;
        }
        HttpRequest.get(API.get_sliderList, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // Parsed through a TypeToken so that Gson keeps the generic HomeSecondBannerModel
                // type inside CommonResponse.
                CommonResponse<HomeSecondBannerModel> model = Common.getGson().fromJson(data, new TypeToken<CommonResponse<HomeSecondBannerModel>>() {
                }.getType());
                if (model.getMeta().getCode() == 1000) {
                    // 初始化Banner
                    bannerList = model.getData().getList();
                    // pageIndex is still 1 at this point, so this is the first-page request.
                    getData(pageIndex, pageSize);
                } else {
                    ToastUtils.show(model.getMeta().getMsg());
                }
            }
        });


    }

    /**
     * Appends the header cards shown above the feed: a banner when slides exist, then two
     * four-column category rows. getData calls this only for page 1, right after the list was
     * created or emptied, so the headers appear once, at the top.
     */
    private void initBannerTangramModel() {
        //banner
        if (bannerList != null && bannerList.size() > 0) {
            TangramModel bannerModel = new TangramModel();
            bannerModel.setType("container-banner");
            List<TangramModel.Items> bannerItems = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                TangramModel.Items temp = new TangramModel.Items();
                temp.setType("BannerImageView");
                temp.setImgUrl(bannerList.get(i).getCover());
                bannerItems.add(temp);
            }
            bannerModel.setItems(bannerItems);
            TangramModel.Style bannerStyle = new TangramModel.Style();
            // Banner layout: item ratio 2.4, page ratio 1.0, auto-scroll every 3000 ms, and
            // infinite wrap-around.
            bannerStyle.setItemRatio((float) 2.4);
            bannerStyle.setPageRatio((float) 1.0);
            bannerStyle.setAutoScroll(3000);
            bannerStyle.setInfinite(true);
            // Four margin values in Tangram's top, right, bottom, left order, which gives 10 on
            // the right and 10 on the left.
            int marginArray[] = new int[4];
            marginArray[0] = 0;
            marginArray[1] = 10;
            marginArray[2] = 0;
            marginArray[3] = 10;
            bannerStyle.setMargin(marginArray);
            bannerModel.setStyle(bannerStyle);
            tangramModelList.add(bannerModel);


        }
        //球类分类
        TangramModel ballClassModel = new TangramModel();
        ballClassModel.setType("container-fourColumn");
        List<TangramModel.Items> ballClassItems = new ArrayList<>();
        // Four cells fill the four-column card; each carries the current request type along with
        // its label.
        for (int i = 0; i < 4; i++) {
            TangramModel.Items temp = new TangramModel.Items();
            temp.setType("CategoryTextVIew");
            temp.setRequestType(type);
            switch (i) {
                case 0:
                    temp.setText("篮球");
                    break;
                case 1:
                    temp.setText("羽毛球");
                    break;
                case 2:
                    temp.setText("乒乓球");
                    break;
                case 3:
                    temp.setText("足球");
                    break;
            }
            ballClassItems.add(temp);
        }
        ballClassModel.setItems(ballClassItems);
        tangramModelList.add(ballClassModel);

        //课类分类
        TangramModel courseClassModel = new TangramModel();
        courseClassModel.setType("container-fourColumn");
        List<TangramModel.Items> courseClassItems = new ArrayList<>();
        // Same pattern as the row above: four labelled cells, each tagged with the current request
        // type.
        for (int i = 0; i < 4; i++) {
            TangramModel.Items temp = new TangramModel.Items();
            temp.setType("CategoryTextVIew");
            temp.setRequestType(type);
            switch (i) {
                case 0:
                    temp.setText("语文");
                    break;
                case 1:
                    temp.setText("数学");
                    break;
                case 2:
                    temp.setText("英语");
                    break;
                case 3:
                    temp.setText("全部");
                    break;
            }
            courseClassItems.add(temp);
        }
        courseClassModel.setItems(courseClassItems);
        tangramModelList.add(courseClassModel);
    }

    /**
     * 网络获取数据
     *
     * @param pageIndex 当前页
     * @param pageSize  每页数量
     */
    private void getData(final int pageIndex, final int pageSize) {
        RequestParams params = new RequestParams();
        params.addHeader("token", MyApplication.getInstance().getToken());
        // The server takes the 1-based page number as currentPage and the page length as pageSize.
        params.addFormDataPart("currentPage", pageIndex);
        params.addFormDataPart("pageSize", pageSize);
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        switch (type) {
            case 0:
                break;
            case 1:
                params.addFormDataPart("city", MyApplication.getInstance().city);
                break;
            case 2:
                params.addFormDataPart("district", MyApplication.getInstance().district);
                break;
            case 3:
                params.addFormDataPart("housingEstate", MyApplication.getInstance().housingEstate);
                break;
            case 4:
                params.addFormDataPart("lng", MyApplication.getInstance().longitude);
                params.addFormDataPart("lat", MyApplication.getInstance().latitude);
                break;
        }
        params.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        HttpRequest.get(API.get_list, params, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // The spinner is stopped and isLoading cleared before the meta code is checked, so
                // both happen for success codes and error codes alike.
                home_second_list_refresh.setRefreshing(false);
                isLoading = false;
                CommonResponse<SencodListItemModel> model = Common.getGson().fromJson(data, new TypeToken<CommonResponse<SencodListItemModel>>() {
                }.getType());
                if (model.getMeta().getCode() == 1000) {
                    // 设置是否要加载更多
                    if (model.getData().getPageInfo().getTotal() <= pageIndex * pageSize) {
                        isLoadAll = true;
                    } else {
                        isLoadAll = false;
                    }
                    // Header cards are added only for the first page, before its records, so they
                    // stay at the top of the list.
                    if (pageIndex == 1) {
                        initBannerTangramModel();
                    }
                    // Each record adds, in this order, a title card, a tag row, an image strip
                    // when it has pictures, an address card and a divider line.
                    for (int k = 0; k < model.getData().getPageInfo().getList().size(); k++) {

                        //标题类
                        TangramModel titleClassModel = new TangramModel();
                        titleClassModel.setType("container-oneColumn");
                        List<TangramModel.Items> titleClassItems = new ArrayList<>();
                        TangramModel.Items temp = new TangramModel.Items();
                        temp.setType("TitleLinearLayout");
                        // The title item carries the record's name, phone and id. The width of -1
                        // and height of -2 equal Android's MATCH_PARENT and WRAP_CONTENT values.
                        temp.setText(model.getData().getPageInfo().getList().get(k).getName());
                        temp.setPhone(model.getData().getPageInfo().getList().get(k).getTelphone());
                        temp.setTeachingPointId(model.getData().getPageInfo().getList().get(k).getId());
                        TangramModel.Style titleClassStyle = new TangramModel.Style();
                        titleClassStyle.setWidth(-1);
                        titleClassStyle.setHeight(-2);
                        temp.setStyle(titleClassStyle);
                        titleClassItems.add(temp);
                        titleClassModel.setItems(titleClassItems);
                        tangramModelList.add(titleClassModel);


                        //标签类，不足 5 个的一行用空标签补齐
                        TangramModel tagModel = new TangramModel();
                        tagModel.setType("container-fiveColumn");
                        List<TangramModel.Items> tagItems = new ArrayList<>();
                        // Tags are padded to a multiple of five with empty names so the last row
                        // of the five-column card is full. For example, 7 tags give 7 % 5 = 2, so
                        // 3 empty tags are added for a total of 10; 5 tags or 0 tags add none, and
                        // 0 tags leave the card with no items.
                        int itemsMode = model.getData().getPageInfo().getList().get(k).getTypeList().size() % 5;
                        if (itemsMode != 0) {
                            for (int i = 0; i < 5 - itemsMode; i++) {
                                // The padding is added to the response's own tag list, which the
                                // loop below then reads.
                                model.getData().getPageInfo().getList().get(k).getTypeList().add(new SencodListItemModel.TypeList(""));
                            }
                        }
                        for (int i = 0; i < model.getData().getPageInfo().getList().get(k).getTypeList().size(); i++) {
                            TangramModel.Items tagItemsTemp = new TangramModel.Items();
                            tagItemsTemp.setType("TagTextVIew");
                            tagItemsTemp.setText(model.getData().getPageInfo().getList().get(k).getTypeList().get(i).getName());
                            tagItemsTemp.setTeachingPointId(model.getData().getPageInfo().getList().get(k).getId());
                            TangramModel.Style tagItemsStyle = new TangramModel.Style();
                            // Tags get 5 on the right and 5 on the left, in the same top, right,
                            // bottom, left order as the banner.
                            int margin[] = new int[4];
                            margin[0] = 0;
                            margin[1] = 5;
                            margin[2] = 0;
                            margin[3] = 5;
                            tagItemsStyle.setMargin(margin);
                            tagItemsStyle.setWidth(-1);
                            tagItemsStyle.setHeight(-2);
                            tagItemsTemp.setStyle(tagItemsStyle);
                            tagItems.add(tagItemsTemp);
                        }
                        tagModel.setItems(tagItems);
                        tangramModelList.add(tagModel);

                        //图片类
                        if (model.getData().getPageInfo().getList().get(k).getPicList() != null && model.getData().getPageInfo().getList().get(k).getPicList().size() > 0) {
                            TangramModel imageClassModel = new TangramModel();
                            imageClassModel.setType("container-scroll");
                            List<TangramModel.Items> imageClassItems = new ArrayList<>();
                            // A single picture becomes one cell at index 0, whose original URL,
                            // like flag, like count and id are set as plain values with no commas.
                            // It is followed by an empty PhotoImageView that carries only the
                            // record id.
                            if (model.getData().getPageInfo().getList().get(k).getPicList().size() == 1) {
                                TangramModel.Items itemTemp = new TangramModel.Items();
                                itemTemp.setType("PhotoImageView");
                                itemTemp.setPhotoIndex(0);
                                itemTemp.setImgUrlList(model.getData().getPageInfo().getList().get(k).getPicList().get(0).getOriginalUrl());
                                itemTemp.setIsLikeList(model.getData().getPageInfo().getList().get(k).getPicList().get(0).getIsLike() + "");
                                itemTemp.setLikeCountList(model.getData().getPageInfo().getList().get(k).getPicList().get(0).getLikeCount() + "");
                                itemTemp.setImgIdList(model.getData().getPageInfo().getList().get(k).getPicList().get(0).getId() + "");
                                itemTemp.setImgUrl(model.getData().getPageInfo().getList().get(k).getPicList().get(0).getUrl());
                                imageClassItems.add(itemTemp);
                                TangramModel.Items tempLast = new TangramModel.Items();
                                tempLast.setType("PhotoImageView");
                                tempLast.setImgUrl("");
                                tempLast.setTeachingPointId(model.getData().getPageInfo().getList().get(k).getId());
                                imageClassItems.add(tempLast);
                            } else {
                                // With several pictures, the original URLs, like flags, like
                                // counts and ids are each joined into a string where every entry
                                // ends in a comma; three pictures give "u1,u2,u3,".
                                String originalUrlString = "";
                                String isLikeList = "";
                                String likeCountList = "";
                                String imgId = "";
                                for (int i = 0; i < model.getData().getPageInfo().getList().get(k).getPicList().size(); i++) {
                                    originalUrlString += model.getData().getPageInfo().getList().get(k).getPicList().get(i).getOriginalUrl() + ",";
                                    isLikeList += model.getData().getPageInfo().getList().get(k).getPicList().get(i).getIsLike() + ",";
                                    likeCountList += model.getData().getPageInfo().getList().get(k).getPicList().get(i).getLikeCount() + ",";
                                    imgId += model.getData().getPageInfo().getList().get(k).getPicList().get(i).getId() + ",";
                                }
                                // Each cell shows its own thumbnail URL and gets its position as
                                // photoIndex, along with the same joined strings shared by all of
                                // the record's pictures.
                                for (int i = 0; i < model.getData().getPageInfo().getList().get(k).getPicList().size(); i++) {
                                    TangramModel.Items itemsTemp = new TangramModel.Items();
                                    itemsTemp.setType("PhotoImageView");
                                    itemsTemp.setImgUrl(model.getData().getPageInfo().getList().get(k).getPicList().get(i).getUrl());
                                    itemsTemp.setPhotoIndex(i);
                                    itemsTemp.setImgUrlList(originalUrlString);
                                    itemsTemp.setIsLikeList(isLikeList);
                                    itemsTemp.setLikeCountList(likeCountList);
                                    itemsTemp.setImgIdList(imgId);
                                    imageClassItems.add(itemsTemp);
                                }
                            }

                            imageClassModel.setItems(imageClassItems);
                            TangramModel.Style style = new TangramModel.Style();
                            // Each page of the strip is the screen width divided by 2.1, and its
                            // height is 0.65 of that; both go through px2dip. For a width of 1080:
                            // 1080 / 2.1 ≈ 514.3, cut to 514, and 514.3 × 0.65 ≈ 334.3, cut to
                            // 334, before conversion.
                            style.setPageWidth(Common.px2dip((int) (MyApplication.getInstance().getWidth() / 2.1)));
                            style.setPageHeight(Common.px2dip((int) ((MyApplication.getInstance().getWidth() / 2.1) * 0.65)));
                            style.setHasIndicator(false);
                            imageClassModel.setStyle(style);
                            tangramModelList.add(imageClassModel);
                        }


                        //地址类
                        TangramModel addressClassModel = new TangramModel();
                        // The address is a card of its own, typed AddressLinearLayout directly,
                        // with the text and record id set on the card instead of on an item, and
                        // 10 of margin at the top.
                        addressClassModel.setType("AddressLinearLayout");
                        addressClassModel.setText(model.getData().getPageInfo().getList().get(k).getAddress());
                        addressClassModel.setTeachingPointId(model.getData().getPageInfo().getList().get(k).getId());
                        TangramModel.Style addressStyle = new TangramModel.Style();
                        addressStyle.setHeight(-2);
                        addressStyle.setWidth(-1);
                        int addressStyleMargin[] = new int[4];
                        addressStyleMargin[0] = 10;
                        addressStyleMargin[1] = 0;
                        addressStyleMargin[2] = 0;
                        addressStyleMargin[3] = 0;
                        addressStyle.setMargin(addressStyleMargin);
                        addressClassModel.setStyle(addressStyle);
                        tangramModelList.add(addressClassModel);

                        TangramModel lineModel = new TangramModel();
                        lineModel.setType("LineView");
                        TangramModel.Style lineModelStyle = new TangramModel.Style();
                        // The divider is 1 dp converted to pixels, full width, with 10 at the top.
                        lineModelStyle.setHeight(Common.dip2px(1.0F));
                        lineModelStyle.setWidth(-1);
                        int lineStyleMargin[] = new int[4];
                        lineStyleMargin[0] = 10;
                        lineStyleMargin[1] = 0;
                        lineStyleMargin[2] = 0;
                        lineStyleMargin[3] = 0;
                        lineModelStyle.setMargin(lineStyleMargin);
                        lineModel.setStyle(lineModelStyle);
                        tangramModelList.add(lineModel);


                    }
                    // The engine is built only by the first page that arrives, and initRecycleView
                    // already loads the list. Only later pages and refreshes call setData here,
                    // each time with the whole accumulated list.
                    if (mEngine == null) {
                        initRecycleView();
                    } else {
                        String jsonData = Common.getGson().toJson(tangramModelList);
                        try {
                            JSONArray dataArray = new JSONArray(jsonData);
                            mEngine.setData(dataArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Cards already in the list stay as they are; nothing is appended for an error
                    // code.
                    ToastUtils.show(model.getMeta().getMsg());
                    if (pageIndex > 1) {
                        HomeSecondListFragment.this.pageIndex = pageIndex - 1;
                    }
                }
            }

            // A next page that failed, here or with an error code above, puts the page count back,
            // so scrolling to the end again asks for the same page.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Releasing the lock lets the next scroll to the end try again.
                isLoading = false;
                if (pageIndex > 1) {
                    HomeSecondListFragment.this.pageIndex = pageIndex - 1;
                }
            }
        });

    }


    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        // The engine is bound to this view's list, so it goes with it; a new view builds its own
        // from page 1.
        if (mEngine != null) {
            mEngine.destroy();
            mEngine = null;
        }
        // Only the page counter is reset here; a new view gets a fresh tangramModelList and a new
        // slider request in onCreateView.
        pageIndex = 1;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs destroy only if onDestroyView has not already destroyed the engine and cleared the
        // field.
        if (mEngine != null) {
            mEngine.destroy();
        }
        super.onDestroy();
    }


    /**
     * Restarts from page 1 with an empty card list. The slider list is not refetched, so page 1
     * rebuilds the banner from bannerList. The engine is kept, so the response goes through
     * setData, and isLoadAll is worked out again from the new total.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        tangramModelList = new ArrayList<>();
        getData(pageIndex, pageSize);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10000 shows the refresh spinner, which onRefresh does not do
        // on its own, and then reloads from page 1.
        switch (requestCode) {
            case 10000:
                home_second_list_refresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }
}
