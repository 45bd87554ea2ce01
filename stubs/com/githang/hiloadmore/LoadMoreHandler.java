// Stand-in for hi-loadmore (com.githang.hiloadmore, not served): told when the next page is wanted.
package com.githang.hiloadmore;

public interface LoadMoreHandler {

    void onLoadMore();
}
