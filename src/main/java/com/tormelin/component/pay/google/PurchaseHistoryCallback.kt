/*
 * Uploads one product type's purchase history to a callback URL, skipping the upload when the list
 * is unchanged. run turns each record with a non-empty originalJson into a map, serializes the
 * list to JSON and takes its MD5, then stops if that equals getPurchaseHistory(type). Otherwise it
 * appends query parameters to callbackUrl and posts the JSON up to three times. The hash goes to
 * putPurchaseHistory under the same type only after a "1|Success" reply.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import android.util.Log
import com.android.billingclient.api.PurchaseHistoryRecord
import com.tormelin.component.core.CDComponent
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.internal.PayApiService
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class PurchaseHistoryCallback(
    private val purchases: List<PurchaseHistoryRecord>?,
    private val type: String,
    private var callbackUrl: String
) {

    suspend fun run() {
        // Null or empty input returns before any hashing or network call.
        if (purchases.isNullOrEmpty()) return

        // 去除无效订单（originalJson 为空的订单）
        Log.e("CDPay", "回传历史订单列表: 类型-$type $purchases")
        val purchaseHistoryValidList = ArrayList<HashMap<String, Any?>>()
        for (purchase in purchases) {
            // Records with an empty originalJson are dropped, so the map key "originalJson" is
            // never empty in the upload.
            if (purchase.originalJson.isNullOrEmpty()) continue
            val purchaseMap = HashMap<String, Any?>()
            purchaseMap["developerPayload"] = purchase.developerPayload
            purchaseMap["originalJson"] = purchase.originalJson
            purchaseMap["products"] = purchase.products
            purchaseMap["purchaseTime"] = purchase.purchaseTime
            purchaseMap["purchaseToken"] = purchase.purchaseToken
            purchaseMap["quantity"] = purchase.quantity
            purchaseMap["signature"] = purchase.signature
            purchaseMap["skus"] = purchase.skus
            purchaseHistoryValidList.add(purchaseMap)
        }

        val purchaseHistoryListJson = PayUtil.toJsonStr(purchaseHistoryValidList)
        // A null or empty serialization result ends the run without hashing or uploading.
        if (purchaseHistoryListJson.isNullOrEmpty()) return

        val purchaseHistoryListJsonMd5 = PayUtil.md5(purchaseHistoryListJson)

        // 判断历史订单列表是否发生变化，是的话，才进行回传
        if (purchaseHistoryListJsonMd5 == getPurchaseHistory(type)) {
            Log.e("CDPay", "回传历史订单列表：不需要回传，列表md5一致，上次已经回传过")
            return
        }

        // Adding "?" when it is missing lets the lines below append every parameter with "&". For
        // example, "base" becomes "base?&PackageId=…&UserId=…&PayType=InApp&corever=…". The
        // callbackUrl field itself is rewritten.
        if (!callbackUrl.contains("?")) {
            callbackUrl = "$callbackUrl?"
        }
        callbackUrl = "$callbackUrl&PackageId=${CDComponent.context.packageName}"
        callbackUrl = "$callbackUrl&UserId=${CDComponent.getInstance().userId}"
        // Any type other than BillingClient.ProductType.INAPP is reported as Subs.
        callbackUrl = if (type == BillingClient.ProductType.INAPP) "$callbackUrl&PayType=InApp" else "$callbackUrl&PayType=Subs"
        callbackUrl = "$callbackUrl&corever=${CDComponent.getInstance().coreVersion}"
        // Three attempts are made (i = 0, 1, 2). An exception or any reply other than "1|Success"
        // falls through to a 500 ms pause and the next try, and the pause also follows the last
        // failed attempt.
        for (i in 0..2) {
            try {
                val response: String = CDHttpRequest.getApiService(PayApiService::class.java)
                    .callbackPurchaseHistory(callbackUrl, purchaseHistoryListJson.toRequestBody(
                        "application/json;charset=UTF-8".toMediaType()
                    ))
                if (response == "1|Success") {
                    putPurchaseHistory(type, purchaseHistoryListJsonMd5)
                    Log.e("CDPay", "回传历史订单列表：成功")
                    break
                }
            } catch (e: java.lang.Exception) {

            }
            delay(500)
        }
    }
}
