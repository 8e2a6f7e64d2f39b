package com.tormelin.component.router

import app.deeplink.DeepLinkInitializer
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.ServiceKey
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tormelin.component.deeplink.firebase.FireBaseDeepLinkCheck
import com.tormelin.component.push.base.BasePushInstance
import com.tormelin.component.push.firebase.FirebasePushInstance
import org.json.JSONObject

/**
 * Reports an event to Sensors analytics.
 */
fun interface SensorsDataService {
    fun reportEvent(eventName: String, params: JSONObject)
}

object CDRouter {

    /**
     * DRouter's build plugin would register the @Service classes; without it they are registered
     * here, once, before the first lookup.
     */
    init {
        DRouter.register(ServiceKey.build(DeepLinkInitializer::class.java), FireBaseDeepLinkCheck())
        DRouter.register(ServiceKey.build(BasePushInstance::class.java), FirebasePushInstance())
    }

    /**
     * This is built non-null although its type is nullable. Each event goes straight to the
     * SensorsDataAPI shared instance.
     */
    val sensorsDataService: SensorsDataService? = SensorsDataService { eventName, params ->
        SensorsDataAPI.sharedInstance().track(eventName, params)
    }

    fun <T> invokeRouterServiceList(clazz: Class<T>): List<T> {
        // CDRouter's init runs on first access, so every lookup here already sees both
        // registrations.
        return DRouter.build(clazz).getAllService()
    }
}
