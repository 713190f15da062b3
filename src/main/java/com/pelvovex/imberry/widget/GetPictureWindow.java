/*
 * Builds a dialog at the bottom of the screen with camera, gallery and cancel buttons and passes
 * the choice to an OnPopuClickListener. Instances come from getInstance. The button texts can be
 * changed before init shows the dialog. Every click closes the dialog before the listener is
 * called, and a back key or outside tap reaches onCancel through the dialog's cancel listener.
 */
package com.pelvovex.imberry.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.pelvovex.imberry.R;

/**
 * Popup at the bottom of the screen offering camera, gallery and cancel. A tap closes it and
 * tells the listener which one was chosen; the back key or a tap outside counts as cancel. The
 * host starts the camera or gallery itself in the listener.
 */
public class GetPictureWindow implements View.OnClickListener {
    private final Dialog mDialog;
    private final OnPopuClickListener listener;
    private final Button mCameraBtn;
    private final Button mGalleryBtn;

    private GetPictureWindow(Activity activity, OnPopuClickListener listener) {
        this.listener = listener;
        mDialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, or requestWindowFeature
        // throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_get_picture_window, null);
        mCameraBtn = view.findViewById(R.id.btn_camera);
        mGalleryBtn = view.findViewById(R.id.btn_gallery);
        mCameraBtn.setOnClickListener(this);
        mGalleryBtn.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GetPictureWindow.this.listener.onCancel();
            }
        });
    }

    public static GetPictureWindow getInstance(Activity activity, OnPopuClickListener listener) {
        return new GetPictureWindow(activity, listener);
    }

    public void setCameraText(String text) {
        mCameraBtn.setText(text);
    }

    public void setGalleryText(String text) {
        mGalleryBtn.setText(text);
    }

    /**
     * Shows the popup across the bottom of the screen.
     */
    public void init() {
        Window window = mDialog.getWindow();
        // Replaces the dialog's default window background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
        // Set after show, so the full width and content height apply to the window that is shown.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // dismiss does not call the cancel listener, so the cancel button reports onCancel itself
        // and the listener hears it only once.
        mDialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_camera:
                listener.onCamera();
                break;
            case R.id.btn_gallery:
                listener.onGallery();
                break;
            case R.id.btn_cancel:
                listener.onCancel();
                break;
        }
    }

    public interface OnPopuClickListener {
        void onCamera();

        void onGallery();

        void onCancel();
    }
}
