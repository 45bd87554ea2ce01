/*
 * Wraps a User.ParkInfo so it can be posted on EventBus, where UnhealthyCarBaseFragment receives
 * it as a sticky event.
 */
package com.dortatec.iop.manager.unhealthycar;

import com.dortatec.iop.api.services.user.objects.User;

public final class ParkEvent {

    private final User.ParkInfo park;

    public ParkEvent(User.ParkInfo park) {
        this.park = park;
    }

    public final User.ParkInfo getPark() {
        return this.park;
    }
}
