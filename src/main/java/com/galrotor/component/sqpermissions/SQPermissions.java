/*
 * Requests the storage write permission and answers with a one-element GroupPermissionsResult. If
 * the permission is already granted, it answers at once with 0; a non-Activity context answers at
 * once with -1. Otherwise a RequestFragment carrying the permission, request code and listener is
 * added to the activity. The fragment asks the system in onStart and, when the system returns,
 * removes itself and then answers.
 */
package com.galrotor.component.sqpermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galrotor.base.permissions.GroupPermissionsResult;
import com.galrotor.base.permissions.OnGroupPermissionsRequestListener;

/**
 * Runtime permission groups. A permission not yet granted is asked of the person through a
 * headless fragment on the activity, whose answer reaches the listener.
 */
public class SQPermissions {
    /**
     * Tag under which the request fragment is added.
     */
    static final String FRAGMENT_TAG = "SQPermissions";

    public static void requestStoragePermissions(Context context, int requestCode, OnGroupPermissionsRequestListener listener) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onGroupPermissionsRequestResult(new GroupPermissionsResult(new int[]{0}));
        } else if (!(context instanceof Activity)) {
            listener.onGroupPermissionsRequestResult(new GroupPermissionsResult(new int[]{-1}));
        } else {
            // The fields are filled before the fragment is added, since onStart reads them.
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            RequestFragment fragment = new RequestFragment();
            fragment.permission = permission;
            fragment.requestCode = requestCode;
            fragment.listener = listener;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    public static class RequestFragment extends Fragment {
        String permission;
        int requestCode;
        OnGroupPermissionsRequestListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (listener != null && permission != null) {
                requestPermissions(new String[]{permission}, requestCode);
                // Cleared so that a later onStart, such as when the activity resumes after the
                // system dialog, does not ask again.
                permission = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The fragment removes itself before answering, so each request leaves no fragment
            // behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onGroupPermissionsRequestResult(new GroupPermissionsResult(new int[]{granted ? 0 : -1}));
            }
        }
    }
}
