/*
 * Wraps EasyPermissions to request a runtime permission for an activity and reports the outcome
 * through PermissionApplyListener.result. applyPermission answers true at once if the permission
 * is already held; otherwise it shows a rationale prompt. The host must forward its
 * onRequestPermissionsResult to this object so that EasyPermissions can call onPermissionsGranted
 * or onPermissionsDenied. The listener must be set before applyPermission, because every path
 * calls it without a null check.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.example.administrator.mymuguapplication.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//手机权限管理，成功回调listener.result(true),失败回调listener.result(false)
public class PermissionUtils implements EasyPermissions.PermissionCallbacks{
    private Activity context;
    /**
     * Fixed at 0 for every request. The callbacks below ignore requestCode, so all results are
     * handled alike.
     */
    private final int REQUEST_CODE = 0;
    public PermissionUtils(Activity context){
        this.context = context;
    }

    /**
     * 申请权限
     * @param permission Manifest.permission.xxxx
     */
    public void applyPermission(String permission){
        // When the permission is already granted, report true at once without prompting.
        if (easyCheckPermissions(permission)){
            permissionApplyListener.result(true);
        }else {
            // Shows a rationale naming the permission, with the allow and refuse button strings.
            // The outcome arrives later through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(context,"此功能需要获取"+permission+"权限，否则无法正常使用",R.string.permission_allow,R.string.permission_refuse,REQUEST_CODE,permission);
        }
    }

    //如果允许权限执行的方法
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(context, R.string.permission_allowPermission,Toast.LENGTH_SHORT).show();
        permissionApplyListener.result(true);
    }

    //如果拒绝权限执行的方法
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        StringBuffer sb = new StringBuffer();
        for (String permiss:perms){
            sb.append(permiss);
            sb.append("\n");
        }
        // Removes the trailing newline added by the loop. This assumes perms holds at least one
        // entry, since an empty buffer would make the start index -1.
        sb.replace(sb.length()-1,sb.length(),"");
        // For a permanent denial the listener hears false first, and then a dialog offers to open
        // the app settings. The dialog's outcome is not reported back here.
        if(EasyPermissions.somePermissionPermanentlyDenied(context,perms))
        {
            Toast.makeText(context, "已拒绝权限"+sb+"并不再询问",Toast.LENGTH_SHORT).show();
            permissionApplyListener.result(false);

            new AppSettingsDialog.Builder(context)
                    .setRationale("此功能需要"+sb+"权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton(R.string.permission_allow)
                    .setNegativeButton(R.string.permission_refuse)
                    .build()
                    .show();
        }else {
            Toast.makeText(context, R.string.permission_refusePermission,Toast.LENGTH_SHORT).show();
            permissionApplyListener.result(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions with this object, which then calls one of the
        // two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * Returns false as soon as one permission is missing. With no arguments the loop never runs
     * and the result is true.
     */
    public boolean easyCheckPermissions(String... perms){
        boolean isHavePermission = true;
        for (String perm : perms) {
            if (EasyPermissions.hasPermissions(context,perm)) {
                isHavePermission = true;
            }else {
                isHavePermission = false;
                return  isHavePermission;
            }
        }
        return isHavePermission;
    }

    private PermissionApplyListener permissionApplyListener;
    public void setPermissionApplyListener(PermissionApplyListener permissionApplyListener) {
        this.permissionApplyListener = permissionApplyListener;
    }

    //权限回调
    public interface PermissionApplyListener{
        void result(boolean isAllow);
    }
}
