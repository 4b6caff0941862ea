/*
 * Bridges the Cocos2d-x JavaScript side to one rewarded ad and two interstitial ads, all kept in
 * static maps. init must run first: it stores the activity that every other static method uses,
 * and it builds each ad with its listener. JS calls the load and play methods, which move to the
 * Android UI thread to act on an ad. The listener callbacks move to the GL thread and call fixed
 * jsCallback* functions through evalString. Some callbacks also build a revenue map with
 * buildRevenueParams and pass it to both SDKManager tracking calls.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.m;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoManager {
    /**
     * Public flag shared across the app. The play methods set it to false when the readiness check
     * passes. The listener callbacks that send a close notice or a non-load error notice to JS set
     * it back to true.
     */
    public static boolean NEED_SPLASH = true;
    /**
     * Set by init and dereferenced by every static method and listener to switch threads, so init
     * must run before any load or play call.
     */
    private static AppActivity mainActive;
    private static Context mainActiveContext;
    private static final String TAG = "RewardVideoManager";
    private static RewardVideoManager mInstance;
    /**
     * Holds the rewarded ad under key 1 only. It is read from runnables posted to the UI thread.
     */
    private static final Map<Integer, a_2> AD_MAP = new ConcurrentHashMap<>();
    /**
     * Holds two interstitial ads under keys 2 and 3. Each key equals the adType passed to
     * initIntAD, and that value picks which family of JS callbacks the ad reports to.
     */
    private static final Map<Integer, com.anythink.a.b.a_2> INT_AD_MAP = new ConcurrentHashMap<>();
    private static int errorCode = 0;

    /**
     * The context and activity are replaced on every call, but the ads are built only once. When
     * AD_MAP is already filled, the method returns here, so the interstitial block below is
     * skipped as well.
     */
    public void init(final Context context, final AppActivity activity) {
        mainActiveContext = context;
        mainActive = activity;
        if (AD_MAP.size() > 0) {
            return;
        }
        AD_MAP.put(1, initATReward(activity, "b60c991cf7bef8", 1));
        if (INT_AD_MAP.size() > 0) {
            return;
        }
        INT_AD_MAP.put(2, initIntAD(activity, "b60c991cda8c55", 2));
        INT_AD_MAP.put(3, initIntAD(activity, "b60c991cb7ff1f", 3));
    }

    /**
     * Creates the instance lazily on first use. All state is static, so the instance only serves
     * as the receiver for init.
     */
    public static RewardVideoManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoManager();
        }
        return mInstance;
    }

    public static Context getContext() {
        return mainActiveContext;
    }

    /**
     * Builds the rewarded ad and attaches a listener in which each method forwards to one fixed
     * jsCallbackAd* function. The listener reaches the activity through the static mainActive, not
     * through the activity argument. Every evalString call is wrapped in runOnGLThread, because
     * Cocos2d-x expects JS to be evaluated on its GL thread.
     */
    private static a_2 initATReward(final AppActivity activity, String adunit, final int adType) {
        a_2 ad = new a_2(activity, adunit);
        ad.a(new c() {
            @Override
            public void a() {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadFinish()");
                    }
                });
            }

            @Override
            public void a(m adError) {
                String error = adError.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadError(" + error + ")");
                    }
                });
            }

            // Revenue is tracked before JS is told anything. The JS call gets adInfo.f()
            // unformatted, the same value that buildRevenueParams passes through formatDouble for
            // its two revenue keys.
            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {
                Map<String, Object> map = buildRevenueParams(adInfo);
                SDKManager.analyticsTrack("Topon_ilrd", map);
                SDKManager.TAADEvent(map);
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidStart("+adInfo.f()+")");
                    }
                });
            }

            @Override
            public void a(m adError, com.anythink.core.b.a_2 adInfo) {
                // This callback sends the same jsCallbackAdDidError() that playVideoAd sends when
                // no ready ad exists, so JS handles both cases through one function.
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                    }
                });
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidSucceed()");
                    }
                });
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                // 奖励广告关闭（播放完奖励视频或关闭视频）
                final String extra = adInfo.m();
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidClose('" + extra + "')");
                    }
                });
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdBarClick()");
                    }
                });
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
            }
        });
        return ad;
    }

    /**
     * adType chooses the JS callback family. A value of 2 sends jsCallbackFullAd* calls, a value
     * of 3 sends jsCallbackFullImageAd* calls, and any other value sends nothing. The check sits
     * inside each callback, so both interstitials share one listener shape.
     */
    private static com.anythink.a.b.a_2 initIntAD(final AppActivity activity, String adunit, final int adType) {
        com.anythink.a.b.a_2 ad = new com.anythink.a.b.a_2(activity, adunit);
        ad.a(new com.anythink.a.b.c() {
            @Override
            public void a() {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadFinish()");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadFinish()");
                        }
                    }
                });
            }

            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {
                // Only type 2 tracks revenue and reports a start from this overload. Type 3 does
                // the same work in e() below, and each of the two methods ignores the other type.
                if (adType == 2) {
                    Map<String, Object> map = buildRevenueParams(adInfo);
                    SDKManager.analyticsTrack("Topon_ilrd", map);
                    SDKManager.TAADEvent(map);
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdStart()");
                        }
                    });
                }
            }

            @Override
            public void a(m adError) {
                String error = adError.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadError(" + error + ")");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadError(" + error + ")");
                        }
                    }
                });
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdFinish()");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdFinish()");
                        }
                    }
                });
            }

            @Override
            public void b(m adError) {
                // This error callback, like close, sets NEED_SPLASH back to true, while the
                // load-error overload a(m) leaves it unchanged.
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    }
                });
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClose()");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClose()");
                        }
                    }
                });
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType == 2) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClick()");
                        } else if (adType == 3) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClick()");
                        }
                    }
                });
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                if (adType == 3) {
                    Map<String, Object> map = buildRevenueParams(adInfo);
                    SDKManager.analyticsTrack("Topon_ilrd", map);
                    SDKManager.TAADEvent(map);
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdStart()");
                        }
                    });
                }
            }
        });
        return ad;
    }

    /**
     * Public entry point called from JS; it only delegates to loadRewardAd.
     */
    public static void loadAd(String userId,String extraData){
        loadRewardAd(userId,extraData);
    }

    private static void loadRewardAd(final String userId,final String extraData){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2 ad = AD_MAP.get(1);
                // If the ad is missing, the runnable returns without notifying JS. In that case no
                // load callback fires either.
                if(ad == null){
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", userId);
                // Each request gets a unique custom-data string. For example, extraData "lvl5"
                // becomes "lvl5#####" followed by a freshly generated random UUID.
                map.put("user_custom_data", extraData+"#####"+ UUID.randomUUID());
                //将media_ext透传参数添加到广告请求中
                ad.a(map);
                // The parameter map is handed to the same ad instance before this no-argument
                // call.
                ad.a();
            }
        });
    }

    public static void loadFullAd(){
        loadInterAd();
    }

    public static void loadImageFullAd(){
        loadInterImageAd();
    }

    /**
     * The fullscreen and image variants differ only in the map key, 2 or 3. That key decides which
     * listener branch later reports back to JS.
     */
    private static void loadInterAd(){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 ad = INT_AD_MAP.get(2);
                if(ad == null){
                    return;
                }
                ad.a();
            }
        });
    }

    private static void loadInterImageAd(){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 ad = INT_AD_MAP.get(3);
                if(ad == null){
                    return;
                }
                ad.a();
            }
        });
    }

    /**
     * posAd.b() gates the show. When the ad exists and b() is true, it gets mainActive and
     * NEED_SPLASH becomes false. Otherwise JS immediately receives jsCallbackAdDidError() on the
     * GL thread.
     */
    public static void playVideoAd(){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2 posAd = AD_MAP.get(1);
                if(posAd!=null&&posAd.b()){
                    posAd.a(mainActive);
                    NEED_SPLASH = false;
                }else{
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same gate as playVideoAd, applied to key 2. On failure it reports jsCallbackFullAdError().
     */
    public static void playFullVideoAd(){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 posAd = INT_AD_MAP.get(2);
                if(posAd!=null&&posAd.b()){
                    posAd.a(mainActive);
                    NEED_SPLASH = false;
                }else{
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same gate applied to key 3. On failure it reports jsCallbackFullImageAdError().
     */
    public static void playFullImageAd(){
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 posAd = INT_AD_MAP.get(3);
                if(posAd!=null&&posAd.b()){
                    posAd.a(mainActive);
                    NEED_SPLASH = false;
                }else{
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a fresh map with a fixed set of keys for each call. Three keys, adunit_name,
     * adgroup_name and adgroup_type, always hold empty strings. publisher_revenue and af_revenue
     * both come from the same adInfo.f() value after formatDouble.
     */
    static Map<String, Object> buildRevenueParams(com.anythink.core.b.a_2 adInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("adunit_id", adInfo.h());
        map.put("adunit_name", "");
        map.put("adunit_format", adInfo.i());
        map.put("currency", adInfo.g());
        map.put("publisher_revenue", formatDouble(adInfo.f()));
        map.put("af_revenue", formatDouble(adInfo.f()));
        map.put("network_name", adInfo.a());
        map.put("network_placement_id", adInfo.k());
        map.put("adgroup_name", "");
        map.put("adgroup_type", "");
        map.put("adgroup_priority", adInfo.c());
        map.put("precision", adInfo.j());
        map.put("adgroup_id", adInfo.b());
        map.put("id", adInfo.e());
        map.put("segment_id", adInfo.l());
        return map;
    }

    /**
     * Formats the value as plain decimal text with no grouping and up to 20 fraction digits.
     * Locale.CHINA uses '.' as the decimal separator, so 1234.5 becomes "1234.5" rather than
     * "1,234.5".
     */
    private static String formatDouble(double revenue) {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.CHINA);
        numberFormat.setMaximumFractionDigits(20);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(revenue);
    }
}
