/*
 * Requests pages of inspection records from the user service, filtered by a title keyword when one
 * is given, and passes them to the view. A refresh restarts at page 1 and any other call moves to
 * the next page, so the pageIndex field carries the paging position between calls. Results reach
 * showItems with the refresh flag, server errors and thrown failures both end in onLoadComplete,
 * and each request's subscription is passed to addSubscription.
 */
package com.dortatec.iop.inspection;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.feedback.objects.InspectionList;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.Logger;

import rx.Subscription;

public interface InspectionPresenter2 extends Presenter<InspectionView2>{

   final class InspectionPresenterImpl extends Presenter.BasePresenter<InspectionView2> implements InspectionPresenter2 {
       public InspectionPresenterImpl(InspectionView2 view) {
           super(view);
       }

       /**
        * Page number of the latest request; it starts at 0, so a first call with refresh false
        * still asks for page 1.
        */
       private int pageIndex;

       public void loadInspectionList(String keyword, final boolean refresh) {
           // The page number changes before the request is built: after a refresh sets it to 1,
           // two load-more calls ask for pages 2 and 3.
           if (refresh) {
               pageIndex = 1;
           } else {
               pageIndex++;
           }

           Params params = new Params();
           params.put("page", pageIndex);
           params.put("limit", 30);
           // TextUtils.isEmpty is true for both null and "", so the title filter is sent only for
           // a keyword of at least one character.
           if (!TextUtils.isEmpty(keyword)) {
               params.put("title", keyword);
           }

           Subscription subscription = ServiceProvider.INSTANCE
                   .create(UserService.class)
                   .getInspectionList(params)
                   .compose(getSchedulerTransformer())
                   .subscribe(new BaseResponseHandler<DataResponse<InspectionList>>(){
                       @Override
                       protected void handleError(int code, String message) {
                        super.handleError(code,message);
                           // Server-reported errors pass on the caller's refresh flag.
                           getView().onLoadComplete(refresh);

                       }

                       @Override
                       protected void handleResponse(DataResponse<InspectionList> response) {
                            Logger.log(response.getMessage());
                            if (response.getData() != null && response.getData().getItems() != null) {
                                int size = response.getData().getItems().size();
                            }
                           // A response without data sends null items to the view, not an empty
                           // list.
                           getView().showItems(response.getData() == null ? null : response.getData().getItems(), refresh);
                       }

                       @Override
                       public void handleThrowable(Throwable t) {
                           super.handleThrowable(t);
                           // Thrown failures always report false here, whatever refresh was.
                           getView().onLoadComplete(false);
                       }
                   });
           addSubscription(subscription);

       }

   }
}
