/*
 * Builds a bottom-anchored dialog. The rows are created in code, one TextView per item, and sit
 * between an optional title and a cancel button from the layout. Each row keeps its own index,
 * dismisses the dialog and then reports that index. Cancel only dismisses.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.SheetItemBean;

/**
 * 底部弹出框：标题、每个 SheetItemBean 一行、取消。点击一行后关闭并回调该行的下标（从 0 起）。
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Activity activity, String title, final OnSheetItemClickListener listener, SheetItemBean... items) {
        super(activity, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_action_sheet);
        // Bottom gravity with MATCH_PARENT width makes the sheet span the bottom of the screen,
        // and its height wraps the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = findViewById(R.id.sheet_title_tv);
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        LinearLayout itemsLl = findViewById(R.id.sheet_items_ll);
        // Converts 14dp to pixels for each row's top and bottom padding, e.g. 28px at density 2.0.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // The anonymous listener needs a final copy of i, so each row reports its own position
            // in the items array.
            final int which = i;
            TextView row = new TextView(activity);
            row.setText(items[i].getName());
            row.setTextSize(16);
            row.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs. With a null listener a tap
                    // just closes the sheet.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            itemsLl.addView(row);
        }
        findViewById(R.id.sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
