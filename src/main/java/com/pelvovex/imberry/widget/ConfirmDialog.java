/*
 * Builds a confirmation popup on an AlertDialog whose content is replaced by the
 * layout_dialog_confirm view. The constructor also fixes cancel behaviour: the two-button one
 * allows back-press and outside-touch cancel, while the centre-button one allows neither. Each
 * showDialog call shows the dialog, inflates a fresh view, picks which button row is visible and
 * wires the buttons to onClick, which forwards by view id. Clicks do not close the dialog; the
 * listener decides whether to call dismissDialog.
 */
package com.pelvovex.imberry.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovex.imberry.R;

/**
 * 自定义AlertDialog
 * <p>
 * Wraps an AlertDialog with either two bottom buttons or one centre button; the constructor
 * used decides which listener receives clicks.
 */
@SuppressWarnings("ALL")
public class ConfirmDialog implements View.OnClickListener {
    private Context mContext;
    private OnBottomButtonClickListener listener;

    private Dialog mDialog;

    private TextView mTitleTv;
    private Button mLeftBtn;
    private Button mRightBtn;

    private LinearLayout ll_show_left_and_right;
    private LinearLayout ll_show_center;
    private Button tv_center;
    private OnBottomCenterButtonClickListener centerListener;

    public ConfirmDialog(Context context,
                         OnBottomButtonClickListener listener) {
        mContext = context;
        this.listener = listener;
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }

    public ConfirmDialog(Context context,
                         OnBottomCenterButtonClickListener listener) {
        mContext = context;
        this.centerListener = listener;
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    /**
     * 显示底部两个按钮dialog
     *
     * @param titleText        提示内容
     * @param buttonLeftText   左边按钮
     * @param buttonRightText  右边按钮
     */
    public void showDialog(String titleText,String buttonLeftText, String buttonRightText) {
        if (mDialog != null) {
            // show() comes before setContentView because AlertDialog builds its own layout on
            // first show. Setting the content afterwards replaces that layout with the inflated
            // view.
            mDialog.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_confirm, null);
            mTitleTv = view.findViewById(R.id.tv_title);
            mTitleTv.setText(titleText);

            ll_show_center = view.findViewById(R.id.ll_show_center);
            ll_show_left_and_right = view.findViewById(R.id.ll_show_left_and_right);
            // Only one button row is visible at a time, and the same layout holds both.
            ll_show_left_and_right.setVisibility(View.VISIBLE);
            ll_show_center.setVisibility(View.GONE);
            mLeftBtn = view.findViewById(R.id.btn_left);
            mLeftBtn.setText(buttonLeftText);
            mRightBtn = view.findViewById(R.id.tv_right);
            mRightBtn.setText(buttonRightText);
            mLeftBtn.setOnClickListener(this);
            mRightBtn.setOnClickListener(this);
            mDialog.setContentView(view);
        }
    }



    /**
     * 显示一个按钮的dialog
     */
    public void showDialog(String titleText, String buttonText) {
        if (mDialog != null) {
            mDialog.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_confirm, null);
            mTitleTv = view.findViewById(R.id.tv_title);
            mTitleTv.setText(titleText);

            ll_show_center = view.findViewById(R.id.ll_show_center);
            ll_show_left_and_right = view.findViewById(R.id.ll_show_left_and_right);
            ll_show_left_and_right.setVisibility(View.GONE);
            ll_show_center.setVisibility(View.VISIBLE);
            // Only the centre button is wired here. Its clicks reach centerListener, which only
            // the second constructor sets.
            tv_center = view.findViewById(R.id.tv_center);
            tv_center.setOnClickListener(this);

            mDialog.setContentView(view);
        }
    }

    /**
     * Changes the title of the current view, so a showDialog call must have run first to set
     * mTitleTv.
     */
    public void setMessage(int titleResID) {
        mTitleTv.setText(titleResID);
    }

    public void setMessage(String titleStr) {
        mTitleTv.setText(titleStr);
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Clearing mDialog makes later showDialog calls do nothing, so this instance cannot be
            // shown again after dismissal.
            mDialog = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public interface OnBottomButtonClickListener {
        void onRightButtonClick(View v);

        void onLeftButtonclick(View v);
    }

    public interface OnBottomCenterButtonClickListener {
        void onCneterButtonclick(View v);
    }

    @Override
    public void onClick(View view) {
        // Left and right buttons go to listener and the centre button to centerListener. Each
        // listener is set by only one constructor, so the showDialog variant must match the
        // constructor used.
        switch (view.getId()) {
            case R.id.tv_right:
                // dialog右边按钮
                listener.onRightButtonClick(view);
                break;
            case R.id.tv_center:
                centerListener.onCneterButtonclick(view);
                break;
            case R.id.btn_left:
                listener.onLeftButtonclick(view);
                break;
        }
    }
}
