/*
 * Shows one news article's web page full screen and lets the user share its title and link. The
 * url and title arrive as intent extras under "urlKey" and "urlTitleKey" and are read once in
 * onCreate, before the share button or the page load can use them. A loading indicator is shown
 * just before the page load starts and is hidden when the page finishes or fails.
 */
package com.syrilia.web.activity.index;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.widget.U_BaseActivity;

/**
 * 高铁快讯内容显示Activity
 *
 */
public class FlashNewsDetailActivity extends U_BaseActivity {

    /**
     * Both fields are set from the extras in onCreate; the share handler and loadUrl read them
     * later.
     */
    private String url;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        Bundle bundle = this.getIntent().getExtras();
        url = BundleKeyConfig.get(bundle, "urlKey");
        title = BundleKeyConfig.get(bundle, "urlTitleKey");
        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        aq.id(R.id.btnShare).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a title T and url U the shared text is "[高铁快讯]－T URL:U".
                String content = "[高铁快讯]－" + title + " URL:" + url;

                ShareSDK.initSDK(FlashNewsDetailActivity.this);
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(title);
                oks.setText(content);

                //启动分享GUI
                oks.show(FlashNewsDetailActivity.this);
            }
        });

        WebView webView = aq.id(R.id.webView).getWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header shows the page's own title once the page reports it; the extra title
                // is then used only for sharing.
                aq.id(R.id.title).text(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following tapped links, and nothing here
                // loads them, so the first url stays shown.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hiding here as well keeps the indicator from staying up when the load fails.
                hideLoading();
            }
        });

        showLoading();

        webView.loadUrl(url);
    }
}
