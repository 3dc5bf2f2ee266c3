/*
 * Plain holder for one role report, which the game fills and hands to Platform.reportData; the
 * base version of that method ignores it. Unset fields stay 0 or null.
 */
package com.game.usdk.model;

/**
 * A role event the game reports; the data type says which (1003: role level or info).
 */
public class GameUGameData {
    private int dataType;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String zoneId;
    private String zoneName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        // Lists all six fields, printing null for unset strings; the example prints its report
        // through this.
        return "GameUGameData{dataType=" + dataType + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", roleName=" + roleName + ", zoneId=" + zoneId + ", zoneName=" + zoneName + "}";
    }
}
