/*
 * Declares builders of request Params for the park list and tag edits, each argument labelled by
 * its @ParamName value.
 */
package com.dortatec.iop.api.services.park;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public interface ParkingModule {

    public Params getParkingList(@ParamName("page") int page, @ParamName("page_item") int pageItem, @ParamName("name") String name);

    public Params editParkingTag(@ParamName("park_code") String parkCode, @ParamName("tag") String tag, @ParamName("status") int status);

}
