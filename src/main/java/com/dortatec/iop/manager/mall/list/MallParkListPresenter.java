/*
 * Lists the mall parks for the parks stored locally. The constructor reads every ParkInfo from the
 * local database once. It keeps their codes in a list for the request and in a code-to-info map
 * for naming. loadMallParks asks the mall service for those codes. On success, each returned park
 * whose code matches a local entry takes the local name before the list is handed to the view.
 */
package com.dortatec.iop.manager.mall.list;

import android.support.annotation.NonNull;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.mall.params.MallParkParams;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MallParkListPresenter extends Presenter<MallParkListView> {

    final class MallParkListPresenterImpl extends BasePresenter<MallParkListView> implements MallParkListPresenter {
        private final List<String> parkCodes;
        private final Map<String, User.ParkInfo> parkInfoMap;

        public MallParkListPresenterImpl(MallParkListView view) {
            super(view);
            // The database is read only here, so parks added later are not requested until a new
            // presenter is built.
            List<User.ParkInfo> parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
            parkCodes = new ArrayList<>(parks.size());
            parkInfoMap = new HashMap<>(parks.size());

            for (User.ParkInfo info : parks) {
                parkCodes.add(info.getCode());
                // If two entries share a code, the list holds that code twice but the map keeps
                // only the later entry.
                parkInfoMap.put(info.getCode(), info);
            }
        }

        public void loadMallParks() {
            final Subscription s = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .getMallParks(new MallParkParams().parkCodes(parkCodes))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<List<MallPark>>>() {
                        protected void handleParks(@NonNull DataResponse<List<MallPark>> response) {
                            List<MallPark> parks = response.getData();
                            // With null data the view is not updated at all, while an empty list
                            // still reaches showParks.
                            if (parks != null) {
                                for (MallPark park : parks) {
                                    User.ParkInfo info = parkInfoMap.get(park.getParkCode());
                                    // Parks whose code has no local entry keep the name they
                                    // arrived with, e.g. a code absent from the map leaves that
                                    // park unchanged.
                                    if (info != null) {
                                        park.setParkName(info.getName());
                                    }
                                }
                                getView().showParks(parks);
                            }
                        }

                        @Override
                        protected void onSuccess(@NonNull DataResponse<List<MallPark>> response) {
                            handleParks(response);
                        }
                    });
            addSubscription(s);
        }
    }
}
