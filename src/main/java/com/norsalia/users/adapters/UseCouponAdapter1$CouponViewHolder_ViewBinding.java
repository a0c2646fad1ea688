/*
 * Fills the ten view fields of a coupon row holder from an inflated row view, and clears them
 * again on unbind. The constructor looks up each id in source and casts the view to the field's
 * type. The unbind method nulls the same fields and then drops its own target reference, so a
 * second unbind call throws.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class UseCouponAdapter1$CouponViewHolder_ViewBinding<T extends UseCouponAdapter1.CouponViewHolder> implements Unbinder {
	/**
	 * Stays set from construction until unbind; null here is how a repeated unbind is detected.
	 */
	protected T target;

	@UiThread
	public UseCouponAdapter1$CouponViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// The string names the field in the error that is thrown when the id is missing from
		// source or the view there has another type.
		target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
		target.upUseTv = Utils.findRequiredViewAsType(source, R.id.up_use_tv, "field 'upUseTv'", TextView.class);
		target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'couponNameTv'", TextView.class);
		target.couponDateTv = Utils.findRequiredViewAsType(source, R.id.coupon_date_tv, "field 'couponDateTv'", TextView.class);
		target.useUserTv = Utils.findRequiredViewAsType(source, R.id.use_user_tv, "field 'useUserTv'", TextView.class);
		target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
		target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
		target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
		target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
		target.touseTv = Utils.findRequiredViewAsType(source, R.id.touse_tv, "field 'touseTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.moneyTv = null;
		target.upUseTv = null;
		target.couponNameTv = null;
		target.couponDateTv = null;
		target.useUserTv = null;
		target.checkIv = null;
		target.reasonTv = null;
		target.topLl = null;
		target.bottomLl = null;
		target.touseTv = null;

		// Cleared last, after all fields, so any later unbind call fails at the null check above.
		this.target = null;
	}
}
