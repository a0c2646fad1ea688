/*
 * Shows picked images in a grid, each with a delete icon, plus an optional trailing cell that asks
 * for a new picture. The image list is owned here and replaced through setList; taps on the add
 * cell and on delete icons are only reported through the two listener interfaces, and this adapter
 * never changes the list itself, so the listener has to update it and notify. Position list.size()
 * is always the add cell when it is shown.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsalia.users.R;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片九宫格：每张图带删除标记，末尾一格为添加图片
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ImageHolder> {
    /**
     * The add cell disappears once this many images are present.
     */
    private static final int MAX_NUM = 9;// 最多显示的图片数

    private Context mContext;
    /**
     * Fixed at construction; when false, no add cell is ever shown.
     */
    private boolean isShowAdd;// 是否显示添加格
    private List<LocalMedia> list = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;
    private delImgClickListener mDelImgClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface delImgClickListener {
        void delImgClick(LocalMedia media, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, boolean isShowAdd) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.isShowAdd = isShowAdd;
    }

    public void setDelImgClickListener(delImgClickListener delImgClickListener) {
        this.mDelImgClickListener = delImgClickListener;
    }

    public void setList(List<LocalMedia> list) {
        // Does not notify; callers must refresh the grid themselves after setting a new list.
        this.list = list != null ? list : new ArrayList<LocalMedia>();
    }

    private boolean isAddCell(int position) {
        // The add cell sits in the slot just past the last image, which exists only when
        // getItemCount adds one.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With isShowAdd true and 3 images the count is 4 and position 3 is the add cell; with 9
        // images the count stays 9 and no add cell shows; with isShowAdd false the count is always
        // the list size.
        return isShowAdd && list.size() < MAX_NUM ? list.size() + 1 : list.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        if (isAddCell(position)) {
            holder.fiv.setImageResource(R.drawable.ic_add);
            // INVISIBLE rather than GONE keeps the cell's layout the same size as the image cells.
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The cloud URL wins when it is non-empty; otherwise the local path is loaded.
        String url = !TextUtils.isEmpty(media.getCloudUrl()) ? media.getCloudUrl() : media.getPath();
        Tools.loadRoundImg(mContext, url, holder.fiv);
        // Holders are recycled, so a click listener left over from an earlier add-cell binding
        // must be removed here.
        holder.fiv.setOnClickListener(null);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after earlier items were removed; the checks skip clicks while the row has no
                // position or points past the list.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size() && mDelImgClickListener != null) {
                    mDelImgClickListener.delImgClick(list.get(index), index);
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        ImageView ivDel;

        ImageHolder(View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }
}
