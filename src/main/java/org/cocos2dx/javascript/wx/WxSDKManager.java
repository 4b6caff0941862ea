/*
 * Runs WeChat login in two legs. wxLogin sends an auth request, and WeChat's answer reaches onResp
 * through WXEntryActivity. On a background thread, onResp trades the code for an access token and
 * openid, fetches the user's profile with them, and passes it to SDKManager.wxLoginResult. Every
 * failure along the way goes to SDKManager.wxLoginFailed. One lazily created instance owns the
 * IWXAPI, which is registered with the app id when the instance is built.
 */
package org.cocos2dx.javascript.wx;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.cocos2dx.javascript.SDKManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat login: sends the auth request, and turns WeChat's answer (through WXEntryActivity) into
 * the user's profile by WeChat's OAuth API, handed to SDKManager.wxLoginResult.
 */
public class WxSDKManager implements IWXAPIEventHandler {
    private static String TAG = "WxSDKManager";
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /** WeChat's OAuth API; runs and tests point it elsewhere. */
    public static String API_BASE = "https://api.weixin.qq.com/";
    private static WxSDKManager mInstance;
    private final IWXAPI api;

    private WxSDKManager() {
        // The constructor reads SDKManager.getContext(), so the first getInstance call relies on
        // that context being set.
        api = WXAPIFactory.createWXAPI(SDKManager.getContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WxSDKManager getInstance() {
        if (mInstance == null) {
            mInstance = new WxSDKManager();
        }
        return mInstance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean checkWxSupport() {
        return api.isWXAppInstalled();
    }

    public void wxLogin(String state) {
        SendAuth.Req req = new SendAuth.Req();
        // This scope is what lets the token be used for sns/userinfo below.
        req.scope = "snsapi_userinfo";
        req.state = state;
        // A refused send fails at once; an accepted one answers later through onResp.
        if (!api.sendReq(req)) {
            SDKManager.wxLoginFailed("WeChat did not take the request");
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp errCode = " + resp.errCode);
        // Cancels, denials and answers that are not auth answers all end here. WeChat's errStr is
        // used when present, else the code, so code 5 becomes "errCode 5".
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            SDKManager.wxLoginFailed(resp.errStr != null ? resp.errStr : "errCode " + resp.errCode);
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // Network calls can't run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two requests run in order because userinfo needs the token's
                    // access_token and openid.
                    JSONObject token = get("sns/oauth2/access_token?appid=" + encode(APP_ID) + "&secret=" + encode(APP_SECRET)
                            + "&code=" + encode(code) + "&grant_type=authorization_code");
                    JSONObject user = get("sns/userinfo?access_token=" + encode(token.getString("access_token"))
                            + "&openid=" + encode(token.getString("openid")));
                    // openid is required, and a missing one fails the login through the
                    // JSONException; the other fields fall back to "".
                    SDKManager.wxLoginResult(user.getString("openid"), user.optString("nickname"),
                            user.optString("headimgurl"), user.optString("unionid"), "");
                } catch (IOException | JSONException e) {
                    // String.valueOf turns an exception without a message into "null".
                    SDKManager.wxLoginFailed(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static String encode(String value) throws IOException {
        // UnsupportedEncodingException is an IOException, which is why encode declares
        // IOException.
        return URLEncoder.encode(value, "UTF-8");
    }

    /** An answer with a non-zero errcode is an error. */
    private static JSONObject get(String path) throws IOException, JSONException {
        // try-with-resources closes the stream on both success and error.
        try (InputStream in = new URL(API_BASE + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1, collecting the whole body before it is parsed.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            // optInt gives 0 for a missing errcode, so answers without one pass.
            // {"errcode":1,"errmsg":"x"} throws IOException("x"); without errmsg the message is
            // "errcode 1".
            if (answer.optInt("errcode") != 0) {
                throw new IOException(answer.optString("errmsg", "errcode " + answer.optInt("errcode")));
            }
            return answer;
        }
    }
}
