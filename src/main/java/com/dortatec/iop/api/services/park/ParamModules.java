/*
 * Singleton implementation of ParkingModule that forwards both methods to an instance obtained
 * from ApiFactory, so callers build park request Params through one shared object.
 */
package com.dortatec.iop.api.services.park;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements ParkingModule {

    public static final ParamModules INSTANCE = new ParamModules();

    private final ParkingModule $$delegate_0;

    private ParamModules() {
        // The delegate is created once, when INSTANCE is initialized, and the final field keeps it
        // for every later call.
        $$delegate_0 = ApiFactory.Instance.create(ParkingModule.class);
    }

    @Override
    public Params editParkingTag(@ParamName(value = "park_code") String parkCode, @ParamName(value = "tag") String tag, @ParamName(value = "status") int status) {
        return $$delegate_0.editParkingTag(parkCode, tag, status);
    }

    @Override
    public Params getParkingList(@ParamName(value = "page") int page, @ParamName(value = "page_item") int pageItem, @ParamName(value = "name") String name) {
        return $$delegate_0.getParkingList(page, pageItem, name);
    }
}
