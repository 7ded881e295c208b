/*
 * Runs an action on a BaseActivity only once the runtime permissions that action needs are held.
 * Each WithCheck method tests its permission set against the activity and either calls the action
 * at once or asks the system for the set under the action's own request code. The activity must
 * pass its permission result to onRequestPermissionsResult, which maps the code back to the same
 * action. The class holds no state besides these constant tables.
 */
package com.telvoro.fitness.base;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    /**
     * Request codes 0 to 3 link a pending request to its action. BaseFragmentPermissionsDispatcher
     * uses 4 to 7, so the two sets of codes never overlap.
     */
    private static final int REQUEST_TAKEPHOTO = 0;
    private static final int REQUEST_TAKEVIDEO = 1;
    private static final int REQUEST_TAKEPIC = 2;
    private static final int REQUEST_TAKELOCATION = 3;

    /**
     * One permission set per action. The video set is the photo set plus RECORD_AUDIO, and the
     * pick set is storage only.
     */
    private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKEVIDEO = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKEPIC = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKELOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private BaseActivityPermissionsDispatcher() {
    }

    /**
     * The activity itself serves as the Context for the check. If all three photo permissions are
     * already held, takePhoto runs at once. Otherwise only the request is sent, and takePhoto has
     * to wait for onRequestPermissionsResult.
     */
    static void takePhotoWithCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }

    }


    static void takeVideoWithCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEVIDEO)) {
            target.takeVideo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEVIDEO, REQUEST_TAKEVIDEO);
        }

    }


    static void takePicWithCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPIC)) {
            target.takePic();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPIC, REQUEST_TAKEPIC);
        }

    }


    static void takeLocationWithCheck(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKELOCATION)) {
            target.takeLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKELOCATION, REQUEST_TAKELOCATION);
        }

    }


    /**
     * The action runs only when verifyPermissions accepts the grant results; a denial does nothing
     * here. A request code outside 0 to 3 matches no case and is ignored.
     */
    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                }
                break;
            case REQUEST_TAKEVIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeVideo();
                }
                break;
            case REQUEST_TAKEPIC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePic();
                }
                break;
            case REQUEST_TAKELOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeLocation();
                }
                break;
        }
    }
}
