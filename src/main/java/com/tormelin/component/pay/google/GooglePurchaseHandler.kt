/*
 * Wraps the Play Billing client as a process-wide singleton that starts connecting when it is
 * created, reports connection and purchase outcomes to one OnPurchaseListener, and finishes
 * purchases by consuming or acknowledging them. Control enters through initialize or the billing
 * callbacks: a successful setup calls queryPurchases, which launches local-database and Play-side
 * checks on PayUtil.ioLoaderScope, and onPurchasesUpdated hands new purchases to processPurchases
 * on the same scope. The suspend consume and acknowledge methods share one retry pattern: at most
 * three calls, OK or ITEM_ALREADY_OWNED ends the loop, SERVICE_DISCONNECTED or ERROR waits 1000,
 * 2000 then 4000 ms, and any other code stops. The listener field is mutable state read by every
 * callback.
 */
package com.tormelin.component.pay.google

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import billing.PriceQueryParams
import billing.queryPrice
import billing.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import billing.acknowledgePurchase
import billing.consumePurchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.LocalPurchaseItem
import com.tormelin.component.pay.base.model.PurchaseItemMonetization
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * 处理Google支付相关逻辑
 */
class GooglePurchaseHandler(context: Context) : BillingClientStateListener,
    PurchasesUpdatedListener {

    /**
     * Holds the one shared handler, so the billing client and its connection exist once per
     * process.
     */
    companion object {
        @Volatile
        private var instance: GooglePurchaseHandler? = null

        /**
         * Double-checked locking: the unsynchronized read on the volatile field handles the common
         * case, and the second check inside synchronized stops two threads that both saw null from
         * building two clients. Only applicationContext is kept, so the handler never holds on to
         * the caller's Context.
         */
        fun getInstance(context: Context): GooglePurchaseHandler {
            return instance ?: synchronized(this) {
                instance ?: GooglePurchaseHandler(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * The handler registers itself as the purchases listener, so every purchase flow result
     * arrives in onPurchasesUpdated below.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * A ConcurrentHashMap, so coroutines on different threads can use it without an external lock.
     */
    internal val pendingPurchases: ConcurrentHashMap<String, LocalPurchaseItem> = ConcurrentHashMap()
    /**
     * Null until initialize runs; every callback reaches it through ?.let, so events that arrive
     * before initialize are dropped rather than reported.
     */
    internal var listener: OnPurchaseListener? = null
    private var orderId: String = ""

    private var priceText: String = ""

    /**
     * Connecting starts during construction, so the client may already be ready, or still
     * connecting, when initialize is first called.
     */
    init {
        connectBilling()
    }

    /**
     * 未连接且不在连接中时，开始连接Play支付库
     */
    private fun connectBilling() {
        // Returns early when the client is ready or still connecting, so a second startConnection
        // is never issued on top of a live or pending connection.
        if (billingClient.isReady) {
            return
        }
        // 正在连接中
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTING) {
            return
        }
        Log.e("CDPay", "开始连接Play支付库...")
        // 连接到谷歌支付库，该过程是异步的，连接的结果会回调到[onBillingSetupFinished]方法中
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val code = result.responseCode
        Log.e("CDPay", "连接Play支付库结果: code-$code msg-${result.debugMessage}")
        // On OK the stored purchases are checked before onReady is sent; on any other code the
        // listener gets that code instead of onReady.
        if (code == BillingClient.BillingResponseCode.OK) {
            queryPurchases()
            listener?.onReady()
        } else {
            listener?.let {
                PurchaseCallbacks.notifyResult(it, code)
            }
        }

        // The price query runs after every setup result, failed ones included; the callback stores
        // formattedPrice, or an empty string when info is null.
        val params = PriceQueryParams.newBuilder().build()
        billingClient.queryPrice(params) { res, info ->
            priceText = info?.formattedPrice ?: ""
        }
    }

    /**
     * Only reports SERVICE_DISCONNECTED; it does not reconnect here, and the next connectBilling
     * call from queryPurchases or initialize starts a new connection.
     */
    override fun onBillingServiceDisconnected() {
        Log.e("CDPay", "连接Play支付库被断开连接")
        listener?.let {
            PurchaseCallbacks.notifyResult(it, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val code = result.responseCode
        val msg = result.debugMessage
        Log.e("CDPay", "支付结果: code-$code msg-$msg")
        when (code) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null or empty list is passed to the listener as OK with its
                // debug message, and nothing is processed.
                if (purchases.isNullOrEmpty()) {
                    Log.e("CDPay", "支付结果: 返回的purchases列表为空")
                    listener?.let {
                        PurchaseCallbacks.notifyResult(it, code, msg)
                    }
                } else {
                    PayUtil.ioLoaderScope.launch {
                        this@GooglePurchaseHandler.processPurchases(purchases)
                    }
                }
                // 异步检查一下未消费交易
                PayUtil.ioLoaderScope.launch {
                    fallbackRetry(this@GooglePurchaseHandler)
                }
            }

            // USER_CANCELED is reported without the debug message; every other code is passed on
            // with its message.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                listener?.let { PurchaseCallbacks.notifyResult(it, BillingClient.BillingResponseCode.USER_CANCELED) }
            }
            else -> listener?.let {
                PurchaseCallbacks.notifyResult(it, code, msg)
            }
        }
    }

    internal fun queryPurchases() {
        Log.e("CDPay", "开始检查数据库中已消费未消回传的订单、Play中未消费的订单以及历史订单列表")
        // The local checks run before the ready check, so they happen even while disconnected.
        // After a reconnect, onBillingSetupFinished calls this method again and they run a second
        // time.
        getLocalBillingDb()
        PayUtil.ioLoaderScope.launch {
            UnconsumedOrderRetry().run()
        }

        // syncPurchases and queryHistory are launched as separate coroutines, so neither waits for
        // the other and their order is not fixed.
        if (billingClient.isReady) {
            // 检查Play中已购买未消费的订单
            PayUtil.ioLoaderScope.launch {
                syncPurchases(this@GooglePurchaseHandler)
            }

            // 检查历史订单
            PayUtil.ioLoaderScope.launch {
                queryHistory(this@GooglePurchaseHandler)
            }
        } else {
            Log.e("CDPay", "从Play中检查已购买未消费和历史订单列表: Play支付库未连接")
            connectBilling()
        }
    }

    /**
     * Replaces the listener on each call, so only the latest caller gets callbacks. If the client
     * is ready, onReady fires at once; otherwise it comes later from onBillingSetupFinished once
     * the connection succeeds.
     */
    fun initialize(client: OnPurchaseListener, orderId: String) {
        listener = client
        this.orderId = orderId

        if (billingClient.isReady) {
            queryPurchases()
            client.onReady()
        } else {
            connectBilling()
        }
    }

    suspend fun acknowledgeSubscriptions(purchasesResult: PurchasesResult) {
        val code = purchasesResult.billingResult.responseCode
        Log.e(
            "CDPay",
            "从Play中检查已购买未消费（订阅）的订单 results: code:${purchasesResult.billingResult.responseCode} - msg:${purchasesResult.billingResult.debugMessage}"
        )
        // This branch only logs; any code other than OK then ends the method at the check below.
        when (code) {
            BillingClient.BillingResponseCode.OK -> {}
            BillingClient.BillingResponseCode.USER_CANCELED -> {}
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.")
            }

            else -> {}
        }
        if (code != BillingClient.BillingResponseCode.OK) {
            return
        }
        if (purchasesResult.purchasesList.isNullOrEmpty()) {
            Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: null purchase list")
            return
        }
        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: purchase list ${purchasesResult.purchasesList}")
        // Each purchase runs inside runCatching, so an exception from one purchase is dropped and
        // the rest of the list is still handled.
        purchasesResult.purchasesList?.forEach { purchase ->
            runCatching {
                // Only purchases in the PURCHASED state that are not yet acknowledged are
                // acknowledged; pending or already acknowledged ones are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    //消费
                    Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: 准备消费掉: $purchase")
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // 消费，带重试 1 - 3
                    for (tryCount in 1..3) {
                        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单 - 消费结果:\n${purchase}\nResult code:${result.responseCode} - msg:${result.debugMessage}\n")
                        when (result.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                // Both OK and ITEM_ALREADY_OWNED count as done, and the purchase
                                // is passed to launchPurchaseCheck before the retry loop ends.
                                launchPurchaseCheck(purchase)
                                break
                            }

                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                launchPurchaseCheck(purchase)
                                break
                            }

                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                            BillingClient.BillingResponseCode.ERROR -> {
                                // Backoff doubles per attempt: 500 × 2^1 = 1000 ms, then 2000 ms,
                                // then 4000 ms. The third wait still happens, and then the loop
                                // ends without a fourth call.
                                val time = (500 * Math.pow(2.0, tryCount.toDouble())).toLong()
                                delay(time)
                                if (tryCount < 3) {
                                    Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单 - 重试消费:\n${purchase}\nRetrying(${tryCount}) to acknowledge after ${time} ms\n")
                                }
                            }

                            else -> {
                                // Any other response code is treated as final, and this purchase
                                // gets no further attempts.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    suspend fun acknowledgeInAppPurchases(purchasesResult: PurchasesResult) {
        val code = purchasesResult.billingResult.responseCode
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单 results: code:${purchasesResult.billingResult.responseCode} - msg:${purchasesResult.billingResult.debugMessage}")
        when (code) {
            BillingClient.BillingResponseCode.OK -> {}
            BillingClient.BillingResponseCode.USER_CANCELED -> {}
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.")
            }

            else -> {}
        }
        if (code != BillingClient.BillingResponseCode.OK) {
            return
        }
        if (purchasesResult.purchasesList.isNullOrEmpty()) {
            Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单: null purchase list")
            return
        }
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单: purchase list: ${purchasesResult.purchasesList}")
        // Unlike the subscription path, every PURCHASED purchase is consumed whatever its
        // isAcknowledged flag, with the same per-purchase runCatching and retry rules.
        purchasesResult.purchasesList?.forEach { purchase ->
            runCatching {
                // 只处理已经完成的购买
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    //消费
                    Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单 - 准备消费掉: $purchase")
                    val consumeParams = ConsumeParams
                        .newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // 消费，带重试 1 - 3
                    for (tryCount in 1..3) {
                        val consumePurchasesResult =
                            billingClient.consumePurchase(consumeParams)
                        val consumeResult = consumePurchasesResult.billingResult
                        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单 - 消费结果:\n${purchase}\ncode:${consumeResult.responseCode} - msg:${consumeResult.debugMessage}")
                        // Reads the code from the same result object as consumeResult, so the
                        // logged code and the code acted on match.
                        when (consumePurchasesResult.billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                launchPurchaseCheck(purchase)
                                break
                            }

                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                launchPurchaseCheck(purchase)
                                break
                            }

                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                            BillingClient.BillingResponseCode.ERROR -> {
                                val time = (500 * Math.pow(2.0, tryCount.toDouble())).toLong()
                                delay(time)
                                if (tryCount < 3) {
                                    Log.e(
                                        "CDPay",
                                        "从Play中检查已购买未消费（一次性购买）的订单 - 重试消费:\n${purchase}\n" +
                                                "Retrying(${tryCount}) to acknowledge after ${time} ms\n"
                                    )
                                }
                            }

                            else -> {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true once Play reports OK or ITEM_ALREADY_OWNED. It returns false at once for any
     * other code, or after three SERVICE_DISCONNECTED or ERROR results, which take about 7000 ms
     * of waiting in total.
     */
    suspend fun consumePurchase(purchase: Purchase): Boolean {
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // 消费
        for (i in 1..3) {
            val purchasesResult = billingClient.consumePurchase(consumeParams)
            Log.e(
                "CDPay",
                "发起支付后的消费结果: Response code:${purchasesResult.billingResult.responseCode} - msg:${purchasesResult.billingResult.debugMessage}\n${purchase}"
            )
            when (purchasesResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    return true
                }

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    return true
                }

                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.ERROR -> {
                    // 如果失败，停一下再来
                    val time = 500 * (2.0.pow(i.toDouble())).toLong()
                    // Here the power is truncated to Long before the multiply, which gives the
                    // same waits: i=1 gives 500 × 2 = 1000 ms, i=2 gives 2000 ms, i=3 gives 4000
                    // ms.
                    delay(time)
                    if (i < 3) {
                        Log.e(
                            "CDPay",
                            "发起支付后的消费结果: " +
                                    "Retrying(${i}) to consume after ${time} ms\n${purchase}"
                        )
                    }
                }

                else -> {
                    return false
                }
            }
        }
        // Reached only when all three attempts hit a retryable code.
        return false
    }

    /**
     * Acknowledges rather than consumes, so the purchase stays owned. The result and retry rules
     * are the same as consumePurchase: true on OK or ITEM_ALREADY_OWNED, false on any other code
     * or after three retryable failures.
     */
    suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // 确认订阅
        for (i in 1..3) {
            val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            Log.e(
                "CDPay",
                "发起支付后的订阅确认:\n${purchase}\n" +
                        "Result code:${result.responseCode} - msg:${result.debugMessage}\n"
            )
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    return true
                }

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    return true
                }

                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.ERROR -> {
                    // 如果失败，停一下再来
                    val time = 500 * (2.0.pow(i.toDouble())).toLong()
                    delay(time)
                    if (i < 3) {
                        Log.e(
                            "CDPay",
                            "发起支付后的订阅确认:\n${purchase}\n" +
                                    "Retrying(${i}) to acknowledge after ${time} ms\n"
                        )
                    }
                }

                else -> {
                    return false
                }
            }
        }
        return false
    }

    /**
     * A null or empty id list returns a new empty list without switching threads or touching the
     * billing client.
     */
    suspend fun collectProducts(productList: ArrayList<String>?): ArrayList<PurchaseItemMonetization> {
        val resultList = ArrayList<PurchaseItemMonetization>()
        if (productList.isNullOrEmpty()) {
            return resultList
        }
        withContext(Dispatchers.IO) {
            // QuerySubsMonetization is built with the ids, this handler and resultList, then
            // invoked on the IO dispatcher. resultList is returned as that call leaves it, after
            // withContext has finished.
            QuerySubsMonetization(productList, this@GooglePurchaseHandler, resultList)()
        }
        return resultList
    }

    /**
     * Same shape as collectProducts, but the work is done by fetchMonetizationDetails: an empty or
     * null input returns an empty list, and otherwise resultList is returned after the IO block
     * completes.
     */
    suspend fun collectSubscriptions(subscriptionList: ArrayList<String>?): ArrayList<PurchaseItemMonetization> {
        val resultList = ArrayList<PurchaseItemMonetization>()
        if (subscriptionList.isNullOrEmpty()) {
            return resultList
        }
        withContext(Dispatchers.IO) {
            fetchMonetizationDetails(subscriptionList, this@GooglePurchaseHandler, resultList)
        }
        return resultList
    }

}
