/*
 * Holds the WebView, activity and placement id that the XiaoMan page's bridge works with; the
 * constructor sets all three.
 */
package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object the XiaoMan page sees as "android".
 */
public class XiaoManJsInterface {
    private WebView webView;
    private Activity activity;
    private String placeId;

    public XiaoManJsInterface(WebView webView, Activity activity, String placeId) {
        this.webView = webView;
        this.activity = activity;
        this.placeId = placeId;
    }
}
