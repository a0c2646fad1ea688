/*
 * Binds the title-bar views and a RecyclerView of CostRulesAct's layout into the activity's
 * fields, and clears them again on unbind. The constructor fills all eight fields from the given
 * root view, and unbind() sets the same eight to null. unbind() may run only once per binding,
 * because it throws on a second call.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class CostRulesAct_ViewBinding<T extends CostRulesAct> implements Unbinder {
  protected T target;

  /**
   * Looks up each id under source and casts it to the field's type. A missing or wrongly typed
   * view throws an exception whose message names the field, so a layout change that drops an id
   * fails here instead of later.
   */
  @UiThread
  public CostRulesAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleRecycleView = Utils.findRequiredViewAsType(source, R.id.title_recycleView, "field 'titleRecycleView'", RecyclerView.class);
  }

  /**
   * Drops the activity's view references after the views are torn down. Clearing target last makes
   * a repeated call reach the IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.linTitle = null;
    target.backIv = null;
    target.titleRecycleView = null;

    this.target = null;
  }
}
