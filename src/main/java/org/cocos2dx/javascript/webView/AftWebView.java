/*
 * A WebView whose two-argument constructor lets layout inflation build it from XML attributes.
 */
package org.cocos2dx.javascript.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that xiao_man_layout holds.
 */
public class AftWebView extends WebView {
    public AftWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
