package com.pelvovex.imberry.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvovex.imberry.R;

/**
 * Small modal dialog with a spinning progress indicator and a message. The back key closes it,
 * a tap outside does not.
 */
public class LoadingDialog {
    private Dialog mDialog;
    private TextView mMessageTv;

    public LoadingDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_dialog, null);
        mMessageTv = view.findViewById(R.id.tv_loading_message);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog with the layout's default message.
     */
    public void showDialog() {
        mDialog.show();
    }

    public void showDialog(int messageResId) {
        mMessageTv.setText(messageResId);
        mDialog.show();
    }

    public void showDialog(String message) {
        mMessageTv.setText(message);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
