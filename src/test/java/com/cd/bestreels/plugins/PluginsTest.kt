/*
 * Drives the two Flutter plugins through one BinaryMessenger, the way the engine would, while
 * OkHttp's MockWebServer answers the HTTP requests. Before each test, installApp prepares the app
 * and both plugins attach to the messenger, with the report plugin also attached to an Activity.
 * The server then starts and cd_network is initialised. The server stops after each test. Every
 * call goes through call, which idles the main looper until a reply arrives. Tests then check the
 * reply text, the requests the server received, files in the cache directory and the events the
 * analytics SDKs record.
 */
package com.cd.bestreels.plugins

import android.app.Activity
import android.os.Looper
import com.cd.bestreels.net.FileMover
import com.cd.bestreels.net.Ipv4FirstDns
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.measurement.api.AppMeasurementSdk
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.Inet4Address
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PluginsTest {
    /**
     * Both plugins register on this one messenger, so a call on either channel finds its handler
     * here.
     */
    private val messenger = BinaryMessenger()
    private val server = MockWebServer()
    /**
     * Kept as a field so the report test can read the SDK handles that its init sets.
     */
    private val report = ReportPlugin()

    @Before
    fun attach() {
        // Grants the manifest's permissions, advances the clock and creates the content providers,
        // so the SDKs that the plugins use can start.
        com.cd.bestreels.installApp()
        val binding = FlutterPlugin.FlutterPluginBinding(messenger)
        CDNetwork().onAttachedToEngine(binding)
        report.onAttachedToEngine(binding)
        report.onAttachedToActivity(ActivityPluginBinding(Robolectric.buildActivity(Activity::class.java).setup().get()))
        server.start()
        // A void reply arrives as null, which call turns into the text "null".
        assertEquals("null", call("cd_network", "init", mapOf("enableProxy" to false, "debug" to true)))
    }

    @After
    fun stop() = server.shutdown()

    /** Delivers as the engine does and answers the reply as text, or "no reply". */
    private fun call(channel: String, method: String, args: Any?): String {
        val replies = LinkedBlockingQueue<String>()
        messenger.deliver(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) {
                // Byte-array values in a map reply are turned into text so response bodies can be
                // matched with contains. Every other reply uses toString.
                replies.add(if (result is Map<*, *>) result.mapValues { (it.value as? ByteArray)?.let(::String) ?: it.value }.toString() else result.toString())
            }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                replies.add("error $errorCode")
            }
            // A not-implemented answer records nothing, so that call ends as "no reply" once the
            // five seconds pass.
            override fun notImplemented() {}
        })
        val end = System.currentTimeMillis() + 5000
        // Replies posted to the main looper run only when Robolectric idles it. The loop
        // alternates idling with a 20 ms poll and gives up after five seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            replies.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return "no reply"
    }

    @Test
    fun requestGetAndPostAnswerCodeBodyAndHeaders() {
        server.enqueue(MockResponse().setBody("hello").addHeader("X-Test", "1"))
        val get = call("cd_network", "request", mapOf("method" to "GET", "url" to server.url("/a").toString(), "headers" to mapOf("User-Agent" to "dart")))
        assertTrue(get, get.contains("code=200") && get.contains("body=hello") && get.contains("X-Test"))
        val sent = server.takeRequest()
        // The plugin's User-Agent is expected to replace the caller's "dart" value rather than sit
        // beside it, so exactly one value is sent.
        assertEquals(1, sent.headers.values("User-Agent").size)
        assertTrue(sent.getHeader("User-Agent")!!.startsWith("Video/1.0.0(com.cd.bestreels;android;"))

        server.enqueue(MockResponse().setResponseCode(201))
        // The args string is expected to go out unchanged as the POST body.
        val post = call("cd_network", "request", mapOf("method" to "POST", "url" to server.url("/b").toString(), "args" to "{\"a\":1}"))
        assertTrue(post, post.contains("code=201"))
        assertEquals("{\"a\":1}", server.takeRequest().body.readUtf8())
    }

    @Test
    fun requestErrorsOnUnknownMethodAndTransportFailure() {
        // A PUT is expected to be answered with an error reply.
        assertTrue(call("cd_network", "request", mapOf("method" to "PUT", "url" to server.url("/").toString())).startsWith("error"))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))
        // The server drops the connection after reading the request. The error code is then
        // expected to begin with the IOException class name.
        assertTrue(call("cd_network", "request", mapOf("method" to "GET", "url" to server.url("/").toString())).startsWith("error java.io.IOException"))
        // A count of one means the PUT never reached the server and the failed GET was sent only
        // once.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun downloadSavesThroughTempFileOrLeavesNothing() {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "video.bin")
        server.enqueue(MockResponse().setBody("content"))
        // Caller headers such as Range are passed through, and the reply is true once the file is
        // in place.
        assertEquals("true", call("cd_network", "download", mapOf("url" to server.url("/v").toString(), "headers" to mapOf("Range" to "bytes=0-"), "savedFilePath" to target.path)))
        assertEquals("content", target.readText())
        assertEquals("bytes=0-", server.takeRequest().getHeader("Range"))
        // The body is written to the target path plus ".downloading" and then moved, so a finished
        // download leaves no temp file.
        assertFalse(File(target.path + ".downloading").exists())

        val missing = File(target.parent, "missing.bin")
        server.enqueue(MockResponse().setResponseCode(404))
        // A 404 answers false and leaves neither the target nor the temp file behind.
        assertEquals("false", call("cd_network", "download", mapOf("url" to server.url("/m").toString(), "savedFilePath" to missing.path)))
        assertFalse(missing.exists() || File(missing.path + ".downloading").exists())
    }

    @Test
    fun updateNetworkConfigSetsTheValues() {
        assertEquals("null", call("cd_network", "updateNetworkConfig", mapOf("enable" to true, "needDetail" to true, "hostList" to listOf("a.test"))))
        // The config values are read straight from CDNetwork's companion, with no instance
        // involved.
        assertTrue(CDNetwork.enabled && CDNetwork.needDetail)
        assertEquals(listOf("a.test"), CDNetwork.hostList)
    }

    @Test
    fun ipv4AddressesComeFirstAndMoveNeverOverwrites() {
        val addresses = Ipv4FirstDns().lookup("localhost")
        // Finds the index of the first non-IPv4 address, or the list size if every entry is IPv4.
        // No IPv4 address may appear from that point on. For example, [v4, v6, v4] fails, because
        // drop(1) keeps the final v4.
        val firstV6 = addresses.indexOfFirst { it !is Inet4Address }.let { if (it < 0) addresses.size else it }
        assertTrue(addresses.drop(firstV6).none { it is Inet4Address })

        val dir = RuntimeEnvironment.getApplication().cacheDir
        val source = File(dir, "a.downloading").apply { writeText("new") }
        val existing = File(dir, "a").apply { writeText("old") }
        // The move must refuse when the sibling name already exists: it answers false and leaves
        // the old contents untouched.
        assertFalse(FileMover.moveToSibling(source, "a"))
        assertEquals("old", existing.readText())
        // With "b" absent, the same source moves successfully.
        assertTrue(FileMover.moveIfAbsent(source, File(dir, "b")))
    }

    @Test
    fun reportEventAndRechargeReachBothSdks() {
        val firebaseEvents = CopyOnWriteArrayList<String>()
        // Records each event the measurement SDK logs as "origin name params". The listener is
        // registered before init so no event is missed.
        AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication())
            .registerOnMeasurementEventListener { origin, name, params, _ -> firebaseEvents.add("$origin $name $params") }
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK log each created event under
        // "FacebookSDK.AppEvents", which ShadowLog then reads.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        assertEquals("null", call("cd_report_plugin", "init", null))
        assertTrue(report.firebaseAnalytics != null && report.appEventsLogger != null)

        // The type list picks the SDKs. The counts below show that [1] sends play_start only to
        // Facebook and [0] sends episode_end only to Firebase.
        call("cd_report_plugin", "reportEvent", mapOf("eventName" to "play_start", "paramsMap" to mapOf("id" to "7"), "type" to listOf(1)))
        call("cd_report_plugin", "reportEvent", mapOf("eventName" to "episode_end", "type" to listOf(0)))
        // A bare price string becomes a purchase in both SDKs, with value 4.99 and currency USD.
        call("cd_report_plugin", "rechargeSuccess", "4.99")
        val events = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }.filter { it.startsWith("Created app event") }
        assertEquals(2, events.size)
        assertTrue(events[0].contains("\"_eventName\":\"play_start\"") && events[0].contains("\"id\":\"7\""))
        assertTrue(events[1].contains("fb_mobile_purchase") && events[1].contains("\"_valueToSum\":4.99") && events[1].contains("USD"))
        val end = System.currentTimeMillis() + 5000
        // Firebase events reach the listener after the call returns, so the main looper is idled
        // until two app-origin events arrive. Events from other origins are ignored.
        while (firebaseEvents.count { it.startsWith("app ") } < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val appEvents = firebaseEvents.filter { it.startsWith("app ") }
        assertEquals(2, appEvents.size)
        assertTrue(appEvents[0], appEvents[0].startsWith("app episode_end"))
        assertTrue(appEvents[1], appEvents[1].startsWith("app purchase") && appEvents[1].contains("value=4.99") && appEvents[1].contains("currency=USD"))
    }
}
