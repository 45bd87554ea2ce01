/*
 * Submits edits to an authorization record and looks up a validity end time, reading every form
 * value from the attached AuthEditView at call time. Records in new-auth mode are sent as a flat
 * EditNewAuthParams request. Other records are rebuilt as a single nesting entry plus owner fields
 * and sent through the old-auth edit call. End-time lookups keep a handle to their request so that
 * a newer lookup cancels the previous one.
 */
package com.dortatec.iop.manager.auth.edit;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator;
import com.dortatec.iop.api.services.auth.params.EditNewAuthParams;
import com.dortatec.iop.api.services.auth.params.NestingInfo2;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.ParkRepository;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public interface AuthEditPresenter extends Presenter<AuthEditView> {

    public static final class AuthEditPresenterImpl extends Presenter.BasePresenter<AuthEditView> implements AuthEditPresenter {
        /**
         * The end-time request currently in flight, if any; only loadValidEndTime reads or writes
         * it.
         */
        private Subscription pendingRequest;

        public AuthEditPresenterImpl(AuthEditView view) {
            super(view);
        }

        public void submitEdit(AuthRecord original, List<String> vplList) {
            Observable request;
            // The mode comes from the original record, not from the form, so a record keeps its
            // request format when edited.
            if (original.isNewAuthMode()) {
                EditNewAuthParams params = ((EditNewAuthParams) ParkCodeKt.withParkCode((ParkParams) new EditNewAuthParams()
                        .cardNumber(original.getCardNo()), original.getParkCode())).newPlates(vplList)
                        .parkLocation(this.getView().getParkLocation()).username(this.getView().getUserName())
                        .phone(this.getView().getPhone()).address(this.getView().getAddress())
                        .numberOfSharedParking(this.getView().getSharedCount()).memo(this.getView().getMemo())
                        .extra(this.getView().getSelectedCustomValue()).startDate(this.getView().getStartDate())
                        .endDate(this.getView().getEndDate());

                request = AuthApi.INSTANCE.editNewAuth(params);
            } else {
                // Seeded from the stored park info for the record's park code, then overlaid with
                // the record's ids and the form's dates, share count and location.
                NestingInfo2 info = new NestingInfo2(ParkRepository.instance.findParkInfo(original.getParkCode()))
                        .authId(original.getAuthId()).authType(original.getCardTypeId())
                        .parkCode(original.getParkCode()).startDate(this.getView().getStartDate())
                        .endDate(this.getView().getEndDate()).share(this.getView().getSharedCount())
                        .parkLocation(this.getView().getParkLocation());
                // Splits the comma-separated area list and drops empty pieces, so "A,,B," gives
                // [A, B] and an empty string gives an empty list. The same is done for outArea
                // below.
                Iterable<String> areaParts = StringsKt.split(original.getInArea(), new String[]{","}, false, 0);
                Collection<String> areas = new ArrayList<>();
                Iterator<String> iterator = areaParts.iterator();

                String item;
                while (iterator.hasNext()) {
                    item = iterator.next();
                    if (item.length() > 0) {
                        areas.add(item);
                    }
                }

                NestingInfo2 withInArea = info.inArea((List<String>) areas);
                areaParts = StringsKt.split(original.getOutArea(), new String[]{","}, false, 0);
                areas = new ArrayList<>();
                iterator = areaParts.iterator();

                while (iterator.hasNext()) {
                    item = iterator.next();
                    if (item.length() > 0) {
                        areas.add(item);
                    }
                }

                // Cap, discount, weekday and time-slot settings are taken from the form only in
                // this branch; the new-auth request does not carry them.
                NestingInfo2 nestingInfo = withInArea.outArea((List<String>) areas)
                        .capAmount(this.getView().getCapLimit()).capCycle(this.getView().getCapCycle())
                        .capRule(this.getView().getCapRuleIndex()).discount(this.getView().getDiscountRate())
                        .week_type(this.getView().getWeeks()).timeSlot(this.getView().getTimeList());
                // The built nesting entry is sent as the only element of the nesting array.
                Params editParams = AuthParamsCreator.INSTANCE.editOld(original.getParkCode(), this.getView().getUserName(),
                        vplList, new NestingInfo2[]{nestingInfo}, this.getView().getPhone(), this.getView().getAddress(),
                        this.getView().getMemo(), this.getView().getSelectedCustomValue());
                request = AuthApi.INSTANCE.editOldAuth(editParams);
            }

            // Both branches share this handler. A loading indicator is shown on start and removed
            // in onFinish, and the view is told to confirm only in onSuccess.
            Subscription subscription = request.compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    AuthEditPresenterImpl.this.getView().confirmSubmit();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingView.LoadingDefaults.showLoading3((AuthEditView) AuthEditPresenterImpl.this.getView(), false, 1, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    AuthEditPresenterImpl.this.getView().dismissLoading();
                }
            }));
            this.addSubscription(subscription);
        }

        public void loadValidEndTime(String mallCardId, int validDays, String parkCode) {
            // Cancelling the previous lookup first means an older, slower response cannot
            // overwrite the end time computed for the latest valid-days value.
            this.unsubscribeSubscription(this.pendingRequest);
            // The start date is read from the view now, so changing it later does not affect a
            // request already sent.
            Subscription subscription = ServiceProvider.instance.create(AuthService.class).getValidEndTime(mallCardId, validDays, this.getView().getStartDate(), parkCode).compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler() {
                protected void onResponse(DataResponse<String> response) {
                    AuthEditView view = AuthEditPresenterImpl.this.getView();
                    String endTime = response.getData();
                    // A response without data leaves the current end time unchanged.
                    if (endTime != null) {
                        view.setEndTime(endTime);
                    }
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((DataResponse<String>) response);
                }
            }));
            this.addSubscription(subscription);
            this.pendingRequest = subscription;
        }
    }
}
