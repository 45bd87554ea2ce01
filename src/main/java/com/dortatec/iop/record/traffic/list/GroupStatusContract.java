/*
 * Loads the group status of the record menu for one park and passes it to the abstract
 * showGroupStatus callback. queryGroupStatus builds the request with the MENU_RECORD group key and
 * the park code. It runs the request through the presenter's scheduler transformer and registers
 * the subscription on the presenter. The loading indicator is shown when the subscription starts
 * and dismissed both on a response and on finish.
 */
package com.dortatec.iop.record.traffic.list;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 查询记录菜单的分组状态
 *
 */
public interface GroupStatusContract extends Presenter<LoadingView> {
    void showGroupStatus(String parkCode, GroupStatus groupStatus);

    /**
     * The class is abstract because showGroupStatus is left to the concrete presenter. This class
     * only supplies the request flow that feeds it.
     */
    abstract class GroupStatusPresenter extends Presenter.BasePresenter<LoadingView> implements GroupStatusContract {

        public GroupStatusPresenter(LoadingView view) {
            super(view);
        }

        public void queryGroupStatus(String parkCode) {
            Subscription sub = ServiceProvider.INSTANCE.create(UserService.class)
                    .getGroupStatus(GroupStatus.Companion.getMENU_RECORD(), parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GroupStatus>>() {
                        @Override
                        protected void onResponse(DataResponse<GroupStatus> response) {
                            getView().dismissLoading();
                            // When the response carries no data, no callback runs. The view only
                            // has its loading indicator dismissed, so the caller sees nothing
                            // change.
                            if (response.getData() != null) {
                                // parkCode is passed back with the result so that the receiver can
                                // tell which park the status belongs to.
                                showGroupStatus(parkCode, response.getData());
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading();
                        }
                    });
            // The subscription is handed to the base presenter's bookkeeping rather than kept in a
            // field, so it cannot be cancelled on its own here.
            addSubscription(sub);
        }
    }
}
