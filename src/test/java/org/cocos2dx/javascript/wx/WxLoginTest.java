/*
 * Tests WeChat login end to end against a local HTTP server that plays WeChat's sign-in endpoints.
 * The server derives every field it returns from the code or openid it is sent. For example, code
 * c0de gives openid-c0de, and userinfo then answers nick-openid-c0de. Script results are awaited
 * with a polling count(), since the sign-in requests run off the test thread. The test covers a
 * request WeChat refuses, a successful response, a cancelled one, and a second login after the
 * server is stopped. That last login must be answered from cache.
 */
package org.cocos2dx.javascript.wx;

import static org.junit.Assert.*;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.SDKManager;
import org.json.JSONObject;
import org.junit.Test;

/** WeChat login, with a plain stand-in for WeChat's sign-in server on this machine. */
public class WxLoginTest extends AppTestBase {

    /** Answers sns/oauth2/access_token and sns/userinfo from the parameters it receives. */
    private static HttpServer signInServer() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/", exchange -> {
            Uri uri = Uri.parse(exchange.getRequestURI().toString());
            JSONObject answer = new JSONObject();
            try {
                // The token endpoint answers only for the authorization_code grant, so the app
                // must send that grant type.
                if (uri.getPath().endsWith("access_token") && "authorization_code".equals(uri.getQueryParameter("grant_type"))) {
                    answer.put("access_token", "token-" + uri.getQueryParameter("code"));
                    answer.put("openid", "openid-" + uri.getQueryParameter("code"));
                } else if (uri.getPath().endsWith("userinfo")) {
                    String openid = uri.getQueryParameter("openid");
                    answer.put("openid", openid).put("nickname", "nick-" + openid)
                            .put("headimgurl", "https://img.test/" + openid).put("unionid", "union-" + openid);
                } else {
                    // Unknown requests still get HTTP 200, with a WeChat-style error body instead
                    // of fields.
                    answer.put("errcode", 40029).put("errmsg", "invalid request");
                }
            } catch (Exception e) {
                // JSONObject.put throws a checked JSONException, which the handler cannot pass on,
                // so it is wrapped.
                throw new RuntimeException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static long count(String script) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, and runs idle() each round so posted work is
        // delivered. It stops as soon as the script appears.
        for (int i = 0; i < 100 && !scripts().contains(script); i++) {
            Thread.sleep(50);
            idle();
        }
        // If the script never appears, this returns 0 rather than failing here.
        return scripts().stream().filter(script::equals).count();
    }

    @Test
    public void loginReachesTheScriptAndIsReplayedFromCache() throws Exception {
        assertEquals("1", SDKManager.checkWxSupport());
        SDKManager.wxLogin("state1");
        // With no WeChat response arriving, the app reports the refused request as a failure with
        // empty fields.
        assertEquals(1, count("aft.nativeManager.wxLoginResult('','','','','WeChat did not take the request')"));

        HttpServer server = signInServer();
        // Points the app's sign-in requests at the local server.
        WxSDKManager.API_BASE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        // Delivers the response directly, the way WeChat's callback would.
        WxSDKManager.getInstance().onResp(resp);
        String login = "aft.nativeManager.wxLoginResult('openid-c0de','nick-openid-c0de',"
                + "'https://img.test/openid-c0de','union-openid-c0de','')";
        assertEquals(1, count(login));
        // From here on the server is stopped, so any later successful login cannot come from the
        // network.
        server.stop(0);

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WxSDKManager.getInstance().onResp(cancelled);
        // ERR_USER_CANCEL is -2, and the app passes the code through in its error text.
        assertEquals(1, count("aft.nativeManager.wxLoginResult('','','','','errCode -2')"));

        SDKManager.wxLogin("state2");
        // The login result appears a second time without a server, so it is replayed from the
        // earlier successful login.
        assertEquals(2, count(login));
    }
}
