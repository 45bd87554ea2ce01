/*
 * Builds and runs the home screen's background loads of park data, each sending a request through
 * the service layer and writing the result to the local database. loadMallParks first collects the
 * park codes stored locally, falling back to the cached park list when the database holds none. It
 * joins those codes into one parameter, requests the matching mall parks, and a callback writes
 * them into the database. loadCouponParks follows the same path without parameters, storing coupon
 * parks. Each subscription is handed to the base presenter through addSubscription, and results
 * reach the database only through the callbacks' onResult.
 */
package com.dortatec.iop.home;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.mall.params.MallParkParams;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.mvp.Presenter.BasePresenter;
import com.dortatec.iop.database.DatabaseManager;

import rx.Subscription;

import java.util.List;

public interface HomePresenter extends Presenter<HomeView> {

    /**
     * Presenter for the home view that starts park loads on request; it keeps no state of its own
     * beyond what BasePresenter holds.
     */
    final class HomePresenterImpl extends BasePresenter<HomeView> implements HomePresenter {

        public static final Companion Companion = new Companion(null);

        public HomePresenterImpl(HomeView view) {
            super(view);
        }

        /**
         * Builds the request parameter by joining the park codes with "," and no prefix, suffix or
         * limit, so codes "A1" and "B2" become "A1,B2", and an empty list becomes an empty string.
         * The request goes out even when no codes were found.
         */
        public void loadMallParks() {
            // 如果数据库没有数据，加载保存的数据
            final List<User.ParkInfo> parks = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
            // Only an empty database result triggers the fallback; a non-empty one is used as is,
            // and the cached parks are appended into the same list that queryAll returned.
            if (parks.isEmpty()) {
                final List<User.ParkInfo> cachedParks = DatabaseManager.INSTANCE.getCachedParks();
                // A null cache leaves the list empty, so the request is sent with an empty code
                // string.
                if (cachedParks != null) {
                    parks.addAll(cachedParks);
                }
            }
            // 从服务器刷新数据
            final Subscription subscription = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .getMallParks(new MallParkParams().parkCodes(CollectionsKt.joinToString((Iterable) parks, (CharSequence)",", "", "", -1, "...", ParkCodeExtractor.INSTANCE)))
                    .compose(getSchedulerTransformer())
                    .subscribe(new MallParkCallback());
            // Registered with the base presenter so that it holds the subscription alongside the
            // presenter's others.
            addSubscription(subscription);
        }

        /**
         * Shared, stateless mapping from a park entry to its code, used by joinToString for each
         * element.
         */
        static final class ParkCodeExtractor extends Lambda<String> implements kotlin.jvm.functions.Function1<User.ParkInfo, String> {

            public static final ParkCodeExtractor INSTANCE = new ParkCodeExtractor();

            @Override
            public final String invoke(User.ParkInfo it) {
                // Throws if the list holds a null entry, which aborts building the request.
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it.getCode();
            }

            ParkCodeExtractor() {
                super(1);
            }
        }

        /**
         * Receives the mall park response and stores its data; the constructor is package-private,
         * so only this presenter creates it.
         */
        public static final class MallParkCallback extends BaseResponseHandler<Response> {

            MallParkCallback() {
            }

            /**
             * Passes the list to DatabaseManager.replaceAll for the MallPark type; a response with
             * null data leaves the stored mall parks untouched.
             */
            protected void cacheParks(DataResponse<List<MallPark>> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                List<MallPark> parks = response.getData();
                if (parks != null) {
                    DatabaseManager.INSTANCE.replaceAll(parks, MallPark.class);
                }
            }

            @Override
            public void onResult(Response response) {
                // The response is cast without a check, so it must be a DataResponse carrying a
                // list of MallPark.
                cacheParks((DataResponse) response);
            }
        }

        /**
         * Requests the parks that coupons can be used at; unlike loadMallParks it reads nothing
         * locally first.
         */
        public void loadCouponParks() {
            final Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .getAvailableParks()
                    .compose(getSchedulerTransformer())
                    .subscribe(new CouponParkCallback());
            addSubscription(subscription);
        }

        /**
         * Stores the coupon park response in the same way MallParkCallback stores mall parks, but
         * under the CouponPark type.
         */
        public static final class CouponParkCallback extends BaseResponseHandler<Response> {

            CouponParkCallback() {
            }

            protected void cacheParks(DataResponse<List<CouponPark>> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                List<CouponPark> parks = response.getData();
                // Null data skips the write, keeping whatever coupon parks were stored before.
                if (parks != null) {
                    DatabaseManager.INSTANCE.replaceAll(parks, CouponPark.class);
                }
            }

            @Override
            public void onResult(Response response) {
                // Unchecked cast; the response must be a DataResponse holding a list of
                // CouponPark.
                cacheParks((DataResponse) response);
            }
        }


        /**
         * Holds no members; the constructor taking a DefaultConstructorMarker only delegates to
         * the private one.
         */
        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }


}
