/*
 * Posts push messages as notifications on one channel. init must run first: it keeps the
 * application context and creates the channel, and before it showMessage posts nothing. Each
 * posted notification takes the next id, so a new one does not replace an earlier one.
 */
package com.cd.bestreels.utils

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.cd.bestreels.R
import org.json.JSONObject

class NotificationUtil private constructor() {

    companion object {
        const val CHANNEL_ID = "push"
        val instance: NotificationUtil by lazy { NotificationUtil() }
    }

    private var context: Context? = null
    /**
     * Counts upward from 1; each post uses it and then increments it.
     */
    private var nextId = 1

    fun init(app: Application) {
        context = app
        val channel = NotificationChannel(
            CHANNEL_ID,
            app.getString(R.string.push_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        app.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    /**
     * Posts the push message's title and body; a message without either posts nothing.
     */
    fun showMessage(data: String?) {
        val ctx = context ?: return
        if (data.isNullOrBlank()) return
        // org.json throws JSONException here when data is not a JSON object.
        val json = JSONObject(data)
        val title = json.optString("title")
        val body = json.optString("body")
        if (title.isEmpty() && body.isEmpty()) return
        val notification = Notification.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        ctx.getSystemService(NotificationManager::class.java)?.notify(nextId++, notification)
    }
}
