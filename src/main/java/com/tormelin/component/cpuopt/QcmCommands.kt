package com.tormelin.component.cpuopt

/**
 * Each value is an opaque command code. Within a group the codes rise in steps of 0x4000 (for
 * example 0x40C00000, 0x40C04000, 0x40C08000), so a new entry in a group should keep that stride.
 * Codes must stay unique, since a duplicate makes two names stand for one command.
 */
interface QcmCommands {

    companion object {

        /**
         * Large Cluster tunables
         * Min Freq, per core
         */
        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_0 = 0x40800000

        /**
         * Per-core entries in one cluster differ by 0x10: core 0 is 0x40800000, core 1 is
         * 0x40800010, up to core 3 at 0x40800030.
         */
        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_1 = 0x40800010

        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_2 = 0x40800020

        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_3 = 0x40800030

        /**
         * Small Cluster tunables
         * Min Freq, per core
         */
        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_0 = 0x40800100

        /**
         * The little cluster repeats the big-cluster layout offset by 0x100. For example, big core
         * 1 is 0x40800010 and little core 1 is 0x40800110.
         */
        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_1 = 0x40800110

        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_2 = 0x40800120

        @JvmStatic
        val MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_3 = 0x40800130

        /**
         * Large Cluster tunables
         * Max Freq, per core
         */
        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_0 = 0x40804000

        /**
         * Max-frequency codes mirror the min-frequency ones offset by 0x4000. For example, min big
         * core 2 is 0x40800020 and max big core 2 is 0x40804020.
         */
        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_1 = 0x40804010

        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_2 = 0x40804020

        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_3 = 0x40804030

        /**
         * Small Cluster tunables
         * Max Freq, per core
         */
        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_0 = 0x40804100

        /**
         * Little max-frequency core n equals the big max-frequency core n code plus 0x100. For
         * example, 0x40804030 + 0x100 = 0x40804130.
         */
        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_1 = 0x40804110

        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_2 = 0x40804120

        @JvmStatic
        val MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_3 = 0x40804130

        /**
         * Scheduler tunables
         */
        @JvmStatic
        val MPCTLV3_SCHED_BOOST = 0x40C00000

        /**
         * Scheduler codes share the 0x40C0 prefix and advance by 0x4000, from 0x40C00000 up to
         * 0x40C50000 for thread grouping.
         */
        @JvmStatic
        val MPCTLV3_SCHED_PREFER_IDLE = 0x40C04000

        @JvmStatic
        val MPCTLV3_SCHED_MIGRATE_COST = 0x40C08000

        @JvmStatic
        val MPCTLV3_SCHED_SMALL_TASK = 0x40C0C000

        @JvmStatic
        val MPCTLV3_SCHED_MOSTLY_IDLE_LOAD = 0x40C10000

        @JvmStatic
        val MPCTLV3_SCHED_MOSTLY_IDLE_NR_RUN = 0x40C14000

        @JvmStatic
        val MPCTLV3_SCHED_INIT_TASK_LOAD = 0x40C18000

        /**
         * Up & down migration thresholds
         */
        @JvmStatic
        val MPCTLV3_SCHED_UPMIGRATE = 0x40C1C000

        /**
         * Down-migrate sits right after up-migrate in the sequence: 0x40C1C000 + 0x4000 =
         * 0x40C20000.
         */
        @JvmStatic
        val MPCTLV3_SCHED_DOWNMIGRATE = 0x40C20000

        @JvmStatic
        val MPCTLV3_SCHED_MOSTLY_IDLE_FREQ = 0x40C24000

        @JvmStatic
        val MPCTLV3_SCHED_GROUP = 0x40C28000

        @JvmStatic
        val MPCTLV3_SCHED_SPILL_NR_RUN = 0x40C2C000

        @JvmStatic
        val MPCTLV3_SCHED_STATIC_CPU_PWR_COST = 0x40C30000

        @JvmStatic
        val MPCTLV3_SCHED_RESTRICT_CLUSTER_SPILL = 0x40C34000


        /**
         * The code sequence continues unbroken across the blank line above: 0x40C34000 + 0x4000 =
         * 0x40C38000.
         */
        @JvmStatic
        val MPCTLV3_SCHED_FREQ_AGGR_GROUP = 0x40C38000

        @JvmStatic
        val MPCTLV3_SCHED_CPUSET_TOP_APP = 0x40C3C000

        @JvmStatic
        val MPCTLV3_SCHED_CPUSET_FOREGROUND = 0x40C40000

        @JvmStatic
        val MPCTLV3_SCHED_CPUSET_SYSTEM_BACKGROUND = 0x40C44000

        @JvmStatic
        val MPCTLV3_SCHED_CPUSET_BACKGROUND = 0x40C48000

        @JvmStatic
        val MPCTLV3_SCHED_SET_FREQ_AGGR = 0x40C4C000

        /**
         * This is the last scheduler code. The next free slot in this group would be 0x40C54000.
         */
        @JvmStatic
        val MPCTLV3_SCHED_ENABLE_THREAD_GROUPING = 0x40C50000
        /**
         * Core_ctl tunables
         * Min big core online CPU
         */
        @JvmStatic
        val MPCTLV3_MIN_ONLINE_CPU_CLUSTER_BIG = 0x41000000

        /**
         * Min little core online CPU
         */
        @JvmStatic
        val MPCTLV3_MIN_ONLINE_CPU_CLUSTER_LITTLE = 0x41000100

        /**
         * Max big core online CPU
         */
        @JvmStatic
        val MPCTLV3_MAX_ONLINE_CPU_CLUSTER_BIG = 0x41004000

        /**
         * Max little core online CPU
         */
        @JvmStatic
        val MPCTLV3_MAX_ONLINE_CPU_CLUSTER_LITTLE = 0x41004100

        /**
         * Interactive governor tunables, big cluster
         */
        @JvmStatic
        val MPCTLV3_ABOVE_HISPEED_DELAY_INTERACTIVE_CLUSTER_BIG = 0x41400000

        /**
         * Each big-cluster interactive code has a little-cluster twin that is 0x100 higher. For
         * example, 0x41404000 pairs with 0x41404100.
         */
        @JvmStatic
        val MPCTLV3_BOOST_INTERACTIVE_CLUSTER_BIG = 0x41404000

        @JvmStatic
        val MPCTLV3_BOOSTPULSE_INTERACTIVE_CLUSTER_BIG = 0x41408000

        @JvmStatic
        val MPCTLV3_BOOSTPULSE_DURATION_INTERACTIVE_CLUSTER_BIG = 0x4140C000

        @JvmStatic
        val MPCTLV3_GO_HISPEED_LOAD_INTERACTIVE_CLUSTER_BIG = 0x41410000

        @JvmStatic
        val MPCTLV3_HISPEED_FREQ_INTERACTIVE_CLUSTER_BIG = 0x41414000

        @JvmStatic
        val MPCTLV3_IO_IS_BUSY_INTERACTIVE_CLUSTER_BIG = 0x41418000

        @JvmStatic
        val MPCTLV3_MIN_SAMPLE_TIME_INTERACTIVE_CLUSTER_BIG = 0x4141C000

        @JvmStatic
        val MPCTLV3_TARGET_LOADS_INTERACTIVE_CLUSTER_BIG = 0x41420000

        @JvmStatic
        val MPCTLV3_TIMER_RATE_INTERACTIVE_CLUSTER_BIG = 0x41424000

        @JvmStatic
        val MPCTLV3_TIMER_SLACK_INTERACTIVE_CLUSTER_BIG = 0x41428000

        @JvmStatic
        val MPCTLV3_MAX_FREQ_HYSTERESIS_INTERACTIVE_CLUSTER_BIG = 0x4142C000

        @JvmStatic
        val MPCTLV3_USE_SCHED_LOAD_INTERACTIVE_CLUSTER_BIG = 0x41430000

        /**
         * Unlike its neighbours, this name has no INTERACTIVE part. It still follows the 0x4000
         * stride of the interactive group.
         */
        @JvmStatic
        val MPCTLV3_USE_MIGRATION_NOTIF_CLUSTER_BIG = 0x41434000

        @JvmStatic
        val MPCTLV3_IGNORE_HISPEED_NOTIF_CLUSTER_BIG = 0x41438000

        /**
         * Interactive governor tunables, little cluster
         */
        @JvmStatic
        val MPCTLV3_ABOVE_HISPEED_DELAY_INTERACTIVE_CLUSTER_LITTLE = 0x41400100

        /**
         * Little-cluster interactive codes are the big-cluster codes plus 0x100, in the same
         * order, so the two lists must be edited together.
         */
        @JvmStatic
        val MPCTLV3_BOOST_INTERACTIVE_CLUSTER_LITTLE = 0x41404100

        @JvmStatic
        val MPCTLV3_BOOSTPULSE_INTERACTIVE_CLUSTER_LITTLE = 0x41408100

        @JvmStatic
        val MPCTLV3_BOOSTPULSE_DURATION_INTERACTIVE_CLUSTER_LITTLE = 0x4140C100

        @JvmStatic
        val MPCTLV3_GO_HISPEED_LOAD_INTERACTIVE_CLUSTER_LITTLE = 0x41410100

        @JvmStatic
        val MPCTLV3_HISPEED_FREQ_INTERACTIVE_CLUSTER_LITTLE = 0x41414100

        @JvmStatic
        val MPCTLV3_IO_IS_BUSY_INTERACTIVE_CLUSTER_LITTLE = 0x41418100

        @JvmStatic
        val MPCTLV3_MIN_SAMPLE_TIME_INTERACTIVE_CLUSTER_LITTLE = 0x4141C100

        @JvmStatic
        val MPCTLV3_TARGET_LOADS_INTERACTIVE_CLUSTER_LITTLE = 0x41420100

        @JvmStatic
        val MPCTLV3_TIMER_RATE_INTERACTIVE_CLUSTER_LITTLE = 0x41424100

        @JvmStatic
        val MPCTLV3_TIMER_SLACK_INTERACTIVE_CLUSTER_LITTLE = 0x41428100

        @JvmStatic
        val MPCTLV3_MAX_FREQ_HYSTERESIS_INTERACTIVE_CLUSTER_LITTLE = 0x4142C100

        @JvmStatic
        val MPCTLV3_USE_SCHED_LOAD_INTERACTIVE_CLUSTER_LITTLE = 0x41430100

        @JvmStatic
        val MPCTLV3_USE_MIGRATION_NOTIF_CLUSTER_LITTLE = 0x41434100

        /**
         * This is the last interactive code for the little cluster, matching 0x41438000 on the big
         * side.
         */
        @JvmStatic
        val MPCTLV3_IGNORE_HISPEED_NOTIF_CLUSTER_LITTLE = 0x41438100

        /**
         * CPU BW HW monitor tunables
         * Min bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_MIN_FREQ = 0x4180_0000

        /**
         * CPU BW HW monitor tunables
         * Decay rate bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_DECAY_RATE = 0x4180_4000

        /**
         * CPU BW HW monitor tunables
         * IO Percent bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_IO_PERCENT = 0x4180_8000

        /**
         * CPU BW HW monitor tunables
         * Hysteresis factor bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_HYST_OPT = 0x4180_C000

        /**
         * CPU BW HW monitor tunables
         * Low power ceiling bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_LOW_POWER_CEIL_MBPS = 0x41810000

        /**
         * CPU BW HW monitor tunables
         * Low power IO Percent bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_LOW_POWER_IO_PERCENT = 0x41814000

        /**
         * CPU BW HW monitor tunables
         * Maximum frequency bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_MAX_FREQ = 0x41818000

        /**
         * CPU BW HW monitor tunables
         * Polling Interval bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_POLLING_INTERVAL = 0x4181C000

        /**
         * CPU BW HW monitor tunables
         * Sample Interval bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_SAMPLE_MS = 0x41820000

        /**
         * CPU BW HW monitor tunables
         * Idle bandwidth bus frequency
         */
        @JvmStatic
        val MPCTLV3_CPUBW_HWMON_IDLE_MBPS = 0x41824000

        /**
         * Video Power Hints Tunable
         */
        @JvmStatic
        val MPCTLV3_VIDEO_ENCODE_PB_HINT = 0x41C00000

        /**
         * Video hint codes follow the 0x4000 stride from 0x41C00000.
         */
        @JvmStatic
        val MPCTLV3_VIDEO_DECODE_PB_HINT = 0x41C04000

        @JvmStatic
        val MPCTLV3_VIDEO_DISPLAY_PB_HINT = 0x41C08000

        /**
         * KSM related tunables
         * ksm_run_status value
         */
        @JvmStatic
        val MPCTLV3_KSM_RUN_STATUS = 0x42000000

        /**
         * KSM related tunables
         * ksm_param values
         */
        @JvmStatic
        val MPCTLV3_KSM_PARAMS = 0x42004000

        /**
         * ONDEMAND GOVERNOR tunables
         * Identifies the sampling rate
         */
        @JvmStatic
        val MPCTLV3_SAMPLING_RATE_ONDEMAND = 0x42400000

        /**
         * ON DEMAND GOVERNOR tunables
         * io is busy flag
         */
        @JvmStatic
        val MPCTLV3_IO_IS_BUSY_ONDEMAND = 0x42404000

        /**
         * ON DEMAND GOVERNOR tunables
         * Sampling down factor
         */
        @JvmStatic
        val MPCTLV3_SAMPLING_DOWN_FACTOR_ONDEMAND = 0x42408000

        /**
         * ON DEMAND GOVERNOR tunables
         * Sync frequency
         */
        @JvmStatic
        val MPCTLV3_SYNC_FREQ_ONDEMAND = 0x4240C000

        /**
         * ON DEMAND GOVERNOR tunables
         * Optimal frequency
         */
        @JvmStatic
        val MPCTLV3_OPTIMAL_FREQ_ONDEMAND = 0x42410000

        /**
         * ON DEMAND GOVERNOR tunables
         * Enable step up
         */
        @JvmStatic
        val MPCTLV3_ENABLE_STEP_UP_ONDEMAND = 0x42414000

        /**
         * ON DEMAND GOVERNOR tunables
         * Maximum intermediate steps
         */
        @JvmStatic
        val MPCTLV3_MAX_INTERMEDIATE_STEPS_ONDEMAND = 0x42418000

        /**
         * Migration notification
         */
        @JvmStatic
        val MPCTLV3_NOTIFY_ON_MIGRATE = 0x4241C000

        /**
         * GPU frequency setting
         * Identifies :: target GPU power level
         */
        @JvmStatic
        val MPCTLV3_GPU_POWER_LEVEL = 0x42800000

        /**
         * GPU frequency setting
         * Identifies :: minimum GPU power level
         */
        @JvmStatic
        val MPCTLV3_GPU_MIN_POWER_LEVEL = 0x42804000

        /**
         * GPU frequency setting
         * Identifies :: Maximum GPU power level
         */
        @JvmStatic
        val MPCTLV3_GPU_MAX_POWER_LEVEL = 0x42808000

        /**
         * IRQ Balancer tunables
         */
        @JvmStatic
        val MPCTLV3_IRQ_BALANCER = 0x42C04000

        /**
         * Unsupported command
         */
        @JvmStatic
        val MPCTLV3_UNSUPPORTED = 0x42C00000

        /**
         * Input boost related tunables
         */
        @JvmStatic
        val MPCTLV3_INPUT_BOOST_RESET = 0x42C08000

        /**
         * SWAP Ratio tunables
         */
        @JvmStatic
        val MPCTLV3_SWAP_RATIO = 0x42C0C000

        //Storage clock scaling disable
        @JvmStatic
        val MPCTLV3_STORAGE_CLK_SCALING_DISABLE = 0x42C10000

        //Power Manager KeepAlive
        @JvmStatic
        val MPCTLV3_KEEP_ALIVE = 0x42C14000
    }
}
