/*
 * Base adapter for lists whose rows all use one layout: it inflates rows from mLayoutId, counts
 * and indexes the data list, and hands each item to the subclass's convert to fill in the row. The
 * list reference is never null, because null input is replaced by an empty list both in the
 * constructor and in setDatas.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的单布局列表适配器，子类在 convert 中填充每一项
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // Replacing null with an empty list lets getItemCount and onBindViewHolder run without
        // null checks.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setDatas(List<T> datas) {
        // Only swaps the list; the caller must notify the adapter afterwards or the view keeps
        // showing the old rows.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public void remove(int position) {
        // position must lie in 0..size-1, or List.remove throws; only the removed row is
        // announced, so later rows shift with an animation.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // convert gets the item at this position; the holder is reused across rows, so convert
        // must set every view it touches.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
