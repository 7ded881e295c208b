/*
 * Full-screen picture viewer that either pages through a list of URLs or shows a single URL,
 * depending on which setter was called before the view was created. initData picks the mode. With
 * a non-empty list it builds one zoomable PhotoView per URL up front and hands them to a ViewPager
 * that starts at the given index; otherwise it loads the single URL into photo_img. Pictures load
 * through Picasso. In list mode a long press opens a bottom dialog whose save option calls
 * requestTakePic, and the showTakePic override starts download, which writes the current picture
 * to a gallery folder. A tap on a page, on the pager or on the back button removes the fragment,
 * and tap handlers drop repeats using ClickFilterHook's shared last-click time.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.ui.dialog.IOSBottomDialog;
import com.telvoro.fitness.util.ClickFilterHook;
import com.telvoro.fitness.util.FileUtil;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import uk.co.senab.photoview.PhotoView;

/**
 * description: 照片显示
 */

public class PhotoFragment extends BaseFragment {

    @BindView(R.id.photo_pager)
    ViewPager photo_pager;
    @BindView(R.id.photo_img)
    PhotoView photo_img;
    Unbinder unbinder;

    /**
     * Prebuilt pages, one per URL in imageURLList order; the adapter adds and removes these same
     * views instead of creating new ones.
     */
    private ArrayList<View> pageList = new ArrayList<>();     // 轮播列表
    private IOSBottomDialog photoDialog;
    private List<String> imageURLList;
    private String imageURL;
    private boolean isDownload = true;
    /**
     * Page shown first in list mode.
     */
    private int index;
    /**
     * Picasso holds a Target only weakly, so the one saving a picture is kept here until it loads.
     */
    private Target target;

    /**
     * 创建 Fragment 对象的工厂方法
     */
    public static PhotoFragment getInstance() {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call before the view is created; a null or empty list makes the viewer use single-picture
     * mode with imageURL.
     */
    public void setImageURL(List<String> photoList, int index) {
        this.imageURLList = photoList;
        this.index = index;
    }

    /**
     * Shows this one picture in photo_img, without a list; like the list, set it before the view
     * is created.
     */
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    @OnClick(R.id.photo_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 下载
     */
    private void download() {
        // In list mode this saves the page currently on screen, e.g. with three URLs and the user
        // on the second page, the second URL; otherwise it saves the single URL.
        if (imageURLList != null && imageURLList.size() > 0) {
            download(imageURLList.get(photo_pager.getCurrentItem()));
        } else {
            download(imageURL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Built on each view creation and shown on long press; only the first option is handled,
        // and any other index does nothing.
        photoDialog = new IOSBottomDialog.Builder(getActivity(),
                new IOSBottomDialog.OnBottomDialogListener() {
                    @Override
                    public void onBottomDialogListener(int index) {
                        if (index == IOSBottomDialog.iosBottomFirst) {
                            requestTakePic();
                        }
                    }
                }).setStrFirst("保存图片")
                .create();
        initData();
    }

    @Override
    protected void showTakePic() {
        download();
    }

    private void initData() {
        // Same test as download(), so both agree on which mode is active.
        if (imageURLList != null && imageURLList.size() > 0) {
            photo_img.setVisibility(View.GONE);
            photo_pager.setVisibility(View.VISIBLE);
            initViewPager();
        } else {
            photo_img.setVisibility(View.VISIBLE);
            photo_pager.setVisibility(View.INVISIBLE);
            initPhoto();
        }
    }

    private void initPhoto() {
        // The load is asynchronous, so photo_img stays empty until the bitmap arrives.
        Picasso.with(getActivity())//传入Context
                .load(imageURL)   //传入资源（包括drawable资源，文件，URL资源）
                .into(photo_img); //传入ImageView
    }

    private void initViewPager() {
        // Every page is built and its load started here, so a long list starts all its loads at
        // once.
        for (int i = 0; i < imageURLList.size(); i++) {
            PhotoView image = new PhotoView(getActivity());
            image.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            Picasso.with(getActivity())//传入Context
                    .load(imageURLList.get(i))   //传入资源（包括drawable资源，文件，URL资源）
                    .into(image); //传入ImageView
            // A tap on a page closes the viewer through the click filter.
            image.setOnClickListener(new PageCloseClickListener(this));
            // Once a picture is shown, PhotoView hands a tap only to its tap listener, not as a click.
            image.setOnViewTapListener((view, x, y) -> view.performClick());
            // A long press on any page opens the save dialog, which saves whichever page is
            // current.
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    photoDialog.show();
                    return true;
                }
            });
            pageList.add(image);
        }

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(pageList);
        // Keeps up to four pages on each side attached, so nearby pages are not removed and
        // re-added while swiping.
        photo_pager.setOffscreenPageLimit(4);
        photo_pager.setAdapter(pagerAdapter);
        // Set after the adapter so that the index has pages to refer to; ViewPager clamps an
        // out-of-range index to the first or last page.
        photo_pager.setCurrentItem(index);
        // The pager itself gets the same close-on-tap and save-on-long-press behaviour as its
        // pages.
        photo_pager.setOnClickListener(new PagerCloseClickListener(this));
        photo_pager.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                photoDialog.show();
                return true;
            }
        });
    }

    /**
     * Serves the prebuilt views in pageList. instantiateItem attaches the stored view and returns
     * it as the page key, destroyItem detaches it, and isViewFromObject therefore compares by
     * identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> datas;

        public MyViewPagerAdapter(ArrayList<View> datas) {
            super();
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = datas.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(datas.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 下载图片
     */
    private void download(String url) {
        // Each call replaces the stored target, so the field holds only the latest save request.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Each save gets a new name from the current time in milliseconds, e.g. a time of
                // 123456 ms gives 123456.jpg, so saves a millisecond or more apart do not
                // overwrite each other.
                String name = System.currentTimeMillis() + ".jpg";
                File f = FileUtil.getDCIMFile(FileUtil.PATH_PHOTOGRAPH, name);
                try {
                    FileOutputStream out = new FileOutputStream(f);
                    // The bitmap is written in PNG format at quality 100; write errors are printed
                    // and the method carries on.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The media scan broadcast makes the saved file show up in the gallery. It goes
                // through the application, as the viewer may have been closed by now.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(f.getPath()));
                intent.setData(uri);
                MyApplication.getInstance().sendBroadcast(intent);
                ToastUtils.show("图片下载至:" + f);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                //图片加载失败
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // Picasso loads in the background and calls the target back on the main thread.
        Picasso.with(getActivity()).load(url).into(target);
    }

    @Override
    public boolean onBackPressed() {
        // The fragment removes itself with a slide animation, and true is returned so the back
        // event counts as handled.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.right_out)
                .remove(this).commit();

        return true;
    }

    /**
     * Tap handler for pages. onClick builds an AspectJ join point from the static part made once
     * in the static initializer and passes it to onClickAdvice, which runs onClickBody only if
     * enough time has passed since the last accepted click.
     */
    static class PageCloseClickListener implements View.OnClickListener {
        /**
         * Filled in by the static initializer before any click can arrive.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final  PhotoFragment       fragment;

        private static void initJoinPoint() {
            Factory factory = new Factory("PhotoFragment.java", PageCloseClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.util.PhotoFragment$2", "android.view.View", "v", "", "void"), 160);
        }

        PageCloseClickListener(PhotoFragment photoFragment) {
            this.fragment = photoFragment;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 过滤重复点击
        private static final void onClickAdvice(PageCloseClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
            // The last-click time lives in ClickFilterHook, so it is shared with every other
            // listener that uses it. For example, with a filter time of 500 ms, a click 300 ms
            // after the last accepted one is logged and dropped, while one 600 ms after it is
            // accepted.
            if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
                // The time is recorded before the body runs, so even a body that fails blocks
                // clicks for the filter time.
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

        static {
            initJoinPoint();
        }

        /**
         * Closes the viewer.
         */
        private static final void onClickBody(PageCloseClickListener listener, View view, JoinPoint joinPoint) {
            listener.fragment.onBackPressed();
        }
    }

    /**
     * The same filter as PageCloseClickListener, attached to the pager itself. Both compare
     * against the same shared time, so a tap on a page followed quickly by a tap on the pager
     * counts as a repeat.
     */
    static class PagerCloseClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final  PhotoFragment       fragment;

        private static void initJoinPoint() {
            Factory factory = new Factory("PhotoFragment.java", PagerCloseClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.telvoro.fitness.ui.fragment.util.PhotoFragment$4", "android.view.View", "v", "", "void"), 179);
        }

        PagerCloseClickListener(PhotoFragment photoFragment) {
            this.fragment = photoFragment;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 过滤重复点击
        private static final void onClickAdvice(PagerCloseClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
            // A click that arrives before the filter time has passed is only logged below.
            if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getFilterTime()) {
                ClickFilterHook.setLastClickTime(System.currentTimeMillis());
                try {
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

        static {
            initJoinPoint();
        }

        private static final void onClickBody(PagerCloseClickListener listener, View view, JoinPoint joinPoint) {
            listener.fragment.onBackPressed();
        }
    }
}
