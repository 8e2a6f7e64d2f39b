/*
 * Bridges a Flutter method channel to Firebase Analytics and Facebook App Events, turning Dart
 * calls into analytics events and purchase reports. The activity lifecycle callbacks keep the
 * current activity, "init" uses it to create both loggers, and later "reportEvent" and
 * "rechargeSuccess" calls log only to the loggers that exist. Calls must therefore follow activity
 * attachment, then "init", then reporting; reports made earlier are dropped without error.
 */
package com.cd.bestreels.plugins

import android.app.Activity
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.facebook.FacebookSdk
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.math.BigDecimal
import java.util.Currency

/**
 * Reports events and purchases to Firebase Analytics and Facebook App Events.
 */
class ReportPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Assigned in onAttachedToEngine; it is lateinit, so onDetachedFromEngine would throw if the
     * engine had never attached.
     */
    lateinit var channel: MethodChannel
    /**
     * Cleared during configuration changes and set again on reattach, so it can be null between
     * those callbacks; initSdk needs it non-null.
     */
    var activity: Activity? = null
    /**
     * Stays null until initSdk succeeds for Firebase; every logging call reaches it through a safe
     * call, so a null logger skips that sink.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    var appEventsLogger: AppEventsLogger? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "cd_report_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Calls without a method name get no reply at all; unknown names are answered as not
        // implemented.
        val method = call.method ?: return
        when (method) {
            "init" -> initSdk(result)
            "reportEvent" -> {
                try {
                    // A missing eventName becomes an empty string, and any exception while reading
                    // arguments or logging is swallowed so the Dart side still gets success.
                    val eventName = call.argument<String>("eventName") ?: ""
                    val paramsMap = call.argument<Map<String?, String?>?>("paramsMap")
                    // The list chooses sinks by ReportType code, for example [0, 1] logs to both;
                    // a missing list reports nowhere.
                    val types = call.argument<List<Int>?>("type") ?: ArrayList()
                    reportEvent(eventName, paramsMap, types)
                } catch (e: Exception) {
                }
                result.success(null)
            }

            "rechargeSuccess" -> {
                // A null argument becomes the string "null", which later fails to parse and is
                // reported as an amount of 0.0.
                val param = call.arguments.toString()
                reportRecharge(param)
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * init sdk
     *
     * @param result result
     */
    fun initSdk(result: MethodChannel.Result) {
        // Each SDK is set up in its own try block, so a Firebase failure does not stop the
        // Facebook logger from being created.
        activity?.let { act ->
            try {
                //firebase
                firebaseAnalytics = FirebaseAnalytics.getInstance(act)
            } catch (e: Exception) {
            }
            //初始化Facebook
            try {
                FacebookSdk.setAutoInitEnabled(true)
                FacebookSdk.setAutoLogAppEventsEnabled(true)
                AppEventsLogger.activateApp(act.application)
                appEventsLogger = AppEventsLogger.newLogger(act)
            } catch (e: Exception) {
            }
            result.success(null)
        }
    }

    /**
     * report event
     *
     * @param eventName   eventName
     * @param paramsMap   paramsMap
     * @param reportTypes reportTypes
     */
    fun reportEvent(
        eventName: String,
        paramsMap: Map<String?, String?>?,
        reportTypes: List<Int>
    ) {
        //Android2个渠道
        if (reportTypes.contains(ReportType.FIREBASE)) {
            if (!paramsMap.isNullOrEmpty()) {
                val bundle = Bundle()
                // Entries are added one by one and failures are ignored per entry, so one bad pair
                // does not drop the rest; {"level": "3"} becomes a bundle with one string.
                for ((key, value) in paramsMap) {
                    try {
                        bundle.putString(key, value)
                    } catch (ignored: Exception) {
                    }
                }
                // If every entry failed, the event is still logged, just without parameters.
                if (bundle.isEmpty) {
                    firebaseAnalytics?.logEvent(eventName, null)
                } else {
                    firebaseAnalytics?.logEvent(eventName, bundle)
                }
            } else {
                firebaseAnalytics?.logEvent(eventName, null)
            }
        }
        // The Facebook branch repeats the Firebase branch step for step, building its own bundle
        // from the same map.
        if (reportTypes.contains(ReportType.FB)) {
            if (!paramsMap.isNullOrEmpty()) {
                val bundle = Bundle()
                for ((key, value) in paramsMap) {
                    try {
                        bundle.putString(key, value)
                    } catch (ignored: Exception) {
                    }
                }
                if (bundle.isEmpty) {
                    appEventsLogger?.logEvent(eventName, null)
                } else {
                    appEventsLogger?.logEvent(eventName, bundle)
                }
            } else {
                appEventsLogger?.logEvent(eventName, null)
            }
        }
    }

    /**
     * 上报充值
     *
     * @param moneyCount moneyCount
     */
    fun reportRecharge(moneyCount: String?) {
        // Each logger parses the amount on its own; "9.99" logs a purchase of 9.99 USD, while null
        // or "abc" logs 0.0 USD instead of skipping the report.
        try {
            if (firebaseAnalytics != null) {
                var count = 0.0
                try {
                    count = moneyCount!!.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    count = 0.0
                }
                val bundle = Bundle()
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, count)
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
            }
            if (appEventsLogger != null) {
                var dec: Double = 0.0
                try {
                    dec = moneyCount!!.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // BigDecimal.valueOf uses the Double's decimal string form, so 9.99 stays 9.99
                // rather than a long binary expansion.
                appEventsLogger?.logPurchase(BigDecimal.valueOf(dec), Currency.getInstance("USD"))
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * These codes must match the integers the Dart side sends in the "type" list.
         */
        private object ReportType {
            const val FIREBASE = 0
            const val FB = 1
        }
    }
}
