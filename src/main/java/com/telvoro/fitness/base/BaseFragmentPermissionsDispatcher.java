/*
 * Runs an action on a BaseFragment only once the runtime permissions that action needs are held.
 * The check reads the fragment's host activity, and the request goes through the fragment's own
 * requestPermissions. The answer therefore reaches BaseFragment.onRequestPermissionsResult, which
 * passes it here. Request codes 4 to 7 pick the action to run once the grants are verified.
 */
package com.telvoro.fitness.base;

import permissions.dispatcher.PermissionUtils;

final class BaseFragmentPermissionsDispatcher {
    /**
     * These codes avoid the activity dispatcher's 0 to 3, so one activity can host both without
     * the codes clashing.
     */
    private static final int REQUEST_TAKEPHOTO = 4;
    private static final int REQUEST_TAKEVIDEO = 5;
    private static final int REQUEST_TAKEPIC = 6;
    private static final int REQUEST_TAKELOCATION = 7;

    private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKEVIDEO = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKEPIC = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_TAKELOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private BaseFragmentPermissionsDispatcher() {
    }

    /**
     * The check uses getActivity() as its Context, so the fragment must be attached when this is
     * called.
     */
    static void takePhotoWithCheck(BaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPHOTO)) {
            target.takePhoto();
        } else {
            // The request goes through the fragment rather than ActivityCompat, so the answer
            // comes back to this fragment and not only to its activity.
            target.requestPermissions(PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }

    }


    static void takeVideoWithCheck(BaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEVIDEO)) {
            target.takeVideo();
        } else {
            target.requestPermissions(PERMISSION_TAKEVIDEO, REQUEST_TAKEVIDEO);
        }

    }


    static void takePicWithCheck(BaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPIC)) {
            target.takePic();
        } else {
            target.requestPermissions(PERMISSION_TAKEPIC, REQUEST_TAKEPIC);
        }

    }


    static void takeLocationWithCheck(BaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKELOCATION)) {
            target.takeLocation();
        } else {
            target.requestPermissions(PERMISSION_TAKELOCATION, REQUEST_TAKELOCATION);
        }

    }


    /**
     * The action runs only when verifyPermissions accepts the grant results. A code outside 4 to 7
     * matches no case, so a denial or an unknown code does nothing.
     */
    static void onRequestPermissionsResult(BaseFragment target, int requestCode, int[] grantResults) {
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
