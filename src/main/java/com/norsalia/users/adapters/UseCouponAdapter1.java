/*
 * Shows a user's coupons in a RecyclerView row by row, lets the user select one, and offers an
 * exchange button on some rows. onBindViewHolder fills each row from a UserCouponBo: amount,
 * threshold text, availability colours and reasons, then overrides by coupon type. checkId is the
 * shared selection state: tapping a row's check icon stores that coupon's userGetId through
 * setCheckId, which redraws every row so that only the matching one shows checked, and then tells
 * OnSelectCouponListener. The exchange button reports its coupon to OnToUseCouponListener, and
 * setData swaps the whole list and redraws.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.tools.MoneyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UseCouponAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These are ARGB colours, parsed once per adapter instance and reused on every bind.
	 */
	private int color_ff0025 = Color.parseColor("#ffff0025");
	private int color_fea7a7 = Color.parseColor("#fffea7a7");
	private int color_666666 = Color.parseColor("#ff666666");
	private int color_999999 = Color.parseColor("#ff999999");
	private int color_333333 = Color.parseColor("#ff333333");
	private List<UserCouponBo> userCouponBoList = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Holds the userGetId of the selected coupon; while it is null or empty, no row shows as
	 * checked.
	 */
	private String checkId;
	//是否是自提
	private int isSelfTake;
	//选择优惠券
	private OnSelectCouponListener mListener;
	//去使用优惠券
	private OnToUseCouponListener toUseCouponListener;

	/**
	 * The list is kept as given, not copied, so getItemCount and binding read whatever the
	 * caller's list holds at that moment.
	 */
	public UseCouponAdapter1(Context context,List<UserCouponBo> list,int isSelfTake) {
		this.isSelfTake = isSelfTake;
		this.userCouponBoList = list;
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * Each call inflates a fresh row and ignores viewType; ButterKnife fills the holder's fields
	 * in its constructor.
	 */
	@Override
	public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View cell = mInflater.inflate(R.layout.item_use_coupon, parent, false);
		CouponViewHolder vh = new CouponViewHolder(cell);
		return vh;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CouponViewHolder) {
			final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
			final UserCouponBo couponBo = userCouponBoList.get(position);
			//判断是否选中了
			if (checkId != null && !TextUtils.isEmpty(checkId) && checkId.equals(couponBo.getUserGetId())) {
				couponViewHolder.checkIv.setImageResource(R.drawable.ic_use_coupon_check);
			} else {
				couponViewHolder.checkIv.setImageResource(R.drawable.ic_use_coupon_uncheck);
			}
			//设置金额
			String amount = MoneyUtils.formatMoneyWithSymbol(couponBo.getAmount());
			SpannableString ss = new SpannableString(amount);
			// The first character is drawn at 14dp and the rest at 24dp (true means the size is in
			// dp).
			ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(24, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			couponViewHolder.moneyTv.setText(ss);
			couponViewHolder.couponNameTv.setText(couponBo.getCouponName());
			// When isSelfTake is 1, a fixed text replaces the coupon's phone limit.
			if(isSelfTake == 1){
				couponViewHolder.useUserTv.setText("不限收货手机号");
			}else{
				couponViewHolder.useUserTv.setText(couponBo.getLimitPhone());
			}

			// The threshold is compared numerically, so "0" and "0.00" both give the no-threshold
			// text; otherwise the raw string is inserted, e.g. "100" gives "满100元使用".
			if (MoneyUtils.getBigDecimal(couponBo.getThresholdAmount()).doubleValue() == 0) {
				couponViewHolder.upUseTv.setText("无使用门槛");
			} else {
				couponViewHolder.upUseTv.setText(String.format(Locale.CHINA, "满%s元使用", couponBo.getThresholdAmount()));
			}

			StringBuffer sb = new StringBuffer();
			//判断是否可用
			if ("1".equals(couponBo.getAvailable())) {
				couponViewHolder.couponNameTv.setTextColor(color_333333);
				couponViewHolder.moneyTv.setTextColor(color_ff0025);
				couponViewHolder.upUseTv.setTextColor(color_666666);
				if (couponBo.getUnavailableReasons().size() > 0) {
					for(int i=0;i<couponBo.getUnavailableReasons().size();i++){
						sb.append(couponBo.getUnavailableReasons().get(i));
						// A line separator goes only between reasons, so reasons a and b give "a",
						// newline, "b", with no trailing separator.
						if (i != couponBo.getUnavailableReasons().size() - 1) {
							sb.append(String.format("%n"));
						}
					}
					SpannableString ss1 = new SpannableString(sb);
					ss1.setSpan(new ForegroundColorSpan(color_999999), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					couponViewHolder.reasonTv.setText(ss1);
				} else {
					String str = "";
					// When there are no reasons, the category limit is shown instead, or a default
					// text if that limit is empty.
					if (TextUtils.isEmpty(couponBo.getLimitCategory())) {
						str = "不限品类";
					} else {
						str = couponBo.getLimitCategory();
					}
					SpannableString ss1 = new SpannableString(str);
					ss1.setSpan(new ForegroundColorSpan(color_999999), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					couponViewHolder.reasonTv.setText(ss1);
				}
			} else {
				couponViewHolder.couponNameTv.setTextColor(color_999999);
				couponViewHolder.moneyTv.setTextColor(color_fea7a7);
				couponViewHolder.upUseTv.setTextColor(color_999999);
				// The heading is 7 characters long, which is why the spans below split at index 7.
				// The heading is tinted light red and the reasons after it grey.
				sb.append("不可使用原因：").append(String.format("%n"));
				for(int i=0;i<couponBo.getUnavailableReasons().size();i++){
					sb.append(couponBo.getUnavailableReasons().get(i));
					if (i != couponBo.getUnavailableReasons().size() - 1) {
						sb.append(String.format("%n"));
					}
				}
				SpannableString ss1 = new SpannableString(sb);
				ss1.setSpan(new ForegroundColorSpan(color_fea7a7), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss1.setSpan(new ForegroundColorSpan(color_999999), 7, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				couponViewHolder.reasonTv.setText(ss1);
			}

			// getCouponType() is dereferenced, so a null type throws here; types 3, 4 and 5
			// override text already set above, so these branches must stay after the generic
			// binding. What they hide, show or colour white is first put back as the layout has
			// it, so a recycled row keeps nothing of the coupon it showed before.
			couponViewHolder.checkIv.setVisibility(View.VISIBLE);
			couponViewHolder.touseTv.setVisibility(View.GONE);
			couponViewHolder.useUserTv.setVisibility(View.VISIBLE);
			couponViewHolder.couponDateTv.setTextColor(color_999999);
			couponViewHolder.reasonTv.setTextColor(color_999999);
			// Types 3 and 4 differ only in the name shown, and both use the same backgrounds. Any
			// other type except 5 falls to the last branch.
			if (couponBo.getCouponType().equals("3")) {
				couponViewHolder.upUseTv.setText("无门槛");
				couponViewHolder.couponNameTv.setText("超级会员专享红包券");
				couponViewHolder.couponDateTv.setText(couponBo.getTimeDesc());
				couponViewHolder.couponDateTv.setVisibility(View.VISIBLE);
				couponViewHolder.useUserTv.setVisibility(View.GONE);
				couponViewHolder.topLl.setBackgroundResource(R.drawable.super_top_bg);
				couponViewHolder.bottomLl.setBackgroundResource(R.drawable.super_bottom_bg);
			} else if (couponBo.getCouponType().equals("4")) {
				couponViewHolder.upUseTv.setText("无门槛");
				couponViewHolder.couponNameTv.setText("店铺红包券");
				couponViewHolder.couponDateTv.setText(couponBo.getTimeDesc());
				couponViewHolder.couponDateTv.setVisibility(View.VISIBLE);
				couponViewHolder.useUserTv.setVisibility(View.GONE);
				couponViewHolder.topLl.setBackgroundResource(R.drawable.super_top_bg);
				couponViewHolder.bottomLl.setBackgroundResource(R.drawable.super_bottom_bg);
			}else if (couponBo.getCouponType().equals("5")) {
				// Views are recycled (after setData a holder may get another coupon at its
				// position), so the state this branch changes is restored above for every row.
				couponViewHolder.checkIv.setVisibility(View.GONE);
				couponViewHolder.topLl.setBackgroundResource(R.drawable.youhui_red_bg);
				couponViewHolder.bottomLl.setBackgroundResource(R.drawable.youhui_red_bottom);
				// Type 5 whitens all text on its red background. The reset before the type checks
				// returns these views to grey when the holder is bound again.
				couponViewHolder.moneyTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
				couponViewHolder.reasonTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
				couponViewHolder.couponDateTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
				couponViewHolder.couponNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
				couponViewHolder.upUseTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
				couponViewHolder.upUseTv.setText("无门槛");
				couponViewHolder.couponNameTv.setText("店铺红包券");
				couponViewHolder.couponDateTv.setText("可用会员红包券进行兑换");
				couponViewHolder.couponDateTv.setVisibility(View.VISIBLE);
				couponViewHolder.touseTv.setText("兑换");
				couponViewHolder.touseTv.setVisibility(View.VISIBLE);
				couponViewHolder.reasonTv.setText("仅限在【"+couponBo.getShopName()+"】使用");
			} else {
				couponViewHolder.topLl.setBackgroundResource(R.drawable.youhui_bg);
				couponViewHolder.bottomLl.setBackgroundResource(R.drawable.youhui_bottom);
				couponViewHolder.couponDateTv.setText(couponBo.getTimeDesc());
				couponViewHolder.couponDateTv.setVisibility(View.VISIBLE);
			}

			// The listeners are replaced on every bind so that each click closure holds this row's
			// current coupon, not the coupon the holder showed before.
			couponViewHolder.touseTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(toUseCouponListener != null){
						toUseCouponListener.onToUseCoupon(couponBo);
					}
				}
			});

			couponViewHolder.checkIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here anything but "0" can be selected, including a null flag, while the
					// colouring above treats only "1" as available. The icon is set at once, and
					// setCheckId then rebinds all rows.
					if(!"0".equals(couponBo.getAvailable())){
						couponViewHolder.checkIv.setImageResource(R.drawable.ic_use_coupon_check);
						setCheckId(couponBo.getUserGetId());
						if (mListener != null) {
							mListener.onSelectCoupon(couponBo);
						}
					}
				}
			});
		}
	}

	@Nullable
	public String getCheckId() {
		return checkId;
	}

	/**
	 * Passing null clears the selection. notifyDataSetChanged rebinds every row so that the check
	 * icons follow the new id.
	 */
	public void setCheckId(String checkId) {
		this.checkId = checkId;
		notifyDataSetChanged();
	}

	/**
	 * checkId is kept across a data swap, so a coupon with the same userGetId in the new list
	 * still shows as selected.
	 */
	public void setData(List<UserCouponBo> list){
		this.userCouponBoList = list;
		notifyDataSetChanged();
	}

	public UseCouponAdapter1.OnSelectCouponListener getListener() {
		return mListener;
	}

	public void setListener(UseCouponAdapter1.OnSelectCouponListener mListener) {
		this.mListener = mListener;
	}

	public OnToUseCouponListener getToUseCouponListener() {
		return toUseCouponListener;
	}

	public void setToUseCouponListener(OnToUseCouponListener toUseCouponListener) {
		this.toUseCouponListener = toUseCouponListener;
	}

	@Override
	public int getItemCount() {
		return userCouponBoList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public class CouponViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.money_tv)
		TextView moneyTv;
		@BindView(R.id.up_use_tv)
		TextView upUseTv;
		@BindView(R.id.coupon_name_tv)
		TextView couponNameTv;
		@BindView(R.id.coupon_date_tv)
		TextView couponDateTv;
		@BindView(R.id.use_user_tv)
		TextView useUserTv;
		@BindView(R.id.check_iv)
		ImageView checkIv;
		@BindView(R.id.reason_tv)
		TextView reasonTv;
		@BindView(R.id.top_ll)
		LinearLayout topLl;
		@BindView(R.id.bottom_ll)
		LinearLayout bottomLl;
		@BindView(R.id.touse_tv)
		TextView touseTv;

		public CouponViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * This is called after a selectable coupon's check icon is tapped, once checkId has already
	 * been updated.
	 */
	public interface OnSelectCouponListener {
		void onSelectCoupon(UserCouponBo userCouponBo);
	}

	/**
	 * This is called when a row's exchange button is tapped. That button is shown only for type 5
	 * coupons.
	 */
	public interface OnToUseCouponListener {
		void onToUseCoupon(UserCouponBo userCouponBo);
	}
}
