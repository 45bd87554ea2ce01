/*
 * Declares one factory method per request. Each method turns its arguments into a Params object,
 * and every argument is tagged with the @ParamName key it should carry. Paging is not uniform: the
 * page number is always keyed page, but the page size is keyed page_items for the invoice and
 * in-part lists and limit for the others.
 */
package com.dortatec.iop.api.services.goods;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public interface GoodsModule {

    Params createGoodsList(@ParamName("name") String namekeyword);

    Params createGoodsDetail(@ParamName("good_id") String goodid);

    Params createInvoiceListParam(@ParamName("process_tab") String orderInvoice, @ParamName("page")int pageIndex, @ParamName("page_items")int pageRows);

    Params createInvoiceOrderListParam(@ParamName("page")int pageIndex, @ParamName("limit")int pageRows);

    Params createInPartListParam(@ParamName("park_code") String park_code, @ParamName("page")int pageIndex, @ParamName("page_items")int pageRows);

    Params createInPartDetail(@ParamName("order_id") String recordId);

    Params createInPartParks(@ParamName("process_tab") String processTab);

    /**
     * The name argument is keyed good_name here, while createGoodsList keys its keyword as name.
     */
    Params createGetMyGoodsListParam(@ParamName("cid") String categoryId, @ParamName("good_name") String name, @ParamName("page")int pageIndex, @ParamName("limit")int pageRows);

    Params createGetMyGoodsDetail(@ParamName("records_id") String recordId);

    Params createDelOrClose(@ParamName("orderno") String orderno, @ParamName("status") int status);

    Params createGetOrderDetail(@ParamName("orderno") String orderno);

    Params createGetOrderList(@ParamName("park_code") String parkCode, @ParamName("page")int pageIndex, @ParamName("limit")int pageRows);

    Params createPay(@ParamName("orderno") String orderno, @ParamName("channel") int channel);

    Params createParkStatus(@ParamName("park_code") String parkCode);
}
