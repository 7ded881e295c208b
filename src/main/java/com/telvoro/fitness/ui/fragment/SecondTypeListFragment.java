/*
 * Shows a paged list of entries for one area or nearby filter and one type title, rendered by a
 * Tangram engine inside a RecyclerView with pull-to-refresh. onCreateView binds the views, sets
 * the header and requests page 1. Each successful response is turned into a run of Tangram cards
 * per entry and appended to tangramModelList, which is serialized with Gson into a JSONArray for
 * the engine. The first success builds and binds the engine in initRecycleView, and later
 * successes replace the engine's data with the whole accumulated list. A scroll listener asks for
 * the next page once the end is reached, guarded by isLoading and isLoadAll, and onRefresh
 * restarts from page 1 with an empty list.
 */
package com.telvoro.fitness.ui.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.AppManager;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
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
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import com.telvoro.fitness.http.API;

/**
 * The fragment is its own pull-to-refresh listener, so a swipe on second_type_refresh calls
 * onRefresh. The RecyclerView is filled only through mEngine, never through an adapter set here.
 */
public class SecondTypeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the ButterKnife binding made in onCreateView for the three bound views and the
     * back-click handler.
     */
    Unbinder unbinder;
    @BindView(R.id.second_type_list)
    RecyclerView second_type_list;
    @BindView(R.id.second_type_refresh)
    SwipeRefreshLayout second_type_refresh;
    @BindView(R.id.common_head_title)
    TextView common_head_title;

    /**
     * Ordered Tangram cards for every page loaded since the last start or refresh; each response
     * appends to it and the engine is always fed the full list.
     */
    List<TangramModel> tangramModelList;
    private TangramEngine mEngine;

    /**
     * Selects the header prefix and the location filter: 1 city, 2 district, 3 housing estate, 4
     * longitude and latitude, and any other value adds neither.
     */
    private int listType = 0;
    private Handler mMainHandler;

    /**
     * Number of the last page that arrived with a success code; the next page requested is
     * pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Used both as the request's page size and in the test that decides whether every page has
     * arrived.
     */
    private int pageSize = 30;

    private String typeTitle = "";

    /**
     * Set after each successful response from the server's total; while true the scroll listener
     * requests nothing more.
     */
    private boolean isLoadAll = false;
    /**
     * Set by the scroll listener before a page request and cleared in onFinish, so at most one
     * paging request is outstanding.
     */
    private boolean isLoading = false;

    TangramBuilder.InnerBuilder builder;

    /**
     * The bundle keys "ListType" and "TypeTitle" must match those read in onCreate, otherwise the
     * fragment keeps listType 0 and shows no prefix.
     */
    public static SecondTypeListFragment getInstance(int listType, String title) {
        SecondTypeListFragment secondTypeListFragment = new SecondTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ListType", listType);
        bundle.putString("TypeTitle", title);
        secondTypeListFragment.setArguments(bundle);
        return secondTypeListFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: listType 0 and an empty title. If the bundle exists
        // but lacks "TypeTitle", getString returns null and replaces the empty default.
        if (getArguments() != null) {
            listType = getArguments().getInt("ListType", 0);
            typeTitle = getArguments().getString("TypeTitle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_second_type_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The list must exist before getData runs, because the first response appends to it. Data
        // is requested as soon as the view is created. A view created again starts as the first
        // did: from page 1, with its own engine built on the first response.
        tangramModelList = new ArrayList<>();
        pageIndex = 1;
        mEngine = null;
        initView();
        getData(pageIndex, pageSize);
        return rootView;
    }

    private void initView() {
        // Builds the header as location prefix, a dash, then the type title; for listType 2 and
        // district "A" with title "B" it reads "A-B". Any listType outside 1 to 4 leaves the
        // layout's own header text.
        switch (listType) {
            case 1:
                common_head_title.setText(city + "-" + typeTitle);
                break;
            case 2:
                common_head_title.setText(district + "-" + typeTitle);
                break;
            case 3:
                common_head_title.setText(housingEstate + "-" + typeTitle);
                break;
            case 4:
                // The nearby case uses a fixed text prefix instead of a location value, matching
                // the coordinate filter that getData sends for listType 4.
                common_head_title.setText("附近-" + typeTitle);
                break;
            default:
                break;
        }
        second_type_refresh.setOnRefreshListener(this);
    }


    /**
     * Requests one page and, on success, converts it to Tangram cards. requestPageIndex is final
     * so the callback can record which page arrived; pageIndex itself changes only inside
     * onSuccess.
     */
    private void getData(final int requestPageIndex, final int requestPageSize) {
        RequestParams requestParams = new RequestParams();
        // Every request carries the session token as a header and the logged-in user's id as a
        // form field, read from MyApplication at call time.
        requestParams.addHeader("token", MyApplication.getInstance().getToken());
        requestParams.addFormDataPart("currentPage", requestPageIndex);
        requestParams.addFormDataPart("pageSize", requestPageSize);
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());

        // Adds the location filter that matches listType, the same choice initView made for the
        // header; listType 0 or any other value sends no location.
        switch (listType) {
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
            default:
                break;
        }
        requestParams.addFormDataPart("userId", MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // The type title is sent as the category filter, so the list shows only entries of the
        // type named in the header.
        requestParams.addFormDataPart("type", typeTitle);

        HttpRequest.get(API.get_list, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // The refresh spinner is stopped on any successful transport response, whatever
                // the meta code, so a refresh never leaves it spinning after an answer.
                second_type_refresh.setRefreshing(false);
                CommonResponse<SencodListItemModel> responseMeta = Common.getGson().fromJson(content, new TypeToken<CommonResponse<SencodListItemModel>>() {
                }.getType());
                // Only meta code 1000 updates paging and the list; any other code shows the
                // server's message as a toast and leaves the list and engine as they were.
                if (responseMeta.getMeta().getCode() == 1000) {
                    pageIndex = requestPageIndex;
                    // Decides whether more pages remain from the server total. With total 65 and
                    // page size 30: page 1 gives 65 > 30 and page 2 gives 65 > 60, so isLoadAll
                    // stays false; page 3 gives 65 > 90 false, so isLoadAll becomes true.
                    if (responseMeta.getData().getPageInfo().getTotal() > requestPageIndex * requestPageSize) {
                        isLoadAll = false;
                    } else {
                        isLoadAll = true;
                    }
                    // Each entry becomes four or five cards in this order: a title row, a
                    // five-column tag grid, an optional horizontal photo strip, an address row and
                    // a one-pixel-high divider line.
                    for (int pointIndex = 0; pointIndex < responseMeta.getData().getPageInfo().getList().size(); pointIndex++) {

                        // Title card: one full-width TitleLinearLayout item carrying the entry's
                        // name, phone and id, so the cell can act on that entry.
                        TangramModel tangramModel1 = new TangramModel();
                        tangramModel1.setType("container-oneColumn");
                        List<TangramModel.Items> items1 = new ArrayList<>();
                        TangramModel.Items item1 = new TangramModel.Items();
                        item1.setType("TitleLinearLayout");
                        item1.setText(responseMeta.getData().getPageInfo().getList().get(pointIndex).getName());
                        item1.setPhone(responseMeta.getData().getPageInfo().getList().get(pointIndex).getTelphone());
                        item1.setTeachingPointId(responseMeta.getData().getPageInfo().getList().get(pointIndex).getId());
                        TangramModel.Style style1 = new TangramModel.Style();
                        style1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                        style1.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                        item1.setStyle(style1);
                        items1.add(item1);
                        tangramModel1.setItems(items1);
                        tangramModelList.add(tangramModel1);

                        TangramModel tangramModel2 = new TangramModel();
                        tangramModel2.setType("container-fiveColumn");
                        List<TangramModel.Items> items2 = new ArrayList<>();
                        // Remainder of the tag count over five, used to pad the grid to whole
                        // rows.
                        int yushu = responseMeta.getData().getPageInfo().getList().get(pointIndex).getTypeList().size() % 5;

                        // pad the tag row with empty tags to fill all five columns
                        if (yushu != 0) {
                            // Appends 5 - remainder empty-named tags to the response's own list.
                            // For 7 tags the remainder is 2, three blanks are added and the grid
                            // shows two full rows of five. A count of 0 gives remainder 0, so no
                            // padding is added and the tag container is left with no items.
                            for (int y = 0; y < (5 - yushu); y++) {
                                responseMeta.getData().getPageInfo().getList().get(pointIndex).getTypeList().add(new SencodListItemModel.TypeList(""));
                            }
                        }


                        // One TagTextVIew item per tag, padding included, each tagged with the
                        // entry id and given top and bottom margins of 5.
                        for (int tagIndex = 0; tagIndex < responseMeta.getData().getPageInfo().getList().get(pointIndex).getTypeList().size(); tagIndex++) {
                            TangramModel.Items item2 = new TangramModel.Items();
                            item2.setType("TagTextVIew");
                            item2.setText(responseMeta.getData().getPageInfo().getList().get(pointIndex).getTypeList().get(tagIndex).getName());
                            item2.setTeachingPointId(responseMeta.getData().getPageInfo().getList().get(pointIndex).getId());
                            TangramModel.Style style2 = new TangramModel.Style();
                            style2.setMargin(new int[]{0, 5, 0, 5});
                            style2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                            style2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                            item2.setStyle(style2);
                            items2.add(item2);
                        }
                        tangramModel2.setItems(items2);
                        tangramModelList.add(tangramModel2);

                        // The photo strip is built only when the picture list is present and
                        // non-empty; otherwise the entry goes straight from tags to address.
                        if (responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList() != null) {
                            if (responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().size() > 0) {
                                TangramModel tangramModel3 = new TangramModel();
                                tangramModel3.setType("container-scroll");
                                List<TangramModel.Items> items3 = new ArrayList<>();

                                // With exactly one picture the strip gets two items: the real
                                // photo at index 0, whose list fields hold that single picture's
                                // values with no trailing comma, and a second PhotoImageView with
                                // an empty URL that carries only the entry id.
                                if (responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().size() == 1) {
                                    TangramModel.Items picItem1 = new TangramModel.Items();
                                    picItem1.setType("PhotoImageView");
                                    picItem1.setPhotoIndex(0);
                                    picItem1.setImgUrlList(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(0).getOriginalUrl());
                                    picItem1.setIsLikeList(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(0).getIsLike() + "");
                                    picItem1.setLikeCountList(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(0).getLikeCount() + "");
                                    picItem1.setImgIdList(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(0).getId() + "");
                                    picItem1.setImgUrl(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(0).getUrl());
                                    items3.add(picItem1);
                                    TangramModel.Items picItem2 = new TangramModel.Items();
                                    picItem2.setType("PhotoImageView");
                                    picItem2.setImgUrl("");
                                    picItem2.setTeachingPointId(responseMeta.getData().getPageInfo().getList().get(pointIndex).getId());
                                    items3.add(picItem2);
                                } else {
                                    // With two or more pictures, four parallel comma-joined
                                    // strings are built, each value followed by a comma. For
                                    // picture ids 7 and 9 imgIdList becomes "7,9,", and the like
                                    // flags and counts follow the same order.
                                    String imgUrlList = "";
                                    String isLikeList = "";
                                    String likeCountList = "";
                                    String imgIdList = "";

                                    for (int picIndex = 0; picIndex < responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().size(); picIndex++) {
                                        // The joined list uses each picture's original URL, while
                                        // the item shown in the strip uses getUrl, so the strip's
                                        // image and the list's URL may differ.
                                        imgUrlList += responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(picIndex).getOriginalUrl() + ",";
                                        isLikeList += responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(picIndex).getIsLike() + ",";
                                        likeCountList += responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(picIndex).getLikeCount() + ",";
                                        imgIdList += responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(picIndex).getId() + ",";
                                    }

                                    // Each picture item gets its own display URL and position plus
                                    // the same four joined strings, so any photo's cell knows the
                                    // whole set and its own index within it.
                                    for (int picIndex = 0; picIndex < responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().size(); picIndex++) {
                                        TangramModel.Items picItem1 = new TangramModel.Items();
                                        picItem1.setType("PhotoImageView");
                                        picItem1.setImgUrl(responseMeta.getData().getPageInfo().getList().get(pointIndex).getPicList().get(picIndex).getUrl());
                                        picItem1.setPhotoIndex(picIndex);
                                        picItem1.setImgUrlList(imgUrlList);
                                        picItem1.setIsLikeList(isLikeList);
                                        picItem1.setLikeCountList(likeCountList);
                                        picItem1.setImgIdList(imgIdList);
                                        items3.add(picItem1);
                                    }
                                }

                                tangramModel3.setItems(items3);
                                TangramModel.Style sliderStyle = new TangramModel.Style();
                                // Each strip page is sized from the application width divided by
                                // 2.1, with height 0.65 of that width, converted from pixels to
                                // dip. For a width of 1080 the page is about 514 px wide and 334
                                // px high before conversion; the int cast is applied after the
                                // multiplication.
                                sliderStyle.setPageWidth(Common.px2dip((int) (MyApplication.getInstance().getWidth() / 2.1)));
                                sliderStyle.setPageHeight(Common.px2dip((int) (MyApplication.getInstance().getWidth() / 2.1 * 0.65)));
                                sliderStyle.setHasIndicator(false);
                                tangramModel3.setStyle(sliderStyle);
                                tangramModelList.add(tangramModel3);
                            }
                        }

                        // The address card uses the cell type directly on the card rather than
                        // inside an items list, carrying the address text and the entry id.
                        TangramModel tangramModel4 = new TangramModel();
                        tangramModel4.setType("AddressLinearLayout");
                        tangramModel4.setText(responseMeta.getData().getPageInfo().getList().get(pointIndex).getAddress());
                        tangramModel4.setTeachingPointId(responseMeta.getData().getPageInfo().getList().get(pointIndex).getId());
                        TangramModel.Style addressStyle = new TangramModel.Style();
                        addressStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                        addressStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                        addressStyle.setMargin(new int[]{10, 0, 0, 0});
                        tangramModel4.setStyle(addressStyle);
                        tangramModelList.add(tangramModel4);


                        // Divider card: full-width LineView one dip high, converted to pixels with
                        // Common.dip2px.
                        TangramModel tangramModel5 = new TangramModel();
                        tangramModel5.setType("LineView");
                        TangramModel.Style lineStyle = new TangramModel.Style();
                        lineStyle.setHeight(Common.dip2px(1));
                        lineStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                        lineStyle.setMargin(new int[]{10, 0, 0, 0});
                        tangramModel5.setStyle(lineStyle);
                        tangramModelList.add(tangramModel5);
                    }
                    // The engine is built only on the view's first successful response. Later
                    // pages and refreshes rebuild the JSON from the whole accumulated list and
                    // replace the engine's data. A first response with another code leaves mEngine
                    // null until a later request succeeds.
                    if (mEngine == null) {
                        initRecycleView();
                    } else {
                        // Serializes the whole accumulated list, old pages and new, so setData
                        // replaces the engine's content with everything loaded so far rather than
                        // appending.
                        String tangramModelStr1 = Common.getGson().toJson(tangramModelList);
                        try {
                            JSONArray dataJsonArray1 = new JSONArray(tangramModelStr1);
                            mEngine.setData(dataJsonArray1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.show(responseMeta.getMeta().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
            }
        });
    }

    /**
     * Builds the Tangram engine, wires its supports, binds it to second_type_list and loads the
     * current list into it. It is called only when mEngine is null, on the first successful
     * response after the view is created.
     */
    private void initRecycleView() {
        // Global Tangram setup: images in native cells are loaded with rounded corners through
        // Common.setRoundCornersImage, using the activity AppManager reports as current.
        TangramBuilder.init(AppManager.getAppManager().currentActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE imageView, @Nullable String url) {
                Common.setRoundCornersImage(getActivity(), url, imageView);
            }
        }, ImageView.class);

        // Registers the cell classes under the type strings that getData writes into the cards; a
        // type name in the data with no registration here would have no cell to render it.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getActivity());
        builder.registerCell("BannerImageView", BannerImageVIew.class);
        builder.registerCell("CategoryTextVIew", CategoryTextVIew.class);
        builder.registerCell("TitleLinearLayout", TitleLinearLayout.class);
        builder.registerCell("TagTextVIew", TagTextVIew.class);
        builder.registerCell("PhotoImageView", PhotoImageView.class);
        builder.registerCell("AddressLinearLayout", AddressLinearLayout.class);
        builder.registerCell("LineView", LineView.class);
        builder.registerVirtualView("VVTest");
        mEngine = builder.build();

        // Loads the compiled virtual-view template for the "VVTest" type registered above.
        mEngine.setVirtualViewTemplate(VVTEST.BIN);

        mEngine.addSimpleClickSupport(new CustomClickSupport());

        mEngine.addExposureSupport(new CustomExposureSupport());

        // Tangram's own async card and page loaders only show a toast here; paging actually
        // happens through the scroll listener and getData.
        mEngine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, @NonNull AsyncLoader.LoadedCallback callback) {
                ToastUtils.show("加载1");
            }
        }, new AsyncPageLoader() {
            @Override
            public void loadData(int page, @NonNull Card card, @NonNull AsyncPageLoader.LoadedCallback callback) {
                ToastUtils.show("加载2");
            }
        }));

        // The virtual-view context's image loader goes through Glide. Both methods return without
        // loading when TangramUtils reports the current activity unusable for Glide.
        VafContext context = mEngine.getService(VafContext.class);
        context.setImageLoaderAdapter(new ImageLoader.IImageLoaderAdapter() {
            @Override
            public void bindImage(String url, ImageBase imageView, int width, int height) {
                if (!TangramUtils.isValidContextForGlide(AppManager.getAppManager().currentActivity())) {
                    return;
                }
                RequestBuilder<Bitmap> requestBuilderTemp = Glide.with(AppManager.getAppManager().currentActivity())
                        .asBitmap()
                        .load(url);
                // When either dimension is positive, a request at that size is submitted to Glide
                // before the same builder loads into the target.
                if (width > 0 || height > 0) {
                    requestBuilderTemp.submit(width, height);
                }
                // TangramImageTarget is given the virtual image view to set the loaded bitmap on.
                requestBuilderTemp.into(new TangramImageTarget(imageView));
            }

            @Override
            public void getBitmap(String url, int width, int height, ImageLoader.Listener listener) {
                if (!TangramUtils.isValidContextForGlide(AppManager.getAppManager().currentActivity())) {
                    return;
                }
                RequestBuilder<Bitmap> requestBuilderTemp = Glide.with(AppManager.getAppManager().currentActivity())
                        .asBitmap()
                        .load(url);
                if (width > 0 || height > 0) {
                    requestBuilderTemp.submit(width, height);
                }
                // Here the target wraps the listener, so the bitmap is passed back to the caller
                // instead of being set on a view.
                requestBuilderTemp.into(new TangramImageTarget(listener));
            }
        });


        // One processor answers both registered event kinds by toasting the clicked element's
        // action and returning true.
        IEventProcessor eventProcessor = new IEventProcessor() {
            @Override
            public boolean process(EventData eventData) {
                ToastUtils.show("点击了" + eventData.mVB.getAction());
                return true;
            }
        };
        context.getEventManager().register(0, eventProcessor);
        context.getEventManager().register(1, eventProcessor);

        mEngine.enableAutoLoadMore(true);

        // SampleErrorSupport passes every internal engine error to the base class unchanged.
        mEngine.register(InternalErrorSupport.class, new SampleErrorSupport());

        // Binding attaches the engine's layout and adapter to the RecyclerView; the scroll
        // listener below casts its layout manager to LinearLayoutManager, so it depends on this
        // binding.
        mEngine.bindView(second_type_list);

        second_type_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll offsets are forwarded to the engine, which uses them for its exposure
                // tracking and load-more handling.
                mEngine.onScrolled();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling settles with the last item completely visible.
                // The next page is asked for, and pageIndex moves to it only when it arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // True when the last completely visible position is the final item. With 12
                    // items and position 11 fully shown the test is 11 >= 11; an empty list gives
                    // -1 >= -1, also true.
                    if (lastPosition >= linearLayoutManager.getItemCount() - 1) {
                        if (!isLoadAll && !isLoading) {
                            // isLoading clears when the answer, or the failure, arrives, so one
                            // page is asked for at a time.
                            isLoading = true;
                            getData(pageIndex + 1, pageSize);
                        }
                    }
                }
            }
        });

        // Asks the engine to start its own preloading three items before the end.
        mEngine.setPreLoadNumber(3);

        // Serializes the list built by the first response and hands it to the freshly bound
        // engine; the same Gson then JSONArray path is used for later updates.
        String tangramModelStr = Common.getGson().toJson(tangramModelList);
        try {
            JSONArray dataJsonArray = new JSONArray(tangramModelStr);
            mEngine.setData(dataJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error hook registered on the engine; it adds nothing beyond the base class handling.
     */
    class SampleErrorSupport extends InternalErrorSupport {

        public SampleErrorSupport() {
        }

        @Override
        public void onError(int errorType, String errorMsg, @Nullable Map<String, Object> extraData) {
            super.onError(errorType, errorMsg, extraData);
        }
    }

    class CustomExposureSupport extends ExposureSupport {
        private static final String TAG = "CustomExposureSupport";

        /**
         * Optimized mode is switched on in the constructor so it applies before the engine reports
         * any exposure.
         */
        public CustomExposureSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void onExposure(@NonNull Card card, int offset, int position) {
            // Every exposure callback only writes a debug log line with the card or view class and
            // its position.
            Log.d(TAG, "onExposure: card=" + card.getClass().getSimpleName() + ", offset=" + offset + ", position=" + position);
        }

        @Override
        public void defaultExposureCell(@NonNull View view, @NonNull BaseCell cell, int type) {
            Log.d(TAG, "defaultExposureCell: targetView=" + view.getClass().getSimpleName() + ", pos=" + cell.pos + ", type=" + type);
        }

        @Override
        public void defaultTrace(@NonNull View view, @NonNull BaseCell cell, int traceType) {
            Log.d(TAG, "defaultTrace: targetView=" + view.getClass().getSimpleName() + ", pos=" + cell.pos + ", type=" + traceType);
        }
    }

    /**
     * Click hook registered on the engine; with defaultClick empty, cell clicks that reach it
     * cause no action here.
     */
    class CustomClickSupport extends SimpleClickSupport {
        public CustomClickSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View target, BaseCell baseCell, int eventType) {

        }

    }

    @OnClick({R.id.common_head_back})
    public void onViewClicked(View view) {
        // Only the header back button is bound, and it hands over to onBackPressed.
        if (view.getId() == R.id.common_head_back) {
            onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        tangramModelList = new ArrayList<>();
        getData(pageIndex, pageSize);
    }

}
