/*
 * Loads the data an authorization list screen needs, through three independent requests: plate
 * types for a park, the park's details, and the park's group status for the authorize menu. Each
 * request gets its service from ServiceProvider, applies the presenter's scheduler transformer,
 * and passes its subscription to add. Results reach the view only through
 * BaseResponseHandler.onSuccess. The methods share no state, so they can be called in any order.
 */
package com.dortatec.iop.manager.auth.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public interface AuthListPresenter2 extends Presenter<AuthListView2> {

    void loadVplTypes(ParkInfo parkInfo);

    void loadParkInfo(String parkCode);

    void loadGroupStatus(String parkCode);


    final class AuthListPresenterImpl extends Presenter.BasePresenter<AuthListView2> implements AuthListPresenter2 {
        public AuthListPresenterImpl(AuthListView2 view) {
            super(view);
        }

        @Override
        public void loadVplTypes(final ParkInfo parkInfo) {
            // parkInfo must not be null, because its park code is read at once to build the
            // request parameters.
            Subscription subscription = ServiceProvider.INSTANCE.create(AuthService.class)
                    .getOriginalVplTypes(ParkCodeKt.withParkCode(new ParkParams(), parkInfo.getParkCode()))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<PageData2<VplType>>>() {
                        @Override
                        protected void onSuccess(DataResponse<PageData2<VplType>> response) {
                            PageData2<VplType> pageData = response.getData();
                            // A missing page and a missing list are handled the same way.
                            List<VplType> vplTypes = pageData == null ? null : pageData.getList();
                            // Both cases become an empty list, so showVplTypes never gets null
                            // from here, and the original parkInfo is passed back so the view
                            // knows which park the types belong to.
                            getView().showVplTypes(parkInfo, vplTypes == null ? new ArrayList<VplType>() : vplTypes);
                        }
                    });
            add(subscription);
        }

        @Override
        public void loadParkInfo(final String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE.create(ParkService.class)
                    .parkInfo(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkInfo>>() {
                        @Override
                        protected void onSuccess(DataResponse<ParkInfo> response) {
                            ParkInfo parkInfo = response.getData();
                            // A null payload is dropped silently: nothing is saved and the view is
                            // not told.
                            if (parkInfo != null) {
                                // The requested code is written into the record before it is saved
                                // and shown, so the stored and displayed park always carries the
                                // code it was asked for, whatever the response held.
                                parkInfo.setParkCode(parkCode);
                                DatabaseManager.INSTANCE.save2(parkInfo);
                                getView().showParkInfo(parkInfo);
                            }
                        }
                    });
            add(subscription);
        }

        @Override
        public void loadGroupStatus(final String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getGroupStatus(GroupStatus.Companion.getMENU_AUTHORIZE(), parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GroupStatus>>() {
                        @Override
                        protected void onSuccess(DataResponse<GroupStatus> response) {
                            // As with park info, a null status never reaches the view; the
                            // requested parkCode is passed along so the view can match the status
                            // to its park.
                            if (response.getData() != null) {
                                getView().showGroupStatus(parkCode, response.getData());
                            }
                        }
                    });
            add(subscription);
        }
    }
}
