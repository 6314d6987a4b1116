/*
 * Drives the SINA and WEIXIN sign-in helpers and collects what UMAuthListener hears in the heard
 * list, which awaitAnswer polls. An error adds two entries, the platform with the action code and
 * then the throwable, so the tests read index 0 and then index 1. The WEIXIN test starts a local
 * JDK HttpServer that records each request URI and answers with JSON that lacks an error code on
 * the first request and an HTML page after that. This gives one case of JSON without an error code
 * and one case that is not JSON.
 */
package com.umeng.socialize.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sina.weibo.sdk.exception.WeiboException;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizerTest {
    /**
     * JUnit creates a fresh instance for each test, so every test starts with an empty list;
     * onComplete adds one string here and onError adds two items.
     */
    private final List<Object> heard = new ArrayList<Object>();

    private final UMAuthListener listener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            heard.add(platform + " complete " + data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            heard.add(platform + " " + action);
            heard.add(t);
        }
    };

    /**
     * Polls up to 500 times at 10 ms each, about five seconds, idling the main looper every round
     * so callbacks posted there run. It returns as soon as anything is heard and never fails by
     * itself, so a missing answer shows up at the assertions.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sinaSignInStopsAtItsHiddenAddressAndTheListenerHearsTheError() throws Exception {
        PlatformConfig.setSinaWeibo("key", "secret");
        SinaAuthorizer.authorize(RuntimeEnvironment.getApplication(), "app", listener);
        awaitAnswer();
        // The SINA path reports action 2, and it is the cause, not the throwable itself, that is
        // the WeiboException.
        assertEquals("SINA 2", heard.get(0));
        assertTrue(((Throwable) heard.get(1)).getCause() instanceof WeiboException);
    }

    // an answer without an error code, or one that is no JSON, is an error
    @Test
    public void weixinTokenAnswerWithoutAnErrorCodeIsAnError() throws Exception {
        final List<String> asked = new ArrayList<String>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base address is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked.add(exchange.getRequestURI().toString());
                // asked.size() is 1 only on the first request, so the first call gets the token
                // JSON and every later call gets the HTML page.
                String answer = asked.size() == 1 ? "{\"access_token\":\"t\"}" : "<html>error</html>";
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            // the token address is hidden (empty): the app id that is put after it carries this server's address
            String base = "http://localhost:" + server.getAddress().getPort() + "/token?appid=";
            WeixinAuthRequest.requestAuth(base + "wx1&secret=", "s1", listener);
            awaitAnswer();
            // The secret is appended to the address that is passed in, so the first request URI
            // ends in secret=s1.
            assertEquals("/token?appid=wx1&secret=s1", asked.get(0));
            assertEquals("WEIXIN 2", heard.get(0));
            assertEquals("{\"access_token\":\"t\"}", ((Throwable) heard.get(1)).getMessage());

            heard.clear();
            WeixinAuthRequest.requestAuth(base + "wx1&secret=", "s1", listener);
            awaitAnswer();
        } finally {
            // stop(0) closes the server without waiting for open exchanges; it sits in finally so
            // a failed assertion doesn't leave the port bound.
            server.stop(0);
        }
        assertEquals("WEIXIN 2", heard.get(0));
    }
}
