/*
 * Checks, under Robolectric, what app start sets up and how the push, system, crypto and coroutine
 * helpers behave. The manifest's application class already exists when each test runs. The first
 * test starts a plain Activity and inspects the latest alert dialog. The push tests build a new
 * messaging service for each message or token and read posted notifications from the shadow
 * NotificationManager. The memory test feeds fake totals to the shadow ActivityManager, and the
 * coroutine test idles the main looper until its callbacks arrive.
 */
package com.cd.bestreels

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import com.cd.bestreels.utils.CoroutineUtil
import com.cd.bestreels.utils.CryptoUtils
import com.cd.bestreels.utils.SystemUtils
import com.cd.bestreels.utils.dipToPxInt
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.tormelin.component.push.base.BaseMessageCallBack
import com.tormelin.component.push.base.PushManager
import com.tormelin.component.push.firebase.CDFirebaseMessagingService
import com.tormelin.component.push.firebase.FirebasePushInstance
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each access reads the shadow again and later size checks see
     * notifications posted since the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Each call creates a new service instance, so no state carries from one delivered message or
     * token to the next.
     */
    private fun service() = Robolectric.buildService(CDFirebaseMessagingService::class.java).create().get()

    @Test
    fun startShowsNoticeAndCreatesChannel() {
        assertEquals(VideoApplication::class.java, app.javaClass)
        // No dialog exists before the Activity starts, so the dialog read below can only come from
        // starting it.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val shadow = shadowOf(dialog)
        assertEquals(app.getString(R.string.app_name), shadow.title)
        assertTrue(shadow.message.toString().contains(app.getString(R.string.access_browser)))
        assertEquals(app.getString(2131820602), dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text)
        assertEquals(app.getString(2131820603), dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).text)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("push"))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertEquals("", FirebasePushInstance().getDeviceToken())
    }

    @Test
    fun pushMessageBecomesNotification() {
        val data = Bundle().apply { putString("title", "New episode"); putString("body", "Watch now") }
        service().onMessageReceived(RemoteMessage(data))
        val posted = notifications.single()
        assertEquals("New episode", shadowOf(posted).contentTitle)
        assertEquals("Watch now", shadowOf(posted).contentText)

        // A message with neither title nor body is expected to post nothing, so the count stays at
        // the single earlier notification.
        service().onMessageReceived(RemoteMessage(Bundle()))
        assertEquals(1, notifications.size)
    }

    @Test
    fun newTokenReachesTheCallback() {
        val tokens = ArrayList<Pair<String?, Int>>()
        PushManager.setMessageCallBack(object : BaseMessageCallBack {
            override fun handleReceivedPushMessage(msg: String?) {}
            override fun realReportToken(deviceToken: String?, pushType: Int) {
                tokens.add(deviceToken to pushType)
            }
        })
        // The blank token is expected to be dropped, and only "token-1" reaches realReportToken,
        // with push type 1.
        service().onNewToken("")
        service().onNewToken("token-1")
        assertEquals(listOf<Pair<String?, Int>>("token-1" to 1), tokens)
    }

    @Test
    fun memoryThresholdsAndAppFacts() {
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Installs a MemoryInfo whose only set field is totalMem, so each call decides the total
        // that the SystemUtils checks then see.
        fun total(bytes: Long) = am.setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = bytes })
        // One gb is 1073741824 bytes, so 4 * gb is 4294967296 bytes; the +1 and -1 cases fall just
        // past each boundary.
        val gb = 1024L * 1024 * 1024
        total(4 * gb)
        assertTrue(SystemUtils.isMemoryAtMost4GB(app))
        assertFalse(SystemUtils.isMemoryBelow3GB(app))
        total(4 * gb + 1)
        assertFalse(SystemUtils.isMemoryAtMost4GB(app))
        total(3 * gb - 1)
        assertTrue(SystemUtils.isMemoryBelow3GB(app))
        // A zero total is expected to fail the at-most-4 GB check, so that check needs a positive
        // reading as well as the upper bound.
        total(0)
        assertFalse(SystemUtils.isMemoryAtMost4GB(app))
        assertEquals(app.getString(R.string.app_name), SystemUtils.getAppName(app))
        assertEquals("1.0.0", SystemUtils.getAppVersionName(app))
        assertEquals(app.packageName, SystemUtils.getCurrentProcessName(app))
        // The expected value rounds half up. For example, at density 1.5, 10 dp gives 15 + 0.5 =
        // 15.5, which truncates to 15; at density 2.0 it gives 20.
        assertEquals((10 * app.resources.displayMetrics.density + 0.5f).toInt(), dipToPxInt(10))
    }

    @Test
    fun decryptAesReadsWhatWasEncrypted() {
        val key = "0123456789abcdef"
        // ECB mode uses no IV, so the third argument to decryptAes plays no part in this round
        // trip.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key string is 16 bytes, which selects AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        val text = Base64.encodeToString(cipher.doFinal("secret value".toByteArray()), Base64.DEFAULT)
        assertEquals("secret value", CryptoUtils.decryptAes(key, text, "unused-iv"))
        // Base64 text that this cipher did not produce is expected to give null rather than throw.
        assertEquals(null, CryptoUtils.decryptAes(key, "bm90IGFlcw==", "unused-iv"))
    }

    @Test
    fun coroutineUtilReportsOnMain() {
        val seen = Collections.synchronizedList(ArrayList<String>())
        // The arguments are block, error callback and success callback, in that order. The success
        // entry records whether it ran on the main looper.
        CoroutineUtil.invokeFromJava({ "value" }, { seen.add("error") }, { seen.add("$it on ${Looper.myLooper() == Looper.getMainLooper()}") })
        CoroutineUtil.invokeFromJava({ throw IllegalStateException() }, { seen.add("error") }, { seen.add("success") })
        // Uses the invoke operator from a background coroutine, so "on true" shows the error
        // callback still runs on the main thread.
        GlobalScope.launch {
            CoroutineUtil({ throw IllegalStateException() }, { seen.add("invoke error on ${Looper.myLooper() == Looper.getMainLooper()}") }, { seen.add("invoke success") })
        }
        // Robolectric runs main-looper work only when the looper is idled. The loop therefore
        // pumps it until three entries arrive or five seconds pass.
        val end = System.currentTimeMillis() + 5000
        while (seen.size < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The callbacks can arrive in any order, so they are compared as a set. Neither throwing
        // block may trigger its success callback.
        assertEquals(setOf("value on true", "error", "invoke error on true"), seen.toSet())
    }
}
