/*
 * Binds the fragment's WebView and progress bar from an inflated layout and releases them again.
 * The constructor looks up both views as required views of the given types, and unbind nulls them
 * on the target. A second unbind finds no target and throws IllegalStateException.
 */
package com.fentatec.mascotclock.ui.webBrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stringcrypt.runtime.internal.util.StringDecryptor;
import com.fentatec.mascotclock.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, StringDecryptor.decrypt(""), WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, StringDecryptor.decrypt(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
