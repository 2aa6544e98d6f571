/*
 * Checks Android runtime permissions and drives the request flow for activities and fragments,
 * reporting outcomes through a PermissionComponent. A check call first narrows the requested
 * PermissionsEnum values to those currently denied. It then either launches the system dialog or,
 * when none of them may still be asked for, reports them through losedPermissionForEver. The grant
 * outcome arrives later through onRequestPermissionsResult, which calls onAccessAllPermissions or
 * onLackPermissions. A per-value first-request flag is cleared each time a request is sent, and
 * the check and classification methods read it to tell a never-asked permission from one the
 * system will no longer prompt for. When isNeedCheck is false, the check methods return true and
 * the request methods do nothing.
 */
package com.cyvirel.quick.base_library.utils.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.exception.runtime.IllegalParamException;
import com.cyvirel.quick.base_library.utils.android.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsUtils {
    public static final int FRAGMENT_PERMISSION_REQUEST_CODE = 0X58;
    public static final int ACTIVITY_PERMISSION_REQUEST_CODE = 0X42;

    private PermissionsUtils() {

    }

    /**
     * 权限检查并自动申请。可以进行第二次提示
     * @param fragment          必须再主线程中调用
     * @param requestCode       仅限fragment内部使用
     */
    public static boolean checkAndReqPermission4Fragment(Fragment fragment, PermissionComponent permissionComponent, int requestCode, PermissionsEnum... permissionsEnums) {
        if ( !isNeedCheck() ) {
            return true;
        }
        PermissionsEnum[] losedPermissions = getLackPermissions(permissionsEnums);
        if ( losedPermissions.length != 0 ) {
            if ( haveShowRequestPermission(fragment.getActivity(), losedPermissions) ) {
                // Only the denied subset is requested; asking for A and B while B is already
                // granted sends just A.
                requestPermissions4Fragment(requestCode, fragment, losedPermissions);
                return false;
            }
            if ( permissionComponent != null ) {
                permissionComponent.losedPermissionForEver(losedPermissions);
            }
            return false;
        }
        return true;
    }

    /**
     * @param requestCode 仅限Activity内部使用
     */
    public static boolean checkAndReqPermission(Activity activity, PermissionComponent permissionComponent, int requestCode, PermissionsEnum... permissionsEnums) {
        if ( !isNeedCheck() ) {
            return true;
        }
        PermissionsEnum[] losedPermissions = getLackPermissions(permissionsEnums);
        if ( losedPermissions.length != 0 ) {
            if ( haveShowRequestPermission(activity, losedPermissions) ) {
                requestPermissions(requestCode, activity, losedPermissions);
                return false;
            }
            if ( permissionComponent != null ) {
                permissionComponent.losedPermissionForEver(losedPermissions);
            }
            return false;
        }
        return true;
    }

    public static void requestPermissions(int requestCode, Activity activity, @NonNull PermissionsEnum... permissionsEnums) {
        if ( !isNeedCheck() ) {
            return;
        }
        if ( permissionsEnums == null || permissionsEnums.length == 0 ) {
            return;
        }
        String[] permissions = new String[permissionsEnums.length];
        for ( int i = 0; i < permissionsEnums.length; i++ ) {
            // Clearing the flag before the dialog means later checks decide by
            // shouldShowRequestPermissionRationale alone for this value; a denied value whose
            // rationale is false then counts as lost for ever.
            permissionsEnums[i].setFirstedReq(false);
            permissions[i] = permissionsEnums[i].getKey();
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Fragment.requestPermissions exists from API 23, hence the M target; the isNeedCheck guard
     * keeps the call off older versions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions4Fragment(int requestCode, Fragment fragment, @NonNull PermissionsEnum... permissionsEnums) {
        if ( !isNeedCheck() ) {
            return;
        }
        if ( permissionsEnums == null || permissionsEnums.length == 0 ) {
            return;
        }
        String[] permissions = new String[permissionsEnums.length];
        for ( int i = 0; i < permissionsEnums.length; i++ ) {
            permissionsEnums[i].setFirstedReq(false);
            permissions[i] = permissionsEnums[i].getKey();
        }
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * permissions and grantResults are read by the same index and must have equal length. An
     * interrupted request delivers empty arrays; it counts as cancelled and reports nothing.
     */
    public static void onRequestPermissionsResult(Activity activity, PermissionComponent permissionComponent, String permissions[],
                                                  int[] grantResults) {
        List<PermissionsEnum> losedPermission = new ArrayList<>();
        // Each denied entry is mapped back from its permission string to its enum value.
        for ( int i = 0; i < permissions.length; i++ ) {
            if ( grantResults[i] == PackageManager.PERMISSION_DENIED ) {
                PermissionsEnum permissionsEnum = PermissionsEnum.getPermissionEnum(permissions[i]);
                losedPermission.add(permissionsEnum);
            }
        }
        // Example: permissions {A, B} with results {GRANTED, DENIED} gives one lacking value, B,
        // passed to onLackPermissions; all granted with non-empty arrays calls
        // onAccessAllPermissions.
        if ( losedPermission.size() == 0 ) {
            if ( permissionComponent != null && permissions.length != 0 ) {
                permissionComponent.onAccessAllPermissions();
            }
            return;
        }
        PermissionsEnum[] permissionsEnums = losedPermission.toArray(new PermissionsEnum[losedPermission.size()]);

        if ( permissionComponent != null ) {
            permissionComponent.onLackPermissions(permissionsEnums);
        }
    }

    /**
     * Answers whether a dialog may still be shown: true as soon as any passed value has never been
     * requested or the system says a rationale should be shown. Throws IllegalParamException when
     * none of the values is currently denied, so callers pass only lacking permissions. The loop
     * reads every passed value, including granted ones.
     */
    public static boolean haveShowRequestPermission(@NonNull Activity activity, @NonNull PermissionsEnum... permissionsEnums) {
        PermissionsEnum[] lackedPermissions = getLackPermissions(permissionsEnums);
        if ( lackedPermissions.length == 0 ) {
            throw new IllegalParamException("permissions must be lack permission");
        }
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            if ( permissionsEnum.isFirstedReq() ) {
                return true;
            }
            if ( ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsEnum.getKey()) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns values that were requested before, are still denied, and have no rationale to show,
     * which are the ones the system will no longer prompt for. Never-requested values are skipped
     * because their rationale is false as well. The result is an empty array rather than null when
     * nothing matches.
     */
    public static PermissionsEnum[] getLosedPermissionForEver(Activity activity, PermissionsEnum... permissionsEnums) {
        PermissionsEnum[] losedPermissions = new PermissionsEnum[0];
        if ( permissionsEnums == null || permissionsEnums.length == 0 ) {
            return losedPermissions;
        }
        List<PermissionsEnum> permissiosnList = new ArrayList<>();
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            if ( permissionsEnum.isFirstedReq() ) {
                continue;
            }
            if ( ContextCompat.checkSelfPermission(activity, permissionsEnum.getKey()) == PackageManager.PERMISSION_DENIED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsEnum.getKey()) ) {
                permissiosnList.add(permissionsEnum);
            }
        }
        if ( permissiosnList.size() > 0 ) {
            losedPermissions = new PermissionsEnum[permissiosnList.size()];
            permissiosnList.toArray(losedPermissions);
        }
        return losedPermissions;
    }

    /**
     * Complement of getLosedPermissionForEver: it includes every never-requested value whatever
     * its grant state, plus denied values whose rationale is true. The result is empty, not null,
     * when nothing matches.
     */
    public static PermissionsEnum[] getShouldRequestPermission(Activity activity, PermissionsEnum... permissionsEnums) {
        PermissionsEnum[] shouldRequestPermission = new PermissionsEnum[0];
        if ( permissionsEnums == null || permissionsEnums.length == 0 ) {
            return shouldRequestPermission;
        }
        List<PermissionsEnum> shouldRequestList = new ArrayList<>();
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            if ( permissionsEnum.isFirstedReq() ) {
                shouldRequestList.add(permissionsEnum);
                continue;
            }
            if ( ContextCompat.checkSelfPermission(activity, permissionsEnum.getKey()) == PackageManager.PERMISSION_DENIED &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsEnum.getKey()) ) {
                shouldRequestList.add(permissionsEnum);
            }
        }
        if ( shouldRequestList.size() > 0 ) {
            shouldRequestPermission = new PermissionsEnum[shouldRequestList.size()];
            shouldRequestList.toArray(shouldRequestPermission);
        }
        return shouldRequestPermission;
    }

    /**
     * Checks against the context from ContextHolder rather than an activity, and does not consult
     * isNeedCheck. Returns an empty array when the input is empty or nothing is denied.
     */
    public static PermissionsEnum[] getLackPermissions(@NonNull PermissionsEnum... permissionsEnums) {
        PermissionsEnum[] lackPermissions = new PermissionsEnum[0];
        if ( permissionsEnums == null || permissionsEnums.length == 0 ) {
            return lackPermissions;
        }
        Context context = ContextHolder.getInstance().getContext();
        List<PermissionsEnum> losedPermission = new ArrayList<>();
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            if ( ContextCompat.checkSelfPermission(context, permissionsEnum.getKey()) == PackageManager.PERMISSION_DENIED ) {
                losedPermission.add(permissionsEnum);
            }
        }
        if ( losedPermission.size() > 0 ) {
            lackPermissions = new PermissionsEnum[losedPermission.size()];
            losedPermission.toArray(lackPermissions);
        }
        return lackPermissions;
    }

    /**
     * Boolean shortcut that stops at the first denied value; it returns false when isNeedCheck is
     * false or the input is empty.
     */
    public static boolean lackPermission(@NonNull PermissionsEnum... permissionsEnums) {
        if ( !isNeedCheck() || permissionsEnums == null || permissionsEnums.length == 0 ) {
            return false;
        }
        Context context = ContextHolder.getInstance().getContext();
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            //判断权限
            if ( ContextCompat.checkSelfPermission(context, permissionsEnum.getKey()) == PackageManager.PERMISSION_DENIED ) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNeedCheck() {
        return VersionUtils.hasMarshmallow();
    }

    /**
     * Builds one description per line, each followed by a newline, so two values give two lines
     * and empty input gives an empty string.
     */
    public static String getPermissionsDesc(PermissionsEnum... permissionsEnums) {
        StringBuilder builder = new StringBuilder();
        for ( PermissionsEnum permissionsEnum : permissionsEnums ) {
            builder.append(permissionsEnum.getDescription() + "\n");
        }
        return builder.toString();
    }
}
