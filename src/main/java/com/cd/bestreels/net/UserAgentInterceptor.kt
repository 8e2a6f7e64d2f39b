/*
 * Sets each request's User-Agent from app name, version, package and Android release, building the
 * string on first use and sending the request untouched if anything throws.
 */
package com.cd.bestreels.net

import android.os.Build

import com.cd.bestreels.VideoApplication
import com.cd.bestreels.utils.SystemUtils

import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    /**
     * A non-blank preset value is used unchanged.
     */
    @JvmField
    var userAgent: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = try {
            if (userAgent.isBlank()) {
                // Yields name/version(package;android;release); the name is form-encoded, so "My
                // App" becomes My+App.
                userAgent = URLEncoder.encode(
                    SystemUtils.getAppName(VideoApplication.appContext),
                    "UTF-8"
                ) + "/" +
                        SystemUtils
                            .getAppVersionName(VideoApplication.appContext) + "(" +
                        VideoApplication.appContext.packageName + ";" + "android" + ";" +
                        Build.VERSION.RELEASE + ")"
            }
            // Removing first leaves exactly one User-Agent value.
            request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build()
        }catch (e: Exception){
            request
        }
        return chain.proceed(newRequest)
    }
}
