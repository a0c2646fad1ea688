/*
 * Shows a plain screen whose title is set to the home text, marks startup as completed in a static
 * flag on ContactUtils, and sends both the back icon click and the system back key to the base
 * class's exit().
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;

public class WaimaiMainTabAct extends BaseActivity {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_simple;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText("首页");
        // This is a static flag, so once this screen's view is initialized it stays true for the
        // rest of the process.
        ContactUtils.isStartCompleted = true;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                exit();
                break;
        }
    }

    /** 首页按两次返回才退出 */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back does only what exit() does.
        exit();
    }
}
