/*
 * Debug screen that lists the API root, the last request URL recorded by the application and a
 * fixed build label. It can also load any URL in an embedded WebView and can replace
 * APIConfigs.API_URL_ROOT after a confirm dialog. onCreate sets the layout and then calls
 * onInitView, which wires the URL field, the WebView and the reset dialog; onInitModel fills the
 * list rows. The application's canEnterDebug flag is cleared while this screen is in the
 * foreground and set again when it pauses.
 */
package com.syrilia.web.activity.debug;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.CommonDialogFragment;
import com.syrilia.web.widget.U_BaseListActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class DebugActivity extends U_BaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);

        // onInitView must run after setContentView because it looks up the title, URL fields,
        // buttons and WebView in this layout.
        onInitView();
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();

        // Each row pairs a label with a value; the version row shows a fixed string rather than
        // one read from the package.
        itemList.add(new TitleInfoItem("服务器：", APIConfigs.API_URL_ROOT));
        itemList.add(new TitleInfoItem("网络异常链接（最后一次）：", MainApplication.getMainApplication().getLastRequestUrl()));
        itemList.add(new TitleInfoItem("版本号：", "4462"));
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // 点击事件
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ITableItem selectTableView = (ITableItem) parent.getAdapter().getItem(position);
                if (selectTableView instanceof SectionTitleItem) {
                    SectionTitleItem item = (SectionTitleItem)selectTableView;
                }
            }
        });

        aq.id(R.id.title).text(hostActivity.getString(R.string.debug_view));

        // webView 网站访问
        String lastRequestUrl = MainApplication.getMainApplication().getLastRequestUrl();
        // Prefills the field with the last request URL so it can be opened in the WebView; when
        // none is recorded, the API root is used instead.
        if(StringHelper.empty(lastRequestUrl)){
            aq.id(R.id.loadUrl).text(APIConfigs.API_URL_ROOT);
        }else{
            aq.id(R.id.loadUrl).text(lastRequestUrl);
        }

        aq.id(R.id.btnLoadUrl).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = aq.id(R.id.loadUrl).getText().toString();
                if(StringHelper.empty(url)){
                    SuperToastHelper.w("请求地址不能为空");
                }else{
                    showLoading();
                    // The clients are set again on every tap, replacing the earlier ones; both
                    // page finish and load error hide the loading indicator shown above.
                    WebView webView =  aq.id(R.id.webView).getWebView();
                    webView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }
                    });
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning true tells the WebView not to load links clicked inside
                            // the page, so it stays on the URL typed in the field.
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            hideLoading();
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            hideLoading();
                        }
                    });
                    webView.loadUrl(url);
                }

            }
        });

        // 重置服务器地址
        aq.id(R.id.newUrl).text(APIConfigs.API_URL_ROOT);
        aq.id(R.id.btnChangeUrl).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogFragment dialog = new CommonDialogFragment();
                dialog.setter(hostActivity, new ISimpleDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int requestCode) {
                        // Only the positive button changes the static root, using the field's text
                        // at that moment; cancel and neutral leave it as it was.
                        APIConfigs.API_URL_ROOT = aq.id(R.id.newUrl).getText().toString();
                    }

                    @Override
                    public void onNegativeButtonClicked(int requestCode) {

                    }

                    @Override
                    public void onNeutralButtonClicked(int requestCode) {

                    }
                });

                dialog.setTitle(getString(R.string.url_reset_title));
                dialog.setMessage(getString(R.string.url_reset_msg));
                dialog.setNegativeTitle(getString(R.string.url_reset_cancel));
                dialog.setPositiveTitle(getString(R.string.url_reset_ok));
                dialog.doModal();
            }
        });

        this.showResultSuccessView();
        this.disableView();
    }

    @Override
    protected void onGoNextPage() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared while this screen is visible and set back to true in onPause when the screen
        // leaves the foreground.
        MainApplication.getMainApplication().setCanEnterDebug(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainApplication.getMainApplication().setCanEnterDebug(true);
    }
}
