/*
 * Singleton implementation of GoodsModule. Each call is guarded and then forwarded unchanged to a
 * delegate GoodsModule obtained from ApiFactory.Instance.create. Every String argument is checked
 * for null first, so a null throws before the delegate is reached, while int arguments pass
 * straight through. Callers go through INSTANCE, since the constructor is private.
 */
package com.dortatec.iop.api.services.goods;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements GoodsModule {

    /**
     * INSTANCE is built during class initialization, and building it runs the delegate field
     * initializer. ApiFactory.Instance must therefore be usable the first time this class is
     * touched.
     */
    public static final ParamModules INSTANCE = new ParamModules();

    /**
     * Created once per ParamModules object, and since INSTANCE is the only one, once per class
     * load. All calls share it.
     */
    private final GoodsModule delegate = ApiFactory.Instance.create(GoodsModule.class);

    private ParamModules() {
    }

    @Override
    public Params createGoodsList(@ParamName("name") String namekeyword) {
        // The second argument is only the label reported in the exception when namekeyword is
        // null.
        Intrinsics.checkParameterIsNotNull(namekeyword, "name");
        return delegate.createGoodsList(namekeyword);
    }

    @Override
    public Params createGoodsDetail(@ParamName("good_id") String goodid) {
        Intrinsics.checkParameterIsNotNull(goodid, "good_id");
        return delegate.createGoodsDetail(goodid);
    }

    @Override
    public Params createInvoiceListParam(@ParamName("process_tab") String orderInvoice, @ParamName("page") int pageIndex, @ParamName("page_items") int pageRows) {
        // The label here is the Java parameter name rather than the process_tab key, so a null
        // error names orderInvoice.
        Intrinsics.checkParameterIsNotNull(orderInvoice, "orderInvoice");
        return delegate.createInvoiceListParam(orderInvoice, pageIndex, pageRows);
    }

    @Override
    public Params createInvoiceOrderListParam(@ParamName("page") int pageIndex, @ParamName("limit") int pageRows) {
        // Both arguments are ints and cannot be null, so the call is forwarded without a check.
        return delegate.createInvoiceOrderListParam(pageIndex, pageRows);
    }

    @Override
    public Params createInPartListParam(@ParamName("park_code") String park_code, @ParamName("page") int pageIndex, @ParamName("page_items") int pageRows) {
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        return delegate.createInPartListParam(park_code, pageIndex, pageRows);
    }

    @Override
    public Params createInPartDetail(@ParamName("order_id") String recordId) {
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return delegate.createInPartDetail(recordId);
    }

    @Override
    public Params createInPartParks(@ParamName("process_tab") String processTab) {
        Intrinsics.checkParameterIsNotNull(processTab, "process_tab");
        return delegate.createInPartParks(processTab);
    }

    @Override
    public Params createGetMyGoodsListParam(@ParamName("cid") String categoryId, @ParamName("good_name") String name, @ParamName("page") int pageIndex, @ParamName("limit") int pageRows) {
        // The strings are checked in order, so a null categoryId is reported before name is looked
        // at. The second label is name, not the good_name key.
        Intrinsics.checkParameterIsNotNull(categoryId, "cid");
        Intrinsics.checkParameterIsNotNull(name, "name");
        return delegate.createGetMyGoodsListParam(categoryId, name, pageIndex, pageRows);
    }

    @Override
    public Params createGetMyGoodsDetail(@ParamName("records_id") String recordId) {
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return delegate.createGetMyGoodsDetail(recordId);
    }

    @Override
    public Params createDelOrClose(@ParamName("orderno") String orderno, @ParamName("status") int status) {
        // Only orderno is checked. status is an int and reaches the delegate with whatever value
        // was given.
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return delegate.createDelOrClose(orderno, status);
    }

    @Override
    public Params createGetOrderDetail(@ParamName("orderno") String orderno) {
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return delegate.createGetOrderDetail(orderno);
    }

    @Override
    public Params createGetOrderList(@ParamName("park_code") String parkCode, @ParamName("page") int pageIndex, @ParamName("limit") int pageRows) {
        Intrinsics.checkParameterIsNotNull(parkCode, "park_code");
        return delegate.createGetOrderList(parkCode, pageIndex, pageRows);
    }

    @Override
    public Params createPay(@ParamName("orderno") String orderno, @ParamName("channel") int channel) {
        Intrinsics.checkParameterIsNotNull(orderno, "orderno");
        return delegate.createPay(orderno, channel);
    }

    @Override
    public Params createParkStatus(@ParamName("park_code") String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "park_code");
        return delegate.createParkStatus(parkCode);
    }
}
