/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.zentelix.android

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether an app is installed, by its package name.
 */
object PackageUtil {
    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
