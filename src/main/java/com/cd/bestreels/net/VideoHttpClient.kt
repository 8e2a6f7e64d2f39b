/*
 * Sends asynchronous GET and POST requests and downloads files to disk through one shared OkHttp
 * client, reporting download failures to Sensors Analytics when reporting is enabled. configure
 * must run first: it records the proxy and logging flags and builds the client, and every request
 * method dereferences that client with !!, so an earlier call throws. A download blocks on
 * Dispatchers.IO and writes into a ".downloading" sibling of the target. Once the transfer
 * succeeds, that file is moved onto the target name; a partial file is deleted on failure.
 */
package com.cd.bestreels.net

import android.util.Log
import com.cd.bestreels.plugins.CDNetwork
import com.tormelin.component.http.CDHttpDetailLoggingInterceptor
import com.tormelin.component.http.HttpRequest

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

object VideoHttpClient {
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * Stays null until initClient builds it, and is never replaced afterwards.
     */
    private var httpClient: OkHttpClient? = null

    /**
     * 通用请求入口
     */
    fun sendRequest(method: String, url: String, headers: Map<String, String>, body: String, callback: Callback) {
        // Matching is exact and case-sensitive, so "get" or "PUT" throws a bare Exception before
        // any request is built.
        when (method) {
            "GET" -> getAsync(url, headers, callback)
            "POST" -> postAsync(url, headers, body, callback)
            else -> throw Exception()
        }
    }

    fun postAsync(url: String, headers: Map<String, String>, jsonBody: String, callback: Callback) {
        val headerBuilder = Headers.Builder()
        headers.forEach { (key, value) ->
            headerBuilder.add(key, value)
        }
        // OkHttp header names match case-insensitively, so any caller-supplied Content-Length is
        // dropped and OkHttp derives the length from the actual body.
        headerBuilder.removeAll("content-length") // 移除 content-length 头

        // The body is always labelled as UTF-8 JSON whatever it contains; an empty string gives an
        // empty body with that type.
        val requestBody = jsonBody.toRequestBody(jsonMediaType)
        val request = Request.Builder()
            .url(url)
            .headers(headerBuilder.build())
            .post(requestBody)
            .build()
        // The callback runs on an OkHttp dispatcher thread, not on the caller's thread.
        httpClient!!.newCall(request).enqueue(callback)
    }

    fun getAsync(url: String, headers: Map<String, String>, callback: Callback) {
        val headerBuilder = Headers.Builder()
        headers.forEach { (key, value) ->
            headerBuilder.add(key, value)
        }
        headerBuilder.removeAll("content-length")

        val request = Request.Builder()
            .url(url)
            .headers(headerBuilder.build())
            .build()

        httpClient!!.newCall(request).enqueue(callback)
    }

    suspend fun downloadFileWithHeaders(url: String, filePath: String, headers: Map<String, String>): Boolean {
        // 构建请求头
        val headerBuilder = Headers.Builder()
        headers.forEach { (key, value) ->
            headerBuilder.add(key, value)
        }

        // A blank path is rejected before any Call exists, so no network request is made.
        if (filePath.isBlank()) throw Exception()

        val request = Request.Builder()
            .url(url)
            .headers(headerBuilder.build())
            .build()

        // force is true, so an existing file at filePath is always deleted and downloaded again;
        // reporting follows CDNetwork.enabled.
        return downloadFile(url, filePath, httpClient!!.newCall(request), true, CDNetwork.enabled)
    }

    /**
     * Returns true when the transfer and the move both succeed, or straight away when the target
     * exists and force is false.
     */
    private suspend fun downloadFile(downloadUrl: String, savedFilePath: String, call: Call, force: Boolean, needReport: Boolean): Boolean = withContext(
        Dispatchers.IO) {
        val downFile: File = File(savedFilePath + ".downloading")
        val reNameFile: File = File(savedFilePath)
        var isMoved = false
        // 移动失败时需删除的临时文件
        var failedFile: File? = null
        try {
            if (reNameFile.exists()) {
                if (force) {
                    reNameFile.delete()
                } else {
                    return@withContext true
                }
            }
            val isOk: Boolean = downloadFile(downloadUrl, downFile.path, call, needReport)
            if (isOk) {
                // failedFile is set only while the move runs, so if moveToSibling throws, the
                // catch deletes the finished temp file; it is cleared once the move returns.
                failedFile = downFile
                FileMover.moveToSibling(downFile, reNameFile.name)
                failedFile = null
                isMoved = true
            }
        } catch (e: Exception) {
            // A reporting failure is swallowed so that the method still returns false instead of
            // throwing.
            if(needReport) { // 埋点上报
                try {
                    val propertiesObject = JSONObject().apply {
                        put("bizType", "DownloadFailed")
                        put("bizMsg", Log.getStackTraceString(e))
                        put("bizContent", "")
                        put("bizReferer", "")
                        put("bizInPageOperation", "")
                        put("bizUrl", downloadUrl)
                    }
                    SensorsDataAPI.sharedInstance().track("CdAppClientBiz", propertiesObject)
                } catch (e1: Exception) {
                }
            }
            try {
                failedFile?.delete()
            } catch (e1: Exception) {
            }
            return@withContext false
        } catch (e: Throwable) {
            try {
                failedFile?.delete()
            } catch (e1: Exception) {
            }
            throw e
        }
        try {
            // Whatever remains at the ".downloading" path is removed, and a failed delete is
            // ignored; the result is isMoved, which stays false when the transfer failed.
            downFile.delete()
        } catch (e: Exception) {
        }
        isMoved
    }

    /**
     * Streams the response body into savedFilePath and returns true only for a successful status
     * with a body; any failure deletes the file and returns false.
     */
    private suspend fun downloadFile(downloadUrl: String, savedFilePath: String, call: Call, needReport: Boolean): Boolean= withContext(
        Dispatchers.IO) {
        val file: File = File(savedFilePath)

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // Missing parent directories are created, and a stale file is replaced by an empty one
            // before the request is sent.
            file.parentFile?.mkdirs()
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            // execute blocks until the response headers arrive, which is why this runs on
            // Dispatchers.IO.
            val response = call.execute()
            val body = response.body
            // A response that fails the status check, or has no body, counts as a failure. The
            // empty file is removed, the response is closed, and the response summary is reported
            // instead of a stack trace.
            if (!response.isSuccessful || body == null) {
                response.close()
                try {
                    file.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if(needReport) { // 埋点上报
                    val propertiesObject = JSONObject().apply {
                        put("bizType", "DownloadFailed")
                        put("bizMsg", response.toString())
                        put("bizContent", "")
                        put("bizReferer", "")
                        put("bizInPageOperation", "")
                        put("bizUrl", downloadUrl)
                    }
                    SensorsDataAPI.sharedInstance().track("CdAppClientBiz", propertiesObject)
                }
                return@withContext false
            } else {

                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                // Copies in 1024-byte chunks until read returns -1; a 2500-byte body is written as
                // 1024, 1024 and then 452 bytes.
                val buffer = ByteArray(1024)
                var len: Int

                len = inputStream.read(buffer)

                while (len != -1) {
                    outputStream.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }

                return@withContext true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                file.delete()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            // Exceptions thrown by execute, the file operations or the copy loop all land here and
            // are reported with their stack trace.
            if(needReport){ // 埋点上报
                val propertiesObject = JSONObject().apply {
                    put("bizType", "DownloadFailed")
                    put("bizMsg", Log.getStackTraceString(e))
                    put("bizContent", "")
                    put("bizReferer", "")
                    put("bizInPageOperation", "")
                    put("bizUrl", downloadUrl)
                }
                SensorsDataAPI.sharedInstance().track("CdAppClientBiz", propertiesObject)
            }

            return@withContext false
        } finally {
            // 安全关闭流
            try {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output close.
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var debugLogging = false
    private var useProxy = false

    /**
     * The flags only take effect on the first call, because initClient returns early once a client
     * exists.
     */
    fun configure(useProxy: Boolean, debugLogging: Boolean) {
        this.useProxy = useProxy
        this.debugLogging = debugLogging

        initClient()
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    @Synchronized
    private fun initClient() {
        if (httpClient != null) return

        val builder = HttpRequest.createNewOkHttpClientBuilder()

        // A connect, read or write that stalls for more than 15 seconds fails the call, which for
        // a download means a false result.
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)

        builder.dns(Ipv4FirstDns())
        // Redirects that switch between HTTP and HTTPS are not followed; redirects within the same
        // scheme still are.
        builder.followSslRedirects(false)

        builder.hostnameVerifier(OkHostnameVerifier)
        // TLS uses the platform's default trust store together with OkHttp's standard hostname
        // verifier.
        val trustManager = defaultTrustManager()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        builder.sslSocketFactory(sslContext.socketFactory, trustManager)

        // Application interceptors run in the order they are added, so error reporting sees each
        // call before the user agent interceptor does.
        builder.addInterceptor(VideoHttpErrorReportInterceptor())
        builder.addInterceptor(UserAgentInterceptor())

        val loggingInterceptor = HttpLoggingInterceptor()

        // Outside debug mode the logging interceptor is configured but never added to the builder.
        if (debugLogging) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(loggingInterceptor)
            builder.addInterceptor(CDHttpDetailLoggingInterceptor())
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        builder.connectionPool(HttpClientDefaults.DEFAULT)

        // Without a proxy, every URI resolves to a direct connection, so system proxy settings are
        // ignored.
        if (!useProxy) {
            builder.proxySelector(object : ProxySelector() {
                override fun select(uri: URI?): MutableList<Proxy?> {
                    return Collections.singletonList(Proxy.NO_PROXY)
                }

                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
                    // no-op
                }
            })
        }

        httpClient = builder.build()
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if the platform offers no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
