/*
 * Generated ButterKnife binding that connects MemberOpenAct's annotated fields to its views. The
 * constructor looks up each id in the source view, checks the view's type and assigns it to the
 * matching field, and unbind clears every field again. The two steps are paired, and unbind may
 * run only once per binding.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class MemberOpenAct_ViewBinding<T extends MemberOpenAct> implements Unbinder {
  protected T target;

  @UiThread
  public MemberOpenAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", RoundedImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.isMemberTv = Utils.findRequiredViewAsType(source, R.id.is_member_tv, "field 'isMemberTv'", TextView.class);
    target.memberTypeLl = Utils.findRequiredViewAsType(source, R.id.member_type_ll, "field 'memberTypeLl'", LinearLayout.class);
    target.cashRecycleView = Utils.findRequiredViewAsType(source, R.id.cash_recycleView, "field 'cashRecycleView'", RecyclerView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'openBtn'", Button.class);
    target.dateTip = Utils.findRequiredViewAsType(source, R.id.date_tip, "field 'dateTip'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.waitOpenLl = Utils.findRequiredViewAsType(source, R.id.wait_open_ll, "field 'waitOpenLl'", LinearLayout.class);
    target.cashRecycleView1 = Utils.findRequiredViewAsType(source, R.id.cash_recycleView1, "field 'cashRecycleView1'", RecyclerView.class);
    target.memberTypeLl1 = Utils.findRequiredViewAsType(source, R.id.member_type_ll1, "field 'memberTypeLl1'", LinearLayout.class);
    target.alreadyOpenLl = Utils.findRequiredViewAsType(source, R.id.already_open_ll, "field 'alreadyOpenLl'", LinearLayout.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so the bindings are released exactly
    // once; nulling the fields stops the activity from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.headIv = null;
    target.nicknameTv = null;
    target.isMemberTv = null;
    target.memberTypeLl = null;
    target.cashRecycleView = null;
    target.openBtn = null;
    target.dateTip = null;
    target.countTv = null;
    target.waitOpenLl = null;
    target.cashRecycleView1 = null;
    target.memberTypeLl1 = null;
    target.alreadyOpenLl = null;
    target.shareIv = null;
    target.tipTv = null;

    this.target = null;
  }
}
