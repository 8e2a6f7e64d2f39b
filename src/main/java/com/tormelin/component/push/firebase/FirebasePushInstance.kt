/*
 * Provides the Firebase push implementation of BasePushInstance through a DRouter service
 * annotation. init starts Firebase and enables delivery-metric export to BigQuery. It then fetches
 * the token asynchronously and registers it with PushManager if it is not blank.
 */
package com.tormelin.component.push.firebase

import android.content.Context
import com.tormelin.component.push.base.BasePushInstance
import com.tormelin.component.push.base.PushManager
import com.didi.drouter.annotation.Service
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

@Service(function = [BasePushInstance::class], cache = 2)
class FirebasePushInstance : BasePushInstance() {
    override fun getPushType(): Int {
        return PUSH_TYPE_FIREBASE
    }

    override fun init(context: Context) {
        // Firebase 初始化
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result ?: ""
                if (token.isNotBlank()) PushManager.registerToken(token, getPushType())
            }
        }
    }

    override fun getDeviceToken(): String {
        val task = FirebaseMessaging.getInstance().token
        // This does not wait for the token task: a pending or failed task, or a null result,
        // returns "".
        return if (task.isSuccessful && task.result != null) task.result?:"" else ""
    }
}
