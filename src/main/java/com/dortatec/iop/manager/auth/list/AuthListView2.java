/*
 * Callbacks through which the auth list presenter hands results to the screen; from
 * AuthListPresenterImpl, showVplTypes always gets a non-null list and showGroupStatus gets the
 * requested park code.
 */
package com.dortatec.iop.manager.auth.list;

import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.mvp.BaseView;

import java.util.List;

public interface AuthListView2 extends BaseView {
    void showVplTypes(ParkInfo parkInfo, List<VplType> vplTypes);

    void showGroupStatus(String parkCode, GroupStatus groupStatus);

    void showParkInfo(ParkInfo parkInfo);
}
