package com.instabug.library.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtils {

    /**
     * Gets the package name of the app that installed the [Context]'s package.
     *
     * On API level 30 (Android 11 - R) and above the install source info is used, falling back to
     * the older API if that lookup fails.
     *
     * @param context The application [Context]
     * @return Package name of the installer or null whenever not available
     */
    @Suppress("DEPRECATION")
    @SuppressLint("NewApi")
    @JvmStatic
    fun getInstallerPackageName(context: Context?): String? = context
        ?.takeIf { it.packageManager != null }
        ?.let {
            // Android 11 (R) is where getInstallSourceInfo first exists; older
            // devices take the deprecated per-package lookup.
            if (DeviceStateProvider.getOSVersion() >= Build.VERSION_CODES.R) {
                it.packageManager.getPostAndroidRInstallerPackage(context)
            } else {
                it.packageManager.getPreAndroidRInstallerPackage(context)
            }
        }

    // Falls back to the older API if the install source lookup fails.
    private fun PackageManager.getPostAndroidRInstallerPackage(context: Context) =
        runCatching { getInstallSourceInfo(context.packageName).installingPackageName }.getOrElse {
            // Any failure from the install source lookup, including a missing package, falls back
            // to the older API, so the caller gets null or a name, not an exception.
            getPreAndroidRInstallerPackage(context)
        }

    private fun PackageManager.getPreAndroidRInstallerPackage(context: Context) =
        getInstallerPackageName(context.applicationContext.packageName)

    /**
     * Returns if the app is in the foreground or not
     *
     * @param context application [Context]
     * @return true if app is in the foreground otherwise false if in background
     */
    @JvmStatic
    fun isAppForeground(context: Context?) = context
        ?.getSystemService(Context.ACTIVITY_SERVICE)
        ?.let { it as? ActivityManager }
        ?.let { activityManager ->
            val appPackage = context.packageName
            // runningAppProcesses may be null or empty; both cases lead to false rather than an
            // exception.
            val runningProcessesInfo = activityManager.runningAppProcesses
                ?.takeIf(List<*>::isNotEmpty)
            val runningAppInfo = runningProcessesInfo?.find {
                // Only a process that is both foreground and named exactly as the app package
                // counts, so a foreground secondary process with a suffixed name is not matched.
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.processName == appPackage
            }
            runningAppInfo != null
        } ?: false
}
