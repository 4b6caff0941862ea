package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.SDKManager;

/**
 * Opens the XiaoMan page for the game's script and keeps the open page's activity and interface.
 */
public class XiaoManManager {
    private static Activity xiaoManActive;
    private static XiaoManJsInterface xiaoManJsInterface;

    public static void setXiaoManActive(Activity activity, XiaoManJsInterface jsInterface) {
        xiaoManActive = activity;
        xiaoManJsInterface = jsInterface;
    }

    public static void openXiaoMan(String url, String placeId) {
        Intent intent = new Intent(SDKManager.getContext(), XiaoManActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("placeId", placeId);
        SDKManager.getContext().startActivity(intent);
    }
}
