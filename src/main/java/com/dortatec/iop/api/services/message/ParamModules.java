/*
 * Provides one shared MessageModule that forwards every request-parameter builder to a delegate,
 * which ApiFactory creates for the MessageModule interface. Each method rejects a null String
 * argument through the Kotlin runtime check before forwarding. Int arguments pass through
 * unchanged, and the delegate's Params result is returned as is. The delegate is built while the
 * class initializes INSTANCE, so ApiFactory.Instance must be ready the first time ParamModules is
 * touched. No state other than the delegate is kept.
 */
package com.dortatec.iop.api.services.message;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements MessageModule {
    /**
     * Eager singleton: creating it here runs the constructor and the delegate initializer during
     * class initialization, so an exception from ApiFactory surfaces as a class initialization
     * failure.
     */
    public static final ParamModules INSTANCE = new ParamModules();
    /**
     * Every method below calls through this one instance, and it is never reassigned.
     */
    private final MessageModule delegate = ApiFactory.Instance.create(MessageModule.class);

    private ParamModules() {
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createDelOrClose(@ParamName(value = "orderno") String orderno, @ParamName(value = "status") int status) {
        // A null orderno fails here with the Kotlin runtime's exception before the delegate is
        // called; status is not checked.
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return this.delegate.createDelOrClose(orderno, status);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createGetMessageList(@ParamName(value = "is_read") int isRead, @ParamName(value = "page") int page, @ParamName(value = "page_items") int pageItems, @ParamName(value = "msg_type") int msgType) {
        return this.delegate.createGetMessageList(isRead, page, pageItems, msgType);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createGetMyGoodsDetail(@ParamName(value = "records_id") String recordId) {
        // The name reported on null is recordId, while the annotation above carries records_id.
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return this.delegate.createGetMyGoodsDetail(recordId);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createGetMyGoodsListParam(@ParamName(value = "cid") String cid, @ParamName(value = "good_name") String name, @ParamName(value = "page") int page, @ParamName(value = "limit") int limit) {
        Intrinsics.checkParameterIsNotNull(cid, "cid");
        // name carries the annotation good_name; cid and name must be non-null, while page and
        // limit are forwarded without range checks.
        Intrinsics.checkParameterIsNotNull(name, "name");
        return this.delegate.createGetMyGoodsListParam(cid, name, page, limit);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createGetOrderDetail(@ParamName(value = "orderno") String orderno) {
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return this.delegate.createGetOrderDetail(orderno);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createGoodsList(@ParamName(value = "name") String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        return this.delegate.createGoodsList(name);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createInPartDetail(@ParamName(value = "order_id") String recordId) {
        // The parameter named recordId is annotated order_id, unlike createGetMyGoodsDetail where
        // it is records_id; the null check reports recordId.
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return this.delegate.createInPartDetail(recordId);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createInPartListParam(@ParamName(value = "park_code") String park_code, @ParamName(value = "page") int page, @ParamName(value = "page_items") int pageItems) {
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        return this.delegate.createInPartListParam(park_code, page, pageItems);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createInPartParks(@ParamName(value = "process_tab") String process_tab) {
        Intrinsics.checkParameterIsNotNull(process_tab, "process_tab");
        return this.delegate.createInPartParks(process_tab);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createInvoiceListParam(@ParamName(value = "process_tab") String orderInvoice, @ParamName(value = "page") int page, @ParamName(value = "page_items") int pageItems) {
        // orderInvoice is annotated process_tab, the same key createInPartParks uses for its own
        // argument.
        Intrinsics.checkParameterIsNotNull(orderInvoice, "orderInvoice");
        return this.delegate.createInvoiceListParam(orderInvoice, page, pageItems);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createInvoiceOrderListParam(@ParamName(value = "page") int page, @ParamName(value = "limit") int limit) {
        // Only ints here, so there is nothing to null-check and the call is forwarded directly.
        return this.delegate.createInvoiceOrderListParam(page, limit);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createMessageDetail(@ParamName(value = "id") String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return this.delegate.createMessageDetail(id);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createParkStatus(@ParamName(value = "park_code") String park_code) {
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        return this.delegate.createParkStatus(park_code);
    }

    @Override // com.dortatec.iop.api.services.message.MessageModule
    public Params createPay(@ParamName(value = "orderno") String orderno, @ParamName(value = "channel") int channel) {
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return this.delegate.createPay(orderno, channel);
    }
}
