package com.flower.bubble.merge.wxapi;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.javascript.wx.WxSDKManager;

/**
 * WeChat delivers its answers to this activity (the name its SDK requires); WxSDKManager handles
 * them.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxSDKManager.getInstance().getApi().handleIntent(getIntent(), WxSDKManager.getInstance());
        finish();
    }
}
