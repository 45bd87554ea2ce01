package com.dortatec.iop.base.mvp;

import com.githang.hiloadmore.LoadMoreUIHandler;

/**
 * The load-more state handler of the list views. The lists show no footer of their own while a
 * page loads, so the states need no drawing here.
 */
public final class LoadMoreUiHandler implements LoadMoreUIHandler {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onComplete(boolean hasMore) {
    }

    @Override
    public void onPositionChange(int offset, int threshold) {
    }
}
