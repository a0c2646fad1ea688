// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface (the 1.0 "Loadmore" API is not served by a registry): the calls the app makes on its refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed, boolean success, boolean noMoreData);

    RefreshLayout setLoadmoreFinished(boolean finished);
}
