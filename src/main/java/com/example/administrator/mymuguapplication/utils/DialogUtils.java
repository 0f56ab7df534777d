/*
 * Builds the app's shared dialogs. One is a bottom sheet for picking how to recover a password,
 * which opens either phone recovery or customer-service recovery. One is a centred confirm dialog
 * that reports confirm clicks to a callback. One is an EasyPermissions app-settings prompt for the
 * storage permission. Each dialog wires its own buttons to dismiss itself, so callers only call
 * the static method.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.FindPasswordActivity;
import com.example.administrator.mymuguapplication.activity.ServiceFindPwdActivity;
import com.example.administrator.mymuguapplication.listener.OnDialogCallback;

import pub.devrel.easypermissions.AppSettingsDialog;

public class DialogUtils {

    public static void showFindPasswordDialog(final Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_findpasswd_choose, null);
        // The transparent frame style removes the default dialog frame, so only the inflated view
        // shows.
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.selectPhoto_animstyle);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口显示在底部
        wl.x = 0;
        // The window offset is set to the full screen height, so the sheet is pushed to the bottom
        // edge, with x 0 keeping it flush left.
        wl.y = AllUtils.getScreenHeight(context);
        // 宽度填满屏幕
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // Only outside touches are ignored; the back key can still cancel this dialog, because its
        // cancelable flag is left at the default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 手机找回密码
        Button btn_phone = (Button) dialog.findViewById(R.id.btn_dialog_option_one);
        btn_phone.setText(R.string.findpwd_by_phone);
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the recovery screen, applies the right-to-left transition, then dismisses
                // the sheet so it is not left over the old activity.
                Intent intent = new Intent(context, FindPasswordActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft(context);
                dialog.dismiss();
            }
        });

        // 客服找回密码
        Button btn_servicer = (Button) dialog.findViewById(R.id.btn_dialog_option_two);
        btn_servicer.setText(R.string.findpwd_by_servicer);
        btn_servicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceFindPwdActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft(context);
                dialog.dismiss();
            }
        });
        // 取消
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_dialog_back);
        btn_cancel.setText(R.string.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public static void showCommonDialog(final Context context, String title, String info, final
    String btnInfo, boolean isSingleButton, final OnDialogCallback callback) {
        // A dialog shown for a finishing activity can fail with a bad window token, so the call is
        // dropped quietly in that case.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        // Not cancelable, so the back key does nothing and only the buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.transparentFrameWindowStyle).setCancelable
                (false).create();
        // Shown before the custom view is set on its window, so that view replaces the builder's
        // default layout instead of being overwritten when the dialog is created.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Width is two thirds of the screen, multiplied before dividing to keep integer precision:
        // a 1080 px wide screen gives 720 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AllUtils.getScreenWidth(context) * 2 / 3, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(view, params);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialogcommen_tvTitle);
        tvTitle.setText(title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialogcommen_tvContent);
        tvContent.setText(info);
        Button btnConfirm = (Button) dialog.findViewById(R.id.dialogcommen_btnConfirm);
        btnConfirm.setText(btnInfo);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialogcommen_btnCancel);
        // In single-button mode cancel is hidden, so confirm is the only way out.
        if (isSingleButton) {
            btnCancel.setVisibility(View.GONE);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback always receives the fixed text "确定", whatever btnInfo says. It must
                // be non-null, or the click throws.
                callback.onConfirmResult("确定");
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the callback is not told.
                dialog.dismiss();
            }
        });
    }

    /**
     * 提示权限
     */
    public static void showGetPermission(Activity activity) {
        // The positive button opens the app's system settings page so the user can grant the
        // permission by hand; the negative one just closes the prompt.
        new AppSettingsDialog.Builder(activity)
                .setRationale("此功能需要手机存储权限，否则无法正常使用，是否打开设置")
                .setPositiveButton("好")
                .setNegativeButton("不行")
                .build()
                .show();
    }
}
