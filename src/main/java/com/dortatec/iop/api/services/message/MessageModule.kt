/*
 * Declares builders for the request parameter sets of the message, order, park, invoice and goods
 * calls. Each parameter carries @ParamName, whose value is the key it is sent under, and every
 * method returns a Params; MessageService takes such a Params as a request body. No method has a
 * body here, so building the Params is left to an implementation.
 */
package com.dortatec.iop.api.services.message

import com.dortatec.iop.api.request.ParamName
import com.dortatec.iop.api.request.Params

interface MessageModule {
    /**
     * Callers that leave out msgtype send msg_type 0.
     */
    fun createGetMessageList(
            @ParamName(value = "is_read") isRead: Int,
            @ParamName(value = "page") page: Int,
            @ParamName(value = "page_items") pageItems: Int,
            @ParamName(value = "msg_type") msgtype:Int = 0
    ): Params

    /**
     * The value passed as orderno is sent under the key id, not orderno.
     */
    fun createMessageDetail(
            @ParamName(value = "id") orderno: String
    ): Params

    fun createGetOrderDetail(
            @ParamName(value = "orderno") orderno: String
    ): Params

    fun createPay(
            @ParamName(value = "orderno") orderno: String,
            @ParamName(value = "channel") channel: Int
    ): Params

    fun createDelOrClose(
            @ParamName(value = "orderno") orderno: String,
            @ParamName(value = "status") status: Int
    ): Params

    fun createInPartParks(
            @ParamName(value = "process_tab") processTab: String
    ): Params

    fun createParkStatus(
            @ParamName(value = "park_code") parkCode: String
    ): Params

    fun createInPartListParam(
            @ParamName(value = "park_code") parkCode: String,
            @ParamName(value = "page") page: Int,
            @ParamName(value = "page_items") pageItems: Int
    ): Params

    fun createInPartDetail(
            @ParamName(value = "order_id") orderId: String
    ): Params

    fun createInvoiceListParam(
            @ParamName(value = "process_tab") processTab: String,
            @ParamName(value = "page") page: Int,
            @ParamName(value = "page_items") pageItems: Int
    ): Params

    /**
     * This list pages with page and limit, while the lists above use page and page_items.
     */
    fun createInvoiceOrderListParam(
            @ParamName(value = "page") page: Int,
            @ParamName(value = "limit") limit: Int
    ): Params

    fun createGetMyGoodsListParam(
            @ParamName(value = "cid") cid: String,
            @ParamName(value = "good_name") goodName: String,
            @ParamName(value = "page") page: Int,
            @ParamName(value = "limit") limit: Int
    ): Params

    fun createGoodsList(
            @ParamName(value = "name") name: String
    ): Params

    fun createGetMyGoodsDetail(
            @ParamName(value = "records_id") rId: String
    ): Params
}
