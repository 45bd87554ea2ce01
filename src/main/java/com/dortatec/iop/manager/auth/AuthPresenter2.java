/*
 * Asks the auth service whether plates may be authorized for a time window and reports the result
 * to the view through onCheckFailed. checkValidTime chooses one of two calls: the nesting check
 * when the mode is OLD and the park repository marks the park as using the nesting API, or the
 * plain VPL check otherwise. Each call is paired with a BaseResponseHandler that turns the
 * returned FailType into a resource string. The subscription is handed to the base presenter. The
 * eight-argument overload goes through DefaultImpls, which replaces the error code with -1.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.FailType;
import com.dortatec.iop.api.services.auth.objects.NestingCheckResult;
import com.dortatec.iop.api.services.auth.objects.VplCheckResult;
import com.dortatec.iop.api.services.auth.params.CheckValidParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.support.AndroidExtensionsKt;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AuthPresenter2<T extends AuthListener> extends Presenter<T> {

    void checkValidTime(AuthRecord.AuthMode authMode, String plateList, String authNumber,
                        String parkCode, String nestingNumber, String cardId,
                        String startTime, String endTime,
                        int errorCode);

    /**
     * The same check answered with code -1.
     */
    default void checkValidTime(AuthRecord.AuthMode authMode, String plateList, String authNumber,
                                String parkCode, String nestingNumber, String cardId,
                                String startTime, String endTime) {
        // Mask 0x100 makes DefaultImpls pass -1 in place of the 0 given here. The null marker
        // keeps it from throwing.
        DefaultImpls.checkValidTime(this, authMode, plateList, authNumber, parkCode, nestingNumber, cardId,
                startTime, endTime, 0, 0x100, null);
    }

    class AuthPresenterImpl<T extends AuthListener> extends Presenter.BasePresenter<T> implements AuthPresenter2<T> {

        public AuthPresenterImpl(final T view) {
            super(view);
        }
        @Override
        public void checkValidTime(final AuthRecord.AuthMode authMode, final String plateList, final String authNumber,
                                   final String parkCode, final String nestingNumber, final String cardId,
                                   final String startTime, final String endTime,
                                   final int errorCode) {
            Observable apiCall;
            BaseResponseHandler responseHandler;
            // Both parts must hold for the nesting endpoint. NEW mode, or a park without the
            // nesting API, falls through to checkValidVpl.
            if (authMode == AuthRecord.AuthMode.OLD && ParkRepository.instance.isNestingApi(parkCode)) {
                // withParkCode's result is cast back to CheckValidParams so that nestingInfo can
                // be chained onto the same object carrying auth number, plates and park code.
                final CheckValidParams params = ((CheckValidParams) ParkCodeKt.withParkCode(new CheckValidParams()
                        .authNumber(authNumber).plateList(plateList), parkCode)).nestingInfo(nestingNumber, startTime, endTime, cardId);
                // The base presenter's scheduler transformer is applied before subscribing, so the
                // handler runs on whatever scheduler that transformer selects.
                apiCall = ServiceProvider.INSTANCE.create(AuthService.class).checkNestingValidVpl(params).compose(getSchedulerTransformer());
                responseHandler = new BaseResponseHandler<DataResponse<List<NestingCheckResult>>>() {
                    @Override
                    protected void onResponse(@NotNull DataResponse<List<NestingCheckResult>> response) {
                        String failureText = null;
                        // Only the first result's fail type is read. A null or empty list leaves
                        // the text null, and the view is still called.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            FailType failType = response.getData().get(0).getFailType();
                            if (failType != null) {
                                failureText = AndroidExtensionsKt.getResString(failType.getMsgResId());
                            }
                        }
                        // errorCode is passed through unchanged from the checkValidTime call, so
                        // the view receives the same code the caller supplied.
                        AuthPresenterImpl.this.getView().onCheckFailed(failureText, errorCode);
                    }
                };
            } else {
                apiCall = ServiceProvider.INSTANCE.create(AuthService.class).checkValidVpl(authMode.getValue(), cardId, authNumber, parkCode, startTime, endTime, plateList).compose(getSchedulerTransformer());
                responseHandler = new BaseResponseHandler<DataResponse<VplCheckResult>>() {
                    @Override
                    protected void onResponse(@NotNull DataResponse<VplCheckResult> response) {
                        VplCheckResult result = response.getData();
                        // When data is null the view is not called at all, unlike the nesting
                        // branch.
                        if (result != null) {
                            String failureText = null;
                            // When canAuthorize is true the text stays null, and onCheckFailed is
                            // still invoked with null.
                            if (!result.getCanAuthorize()) {
                                FailType failType = result.getFailType();
                                if (failType != null) {
                                    failureText = AndroidExtensionsKt.getResString(failType.getMsgResId());
                                }
                            }
                            AuthPresenterImpl.this.getView().onCheckFailed(failureText, errorCode);
                        }
                    }
                };
            }
            // Both handler types are subscribed through the same raw Subscriber cast, so apiCall
            // and responseHandler must come from the same branch.
            Subscription it = apiCall.subscribe((Subscriber) responseHandler);
            // The subscription is registered with the base presenter rather than kept here.
            addSubscription(it);
        }

    }

    /**
     * Supplies default arguments for checkValidTime by bit mask.
     */
    final class DefaultImpls {
        // Uses -1 as errorCode when its bit is set in mask
        public static void checkValidTime(AuthPresenter2 presenter, AuthRecord.AuthMode authMode, String plateList,
                                          String authNumber, String parkCode, String nestingNumber, String cardId,
                                          String startTime, String endTime, int errorCode, int mask, Object marker) {
            // A non-null marker is rejected outright.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkValidTime");
            }
            // Example: mask 0x100 with errorCode 0 sends -1, and mask 0 sends errorCode as given.
            presenter.checkValidTime(authMode, plateList, authNumber, parkCode, nestingNumber, cardId, startTime, endTime,
                    (mask & 0x100) != 0 ? -1 : errorCode);
        }
    }
}
