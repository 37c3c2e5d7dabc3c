/*
 * Checks and requests the two external storage permissions for an activity. hasNecessaryPMSGranted
 * only reads the current grant state. checkAndRequestPermissions rebuilds a shared static list of
 * the permissions still missing and asks the system for just those.
 */
package com.meltavia.rpg;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AccessRequest {
    /**
     * Static and cleared at the start of each request, so it holds only what was missing at the
     * latest call.
     */
    private static List<String> mNeedRequestPMSList = new ArrayList<>();

    public static boolean hasNecessaryPMSGranted(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static void checkAndRequestPermissions(Activity activity) {
        mNeedRequestPMSList.clear();
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // When both permissions are already granted the list is empty and no dialog is shown;
        // otherwise the answer reaches the activity's onRequestPermissionsResult with request code
        // 100.
        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, 100);
        }
    }
}
