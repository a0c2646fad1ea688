// Stand-in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener (not served by a registry): told about a pull-down refresh and a load-more at the list's end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);

    void onRefresh(RefreshLayout refreshlayout);
}
