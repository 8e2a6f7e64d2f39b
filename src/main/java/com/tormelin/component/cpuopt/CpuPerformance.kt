package com.tormelin.component.cpuopt

import android.content.Context

/**
 * A vendor's CPU boost service; each call answers whether it took effect.
 */
interface CpuPerformance {
    fun init(context: Context): Boolean

    fun boostCpu(level: Int): Boolean

    fun boostCpu(level: Int, values: IntArray): Boolean

    /**
     * Returns no result, so callers cannot tell whether a boost was active.
     */
    fun stopBoost()
}
