/*
 * Robolectric tests for PermissionHelper, using one activity that is built but never started. They
 * check the contents and order of its three permission groups, that hasPermissions needs every
 * listed permission granted, and that requestPermissions sends only the first request until
 * setRequested(false) clears the flag.
 */
package app.permission

import android.Manifest.permission.*
import android.app.Activity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val helper = PermissionHelper(activity)

    @Test
    fun listsGroupsInManifestOrder() {
        assertEquals(listOf(RECORD_AUDIO, CAMERA), helper.getCorePermissions())
        assertEquals(listOf(READ_CONTACTS), helper.getOptionalPermissions())
        assertEquals(listOf(SEND_SMS), helper.getExtraPermissions())
    }

    @Test
    fun checksThatAllAreGranted() {
        val app = Shadows.shadowOf(activity.application)
        val both = listOf(CAMERA, RECORD_AUDIO)
        app.grantPermissions(CAMERA)
        // Only CAMERA is granted so far, so the check over both fails.
        assertFalse(helper.hasPermissions(both))
        app.grantPermissions(RECORD_AUDIO)
        assertTrue(helper.hasPermissions(both))
    }

    @Test
    fun requestsOnceUntilCleared() {
        val shadow = Shadows.shadowOf(activity)
        helper.requestPermissions(activity, listOf(CAMERA), 1)
        helper.requestPermissions(activity, listOf(CAMERA), 2)
        // The second call, with code 2, sent nothing, so code 1 is still the last request.
        assertEquals(1, shadow.lastRequestedPermission.requestCode)
        helper.setRequested(false)
        helper.requestPermissions(activity, listOf(CAMERA), 3)
        assertEquals(3, shadow.lastRequestedPermission.requestCode)
    }
}
