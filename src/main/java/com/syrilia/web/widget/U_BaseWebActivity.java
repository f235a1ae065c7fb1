/*
 * Reads a URL and a title from the launching intent's extras, shows the title, then loads the URL
 * in the layout's WebView with the reserved request parameters added by WebNetworkService. The
 * loading indicator is shown before the load starts. It is hidden when the page finishes or fails.
 * Only a finished page calls onStartGettingModelSuccess, which subclasses can override.
 */
package com.syrilia.web.widget;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.service.network.WebNetworkService;

/**
 * Shows the page of the "urlKey" extra, with the reserved request parameters appended, under the
 * title of the "urlTitleKey" extra.
 */
public class U_BaseWebActivity extends U_BaseActivity {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        url = BundleKeyConfig.get(bundle, BundleKeyConfig.URL_KEY);
        String title = BundleKeyConfig.get(bundle, BundleKeyConfig.URL_TITLE_KEY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        aq.id(R.id.title).text(title);
        onInitView();
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        // The WebView comes from the layout set in onCreate, so this method relies on
        // setContentView having run first.
        WebView webView = aq.id(R.id.webView).getWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                onStartGettingModelSuccess();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoading();
            }
        });
        showLoading();
        // The address actually loaded is the extra's URL with the reserved parameters appended, so
        // it differs from the raw extra.
        webView.loadUrl(new WebNetworkService(this).appendAjaxGetReservedParams(url));
    }

    /**
     * Called once the page has loaded.
     */
    protected void onStartGettingModelSuccess() {
    }
}
