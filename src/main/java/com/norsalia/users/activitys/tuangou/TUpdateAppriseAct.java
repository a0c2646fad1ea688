/*
 * Lets the user edit an existing group-buy review: it loads the stored score, average price, text
 * and pictures for an order, lets the user change them, and posts the update. initParms stores the
 * ids that getCommentDetail and updateApprise send, and shopName becomes the title. selectList is
 * the shared state: the server's picture list fills it, each successful upload adds to it through
 * mHandler, and the adapter's delete callback shrinks it. On submit, its cloud URLs are joined
 * into the picture field. Upload callbacks never touch views directly; they post messages that
 * mHandler applies on the thread that created it.
 */
package com.norsalia.users.activitys.tuangou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseResult;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.UpdateCommentResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.AbstractPriorityRunnable;
import com.norsalia.users.net.MyThreadPoolExecutor;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改团购商品评价页面
 */
public class TUpdateAppriseAct extends BaseActivity {

    /**
     * Views bound by ButterKnife from the act_write_apprise layout; right_tv acts as the send
     * button and status_img shows an image chosen by the whole-star rating.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pf_rb)
    RatingBar pfRb;
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.apprise_content_et)
    EditText appriseContentEt;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.rj_et)
    EditText rjEt;

    /**
     * Launch extras: shopName is shown as the title, orderId keys the detail query and evaluateId
     * is sent with the update.
     */
    private String shopName;
    private String orderId;
    private String evaluateId;

    /**
     * Pictures shown in the grid, each carrying a cloud URL; server-loaded and newly uploaded
     * images both live here, and the adapter is re-pointed at this list after each change.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    /**
     * Picture cap; the picker is asked for maxSelectNum minus the current count, so with 3
     * pictures shown it allows up to 6 more.
     */
    private int maxSelectNum = 9;
    /**
     * Picture entries from the detail response, replaced as a whole when the detail arrives.
     */
    private List<PictureListBean> pictureList = new ArrayList<>();

    /**
     * Message codes posted to mHandler by the upload callback.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    /**
     * Built in a field initializer of the activity, so it handles upload results on the main
     * thread; each message also ends the loading indicator started in uploadImg.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    // The uploaded media, now holding its cloud URL; it is appended at the end, so
                    // grid order follows the order in which uploads complete.
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
            }
        }
    };

    /**
     * Bundle.getString returns null for a missing key, so any absent extra leaves its field null.
     */
    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        evaluateId = parms.getString("evaluateId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_write_apprise;
    }

    @Override
    public void initView(View view) {
        // The right icon is hidden in favour of a red send text, and status_img stays hidden until
        // a rating change shows it; both header views route clicks to widgetClick.
        setSheetStatusBar();
        titleTv.setText(shopName);
        rightIv.setVisibility(View.GONE);
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
        rightTv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);

        statusImg.setVisibility(View.GONE);
        
        // Four-column vertical grid whose item spacing is 5dp converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
    }

    @Override
    public void doBusiness(Context mContext) {
        // The add-picture callback opens the multi-photo picker limited to the remaining slots, so
        // the grid never offers more than maxSelectNum in total.
        gridImageAdapter = new GridImageAdapter(TUpdateAppriseAct.this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(TUpdateAppriseAct.this,
                        maxSelectNum - selectList.size());
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int position) {
                // Removes by adapter position, which matches the selectList index because the
                // adapter is given this same list; the range notify refreshes the items after the
                // removed one.
                selectList.remove(position);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(position);
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);

        // Maps each whole rating from 1 to 5 to its own status image; a fractional value such as
        // 2.5 matches none of the branches and hides the image.
        pfRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A value below one, such as a cleared bar, is pushed back to one star with a hint
                // toast.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    toast(R.string.min_score_str);
                }
                if (rating == 1) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.yx);
                } else if (rating == 2) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.ex);
                } else if (rating == 3) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.sx);
                } else if (rating == 4) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.fx);
                } else if (rating == 5) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.wx);
                } else {
                    statusImg.setVisibility(View.GONE);
                }
            }
        });
        
        // Runs after the adapter is created, since setCommentDetail pushes the loaded pictures
        // into it.
        getCommentDetail();
    }

    @Override
    public void widgetClick(View v) {
        // Back goes through checkEdit before leaving; the send text submits the update.
        switch (v.getId()) {
            case R.id.back_iv:
                checkEdit();
                break;
            case R.id.right_tv:
                updateApprise();
                break;
            default:
                break;
        }
    }

    /**
     * 检测评论编辑框内容
     */
    private void checkEdit() {
        // Leaves at once only when nothing is entered: zero stars, empty content and price, and no
        // pictures; otherwise the notice dialog is shown first.
        if (pfRb.getRating() == 0 && TextUtils.isEmpty(appriseContentEt.getText().toString())
                && TextUtils.isEmpty(rjEt.getText().toString()) && selectList.size() == 0) {
            finish();
        } else {
            // Only cancelBtn finishes the activity; sureBtn does nothing, so the screen stays open
            // with its edits.
            showEditNoticeDialog("您有正在编辑的评论，返回后编辑的\n内容将清空", new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {
                    finish();
                }

                @Override
                public void sureBtn() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //相册返回
                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data)
                            .get(i)), LocalMedia.class);
                    // A one-thread executor is created for each item and shut down after its task
                    // is submitted; the task only hops back to the UI thread, so uploadImg itself
                    // is started from the main thread.
                    ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                        @Override
                        public void doSth() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //上传图片到服务器
                                    uploadImg(localMedia);
                                }
                            });
                        }
                    });
                    singleThreadPool.shutdown();
                }
            } else if (requestCode == PictureConfig.REQUEST_CAMERA) {
                //相机返回
                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    // Camera results follow the same per-item path as the album branch above.
                    final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data)
                            .get(i)), LocalMedia.class);
                    ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                        @Override
                        public void doSth() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //上传图片到服务器
                                    uploadImg(localMedia);
                                }
                            });
                        }
                    });
                    singleThreadPool.shutdown();
                }
            }
        }
    }

    /**
     * Shows loading, then uploads the compressed file. A successful response with a non-empty body
     * is taken as the cloud URL and sent to mHandler with the media; a network failure, a non-2xx
     * status or an empty body each send UPLOAD_IMG_FAIL.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.shop.example/xtwl_universal_interface/upload", localMedia.getCompressPath(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The whole body string is used as the URL, without parsing it as JSON.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {

                        // Sets the URL on the same LocalMedia instance that msg.obj then carries
                        // to the handler.
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    /**
     * 获取评论详情
     */
    private void getCommentDetail() {
        // The query sends type "2" with the order id; the form is filled only when resultcode is
        // "0" and result is non-null, and any other result code leaves the form unchanged without
        // a message.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "commect", "queryCommentDetails", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                UpdateCommentResultBean updateCommentResultBean = JSON.parseObject(rv, UpdateCommentResultBean.class);
                if ("0".equals(updateCommentResultBean.getResultcode())) {
                    if (updateCommentResultBean.getResult() != null) {
                        setCommentDetail(updateCommentResultBean);
                    }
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

            }
        });
    }

    /**
     * 填充评论详情
     *
     * @param updateBean
     */
    private void setCommentDetail(final UpdateCommentResultBean updateBean) {
        // An empty score leaves the bar unchanged; a score such as "4.0" parses to 4, and the
        // rating change then shows the four-star image through the rating listener.
        if (!TextUtils.isEmpty(updateBean.getResult().getShopScore())) {
            float shopScore = Float.parseFloat(updateBean.getResult().getShopScore());
            pfRb.setRating(shopScore);
        }

        // Price and content are written straight into the fields; a null value leaves a field
        // empty.
        rjEt.setText(updateBean.getResult().getAvgPrice());
        appriseContentEt.setText(updateBean.getResult().getContent());
        //填充图片列表到selectList
        if (updateBean.getResult().getPictureList() != null) {
            // Each stored picture becomes a LocalMedia whose path and cloud URL are both the
            // server address, so it shows in the grid and is resubmitted without a new upload; it
            // is appended after any pictures already in selectList.
            pictureList = updateBean.getResult().getPictureList();
            for (int i = 0; i < pictureList.size(); i++) {
                final LocalMedia cloudMedia = new LocalMedia();
                cloudMedia.setPath(pictureList.get(i).getPicture());
                cloudMedia.setCloudUrl(pictureList.get(i).getPicture());
                selectList.add(cloudMedia);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 修改评论
     */
    private void updateApprise() {
        // Checks run in order: empty content, content under 3 characters, then zero stars; for
        // example "ok" has length 2 and gets the second toast, and the request is built only when
        // all three checks pass.
        final String appriseContentStr = appriseContentEt.getText().toString();
        final String avgPriceStr = rjEt.getText().toString();
        final float score = pfRb.getRating();

        if (TextUtils.isEmpty(appriseContentStr)) {
            toast(R.string.apprise_error_str1);
        } else if (appriseContentStr.length() < 3) {
            toast(R.string.apprise_error_str2);
        } else if (score == 0) {
            toast(R.string.choose_score);
        } else {
            showLoading();
            // A comma follows each cloud URL, so pictures a and b give "a,b," and an empty grid
            // gives an empty string.
            StringBuffer pictureSb = new StringBuffer();
            for (LocalMedia lm : selectList) {
                pictureSb.append(lm.getCloudUrl());
                pictureSb.append(",");
            }
            Map<String, String> params = new HashMap<>();
            params.put("evaluateId", evaluateId);
            params.put("content", appriseContentEt.getText().toString());
            // shopScore is sent as the float's text, so four stars becomes "4.0".
            params.put("shopScore", String.valueOf(pfRb.getRating()));
            params.put("picture", pictureSb.toString());
            // An empty average price is sent as "0".
            if (TextUtils.isEmpty(avgPriceStr)) {
                params.put("avgPrice", "0");
            } else {
                params.put("avgPrice", avgPriceStr);
            }

            // Loading is shown before the call and again in start, and end hides it; the screen
            // closes with a success toast only when resultcode is "0".
            OkHttpUtils.getInstance().doPost("http://write.shop.example/xtwl_write_interface/cmd/", "commect", "updateTComment",
                    params, new OkHttpListener() {
                @Override
                public void start() {
                    showLoading();
                }

                @Override
                public void logout() {

                }

                @Override
                public void success(String rv) {
                    AppriseResult appriseResult = JSON.parseObject(rv, AppriseResult.class);
                    if ("0".equals(appriseResult.getResultcode())) {
                        toast("修改评价成功");
                        finish();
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
    }

}
