package com.cd.bestreels.utils

import android.app.Application
import app.deeplink.DeepLinkManager
import com.cd.bestreels.R
import com.tormelin.component.core.CDComponent

class AppInitHelper private constructor() {

    companion object {
        val instance: AppInitHelper by lazy { AppInitHelper() }
    }

    /**
     * Hands the app to the components, then sets up deep links with the app's scheme and host.
     */
    fun init(app: Application) {
        // CDComponent.context is lateinit, so any read before this line throws.
        CDComponent.context = app
        DeepLinkManager.init(
            app,
            app.getString(R.string.deep_link_scheme),
            app.getString(R.string.deep_link_host)
        )
    }
}
