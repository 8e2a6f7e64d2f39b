package com.cd.bestreels

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.cd.bestreels.plugins.CDNetwork
import com.cd.bestreels.plugins.ReportPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The start: Android (Robolectric) creates VideoApplication from the manifest, then this plays the
 * Flutter engine's part. It attaches the plugins and an Activity, reads method calls from standard
 * input, one JSON object a line ({"channel", "method", "args"}), delivers each to its channel and
 * prints the reply on one line.
 */
object EngineMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // Robolectric sets up Android only under its own JUnit runner, so the session runs as a
        // test. The exit code is 0 only when that test passed.
        val result = JUnitCore.runClasses(EngineSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Android grants the manifest's permissions at install and creates its content providers when the
 * app starts (the Facebook SDK starts from one); Robolectric leaves both to the test. The
 * measurement SDK may have checked the permissions while the app started, before this grant, and
 * looks again once a second has passed on the clock, which Robolectric moves only when told.
 */
fun installApp() {
    val app = RuntimeEnvironment.getApplication()
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS)
    // requestedPermissions is null when the manifest requests none.
    shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
    // Two seconds, so the one-second mark is surely past when the SDK looks again.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    info.providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

@RunWith(RobolectricTestRunner::class)
class EngineSession {
    /**
     * Milliseconds to wait for each reply. It can be set with -Dengine.replyTimeoutMs and defaults
     * to 10000.
     */
    private val replyTimeoutMs = System.getProperty("engine.replyTimeoutMs", "10000").toLong()

    @Test
    fun run() {
        installApp()
        val messenger = BinaryMessenger()
        val binding = FlutterPlugin.FlutterPluginBinding(messenger)
        val plugins = listOf(CDNetwork(), ReportPlugin())
        plugins.forEach { it.onAttachedToEngine(binding) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only plugins that implement ActivityAware receive the Activity.
        plugins.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(ActivityPluginBinding(activity)) }
        println("engine: plugins attached")
        // This reads until standard input ends. Blank lines print nothing, and every other line
        // prints exactly one line.
        System.`in`.bufferedReader().forEachLine { line ->
            if (line.isNotBlank()) println(deliver(messenger, line))
        }
    }

    private fun deliver(messenger: BinaryMessenger, line: String): String {
        val json = try {
            JSONObject(line)
        } catch (e: Exception) {
            // A line that is not JSON gets a one-line answer and the session goes on.
            return "bad input: ${e.message}"
        }
        // optString gives "" for a missing key, so a call without a channel answers "no handler on
        // channel ".
        val channel = json.optString("channel")
        // A blocking queue, because the plugin may answer from another thread.
        val replies = LinkedBlockingQueue<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) {
                // wrap turns a map into a JSONObject, so the reply stays on one printed line.
                replies.add("success " + JSONObject.wrap(toDisplay(result)))
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                replies.add("error $errorCode: $errorMessage")
            }

            override fun notImplemented() {
                replies.add("not implemented")
            }
        }
        val call = MethodCall(json.optString("method"), fromJson(json.opt("args")))
        if (!messenger.deliver(channel, call, result)) return "no handler on channel $channel"
        val end = System.currentTimeMillis() + replyTimeoutMs
        while (System.currentTimeMillis() < end) {
            // Robolectric runs main-looper tasks only when told. Idling on every round lets
            // replies posted to the main thread arrive, and the 20 ms poll catches replies from
            // other threads. Only the first reply is printed.
            shadowOf(Looper.getMainLooper()).idle()
            replies.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return "no reply"
    }

    /** JSON as the standard codec would decode it: maps, lists and plain values. */
    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        // JSONObject.NULL is JSON null, and the codec would give null for it.
        JSONObject.NULL -> null
        else -> value
    }

    /** Byte arrays are shown as text. */
    private fun toDisplay(value: Any?): Any? = when (value) {
        is ByteArray -> String(value)
        is Map<*, *> -> value.mapValues { toDisplay(it.value) }
        else -> value
    }
}
