/*
 * Gathers device and process queries: total-RAM checks, one of which gates a CPU tweak, memory
 * release hints, process name lookup, and the app's version and label. getCurrentProcessName uses
 * the platform call on Android P and later. On older systems it tries the running-process list,
 * then /proc cmdline, then reflection, and takes the first non-empty name. Both memory checks read
 * total RAM through ActivityManager and treat a reading of 0 as unknown, so each of them then
 * answers false. mainHandler posts work to the main thread's looper.
 */
package com.cd.bestreels.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process

import com.cd.bestreels.VideoApplication
import com.tormelin.component.cpuopt.CDCpuOptimize

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object SystemUtils {

    /**
     * The handler is created when the object is first used, and it is bound to the main looper
     * whichever thread does that.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 回收系统内存
     */
    fun releaseMemory() {
        try {
            // gc and runFinalization are only requests, and the runtime may ignore them.
            Runtime.getRuntime().gc()
            Runtime.getRuntime().runFinalization()
        } catch (e: Throwable) {
            // 捕获异常以防gc失败导致程序崩溃
        }
    }

    /**
     * 优化CPU性能(仅memory<=4G)
     */

    fun optimizeCpuIfLowMemory(){
        // Only devices with at most 4 GiB reach the CPU call, and any error it throws is swallowed
        // so callers never see it.
        if(!isMemoryAtMost4GB(VideoApplication.appContext)){
            return
        }
        try {
            CDCpuOptimize.optimizeCpuCores()
        } catch (e: Throwable) {
        }
    }

    /**
     * 判断设备内存是否不超过4GB
     * @param context 上下文
     * @return 是否不超过4GB
     */
    fun isMemoryAtMost4GB(context: Context): Boolean {
        val totalMemory = getTotalMemory(context)
        // The 4L keeps the product in Long, because 4 * 1024^3 = 4294967296 would overflow Int;
        // exactly 4 GiB counts as at most.
        return if (totalMemory == 0L) false else totalMemory <= (4L * 1024 * 1024 * 1024)
    }

    /**
     * 判断设备内存是否小于3GB
     * @param context 上下文
     * @return 是否小于3GB
     */
    fun isMemoryBelow3GB(context: Context): Boolean {
        val totalMemory = getTotalMemory(context)
        // The comparison is strict, so exactly 3 GiB gives false.
        return if (totalMemory == 0L) false else totalMemory < (3L * 1024 * 1024 * 1024)
    }

    /**
     * 获取设备总内存
     * @param context 上下文
     * @return 总内存（字节）
     */
    fun getTotalMemory(context: Context): Long {
        // A null service, or one that is not an ActivityManager, yields 0, which both size checks
        // read as unknown.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return 0L

        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)
        return memInfo.totalMem
    }

    /**
     * 通过反射获取进程名
     */
    fun getProcessNameByReflection(context: Context): String {
        try {
            val appContext = context.applicationContext as Application
            // Walks Application.mLoadedApk, then its mActivityThread, then calls getProcessName on
            // that object; any missing member or failed cast lands in the catch and yields an
            // empty string.
            val loadedApkField = appContext.javaClass.getField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField[appContext]
            val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
            activityThreadField.isAccessible = true
            val activityThread = activityThreadField[loadedApk]
            val getProcessName =
                activityThread.javaClass.getDeclaredMethod("getProcessName")
            return getProcessName.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 从/proc/pid/cmdline获取进程名
     */
    fun getProcessNameFromCmdline(): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
            // An empty file gives null here, and the trim call then throws into the catch, which
            // leads to an empty result.
            val processName = reader.readLine()
            // The name is padded with NUL characters, which trim() alone keeps.
            return processName.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reader is closed on every path, and a failure to close is only printed.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return ""
    }

    /**
     * 通过ActivityManager获取进程名
     */
    fun getProcessNameFromActivityManager(context: Context): String {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null; in that case, or when no entry has this pid, the result
        // is empty and the caller tries its next method.
        val processes = am.runningAppProcesses
        if (processes != null) {
            for (process in processes) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }
        return ""
    }

    /**
     * 获取当前进程名称
     */
    fun getCurrentProcessName(context: Context): String {
        // Android P及以上使用官方API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        // 兼容低版本的获取方式
        // 1. 优先尝试ActivityManager方式
        val processNameByAm = getProcessNameFromActivityManager(context)
        // An empty string is the failure signal shared by all three fallbacks.
        if (processNameByAm.isNotEmpty()) {
            return processNameByAm
        }

        // 2. 尝试/proc/pid/cmdline
        val processNameByProc = getProcessNameFromCmdline()
        if (processNameByProc.isNotEmpty()) {
            return processNameByProc
        }

        // 3. 最后尝试反射方式
        return getProcessNameByReflection(context)
    }

    fun getAppVersionName(context: Context): String {
        return try {
            // A missing package and a null versionName both give an empty string.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            packageInfo.versionName ?:""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
