/*
 * Binds nine views of TbShopWebViewAct's layout into its fields: the back, title and right-side
 * controls, a WebView, a tip text, a search row, and the buy and share buttons with their
 * container. The constructor sets all nine from the given root, and unbind() clears the same nine,
 * then its own target. Bindings are single-use, so calling unbind() a second time throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TbShopWebViewAct_ViewBinding<T extends TbShopWebViewAct> implements Unbinder {
  protected T target;

  /**
   * Each required lookup checks that the id exists under source and matches the field's class, and
   * throws with the field's name in the message if not.
   */
  @UiThread
  public TbShopWebViewAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // The field is typed as the platform WebView, so the layout must provide an
    // android.webkit.WebView, or a subclass of it, under this id.
    target.tencetTbsWebview = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'tencetTbsWebview'", WebView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.searchCommLl = Utils.findRequiredViewAsType(source, R.id.search_comm_ll, "field 'searchCommLl'", LinearLayout.class);
    // buyBtn and shareBtn are LinearLayouts, not Buttons, so their layout entries must be
    // LinearLayouts.
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", LinearLayout.class);
    target.buyLl = Utils.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", LinearLayout.class);
  }

  /**
   * Setting every field back to null lets the activity drop its views once they are gone; clearing
   * target last is what makes a repeated call fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.tencetTbsWebview = null;
    target.tipTv = null;
    target.searchCommLl = null;
    target.buyBtn = null;
    target.shareBtn = null;
    target.buyLl = null;

    this.target = null;
  }
}
