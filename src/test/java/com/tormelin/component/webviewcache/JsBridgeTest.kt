/*
 * Routes JSON messages from a page through CDWebView's jsInterface.postMessage and checks which
 * listener method each eventName reaches, with what arguments, on which thread, and what reply
 * script is evaluated back. A fake listener logs every call as a line of text in calls, and the
 * reply and sensorsHandled fields let a test choose what it returns. send posts one message and
 * then idles the Robolectric main looper until the expected number of calls has been logged. When
 * a reply is expected, it also waits for a new evaluated script. JUnit builds a fresh instance per
 * test, so each test starts with an empty log and a new web view.
 */
package com.tormelin.component.webviewcache

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private val calls = ArrayList<String>()
    private var sensorsHandled = false
    private val sensorsParams = ArrayList<JSONObject>()
    /**
     * Returned by onReceiveJsBridgeRequest; while it stays null, a getUser message produces no
     * reply script.
     */
    private var reply: Map<*, *>? = null
    private val webView = CDWebView(RuntimeEnvironment.getApplication()).apply {
        cdJsBridgeListener = object : CDWebViewJsBridgeListener {
            override fun firebaseDataReport(eventName: String, params: Map<*, *>) {
                // Logs whether the callback ran on the main looper; the firebase and vip tests
                // require main=true.
                calls.add("firebase $eventName $params main=${onMain()}")
            }
            override fun onReceiveJsBridgeRequest(eventName: String, params: JSONObject, data: CDJsInterfaceParamsData): Map<*, *>? {
                calls.add("request $eventName $params")
                return reply
            }
            override fun ndAction(params: JSONObject, eventName: String) {
                calls.add("nd $eventName $params")
            }
            override fun sensorsDataReport(eventName: String, params: JSONObject): Boolean {
                calls.add("sensors $eventName")
                sensorsParams.add(params)
                return sensorsHandled
            }
            override fun showVipPayView(params: JSONObject, selectIndex: Int) {
                calls.add("vip $selectIndex main=${onMain()}")
            }
            override fun nativeTitleBarVisible(visible: Boolean): Boolean {
                calls.add("titleBar $visible")
                // Answers the inverse of visible, so visible=false yields the result=true checked
                // in the reply.
                return !visible
            }
        }
    }

    private fun onMain() = Looper.myLooper() == Looper.getMainLooper()

    /** Sends a page message and waits for the listener, then for any reply. */
    private fun send(message: String, expectCalls: Int = calls.size + 1, expectReply: Boolean = false): String? {
        // The last script evaluated before posting, so a reply is recognised only when this value
        // changes.
        val before = shadowOf(webView).lastEvaluatedJavascript
        webView.jsInterface.postMessage(message)
        // After three seconds the loop gives up and returns null; tests that expect nothing to
        // happen rely on this timeout.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            // Without expectReply, returning as soon as the call count is reached avoids the wait;
            // the script is returned only if it differs from before. For example, with one call
            // already logged the default expectCalls is 2.
            if (calls.size >= expectCalls && (js != before || !expectReply)) return js.takeIf { it != before }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun firebaseEventReachesListenerOnMain() {
        send("""{"eventName":"firebaseDataReport","params":{"eventName":"play","eventParams":{"id":1,"tags":["a"]}}}""")
        assertEquals("firebase play {id=1, tags=[a]} main=true", calls.single())
    }

    @Test
    fun sensorsEventGoesToListenerElseToServiceWithBeH5() {
        sensorsHandled = true
        send("""{"eventName":"sensorsDataReport","params":{"eventName":"view","eventParams":{"a":1}}}""")
        sensorsHandled = false
        send("""{"eventName":"sensorsDataReport","params":{"eventName":"view","eventParams":{"a":2}}}""")
        // Gives any further listener call time to land, since the list must hold exactly two
        // entries.
        Thread.sleep(200)
        assertEquals(listOf("sensors view", "sensors view"), calls)
        assertFalse(sensorsParams[0].has("beH5"))
        // Only the second message, whose listener returned false, has params carrying beH5=true.
        assertTrue(sensorsParams[1].getBoolean("beH5"))
    }

    @Test
    fun vipPayViewAndNdAction() {
        send("""{"eventName":"showVipPayView","params":{"selectIndex":2}}""")
        send("""{"eventName":"ndAction","params":{"x":"y"}}""")
        assertEquals(listOf("vip 2 main=true", "nd ndAction {\"x\":\"y\"}"), calls)
    }

    @Test
    fun titleBarRepliesWithResultAndClearedParams() {
        val js = send("""{"eventName":"nativeTitleBarVisible","params":{"visible":false},"callbackId":"c1"}""", expectReply = true)!!
        assertEquals("titleBar false", calls.single())
        assertTrue(js.startsWith("nativeOnResponse("))
        val payload = JSONObject(js.removePrefix("nativeOnResponse(").removeSuffix(")"))
        assertEquals("c1", payload.getString("callbackId"))
        // The reply's params object has no keys, even though the request carried visible.
        assertEquals(0, payload.getJSONObject("params").length())
        assertTrue(payload.getJSONObject("respData").getBoolean("result"))
    }

    @Test
    fun otherEventsRepliesOnlyWithAMapAndBlankNameReachesNothing() {
        // With the log empty, expectCalls=1 never becomes true, so this waits out the full timeout
        // before asserting that no call was made.
        send("""{"eventName":"","params":{}}""", expectCalls = 1)
        assertTrue(calls.isEmpty())
        // Without a callbackId and with a null reply, no new script appears, so send times out and
        // returns null.
        assertNull(send("""{"eventName":"getUser","params":{"id":5}}""", expectReply = true))
        assertEquals("request getUser {\"id\":5}", calls.single())
        reply = mapOf("name" to "ann")
        val js = send("""{"eventName":"getUser","params":{"id":5},"callbackId":"c2"}""", expectReply = true)!!
        assertEquals("ann", JSONObject(js.removePrefix("nativeOnResponse(").removeSuffix(")")).getJSONObject("respData").getString("name"))
        // The reply carries the listener's map, not the request's id field.
        assertFalse(js.contains("\"id\":5"))
    }
}
