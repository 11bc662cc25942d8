// Stand-in for SmartRefreshLayout's api.RefreshLayout: what listeners get to end a refresh or a load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean autoRefresh();
    boolean autoLoadMore();
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadMore();
    boolean isRefreshing();
    boolean isLoading();
}
