/*
 * Renders the goods of one category as rows of a RecyclerView for a shop screen, and turns taps on
 * those rows into listener calls. setTypesAndGoods supplies every category plus the index of the
 * one to show; getItemCount and onBindViewHolder both read only that category's goods list.
 * onBindViewHolder fills each row from a GoodsBean: the picture, a name highlight, labels or a
 * description, sales and like counts, a styled price with discount or purchase-limit text,
 * quantity controls chosen by the shop's closed, business and pre-delivery flags, and a corner
 * badge. The bean is stored as the tag of each clickable view, so onClick can read it back and
 * forward add, minus, spec and row taps to the OnGoodsClickListener; adds also post an
 * AddGoodsAnimEvent on EventBus. The flag setters and setTypesAndGoods only store values, so
 * callers must refresh the list afterwards, for example through notify.
 */
package com.norsalia.users.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on every row control it creates. It also implements OnGoodsClickListener by
 * passing each call on to mListener, so it can stand in wherever that interface is expected.
 */
public class MarketRightRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener, OnGoodsClickListener {

    /**
     * Holds every category with its goods, but only the entry at mPosition is displayed.
     * setTypesAndGoods replaces it by reference, so the adapter reads the caller's own list
     * object.
     */
    List<QueryGoodsListResult.TypeBean> typesAndGoods = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Index into typesAndGoods of the category being shown. It must be valid for that list,
     * because getItemCount and onBindViewHolder call get with it directly and throw for an
     * out-of-range index.
     */
    private int mPosition;

    /**
     * These format strings are read from resources once in the constructor and reused on every
     * bind. formatPrice also feeds getSpanPrice, whose size spans treat its first character as the
     * currency symbol.
     */
    private String formatSaleNumber;
    private String formatRate;
    private String formatDiscountInfo;
    private String formatDiscountNoLimitedInfo;
    private String formatDiscountNoStartBuyNumInfo;
    private String formatLimitedStartInfo;
    private String formatPrice;

    /**
     * 价格中货币符号的字体大小
     */
    private int discountPriceSizeSmall;
    /**
     * 价格数字的字体大小
     */
    private int discountPriceSizeBig;
    /**
     * 价格后“起”字的字体大小
     */
    private int discountPriceSizeMidium;

    private int roundRadius;

    public static final int LIVE_HEADER = 0;
    public static final int LIVE_CONTENT = 1;

    /**
     * Receives row actions. onClick checks it for null, but the four OnGoodsClickListener methods
     * below call it without a check, so a listener must be set before they run.
     */
    private OnGoodsClickListener mListener;

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Category index and row index of the highlighted goods, both set through notify. The start
     * value -1 matches no row, so nothing is highlighted until notify runs.
     */
    private int leftPos = -1;
    private int rightPos = -1;

    /**
     * Replaces the data and the chosen category without telling the RecyclerView. Call
     * notifyDataSetChanged or notify afterwards so that the rows and the item count are rebuilt.
     * typePos must be a valid index into list.
     */
    public void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> list
            , WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo
            , int typePos) {
        this.typesAndGoods = list;
        this.shopInfo = shopInfo;
        mPosition = typePos;
    }

    /**
     * Together these three flags pick which quantity controls a row shows. Closed hides them all.
     * Not closed and in business, or not closed with pre-delivery, shows them. Not closed, out of
     * business and without pre-delivery hides them. The defaults show the controls.
     */
    private boolean isShopClosed = false;
    private boolean isInBusiness = true;
    private boolean isOpenPreDelivery = false;

    public void setIsShopClosed(boolean shopClosed) {
        isShopClosed = shopClosed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each row is inflated without being attached to the parent, and it carries the ids the
        // ViewBinding looks up.
        View view = inflater.inflate(R.layout.item_w_shop_goods, parent, false);
        ItemHolder holder = new ItemHolder(view);

        // Strike-through is set once per holder because the old price is always shown crossed out;
        // each bind sets or clears the text itself.
        holder.goodsOldPriceTv.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Listeners are attached once per holder. They read the goods from the view tag at click
        // time, and onBindViewHolder refreshes that tag on every bind.
        holder.chooseSpecTv.setOnClickListener(this);
        holder.addIv.setOnClickListener(this);
        holder.minusIv.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemIndex) {
        Log.i("外卖店铺", "sectionIndex:" + mPosition + "    itemIndex:" + itemIndex);
        // itemIndex indexes only the goods list of the mPosition category. For example, with
        // mPosition 2 and itemIndex 0, the row shows the first goods of the third category.
        QueryGoodsListResult.TypeBean typeBean = typesAndGoods.get(mPosition);
        QueryGoodsListResult.GoodsBean goodsBean = typeBean.getGoodsList().get(itemIndex);

            ItemHolder itemHolder = (ItemHolder) holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Resets the row to full width and content height on every bind, whatever params it
            // had before.
            itemHolder.itemView.setLayoutParams(params);
            // The picture URL last loaded is kept as a tag on the image view. When a recycled row
            // already shows the same URL, the load is skipped. Otherwise the tag is updated before
            // loading so the next bind can compare again, and the load uses the image view's
            // layout width and height.
            String pic = (String) itemHolder.goodsIconIv.getTag(R.id.waimai_shop_list_pic);
            if (!goodsBean.getPicture().equals(pic)) {
                itemHolder.goodsIconIv.setTag(R.id.waimai_shop_list_pic, goodsBean.getPicture());
                ViewGroup.LayoutParams lp = itemHolder.goodsIconIv.getLayoutParams();
                Tools.loadRoundImgWithDimen(goodsBean.getPicture(), lp.width, lp.height, itemHolder.goodsIconIv);
            }
            itemHolder.goodsNameTv.setText(goodsBean.getName());
            // Only the one row whose category and index match leftPos and rightPos gets the
            // highlight color. Every other row is reset to the normal color, which clears a
            // highlight left on a recycled view.
            if (leftPos == mPosition && rightPos == itemIndex){
                itemHolder.goodsNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff314a));
            }else{
                itemHolder.goodsNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
            }

            //显示标签
            if (goodsBean.getLabelList() != null && goodsBean.getLabelList().size() > 0){
                itemHolder.lable_ll.setVisibility(View.VISIBLE);
                // Clearing first stops labels from earlier binds of a recycled row from piling up.
                // Each label is inflated from its own layout and tagged with its text.
                itemHolder.lable_ll.removeAllViews();
                // When labels exist the description line is removed entirely. With no labels, an
                // empty description becomes INVISIBLE and keeps its space, while a non-empty one
                // is shown.
                itemHolder.goodsSkuTv.setVisibility(View.GONE);
                for (QueryGoodsListResult.LableBean lable:goodsBean.getLabelList()){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_lable,null);
                    TextView lable_name_tv = view.findViewById(R.id.lable_name_tv);
                    lable_name_tv.setText(lable.getLabelName());
                    view.setTag(lable_name_tv.getText().toString());
                    itemHolder.lable_ll.addView(view);
                }
            }else{//没有标签的显示规格
                itemHolder.lable_ll.setVisibility(View.GONE);
                if (TextUtils.isEmpty(goodsBean.getDescription())) {
                    itemHolder.goodsSkuTv.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.goodsSkuTv.setVisibility(View.VISIBLE);
                    itemHolder.goodsSkuTv.setText(goodsBean.getDescription());
                }
            }
            itemHolder.goodsSalesTv.setText(String.format(formatSaleNumber, goodsBean.getSaleNum()));
            // The like line appears only when a rate string exists and the like count is not the
            // string "0". The comment view stays hidden in both branches.
            if (TextUtils.isEmpty(goodsBean.getRate()) || "0".equals(goodsBean.getLikeCount())) {
                itemHolder.goodsZanTv.setVisibility(View.GONE);
                itemHolder.goodsCommentTv.setVisibility(View.GONE);
            } else {
                String goodsComment = "赞 " + goodsBean.getLikeCount();
                itemHolder.goodsZanTv.setVisibility(View.VISIBLE);
                itemHolder.goodsZanTv.setText(goodsComment);
                itemHolder.goodsCommentTv.setVisibility(View.GONE);
            }
            // A non-empty discount price switches the row to discount mode. The discount price
            // becomes the main price, the regular price shows as the struck-out old price, and the
            // info line describes the discount.
            if (!TextUtils.isEmpty(goodsBean.getDiscountPrice())) {
                // The styled price is built once and cached on the bean itself, so later binds
                // reuse it; a bean whose price changes keeps its first span while one is cached.
                // Multi-spec goods (isMultiSpec 1) get the trailing 起 suffix.
                if (goodsBean.getSpanPrice() == null) {
                    if (1 == goodsBean.getIsMultiSpec()) {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), true));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), false));
                    }
                }
                itemHolder.goodsPriceTv.setText(goodsBean.getSpanPrice());
                itemHolder.goodsOldPriceTv.setText(String.format(formatPrice, goodsBean.getPrice()));
                itemHolder.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
                String discountInfo = null;
                int limitNumber = goodsBean.getLimitedNumber();
                // Picks one of four texts from limitedNumber and startSale. With a limit of 9999
                // or more: startSale "1" gives only the amount with 折, and any other startSale
                // adds that count. With a smaller limit: startSale "1" adds the limit, and
                // otherwise both the limit and startSale are added. For example, limit 5 and
                // startSale "2" use formatDiscountInfo with the amount, 5 and "2".
                if (limitNumber >= 9999) {
                    if (!goodsBean.getStartSale().equals("1")) {
                        discountInfo = String.format(formatDiscountNoLimitedInfo, goodsBean.getDiscountAmount(), goodsBean.getStartSale());
                    } else {
                        discountInfo = String.format("%s折", goodsBean.getDiscountAmount());
                    }
                } else {
                    if (goodsBean.getStartSale().equals("1")) {
                        discountInfo = String.format(formatDiscountNoStartBuyNumInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber());
                    } else {
                        discountInfo = String.format(formatDiscountInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber(), goodsBean.getStartSale());
                    }
                }
                itemHolder.goodsDiscountInfoTv.setText(discountInfo);
               // A non-negative discount stock prefixes the text with the stock count; for
               // example, stock "10" and text T become 前10份T. A stock string that is not a number
               // makes Integer.parseInt throw here.
               if (!TextUtils.isEmpty(goodsBean.getDiscountStock()) && Integer.parseInt(goodsBean.getDiscountStock()) >= 0){
                    itemHolder.goodsDiscountInfoTv.setText("前" + goodsBean.getDiscountStock() + "份" + discountInfo);
                }
            } else {
                if (goodsBean.getSpanPrice() == null) {
                    if (1 == goodsBean.getIsMultiSpec()) {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), true));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), false));
                    }
                }
                itemHolder.goodsPriceTv.setText(goodsBean.getSpanPrice());
                // Without a discount there is no old price, so the struck-out view is emptied.
                itemHolder.goodsOldPriceTv.setText("");
                String limitedInfo = null;
                int limitNumber = goodsBean.getLimitedNumber();
                // A limit of 9999 or more is no limit, so only the start-sale count is shown;
                // limitedInfo stays null when startSale is "1", which clears and hides the text.
                if (limitNumber >= 9999) {
                    if (!goodsBean.getStartSale().equals("1")) {
                        limitedInfo = String.format(formatLimitedStartInfo, goodsBean.getLimitedNumber(), goodsBean.getStartSale());
                    }
                    itemHolder.goodsDiscountInfoTv.setText(limitedInfo);
                    itemHolder.goodsDiscountInfoTv.setVisibility(limitedInfo == null ? View.GONE : View.VISIBLE);
                } else {
                    if (goodsBean.getStartSale().equals("1")) {
                        //限购规则  startSale=1 即  1份起购，那么这件商品不应该显示份起购
                        itemHolder.goodsDiscountInfoTv.setVisibility(View.GONE);
                        itemHolder.goodsDiscountInfoTv.setText("");
                    } else {
                        // A smaller limit skips the format string and shows only the start-sale
                        // count; for example, startSale "3" gives 3份起购.
                        limitedInfo = goodsBean.getStartSale()+"份起购";
                        itemHolder.goodsDiscountInfoTv.setText(limitedInfo);
                        itemHolder.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            //处理选择规格的逻辑
            if (!isShopClosed) {
                if (isInBusiness) {
                    //营业中的逻辑
                    if (1 == goodsBean.getIsShow()) { //多规格，显示“选规格”
                        itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        itemHolder.chooseSpecLayout.setVisibility(View.VISIBLE);
                    } else if (goodsBean.getIsShow() == 0) {
                        itemHolder.goodsNumberLayout.setVisibility(View.VISIBLE);
                        itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                    }

                    // This check repeats the visibility set just above and also fills in the
                    // counts. A count of zero or less hides the spec badge, or in stepper mode the
                    // minus button and count, so only the add control remains.
                    if (1 == goodsBean.getIsShow()) {
                        //多规格
                        itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        itemHolder.chooseSpecLayout.setVisibility(View.VISIBLE);
                        int count = goodsBean.getCount();
                        itemHolder.chooseSpecNumberTv.setText(String.valueOf(count));
                        if (count <= 0) {
                            itemHolder.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            itemHolder.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                        }
                    } else if (goodsBean.getIsShow() == 0) {
                        //不是多规格
                        itemHolder.goodsNumberLayout.setVisibility(View.VISIBLE);
                        itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                        int count = goodsBean.getCount();
                        itemHolder.goodsNumberTv.setText(String.valueOf(count));
                        if (count <= 0) {
                            itemHolder.minusIv.setVisibility(View.INVISIBLE);
                            itemHolder.goodsNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            itemHolder.minusIv.setVisibility(View.VISIBLE);
                            itemHolder.goodsNumberTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Out of business hours, the controls stay available only when pre-delivery is
                    // on; the steps then match the in-business branch.
                    if (isOpenPreDelivery) {
                        //预约配送
                        if (1 == goodsBean.getIsShow()) { //多规格，显示“选规格”
                            itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                            itemHolder.chooseSpecLayout.setVisibility(View.VISIBLE);
                        } else if (goodsBean.getIsShow() == 0) {
                            itemHolder.goodsNumberLayout.setVisibility(View.VISIBLE);
                            itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                        }

                        if (1 == goodsBean.getIsShow()) {
                            //多规格
                            itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                            itemHolder.chooseSpecLayout.setVisibility(View.VISIBLE);
                            int count = goodsBean.getCount();
                            itemHolder.chooseSpecNumberTv.setText(String.valueOf(count));
                            if (count <= 0) {
                                itemHolder.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                            } else {
                                itemHolder.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                            }
                        } else if (goodsBean.getIsShow() == 0) {
                            //不是多规格
                            itemHolder.goodsNumberLayout.setVisibility(View.VISIBLE);
                            itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                            int count = goodsBean.getCount();
                            itemHolder.goodsNumberTv.setText(String.valueOf(count));
                            if (count <= 0) {
                                itemHolder.minusIv.setVisibility(View.INVISIBLE);
                                itemHolder.goodsNumberTv.setVisibility(View.INVISIBLE);
                            } else {
                                itemHolder.minusIv.setVisibility(View.VISIBLE);
                                itemHolder.goodsNumberTv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //休息
                        itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //店铺未营业的逻辑，有商品不能增减与选规格
                itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
            }
            //增加商品角标的操作
            if (goodsBean.getIsNew() == 1) {
                itemHolder.sellOutTv.setVisibility(View.VISIBLE);
                itemHolder.sellOutTv.setText("新品");
                itemHolder.sellOutTv.setBackgroundResource(R.drawable.ic_new_bg);
            }

            if (goodsBean.getIsFacia() == 1) {
                itemHolder.sellOutTv.setVisibility(View.VISIBLE);
                itemHolder.sellOutTv.setText("招牌");
                itemHolder.sellOutTv.setBackgroundResource(R.drawable.ic_facia_bg);
            }

            // Presale goods get grey spec and add styling. onClick shows their sale times instead
            // of adding them.
            if (goodsBean.getIsPreSale() == 1) {
                itemHolder.sellOutTv.setVisibility(View.VISIBLE);
                itemHolder.sellOutTv.setText("预售");
                itemHolder.sellOutTv.setBackgroundResource(R.drawable.ic_presale_bg);
                itemHolder.chooseSpecTv.setBackgroundResource(R.drawable.shape_unchoose_spec_bg);
                itemHolder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                itemHolder.addIv.setImageResource(R.drawable.ic_add_grey);
            } else {
                itemHolder.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
                itemHolder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                itemHolder.addIv.setImageResource(R.drawable.ic_add);
            }

            // Sold out (qty 0) runs after the business logic, so it hides both controls even in an
            // open shop.
            if (goodsBean.getQty() == 0) {//数量为0即已售罄
                itemHolder.sellOutTv.setVisibility(View.VISIBLE);
                itemHolder.sellOutTv.setText("已售罄");
                itemHolder.sellOutTv.setBackgroundResource(R.drawable.ic_qty);
                itemHolder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                itemHolder.goodsNumberLayout.setVisibility(View.INVISIBLE);
            }
            // Only rows with stock and none of the three flags hide the badge, and this step also
            // resets the spec and add styling for those plain rows. A sold-out presale row keeps
            // the grey styling set above.
            if (goodsBean.getQty() != 0 && goodsBean.getIsPreSale() != 1 && goodsBean.getIsNew() != 1 && goodsBean.getIsFacia() != 1) {
                itemHolder.sellOutTv.setVisibility(View.INVISIBLE);
                itemHolder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                itemHolder.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
                itemHolder.addIv.setImageResource(R.drawable.ic_add);

            }
            //商品单位
            if (TextUtils.isEmpty(goodsBean.getUnit())) {
                itemHolder.goodsUnitTv.setText("");
            } else {
                itemHolder.goodsUnitTv.setText(String.format("/%s", goodsBean.getUnit()));
            }

            // Tags are overwritten on every bind, so a click on a recycled view acts on the goods
            // it now shows.
            itemHolder.chooseSpecTv.setTag(goodsBean);
            itemHolder.addIv.setTag(goodsBean);
            itemHolder.minusIv.setTag(goodsBean);
            itemHolder.itemView.setTag(goodsBean);
    }

    /**
     * 格式化价格显示，货币符号为小号字体，数字加粗放大
     */
    private SpannableString getSpanPrice(String price, boolean hasStartPrice) {
        SpannableString spannableString;
        if (hasStartPrice) {
            price += "起";
            String tempSpan = String.format(formatPrice, price);
            spannableString = new SpannableString(tempSpan);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, tempSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, tempSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeMidium), tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String tempSpan = String.format(formatPrice, price);
            spannableString = new SpannableString(tempSpan);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, tempSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, tempSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the chosen category's goods list, and it fails the same way
        // as onBindViewHolder if mPosition is out of range.
        return typesAndGoods.get(mPosition).getGoodsList().size();
    }

    @Override
    public void onClick(View v) {
        // Every view using this listener gets a GoodsBean tag in onBindViewHolder; the view id
        // decides the action.
        QueryGoodsListResult.GoodsBean goodsBean = (QueryGoodsListResult.GoodsBean) v.getTag();
        switch (v.getId()) {
            case R.id.add_iv:
                // Presale goods are not added; instead a toast lists when they can be bought.
                // Digit 1 maps to 日 and digits 2–7 map to 一–六. For example, saleWeek "2,4" with
                // saleHours H gives 每周一、三H可买 once the trailing separator is removed. The exact
                // full-week string skips the day prefix and leaves only the hours.
                if (goodsBean.getIsPreSale() == 1) {
                    StringBuffer sb = new StringBuffer();
                    String weeks = goodsBean.getSaleWeek();
                    if (!weeks.equals("2,3,4,5,6,7,1")) {
                        sb.append("每周")
                                .append(weeks.contains("2") ? "一、" : "")
                                .append(weeks.contains("3") ? "二、" : "")
                                .append(weeks.contains("4") ? "三、" : "")
                                .append(weeks.contains("5") ? "四、" : "")
                                .append(weeks.contains("6") ? "五、" : "")
                                .append(weeks.contains("7") ? "六、" : "")
                                .append(weeks.contains("1") ? "日、" : "");
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append(TextUtils.isEmpty(goodsBean.getSaleHours()) ? "" : goodsBean.getSaleHours());
                    if (sb.length() > 0) {
                        sb.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(sb.toString());
                } else {
                    // A count already at 999, or zero stock, ends the tap with no listener call
                    // and no animation.
                    if (goodsBean.getCount() == 999 || goodsBean.getQty() == 0) {//限制999份,售罄状态
                        return;
                    }
                    //限购逻辑进行提示
                    if (!TextUtils.isEmpty(goodsBean.getDiscountStock()) && Integer.parseInt(goodsBean.getDiscountStock()) >= 0) {
                        int discountStock = Integer.parseInt(goodsBean.getDiscountStock());
                        int promotionLimitNum = goodsBean.getLimitedNumber();
                        int goodsLimitNum = discountStock <= promotionLimitNum ? discountStock : promotionLimitNum;
                        if (goodsLimitNum == goodsBean.getCount()) {
                            ToastUtils.getInstance(mContext).showMessage("超出" + goodsLimitNum + "份后，将以原价购买。");
                        }
                    }
                    if (mListener != null) {
                        mListener.onAddClick(goodsBean, true);
                    }
                    // Posts the tapped button's position in the window as the start point of the
                    // add animation, for subscribers of AddGoodsAnimEvent.
                    int[] startLocation = new int[2];
                    v.getLocationInWindow(startLocation); // 获取点击按钮的位置
                    EventBus.getDefault().post(new AddGoodsAnimEvent(startLocation));
                }
                break;
            case R.id.minus_iv:
                if (mListener != null) {
                    mListener.onMinusClick(goodsBean, true);
                }
                break;
            case R.id.choose_spec_tv:
                // Spec taps on presale goods show the same sale-time toast as add; other goods
                // open spec selection through the listener.
                if (goodsBean.getIsPreSale() == 1) {
                    StringBuffer sb = new StringBuffer();
                    String weeks = goodsBean.getSaleWeek();
                    if (!weeks.equals("2,3,4,5,6,7,1")) {
                        sb.append("每周")
                                .append(weeks.contains("2") ? "一、" : "")
                                .append(weeks.contains("3") ? "二、" : "")
                                .append(weeks.contains("4") ? "三、" : "")
                                .append(weeks.contains("5") ? "四、" : "")
                                .append(weeks.contains("6") ? "五、" : "")
                                .append(weeks.contains("7") ? "六、" : "")
                                .append(weeks.contains("1") ? "日、" : "");

                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append(TextUtils.isEmpty(goodsBean.getSaleHours()) ? "" : goodsBean.getSaleHours());
                    if (sb.length() > 0) {
                        sb.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(sb.toString());
                } else {
                    if (mListener != null) {
                        mListener.onChooseSpecClick(goodsBean, true);
                    }
                }
                break;
            // A view with id goods_layout forwards to onGoodsClick.
            case R.id.goods_layout:
                if (mListener != null) {
                    mListener.onGoodsClick(goodsBean, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These four methods pass calls straight to mListener without a null check, so they need a
     * listener already set.
     */
    @Override
    public void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onGoodsClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onChooseSpecClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onAddClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onMinusClick(clickGoodsBean, isRefresh);
    }

    /**
     * Stores the value only, as the other flag setters do; rows show it at their next bind.
     */
    public void setInBusiness(boolean inBusiness) {
        isInBusiness = inBusiness;
    }

    public void setOpenPreDelivery(boolean openPreDelivery) {
        isOpenPreDelivery = openPreDelivery;
    }

    /**
     * Reads the format strings and text sizes from the activity's resources once, so binds make no
     * resource lookups for them. The price sizes are small for the symbol, big for the digits, and
     * sp_11 here for the suffix.
     */
    public MarketRightRecyclerAdapter(Activity activity) {
        mContext = activity;
        mActivity = activity;
        formatSaleNumber = mActivity.getString(R.string.sale_number);
        formatRate = mActivity.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = mActivity.getString(R.string.format_goods_discount_info);
        formatDiscountNoLimitedInfo = mActivity.getString(R.string.format_goods_discount_nolimited_info);
        formatDiscountNoStartBuyNumInfo = mActivity.getString(R.string.format_goods_discount_nobuystart_info);
        formatLimitedStartInfo = mActivity.getString(R.string.format_goods_discount_nodistance_info);
        formatPrice = mActivity.getString(R.string.format_price);

        discountPriceSizeSmall = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_11);

        roundRadius = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_4);

        // Declares stable ids, and getItemId uses the row position as each id.
        setHasStableIds(true);
    }
    /**
     * Records the highlighted row and rebinds every row, so the old highlight is cleared and the
     * new one drawn. With isRefersh false, nothing changes.
     */
    public void notify(boolean isRefersh,int leftPos,int rightPos){//记录当前选中的商品位置并刷新高亮
        if (isRefersh){
            this.leftPos = leftPos;
            this.rightPos = rightPos;
            notifyDataSetChanged();
        }
    }

    /**
     * Does the same setup as the activity constructor through the fragment, but uses a different
     * rate format and sp_12 as the suffix size; mActivity stays null here.
     */
    public MarketRightRecyclerAdapter(Fragment fragment) {
        mContext = fragment.getContext();
        mFragment = fragment;
        formatSaleNumber = mFragment.getString(R.string.sale_number);
        formatRate = mFragment.getString(R.string.format_goods_zan_rate);
        formatDiscountInfo = mFragment.getString(R.string.format_goods_discount_info);
        formatDiscountNoLimitedInfo = mFragment.getString(R.string.format_goods_discount_nolimited_info);
        formatDiscountNoStartBuyNumInfo = mFragment.getString(R.string.format_goods_discount_nobuystart_info);
        formatLimitedStartInfo = mFragment.getString(R.string.format_goods_discount_nodistance_info);
        formatPrice = mFragment.getString(R.string.format_price);

        discountPriceSizeSmall = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_12);

        roundRadius = mFragment.getResources().getDimensionPixelSize(R.dimen.dp_4);

        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Because the id equals the position, an id stays with a row slot rather than with one
        // particular goods item when the list changes.
        return position;
    }

    /**
     * Holds the views of one goods row. ButterKnife.bind in the constructor fills the fields
     * through MarketRightRecyclerAdapter$ItemHolder_ViewBinding, so they are set before
     * onCreateViewHolder uses them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_icon_iv)
        RoundedImageView goodsIconIv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_sku_tv)
        TextView goodsSkuTv;
        @BindView(R.id.goods_sales_tv)
        TextView goodsSalesTv;
        @BindView(R.id.goods_comment_tv)
        TextView goodsCommentTv;
        @BindView(R.id.goods_old_price_tv)
        TextView goodsOldPriceTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_discount_info_tv)
        TextView goodsDiscountInfoTv;
        @BindView(R.id.minus_iv)
        ImageView minusIv;
        @BindView(R.id.goods_number_tv)
        TextView goodsNumberTv;
        @BindView(R.id.add_iv)
        ImageView addIv;
        @BindView(R.id.choose_spec_tv)
        TextView chooseSpecTv;
        @BindView(R.id.goods_number_layout)
        LinearLayout goodsNumberLayout;
        @BindView(R.id.choose_spec_layout)
        FrameLayout chooseSpecLayout;
        @BindView(R.id.choose_spec_number_tv)
        TextView chooseSpecNumberTv;
        @BindView(R.id.goodsUnitTv)
        TextView goodsUnitTv;
        @BindView(R.id.sellOutTv)
        TextView sellOutTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.goods_zan_tv)
        TextView goodsZanTv;
        @BindView(R.id.lable_ll)
        LinearLayout lable_ll;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
