/*
 * Checks runtime permissions through ContextCompat and reports whether any of the given
 * permissions is currently denied.
 */
package com.elmedex.fentavex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限的工具类
 */
public class PermissionsCheckUtils {

    //传参为上下文context和要检查的权限，可以是单个，也可以是集合
    public static boolean judgePermissions(Context context, String... permissions) {
        //是否有被拒绝的权限
        boolean tag = false;
        //遍历传来的参数
        for (String perm : permissions) {
            //检查有没有被拒绝的权限
            if (deniedPermission(context, perm)) {
                // Stops at the first denied permission. With no permissions passed, the loop never
                // runs and the result is false.
                tag = true;
                break;
            }
        }
        return tag;
    }

    //检查有没有被拒绝的权限方法，如果有权限被拒绝，返回true
    private static boolean deniedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
