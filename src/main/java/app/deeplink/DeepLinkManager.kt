/*
 * Singleton that passes deep-link setup on to every DeepLinkInitializer service returned by
 * CDRouter, and records incoming view links. init stores scheme and host, opens the preference
 * store and calls sdkInit on each service. setInstallCallback later gives each service the
 * callback before calling its init. handleDeepLink saves a matching ACTION_VIEW URL to preferences
 * and clears the intent's data.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.PreferenceStore
import com.tormelin.component.router.CDRouter

object DeepLinkManager {
    private var scheme =""
    private var host =""
    private var intent:Intent?=null
    var handled = false
    var prefs:PreferenceStore? = null
    /**
     * Null means the flag has not yet been read in this process.
     */
    private var needCheck:Boolean? = null
    var installCallback:InstallCallback? = null
        private set

    fun init(context: Context, scheme:String, host: String){
        this.scheme = scheme
        this.host = host
        prefs = PreferenceStore(context,"deepLinkPrefs")
        //初始化已注册的SDK
        val list =  CDRouter.invokeRouterServiceList(DeepLinkInitializer::class.java)
        for (service in list) {
            service.sdkInit(context)
        }
    }

    fun retry2(intent: Intent?, context: Context){
        //retry已注册的SDK
        val list =  CDRouter.invokeRouterServiceList(DeepLinkInitializer::class.java)
        for (service in list) {
            service.retry(context)
        }
    }
    /**
     * Returns the stored flag (default true) and then writes false, so only the first process to
     * read it gets true, and every call in that process returns the same cached value. init must
     * run first: with prefs null the cache stays null and the non-null assertion throws.
     */
    fun consumeNeedCheck():Boolean{
        if (needCheck == null){
            needCheck = prefs?.getBoolean("needCheck",true)
        }
        prefs?.putBoolean("needCheck",false)
        return needCheck!!
    }

    fun setInstallCallback(context: Context, callback: InstallCallback){
        this.installCallback = callback
        //已注册的SDK 初始化
        val list =  CDRouter.invokeRouterServiceList(DeepLinkInitializer::class.java)
        for (service in list) {
            service.setCDInstallCallBack(callback)
            service.init(context)
        }
    }

    fun getIntent(): Intent? {
        return intent
    }

    fun getScheme():String{
        return scheme
    }

    fun handleDeepLink(intent: Intent?, scheme:String, host:String, context: Context):Boolean{
        // Set before any check, so it becomes true even when the intent has no data or does not
        // match.
        handled = true
        this.intent = intent
        val uri: Uri? = intent?.data
        if (uri == null){
            return false
        }
        val action: String? = if (intent == null) "" else intent?.action
        // Uses the scheme and host passed in, not the ones stored by init.
        if (uri.scheme == scheme &&
            uri.host == host) {
            if (Intent.ACTION_VIEW == action) {
                val url = uri.toString()
                if (url.isNotBlank()) {
                    // Uses the same file name as the store created in init, through a new
                    // instance.
                    PreferenceStore(context, "deepLinkPrefs").putString("url", url)
                }
                //清除intent data，表示该链接已处理
                intent?.data = null
                return true
            }
        }
        return false
    }
}
