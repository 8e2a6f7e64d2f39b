/*
 * Bridges a Flutter method channel named "cd_network" to VideoHttpClient, so Dart code can
 * configure the client, store network settings, send HTTP requests and download files.
 * onMethodCall dispatches each call by its method name. request and download run on
 * ScopeProvider's coroutine scope and send each reply back on the main dispatcher. Settings from
 * updateNetworkConfig live in companion fields shared by every instance. onAttachedToEngine must
 * run before any call, since it creates the channel that onDetachedFromEngine clears.
 */
package com.cd.bestreels.plugins

import com.cd.bestreels.net.VideoHttpClient
import com.cd.bestreels.utils.ScopeProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CDNetwork : FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object {
        /**
         * These fields are shared by all instances and are written only by updateNetworkConfig;
         * until then they default to false or empty.
         */
        var needDetail = false
        var enabled = false
        var hostList = listOf<String>()
    }

    lateinit var channel: MethodChannel

    private fun initClient(call: MethodCall, result: MethodChannel.Result) {
        // Missing flags default to false, so an init call with no arguments configures the client
        // with the proxy and debug logging off.
        VideoHttpClient.configure(
            useProxy = call.argument<Boolean>("enableProxy") ?: false,
            debugLogging = call.argument<Boolean>("debug") ?: false
        )
        result.success(null)
    }

    fun updateNetworkConfig(call: MethodCall) {
        try {
            // An absent argument resets its field to the default rather than keeping the old
            // value; for example, sending only enable=true clears hostList to empty.
            enabled = call.argument<Boolean>("enable") ?: false
            needDetail = call.argument<Boolean>("needDetail") ?: false
            hostList = call.argument<List<String>>("hostList") ?: listOf()
        } catch (e: Exception) {
            // Malformed config arguments are ignored
        }
    }

    fun request(result: MethodChannel.Result, call: MethodCall) {
        ScopeProvider.scope.launch {
            try {
                // The !! operator makes a missing method or url throw, and the catch below turns
                // that into an error reply.
                val method = call.argument<String>("method")!!
                val uri = call.argument<String>("url")!!
                val headers = call.argument<Map<String, String>>("headers") ?: mapOf()
                // When args is absent, the text of an empty JSON object is sent instead.
                val args = call.argument<String>("args") ?: "{}"
                VideoHttpClient.sendRequest(method, uri, headers, args, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // The exception text is used as the error code; message and details are
                        // empty strings. Replies go out on the main thread, as the engine requires.
                        ScopeProvider.scope.launch(Dispatchers.Main) { result.error(e.toString(), "", "") }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The body is read fully into a byte array, or is null when there is none.
                        val resData = mapOf(
                            "code" to response.code,
                            "body" to response.body?.bytes(),
                            "header" to response.headers.toMap()
                        )
                        ScopeProvider.scope.launch(Dispatchers.Main) { result.success(resData) }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                // This catch covers only errors thrown before or while starting sendRequest;
                // failures after that arrive through onFailure.
                withContext(Dispatchers.Main) { result.error(e.toString(), "", "") }
            }
        }
    }

    fun download(result: MethodChannel.Result, call: MethodCall) {
        ScopeProvider.scope.launch {
            try {
                val url = call.argument<String>("url")!!
                val headers = call.argument<Map<String, String>>("headers") ?: mapOf()
                val path = call.argument<String>("savedFilePath")!!
                // The result of downloadFileWithHeaders is passed to Dart unchanged as the success
                // value.
                val res = VideoHttpClient.downloadFileWithHeaders(url, path, headers)
                withContext(Dispatchers.Main) {
                    result.success(res)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { result.error(e.toString(), "", "") }
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registering this instance as the handler routes every call on the channel to
        // onMethodCall.
        channel = MethodChannel(binding.binaryMessenger, "cd_network").apply {
            setMethodCallHandler(this@CDNetwork)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Because channel is lateinit, this line throws if the plugin was never attached.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // updateNetworkConfig is answered right away here, while request and download reply later
        // from their coroutines.
        when (call.method) {
            "updateNetworkConfig" -> {
                updateNetworkConfig(call)
                result.success(null)
            }
            "init" -> initClient(call, result)
            "request" -> request(result, call)
            "download" -> download(result, call)
        }
    }
}
