/*
 * Robolectric tests of DeepLinkManager. They check which VIEW intents it stores, and how a
 * Firebase dynamic link found before any install callback exists is held and later delivered. They
 * also check how the first-launch flag behaves across a simulated restart, and that a referrer
 * reaches the callback once while hub receivers get every one.
 */
package app.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.prefs.PreferenceStore
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.tormelin.component.deeplink.base.CDInstallChannel
import com.tormelin.component.deeplink.firebase.FireBaseDeepLinkCheck
import com.tormelin.component.router.CDRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val installs = ArrayList<String>()
    /**
     * Both methods record "channel msg" alike, and firstInstallTime is ignored.
     */
    private val callback = object : InstallCallback {
        override fun onInstall(msg: String, channel: CDInstallChannel) {
            installs.add("$channel $msg")
        }
        override fun onInstallWithDelay(msg: String, channel: CDInstallChannel, firstInstallTime: Long) {
            installs.add("$channel $msg")
        }
    }

    /** A new process: nothing cached in memory, the stored flag read again. */
    @Before
    fun newProcess() {
        // set(null, null) clears a static field: the first null stands for no receiver, the second
        // is the new value.
        DeepLinkManager::class.java.getDeclaredField("needCheck").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Twenty idles with short sleeps give work posted later time to reach and run on the main
     * looper.
     */
    private fun idleMain() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun handleDeepLinkStoresOnlyAMatchingViewLink() {
        val store = PreferenceStore(app, "deepLinkPrefs")
        fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Wrong scheme, wrong host, a non-VIEW action and a missing URI each return false and
        // store nothing.
        assertFalse(DeepLinkManager.handleDeepLink(view("other://open/a"), "videoapp", "open", app))
        assertFalse(DeepLinkManager.handleDeepLink(view("videoapp://elsewhere/a"), "videoapp", "open", app))
        assertFalse(DeepLinkManager.handleDeepLink(Intent(Intent.ACTION_SEND, Uri.parse("videoapp://open/a")), "videoapp", "open", app))
        assertFalse(DeepLinkManager.handleDeepLink(Intent(Intent.ACTION_VIEW), "videoapp", "open", app))
        assertEquals("", store.getString("url"))

        val intent = view("videoapp://open/episode?id=3")
        assertTrue(DeepLinkManager.handleDeepLink(intent, "videoapp", "open", app))
        assertEquals("videoapp://open/episode?id=3", store.getString("url"))
        assertNull(intent.data)
    }

    @Test
    fun firebaseLinkFoundBeforeCallbackIsHandedOver() {
        val check = CDRouter.invokeRouterServiceList(DeepLinkInitializer::class.java).single() as FireBaseDeepLinkCheck
        // With no callback, a found link has nowhere to go and must be held as pendingDeepLink.
        check.installCallback = null
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.page.link/x"))
        // Puts the dynamic link data under the extra key the Firebase library reads, as a launch
        // intent would carry it.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(null, "videoapp://open/promo", 0, 0L, null, null),
            launch,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
        )
        DeepLinkManager.handleDeepLink(launch, "videoapp", "open", app)
        DeepLinkManager.retry2(launch, app)
        idleMain()
        assertEquals("videoapp://open/promo", check.pendingDeepLink)

        DeepLinkManager.setInstallCallback(app, callback)
        idleMain()
        // The held link is delivered under the FireBase channel and the pending field is emptied.
        assertNull(check.pendingDeepLink)
        assertEquals("FireBase videoapp://open/promo", installs.first())
    }

    @Test
    fun consumeNeedCheckIsTrueOnFirstLaunchOnly() {
        assertTrue(DeepLinkManager.consumeNeedCheck())
        // Asking twice in one process still answers true; only the restart below changes it.
        assertTrue(DeepLinkManager.consumeNeedCheck())
        newProcess()
        assertFalse(DeepLinkManager.consumeNeedCheck())
    }

    @Test
    fun referrerReachesCallbackOnFirstLaunchAndHubAlways() {
        val hubbed = ArrayList<String?>()
        // Clears receivers left by other tests so that only this test's calls are counted.
        InstallReceiverHub.receivers.clear()
        InstallReceiverHub.receivers.add(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hubbed.add(intent.getStringExtra("referrer"))
            }
        })
        DeepLinkManager.setInstallCallback(app, callback)
        // Drops anything the registration itself delivered, so only the broadcasts below are
        // counted.
        installs.clear()
        fun broadcast(referrer: String) {
            app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", referrer))
            idleMain()
        }
        broadcast("utm_source=first")
        newProcess()
        broadcast("utm_source=later")
        // Only GooglePlay entries are compared: the first referrer arrives, and the one sent after
        // the restart does not.
        assertEquals(listOf("GooglePlay utm_source=first"), installs.filter { it.startsWith("GooglePlay") })
        assertEquals(listOf("utm_source=first", "utm_source=later"), hubbed)
    }
}
