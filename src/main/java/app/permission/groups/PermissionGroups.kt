/*
 * Returns three fixed groups of Android permission names: core, optional and extra.
 */
package app.permission.groups

import android.Manifest.permission.*

class PermissionGroups {
    companion object {
        fun corePermissions() = listOf(CAMERA, RECORD_AUDIO)

        fun optionalPermissions() = listOf(ACCESS_FINE_LOCATION, READ_CONTACTS)

        fun extraPermissions() = listOf(SEND_SMS)
    }
}
