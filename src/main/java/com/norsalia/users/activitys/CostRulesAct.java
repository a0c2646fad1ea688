/*
 * Shows billing rules as a two-level list: each outer row holds a title and a nested list of
 * content and price-description pairs. The BaseActivity hooks split the work: initParms reads
 * flag, initView sets up the title and the outer list, and doBusiness attaches the adapter and
 * then requests the rules. The request's type parameter comes from flag. A successful response is
 * parsed with fastjson and becomes the adapter's data. onCreate binds the annotated views with
 * ButterKnife after the base onCreate.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.PriceRuleResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//费用相关
public class CostRulesAct extends BaseActivity {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_recycleView)
    RecyclerView titleRecycleView;


    /**
     * Starts empty and is handed to the adapter, so the list can render with no rows before the
     * response arrives; success later replaces this reference, which is why the new list is also
     * pushed into the adapter with setDatas.
     */
    private List<PriceRuleResultBean.ResultBean.ListBean> parentList = new ArrayList<>();

    private CommonAdapter<PriceRuleResultBean.ResultBean.ListBean> commonAdapter;

    @Override
    public void initParms(Bundle parms) {

        // Falls back to 1 when the bundle has no flag key; the value is sent to the server as the
        // type parameter.
        flag = parms.getInt("flag", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.act_cost_rule;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText("计费规则");
        titleRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with a divider one dp tall, converted to pixels, in the f2f2f2 color.
        titleRecycleView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        commonAdapter = new CommonAdapter<PriceRuleResultBean.ResultBean.ListBean>(mContext, R.layout.item_parent_title, parentList) {
            @Override
            public void convert(ViewHolder holder, PriceRuleResultBean.ResultBean.ListBean listBean) {
                        TextView titleTv = holder.getView(R.id.title_tv);
                        RecyclerView childRv = holder.getView(R.id.child_Rv);
                        // Runs on every bind, so a recycled row gets a fresh layout manager for
                        // its nested list.
                        childRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        titleTv.setText(listBean.getTitle());
                        List<PriceRuleResultBean.ResultBean.ListBean.DetailListBean> childList = listBean.getDetailList();
                        // A parent with a null or empty detail list hides both its title and its
                        // nested list. The else branch makes them visible again, because a
                        // recycled holder may still carry GONE from an earlier bind.
                        if (childList == null || childList.size() == 0) {
                            titleTv.setVisibility(View.GONE);
                            childRv.setVisibility(View.GONE);
                        } else {
                            titleTv.setVisibility(View.VISIBLE);
                            childRv.setVisibility(View.VISIBLE);
                        }
                        // A new child adapter is built on each bind from that parent's detail
                        // list; it is still attached when the list is null or empty and hidden.
                        CommonAdapter<PriceRuleResultBean.ResultBean.ListBean.DetailListBean> childAdapter =
                                new CommonAdapter<PriceRuleResultBean.ResultBean.ListBean.DetailListBean>(getApplicationContext(), R.layout.item_price_info, childList) {
                                    @Override
                                    public void convert(ViewHolder holder, PriceRuleResultBean.ResultBean.ListBean.DetailListBean detailListBean) {
                                        TextView distanceTv = holder.getView(R.id.tv_distance);
                                        TextView priceTv = holder.getView(R.id.tv_price);
                                        // The detail's content goes into the distance view and its
                                        // price description into the price view.
                                        distanceTv.setText(detailListBean.getContent());
                                        priceTv.setText(detailListBean.getPriceDesc());
                                    }
                                };
                        childRv.setAdapter(childAdapter);
                    }

        };

            // The adapter is attached before the request so the response only has to swap data and
            // notify.
            titleRecycleView.setAdapter(commonAdapter);

            getPriceRuleInfo();

        }

        /**
         * 计费规则
         */
        private void getPriceRuleInfo() {
                HashMap<String, String> params = new HashMap<>();
                // custId is sent as the fixed value 1, and type is flag as a string, for example 1
                // when no flag was passed.
                params.put("custId", "1");
                params.put("type", String.valueOf(flag));
                OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "useraccount", "queryRCostRules", params, new OkHttpListener() {
                    @Override
                    public void start() {
                        // The loading indicator is shown in start and hidden again in end.
                        showLoading();
                    }

                    @Override
                    public void logout() {
                    }

                    @Override
                    public void success(String rv) {
                        PriceRuleResultBean priceRuleResultBean = JSON.parseObject(rv, PriceRuleResultBean.class);
                        if (priceRuleResultBean != null && priceRuleResultBean.getResult() != null) {
                            // If the result has no list, parentList becomes null and the adapter
                            // is not updated, so it keeps the rows it already had.
                            parentList = priceRuleResultBean.getResult().getList();
                            if (parentList != null) {
                                commonAdapter.setDatas(parentList);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void fail(String resultCode, String resultDesc) {
                        // A server-side failure shows the server's description; a connection
                        // failure instead shows the bad_network string.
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
            public void widgetClick(View v) {
                // back_iv is the only id handled, and it closes the screen; clicks from any other
                // view do nothing.
                switch (v.getId()) {
                    case R.id.back_iv:
                        finish();
                        break;
                }
            }


            /**
             * Starts at 1 and is replaced in initParms, which reads the bundle with the same
             * default.
             */
            private int flag = 1;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Binds the BindView fields to this activity's views.
                ButterKnife.bind(this);
            }
        }
