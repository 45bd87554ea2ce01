// Stand-in for hi-loadmore (com.githang.hiloadmore, not served): follows the load-more states to show
// them.
package com.githang.hiloadmore;

public interface LoadMoreUIHandler {

    /** A pull up past the end of the content has started. */
    void onPrepare();

    /** Loading has begun. */
    void onBegin();

    /** Loading has ended; hasMore tells whether further pages may follow. */
    void onComplete(boolean hasMore);

    /** The pull up past the end is now offset pixels long; loading begins at threshold or more. */
    void onPositionChange(int offset, int threshold);
}
