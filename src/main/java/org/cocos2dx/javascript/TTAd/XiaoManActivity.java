/*
 * Opens a web page in an AftWebView, taking the URL from the launching intent's "url" extra. The
 * WebView has JavaScript and DOM storage enabled, allows pinch zoom without on-screen controls,
 * and uses a wide viewport. Before the page loads, an XiaoManJsInterface built with the "placeId"
 * extra is registered with XiaoManManager and exposed to page scripts as "android".
 */
package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flower.bubble.merge.R;

import org.cocos2dx.javascript.webView.AftWebView;

public class XiaoManActivity extends Activity {
    private final static String TAG = "XiaoManActivity";
    private final static String JS_INSTANCE_NAME = "android";

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiao_man_layout);
        AftWebView webView = findViewById(R.id.xmWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG,"webview>>>"+newProgress);
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        Log.d(TAG,"aftWebView>>>initDone");

        Intent intent = getIntent();
        String loadUrl = intent.getStringExtra("url");
        String placeId = intent.getStringExtra("placeId");

        Log.d(TAG,"aftWebView>>>"+loadUrl);
        XiaoManJsInterface jsInterface = new XiaoManJsInterface(webView,this,placeId);
        XiaoManManager.setXiaoManActive(XiaoManActivity.this,jsInterface);
        // The interface is added before loadUrl, because WebView exposes injected objects only
        // from the next page load onward.
        webView.addJavascriptInterface(jsInterface,JS_INSTANCE_NAME);
        webView.loadUrl(loadUrl);
    }
}
