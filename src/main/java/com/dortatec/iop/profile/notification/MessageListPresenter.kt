package com.dortatec.iop.profile.notification

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.ListResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.message.MessageService
import com.dortatec.iop.api.services.message.ParamModules.INSTANCE as ParamModules
import com.dortatec.iop.api.services.message.objects.Message
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter

interface MessageListPresenter : Presenter<MessageListView> {
    fun loadMessages(isRefresh: Boolean, readType: Int)

    class MessageListPresenterImpl(view: MessageListView) : Presenter.BasePresenter<MessageListView>(view) ,MessageListPresenter{
        private var pageNumber = 0
        private var currentRecordId: String = ""

        override fun loadMessages(isRefresh: Boolean, readType: Int) {
            // Cancelling earlier requests stops a slow older page from arriving after a refresh
            // and mixing into the list.
            unsubscribeAll()
            // Pages start at 1. A refresh always asks for page 1. Otherwise it asks for the page
            // after the last successful one, e.g. pageNumber 2 requests page 3. Since pageNumber
            // starts at 0, a first non-refresh load also requests page 1.
            val currentPage = if (isRefresh) 1 else pageNumber + 1
            val subscription = ServiceProvider.instance.create(MessageService::class.java)
                    .getMessageList(ParamModules.createGetMessageList(readType, currentPage, 30))
                    .compose(getSchedulerTransformer<ListResponse<Message>>())
                    .subscribe(object : BaseResponseHandler<ListResponse<Message>>() {

                        override fun log(code: Int, message: String) {
                            super.log(code, message)
                            view.onLoadComplete(true)
                        }

                        override fun onSuccess(response: ListResponse<Message>) {
                            // pageNumber advances only on success, so a failed load retries the
                            // same page next time.
                            pageNumber = currentPage
                            view.showItems(response.list, isRefresh)
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                            view.onLoadComplete(true)
                        }
                    })
            addSubscription(subscription)
        }
    }
}
