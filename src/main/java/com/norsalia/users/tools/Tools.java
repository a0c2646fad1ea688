/*
 * Static helpers for UI code: click debouncing, the project's bottom sheets and share dialogs,
 * runtime permission checks, dp conversion, a package check, the gallery picker and image loading.
 * Image loading takes one of two paths, and both end in decode. An http(s) address is fetched
 * through OkHttpUtils and set on the view through post. Any other path is read with Okio and set
 * on the calling thread. The only shared state is the last accepted click time.
 */
package com.norsalia.users.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.interfaces.PermissionListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ShareTcPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class Tools {
    private static final String TAG = "Tools";
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Static and shared by all callers, so an accepted click on any screen blocks clicks
     * everywhere for the next 500 ms.
     */
    private static long lastClickTime;

    /**
     * 防止重复点击
     *
     * @return true 表示距上次放行的点击已超过 500ms，本次点击有效
     */
    public static boolean fastClick() {
        long now = System.currentTimeMillis();
        // Example: last accepted at 1000; a click at 1400 returns false and keeps 1000, a click at
        // 1501 returns true and stores 1501. The test is strictly greater, so a click exactly 500
        // ms later is still rejected.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 页面销毁时取消全局倒计时。
     * 本应用没有由 Tools 启动的全局倒计时（MemberPayAct 的计时器由它自己持有），所以这里没有要取消的。
     */
    public static void cancelCountDown() {
    }

    /** 底部弹出框 */
    public static void showActionSheet(Activity activity, String title,
                                       ActionSheetDialog.OnSheetItemClickListener listener, SheetItemBean... items) {
        new ActionSheetDialog(activity, title, listener, items).show();
    }

    /** 分享弹出框 */
    public static void showActionSheet(Activity activity, boolean isShowQQ, boolean isShowBbs,
                                       SharePopupWindow.OnShareClickListener listener) {
        new SharePopupWindow(activity, isShowQQ, isShowBbs, listener).show();
    }

    /** 分享弹出框（样式二） */
    public static void showTcActionSheet(Activity activity, boolean isShowHb, boolean isShowBbs,
                                         ShareTcPopupWindow.OnShareClickListener listener) {
        new ShareTcPopupWindow(activity, isShowHb, isShowBbs, listener).show();
    }

    /**
     * 申请权限：都已授予时回调 granted()，否则申请未授予的权限并回调 denied(未授予的列表)
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        // Only permissions not yet granted are collected; an empty permissions array leaves the
        // list empty and goes straight to granted().
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            listener.granted();
            return;
        }
        // The system's answer arrives later in the activity's permission result callback with
        // request code 100. denied() is called right away with the requested list, before the user
        // has answered.
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        listener.denied(deniedList);
    }

    /** 是否含有汉字 */
    public static boolean isContainChinese(String str) {
        // find() succeeds on any single character in the U+4E00–U+9FA5 range anywhere in the
        // string; null returns false.
        return str != null && CHINESE.matcher(str).find();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 加载图片（圆角由 RoundedImageView 自己处理） */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // Width and height of 0 skip sampling, so the image decodes at full size.
        loadImg(url, 0, 0, imageView);
    }

    /** 按给定宽高采样加载图片 */
    public static void loadRoundImgWithDimen(String url, int width, int height, ImageView imageView) {
        loadImg(url, width, height, imageView);
    }

    /**
     * http(s) 地址在后台下载后显示；其他按本地文件路径（或 file:// 地址）直接解码显示
     */
    private static void loadImg(String url, final int width, final int height, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The callback runs off the main thread, so decoding happens there and only
            // setImageBitmap is posted to the view.
            OkHttpUtils.getInstance().doGet(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "load image failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    try {
                        if (!response.isSuccessful() || body == null) {
                            return;
                        }
                        final Bitmap bitmap = decode(body.bytes(), width, height);
                        if (bitmap != null) {
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } finally {
                        // The finally block closes the response on every path, including the early
                        // return for a failed status or a missing body.
                        response.close();
                    }
                }
            });
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(new File(path)));
            Bitmap bitmap = decode(source.readByteArray(), width, height);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and the view keeps its current image.
            Log.w(TAG, "load image failed: " + e.getMessage());
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // 宽高大于 0 时按 2 的幂缩小采样，不小于目标尺寸
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a 1000×800 image with a 200×200 target halves to 500×400 (sample 2), then to
        // 250×200 (sample 4); 125×100 falls below the target, so it decodes at about 250×200.
        if (width > 0 && height > 0) {
            // This first pass only fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
        }
        // Returns null when the bytes are not a decodable image; both callers then leave the view
        // unchanged.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** 是否安装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is turned into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开图片选择（可多选），结果以 PictureConfig.CHOOSE_REQUEST 回到 onActivityResult；
     * PictureSelector.obtainMultipleResult 最多返回 maxNum 张
     */
    public static void chooseMutiPhotoWithTakeIconAndMaxNum(Activity activity, int maxNum) {
        PictureSelector.openGallery(activity, maxNum, PictureConfig.CHOOSE_REQUEST);
    }
}
