/*
 * Wraps one named SharedPreferences file. Every write goes through one editor that lives as long
 * as the instance, and is committed synchronously.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class PreferenceStore @SuppressLint("ApplySharedPref") constructor(context: Context, name: String, mode: Int = Context.MODE_PRIVATE) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)
    /**
     * Reused for every write, so each commit also flushes any other change still pending on this
     * editor.
     */
    private val editor = prefs.edit()

    fun remove(key: String) {
        editor.remove(key).commit()
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    /**
     * Falls back to an empty string whenever the lookup yields null.
     */
    fun getString(key: String, def: String = ""): String {
        return prefs.getString(key, def) ?: ""
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return prefs.getBoolean(key, def)
    }

    companion object DEFAULT {
    }
}
