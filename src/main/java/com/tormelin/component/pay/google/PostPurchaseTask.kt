/*
 * Wraps one report to CDPay. Invoking the task builds a PayBizWatch message naming the requested
 * item and the order's parameter, labelled cdOrderId, and hands it to notifyReceiveReportMessage.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem
import com.tormelin.component.pay.base.model.PayReportMessage

/**
 * Tells the pay platform that the billing flow for this order was launched.
 */
internal class PostPurchaseTask(
    private val payRequestItem: PayRequestItem,
    private val orderResult: PayCreateOrderResult
) {
    /**
     * Each call sends another report.
     */
    operator fun invoke() {
        CDPay.notifyReceiveReportMessage(
            PayReportMessage(
                "PayBizWatch",
                "发起支付：\nitemId: ${payRequestItem.itemId}\ncdOrderId: ${orderResult.parameter}"
            )
        )
    }
}
