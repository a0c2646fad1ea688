/*
 * Shows the super-membership screen: it fills the header and the open or renew state from the
 * launch extras, then on every resume fetches the membership configuration and redraws from it.
 * setMemberConfig parses a comma-separated list of months:price pairs into openBeans, and addView
 * (not a member) or addView1 (member) turns them into selectable rows. The chosen row's type and
 * price are kept in monthLength and totalAmount. The open button sends those two values to create
 * an order and, on success, opens MemberPayAct with the order identifiers. Two three-column grids
 * show the coupon list from the response and a preview of the coupons one period grants.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.CommitMemberResultBean;
import com.norsalia.users.beans.MemberBean;
import com.norsalia.users.beans.MemberConfigResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Plugs into BaseActivity through initParms, getLayout, initView and widgetClick; the view fields
 * are filled by the generated binding when onCreate calls ButterKnife.bind.
 */
public class MemberOpenAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.head_iv)
    RoundedImageView headIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.is_member_tv)
    TextView isMemberTv;
    @BindView(R.id.member_type_ll)
    LinearLayout memberTypeLl;
    @BindView(R.id.cash_recycleView)
    RecyclerView cashRecycleView;
    @BindView(R.id.open_btn)
    Button openBtn;
    @BindView(R.id.date_tip)
    TextView dateTip;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.wait_open_ll)
    LinearLayout waitOpenLl;
    @BindView(R.id.cash_recycleView1)
    RecyclerView cashRecycleView1;
    @BindView(R.id.member_type_ll1)
    LinearLayout memberTypeLl1;
    @BindView(R.id.already_open_ll)
    LinearLayout alreadyOpenLl;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    /**
     * Values read from the launch extras; each is null when its extra is absent, and initView
     * skips null or empty ones.
     */
    private String headPic;
    private String nickName;
    private String memberEndTime;
    /**
     * Membership flag, where only the value "1" counts as member. It starts from the extras, is
     * overwritten by each config response, and decides which row container and which button
     * wording are used.
     */
    private String isMember = "";

    /**
     * Plan options parsed from monthAmount. Each bean's check flag marks the selected plan, and
     * the list is cleared and refilled on every config response.
     */
    private List<MemberBean> openBeans = new ArrayList<>();//开通
    /**
     * Coupons from the config response, shown in cashRecycleView1. When a response carries
     * coupons, this reference is replaced rather than refilled, and the adapter is pointed at the
     * new list.
     */
    private List<MemberConfigResultBean.ResultBean.CouponsBean> memberBeans = new ArrayList<>();//已开通
    private CommonAdapter<MemberConfigResultBean.ResultBean.CouponsBean> commonAdapter = null;

    /**
     * Months and price of the currently selected plan. They are written while the plan rows are
     * drawn and are sent unchanged when an order is created.
     */
    private String monthLength;
    private String totalAmount;
    /**
     * Identifiers returned by order creation and forwarded to the payment screen.
     */
    private String orderCode;
    private String orderId;

    /**
     * isMember can become null here; TextUtils.equals treats null as not equal to "1", so the
     * screen then shows the non-member state.
     */
    @Override
    public void initParms(Bundle parms) {
        headPic = parms.getString("headPortrait");
        nickName = parms.getString("name");
        memberEndTime = parms.getString("memberEndTime");
        isMember = parms.getString("isMember");
    }

    @Override
    public int getLayout() {
        return R.layout.act_member_open;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        // Both grids use three columns, with 10dp spacing converted to pixels for the device
        // density.
        cashRecycleView1.setLayoutManager(new GridLayoutManager(mContext, 3));//3列
        cashRecycleView1.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext, 10), false));
        cashRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));//3列
        cashRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext, 10), false));

        // First render from the extras, so the right section and button wording appear before the
        // config request answers; setMemberConfig repeats this switch with the server's flag.
        if (TextUtils.equals("1", isMember)) {
            waitOpenLl.setVisibility(View.GONE);
            alreadyOpenLl.setVisibility(View.VISIBLE);
            openBtn.setText(R.string.xu_fei);
        } else {
            waitOpenLl.setVisibility(View.VISIBLE);
            alreadyOpenLl.setVisibility(View.GONE);
            openBtn.setText(R.string.open_now);
        }

        if (!TextUtils.isEmpty(headPic)) {
            Tools.loadRoundImg(mContext, headPic, headIv);
        }
        if (!TextUtils.isEmpty(nickName)) {
            nicknameTv.setText(nickName);
        }
        if (!TextUtils.isEmpty(memberEndTime)) {
            isMemberTv.setText("会员将于" + memberEndTime + "日到期");
        }

        // Coupon grid adapter: status "1" shows the use label, "2" shows locked, and "3" and "4"
        // both show used with the other background. Only status "1" reacts to a tap, opening
        // WaimaiMainTabAct.
        commonAdapter = new CommonAdapter<MemberConfigResultBean.ResultBean.CouponsBean>(mContext, R.layout.item_cash_type, memberBeans) {
            @Override
            public void convert(ViewHolder holder, final MemberConfigResultBean.ResultBean.CouponsBean couponBean) {
                TextView cashValue = holder.getView(R.id.cash_type);//面值
                LinearLayout layout = holder.getView(R.id.layout);
                TextView toUseTv = holder.getView(R.id.to_use_tv);//状态
                cashValue.setText(couponBean.getAmount());
                if (!TextUtils.isEmpty(couponBean.getStatus())) {
                    if (couponBean.getStatus().equals("1")) {
                        toUseTv.setText("去使用");
                        layout.setBackgroundResource(R.drawable.no_door_bg);
                    } else if (couponBean.getStatus().equals("2")) {
                        toUseTv.setText("被锁定");
                        layout.setBackgroundResource(R.drawable.no_door_bg);
                    } else if (couponBean.getStatus().equals("3")) {
                        toUseTv.setText("已使用");
                        layout.setBackgroundResource(R.drawable.yes_door_bg);
                    } else if (couponBean.getStatus().equals("4")) {
                        toUseTv.setText("已使用");
                        layout.setBackgroundResource(R.drawable.yes_door_bg);
                    }
                }
                //去使用
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(couponBean.getStatus())) {
                            //去外卖
                            MemberOpenAct.this.startActivity(WaimaiMainTabAct.class);
                        }
                    }
                });
            }
        };
        cashRecycleView1.setAdapter(commonAdapter);
        // Preview grid in which each cell only shows a value, with one cell per coupon granted in
        // a period. memberBeans1 and commonAdapter1 are declared further down, but as fields they
        // already exist here.
        commonAdapter1 = new CommonAdapter<MemberBean>(mContext, R.layout.cash_list, memberBeans1) {
            @Override
            public void convert(ViewHolder holder, final MemberBean couponBean) {
                TextView cashValue = holder.getView(R.id.cash_type);//面值
                cashValue.setText(couponBean.getValue());
            }
        };
        cashRecycleView.setAdapter(commonAdapter1);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Refetches the configuration on every resume, so returning from the payment screen redraws
     * the membership state, plans and coupons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //会员配置信息
        queryMemberConfig();
    }

    /**
     * Posts an empty parameter map. The parsed result reaches setMemberConfig only when it is
     * non-null; a server failure toasts its description and a connection failure toasts
     * bad_network.
     */
    private void queryMemberConfig() {
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "readUser", "queryMemberConfig", params, new OkHttpListener() {

            @Override
            public void start() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
                MemberConfigResultBean memberConfigResultBean = JSON.parseObject(rv, MemberConfigResultBean.class);
                if (memberConfigResultBean.getResult() != null) {
                    setMemberConfig(memberConfigResultBean.getResult());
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
     * Applies one config response in this order: membership section and button wording, expiry
     * text, coupon message and tip, plan rows, coupon list, then coupon preview.
     */
    private void setMemberConfig(MemberConfigResultBean.ResultBean memberConfigResultBean) {
        isMember = memberConfigResultBean.getIsMember();//0,1没有,是否成为超级会员
        if (TextUtils.equals("1", isMember)) {
            waitOpenLl.setVisibility(View.GONE);
            alreadyOpenLl.setVisibility(View.VISIBLE);
            openBtn.setText(R.string.xu_fei);
        } else {
            waitOpenLl.setVisibility(View.VISIBLE);
            alreadyOpenLl.setVisibility(View.GONE);
            openBtn.setText(R.string.open_now);
        }

        if (!TextUtils.isEmpty(memberConfigResultBean.getMemberEndTime())) {
            isMemberTv.setText("会员将于" + memberConfigResultBean.getMemberEndTime() + "日到期");
        }
        // The tip is toggled only when the message is non-empty, so an empty message leaves the
        // tip's visibility unchanged.
        dateTip.setText(memberConfigResultBean.getMemberCouponMsg());
        if (!TextUtils.isEmpty(memberConfigResultBean.getMemberCouponMsg())) {
            if (memberConfigResultBean.getMemberCouponMsg().contains("继续")) {
                tipTv.setVisibility(View.VISIBLE);
            } else {
                tipTv.setVisibility(View.GONE);
            }
        }
        // monthAmount holds months:price pairs. With a comma, for example "1:30,3:80", each part
        // containing a colon becomes a bean (type "1" value "30", then type "3" value "80"), and
        // parts without a colon are skipped. Without a comma, for example "12:298", the whole
        // string becomes a single bean. Only the month part is trimmed.
        String monthAmount = memberConfigResultBean.getMonthAmount();
        // New bean objects replace the old ones on each response, so earlier selection flags are
        // dropped along with them.
        openBeans.clear();
        if (!TextUtils.isEmpty(monthAmount) && monthAmount.contains(",")) {
            List<String> strBeans = Arrays.asList(monthAmount.split(","));
            for (int i = 0; i < strBeans.size(); i++) {
                if (strBeans.get(i).contains(":")) {
                    List<String> strs = Arrays.asList(strBeans.get(i).split(":"));
                    MemberBean memberBean = new MemberBean();
                    memberBean.setType(strs.get(0).trim());//开通月数
                    memberBean.setValue(strs.get(1));//价格
                    openBeans.add(memberBean);
                }
            }
            //刷新控制
            if (TextUtils.equals("1", isMember)) {
                addView1();
            } else {
                addView();
            }
        } else if (!TextUtils.isEmpty(monthAmount) && monthAmount.contains(":") && !monthAmount.contains(",")) {
            List<String> strBeans = Arrays.asList(monthAmount.split(":"));
            MemberBean memberBean = new MemberBean();
            memberBean.setType(strBeans.get(0).trim());//开通月数
            memberBean.setValue(strBeans.get(1));//价格

            openBeans.add(memberBean);
            //刷新控制
            if (TextUtils.equals("1", isMember)) {
                addView1();
            } else {
                addView();
            }

        }
        // A null coupon list keeps the previous list and the adapter's contents.
        if (memberConfigResultBean.getCoupons() != null) {
            memberBeans = memberConfigResultBean.getCoupons();
            commonAdapter.setDatas(memberBeans);
            commonAdapter.notifyDataSetChanged();
        }

        // The preview is cleared and, when a count is present, refilled with that many identical
        // beans: count "3" with amount "5" gives three cells each showing "5". The count has to
        // parse as an int.
        memberBeans1.clear();
        if (!TextUtils.isEmpty(memberConfigResultBean.getCouponCountPerXday())) {
            countTv.setText("开通后单月可获得" + memberConfigResultBean.getCouponCountPerXday() + "张外卖无门槛优惠券");
            String couponAmountPerXday = memberConfigResultBean.getCouponAmountPerXday();
            int count = Integer.parseInt(memberConfigResultBean.getCouponCountPerXday());//优惠券个数，也就是循环次数
            for (int i = 0; i < count; i++) {
                MemberBean memberBean = new MemberBean();
                memberBean.setValue(couponAmountPerXday);//优惠券的面值
                memberBeans1.add(memberBean);
            }
            commonAdapter1.setDatas(memberBeans1);
            commonAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Adapter and data for the coupon preview grid, filled from the per-period coupon count and
     * amount.
     */
    private CommonAdapter<MemberBean> commonAdapter1 = null;
    private List<MemberBean> memberBeans1 = new ArrayList<>();

    /**
     * Draws the plan rows for a non-member into memberTypeLl, replacing any previous rows. Counts
     * 1, 2, 3, 6, 12 and 24 get fixed labels, and any other count gets a count-plus-months label.
     * The checked row is drawn in red and copies its type and price into monthLength, totalAmount
     * and the button text. Tapping a row passes its index to notifyList.
     */
    private void addView() {
        memberTypeLl.removeAllViews();
        if (openBeans.size() > 0) {
            for (int i = 0; i < openBeans.size(); i++) {
                final int finalI = i;
                final MemberBean bean = openBeans.get(i);
                View view = mInflater.inflate(R.layout.add_cash_item, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
                TextView cashName = (TextView) view.findViewById(R.id.cash_type);//月卡
                TextView cashValue = (TextView) view.findViewById(R.id.cash_value);//数字
                TextView rmbTv = (TextView) view.findViewById(R.id.rmb_tv);//¥
                cashValue.setText(bean.getValue());
                if (TextUtils.equals("1", bean.getType())) {
                    cashName.setText("月卡");
                } else if (TextUtils.equals("2", bean.getType())) {
                    cashName.setText("双月卡");
                } else if (TextUtils.equals("3", bean.getType())) {
                    cashName.setText("季卡");
                } else if (TextUtils.equals("6", bean.getType())) {
                    cashName.setText("半年卡");
                } else if (TextUtils.equals("12", bean.getType())) {
                    cashName.setText("年卡");
                } else if (TextUtils.equals("24", bean.getType())) {
                    cashName.setText("双年卡");
                } else {
                    cashName.setText(bean.getType() + "个月卡");
                }
                // This runs on every iteration, but only the first pass can find nothing checked,
                // because that same pass then checks index 0.
                boolean isHaveCheck = false;//原来是否有选中
                for (int j = 0; j < openBeans.size(); j++) {
                    if (openBeans.get(j).isCheck()) {
                        isHaveCheck = true;
                        break;
                    }
                }
                if (!isHaveCheck) {
                    //都没有被选中时，默认选中第一个
                    openBeans.get(0).setCheck(true);
                    monthLength = openBeans.get(0).getType();
                    totalAmount = openBeans.get(0).getValue();
                    openBtn.setText("¥" + totalAmount + "  立即开通");
                }
                // Since the checked row writes these values last, they end up holding the checked
                // plan's data. For example, after tapping the "3:80" row they are "3" and "80",
                // and the button shows that price with the open-now wording.
                if (bean.isCheck()) {
                    monthLength = bean.getType();
                    totalAmount = bean.getValue();
                    rmbTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
                    cashValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
                    layout.setBackgroundResource(R.drawable.huiyuan_bg);
                    cashName.setBackgroundResource(R.drawable.shape_round20_f43031_bg);
                    openBtn.setText("¥" + totalAmount + "  立即开通");
                } else {
                    rmbTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f2a5a7));
                    cashValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_f2a5a7));
                    layout.setBackgroundResource(R.drawable.choose_bg);
                    cashName.setBackgroundResource(R.drawable.shape_round20_f1dac2_bg);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyList(finalI);
                    }
                });

                memberTypeLl.addView(view);
            }
        }
    }

    /**
     * Same drawing as addView but for a member: rows go into memberTypeLl1, and the button text
     * ends with the renew wording instead.
     */
    private void addView1() {
        memberTypeLl1.removeAllViews();
        if (openBeans.size() > 0) {
            for (int i = 0; i < openBeans.size(); i++) {
                final int finalI = i;
                final MemberBean bean = openBeans.get(i);
                View view = mInflater.inflate(R.layout.add_cash_item, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
                TextView cashName = (TextView) view.findViewById(R.id.cash_type);//月卡
                TextView cashValue = (TextView) view.findViewById(R.id.cash_value);//数字
                TextView rmbTv = (TextView) view.findViewById(R.id.rmb_tv);//¥
                cashValue.setText(bean.getValue());
                if (TextUtils.equals("1", bean.getType())) {
                    cashName.setText("月卡");
                } else if (TextUtils.equals("2", bean.getType())) {
                    cashName.setText("双月卡");
                } else if (TextUtils.equals("3", bean.getType())) {
                    cashName.setText("季卡");
                } else if (TextUtils.equals("6", bean.getType())) {
                    cashName.setText("半年卡");
                } else if (TextUtils.equals("12", bean.getType())) {
                    cashName.setText("年卡");
                } else if (TextUtils.equals("24", bean.getType())) {
                    cashName.setText("双年卡");
                } else {
                    cashName.setText(bean.getType() + "个月卡");
                }
                boolean isHaveCheck = false;//原来是否有选中
                for (int j = 0; j < openBeans.size(); j++) {
                    if (openBeans.get(j).isCheck()) {
                        isHaveCheck = true;
                        break;
                    }
                }
                if (!isHaveCheck) {
                    //都没有被选中时，默认选中第一个
                    openBeans.get(0).setCheck(true);
                    monthLength = openBeans.get(0).getType();
                    totalAmount = openBeans.get(0).getValue();
                    openBtn.setText("¥" + totalAmount + "  立即续费");
                }
                if (bean.isCheck()) {
                    monthLength = bean.getType();
                    totalAmount = bean.getValue();
                    rmbTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
                    cashValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
                    layout.setBackgroundResource(R.drawable.huiyuan_bg);
                    cashName.setBackgroundResource(R.drawable.shape_round20_f43031_bg);
                    openBtn.setText("¥" + totalAmount + "  立即续费");
                } else {
                    rmbTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f2a5a7));
                    cashValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_f2a5a7));
                    layout.setBackgroundResource(R.drawable.choose_bg);
                    cashName.setBackgroundResource(R.drawable.shape_round20_f1dac2_bg);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyList(finalI);
                    }
                });

                memberTypeLl1.addView(view);
            }
        }
    }

    /**
     * Makes pos the only checked plan, then redraws the whole container for the current membership
     * state, which also updates monthLength, totalAmount and the button.
     */
    private void notifyList(int pos) {
        //刷新选中状态
        for (int i = 0; i < openBeans.size(); i++) {
            if (i == pos) {
                openBeans.get(i).setCheck(true);
            } else {
                openBeans.get(i).setCheck(false);
            }
        }
        if (TextUtils.equals("1", isMember)) {
            addView1();
        } else {
            addView();
        }
    }

    /**
     * Handles the three views registered with this activity as listener in initView; other ids are
     * ignored.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.open_btn:
                //提交订单，创建会员订单
                commitMemberOrder();
                break;
            case R.id.share_iv:
                doShare();
                break;
        }
    }

    /**
     * Opens the share popup from the base class; the listener's switch returns without action for
     * every id.
     */
    private void doShare() {
        showShareXiaochegnxuWithBBS((Activity) mContext, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    default:
                        return;
                }
            }
        });
    }

    /**
     * 创建会员订单
     */
    private void commitMemberOrder() {
        // Sends the user key with the selected plan's months and price. These are the values last
        // written by addView or addView1, so they are still null if no plan row has been drawn
        // yet.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userKey", ContactUtils.USERKEY);
        params.put("monthLength", monthLength);
        params.put("totalAmount", totalAmount);
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", "order", "newSuperMemberOrder", params, new OkHttpListener() {

            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // On a non-null result, the order identifiers are stored and passed together with
                // the plan values to MemberPayAct; a null result does nothing.
                CommitMemberResultBean commitMemberResultBean = JSON.parseObject(rv, CommitMemberResultBean.class);
                if (commitMemberResultBean.getResult() != null) {
                    orderCode = commitMemberResultBean.getResult().getOrderCode();
                    orderId = commitMemberResultBean.getResult().getOrderId();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    bundle.putString("orderId", orderId);
                    bundle.putString("monthLength", monthLength);
                    bundle.putString("totalAmount", totalAmount);
                    startActivity(MemberPayAct.class, bundle);
                }
            }

            // A server failure shows its description, while a connection failure is not reported
            // to the user by this request.
            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
