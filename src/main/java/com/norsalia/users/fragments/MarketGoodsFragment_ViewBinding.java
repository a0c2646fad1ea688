/*
 * Finds the two RecyclerViews of a MarketGoodsFragment by id in the inflated view and assigns them
 * to its fields, failing if either is missing. unbind clears both fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class MarketGoodsFragment_ViewBinding<T extends MarketGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MarketGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
    target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftRv = null;
    target.rightRv = null;

    this.target = null;
  }
}
