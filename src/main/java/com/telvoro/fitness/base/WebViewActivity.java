package com.telvoro.fitness.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvoro.fitness.R;

/**
 * Shows one web page: extra "urlTitle" is the title bar text and "urlString" the page loaded.
 * Links open inside the same WebView, and the bar above it shows the loading progress.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.web_view_web_view)
    WebView webView;
    @BindView(R.id.web_view_progress)
    ProgressBar progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        common_head_title.setText(getIntent().getStringExtra("urlTitle"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once the page has fully loaded.
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("urlString"));
    }

    @OnClick({R.id.common_head_back})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
        }
    }
}
