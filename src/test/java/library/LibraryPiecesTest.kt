/*
 * Runs Robolectric unit tests, each exercising a single helper in isolation against the
 * application context. The helpers covered are a preference store, an SQL ordering clause, thread
 * naming, lifecycle unregistration, billing event logging, okio directory clearing, media3 artwork
 * loading and coil's suspending call. No state is shared between tests beyond the application
 * context and process-wide counters such as the thread factory's pool number. Asynchronous effects
 * are observed by polling with a deadline, not by callbacks.
 */
package library

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.BitmapLoaderDefaults
import app.lifecycle.bind.LifecycleRegistry
import app.lifecycle.bind.LifecycleRequest
import app.lifecycle.bind.LifecycleRegistration
import app.prefs.PreferenceStore
import billing.BillingEventLogger
import coil.util.deleteContents
import coil.util.executeAwait
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzku
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.tormelin.component.deeplink.google.util.NamedThreadFactory
import kotlinx.coroutines.runBlocking
import listeners.LifecycleListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import query.OrderByCond
import java.io.File
import android.app.job.JobScheduler
import androidx.lifecycle.LifecycleRegistry as AndroidxLifecycleRegistry

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun preferenceStoreWritesReadsAndRemoves() {
        val store = PreferenceStore(context, "test")
        store.putString("k", "v")
        store.putBoolean("b", true)
        // A second store with the same name reads the value, so values persist under the name
        // rather than in the instance.
        assertEquals("v", PreferenceStore(context, "test").getString("k"))
        assertTrue(store.getBoolean("b", false))
        store.remove("k")
        // After remove, the supplied default is returned instead of the old value.
        assertEquals("fallback", store.getString("k", "fallback"))
    }

    @Test
    fun orderByCondWritesKeyAndDirection() {
        assertEquals("name asc", OrderByCond("name", true).toSql())
        assertEquals("time desc", OrderByCond("time", false).toSql())
    }

    @Test
    fun namedThreadFactoryNumbersPoolsAndThreads() {
        val first = NamedThreadFactory("io")
        val second = NamedThreadFactory("io")
        val a = first.newThread {}.name
        val b = first.newThread {}.name
        val c = second.newThread {}.name
        // The pool number is read from the first name because earlier factories in the process
        // have already advanced it. For example, if a is io-3-thread-1, then b is io-3-thread-2
        // and the next factory's thread c is io-4-thread-1.
        val pool = a.substringAfter("io-").substringBefore("-thread-").toInt()
        assertEquals("io-$pool-thread-1", a)
        assertEquals("io-$pool-thread-2", b)
        assertEquals("io-${pool + 1}-thread-1", c)
    }

    @Test
    fun unregisterRemovesListenerOrStopsObserving() {
        val registry = LifecycleRegistry()
        val listener = object : LifecycleListener {}
        registry.listeners.add(listener)
        // Built around a registry, unregister removes the listener from that registry's listeners
        // list.
        LifecycleRegistration(registry, listener).unregister()
        assertTrue(registry.listeners.isEmpty())

        val owner = object : LifecycleOwner {
            override val lifecycle = AndroidxLifecycleRegistry.createUnsafe(this)
        }
        val target = object : DefaultLifecycleObserver {}
        owner.lifecycle.addObserver(target)
        val request = LifecycleRequest.forClass(String::class.java).withLifecycle(owner.lifecycle)
        // Built around a request bound to a lifecycle, unregister removes the observer from that
        // lifecycle, leaving a count of zero.
        LifecycleRegistration(request, target).unregister()
        assertEquals(0, owner.lifecycle.observerCount)
    }

    @Test
    fun billingEventLoggerHandsEventToDatatransport() {
        val logger = BillingEventLogger(context, zzku.zzc().zzf() as zzku)
        // Only the outcome is checked: at least one job must become pending in JobScheduler.
        logger.logBillingResult(zzkd.zzc().zzf() as zzkd)
        val jobs = context.getSystemService(JobScheduler::class.java)!!
        val end = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to five seconds, because the job may be scheduled after
        // logBillingResult returns.
        while (jobs.allPendingJobs.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertFalse(jobs.allPendingJobs.isEmpty())
    }

    @Test
    fun deleteContentsEmptiesTreeAndIgnoresMissingDir() {
        // A nested sub directory makes the test cover clearing more than one level.
        val dir = File(context.cacheDir, "tree").apply { File(this, "sub").mkdirs() }
        File(dir, "a.txt").writeText("a")
        File(dir, "sub/b.txt").writeText("b")
        deleteContents(FileSystem.SYSTEM, dir.toOkioPath())
        // The directory itself survives; only its entries, including the nested one, are removed.
        assertTrue(dir.exists())
        assertEquals(0, dir.list()!!.size)
        // A path that does not exist must not throw; the test passes merely by returning.
        deleteContents(FileSystem.SYSTEM, File(dir, "missing").toOkioPath())
    }

    @Test
    fun artworkDataWinsOverUri() {
        val calls = ArrayList<String>()
        val loader = object : BitmapLoader {
            override fun supportsMimeType(mimeType: String) = true
            override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> {
                // Both loader methods return cancelled futures, so only which method was chosen is
                // recorded.
                calls.add("data"); return Futures.immediateCancelledFuture()
            }
            override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
                calls.add("uri"); return Futures.immediateCancelledFuture()
            }
        }
        val uri = Uri.parse("http://127.0.0.1/art.png")
        val both = MediaMetadata.Builder().setArtworkData(byteArrayOf(1), null).setArtworkUri(uri).build()
        // When metadata has both artwork bytes and a URI, decodeBitmap is called; with only a URI,
        // loadBitmap is called.
        BitmapLoaderDefaults.loadBitmapFromMetadata(loader, both)
        BitmapLoaderDefaults.loadBitmapFromMetadata(loader, MediaMetadata.Builder().setArtworkUri(uri).build())
        assertEquals(listOf("data", "uri"), calls)
        // Metadata with no artwork yields null instead of a future.
        assertEquals(null, BitmapLoaderDefaults.loadBitmapFromMetadata(loader, MediaMetadata.EMPTY))
    }

    @Test
    fun executeAwaitReturnsTheResponse() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("ok"))
            val call = OkHttpClient().newCall(Request.Builder().url(server.url("/")).build())
            // executeAwait suspends until the mock server answers, then yields the Response whose
            // body is read as ok.
            assertEquals("ok", runBlocking { call.executeAwait() }.body!!.string())
        }
    }
}
