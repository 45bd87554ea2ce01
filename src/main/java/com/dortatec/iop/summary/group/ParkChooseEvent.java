/*
 * Immutable value naming the park a user picked; the park list dialog posts it as a sticky
 * EventBus event. Equality and hash code depend only on the wrapped park info, so events for equal
 * parks compare equal.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.api.services.user.objects.User;

import kotlin.jvm.internal.Intrinsics;

public final class ParkChooseEvent {
   
    private final User.ParkInfo parkInfo;

    public ParkChooseEvent(User.ParkInfo parkInfo) {
        // A null park throws here, so objects built through this constructor never reach the zero
        // branch in hashCode.
        Intrinsics.checkParameterIsNotNull(parkInfo, "parkInfo");
        this.parkInfo = parkInfo;
    }

    public final User.ParkInfo getParkInfo() {
        return this.parkInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity matches at once; otherwise only another ParkChooseEvent with an equal park
        // matches.
        if (this != obj) {
            if ((obj instanceof ParkChooseEvent)) {
                ParkChooseEvent other = (ParkChooseEvent) obj;
                if (Intrinsics.areEqual(this.parkInfo, other.parkInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        User.ParkInfo parkInfo = this.parkInfo;
        return parkInfo != null ? parkInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ParkChooseEvent(parkInfo=" + this.parkInfo + ")";
    }
}
