/*
 * Shows the app's about screen with its version name, opens the user agreement in a web view, and
 * checks for updates. A check sends a GET with type 0. When the server reports a higher version
 * code, a dialog offers the update, and confirming starts a background thread that downloads the
 * file the server named behind a horizontal progress dialog. The downloaded package is offered for
 * install only if its signature set matches that of the running app. The version field links the
 * steps: the check's callback sets it and the download thread reads its file URL.
 */
package com.telvoro.fitness.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.base.WebViewActivity;
import com.telvoro.fitness.http.CommonHttpRequestCallback;
import com.telvoro.fitness.http.CommonResponse;
import com.telvoro.fitness.model.CheckUpdateModel;
import com.telvoro.fitness.ui.dialog.InformationHintsDialog;
import com.telvoro.fitness.util.Common;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.telvoro.fitness.http.API;

/**
 *
 * 关于Fragment
 */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.common_head_title)
    TextView common_head_title;           //标题

    @BindView(R.id.about_number)
    TextView about_number;           //版本号


    /**
     * Held in a field so that the button listeners, created before it is shown, can dismiss this
     * same instance; each check that finds an update replaces it.
     */
    InformationHintsDialog informationHintsDialog;

    Unbinder unbinder;

    /**
     * Set only when a newer version is found and read by DownloadApk.run for the download URL, so
     * a download can only start after such a check.
     */
    private CheckUpdateModel.Version version;

    /**
     * 获取实例
     *
     * @return
     */
    public static AboutFragment getInstance() {
        // Arguments are an empty Bundle; the fragment reads none of them.
        AboutFragment aboutFragment = new AboutFragment();
        Bundle args = new Bundle();
        aboutFragment.setArguments(args);
        return aboutFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, root);

        initView();//初始化
        return root;
    }

    /**
     * 初始化
     */
    private void initView() {
        common_head_title.setText("关于组立学");
        // Shows the version name, while the update check compares the separate numeric version
        // code.
        about_number.setText(Common.getAppVersionName(getActivity()));
    }

    @OnClick({R.id.common_head_back, R.id.about_check, R.id.about_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:    //返回
                onBackPressed();
                break;
            case R.id.about_check:      //检查更新
                getVersionInfo();
                break;
            case R.id.about_txt:      //用户协议
                // WebViewActivity receives the page title and address under the extra keys
                // urlTitle and urlString.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("urlTitle", "组立学协议");
                intent.putExtra("urlString", API.html_reg);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取最新的版本号
     */
    private void getVersionInfo() {

        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("type", 0);

        HttpRequest.get(API.get_getVersionInfo, requestParams, new CommonHttpRequestCallback(getFragmentManager()) {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);

                CommonResponse<CheckUpdateModel> versionResponse = Common.getGson().fromJson(data, new TypeToken<CommonResponse<CheckUpdateModel>>() {
                }.getType());
                // Only a meta code of 1000 leads on to the version comparison; any other code
                // shows the server's message as a toast.
                if (versionResponse.getMeta().getCode() == 1000) {

                    // Compares integer version codes: with 12 installed and 13 on the server the
                    // dialog appears, while 13 against 13 shows the up-to-date toast.
                    if (Common.getAppVersionCode(getActivity()) < versionResponse.getData().getVersion().getVersion()) {

                        version = versionResponse.getData().getVersion();

                        informationHintsDialog = InformationHintsDialog.getInstance();
                        informationHintsDialog.setContent("版本更新提示");

                        /**
                         * 设置内容
                         */
                        informationHintsDialog.setHintInformation(versionResponse.getData().getVersion().getRemarks());

                        /**
                         * 设置按钮监听
                         */
                        informationHintsDialog.setCancelOnclickListener("稍后更新", new InformationHintsDialog.OnCancelOnclickListener() {
                            @Override
                            public void onCancelClick() {
                                informationHintsDialog.dismiss();
                            }
                        });

                        /**
                         * 设置按钮监听
                         */
                        informationHintsDialog.setConfirmOnclickListener("立即更新", new InformationHintsDialog.OnConfirmOnclickListener() {
                            @Override
                            public void onConfirmClick() {
                                informationHintsDialog.dismiss();
                                // The hint dialog is dismissed before the progress dialog opens,
                                // so only one is on screen.
                                downloadApk();
                            }
                        });

                        informationHintsDialog.show(getFragmentManager(), "InformationHintsDialog");
                    } else {
                        ToastUtils.show("已经是最新版本了");
                    }

                } else {
                    ToastUtils.show(versionResponse.getMeta().getMsg());
                }

            }
        });
    }

    /**
     * 下载APK
     */
    private void downloadApk() {
        // 进度条
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);// 必须一直下载完，不能取消
        pd.show();
        // The download runs on its own thread because OkHttp's execute blocks until the response
        // arrives, which would stall the UI thread.
        new Thread(new DownloadApk(pd)).start();
    }

    /**
     * 获取APK
     */
    private class DownloadApk implements Runnable {
        FileOutputStream fos;
        InputStream is;
        private ProgressDialog pd;

        public DownloadApk(ProgressDialog pd) {
            this.pd = pd;
        }

        public void run() {
            // A fresh client per download; the call is synchronous since this already runs off the
            // UI thread.
            OkHttpClient client = new OkHttpClient();
            String url = version.getFiles();
            Request request = new Request.Builder().get().url(url).build();

            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // 总大小
                    long total = response.body().contentLength() / 1000;
                    // With a 2,500,000-byte body the bar's maximum is 2500; OkHttp reports -1 when
                    // the length is unknown, which divides down to 0.
                    pd.setMax((int) total);
                    long current = 0;
                    // 创建一个新的文件
                    File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
                    // Each download writes a new file named after the current time in milliseconds
                    // in the root of external storage, so older downloads are not overwritten.
                    fos = new FileOutputStream(file);

                    is = response.body().byteStream();
                    // Reads in chunks of at most 1024 bytes until read returns -1 at the end of
                    // the body.
                    byte[] b_array = new byte[1024];
                    int len = 0;
                    while ((len = is.read(b_array)) != -1) {
                        try {
                            // Each chunk waits 1 ms before it is written and counted.
                            Thread.sleep(1);
                            fos.write(b_array, 0, len);
                            fos.flush();
                            // Bytes are summed first and shown in thousands, like the max.
                            current = current + len;
                            pd.setProgress((int) (current / 1000));
                        } catch (InterruptedException e) {

                        }
                    }

                    // 下载完成. A screen left meanwhile (its activity gone, e.g. as the phone
                    // turned) offers no installer.
                    if (getActivity() != null) {
                        // The file is flushed after every chunk, so its contents are complete on
                        // disk before the streams are closed in finally.
                        installApk(file);
                    }
                } else {
                    // A refused download frees its connection and says so, as a failed one does.
                    response.close();
                    ToastUtils.show("下载失败，请检查网络后再试");
                }
            } catch (IOException e) {
                ToastUtils.show("下载失败，请检查网络后再试");
            } finally {
                // Either stream may still be null if the request failed or was refused before it
                // was opened, hence the checks.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    is = null;
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fos = null;
                }
            }
            // Reached after the success, refused and IOException paths alike.
            pd.dismiss();

        }
    }

    /**
     * 安装APK
     *
     * @param file
     */
    public void installApk(File file) {
        // A missing file leads to no action and no message.
        if (file.exists()) {

            // A package whose signatures differ from the installed app's is deleted and never
            // offered to the installer.
            if (!hasSameSignature(file)) {
                file.delete();
                ToastUtils.show("安装包校验失败，请稍后再试");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                //使用Provider，清单文件配置provide,xml配置共享路径
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //参数1:上下文  参数2:FileProvider的authority  参数3：安装包文件
                Uri uri = FileProvider.getUriForFile(getActivity(),
                        "com.telvoro.fitness.fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                // setFlags replaces earlier flags, so each branch sets its own full flag set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // 执行意图进行安装
            List<ResolveInfo> resolveLists = getActivity().getPackageManager()
                    .queryIntentActivities(intent, 0);
            // Starting only when some activity resolves the intent avoids the exception
            // startActivity throws when none can handle it.
            if (resolveLists.size() > 0) {
                startActivity(intent);
            }
        }
    }

    /**
     * 校验安装包签名与当前应用签名一致
     *
     * @param file
     * @return
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = getActivity().getPackageManager();
        // getPackageArchiveInfo parses the file on disk. Null or no signatures means the archive
        // cannot be checked, which counts as a mismatch.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores the order in which the signatures are listed; both sets
            // must hold exactly the same signatures for a match.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the running package counts as a mismatch.
            return false;
        }
    }


}
