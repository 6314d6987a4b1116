/*
 * Hosts a WebView with a progress bar, loads the URL passed in its arguments and sends every link
 * through openUrl instead of letting the WebView follow it. initViews reads the URL and cache flag
 * from the arguments, configures settings and clients, then opens the URL. After that, the two
 * clients feed progress, title and page-finished events back to whatever listeners were
 * registered. openUrl picks one of three paths: router URLs go to WebUrlRouter, URLs whose scheme
 * is neither of two fixed values go to an implicit Intent, and all others load in the WebView.
 */
package com.fentatec.mascotclock.ui.webBrowser;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.stringcrypt.runtime.internal.util.StringDecryptor;
import com.lorverio.thirdlibrary.support.util.FileUtils;
import com.lorverio.thirdlibrary.support.util.StreamUtils;
import com.lorverio.thirdlibrary.ui.base.BaseFragment;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.StoragePaths;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * webView界面，用于添加到activity中使用
 */
@SuppressLint({"ValidFragment", "JavascriptInterface"})
public class WebFragment extends BaseFragment {

    public static final String LOG_TAG = StringDecryptor.decrypt("");
    // Keys read in initViews, so a caller's Bundle must store the URL and cache flag under exactly
    // these keys.
    public static final String ARG_URL = StringDecryptor.decrypt("");
    public static final String ARG_CACHE = StringDecryptor.decrypt("");
    public static final String USER_AGENT = StringDecryptor.decrypt("");
    private static final String DEFAULT_ENCODING = StringDecryptor.decrypt("");
    /**
     * 优先使用缓存，缓存不可用时从网络读取
     */
    private static final int CACHE_ELSE_NETWORK = 1;
    // Filled in by WebFragment_ViewBinding and set back to null on unbind; every WebView call
    // below assumes the view is bound.
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.pb_web)
    public ProgressBar mProgressBar;
    /**
     * 根据传进来的url设置打开的url
     */
    private String currentUrl = "";
    /**
     * 传进来，是否使用缓存
     */
    private boolean useAppCache = false;
    /**
     * 是否记录日志
     */
    private boolean logEnabled = false;
    /**
     * 需要拦截跳转的链接关键字
     */
    private List<String> interceptPrefixes = new ArrayList<>();
    // Last non-empty title passed to the title listener; only onTitleReceived writes it.
    private String pageTitle = "";
    // Values collected by addExtra, which recreates the list if it is null.
    private List<TaggedValue> extraList = new ArrayList<>();
    /**
     * 页面标题监听对象
     */
    private WebViewCallback titleListener;
    /**
     * 页面加载完毕监听对象
     */
    private PageListener pageListener;
    /**
     * 遇到指定链接是否由外部处理
     */
    private UrlInterceptor urlInterceptor;
    // Upload callbacks stored by the chrome client's file chooser hooks: the first for the array
    // form, the second for the single-URI form.
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initViews() {
        // getArguments() must not be null here; a missing cache key reads as false.
        currentUrl = getArguments().getString(ARG_URL);
        useAppCache = getArguments().getBoolean(ARG_CACHE);
        // The temp directory is created before the settings because applyCacheSettings points the
        // app cache path into it.
        FileUtils.ensureDirectory(StoragePaths.tempDir);
        configureSettings();

        // A listener must already be registered at this point to get the first navigation start,
        // and it fires only when there is a URL to open.
        if (!TextUtils.isEmpty(currentUrl) && titleListener != null) {
            titleListener.onNavigationStart();
        }

        openUrl(currentUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setTitleListener(WebViewCallback titleListener) {
        this.titleListener = titleListener;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void addInterceptPrefix(String prefix) {
        this.interceptPrefixes.add(prefix);
    }

    public void setUrlInterceptor(UrlInterceptor urlListener) {
        this.urlInterceptor = urlListener;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    // Reads mWebView, so it must run after binding; it ends by installing both clients, so all
    // page events flow through the handlers below.
    private void configureSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDefaultTextEncodingName(DEFAULT_ENCODING);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUserAgentString(USER_AGENT);

        applyCacheSettings(webSetting);
        initWebClients();
    }

    /**
     * 设置缓存模式
     */
    private void applyCacheSettings(WebSettings webSetting) {
        // With the cache flag, the cache lives in the temp directory and cached content is
        // preferred over the network; without it, every load skips the cache.
        if (useAppCache) {
            // 启用应用程序缓存API
            webSetting.setAppCacheEnabled(true);
            // 优先使用缓存
            webSetting.setCacheMode(CACHE_ELSE_NETWORK);
            // 设置特定数据缓存路径
            webSetting.setAppCachePath(StoragePaths.tempDir);
            // 优先使用缓存
            webSetting.setCacheMode(CACHE_ELSE_NETWORK);

            logIfEnabled(StringDecryptor.decrypt("") + StoragePaths.tempDir + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""));
        } else {// 不使用缓存
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void initWebClients() {
        // Progress drives the bar value, titles go through onTitleReceived, and file chooser
        // requests only store their callback; returning true tells the WebView that the request
        // was taken.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                logIfEnabled(StringDecryptor.decrypt("") + newProgress);
                // 监听进度改变
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onTitleReceived(title, view.getUrl());
            }

            // 5.0以上直接调用的方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                setFilePathCallback(filePathCallback);
                return true;
            }

            // 4.4调用的方法
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                setFileCallback(uploadMsg);
            }
        };
        WebViewClient webvieClient = new WebViewClient() {
            /**
             * 拦截所有的链接操作
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logIfEnabled(StringDecryptor.decrypt("") + url);
                // Prefixes are checked only when an interceptor is set, and each one matches as a
                // substring anywhere in the URL, not just at its start; the first match wins.
                if (urlInterceptor != null) {
                    for (String interceptPrefix : interceptPrefixes) {
                        if (url.contains(interceptPrefix)) {
                            urlInterceptor.onUrlIntercepted(url);
                            return true;
                        }
                    }
                }
                if (titleListener != null) {
                    titleListener.onNavigationStart();
                }
                // Going through openUrl lets router and external-scheme links take their own paths
                // even when they are clicked inside the page.
                WebFragment.this.openUrl(url); // 由WebView加载url
                return true;// 返回true，由本类自行处理该链接
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d((Object) StringDecryptor.decrypt(""));
                // 启动进度条（显示）
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // 当页面加载完成的回调方法,url为加载完成的页面链接
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d((Object) StringDecryptor.decrypt(""));
                // 页面加载完毕,关闭进度条（不显示）
                mProgressBar.setVisibility(View.GONE);
                // The title is read again on finish as well as in onReceivedTitle; since empty
                // titles are dropped, a page without a title leaves the previous one in place.
                onTitleReceived(view.getTitle(), view.getUrl());
                if (pageListener != null) {
                    pageListener.onPageLoaded(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.e(StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + description + StringDecryptor.decrypt("") + failingUrl);
                WebFragment.this.showContent();
            }
        };

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webvieClient);
    }

    private void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    private void setFileCallback(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    // When there is no listener or the title is empty, both pageTitle and the listener are left
    // untouched.
    private void onTitleReceived(String title, String url) {
        if (titleListener == null || TextUtils.isEmpty(title)) {
            return;
        }

        pageTitle = title;
        titleListener.onTitleChanged(pageTitle, url);
    }

    @Override
    public void onReLoad() {
        hideLoadingState();
        if (!TextUtils.isEmpty(currentUrl)) {
            openUrl(currentUrl);
        }
    }

    public void addExtra(TaggedValue taggedValue) {
        // The message is built before logIfEnabled checks the flag, so taggedValue and its tag
        // must be non-null even when logging is off.
        logIfEnabled(StringDecryptor.decrypt("") + taggedValue.tag.toString() + StringDecryptor.decrypt("") + taggedValue.value);
        if (extraList == null) {
            extraList = new ArrayList<>();
        }

        extraList.add(taggedValue);
    }

    /**
     * 打开某个Url
     */
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Logger.d((Object) url);
        }

        // Router URLs are tested first, so they never reach the scheme test, the external Intent
        // or the WebView.
        if (WebUrlRouter.isRouteUrl(url)) {
            WebUrlRouter.route(getActivity(), this, url);
            // 如果是电话，短信之类的东西，就用隐式intent启动
        } else if (isExternalUrl(url)) {
            launchExternalIntent(url);
        } else {
            mWebView.loadUrl(url);
        }

        // currentUrl takes the WebView's URL after the call, not the argument; after a routed or
        // external URL, or a load that has not yet committed, it can still hold the previous page.
        currentUrl = mWebView.getUrl();
    }

    /**
     * 发送隐式Intent 如果是电话，短信之类的东西，就用隐式intent启动他
     */
    private void launchExternalIntent(String url) {
        // The Intent carries only the data URI and the browsable category, with component and
        // selector cleared, so the system picks a handler from the URI alone; if no handler
        // exists, the exception is printed and nothing else happens.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是不是外链地址
     */
    private boolean isExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The first part of the split is taken as the scheme. A URL without the separator is not
        // external, and one whose scheme matches neither fixed value (ignoring case) is external.
        String[] splits = url.split(StringDecryptor.decrypt(""));
        if (splits.length <= 1) {
            return false;
        }

        String protocol = splits[0];
        return !protocol.equalsIgnoreCase(StringDecryptor.decrypt("")) && !protocol.equalsIgnoreCase(StringDecryptor.decrypt(""));
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void loadAssetPage(String page) {
        try {
            // The whole asset is read into one string and given to the WebView with no base URL;
            // any failure is printed and the current page stays as it was.
            InputStream assetStream = activity.getAssets().open(page);
            if (assetStream != null) {
                String data = StreamUtils.readStream(assetStream, DEFAULT_ENCODING);
                mWebView.loadDataWithBaseURL(null, data, StringDecryptor.decrypt(""), DEFAULT_ENCODING, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Gated by setLogEnabled; callers still build their message strings when logging is off.
    private void logIfEnabled(String log) {
        if (logEnabled) {
            LogUtil.d(LOG_TAG, log);
        }
    }

    public void loadFilePage(String page) {
        try {
            // A missing or unreadable file makes FileInputStream throw, which is caught and
            // printed, leaving the current page unchanged.
            File file = new File(page);
            if (file != null) {
                InputStream assetStream = new FileInputStream(file);
                String data = StreamUtils.readStream(assetStream, StringDecryptor.decrypt(""));
                mWebView.loadDataWithBaseURL(null, data, StringDecryptor.decrypt(""), DEFAULT_ENCODING, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Callers check canGoBack first, as WebViewActivity.finishActivity does.
    public void goBack() {
        mWebView.goBack();
        hideLoadingState();
    }

    public boolean canGoBack() {
        // Returns false once the WebView has been unbound, so back handling falls through to
        // closing the screen.
        return mWebView == null ? false : mWebView.canGoBack();
    }

    // onNavigationStart fires before a URL is opened from initViews or from a link click;
    // onTitleChanged receives a non-empty title together with the WebView's current URL.
    public interface WebViewCallback {
        void onTitleChanged(String title, String url);

        void onNavigationStart();
    }

    // Receives links that contain any registered intercept prefix; those links are then not
    // loaded.
    public interface UrlInterceptor {
        void onUrlIntercepted(String url);
    }

    // Called last in onPageFinished, after the bar is hidden and the title has been reported.
    public interface PageListener {
        void onPageLoaded(WebView view, String url);
    }

    // Pair stored by addExtra; its tag is logged through toString.
    public static class TaggedValue {
        public Object tag;
        public String value;

        public TaggedValue(Object tag, String value) {
            this.tag = tag;
            this.value = value;
        }
    }

}
