package com.tormelin.component.webviewcache

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The page's way in: CDJsBridge.postMessage(json) with eventName, params and callbackId. Each
 * event goes to its dispatch class; replies go back through the web view.
 */
class CDJsInterface(val webView: CDWebView?) {

    companion object {
        const val NAME = "CDJsBridge"
        const val FIREBASE_EVENT = "firebaseDataReport"
        const val SENSORS_EVENT = "sensorsDataReport"
        const val VIP_PAY_VIEW = "showVipPayView"
        const val TITLE_BAR_VISIBLE = "nativeTitleBarVisible"
        const val ND_ACTION = "ndAction"
    }

    /**
     * SupervisorJob keeps one failing event from cancelling the scope, so later messages still
     * run. Work starts on IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A message that is not JSON, or has a blank eventName, reaches nothing.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            return
        }
        val eventName = json.optString("eventName", "")
        if (eventName.isBlank()) return
        val params = CDJsInterfaceParamsData(
            eventName,
            json.optJSONObject("params") ?: JSONObject(),
            json.optString("callbackId", "")
        )
        // The listener is read once, before launching, so a listener set afterwards is not seen by
        // this event.
        val listener = webView?.cdJsBridgeListener
        scope.launch {
            when (eventName) {
                FIREBASE_EVENT -> FirebaseEventDispatch(params, this@CDJsInterface)()
                SENSORS_EVENT -> SensorsEventReport(params, this@CDJsInterface)()
                // With no listener these two events are dropped and no reply is sent.
                VIP_PAY_VIEW -> listener?.let { VipPayViewDispatch(params, it)() }
                TITLE_BAR_VISIBLE -> listener?.let { TitleBarVisibleResponse(params, this@CDJsInterface, it)() }
                ND_ACTION -> NdActionDispatch(this@CDJsInterface, params.paramsJson, eventName)()
                else -> JsBridgeResponse(params, this@CDJsInterface, eventName)()
            }
        }
    }

    /**
     * Sends the reply, with the request's params cleared, to the page on the main thread.
     */
    fun responseToWebView(params: CDJsInterfaceParamsData) {
        val web = webView ?: return
        // WebView calls must run on the main thread, hence Dispatchers.Main.
        scope.launch(Dispatchers.Main) {
            JsResponseCallback(web, ClearParamsToJson(params)()).invoke()
        }
    }
}
