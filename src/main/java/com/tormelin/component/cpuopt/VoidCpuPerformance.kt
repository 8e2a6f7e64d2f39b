/*
 * Stub CpuPerformance where every call does nothing, and init and both boostCpu overloads report
 * failure by returning false.
 */
package com.tormelin.component.cpuopt

import android.content.Context

class VoidCpuPerformance : CpuPerformance {
    override fun init(context: Context): Boolean {
        return false
    }

    override fun boostCpu(level: Int): Boolean {
        return false
    }

    override fun boostCpu(level: Int, values: IntArray): Boolean {
        return false
    }

    override fun stopBoost() {
    }
}
