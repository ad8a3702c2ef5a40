package com.elnenia.reusablesmobilev2.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the runtime permissions (Android 6.0 Marshmallow and later) the screens
 * need. The answer comes back in the activity's onRequestPermissionsResult under request code 106
 * (camera and storage) or 107 (location).
 */
public class MarshMallowPermission {

    private static final int CAMERA_AND_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 106;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 107;

    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForCamera() {
        return isGranted(Manifest.permission.CAMERA);
    }

    /**
     * Photos are written to external storage (StaticUtils.storageDir), so this asks for write
     * access.
     */
    public boolean checkPermissionForExternalStorage() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForLocation() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestPermissionForCameraAndExternalStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                CAMERA_AND_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForLocation() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
