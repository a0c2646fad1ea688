/*
 * Shows recycling pickup orders of one status in a paged, pull-to-refresh list, and lets the user
 * open, cancel, rebook or delete them. Every fetch goes through getOrderList, which posts the
 * status and current page to the read endpoint, appends the reply to datas and advances pageIndex;
 * a refresh resets both first. Reloads start when the page becomes visible, on pull-to-refresh or
 * load-more, from refresh(), and after a successful cancel. Cancel and delete post the same write
 * command and differ only in the type parameter. Unbinding nulls the bound views, so network
 * callbacks check refreshView before touching the UI.
 */
package com.norsalia.users.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.DoorRecycleMainAct;
import com.norsalia.users.activitys.RecycleOrderDetailAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.RecycleOrderBean;
import com.norsalia.users.beans.RecycleResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CenterAlignImageSpan;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleOrdersFragment extends BaseFragment {

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    /**
     * Bundle key under which instance stores the order type and onCreate reads it back.
     */
    private static final String TAG = "ORDERTYPE";

    /**
     * Status filter sent as the "status" parameter of every list request.
     */
    private int orderType = 0;

    /**
     * Next page to request. It starts at 1, is reset by a refresh and only advances when a reply
     * reports a count above zero.
     */
    private int pageIndex = 1;
    /**
     * Rows on screen; the adapter is built over this same list, a refresh clears it and each
     * successful fetch appends to it.
     */
    private List<RecycleOrderBean> datas = new ArrayList<>();
    private CommonAdapter<RecycleOrderBean> commonAdapter;
    /**
     * Time of the last visibility-triggered reload, used by onSupportVisible to throttle reloads.
     */
    private long lastLoadTime = 0;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Factory that puts the order type into the arguments so onCreate can read it.
     */
    public static RecycleOrdersFragment instance(int orderType) {
        RecycleOrdersFragment fragment = new RecycleOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG, orderType);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must be created through instance; otherwise
        // getArguments returns null.
        orderType = getArguments().getInt(TAG);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youxuan_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Lets the error layout switch between the list and its empty state.
        errorLayout.bindView(rv);
        errorLayout.setEmptyTextView("还没有订单呢，赶紧去逛吧~");
        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Separates rows with an 8dp gap in the light grey colour.
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 8)));
        commonAdapter = new CommonAdapter<RecycleOrderBean>(mContext, R.layout.recycle_order_list, datas) {
            @Override
            public void convert(ViewHolder holder, RecycleOrderBean recycleOrderBean) {

                TextView btn = holder.getView(R.id.btn_tv);
                TextView titleTv = holder.getView(R.id.recycle_type);

                LinearLayout itemLl = holder.getView(R.id.item_ll);

                String orderStatusStr = "";
                // Maps the status code to a label and the action button. A status outside 1 to 4
                // leaves the label empty and does not touch the button.
                switch (recycleOrderBean.getStatus()) {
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
                    // Cancelled orders offer rebooking, with the button restyled in the blue
                    // outline and text colour.
                    case "4":
                        orderStatusStr = "已取消";
                        btn.setVisibility(View.VISIBLE);
                        btn.setText("重新预约");
                        btn.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                        btn.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));

                        break;
                }

                holder.setText(R.id.tv_state, orderStatusStr);

                String isFree = "";

                // Only "1" shows the free-gift label; every other value shows nothing.
                switch (recycleOrderBean.getIsFree()) {
                    case "1":
                        isFree = "免费赠送";
                        break;
                    case "2":
                        isFree = "";
                        break;
                }

                holder.setText(R.id.free_tv, isFree);

                TextView goodName = holder.getView(R.id.good_name_tv);

                // For example, typeName "Paper" and weight "5kg" give "  Paper  5kg"; the extra
                // leading space added below is the character the icon replaces.
                String showText = "  " + recycleOrderBean.getTypeName() + "  " + recycleOrderBean.getWeight();

                SpannableString sp = new SpannableString(" " + showText);

                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_huishou_red);

                // A drawable's bounds start empty, so without this the image span would draw
                // nothing.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);

                sp.setSpan(imageSpan, 0, 1, ImageSpan.ALIGN_BASELINE);
                //用图标替换字符串的第0位到第1位的字符

                goodName.setText(sp);


                goodName.setCompoundDrawablePadding(4);


                // Only completed (3) or cancelled (4) orders offer deletion. Returning true
                // consumes the long press for every status, so releasing it does not also open the
                // details.
                itemLl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //3已完成 4已取消

                        if (TextUtils.equals("3", recycleOrderBean.getStatus()) ||
                                TextUtils.equals("4", recycleOrderBean.getStatus())) {
                            showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {
                                }

                                @Override
                                public void sureBtn() {

                                    // The position is read when the user confirms, so it matches
                                    // the row's current place in the adapter rather than where it
                                    // was when bound.
                                    deleteOrder(recycleOrderBean.getOrderId(), holder.getAdapterPosition());

                                }
                            });
                        }

                        return true;
                    }
                });

                // Tapping the row opens the order details for this orderId.
                itemLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle b = new Bundle();
                        b.putString("orderId", recycleOrderBean.getOrderId());
                        startActivity(RecycleOrderDetailAct.class, b);
                    }
                });

                // Tapping the title opens the booking screen with this orderId, the same screen
                // the rebook button opens.
                titleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle b = new Bundle();
                        b.putString("orderId", recycleOrderBean.getOrderId());
                        startActivity(DoorRecycleMainAct.class, b);
                    }
                });

                // Captures this row's status for the button listener created below.
                String finalOrderStatusStr = recycleOrderBean.getStatus();
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Status 1 asks before cancelling the booking; status 4 rebooks. Any other
                        // status does nothing on tap.
                        if (TextUtils.equals("1", finalOrderStatusStr)) {

                            showTipDialog(recycleOrderBean.getOrderId(), holder.getAdapterPosition());


                        } else if (TextUtils.equals("4", finalOrderStatusStr)) {

                            Bundle b = new Bundle();
                            b.putString("orderId", recycleOrderBean.getOrderId());
                            startActivity(DoorRecycleMainAct.class, b);

                        }

                    }
                });

            }
        };
        rv.setAdapter(commonAdapter);

        // Load-more fetches the next page and keeps the current rows; refresh restarts from page
        // 1. Neither shows the loading dialog.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrderList(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                getOrderList(true, false);
            }
        });

    }

    /**
     * Deletes with type "2". On success only the row at pos is removed locally, with no refetch
     * and no change to pageIndex.
     */
    private void deleteOrder(String orderId, int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop.example/api/write/cmd/", "order", "delRecyclingOrder", params, new OkHttpListener() {
            @Override
            public void start() {

                // The loading dialog stays up for the whole request, and end hides it.
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                commonAdapter.remove(pos);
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
     * Only the confirm button goes on to cancel; dismissing does nothing.
     */
    private void showTipDialog(String orderId, int pos) {
        showNoticeDialog("取消后预约上门将失效，是否确定？", true, true, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
            }

            @Override
            public void sureBtn() {
                cancelPreview(orderId, pos);
            }
        });
    }

    /**
     * Cancels the booking with type "1" on the same command used for deletion.
     */
    private void cancelPreview(String orderId, int pos) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop.example/api/write/cmd/", "order", "delRecyclingOrder", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Reloads from page 1 instead of editing the row, so the list shows what the
                // server now holds for this status.
                getOrderList(true, false);
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                // Shows a fixed network-error string here, while getOrderList shows the message it
                // receives.
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });


    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view built by the base class.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is why the list callbacks check
        // refreshView.
        unbinder.unbind();
    }


    private void getOrderList(boolean isRefresh, boolean isShowLoading) {

        // A refresh restarts at page 1 and drops the loaded rows (the list shows none until the
        // reply), and reopens load-more in case an earlier page had closed it.
        if (isRefresh) {
            pageIndex = 1;
            datas.clear();
            if (refreshView != null) {
                refreshView.setLoadmoreFinished(false);
                commonAdapter.notifyDataSetChanged();
            }
        }

        Map<String, String> params = new HashMap<>();
        // The server filters by orderType and pages by pageIndex.
        params.put("status", String.valueOf(orderType));
        params.put("page", String.valueOf(pageIndex));

        OkHttpUtils.getInstance().doPost("https://read.shop.example/api/read/cmd/", "order", "appQueryRecyclingOrderList", params, new OkHttpListener() {
            @Override
            public void start() {
                // The loading dialog appears only for visibility reloads and refresh(); pull
                // gestures pass false and rely on the layout's own indicator.
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // If the view was destroyed while the request ran, the reply is ignored and datas
                // is left unchanged.
                if (refreshView == null) {
                    return;
                }

                RecycleResultBean recycleResultBean = JSON.parseObject(rv, RecycleResultBean.class);

                // A null result or a count of zero appends nothing and leaves pageIndex where it
                // is, so the next load-more asks for the same page again.
                if (recycleResultBean.getResult() != null && recycleResultBean.getResult().getCount() > 0) {

                    datas.addAll(recycleResultBean.getResult().getList());

                    // When count equals the page just fetched, load-more is closed with "no more
                    // data". For example, with count 3, fetching page 3 closes it and pageIndex
                    // becomes 4, while pages 1 and 2 keep it open.
                    if (recycleResultBean.getResult().getCount() == pageIndex) {
                        refreshView.finishLoadmore(0, true, true);

                    }

                    pageIndex++;
                }

                // Hands the adapter the same list object again and redraws all rows.
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();

                // Shows the empty message when nothing has been loaded, including when a refresh
                // cleared the rows and the reply added none.
                if (datas.size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }


            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {

                // Hides the dialog and stops both indicators, whichever gesture or caller started
                // the request.
                hideLoading();

                if (refreshView != null) {
                    refreshView.finishLoadmore();
                    refreshView.finishRefresh();
                }


            }
        });
    }

    @Override
    public void onSupportVisible() {

        super.onSupportVisible();
        // Each time the page becomes visible the list is reloaded with the loading dialog.
        long now = System.currentTimeMillis();

        // reload at most once per second when the page becomes visible
        if (now - lastLoadTime > 1000) {
            lastLoadTime = now;
            getOrderList(true, true);
        }


    }

    /**
     * Lets other code force a full reload from page 1 with the loading dialog, bypassing the
     * one-second throttle.
     */
    public void refresh() {
        getOrderList(true, true);
    }
}
