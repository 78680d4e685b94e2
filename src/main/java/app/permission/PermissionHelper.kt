/*
 * Checks runtime permissions and sorts the permissions declared in the app's manifest into core,
 * optional and extra lists by membership in the PermissionGroups lists. One shared flag gates
 * requests to the system.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.permission.groups.PermissionGroups

class PermissionHelper(private val context: Context) {
    private var requested = false

    fun hasPermissions(permissions: List<String>): Boolean {
        var granted = true
        for (permission in permissions) {
            // Below API level M the check is skipped, so every permission counts as granted. Once
            // one fails, granted stays false for the rest. An empty list returns true.
            if (granted && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            ) {
                granted = false
            }
        }
        return granted
    }

    private fun getManifestPermissions(): Array<String> {
        val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions can be null when the manifest declares none, so the filters below
        // then return empty lists.
        return packageInfo.requestedPermissions ?: emptyArray()
    }

    /**
     * Keeps manifest order. A permission found in none of the groups appears in no list.
     */
    fun getCorePermissions(): List<String> =
            getManifestPermissions().filter { PermissionGroups.corePermissions().contains(it) }

    fun getOptionalPermissions(): List<String> =
            getManifestPermissions().filter { PermissionGroups.optionalPermissions().contains(it) }

    fun getExtraPermissions(): List<String> =
            getManifestPermissions().filter { PermissionGroups.extraPermissions().contains(it) }

    // Only the first request is sent until setRequested(false) clears the flag.
    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: Int) {
        if (!requested) {
            requested = true
            activity.requestPermissions(permissions.toTypedArray(), requestCode)
        }
    }

    fun setRequested(value: Boolean) {
        requested = value
    }
}
