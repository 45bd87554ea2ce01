package com.dortatec.iop.manager;

import android.content.Context;

import com.dortatec.iop.api.services.mall.objects.ApplyRecord;

import java.util.ArrayList;

/**
 * The manager routes under the name the mall screens call: MgtProtocol, plus openReviewDetail, whose
 * list of records to review in turn may be left out. ManagerRouter implements it.
 */
public interface ManagerProtocol extends MgtProtocol {

    void openReviewDetail(Context context, ApplyRecord record, ArrayList<ApplyRecord> list);

    /**
     * The bridge Java callers use for openReviewDetail's default argument: bit 4 of mask leaves the
     * list out.
     */
    final class ManagerProtocolDefaults {
        private ManagerProtocolDefaults() {
        }

        public static void openReviewDetail(ManagerProtocol protocol, Context context, ApplyRecord record, ArrayList<ApplyRecord> list, int mask, Object unused) {
            protocol.openReviewDetail(context, record, (mask & 4) != 0 ? null : list);
        }
    }
}
