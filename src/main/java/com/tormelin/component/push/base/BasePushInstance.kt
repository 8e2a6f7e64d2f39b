/*
 * Base for one push provider: subclasses implement init, token lookup and a type code; the
 * companion names two such codes.
 */
package com.tormelin.component.push.base

import android.content.Context

abstract class BasePushInstance {
    companion object {
        const val PUSH_TYPE_UMENG = 0
        const val PUSH_TYPE_FIREBASE = 1
    }

    abstract fun getDeviceToken(): String

    abstract fun getPushType(): Int

    abstract fun init(context: Context)

    open fun umengPushOnAppStart() {}
}
