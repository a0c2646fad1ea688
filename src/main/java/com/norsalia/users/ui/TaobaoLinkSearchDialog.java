/*
 * Shows a piece of text in a modal dialog 80% of the screen wide and hands that text back through
 * a listener when the search button is pressed. Callers construct it, call setSearchValue before
 * showing it, and may register a SearchBtnClickListener. Both buttons dismiss the dialog first, so
 * the listener runs after the dialog has closed.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;

/**
 * 剪切板内容搜索提示框：显示复制的内容，点“搜索”关闭并回调该内容，点关闭只关闭。
 */
public class TaobaoLinkSearchDialog extends Dialog {

    private final TextView searchValueTv;
    private String searchValue;
    private SearchBtnClickListener searchBtnClickListener;

    public TaobaoLinkSearchDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_taobao_link_search);
        // The width is the display width in pixels times 0.8, truncated to int. A 1080-pixel
        // screen gives 864, and the height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);
        searchValueTv = findViewById(R.id.search_value_tv);
        findViewById(R.id.search_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener the button only closes the dialog. The listener gets
                // searchValue, which is null if setSearchValue was never called.
                if (searchBtnClickListener != null) {
                    searchBtnClickListener.sureBtn(searchValue);
                }
            }
        });
    }

    public void setSearchValue(String searchValue) {
        // The stored value is what the search button passes on, and the text view is what the user
        // sees, so both are set together to stay in step.
        this.searchValue = searchValue;
        searchValueTv.setText(searchValue);
    }

    public void setSearchBtnClickListener(SearchBtnClickListener searchBtnClickListener) {
        this.searchBtnClickListener = searchBtnClickListener;
    }

    public interface SearchBtnClickListener {
        void sureBtn(String searchContent);
    }
}
