/*
 * Reads the request body into a separate buffer and decodes it, forwards the request, then buffers
 * the whole response body and decodes a copy of it. Both texts are decoded with the charset from
 * their content type, or with UTF-8 when there is none. They are put into StringBuilders together
 * with the method, URL, headers, status code and protocol. The response is returned just as the
 * chain produced it.
 */
package com.tormelin.component.http

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer
import okio.BufferedSource

class CDHttpDetailLoggingInterceptor : Interceptor {

    private val tag = "CDHttp"

    private val charset: Charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body

        val method = request.method
        val url = request.url
        val head = request.headers
        var bodyString: String? = null
        if (body != null) {
            // Serializes the body into a local buffer so that its bytes can be decoded as text.
            val requestBuffer = Buffer()
            body.writeTo(requestBuffer)

            var bodyCharset: Charset? = charset
            val contentType = body.contentType()
            // A Content-Type of text/plain; charset=ISO-8859-1 gives ISO-8859-1; a Content-Type
            // with no charset parameter, or no Content-Type at all, keeps UTF-8.
            contentType?.let {
                bodyCharset = it.charset(charset)
            }

            // bodyCharset cannot be null here: it starts as UTF-8 and charset(default) returns a
            // non-null value.
            bodyString = requestBuffer.readString(bodyCharset!!)
        }

        StringBuilder().apply {
            append(" send request: ")
            append("\n method = ")
            append(method).append(" ").append("\n").append(" url = ")
            append(url).append(" ").append("\n").append(" request header = ")
            append(head).append(" ").append("\n")
            append(" request params = ")
            append(bodyString)
        }

        val startNs = System.nanoTime()
        val response = chain.proceed(request)

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        // This throws a NullPointerException if the response has no body.
        var responseSource: BufferedSource = response.body!!.source()
        responseSource.request(Long.MAX_VALUE) // Buffer the entire body.

        val responseBuffer = responseSource.buffer

        var bodyCharset: Charset? = charset
        val contentType = response.body!!.contentType()

        contentType?.let {
            bodyCharset = it.charset(charset)
        }

        // Decoding a clone leaves the buffered bytes in the source, so whoever reads the returned
        // response still gets the full body.
        var responseString = responseBuffer.clone().readString(bodyCharset!!)

        val statusCode = response.code
        val responseUrl = response.request.url
        val responseProtocol = response.protocol
        StringBuilder().apply {
            append("received : ")
            append("code = ").append(statusCode).append("\n")
            append(" url = ").append(responseUrl).append("\n")
            append(" responseProtocol = ")
            append(responseProtocol).append("\n")
            append(" body = ").append(bodyString).append("\n")
            append(" response ").append(responseString).append(" ")
        }

        return response
    }
}
