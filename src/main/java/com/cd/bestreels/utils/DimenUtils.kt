/*
 * Converts dp values to pixels using the application's display metrics, with an Int variant that
 * rounds the result.
 */
@file:JvmName("DimenUtils")

package com.cd.bestreels.utils

import android.util.TypedValue

import com.cd.bestreels.VideoApplication

fun dipToPxInt(dip: Int): Int {
    // For example, 10 dp at density 2.625 gives 26.25; adding 0.5 gives 26.75, which truncates to
    // 26.
    return (dipToPxFloat(dip) + 0.5f).toInt()
}

fun dipToPxFloat(dip: Int): Float {
    return dipToPx(dip.toFloat())
}

fun dipToPx(dip: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip,
        VideoApplication.appContext.resources.displayMetrics
    )
}
