/*
 * Receives Firebase Cloud Messaging callbacks for the app. An incoming message with a data payload
 * is serialized to JSON with Gson and handed to PushManager.handleReceivedPushMessage. A message
 * whose data map is empty is logged and then ignored. A refreshed token is registered with
 * PushManager under the Firebase push type.
 */
package com.tormelin.component.push.firebase

import com.tormelin.component.push.base.BasePushInstance
import android.util.Log
import com.tormelin.component.push.base.PushManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class CDFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * 表示从上次连接到FCM到当前时间之间，
     * 有消息已被删除而未发送给设备。
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    /**
     * 当消息到达时会调用此方法
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Check if message contains a data payload.
        Log.e("JC","firebase push message from: ${message.from}")
        if (message.data.isNotEmpty()) {
            // Any exception from serialization or handling is caught and only printed, so it does
            // not escape the messaging callback.
            try {
                Log.e(
                    "JC", "firebase push message data payload: " + message.data
                )

                //解析消息
                val json: String = Gson().toJson(message.data)
                // The string-to-string data map becomes a flat JSON object, for example
                // {"type":"x"}, which is what PushManager receives.
                PushManager.handleReceivedPushMessage(json)

            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    /**
     * 当Firebase发来了一个新的令牌。
     */
    override fun onNewToken(token: String) {
        Log.e("JC", "onNewToken: ${token}")
        // Empty tokens are skipped so no empty value is registered.
        if (token.isNotEmpty()) {
            // 更新到后台
            PushManager.registerToken(token, BasePushInstance.PUSH_TYPE_FIREBASE)
        }
    }
}
