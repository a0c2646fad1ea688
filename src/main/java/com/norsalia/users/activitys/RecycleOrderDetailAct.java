/*
 * Shows a recycling pickup order fetched by orderId and offers one action button whose role
 * depends on the order status. doBusiness calls getOrderDetail, whose result setOrderDetail writes
 * into the views and into orderStatus. widgetClick reads orderStatus to decide between confirming
 * a cancellation and opening the booking screen again. A confirmed cancellation calls
 * cancelPreview, which fetches the details again so the status and the button reflect the change.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RecycleOrderDetailResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:回收订单详情
 */

public class RecycleOrderDetailAct extends BaseActivity {



    @BindView(R.id.btn)
    TextView btn;

    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.door_time_tv)
    TextView doorTimeTv;
    @BindView(R.id.door_address_tv)
    TextView doorAddressTv;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.commit_time_tv)
    TextView commitTimeTv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.goods_img)
    RoundedImageView goodsImg;
    @BindView(R.id.free_tv)
    TextView freeTv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    private String orderId;
    /**
     * Last status string received from the server; it is null until the first detail response, so
     * the action button does nothing before then.
     */
    private String orderStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's inflated views.
        ButterKnife.bind(this);
    }

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.recycle_order_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.order_detail_str);
        backIv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderDetail();
    }

    /**
     * Loading is shown in start() and hidden in end(); failures toast the server message or a
     * network error.
     */
    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "order", "appQueryRecyclingOrderDetail", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                RecycleOrderDetailResultBean recycleResultBean = JSON.parseObject(rv, RecycleOrderDetailResultBean.class);
                // No result code is checked here: any response whose result is non-null is shown.
                if (recycleResultBean.getResult() != null) {
                    setOrderDetail(recycleResultBean);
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
     * 取消预约
     */
    private void cancelPreview() {
        // Sends type "1" with the orderId; the success body is not inspected, and the order is
        // simply fetched again so the screen shows the status the server now reports.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "order", "delRecyclingOrder", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                getOrderDetail();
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

    private void setOrderDetail(RecycleOrderDetailResultBean recycleResultBean) {
        // Type name and weight are joined with two spaces on one line.
        goodNameTv.setText(recycleResultBean.getResult().getTypeName() + "  " + recycleResultBean.getResult().getWeight());
        doorTimeTv.setText(recycleResultBean.getResult().getSelectTime());
        doorAddressTv.setText(recycleResultBean.getResult().getSendAddress());
        orderCodeTv.setText(recycleResultBean.getResult().getOrderCode());
        commitTimeTv.setText(recycleResultBean.getResult().getAddTime());
        String orderStatusStr = "";
        // Status "1" is awaiting pickup and offers cancel, "3" is finished and hides the button,
        // and "4" is cancelled and offers rebooking, tagged as a platform cancellation when
        // cancelOperator is "2". An unlisted status leaves the label empty and the button as it
        // was.
        switch (recycleResultBean.getResult().getStatus()) {
            case "1":
                orderStatusStr = "待上门";
                btn.setVisibility(View.VISIBLE);
                btn.setText("取消预约");
                break;
            case "2":
                orderStatusStr = "上门中";
                btn.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                break;
            case "3":
                orderStatusStr = "已完成";
                btn.setVisibility(View.GONE);
                break;
            case "4":
                if (TextUtils.equals("2", recycleResultBean.getResult().getCancleOperator())) {
                    orderStatusStr = "已取消 (平台取消)";
                } else {
                    orderStatusStr = "已取消";
                }
                btn.setVisibility(View.VISIBLE);
                btn.setText("重新预约");
                break;
        }
        // Saved so that widgetClick can choose the button action without another request.
        orderStatus = recycleResultBean.getResult().getStatus();
        orderStatusTv.setText(orderStatusStr);
        // isFree "1" shows the free badge; INVISIBLE keeps its space in the layout when hidden.
        if (TextUtils.equals("1", recycleResultBean.getResult().getIsFree())) {
            freeTv.setVisibility(View.VISIBLE);
        } else {
            freeTv.setVisibility(View.INVISIBLE);
        }
        // Sender name and phone are joined with three spaces.
        sendTv.setText(recycleResultBean.getResult().getSendName() + "   " + recycleResultBean.getResult().getSendPhone());
    }


    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn:
                // Status "1" asks for confirmation and cancels only on the confirm button; status
                // "4" opens DoorRecycleMainAct with the same orderId; any other status makes the
                // click a no-op.
                if (TextUtils.equals("1", orderStatus)) {
                    showNoticeDialog("取消后预约上门将失效，是否确定？", true, true, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }
                        @Override
                        public void sureBtn() {
                            cancelPreview();
                        }
                    });
                } else if (TextUtils.equals("4", orderStatus)) {
                    bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    startActivity(DoorRecycleMainAct.class, bundle);
                }

                break;
            default:
                break;
        }
    }
}
