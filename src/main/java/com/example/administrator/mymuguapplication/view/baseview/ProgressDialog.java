/*
 * Dialog that shows only an indeterminate progress spinner, without a title. Its content is built
 * in onCreate, and touching outside it does not dismiss it.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框。构造时不建界面，第一次show()时才建；Dialog.dismiss()可以在任何线程调用
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
