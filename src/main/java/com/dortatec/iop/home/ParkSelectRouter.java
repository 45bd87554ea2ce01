package com.dortatec.iop.home;

import android.content.Context;
import android.content.Intent;

/**
 * A router that builds the park picker's Intent; HomeRouter is one. DefaultImpls.selectParkIntent is the
 * call with the default arguments filled in (mask bit 2: queryAll left out, so false).
 */
public interface ParkSelectRouter {

    Intent createChooseParkIntent(Context context, boolean queryAll);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static Intent selectParkIntent(ParkSelectRouter router, Context context, boolean queryAll, int mask, Object marker) {
            return router.createChooseParkIntent(context, (mask & 2) != 0 ? false : queryAll);
        }
    }
}
