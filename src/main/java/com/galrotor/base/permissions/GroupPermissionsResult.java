package com.galrotor.base.permissions;

/**
 * One result a requested permission group: 0 granted, -1 refused.
 */
public class GroupPermissionsResult {
    public final int[] results;

    public GroupPermissionsResult(int[] results) {
        this.results = results;
    }
}
