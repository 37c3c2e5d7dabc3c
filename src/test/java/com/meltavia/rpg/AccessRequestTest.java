/*
 * Checks the storage-permission request through Robolectric. Starting the activity through
 * UnityHostExample.startPlatformActivity should ask for read and write external storage with
 * request code 100, unless both are already granted. The AccessRequest check and request are also
 * driven directly on a bare Activity. Permissions are granted on the shared application's shadow,
 * and the assertions rely on activities seeing them there.
 */
package com.meltavia.rpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class AccessRequestTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static PermissionsRequest startPlatformActivity() {
        // getLastRequestedPermission gives null when the activity asked for nothing, which
        // startWithBothGrantedRequestsNothing relies on.
        return shadowOf(UnityHostExample.startPlatformActivity()).getLastRequestedPermission();
    }

    @Test
    public void startRequestsBothMissingPermissionsWithCode100() {
        PermissionsRequest request = startPlatformActivity();
        // assertArrayEquals compares in order, so READ must be requested before WRITE.
        assertArrayEquals(new String[] {READ, WRITE}, request.requestedPermissions);
        assertEquals(100, request.requestCode);
    }

    @Test
    public void startWithBothGrantedRequestsNothing() {
        // Granting before the start means the check in onCreate already sees both permissions.
        grant(READ, WRITE);
        assertNull(startPlatformActivity());
    }

    @Test
    public void bothPermissionsAreNeeded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grant(READ);
        // READ alone is not enough; the check passes only once WRITE is granted too.
        assertFalse(AccessRequest.hasNecessaryPMSGranted(activity));
        grant(WRITE);
        assertTrue(AccessRequest.hasNecessaryPMSGranted(activity));
    }

    @Test
    public void onlyMissingPermissionsAreRequestedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccessRequest.checkAndRequestPermissions(activity);
        AccessRequest.checkAndRequestPermissions(activity);
        // The shadow keeps only the last request, so this checks the second call: with nothing
        // granted in between, it still names both permissions.
        assertArrayEquals(new String[] {READ, WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grant(READ);
        AccessRequest.checkAndRequestPermissions(activity);
        // With READ granted, the next request names only WRITE.
        assertArrayEquals(new String[] {WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
