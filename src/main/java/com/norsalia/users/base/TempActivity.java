/*
 * Abstract base activity that the app's screens extend. onCreate registers the activity with
 * CommonApplication, inflates the layout from getLayout(), binds views with ButterKnife, fixes the
 * orientation and then calls initView followed by doBusiness. It offers helpers for status bar
 * styling, starting activities, managing the application's activity list, toasts, a lazily built
 * loading dialog and many NoticeDialog overloads, most of which share one dialog instance. On
 * every resume it waits 500 ms and reads the clipboard. When the text is new, it asks the server
 * whether to offer a search dialog; confirming that dialog runs a second request that opens a
 * goods detail or search screen.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.norsalia.users.R;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.TbGoodsDetailAct;
import com.norsalia.users.beans.IsTbkLinkResult;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.beans.TbwdToUrlResult;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.interfaces.PermissionListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.receivers.NetBroadcastReceiver;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.ChooseHeadDialog;
import com.norsalia.users.ui.LoadingUtils;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.PhoneNoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ShareTcPopupWindow;
import com.norsalia.users.ui.TaobaoLinkSearchDialog;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

import qiu.niorgai.StatusBarCompat;

/**
 * Subclasses supply the layout id and the initView, doBusiness and widgetClick hooks. Clicks reach
 * widgetClick through onClick, which filters them with Tools.fastClick().
 */
public abstract class TempActivity extends SupportActivity implements View.OnClickListener, NetBroadcastReceiver.NetEvent {
    /**
     * Read once in onCreate: true gives portrait, false gives landscape. A later setScreenRoate
     * call has no effect until the next onCreate, so a subclass must set it before calling
     * super.onCreate.
     */
    private boolean isAllowScreenRoate = true;
    public CommonApplication application;
    public Context mContext;
    public LayoutInflater mInflater;
    private Toast toast;
    /**
     * One NoticeDialog shared by most of the dialog helpers. It is built on first use and then
     * reused, so gravity, button visibility and button labels carry over from one call to the next
     * unless the current call sets them again.
     */
    private NoticeDialog nd;// 通用的dialog
    /**
     * Created lazily by showLoading and dismissed by hideLoading, which onDestroy also calls.
     */
    private Dialog loadingDialog;

    /**
     * Static, so the double-press window of exit is shared by all instances. It starts at 0, so
     * the first exit call always shows the toast.
     */
    private static long lastClickTime;
    /**
     * Holds the most recently created instance as the network-change listener; onDestroy clears it
     * only if it still points to the instance being destroyed.
     */
    public static NetBroadcastReceiver.NetEvent event;
    /**
     * Carries the delayed clipboard check posted in onResume; onPause removes all of its
     * callbacks.
     */
    private final Handler searchHandler = new Handler();
    /**
     * Root view inflated from getLayout(), also handed to initView.
     */
    private View mContextView;

    /**
     * Order matters here: the activity is added to the application's list first, and the view is
     * set as content before ButterKnife.bind so the bound views exist. Orientation is applied
     * before initView and doBusiness run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        // Each new instance replaces the static listener, so the last created activity receives
        // network events.
        event = this;
        if (application == null) {
            application = (CommonApplication) this.getApplication();
        }
        application.addOneActivity(this);
        // Inflated with a null parent, so the layout_ attributes on the XML root element are not
        // applied.
        mContextView = LayoutInflater.from(this).inflate(getLayout(), null);
        setContentView(mContextView);

        ButterKnife.bind(this);

        // Uses the flag as it stands at this moment; the default true yields portrait.
        if (!isAllowScreenRoate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initView(mContextView);
        doBusiness(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 状态栏黑色字体(首页重写，其他页面调用此方法，修改状态栏样式)
     */
    public void setSheetStatusBar() {
        // Runs only on API 23 and up, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; on older
        // devices the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar color. The
            // following setSystemUiVisibility call replaces every existing UI visibility flag with
            // only the light-status-bar flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //  设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏黑色字体带顶部颜色(首页重写，其他页面调用此方法，修改状态栏样式)
     */
    public void setSheetStatusBar(@ColorRes int color) {
        // Same as the no-argument version, except that the caller supplies the color resource
        // instead of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, color));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //  设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置可折叠的Toolbar黑色字体状态栏
     *
     * @param appBarLayout            AppBarLayout
     * @param collapsingToolbarLayout CollapsingToolbarLayout
     * @param toolbar                 Toolbar
     */
    public void setCollapsingStatusBar(AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        // StatusBarCompat colors the status bar to follow the collapsing toolbar, using white with
        // dark icons. Like the methods above, it is skipped below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, appBarLayout,
                    collapsingToolbarLayout, toolbar, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //  设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 黑色状态栏
     */
    public void setDarkBar() {
        // Black bar with light text (statusBarDarkFont false), and fitsSystemWindows so content
        // starts below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_000000)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 白色状态栏
     */
    public void setWhiteBar() {
        // Mirror of setDarkBar: a white bar with dark text so the icons stay visible.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    public void setBarColor(@ColorRes int color) {
        // Leaves fitsSystemWindows unset and always uses light text; the two-argument form allows
        // dark text.
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * @param color
     * @param isFont 是否黑色字体
     */
    public void setBarColor(@ColorRes int color, boolean isFont) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(isFont)
                .init();
    }

    /**
     * @param color
     * @param isFont 是否黑色字体
     */
    public void setBarColor(@ColorRes int color, boolean isFont, boolean isToTop) {
        // isToTop goes to fitsSystemWindows: true keeps content below the status bar, false lets
        // it draw underneath.
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(isToTop)
                .statusBarDarkFont(isFont)
                .init();
    }


    /**
     * 透明状态栏
     */
    public void setTransBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }


    /**
     * 透明状态栏
     *
     * @param isFont 是否黑色字体
     */
    public void setTransBar(boolean isFont) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(isFont)
                .init();
    }


    /**
     * 设置屏幕方向
     *
     * @param isAllowScreenRoate true 竖屏(默认), false 横屏
     */
    public void setScreenRoate(boolean isAllowScreenRoate) {
        // Only stores the flag; see the field for when it takes effect.
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    /**
     * Layout resource that onCreate inflates and sets as the content view.
     */
    public abstract int getLayout();

    public abstract void initParms(Bundle parms);

    /**
     * Called after the layout is set and the views are bound, with the inflated root view.
     */
    public abstract void initView(View view);

    /**
     * Called right after initView, with this activity as the context.
     */
    public abstract void doBusiness(Context mContext);

    /**
     * Receives only the clicks that passed the Tools.fastClick() check in onClick.
     */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        // Clicks for which Tools.fastClick() returns false are dropped, so widgetClick never sees
        // them.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }

    /**
     * 界面跳转方法定义
     *
     * @param clz 目标Actity
     */
    public void startActivity(Class<?> clz) {
        // Delegates with a null bundle, so no extras are added.
        startActivity(clz, null);
    }

    public void startActivityFinishThis(Class<?> clz) {
        startActivity(clz, null);
        // finish() runs after the next screen is started, so this activity does not stay on the
        // back stack.
        finish();
    }

    public void startActivityFinishThis(Class<?> clz, Bundle bundle) {
        startActivity(clz, bundle);
        finish();
    }


    /**
     * 界面跳转方法定义
     *
     * @param clz    目标Actity
     * @param bundle 数据包
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle means the intent simply carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Activity界面跳转统一定义
     *
     * @param cls         目标Activity
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The result comes back through onActivityResult with the given requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 检查是否登录决定是否跳转界面
     *
     * @param className 目标类
     */
    public void startActivityIfLogined(Class<?> className, Bundle bundle) {
        // The user counts as logged out when USERKEY is empty or the string 0. In that case the
        // login screen starts with request code 6, and this method does not open the target class
        // or use the bundle afterwards.
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
            startActivityForResult(LoginByCodeAct.class, 6);
        } else {
            startActivity(className, bundle);
        }
    }

    /**
     * 删除fragment或结束当前activity
     */
    public void removeFragment() {
        // With two or more back stack entries, the top entry is popped; with one or none, the
        // activity finishes. Example: at count 2 a call pops to 1, and a later call at count 1
        // finishes the activity instead of popping.
        int count = this.getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        finish();
    }

    /**
     * 沉浸式透明状态栏
     */
    public void steepStatusBar() {
        // KitKat supports only the translucent flags, so both the status and navigation bars
        // become translucent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // From Lollipop on, the translucent status flag is cleared again and replaced by a fully
        // transparent status bar that the window draws. The translucent navigation flag set above
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let the layout extend under the status bar while keeping the insets
            // stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // Two calls within 2000 ms finish the activity. Example: a call at time T shows the toast
        // and stores T. A call at T+1500 finishes, while one at T+2500 shows the toast again and
        // restarts the window.
        if ((System.currentTimeMillis() - lastClickTime) > 2000) {
            // The message is the exit notice string followed by the app name.
            toast(getString(R.string.exit_notice_str) + this.getResources().getString(R.string.app_name));
            lastClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public void TLog(String data) {
        // Messages are written only when CommonApplication.isDebug is set, and they are tagged
        // with CommonApplication.APP_NAME.
        if (CommonApplication.isDebug) {
            Log.d(CommonApplication.APP_NAME, data);
        }
    }


    /**
     * 将activity加入到application中统一管理
     */
    public void addActivity() {
        // onCreate already calls addOneActivity for each instance; this method repeats that call.
        application.addOneActivity(this);
    }

    /**
     * 将activity从application中移除管理
     */
    public void removeActivity() {
        // onDestroy performs the same removal.
        application.removeOneActivity(this);
    }

    public void removeActivity(Class<?> className) {
        application.finishSingleActivityByClass(className);
    }

    /**
     * 关闭所有的activity
     */
    public void removeALLActivity() {
        application.removeALLActivity();
    }

    /**
     * 关闭所有activity
     */
    public void removeALLActivityWithoutMain() {
        application.removeALLActivityWithOutMain();
    }

    /**
     * 关闭所有的activity
     */
    public void removeALLActivityWithoutWeb() {
        application.removeALLActivityWithWebView();
    }

    /**
     * 判断某个activity是否存在
     *
     * @param cls 指定的activity
     * @return true  存在;false 不存在
     */
    public boolean isClassExist(Class cls) {
        return application.isClassExist(cls);
    }

    /**
     * 除了指定的Activity之外，全部关闭
     *
     * @param cls 指定的Activity
     */
    public void removeALLActivityWithOutSpecial(Class<?>... cls) {
        application.removeALLActivityWithOutSpecial(cls);
    }

    /**
     * 统一toast提示信息
     *
     * @param str 需要提示的字符串
     */
    public void toast(String str) {
        // Both toast overloads delegate to ToastUtils.getInstance(this).
        ToastUtils.getInstance(this).showMessage(str);
    }

    /**
     * 统一toast提示信息
     *
     * @param resId 字符串的资源ID
     */
    public void toast(int resId) {
        ToastUtils.getInstance(this).showMessage(resId);
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // The dialog is built on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(this);
        }
        // Nothing is shown while the activity is finishing, because showing a dialog on a window
        // that is going away can fail. A dialog that is already visible is not shown a second
        // time.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载动画
     */
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden. This lets the
        // request end callbacks and onDestroy call it without checks.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the loading dialog is dismissed, the countdown in Tools is
        // cancelled and this instance is removed from the application's list.
        super.onDestroy();
        hideLoading();
        Tools.cancelCountDown();
        application.removeOneActivity(this);
        // Cleared only while the static listener is still this instance; a newer activity's
        // registration is kept.
        if (event == this) {
            event = null;
        }
    }

    /**
     * 显示底部的弹出框
     *
     * @param title                   顶部文字
     * @param onSheetItemClickListener 点击事件
     */
    public void showActionSheet(String title,
                                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener, SheetItemBean... been) {
        Tools.showActionSheet(this, title, onSheetItemClickListener, been);
    }

    /**
     * 显示底部弹出框(样式二，分享)
     */
    public void showShareActionSheet(Activity activity, boolean isShowQQ, boolean isShowBbs,
                                     SharePopupWindow.OnShareClickListener onSheetItemClickListener) {
        // The activity argument is not passed on; Tools receives this instance.
        Tools.showActionSheet(this, isShowQQ, isShowBbs, onSheetItemClickListener);
    }


    /**
     * 显示底部的弹出框(样式二，分享,带QQ分享)
     *
     * @param activity
     * @param onSheetItemClickListener
     */
    public void showShareActionSheetWithQQ(Activity activity,
                                           SharePopupWindow.OnShareClickListener onSheetItemClickListener) {
        // Same as showShareActionSheet with both flags set to true.
        Tools.showActionSheet(this, true, true, onSheetItemClickListener);
    }

    /**
     * 显示底部的弹出框(样式二，分享)
     *
     * @param activity
     * @param onSheetItemClickListener
     */
    public void showShareActionSheetWithQQ(Activity activity, boolean isHb,
                                           SharePopupWindow.OnShareClickListener onSheetItemClickListener) {
        // isHb fills the second flag, which showShareActionSheet calls isShowBbs; the first flag
        // is always true.
        Tools.showActionSheet(this, true, isHb, onSheetItemClickListener);
    }

    /**
     * 显示底部弹出框(样式二，分享)
     */
    public void showTcShareActionSheetWithQQ(Activity activity, boolean isSHowHb,
                                             ShareTcPopupWindow.OnShareClickListener onSheetItemClickListener) {
        // The second flag is always false for this popup.
        Tools.showTcActionSheet(this, isSHowHb, false, onSheetItemClickListener);
    }

    /*******************
     * 提示框
     ******************************/
    public void showNoticeDialog(@StringRes int leftBtn, @ColorRes int leftColorBtn, @StringRes int rightBtn, @ColorRes int rightColorBtn, @NonNull String title,
                                 @ColorRes int titleColor, @NonNull String content, @ColorRes int contentColor, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // This overload and the next two do nothing while the activity is finishing.
        if (!isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(this, R.style.CommonDialogStyle);
            }
            // Labels, colors, title and content are all set on every call. Only gravity, which
            // this overload does not touch, carries over from earlier use of nd.
            nd.setBtnTv(leftBtn, leftColorBtn, rightBtn, rightColorBtn);
            nd.setTitleContent(title, titleColor, content, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    /*******************
     * 提示框
     ******************************/
    public void showNoticeDialog(@StringRes int leftBtn, @ColorRes int leftColorBtn, @StringRes int rightBtn, @ColorRes int rightColorBtn, @NonNull String title,
                                 @ColorRes int titleColor, @NonNull String content, @ColorRes int contentColor, int gravity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Differs from the previous overload only by setting gravity, which is passed after
        // contentColor.
        if (!isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(this, R.style.CommonDialogStyle);
            }
            nd.setGravity(gravity);
            nd.setBtnTv(leftBtn, leftColorBtn, rightBtn, rightColorBtn);
            nd.setTitleContent(title, titleColor, content, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    /**
     * 提示框
     */
    public void showNoticeDialog(@StringRes int leftBtn, @ColorRes int leftColorBtn, @StringRes int rightBtn, @ColorRes int rightColorBtn, int gravity,
                                 @NonNull String title, @ColorRes int titleColor, @NonNull String content, @ColorRes int contentColor,
                                 @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Same as the previous overload, but gravity is passed before the title.
        if (!isFinishing()) {
            if (nd == null) {
                nd = new NoticeDialog(this, R.style.CommonDialogStyle);
            }
            nd.setGravity(gravity);
            nd.setBtnTv(leftBtn, leftColorBtn, rightBtn, rightColorBtn);
            nd.setTitleContent(title, titleColor, content, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    public void showNoticeDialog(String content, boolean isLeftVisible, boolean isRightVisible, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // The title is set to empty with color 0 so only the content shows. The button labels keep
        // whatever nd already had.
        nd.setTitleContent("", 0, content, 0);
        nd.setBtnVisiable(isLeftVisible, isRightVisible);
        // A null listener leaves the shared dialog's previous listener in place.
        if (dialogBtnClickListener != null) {
            nd.setDialogBtnClick(dialogBtnClickListener);
        }
        nd.show();
    }

    public void showNoticeDialog(String title, String content, boolean isLeftVisible, boolean isRightVisible, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // Sets the title and content separately; the button labels and gravity stay from earlier
        // use.
        nd.setTitleStr(title, 0);
        nd.setContentStr(content);
        nd.setBtnVisiable(isLeftVisible, isRightVisible);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * 提示是否重新确认编辑商品
     *
     * @param content
     * @param dialogBtnClickListener
     */
    public void showEditNoticeDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // The cancel_edit and go_edit labels are applied only when this call creates nd. If
        // another overload built it first, that overload's labels remain.
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_edit, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.go_edit, R.color.color_34AEFF);
        }
        nd.setContentStr(content);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示是否确认选择地址外卖无效
     *
     * @param content
     * @param dialogBtnClickListener
     */
    public void showAddressOutNoticeDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Same rule as showEditNoticeDialog: the go_save and go_choose labels apply only when nd
        // is created here.
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.go_save, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.go_choose, R.color.color_34AEFF);
        }
        nd.setContentStr(content);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 选择头像
     *
     * @param onShareClickListener
     */
    public void showChooseHeadDialog(ChooseHeadDialog.OnShareClickListener onShareClickListener) {
        // A new ChooseHeadDialog is built on every call; nothing is cached.
        ChooseHeadDialog chooseHeadDialog = new ChooseHeadDialog(this);
        chooseHeadDialog.setOnShareClickListener(onShareClickListener);
        chooseHeadDialog.show();
    }

    /**
     * 提示限制商家配送对话框
     *
     * @param content
     * @param dialogBtnClickListener
     */
    public void showAddressOutNumDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Uses a local NoticeDialog instead of the shared field. Its labels are always not_deal
        // and go_manage_address, and no settings pass to or from the other overloads.
        NoticeDialog nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                .setCancelTxtColor(R.string.not_deal, R.color.color_34AEFF)
                .setSureTxtColor(R.string.go_manage_address, R.color.color_34AEFF);
        nd.setContentStr(content);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框
     */
    public void showNoticeDialog(String title, String content, int titleColor, int contentColor, boolean isLeftVisible, boolean isRightVisible, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // The labels are reset to empty and good on every call. setTitleContent below sets the
        // content together with the title and its colors.
        nd.setBtnTv(R.string.empty, R.color.color_34AEFF, R.string.good, R.color.color_34AEFF);
        nd.setContentStr(content);
        nd.setTitleContent(title, titleColor, content, contentColor);
        nd.setBtnVisiable(isLeftVisible, isRightVisible);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框
     */
    public void showNoticeDialog(String content, @StringRes int sure_id, @ColorRes int sure_color, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        nd.setContentStr(content);
        // Only the confirm button is visible. This stays on the shared dialog until a later call
        // changes the visibility.
        nd.setBtnVisiable(false, true);
        nd.setSureTxtColor(sure_id, sure_color);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框
     */
    public void showNoticeDialog(SpannableString content, @StringRes int sure_id, @ColorRes int sure_color, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // The SpannableString is passed as is, so its styling is kept.
        nd.setSpanContentStr(content);
        nd.setBtnVisiable(false, true);
        nd.setSureTxtColor(sure_id, sure_color);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showNoticeDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // Labels are reset to cancel_str and sure_str and gravity to center on every call,
        // overwriting what other overloads left. Button visibility is not reset.
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setGravity(Gravity.CENTER);
        nd.setTitleContent("", 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showNoticeDialog(@NonNull SpannableString content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        }
        // Unlike the String version, labels are set only when nd is created here, and gravity is
        // left unchanged.
        nd.setTitleContent("", 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showNoticeDialog(@NonNull String content, String sureStr, String cancelStr, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        }
        nd.setTitleContent("", 0, content, 0);
        // Both buttons are shown and their texts are replaced by the given strings, so the
        // constructor labels only serve until this point.
        nd.setBtnVisiable(true, true);
        nd.setSureTxt(sureStr);
        nd.setCancelTxt(cancelStr);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showCommitDialog(@NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.ok, R.color.color_34AEFF);
        }
        // Shows only the confirm button, labelled ok when nd is created here.
        nd.setBtnVisiable(false, true);
        nd.setTitleContent("", 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showNoticeDialog(@StringRes int title, @StringRes int content, @StringRes int sure_id, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle);
        }
        // All three texts come from string resources. Only the confirm button is shown, labelled
        // with sure_id in the fixed blue color.
        nd.setContentStr(content, 0);
        nd.setBtnVisiable(false, true);
        nd.setTitleStr(title, 0);
        nd.setSureTxtColor(sure_id, R.color.color_34AEFF);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * 提示框(需要修改提示语时，调用此方法)
     */
    public void showNoticeDialog(@NonNull String title, @NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // A fresh local dialog with cancel and sure labels, independent of the shared nd.
        NoticeDialog nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent(title, 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /*******************
     * 提示是否同意
     ******************************/
    public void showAgreeNoticeDialog(@NonNull String title, @NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // The agree_cancel label is applied only when nd is created here.
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.agree_cancel, R.color.color_34AEFF);
        }
        nd.setTitleContent(title, 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示是否同意协议
     *
     * @param content
     * @param dialogBtnClickListener
     */
    public void showXieyiDialog(@NonNull String title, @NonNull SpannableString content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.see_str, R.color.color_606060)
                    .setSureTxtColor(R.string.agree, R.color.color_34AEFF);
        }

        // Left-aligns the content. This gravity stays on the shared dialog for later overloads
        // that do not set their own.
        nd.setGravity(Gravity.LEFT);
        nd.setTitleContent(title, 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /*******************
     * 提示时间格式是否正确
     ******************************/
    public void showTimeNoticeDialog(@NonNull String title, @NonNull String content, NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (nd == null) {
            nd = new NoticeDialog(this, R.style.CommonDialogStyle)
                    .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                    .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        }
        nd.setTitleContent(title, 0, content, 0);
        // Only the confirm button is shown.
        nd.setBtnVisiable(false, true);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * 提示客订电联
     */
    public void showPhoneNoticeDialog(int sure_id, @NonNull String content, PhoneNoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Built fresh on each call with the action sheet style. setSureTxt then replaces the
        // sure_str label with sure_id.
        PhoneNoticeDialog nd = new PhoneNoticeDialog(this, R.style.ActionSheetDialogStyle)
                .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, content, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.setSureTxt(sure_id);
        nd.show();
    }

    /**
     * 网络改变
     *
     * @param netMobile
     */
    @Override
    public void onNetChange(int netMobile) {
    }

    /**
     * Delegates to Tools.requestPermission, passing the listener and permissions unchanged.
     */
    public void requestPermissions(PermissionListener permissionListener, String... permissions) {
        Tools.requestPermission(this, permissionListener, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules one clipboard check 500 ms later. onPause cancels it, so leaving
        // the screen within that time skips the check.
        searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSearchDialog();
            }
        }, 500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on searchHandler.
        searchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示搜索榜样弹框,获取剪切板内容，验证是否需要显示
     */
    private void showSearchDialog() {
        // Nothing happens until ContactUtils.isStartCompleted is set.
        if (!ContactUtils.isStartCompleted) {
            return;
        }
        String clipContent = getClipboardContent();
        // The last text that opened the popup, saved under search_value by queryIsTbkPopup; empty
        // when nothing was stored.
        String lsatSearchContent = (String) SPreUtils.getParam(this, "search_value", "");

        boolean isShowDialog = true;

        // 剪切板内容 判断是否是淘口令 1.长度等于7 2.不含汉字 -->代表可能是淘口令
        if (clipContent.length() == 7 && !Tools.isContainChinese(clipContent)) {
            isShowDialog = false;
        }
        if (!isShowDialog) {
            return;
        }

        //两个内容不相同说明是新复制的内容
        if (!clipContent.equals(lsatSearchContent)) {
            // Only text that differs from the saved value is sent. An empty clipboard with nothing
            // saved matches the empty default and sends nothing, but an empty clipboard with a
            // saved value sends an empty keyword.
            queryIsTbkPopup(clipContent);
        }
    }


    /**
     * 获取剪切板上次复制的内容
     *
     * @return
     */
    @NonNull
    private String getClipboardContent() {
        // Returns an empty string, never null, when mContext is null, there is no primary clip, or
        // the first item has no text.
        String content = "";
        if (mContext != null) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            assert cm != null;
            ClipData data = cm.getPrimaryClip();
            if (data != null) {
                // Only the first clip item is read; any later items are ignored.
                ClipData.Item item = data.getItemAt(0);
                if (item.getText() != null) {
                    content = item.getText().toString();
                }
            }
        }

        return content;
    }


    /**
     * 清除上次复制的内容,避免重复弹框
     */
    private void clearClipboard() {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            try {
                // Re-sets the current clip and then clears its text; any exception is caught and
                // printed rather than thrown.
                manager.setPrimaryClip(manager.getPrimaryClip());
                manager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /************************** 接口请求 **********************************/

    /**
     * 查询淘口令是否有效
     *
     * @param tbkValue 淘口令
     */
    private void queryTpwdToUrl(final String tbkValue) {
        // The text is sent as the keyWord parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", tbkValue);
        OkHttpUtils.getInstance().doPost("https://api.example/read_interface/cmd/",
                "readTbk", "queryTpwdToUrl", map,
                new OkHttpListener() {
                    @Override
                    public void start() {
                        // start and end wrap the request in the shared loading dialog, shown here
                        // and hidden in end.
                        showLoading();
                    }

                    @Override
                    public void logout() {
                        toast(R.string.logout_str);
                    }

                    @Override
                    public void success(String rv) {
                        // A null parse result or a missing result object ends silently, with no
                        // navigation.
                        TbwdToUrlResult tbwdToUrlResult = JSON.parseObject(rv, TbwdToUrlResult.class);
                        if (tbwdToUrlResult != null && tbwdToUrlResult.getResult() != null) {
                            TbwdToUrlResult.TpwdToUrlBean bean = tbwdToUrlResult.getResult();
                            // A non-empty num_iid opens TbGoodsDetailAct with that id. Otherwise
                            // HomeSearchAct1 opens with the returned keyWord and type 6.
                            if (!TextUtils.isEmpty(bean.getNum_iid())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("num_iid", bean.getNum_iid());
                                startActivity(TbGoodsDetailAct.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("keywords", bean.getKeyWord());
                                bundle.putInt("type", 6);
                                startActivity(HomeSearchAct1.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void fail(String resultCode, String resultDesc) {
                        // Server errors and connection failures are shown as toasts using the
                        // returned text.
                        toast(resultDesc);
                    }

                    @Override
                    public void connectFail(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void end() {
                        hideLoading();
                    }
                });
    }


    /**
     * 查询淘口令是否开启弹窗
     *
     * @param searchValue 搜索的value值
     */
    private void queryIsTbkPopup(final String searchValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", searchValue);
        OkHttpUtils.getInstance().doPost("https://api.example/read_interface/cmd/",
                "readTbk", "queryIsTbkPopup", map,
                new OkHttpListener() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void logout() {
                        toast(R.string.logout_str);
                    }

                    @Override
                    public void success(String rv) {
                        IsTbkLinkResult isTbkLinkResult = JSON.parseObject(rv, IsTbkLinkResult.class);
                        if (isTbkLinkResult == null || isTbkLinkResult.getResult() == null) {
                            return;
                        }


                        // Only the string 1 opens the dialog. For any other value, search_value is
                        // not updated, so the same clipboard text is queried again on the next
                        // resume.
                        if ("1".equals(isTbkLinkResult.getResult().getIsTbkPopup())) { // 0不显示弹框  1显示弹框
                            // Saving the text before showing the dialog makes the next
                            // showSearchDialog skip it, so the dialog appears once per copied
                            // text.
                            SPreUtils.setParam(mContext, "search_value", searchValue);
                            TaobaoLinkSearchDialog taobaoLinkSearchDialog = new TaobaoLinkSearchDialog(TempActivity.this, R.style.custom_dialog2);
                            taobaoLinkSearchDialog.setSearchValue(searchValue);
                            taobaoLinkSearchDialog.setSearchBtnClickListener(new TaobaoLinkSearchDialog.SearchBtnClickListener() {
                                @Override
                                public void sureBtn(String searchContent) {
                                    // The confirm callback ignores the text the dialog passes back
                                    // and resolves the original clipboard value instead.
                                    queryTpwdToUrl(searchValue);
                                }
                            });
                            taobaoLinkSearchDialog.show();
                            SPreUtils.setParam(mContext, "search_value", searchValue);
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
                        hideLoading();
                    }
                });
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent, so getIntent() keeps returning the intent
        // that started the activity.
        if (intent != null) {
            intent.getExtras();
            System.out.println("1");
        }
    }
}
