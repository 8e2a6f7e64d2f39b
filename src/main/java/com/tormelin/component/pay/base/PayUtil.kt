package com.tormelin.component.pay.base

import android.util.Base64
import com.google.gson.Gson
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PayUtil {
    /**
     * Pay work runs here off the main thread; one failed job does not cancel the others.
     */
    val ioLoaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * URL-safe and on one line, since the result goes into a query string.
     */
    fun base64EncodeToString(text: String?): String {
        return Base64.encodeToString((text ?: "").toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * A new Gson is made on each call, and a null value gives the string "null".
     */
    fun toJsonStr(value: Any?): String? = Gson().toJson(value)

    /**
     * Lowercase hex with two digits per byte, so the result is always 32 characters.
     */
    fun md5(text: String): String {
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
