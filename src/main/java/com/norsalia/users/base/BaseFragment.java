/*
 * Base fragment that fixes the setup order in onCreateView: inflate the layout from getLayoutId,
 * bind annotated views with ButterKnife, hand the arguments to initParms, then call initView and
 * initData. The other helpers forward loading indicators, toasts, notice dialogs and activity
 * starts to the host activity, and do nothing while the fragment has no host.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norsalia.users.ui.NoticeDialog;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields point to the same activity, taken at attach time.
        mActivity = getActivity();
        mContext = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initParms and initView so the annotated view fields can already be
        // used inside them.
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // Missing arguments become an empty Bundle, so subclasses need no null check.
        initParms(arguments != null ? arguments : new Bundle());
        initView(view, savedInstanceState);
        // initData runs last, after the views have been set up.
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    public abstract void initParms(Bundle parms);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void widgetClick(View v);

    /**
     * 宿主Activity，未依附时为null
     */
    private TempActivity host() {
        // The host must be a TempActivity; an activity of another type makes this cast throw
        // ClassCastException.
        return (TempActivity) getActivity();
    }

    public void showLoading() {
        // Each helper checks for a host first, so calling it while detached is a no-op instead of
        // a crash.
        if (host() != null) {
            host().showLoading();
        }
    }

    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    public void toast(String str) {
        if (host() != null) {
            host().toast(str);
        }
    }

    public void toast(int resId) {
        if (host() != null) {
            host().toast(resId);
        }
    }

    public void showNoticeDialog(String title, String content, boolean isLeftVisible, boolean isRightVisible, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (host() != null) {
            host().showNoticeDialog(title, content, isLeftVisible, isRightVisible, dialogBtnClickListener);
        }
    }

    public void showNoticeDialog(String content, boolean isLeftVisible, boolean isRightVisible, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (host() != null) {
            host().showNoticeDialog(content, isLeftVisible, isRightVisible, dialogBtnClickListener);
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        if (host() != null) {
            host().startActivity(clz, bundle);
        }
    }
}
