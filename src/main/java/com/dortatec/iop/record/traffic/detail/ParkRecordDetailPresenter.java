/*
 * Presenter for a parking record detail screen, with three loaders that work the same way. Each
 * builds a request, runs it through getSchedulerTransformer(), passes the outcome to the view held
 * by BasePresenter, and registers the Subscription with addSubscription. The record loaders pass
 * only the first returned record to the view. A missing record is reported as loadValidTime(null),
 * so the view can clear its validity display. The shown code needs no call order between the
 * loaders.
 */
package com.dortatec.iop.record.traffic.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData;
import com.dortatec.iop.api.services.traffic.params.ParkRecordDetailParams;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.ArrayList;

public interface ParkRecordDetailPresenter extends Presenter<RecordDetailView> {

    final class ParkRecordDetailPresenterImpl extends Presenter.BasePresenter<RecordDetailView>
            implements ParkRecordDetailPresenter {

        public ParkRecordDetailPresenterImpl(RecordDetailView view) {
            super(view);
        }

        /**
         * Asks UserService for the MENU_RECORD_IMAGE group status of one park and hands the view a
         * plain int menu status.
         */
        public void loadMenuStatus(String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getGroupStatus(GroupStatus.Companion.getMENU_RECORD_IMAGE(), parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GroupStatus>>() {
                        @Override
                        protected void onResponse(DataResponse<GroupStatus> response) {
                            GroupStatus status = response.getData();
                            Integer menuStatus;
                            int value;
                            // A null data object or a null menu_status both become 0, so
                            // setGroupStatus never receives null. For example, data with
                            // menu_status 1 gives 1, while an empty response gives 0.
                            if (status != null && (menuStatus = status.getMenu_status()) != null) {
                                value = menuStatus;
                            } else {
                                value = 0;
                            }
                            ParkRecordDetailPresenterImpl.this.getView().setGroupStatus(value);
                        }
                    });
            // Handing the subscription to the base presenter keeps it tied to the presenter rather
            // than leaving it unreferenced.
            addSubscription(subscription);
        }

        /**
         * Queries parking records by record id and out-time range. The request is fixed to page 1
         * with 10 items and query_type "0", so only the first page is ever requested.
         */
        public void loadParkRecord(String id, String parkCode, String startTime, String endTime) {
            // Shows the loading indicator with its default argument
            ((LoadingView) getView()).showLoading(false);
            Params params = new Params();
            params.put("park_code", parkCode);
            params.put("record_id", id);
            params.put("out_time_begin", startTime);
            params.put("out_time_end", endTime);
            params.put("page_items", 10);
            params.put("page", 1);
            params.put("query_type", "0");
            Subscription subscription = ServiceProvider.INSTANCE.create(TrafficService.class)
                    .parkDetail(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkRecordsData>>() {
                        @Override
                        protected void onResponse(DataResponse<ParkRecordsData> response) {
                            ParkRecordsData data = response.getData();
                            if (data != null) {
                                ArrayList<ParkRecord> list = data.getList();
                                // Only the first record is used and showRecord is passed false. If
                                // data is null or the list is null or empty, showRecord is skipped
                                // and only loadValidTime(null) runs.
                                if (list != null && !list.isEmpty()) {
                                    ParkRecordDetailPresenterImpl.this.getView().showRecord(list.get(0), false);
                                    ParkRecordDetailPresenterImpl.this.getView().loadValidTime(list.get(0));
                                    return;
                                }
                            }
                            ParkRecordDetailPresenterImpl.this.getView().loadValidTime(null);
                        }

                        // Dismissing the loading indicator in onFinish, after the base handling,
                        // pairs it with the showLoading call above.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ParkRecordDetailPresenterImpl.this.getView().dismissLoading();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Same lookup as loadParkRecord but keyed by id, park code and plate through a typed
         * parameter object, with no loading indicator. showDetail is final so the anonymous
         * handler can read it.
         */
        public void loadParkRecordByPlate(String id, String parkCode, String vehicle, final boolean showDetail) {
            // withParkCode returns a broader type, so the result is cast back to
            // ParkRecordDetailParams before plate() can be chained.
            ParkRecordDetailParams param = ((ParkRecordDetailParams) ParkCodeKt.withParkCode(
                    new ParkRecordDetailParams().id(id), parkCode)).plate(vehicle);
            Subscription subscription = ServiceProvider.INSTANCE.create(TrafficService.class)
                    .parkDetail(param)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkRecordsData>>() {
                        @Override
                        protected void onResponse(DataResponse<ParkRecordsData> response) {
                            ParkRecordsData data = response.getData();
                            if (data != null) {
                                ArrayList<ParkRecord> list = data.getList();
                                if (list != null && !list.isEmpty()) {
                                    // Unlike loadParkRecord, the caller's showDetail flag decides
                                    // how the first record is shown.
                                    ParkRecordDetailPresenterImpl.this.getView().showRecord(list.get(0), showDetail);
                                    ParkRecordDetailPresenterImpl.this.getView().loadValidTime(list.get(0));
                                    return;
                                }
                            }
                            ParkRecordDetailPresenterImpl.this.getView().loadValidTime(null);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
