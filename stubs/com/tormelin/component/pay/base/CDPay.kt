// Stand-in for the maker's pay platform, whose server holds the pay config and creates orders and
// is not to be had here. Like a billing stand-in it answers unpaid: no config, no pay channel, no
// order. The callback URLs stay null until a caller sets them; the notifications are logged.
package com.tormelin.component.pay.base

import android.util.Log
import com.tormelin.component.pay.base.model.PayChannelItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayReportMessage

object CDPay {
    var playPurchaseCallbackUrl: String? = null
    var purchaseHistoryCallbackUrl: String? = null

    fun isPayConfigPrepared(): Boolean = false

    fun requestPayConfig() {
        Log.i("CDPay", "requestPayConfig: no pay platform here")
    }

    fun getPayChannelItemByPayCodeType(payCodeType: Int, subType: Int): PayChannelItem? = null

    fun createOrder(
        payType: Int,
        payId: String,
        prodPrice: Int,
        skuId: String,
        skuOrderId: String,
        prodType: String,
        proTypeDetail: String,
        cid: String,
        discountId: String,
        packageSkuId: String,
        callback: IPayCallback?
    ): PayCreateOrderResult? = null

    fun notifyReceiveReportMessage(message: PayReportMessage) {
        Log.i("CDPay", "report ${message.type}: ${message.result} ${message.originBody}")
    }

    fun notifyGooglePlayPurchaseSuccess(
        cdOrderId: String,
        isSubscription: Boolean,
        orderPrice: Int,
        itemId: String,
        originalJson: String,
        signature: String,
        purchaseToken: String,
        orderId: String?,
        payData: String
    ) {
        Log.i("CDPay", "purchase success $cdOrderId $itemId subs=$isSubscription token=$purchaseToken")
    }
}
