/*
 * Recognises links that start with a fixed prefix and parses them into an action with optional
 * key-value parameters. WebFragment.openUrl uses isRouteUrl as its gate; route checks it again,
 * parses the URL and acts only on the back action. URLs that fail either check are logged with the
 * class name and the URL.
 */
package com.fentatec.mascotclock.ui.webBrowser;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.stringcrypt.runtime.internal.util.StringDecryptor;
import com.lorverio.thirdlibrary.ui.base.BaseActivity;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理以指定前缀开头的链接
 */

public class WebUrlRouter {
    private static final String ACTION_UNUSED = StringDecryptor.decrypt("");
    private static final String URL_PREFIX = StringDecryptor.decrypt("");
    private static final String PARAM_SEPARATOR = StringDecryptor.decrypt("");
    private static final String ACTION_MAIN = StringDecryptor.decrypt("");
    private static final String ACTION_SHARE = StringDecryptor.decrypt("");
    private static final String ACTION_BACK = StringDecryptor.decrypt("");
    private static final String ACTION_OPEN = StringDecryptor.decrypt("");
    private static final String ACTION_CLOSE = StringDecryptor.decrypt("");
    private static final String KEY_FALLBACK = StringDecryptor.decrypt("");
    private static final String LOG_TAG_ROUTER = StringDecryptor.decrypt("");

    public static boolean isRouteUrl(String url) {
        // A null or empty URL is never a route URL.
        return TextUtils.isEmpty(url) ? false : url.startsWith(URL_PREFIX);
    }

    public static void route(FragmentActivity activity, WebFragment fragment, String url) {
        if (!isRouteUrl(url)) {
            logUnhandled(url);
            return;
        }

        RouteAction routeAct = parseRoute(url);
        if (routeAct == null) {
            logUnhandled(url);
            return;
        }

        // Only the back action leads anywhere; any other parsed action returns without effect.
        String action = routeAct.action;
        // 目前只处理ACTION_BACK，其余动作不做处理
        if (action.equals(ACTION_BACK)) {
            handleActivityAction(activity);
        }
    }

    /**
     * 处理Activity
     */
    private static void handleActivityAction(FragmentActivity activity) {
        if (activity instanceof BaseActivity) {

        }

    }

    /**
     * Splits the URL once into a head and a rest, and logs and returns null when there is no rest.
     * The rest is split once more into the action and an optional query. The query's pairs are
     * split on PARAM_SEPARATOR, and each pair once into key and value. Pairs without a value are
     * skipped, the KEY_FALLBACK key goes to extraValue instead of params, and a repeated key keeps
     * its last value.
     */
    private static RouteAction parseRoute(String url) {
        RouteAction routeAction = null;
        String[] splits = url.split(StringDecryptor.decrypt(""), 2);

        if (splits.length != 2) {
            logUnhandled(url);
        } else {
            routeAction = new RouteAction();
            String[] paramParts = splits[1].split(StringDecryptor.decrypt(""), 2);
            routeAction.action = paramParts[0];

            if (paramParts.length == 2) {
                String[] pairs = paramParts[1].split(PARAM_SEPARATOR);
                routeAction.params = new HashMap<>();
                for (String pair : pairs) {
                    String[] keyVal = pair.split(StringDecryptor.decrypt(""), 2);
                    if (keyVal.length == 2) {
                        if (keyVal[0].equals(KEY_FALLBACK)) {
                            routeAction.extraValue = keyVal[1];
                        } else {
                            routeAction.params.put(keyVal[0], keyVal[1]);
                        }
                    }
                }
            }
        }

        return routeAction;
    }

    private static void logUnhandled(String url) {
        Logger.e(StringDecryptor.decrypt(""), WebUrlRouter.class.getName(), url);
    }

    /**
     * action is set on every returned instance; params exists only when a query part was present
     * and may still be empty.
     */
    public static class RouteAction {
        public String action;
        public Map<String, String> params;
        public String extraValue;
    }
}
