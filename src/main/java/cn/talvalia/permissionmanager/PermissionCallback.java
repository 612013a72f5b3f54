package cn.talvalia.permissionmanager;

import java.util.List;

/**
 * Result of a PermissionManager request.
 */
public interface PermissionCallback {
    void onGranted(List<String> grantedPermissions);

    void onDenied(List<String> deniedPermissions);
}
