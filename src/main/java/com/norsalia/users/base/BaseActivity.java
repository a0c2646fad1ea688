/*
 * Base activity that hands the launching intent's extras to initParms before TempActivity's
 * onCreate runs, and offers a share sheet helper that passes the caller's listener on to
 * Tools.showActionSheet.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.SharePopupWindow;

public abstract class BaseActivity extends TempActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 先读取参数，TempActivity.onCreate 随后调用 initView/doBusiness
        Bundle extras = getIntent().getExtras();
        // Missing extras become an empty Bundle, so subclasses can read from parms without a null
        // check.
        initParms(extras != null ? extras : new Bundle());
        // Must stay after initParms, since the parent onCreate is what runs initView and
        // doBusiness, which may use the parsed values.
        super.onCreate(savedInstanceState);
    }

    /**
     * 分享(不含QQ，含社区)
     */
    public void showShareXiaochegnxuWithBBS(Activity activity, SharePopupWindow.OnShareClickListener onShareClickListener) {
        Tools.showActionSheet(activity, false, true, onShareClickListener);
    }
}
