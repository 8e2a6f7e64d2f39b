package helper

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle

object DialogHelper {

    /**
     * Shows the notice: the message and the four texts under the title, with two buttons that
     * close it. A dialog needs an Activity's window, so from any other context it is shown on the
     * first Activity that resumes.
     */
    fun show(
        context: Context,
        title: String,
        message: String,
        text: String,
        text2: String,
        text3: String,
        text4: String,
        btn2KeyWord: String,
        btnKeyWord: String
    ) {
        val showOn = { host: Activity ->
            AlertDialog.Builder(host)
                .setTitle(title)
                .setMessage(listOf(message, text, text2, text3, text4).joinToString("\n\n"))
                .setNegativeButton(btn2KeyWord) { d, _ -> d.dismiss() }
                .setPositiveButton(btnKeyWord) { d, _ -> d.dismiss() }
                .show()
        }
        if (context is Activity) {
            showOn(context)
            return
        }
        val app = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(host: Activity) {
                // The callback is removed before showing, so the notice appears once, on the first
                // resumed Activity, and not on every later resume.
                app.unregisterActivityLifecycleCallbacks(this)
                showOn(host)
            }

            override fun onActivityCreated(host: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(host: Activity) {}
            override fun onActivityPaused(host: Activity) {}
            override fun onActivityStopped(host: Activity) {}
            override fun onActivitySaveInstanceState(host: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(host: Activity) {}
        })
    }
}
