/*
 * Exercises the Play Billing purchase flow under Robolectric. It drives the GooglePurchaseHandler
 * singleton, the local billing database of orders and SKU details, and the report and history
 * requests, with MockWebServer answering the callback URLs. Before each test the server starts and
 * the handler gets a listener that records events as text. After each test the server stops and
 * the static CDPay callback URLs are cleared so they cannot reach the next test. Results are read
 * from the event list, from database rows fetched on the IO dispatcher, from logs and from the
 * requests the server received.
 */
package com.tormelin.component.pay.google

import android.app.Activity
import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.model.LocalPurchaseItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem
import com.tormelin.component.pay.base.model.PurchaseItemMonetization
import com.tormelin.component.pay.base.service.OnPurchaseMonetizationListener
import com.tormelin.component.pay.google.localdb.PurchaseOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GooglePurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val events = ArrayList<String>()
    /**
     * Each callback appends a short text form, so a whole sequence of outcomes can be compared as
     * a list.
     */
    private val listener = object : OnPurchaseListener {
        override fun onReady() {
            events.add("ready")
        }
        override fun onError(responseCode: Int, debugMessage: String?, message: Throwable?) {
            events.add("error $responseCode")
        }
        override fun onPurchasePaySuccess(purchase: Purchase?) {
            events.add("paid ${purchase?.purchaseToken}")
        }
    }
    /**
     * Getters fetch the singleton and the DAO again on each use rather than holding a reference
     * from construction.
     */
    private val handler get() = GooglePurchaseHandler.getInstance(app)
    private val dao get() = getLocalBillingDb().purchaseOrderDao()

    private fun purchase(token: String, account: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"${app.packageName}","productId":"coins","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","obfuscatedAccountId":"$account"}""",
        "sig-$token"
    )

    /**
     * Idles the main looper every 20 ms until done() holds or the time runs out. It does not fail
     * on timeout, so the assertions that follow report the failure.
     */
    private fun waitUntil(ms: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Runs the block on Dispatchers.IO and blocks until it returns, keeping database calls off the
     * looper thread.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun start() {
        server.start()
        handler.listener = listener
    }

    @After
    fun stop() {
        server.shutdown()
        // These URLs are static, so clearing them keeps one test's settings out of the next.
        CDPay.playPurchaseCallbackUrl = null
        CDPay.purchaseHistoryCallbackUrl = null
    }

    @Test
    fun connectReportsUnavailableBillingAndDisconnect() {
        handler.initialize(listener, "order-0")
        waitUntil { events.isNotEmpty() }
        // Robolectric provides no billing service, so connecting is expected to fail with
        // BillingResponseCode 3 (BILLING_UNAVAILABLE). A disconnect then reports -1
        // (SERVICE_DISCONNECTED).
        assertEquals("error 3", events.first())
        handler.onBillingServiceDisconnected()
        assertEquals("error -1", events.last())
    }

    @Test
    fun launchWithoutProductReportsTheQueryCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        runBlocking {
            // The product query finds no "coins" details, so the launch stops, reports the query
            // code, and never adds order-9 to pendingPurchases.
            launchPurchaseTask(PayRequestItem("coins"), handler, PayCreateOrderResult(true, "order-9", server.url("/cb").toString()), activity)
        }
        assertEquals(listOf("error -1"), events)
        assertTrue(handler.pendingPurchases["order-9"] == null)
    }

    @Test
    fun purchaseUpdateSavesOrderTellsPayAndListener() {
        // Seeds the pending entry that a launch would make, keyed by the order id that the
        // purchase's account id carries.
        handler.pendingPurchases["order-1"] = LocalPurchaseItem("inapp", "coins", "", 499, "order-1", server.url("/cb").toString())
        handler.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(purchase("tok-1", "order-1")))
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("paid tok-1"), events)
        val saved = io { dao.getByPurchaseToken("tok-1") }!!
        assertEquals("order-1", saved.cdOrderId)
        // A newly saved order has status 0, meaning it has not yet been reported.
        assertEquals(0, saved.status)
        assertTrue(ShadowLog.getLogsForTag("CDPay").any { it.msg.startsWith("purchase success order-1 coins") })
        // A handled purchase is removed from pendingPurchases, so the same order cannot be matched
        // twice.
        assertNull(handler.pendingPurchases["order-1"])
        // Deleted so the following cases start from an empty table.
        io { dao.deleteByCdOrderId("order-1") }

        // An account id with no pending entry still produces a listener event, but nothing is
        // stored for it.
        handler.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(purchase("tok-2", "unknown")))
        waitUntil { events.size > 1 }
        assertNull(io { dao.getByPurchaseToken("tok-2") })

        // Non-OK codes with no purchases are expected to reach onError with the same code.
        handler.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null)
        handler.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(6).build(), null)
        assertEquals(listOf("error 1", "error 6"), events.takeLast(2))
    }

    @Test
    fun replayReportsStoredOrderAndDeletesItOnSuccess() {
        val p = purchase("tok-3", "order-3")
        io { dao.insert(PurchaseOrder("order-3", server.url("/report").toString(), 0, p, "tok-3")) }
        server.enqueue(MockResponse().setBody("success"))
        // The stored row supplies the report URL and order id for the request that replay sends.
        runBlocking { replayPurchase(p) }
        val query = server.takeRequest().requestUrl!!
        assertEquals("order-3", query.queryParameter("OrderId"))
        // The purchase JSON and the signature travel as URL-safe Base64 query parameters.
        assertEquals(p.originalJson, String(Base64.decode(query.queryParameter("GoogleData"), Base64.URL_SAFE)))
        assertEquals("sig-tok-3", String(Base64.decode(query.queryParameter("Signature"), Base64.URL_SAFE)))
        // A "success" body is expected to delete the stored row.
        assertNull(io { dao.getByPurchaseToken("tok-3") })

        // A purchase with no stored order sends nothing, so the count stays at one.
        runBlocking { replayPurchase(purchase("tok-4", "order-4")) }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedReportKeepsStatusOneAndNextQueryReportsIt() {
        val p = purchase("tok-5", "order-5")
        io { dao.insert(PurchaseOrder("order-5", server.url("/report").toString(), 0, p, "tok-5")) }
        // Three failing replies are queued. Together with the later success, the total of four
        // shows that replay made three attempts before leaving status 1.
        repeat(3) { server.enqueue(MockResponse().setBody("fail")) }
        runBlocking { replayPurchase(p) }
        assertEquals(1, io { dao.getByPurchaseToken("tok-5") }!!.status)

        server.enqueue(MockResponse().setBody("success"))
        // Querying purchases is expected to resend orders left at status 1 and delete the row once
        // the server answers success.
        handler.queryPurchases()
        waitUntil { io { dao.getByPurchaseToken("tok-5") } == null }
        assertNull(io { dao.getByPurchaseToken("tok-5") })
        assertEquals(4, server.requestCount)
    }

    @Test
    fun unchangedHistoryIsPostedOnce() {
        val records = listOf(PurchaseHistoryRecord("""{"productId":"coins","purchaseToken":"h1","purchaseTime":5,"quantity":1}""", "sig-h1"))
        val url = server.url("/history").toString()
        // Only one reply is queued, and a count of one shows the second run with identical records
        // posts nothing.
        server.enqueue(MockResponse().setBody("1|Success"))
        runBlocking { PurchaseHistoryCallback(records, "inapp", url).run() }
        runBlocking { PurchaseHistoryCallback(records, "inapp", url).run() }
        assertEquals(1, server.requestCount)
        val posted = server.takeRequest()
        // The "inapp" type is expected to be sent as PayType "InApp".
        assertEquals("InApp", posted.requestUrl!!.queryParameter("PayType"))
        assertTrue(posted.body.readUtf8().contains("\"purchaseToken\":\"h1\""))
    }

    @Test
    fun monetizationResultsReachTheListener() {
        val lists = ArrayList<List<PurchaseItemMonetization>>()
        // Run on the IO dispatcher; the test waits on the job's completion rather than on the
        // listener.
        val done = kotlinx.coroutines.GlobalScope.launch(Dispatchers.IO) {
            queryMonetizationResults(arrayListOf("vip"), arrayListOf("coins"), object : OnPurchaseMonetizationListener {
                override fun onPurchaseItemMonetizationResult(productInApp: ArrayList<PurchaseItemMonetization>, productSub: ArrayList<PurchaseItemMonetization>) {
                    lists.add(productInApp)
                    lists.add(productSub)
                }
            })
        }
        waitUntil { done.isCompleted }
        // Two entries mean the listener was called once, with the in-app list and the subscription
        // list.
        assertEquals(2, lists.size)
    }

    @Test
    fun databaseKeepsOrdersAndSkuDetails() {
        val p = purchase("tok-6", "order-6")
        io { dao.insert(PurchaseOrder("order-6", "http://127.0.0.1/x", 1, p, "tok-6")) }
        val back = io { dao.getAllByStatus(1) }.single { it.cdOrderId == "order-6" }
        // The stored Purchase is expected to read back equal, including its account identifiers.
        assertEquals(p, back.purchaseData)
        assertEquals("order-6", back.purchaseData.accountIdentifiers!!.obfuscatedAccountId)
        io { dao.deleteByCdOrderId("order-6") }

        val skuDao = getLocalBillingDb().skuDetailsDao()
        io { skuDao.insert(SkuDetails("""{"productId":"coins","type":"inapp","price":"$4.99","title":"Coins","description":"100 coins"}""")) }
        assertEquals("$4.99", io { skuDao.getInappSkuDetails() }.single().price)
        // The stored details have type "inapp", so the subscription query returns nothing.
        assertTrue(io { skuDao.getSubscriptionSkuDetails() }.isEmpty())
    }
}
