package com.tormelin.component.cpuopt

object CDCpuOptimize {

    /**
     * No vendor boost service is reachable here, so the no-op implementation serves.
     */
    val cpuPerformance: CpuPerformance = VoidCpuPerformance()

    /**
     * Raises the minimum frequency of the big cores; answers whether the boost took effect.
     */
    fun optimizeCpuCores(): Boolean {
        // All four big-core commands go in one call with level 0, and the answer comes straight
        // from cpuPerformance.
        return cpuPerformance.boostCpu(
            0,
            intArrayOf(
                QcmCommands.MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_0,
                QcmCommands.MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_1,
                QcmCommands.MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_2,
                QcmCommands.MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_3
            )
        )
    }
}
