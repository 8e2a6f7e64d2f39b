package com.tormelin.component.core

import android.content.Context

/**
 * What the components share: the app's context, the signed-in user and the core's version.
 */
class CDComponent private constructor() {
    var userId: String = ""
    val coreVersion: String = "1"

    companion object {
        /**
         * Reading it before AppInitHelper.init sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        private val instance = CDComponent()

        @JvmStatic
        fun getInstance(): CDComponent = instance
    }
}
