package com.cyvirel.quick.base_library.utils.android.permission;

/**
 * description：权限检查必须组件
 *
 */
public interface PermissionComponent {
    /**
     * 缺少权限时调用
     * @param permissionsEnums    缺少的权限
     */
    void onLackPermissions(PermissionsEnum... permissionsEnums);

    /**
     * 全部权限通过时调用
     */
    void onAccessAllPermissions();

    /**
     * 永远不再询问权限
     * @param permissionsEnums    永远拒绝的权限
     */
    void losedPermissionForEver(PermissionsEnum... permissionsEnums);
}
