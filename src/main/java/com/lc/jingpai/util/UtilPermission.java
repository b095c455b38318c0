/*
 * Requests Android runtime permissions one at a time, only on API 23 and above.
 */
package com.lc.jingpai.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 6.0 权限申请
 */

public class UtilPermission {


    /**
     * Each permission gets its own request call rather than one combined request.
     */
    public static void Permission(Activity acitivty, String... permission) {
        for (String pms : permission) {
            Permission(acitivty, pms);
        }
    }


    public static void Permission(Activity acitivty, String permission) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            // The body runs at most once, with break as an early exit: a permission already
            // granted, or one for which the system advises showing a rationale, is not requested;
            // otherwise a request with code 0 is made.
            do {
                result = ContextCompat.checkSelfPermission(acitivty, permission);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // 还没有授权，且无需显示权限说明时申请授权
                if (ActivityCompat.shouldShowRequestPermissionRationale(acitivty, permission)) {
                    break;
                } else {
                    ActivityCompat.requestPermissions(acitivty, new String[]{permission}, 0);
                }
                break;
            } while (true);


        }
    }
}
