/*
 * Called once per SQPermissions request, sometimes before the request call returns.
 */
package com.galrotor.base.permissions;

public interface OnGroupPermissionsRequestListener {
    void onGroupPermissionsRequestResult(GroupPermissionsResult groupPermissionsResult);
}
