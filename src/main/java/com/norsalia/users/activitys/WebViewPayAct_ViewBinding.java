/*
 * Binds the target activity's title views and its X5WebView field by id from the given root view,
 * and unbind nulls them again. All five ids must be present in the layout, or construction throws,
 * and unbind may be called only once per binding.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.X5WebView;

public class WebViewPayAct_ViewBinding<T extends WebViewPayAct> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewPayAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
    // The view at this id must be the project's X5WebView class, not a platform WebView, or the
    // typed lookup throws.
    target.tencetTbsWebview = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'tencetTbsWebview'", X5WebView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second one fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.title_ll = null;
    target.tencetTbsWebview = null;
    target.rightIv = null;

    // Cleared last so the check above catches every later call.
    this.target = null;
  }
}
