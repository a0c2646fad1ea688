/*
 * Shows the shop's goods types as a list with each type's selected count, and highlights one
 * selected row. The selection is an index into the current list: a row click moves it, redraws
 * every row and passes the position to the optional listener. setTypes picks a new default
 * selection only when a different list object is passed, and none of the setters redraw the list
 * by themselves.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺左侧商品类型列表：类型名称和已选数量，点击的类型高亮
 */
public class ShopLeftRecyclerAdapter extends RecyclerView.Adapter<ShopLeftRecyclerAdapter.TypeHolder> {

    private Context mContext;
    private List<QueryGoodsListResult.TypeBean> types = new ArrayList<>();
    /**
     * When true, counts are hidden for every type.
     */
    private boolean isShopClosed = false;
    /**
     * Not range-checked against the list; if a smaller list keeps this index, no row is
     * highlighted.
     */
    private int selectedPos = 0;
    private OnTypeClickListener mListener;

    public ShopLeftRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 换成新的类型列表时，和商品页一样默认选中第一个不是热销（"0"）的类型
     */
    public void setTypes(List<QueryGoodsListResult.TypeBean> types) {
        // The comparison is by reference, so passing the same list object again after editing it
        // in place keeps the current selection.
        if (types != this.types) {
            selectedPos = 0;
            for (int i = 0; i < types.size(); i++) {
                // With type ids "0", "12", "15" the selection becomes 1; if every id is "0" it
                // stays 0. Calling equals on the literal also means a null id counts as not "0"
                // and gets selected.
                if (!"0".equals(types.get(i).getTypeId())) {
                    selectedPos = i;
                    break;
                }
            }
        }
        // No notify here; the caller must refresh the list after setting new types.
        this.types = types;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        mListener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_left_type, parent, false);
        final TypeHolder holder = new TypeHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Every row is rebound because both the old and the new selected rows need new
                // colors.
                selectedPos = position;
                notifyDataSetChanged();
                // The listener runs after the highlight has moved, and gets the clicked position.
                if (mListener != null) {
                    mListener.onTypeClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        QueryGoodsListResult.TypeBean typeBean = types.get(position);
        holder.typeNameTv.setText(typeBean.getName());
        //店铺关闭时不能加购，不显示数量
        if (!isShopClosed && typeBean.getCount() > 0) {
            holder.typeCountTv.setVisibility(View.VISIBLE);
            holder.typeCountTv.setText(String.valueOf(typeBean.getCount()));
        } else {
            holder.typeCountTv.setVisibility(View.GONE);
        }
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the row it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                position == selectedPos ? R.color.color_ffffff : R.color.color_f2f2f2));
        holder.typeNameTv.setTextColor(ContextCompat.getColor(mContext,
                position == selectedPos ? R.color.color_ff314a : R.color.color_333333));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView typeNameTv;
        TextView typeCountTv;

        TypeHolder(View view) {
            super(view);
            typeNameTv = view.findViewById(R.id.type_name_tv);
            typeCountTv = view.findViewById(R.id.type_count_tv);
        }
    }
}
