package org.cocos2dx.javascript.TTAd;

import java.util.Map;

import org.cocos2dx.javascript.SDKManager;

/**
 * Hands the splash ad's result to SDKManager: the revenue of a shown splash, or a missed one.
 */
public class SplashManager {
    private static SplashManager mInstance;

    public static SplashManager getInstance() {
        if (mInstance == null) {
            mInstance = new SplashManager();
        }
        return mInstance;
    }

    public void closeSplashAd(boolean isClose, com.anythink.core.b.a_2 adInfo) {
        if (!isClose || adInfo == null) {
            SDKManager.setSplashResult(false, null);
            return;
        }
        Map<String, Object> map = RewardVideoManager.buildRevenueParams(adInfo);
        SDKManager.TAADEvent(map);
        SDKManager.setSplashResult(true, map);
    }
}
