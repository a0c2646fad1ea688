/*
 * Shows a fixed login title and prompt on the shared simple layout, with a back button that closes
 * it.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class LoginByCodeAct extends BaseActivity {

    /**
     * Takes no extras; the screen's text is fixed in initView.
     */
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
        ((TextView) view.findViewById(R.id.title_tv)).setText("登录");
        ((TextView) view.findViewById(R.id.content_tv)).setText("请登录");
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * back_iv is the only view wired to this handler, and it finishes the activity.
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
