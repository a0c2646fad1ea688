/*
 * Shows a back button, a fixed title and the recycle order id from the "orderId" extra on the
 * shared simple layout.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class DoorRecycleMainAct extends BaseActivity {
    private String orderId;// 回收订单id

    /**
     * A missing "orderId" key leaves orderId null, and the content text then shows nothing.
     */
    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_simple;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText("上门回收");
        ((TextView) view.findViewById(R.id.content_tv)).setText(orderId);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Only back_iv is registered as a click source in initView, so that is the only case this
     * switch handles; it closes the screen.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
