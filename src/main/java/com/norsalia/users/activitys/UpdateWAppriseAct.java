/*
 * Lets a user edit a review they already posted for an order. It reads the order's delivery
 * details and the saved review from the server, then fills in the star bars, the review text, the
 * courier comment, the photos and a like or dislike per item. The user can add photos (each is
 * uploaded, and its returned URL is appended through mHandler to selectList), tap item tags into
 * the text and change ratings. Sending checks the fields and posts everything in one update
 * request. Rating listeners, setCommentDetail and updateApprise all share the star fields,
 * isAnonymous, selectList and zanGoodBeens. Keyboard layout listeners pad the content and show or
 * hide the tag row while typing.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseOrderResult;
import com.norsalia.users.beans.AppriseResult;
import com.norsalia.users.beans.GoodBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.UpdateCommentResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.AbstractPriorityRunnable;
import com.norsalia.users.net.MyThreadPoolExecutor;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Screen for changing a posted review; the activity itself is the editor-action and focus listener
 * for the main review box.
 */
public class UpdateWAppriseAct extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shop_pf_rb)
    RatingBar shopPfRb;
    @BindView(R.id.dispatch_pf_rb)
    RatingBar dispatchPfRb;
    @BindView(R.id.apprise_content_et)
    EditText appriseContentEt;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.current_length_tv)
    TextView currentLengthTv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.limit_txt_length)
    TextView limitTxtLength;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.package_pf_rb)
    RatingBar packagePfRb;
    @BindView(R.id.taste_pf_rb)
    RatingBar tastePfRb;

    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.good_flow_ll)
    FlowLayout goodFlowLl;
    @BindView(R.id.choose_good_ll)
    ScrollView chooseGoodLl;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.goods_ll)
    LinearLayout goodsLl;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.shopbname_tv)
    TextView shopbname_tv;
    @BindView(R.id.dispatchname_tv)
    TextView dispatchname_tv;
    @BindView(R.id.rl_dispatch)
    RelativeLayout rl_dispatch;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.dispatchtime_tv)
    TextView dispatchtime_tv;
    @BindView(R.id.shoptime_tv)
    TextView shoptime_tv;
    @BindView(R.id.ll_dispatch_content)
    LinearLayout ll_dispatch_content;
    @BindView(R.id.dispatch_content_et)
    EditText dispatch_content_et;
    @BindView(R.id.dispatch_current_length_tv)
    TextView dispatch_current_length_tv;
    @BindView(R.id.dispatch_pf_rb1)
    com.hedgehog.ratingbar.RatingBar dispatchPfRb1;
    @BindView(R.id.shop_pf_rb1)
    com.hedgehog.ratingbar.RatingBar shopPfRb1;
    @BindView(R.id.taste_pf_rb1)
    com.hedgehog.ratingbar.RatingBar tastePfRb1;
    @BindView(R.id.package_pf_rb1)
    com.hedgehog.ratingbar.RatingBar packagePfRb1;
    @BindView(R.id.ll_package)
    LinearLayout ll_package;
    @BindView(R.id.ll_taste)
    LinearLayout ll_taste;
    private String shopId;
    /**
     * Holds "1" to "4" once the order details load; setData uses it to pick the delivery row, and
     * "1" also makes the dispatch score required in updateApprise.
     */
    private String deliveryType;
    private String shopLogo;
    private String shopName;
    private String orderId;
    /**
     * Sent unchanged with the update request to identify which review is changed.
     */
    private String evaluateId;

    private GridImageAdapter gridImageAdapter;

    /**
     * "1" for anonymous, "0" otherwise; the saved value is copied here, but updateApprise
     * overwrites it from the checkbox before sending.
     */
    private String isAnonymous = "0";

    /**
     * The picker is asked for maxSelectNum minus the photos already held, so with 3 photos in the
     * grid at most 6 more can be chosen.
     */
    private int maxSelectNum = 9;// 图片最大选择数


    /**
     * Photos in grid order, both saved ones and new uploads; at submit, the cloud URL of every
     * entry is joined into the picture parameter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Items of the saved review; setCommentDetail replaces this list with the server's list, which
     * may be null.
     */
    private List<GoodBean> goodBeans = new ArrayList<>();
    /**
     * Last score for each rating, filled from the saved review or the hedgehog bars; a value of 0
     * or less blocks submit for any score that is checked.
     */
    private float dispatchStar = 0.0f, shopStar = 0.0f, packageStar = 0.0f, tasteStar = 0.0f;


    private List<PictureListBean> pictureList = new ArrayList<>();
    /**
     * Items the user tapped like or dislike on in this screen, at most one entry per detailsId;
     * saved likes that are never tapped stay out of this list and so are not sent.
     */
    private List<GoodBean> zanGoodBeens = new ArrayList<>();

    /**
     * Message codes that the upload callbacks send to mHandler.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    /**
     * Current tag popup above the keyboard; null after softTv closes it.
     */
    private PopupWindow mSoftKeyboardBottomPopupWindow;
    /**
     * Order delivery details from the queryCommentByOrderId read; setData reads type and time from
     * it.
     */
    private AppriseOrderResult.AppriceResultBean mAppriceResultBean;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    // A successful upload is appended at the end, so the grid order follows the
                    // order in which uploads finish.
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;

                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
            }
        }
    };
    /**
     * Anchor view for the bottom tag popup.
     */
    private View mContainer;
    /**
     * Layout listener added by the latest focus gain; it is kept so the next call can remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Copies a saved review into the form. Each score is applied only when its string is
     * non-empty: "4.5" parses to 4.5 and is set on both the bar and its star field, so a submit
     * sends it even if the user never touches that bar. Package and taste rows become visible only
     * when their score exists.
     */
    private void setCommentDetail(UpdateCommentResultBean updateBean) {
        if (!TextUtils.isEmpty(updateBean.getResult().getDispatchScore())) {
            float dispatchScore = Float.parseFloat(updateBean.getResult().getDispatchScore());
            dispatchPfRb1.setStar(dispatchScore);
            dispatchStar = dispatchScore;
        }
        if (!TextUtils.isEmpty(updateBean.getResult().getShopScore())) {
            float shopScore = Float.parseFloat(updateBean.getResult().getShopScore());
            shopPfRb1.setStar(shopScore);
            shopStar = shopScore;
        }
        if (!TextUtils.isEmpty(updateBean.getResult().getPackingScore())) {
            ll_package.setVisibility(View.VISIBLE);
            float packingScore = Float.parseFloat(updateBean.getResult().getPackingScore());
            packagePfRb1.setStar(packingScore);
            packageStar = packingScore;
        }
        if (!TextUtils.isEmpty(updateBean.getResult().getTasteScore())) {
            ll_taste.setVisibility(View.VISIBLE);
            float tasteScore = Float.parseFloat(updateBean.getResult().getTasteScore());
            tastePfRb1.setStar(tasteScore);
            tasteStar = tasteScore;
        }
        // Only the exact string "1" checks the box; any other value, null included, leaves it
        // unchecked.
        if (TextUtils.equals("1", updateBean.getResult().getIsAnonymous())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        isAnonymous = updateBean.getResult().getIsAnonymous();
        appriseContentEt.setText(updateBean.getResult().getContent());
        // The counters show the plain character count, so a 12-character saved text shows "12".
        currentLengthTv.setText("" + appriseContentEt.getText().toString().length());
        dispatch_content_et.setText(updateBean.getResult().getDispatchContent());
        dispatch_current_length_tv.setText("" + dispatch_content_et.getText().toString().length());
        // Saved pictures take their web address as both path and cloud URL, so a submit sends
        // them again.
        if (updateBean.getResult().getPictureList() != null) {
            pictureList = updateBean.getResult().getPictureList();
            for (int i = 0; i < pictureList.size(); i++) {
                LocalMedia cloudMedia = new LocalMedia();
                cloudMedia.setPath(pictureList.get(i).getPicture());
                cloudMedia.setCloudUrl(pictureList.get(i).getPicture());
                selectList.add(cloudMedia);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
        // The server list replaces the old one; when it is null no item rows or tags are rebuilt.
        goodBeans.clear();
        goodBeans = updateBean.getResult().getList();
        if (goodBeans != null) {
            initGoodsName();
        }
    }

    /**
     * Shows the delivery row that fits the order. Type 1 shows the dispatch row and courier
     * comment box and hides the shop row. Types 2, 3 and 4 show the shop row with their label and
     * hide the courier box; 3 and 4 also change the time suffix. Any other type leaves the layout
     * as it is.
     */
    private void setData() {
        if (mAppriceResultBean != null) {
            deliveryType = mAppriceResultBean.getDeliveryType();
            dispatchtime_tv.setText(mAppriceResultBean.getTime() + "左右送达");
            shoptime_tv.setText(mAppriceResultBean.getTime() + "左右送达");
            if (deliveryType.equals("1")) {//圣骑快送
                dispatchname_tv.setText("圣骑快送");
                rl_dispatch.setVisibility(View.VISIBLE);
                ll_shop.setVisibility(View.GONE);
                ll_dispatch_content.setVisibility(View.VISIBLE);
            } else if (deliveryType.equals("2")) {//商家配送
                shopbname_tv.setText("商家配送");
                rl_dispatch.setVisibility(View.GONE);
                ll_shop.setVisibility(View.VISIBLE);
                ll_dispatch_content.setVisibility(View.GONE);
            } else if (deliveryType.equals("3")) {//到店自取
                shopbname_tv.setText("到店自取");
                rl_dispatch.setVisibility(View.GONE);
                ll_shop.setVisibility(View.VISIBLE);
                ll_dispatch_content.setVisibility(View.GONE);
                shoptime_tv.setText(mAppriceResultBean.getTime() + "自取");
            } else if (deliveryType.equals("4")) {//到店消费
                shopbname_tv.setText("到店消费");
                rl_dispatch.setVisibility(View.GONE);
                ll_shop.setVisibility(View.VISIBLE);
                ll_dispatch_content.setVisibility(View.GONE);
                shoptime_tv.setText(mAppriceResultBean.getTime() + "到店");
            }

        }
    }

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
        evaluateId = parms.getString("evaluateId");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_write_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        mContainer = findViewById(R.id.container);
        titleTv.setText(R.string.comment_str);

        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        rightTv.setOnClickListener(this);

        backIv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        moreTv.setOnClickListener(this);


        GridLayoutManager layoutManager = new GridLayoutManager(this,
                4, LinearLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);

        // The spacing is converted from dp to pixels, so the gap stays the same size on screens of
        // different density.
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));

        appriseContentEt.setOnEditorActionListener(this);
        appriseContentEt.setOnFocusChangeListener(this);
        initListener();
    }

    /**
     * Shows a bottom popup with the same goods tags above the keyboard. softTv toggles the
     * keyboard and closes the popup. A new popup is made on every call, and the one shown before
     * is dismissed first.
     */
    private void showKeyboardBottomPopupWindow() {
        if (mSoftKeyboardBottomPopupWindow != null) {
            mSoftKeyboardBottomPopupWindow.dismiss();
        }
        View popupView = getLayoutInflater().inflate(R.layout.popup_bottom_goods, null);
        FlowLayout goodFlowLl = (FlowLayout) popupView.findViewById(R.id.good_flow_ll);
        TextView softTv = (TextView) popupView.findViewById(R.id.soft_tv);
        if (goodBeans != null) {
            for (int i = 0; i < goodBeans.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_apprise_pop, goodFlowLl, false);
                TextView goodName = (TextView) view.findViewById(R.id.good_name);
                goodName.setText(goodBeans.get(i).getGoodsName());
                final int finalI = i;
                goodName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tapped item is written as "#name#" and colored red over its whole
                        // length, e.g. "Tea" becomes "#Tea#" with a span from 0 to 5; append adds
                        // it at the end of the text, not at the cursor.
                        String temp = "#" + goodBeans.get(finalI).getGoodsName() + "#";
                        SpannableString ss = new SpannableString(temp);
                        ss.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        appriseContentEt.append(ss, 0, temp.length());
                        int indexInsertEnd = appriseContentEt.getSelectionEnd();
                        appriseContentEt.setSelection(indexInsertEnd);
                    }
                });
                goodFlowLl.addView(view);
            }
        }

        softTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (mSoftKeyboardBottomPopupWindow != null) {
                    mSoftKeyboardBottomPopupWindow.dismiss();
                    mSoftKeyboardBottomPopupWindow = null;
                }
            }
        });

        // The last constructor argument makes the popup focusable, but the setFocusable(false)
        // call below overrides it before showing.
        mSoftKeyboardBottomPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mSoftKeyboardBottomPopupWindow.setTouchable(true);
        mSoftKeyboardBottomPopupWindow.setOutsideTouchable(false);
        // Because the popup is not focusable, the review box keeps focus and keyboard input, and
        // INPUT_METHOD_NEEDED lets the popup stay usable while the keyboard is up.
        mSoftKeyboardBottomPopupWindow.setFocusable(false);
        mSoftKeyboardBottomPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        mSoftKeyboardBottomPopupWindow.showAtLocation(mContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebuilds two views from goodBeans: a row with a like and a dislike box for each item in
     * goodsLl, and a tag chip for each item in goodFlowLl. goodBeans must be non-null on entry,
     * because the first loop reads its size before the null check further down.
     */
    private void initGoodsName() {

        goodsLl.removeAllViews();
        for (int i = 0; i < goodBeans.size(); i++) {
            final GoodBean baseBean = goodBeans.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_zan, goodsLl, false);
            TextView goodName = (TextView) view.findViewById(R.id.good_name);
            final CheckBox zanCb = (CheckBox) view.findViewById(R.id.zan_cb);
            final CheckBox caiCb = (CheckBox) view.findViewById(R.id.cai_cb);

            goodName.setText(goodBeans.get(i).getGoodsName());
            // A saved isLike of "1" checks like; any other non-empty value checks dislike; an
            // empty value leaves both boxes unchecked.
            if (!TextUtils.isEmpty(goodBeans.get(i).getIsLike())) {
                if (TextUtils.equals("1", goodBeans.get(i).getIsLike())) {
                    zanCb.setChecked(true);
                    caiCb.setChecked(false);

                } else {
                    caiCb.setChecked(true);
                    zanCb.setChecked(false);
                }
            }

            // A CheckBox toggles itself before its click listener runs, so zanCb already shows its
            // new state here. Dislike is cleared first. If like is now checked, isLike becomes "1"
            // and the item is added; if both are unchecked, the item is removed from zanGoodBeens
            // by detailsId. For example, tapping like twice adds the item and then removes it.
            zanCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (caiCb.isChecked()) {
                        caiCb.setChecked(false);
                    }

                    if (zanCb.isChecked() && !caiCb.isChecked()) {
                        // zanGoodBeens holds this same object, so setting isLike also updates an
                        // entry that is already in the list.
                        baseBean.setIsLike("1");
                        addLikeGood(baseBean);
                    } else if (!zanCb.isChecked() && caiCb.isChecked()) {
                        baseBean.setIsLike("0");
                        addLikeGood(baseBean);
                    } else {
                        Iterator<GoodBean> iterator = zanGoodBeens.iterator();
                        while (iterator.hasNext()) {
                            GoodBean bean = iterator.next();
                            if (bean.getDetailsId().equals(baseBean.getDetailsId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
            // Mirrors the like handler: like is cleared first, a checked dislike sets isLike to
            // "0" and adds the item, and a cleared dislike removes it.
            caiCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (zanCb.isChecked()) {
                        zanCb.setChecked(false);
                    }

                    if (zanCb.isChecked() && !caiCb.isChecked()) {
                        baseBean.setIsLike("1");
                        addLikeGood(baseBean);
                    } else if (!zanCb.isChecked() && caiCb.isChecked()) {
                        baseBean.setIsLike("0");
                        addLikeGood(baseBean);
                    } else {
                        Iterator<GoodBean> iterator = zanGoodBeens.iterator();
                        while (iterator.hasNext()) {
                            GoodBean bean = iterator.next();
                            if (bean.getDetailsId().equals(baseBean.getDetailsId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });

            goodsLl.addView(view);

        }

        // Chips on the page use the same red "#name#" insertion as the popup chips.
        goodFlowLl.removeAllViews();
        if (goodBeans == null || goodBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < goodBeans.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_apprise_pop, goodFlowLl, false);
            TextView goodName = (TextView) view.findViewById(R.id.good_name);
            goodName.setText(goodBeans.get(i).getGoodsName());
            final int finalI = i;
            goodName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String temp = "#" + goodBeans.get(finalI).getGoodsName() + "#";
                    SpannableString ss = new SpannableString(temp);
                    ss.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    appriseContentEt.append(ss, 0, temp.length());
                    int indexInsertEnd = appriseContentEt.getSelectionEnd();
                    appriseContentEt.setSelection(indexInsertEnd);
                }
            });
            goodFlowLl.addView(view);

        }
    }

    /**
     * Adds the item unless an entry with the same detailsId is already present; duplicates are
     * never stored, and an existing entry keeps its place.
     */
    private void addLikeGood(GoodBean baseBean) {
        boolean isHave = false;
        for (GoodBean goodBean : zanGoodBeens) {
            if (goodBean.getDetailsId().equals(baseBean.getDetailsId())) {
                isHave = true;
            }
        }
        if (!isHave) {
            zanGoodBeens.add(baseBean);
        }
    }

    /**
     * Used by the platform RatingBar fields; it does not write the star fields that updateApprise
     * sends. A rating below 1 is pushed back up to 1 with a toast, and a shop rating while package
     * and taste are both 0 shows those rows and sets both to 4.
     */
    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {
            if (rating < 1) {
                ratingBar.setRating(1);
                toast(R.string.min_score_str);
            }
            if (ratingBar.equals(shopPfRb)) {
                if (packagePfRb.getRating() == 0 && tastePfRb.getRating() == 0) {
                    ll_taste.setVisibility(View.VISIBLE);
                    ll_package.setVisibility(View.VISIBLE);
                    packagePfRb.setRating(4);
                    tastePfRb.setRating(4);
                }

            }
        }

    };

    /**
     * Each hedgehog bar stores its new value in its star field before ratingCheck runs;
     * ratingCheck's shop case reads packageStar and tasteStar, so that order matters.
     */
    private void initListener() {
        dispatchPfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                dispatchStar = ratingCount;
                ratingCheck(ratingCount, dispatchPfRb1);
            }
        });
        shopPfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                shopStar = ratingCount;
                ratingCheck(ratingCount, shopPfRb1);
            }
        });
        packagePfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                packageStar = ratingCount;
                ratingCheck(ratingCount, packagePfRb1);
            }
        });
        tastePfRb1.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                tasteStar = ratingCount;
                ratingCheck(ratingCount, tastePfRb1);
            }
        });
    }


    /**
     * A rating below 1, such as 0.5, resets the bar to 1 and shows the minimum-score toast.
     */
    private void ratingCheck(float ratingCount, com.hedgehog.ratingbar.RatingBar ratingBar) {
        if (ratingCount < 1) {
            ratingBar.setStar(1);
            toast(R.string.min_score_str);
        }
        // When the shop score is set while both package and taste are still 0, those two rows are
        // shown and both get 4 stars.
        if (ratingBar.equals(shopPfRb1)) {
            if (packageStar == 0 && tasteStar == 0) {
                ll_taste.setVisibility(View.VISIBLE);
                ll_package.setVisibility(View.VISIBLE);
                packagePfRb1.setStar(4);
                tastePfRb1.setStar(4);
                packageStar = 4;
                tasteStar = 4;
            }
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        shopnameTv.setText(shopName);
        Tools.loadRoundImg(this, shopLogo, shoplogoIv);

        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The picker cap counts the photos already held, so the grid cannot pass
                // maxSelectNum through one pick.
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(UpdateWAppriseAct.this, maxSelectNum - selectList.size());
            }
        }, true);

        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                // position indexes selectList directly, because that same list is what the adapter
                // receives.
                selectList.remove(position);

                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(position);

                //删除图片信息后，选中数量的状态需要刷新
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());

            }
        });

        appriseContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Past 140 characters the counter and the limit label turn red; this is a color
                // hint only, since updateApprise does not reject long text.
                currentLengthTv.setText(appriseContentEt.getText().toString().length() + "");
                if (appriseContentEt.getText().toString().length() > 140) {
                    currentLengthTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                    limitTxtLength.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                } else {
                    currentLengthTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    limitTxtLength.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }
            }
        });
        dispatch_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The courier comment counter has no limit coloring.
                dispatch_current_length_tv.setText(dispatch_content_et.getText().toString().length() + "");

            }
        });

        appriseImgRv.setAdapter(gridImageAdapter);
        appriseImgRv.setVisibility(View.VISIBLE);

        shopPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        dispatchPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        packagePfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        tastePfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        // This layout listener stays for the life of the screen, separate from the one that
        // showKeyInput replaces on each focus gain.
        addSoftInputListener();
        // Both reads are started here, and each applies its result in its own success callback:
        // setData for the order and setCommentDetail for the review.
        getOrderDetailById();
        getCommentDetail();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showKeyInput(appriseContentEt);

        } else {
            chooseGoodLl.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the tag row and padding listener right away; the focus request and showSoftInput run
     * 500 ms later through a Handler on the current looper.
     */
    private void showKeyInput(final EditText appriseEdit) {
        chooseGoodLl.setVisibility(View.VISIBLE);
        View decorView = getWindow().getDecorView();
        // The layout listener of an earlier focus gain is replaced, so only one runs on each
        // layout pass.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        mGlobalLayoutListener = getGlobalLayoutListener(decorView, rootLl);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //设置可以获得焦点
                appriseEdit.setFocusable(true);
                appriseEdit.setFocusableInTouchMode(true);
                //请求获得焦点
                appriseEdit.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) UpdateWAppriseAct.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(appriseEdit, 0);
            }
        }, 500);
    }

    /**
     * Pads the content bottom by the gap between the screen height and the visible frame bottom.
     * For example, a 1920-pixel screen with a visible bottom of 1200 gets 720 pixels of padding,
     * which lifts the content above the keyboard; a gap of 0 resets it. Padding is set only when
     * it changes, because setPadding causes a new layout and would fire this listener again. Left,
     * top and right padding are set to 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int diff = height - r.bottom;

                if (diff != 0) {
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    // 添加键盘监听
    private void addSoftInputListener() {
        // Runs on every layout pass of the window and decides from the visible height whether the
        // keyboard is up.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() { // 布局变化时回调，用于判断键盘状态
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // Integer math: with a decor height of 1920 the limit is 1920/3*2 = 1280,
                        // so a visible height of 1200 counts as keyboard open and shows the tag
                        // row. Since this runs on every layout, it can override the visibility set
                        // by the focus handlers.
                        int displayHight = rect.bottom - rect.top;
                        int hight = decorView.getHeight();
                        // 说明键盘关闭
                        if (displayHight > (hight / 3 * 2)) {
                            chooseGoodLl.setVisibility(View.GONE);
                        } else {    // 说明键盘打开了
                            chooseGoodLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishThis();
                break;

            case R.id.commit_tv:
                updateApprise();
                break;
            case R.id.right_tv:
                updateApprise();
                break;
            case R.id.more_tv:
                showKeyboardBottomPopupWindow();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * A confirmation dialog appears only when the review text is non-empty; changed stars or
     * photos alone close the screen at once.
     */
    private void finishThis() {
        if (appriseContentEt.getText().toString().length() > 0) {

            showNoticeDialog("确定放弃此次评价？", new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    UpdateWAppriseAct.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:

                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                    // A new single-thread pool is made for each picture and shut down once its task
                    // is in. Its task only posts the upload back to the UI thread, so uploads start
                    // from the main thread in selection order.
                    ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                        @Override
                        public void doSth() {
                            UpdateWAppriseAct.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    uploadImg(localMedia);
                                }
                            });
                        }
                    });
                    singleThreadPool.shutdown();
                }
                break;


        }
    }

    /**
     * Shows loading and uploads the file at the media's local path. A successful response with a
     * non-empty body stores that body as the cloud URL and sends the media to mHandler. An empty
     * body, a failed status or a network error sends the fail code instead. Any result hides the
     * loading view, even while other uploads are still running.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile("https://comm.shop.example/xtwl_universal_interface/upload", localMedia.getPath(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }

                } else {
                    // The body is closed here on a failed status; on success, reading it as a
                    // string consumes it.
                    response.close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }

            }
        });

    }

    /**
     * Reads the saved review for this order with type "1". Only a result code of "0" with a result
     * present fills the form; any other success reply is ignored without a message.
     */
    private void getCommentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/xtwl_read_interface/cmd/", "commect", "queryCommentDetails", params, new OkHttpListener() {

            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                UpdateCommentResultBean updateCommentResultBean = JSON.parseObject(rv, UpdateCommentResultBean.class);
                if ("0".equals(updateCommentResultBean.getResultcode())
                        && updateCommentResultBean.getResult() != null) {

                    setCommentDetail(updateCommentResultBean);
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {

            }
        });

    }

    /**
     * Reads the order's delivery details, with loading shown from start to end. A result code of
     * "0" stores the result and lays out the delivery rows; anything else toasts the server's
     * message.
     */
    private void getOrderDetailById() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/xtwl_read_interface/cmd/", "commect", "queryCommentByOrderId", params, new OkHttpListener() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                AppriseOrderResult appriseOrderResult = JSON.parseObject(rv, AppriseOrderResult.class);
                if ("0".equals(appriseOrderResult.getResultcode())) {
                    mAppriceResultBean = appriseOrderResult.getResult();
                    setData();
                } else {
                    toast(appriseOrderResult.getResultdesc());
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure with its toast: text must be
     * non-empty and at least 3 characters, the shop score must be above 0, the dispatch score too
     * for type 1, then the package and taste scores. After that it posts the update, and on a "0"
     * result code it toasts and closes.
     */
    private void updateApprise() {
        String appriseContentStr = appriseContentEt.getText().toString();
        if (TextUtils.isEmpty(appriseContentStr)) {
            toast(R.string.apprise_error_str1);
            return;
        }

        if (appriseContentStr.length() < 3) {
            toast(R.string.apprise_error_str3);
            return;
        }
        if (shopStar <= 0) {
            toast(R.string.apprise_error_str5);
            return;
        }
        // deliveryType is set only after the order details have loaded; until then it is null
        // and no dispatch score is required.
        if ("1".equals(deliveryType)) {//圣骑快送
            if (dispatchStar <= 0) {
                toast(R.string.apprise_error_str4);
                return;
            }
        }
        if (packageStar <= 0) {
            toast(R.string.apprise_error_str5);
            return;
        }
        if (tasteStar <= 0) {
            toast(R.string.apprise_error_str5);
            return;
        }

        showLoading();
        // Each cloud URL is followed by a comma, so two photos give "u1,u2," and no photos give an
        // empty string.
        StringBuffer pictureSb = new StringBuffer();
        for (LocalMedia lm : selectList) {
            pictureSb.append(lm.getCloudUrl());
            pictureSb.append(",");
        }
        if (checkBox.isChecked()) {
            isAnonymous = "1";
        } else {
            isAnonymous = "0";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("evaluateId", evaluateId);
        params.put("content", appriseContentStr);
        // Scores go in as floats in an object map, which is why doPostWithObject is used;
        // dispatchScore is sent for every delivery type, and is 0 when it was never set.
        params.put("shopScore", shopStar);
        params.put("picture", pictureSb.toString());
        params.put("tasteScore", tasteStar);
        params.put("dispatchScore", dispatchStar);
        params.put("packingScore", packageStar);
        params.put("isAnonymous", isAnonymous);
        params.put("dispatchContent", dispatch_content_et.getText().toString().trim());


        // Only items whose like or dislike was tapped in this screen are sent.
        params.put("list", zanGoodBeens);
        OkHttpUtils.getInstance().doPostWithObject("https://write.shop.example/xtwl_write_interface/cmd/", "commect"
                , "updateComment", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                AppriseResult appriseResult = JSON.parseObject(rv, AppriseResult.class);
                if ("0".equals(appriseResult.getResultcode())) {
                    toast("修改评价成功！");
                    finish();
                } else {
                    toast(appriseResult.getResultdesc());
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finishThis();
        } else {//其他键执行系统默认操作
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this bind runs.
        ButterKnife.bind(this);
    }
}
