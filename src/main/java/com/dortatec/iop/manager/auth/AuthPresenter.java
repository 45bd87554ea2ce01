/*
 * Submits authorisation checks for a list of entered plates. The presenter walks the plates in
 * order. For each plate that is not blank, it calls checkValidTime, reached through the
 * AuthPresenter2 base implementation, passing the mode, the shared key, park, card and time
 * fields, and the plate's list index. The implementation is built around a PlateListView, which is
 * handed to the base presenter.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface AuthPresenter extends AuthPresenter2<PlateListView> {

    void submitAuth(AuthRecord.AuthMode authMode, List<PlateState> plates, String key, String parkCode, String remark,
                    String cardTypeId, String startTime, String endTime);

    public static final class AuthPresenterImpl extends com.dortatec.iop.manager.auth.AuthPresenter2.AuthPresenterImpl<PlateListView> implements AuthPresenter {

        @Override
        public void submitAuth(AuthRecord.AuthMode authMode, List<PlateState> plates, String key, String parkCode, String remark, String cardTypeId, String startTime, String endTime) {
            Intrinsics.checkParameterIsNotNull(authMode, "authMode");
            Intrinsics.checkParameterIsNotNull(plates, "plates");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(cardTypeId, "cardTypeId");
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            // Counts every row, blank ones too, so the index passed on is the plate's real list
            // position. For plates ["", "A", "B"], "A" is sent with 1 and "B" with 2.
            int index = 0;

            // Only plates that have been filled in are submitted, each with its position in the list
            for (PlateState item : plates) {
                String plate = item.getPlate();
                // getPlate() is dereferenced directly, so each PlateState must hold a non-null
                // plate string.
                if (plate.length() > 0) {
                    this.checkValidTime(authMode, plate, key, parkCode, remark, cardTypeId, startTime, endTime, index);
                }
                index++;
            }

        }

        public AuthPresenterImpl(PlateListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
