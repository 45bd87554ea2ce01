package com.dortatec.iop.api.services.message

import com.dortatec.iop.api.request.ParamName
import com.dortatec.iop.api.request.Params

interface MessageModule {
    /**
     * msg_type is always sent and defaults to 0. Pages are sized with page_items here, while other
     * lists use limit.
     */
    fun createGetMessageList(
            @ParamName(name = "is_read") isRead: Int,
            @ParamName(name = "page") page: Int,
            @ParamName(name = "page_items") pageItems: Int,
            @ParamName(name = "msg_type") msgtype:Int = 0
    ): Params

    /**
     * The argument is named orderno but is sent under the key id.
     */
    fun createMessageDetail(
            @ParamName(name = "id") orderno: String
    ): Params

    fun createGetOrderDetail(
            @ParamName(name = "orderno") orderno: String
    ): Params

    fun createPay(
            @ParamName(name = "orderno") orderno: String,
            @ParamName(name = "channel") channel: Int
    ): Params

    fun createDelOrClose(
            @ParamName(name = "orderno") orderno: String,
            @ParamName(name = "status") status: Int
    ): Params

    fun createInPartParks(
            @ParamName(name = "process_tab") processTab: String
    ): Params

    fun createParkStatus(
            @ParamName(name = "park_code") parkCode: String
    ): Params

    fun createInPartListParam(
            @ParamName(name = "park_code") parkCode: String,
            @ParamName(name = "page") page: Int,
            @ParamName(name = "page_items") pageItems: Int
    ): Params

    fun createInPartDetail(
            @ParamName(name = "order_id") orderId: String
    ): Params

    /**
     * Paging uses page_items, the same as createInPartListParam.
     */
    fun createInvoiceListParam(
            @ParamName(name = "process_tab") processTab: String,
            @ParamName(name = "page") page: Int,
            @ParamName(name = "page_items") pageItems: Int
    ): Params

    /**
     * These lists size pages with limit instead of page_items.
     */
    fun createInvoiceOrderListParam(
            @ParamName(name = "page") page: Int,
            @ParamName(name = "limit") limit: Int
    ): Params

    fun createGetMyGoodsListParam(
            @ParamName(name = "cid") cid: String,
            @ParamName(name = "good_name") goodName: String,
            @ParamName(name = "page") page: Int,
            @ParamName(name = "limit") limit: Int
    ): Params

    fun createGoodsList(
            @ParamName(name = "name") name: String
    ): Params

    /**
     * The argument is sent under the key records_id.
     */
    fun createGetMyGoodsDetail(
            @ParamName(name = "records_id") rId: String
    ): Params
}
