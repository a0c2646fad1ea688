/*
 * Loads an existing review for a group-buy order, pre-fills its shop score, optional delivery
 * score, text and pictures, and posts the edited review back. initParms reads the order, review
 * and avatar extras, initView wires the rating bars, text counter and image grid, and doBusiness
 * loads the avatar and fetches the stored review into the shared fields. Picked images are
 * uploaded one by one, and mHandler moves each result onto the main thread into selectList. On
 * publish, pictureParams joins the images' cloud URLs into goodsPic before updatePComment sends
 * scores, text and pictures.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.UpdateCommentResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Describe:修改拼团评价
 */

public class PinTuanUpdateAppriseAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.pf_rb)
    RatingBar pfRb;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.pf_rb1)
    RatingBar pfRb1;
    @BindView(R.id.tv_evaluate1)
    TextView tv_evaluate1;
    @BindView(R.id.et_count)
    EditText et_count;

    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.apprise_img_rv)
    MaxRecyclerView appriseImgRv;
    @BindView(R.id.lin_dispatch)
    LinearLayout lin_dispatch;
    /**
     * dispatchMode "1" shows the delivery rating row and is the only case in which dispatchScore
     * is sent with the update; any other value, including null, hides the row and omits it.
     */
    private String orderId, dispatchMode;//1配送
    /**
     * Image URL loaded into user_head_iv in doBusiness; it is separate from the "picture" request
     * parameter, which carries goodsPic.
     */
    private String picture;
    /**
     * Identifies the review in the update request, while the detail query is keyed by orderId
     * alone.
     */
    private String evaluateId;

    /**
     * Both scores start at 5, so a bar the user never touches and the server never fills is
     * submitted as 5.
     */
    private int shopScore = 5, dispatchScore = 5;
    /**
     * Comma-joined cloud URLs rebuilt by pictureParams; an empty value means no picture parameter
     * is sent.
     */
    private String goodsPic;
    private GridImageAdapter gridImageAdapter;
    /**
     * Single list behind the image grid, the 3-image limit and goodsPic; it holds both pictures
     * loaded from the stored review and images added after a successful upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<PictureListBean> pictureList = new ArrayList<>();
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    // msg.obj is the LocalMedia whose cloud URL uploadImg set from the response
                    // body.
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // Images are appended as their uploads finish, so with several uploads running
                    // the grid order can differ from the order in which they were picked.
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    // A failed upload leaves selectList unchanged; that image is simply not added.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };


    @Override
    public void initParms(Bundle parms) {
        // Keys absent from the bundle yield null fields.
        orderId = parms.getString("orderId");
        dispatchMode = parms.getString("dispatchMode");
        picture = parms.getString("picture");
        evaluateId = parms.getString("evaluateId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_wirte_apprise;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        titleTv.setText("发表评价");
        rightTv.setText("发表");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(getResources().getColor(R.color.color_ff314a));
        pfRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating below 1, e.g. 0 after dragging fully left, is pushed back to 1 with a
                // toast and shopScore forced to 1; setScore then sees the original value, matches
                // no branch, and leaves that 1 in place.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    toast(R.string.min_score_str);
                    shopScore = 1;
                }
                // Flag 1 routes the value to the shop label and shopScore.
                setScore(rating, 1);
            }
        });
        pfRb1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(1);
                    toast(R.string.min_score_str);
                    dispatchScore = 1;
                }
                // Flag 2 routes the value to the delivery label and dispatchScore.
                setScore(rating, 2);
            }
        });

        if ("1".equals(dispatchMode)) {
            lin_dispatch.setVisibility(View.VISIBLE);
        } else {
            lin_dispatch.setVisibility(View.GONE);
        }


        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only displays the count against 140, e.g. "12/140"; this listener does not cap
                // the input.
                tv_number.setText(charSequence.length() + "/" + "140");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Four-column grid with 5dp spacing converted to pixels, edges included.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {

                // Counts only images already in selectList; below 3 the picker is limited to the
                // remaining slots, e.g. 1 image present lets the picker return at most 2.
                if (selectList.size() >= 3) {
                    toast("最多上传3张图片");
                } else {
                    Tools.chooseMutiPhotoWithTakeIconAndMaxNum(
                            PinTuanUpdateAppriseAct.this, selectList != null ? (3 - selectList.size()) : 3);
                }
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia media, int position) {
                // Removes by adapter position, then notifies the removal and rebinds the items
                // from that position onward so later items pick up their shifted positions.
                selectList.remove(position);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(position);
                gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
    }

    //设置分数
    private void setScore(float rating, int flag) {
        if (rating == 1) {
            if (flag == 1) {
                tv_evaluate.setText("差评");
                shopScore = 1;
            } else {
                tv_evaluate1.setText("差评");
                dispatchScore = 1;
            }
        } else if (rating == 2) {
            if (flag == 1) {
                tv_evaluate.setText("中评");
                shopScore = 2;
            } else {
                tv_evaluate1.setText("中评");
                dispatchScore = 2;
            }
        } else if (rating == 3) {
            if (flag == 1) {
                tv_evaluate.setText("中评");
                shopScore = 3;
            } else {
                tv_evaluate1.setText("中评");
                dispatchScore = 3;
            }
        } else if (rating == 4) {
            if (flag == 1) {
                tv_evaluate.setText("好评");
                shopScore = 4;
            } else {
                tv_evaluate1.setText("好评");
                dispatchScore = 4;
            }
        } else if (rating == 5) {
            if (flag == 1) {
                tv_evaluate.setText("好评");
                shopScore = 5;
            } else {
                tv_evaluate1.setText("好评");
                dispatchScore = 5;
            }
        }
    }


    @Override
    public void doBusiness(Context mContext) {
        // The avatar comes straight from the extras, while everything else waits for the detail
        // request.
        Tools.loadRoundImg(mContext, picture, user_head_iv);
        //查询评价详情
        getCommentDetail();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.right_tv:
                // goodsPic is rebuilt first so it reflects every addition and deletion since the
                // last build; text shorter than 3 characters then stops the submit before any
                // request.
                pictureParams();
                String content = et_count.getText().toString();
                if (content.length() < 3) {
                    toast("输入文字不少于3个字");
                    return;
                }
                updatePComment(content, shopScore, dispatchScore, goodsPic);
                break;
            default:
                break;
        }
    }

    //格式化上传的图片参数
    private void pictureParams() {
        // Reset on every call so a deleted image cannot linger from an earlier build.
        goodsPic = "";
        StringBuffer stringBuffer = new StringBuffer();
        // Each URL is followed by a comma and the last comma is dropped, e.g. URLs a and b give
        // "a,b," and then "a,b"; an empty list leaves "".
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                stringBuffer.append(localMedia.getCloudUrl()).append(",");
            }
            if (stringBuffer.length() > 0)
                goodsPic = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
        }
    }


    //查询评论详情
    private void getCommentDetail() {
        // Queries the stored review by orderId with type "3"; only resultcode "0" with a non-null
        // result fills the screen; a failed request or network leaves the defaults with a toast.
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "commect", "queryCommentDetails", params, new OkHttpListener() {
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

    private void setCommentDetail(UpdateCommentResultBean updateBean) {
        // An empty score string is skipped, keeping the default 5; otherwise the parsed value is
        // set on the bar and passed through setScore so label and shopScore agree with it.
        if (!TextUtils.isEmpty(updateBean.getResult().getShopScore())) {
            float shopScore = Float.parseFloat(updateBean.getResult().getShopScore());
            pfRb.setRating(shopScore);
            setScore(shopScore, 1);
        }

        et_count.setText(updateBean.getResult().getContent());
        // Recomputed from the text just set, in the same "n/140" form the watcher uses.
        tv_number.setText(et_count.getText().toString().length() + "/" + "140");

        // Same treatment as the shop score, feeding the delivery bar, its label and dispatchScore.
        if (!TextUtils.isEmpty(updateBean.getResult().getDispatchScore())) {
            float dispatchScore = Float.parseFloat(updateBean.getResult().getDispatchScore());
            pfRb1.setRating(dispatchScore);
            setScore(dispatchScore, 2);
        }

        // Stored pictures are appended to selectList with their web address as path and cloud
        // URL, then goodsPic is rebuilt so that an immediate publish includes them.
        if (updateBean.getResult().getPictureList() != null) {
            pictureList = updateBean.getResult().getPictureList();
            for (int i = 0; i < pictureList.size(); i++) {
                LocalMedia cloudMedia = new LocalMedia();
                cloudMedia.setPath(pictureList.get(i).getPicture());
                cloudMedia.setCloudUrl(pictureList.get(i).getPicture());
                selectList.add(cloudMedia);
            }
            gridImageAdapter.setList(selectList);
            gridImageAdapter.notifyDataSetChanged();
            pictureParams();
        }


    }


    /**
     * 修改评论
     */
    private void updatePComment(String content, int shopScore, int dispatchScore, String picture) {
        // Loading is shown here and again in start(); end() hides it whatever the outcome.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        params.put("content", content);
        params.put("shopScore", shopScore + "");
        params.put("orderId", orderId);
        // Matches the row visibility chosen in initView: the delivery score is sent only when that
        // row is shown.
        if ("1".equals(dispatchMode)) {
            params.put("dispatchScore", dispatchScore + "");
        }
        // An empty picture string omits the parameter entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(picture)) {
            params.put("picture", picture);
        }

        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "commect", "updatePComment", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Only resultcode "0" confirms and closes the screen; any other code reaching
                // success shows nothing and keeps the screen open.
                DelOrderBean dBean = JSON.parseObject(rv, DelOrderBean.class);
                String resultCode = dBean.resultcode;
                if ("0".equals(resultCode)) {
                    toast("修改评价成功！");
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

    /*
         * 上传图片
         */
    private void uploadImg(final LocalMedia localMedia) {
        // Each picked image gets its own call; its end hides the shared loading indicator, so with
        // several uploads the first to finish hides it while the others are still running.
        showLoading();
        OkHttpUtils.getInstance().doFile("https://comm.shop.example/universal_interface/upload",
                localMedia.getCompressPath(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.toString());
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A successful response's body is taken as the image's cloud URL; an empty
                        // body or a non-success status is reported as a failure.
                        if (response.isSuccessful()) {
                            // The body can be read only once, so it is kept in rv.
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled only on RESULT_OK, and both request codes take the same path.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> medias = null;
            switch (requestCode) {
                case PictureConfig.REQUEST_CAMERA:
                case PictureConfig.CHOOSE_REQUEST:
                    medias = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < medias.size(); i++) {
                        // Each picked item is copied through a JSON round trip into a new
                        // LocalMedia instance, matching fields by name, then uploaded; it reaches
                        // the grid only when its upload succeeds.
                        LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(medias.get(i)), LocalMedia.class);
                        uploadImg(localMedia);
                    }

                    break;
            }
        }
    }
}
