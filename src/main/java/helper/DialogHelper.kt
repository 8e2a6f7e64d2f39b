package helper

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.view.WindowManager

object DialogHelper {

    /**
     * Shows the notice: the message and the four texts under the title, with two buttons that
     * close it. From an application context the dialog needs an overlay window.
     */
    fun show(
        activity: Context,
        title: String,
        message: String,
        text: String,
        text2: String,
        text3: String,
        text4: String,
        btn2KeyWord: String,
        btnKeyWord: String
    ): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(listOf(message, text, text2, text3, text4).joinToString("\n\n"))
            .setNegativeButton(btn2KeyWord) { d, _ -> d.dismiss() }
            .setPositiveButton(btnKeyWord) { d, _ -> d.dismiss() }
            .create()
        if (activity !is android.app.Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        dialog.show()
        return dialog
    }
}
