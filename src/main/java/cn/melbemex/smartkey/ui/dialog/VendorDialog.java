/*
 * Presents a two-button dialog with an optional telephone number and message, both configured
 * through chainable setters before it is shown. onCreate fills the views from mTel and mToast once
 * and sets the window to five sixths of the screen width, so later setter calls do not reach a
 * visible dialog. Confirm only notifies its listener, while cancel dismisses first and then
 * notifies.
 */
package cn.melbemex.smartkey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.utils.common.ScreenUtil;

/**
 * 厂家dialog
 */
public class VendorDialog extends Dialog implements View.OnClickListener {

    private TextView txtConfirm;
    private TextView txtTel;
    private TextView txtCancle;
    private TextView txtToast;

    private OnConfirmClickListener mOnConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private String mToast;
    /**
     * Shown only when non-null; otherwise the number view keeps the visibility set in the layout.
     */
    private String mTel;

    public VendorDialog(Context context) {
        super(context, R.style.AlertDailog);
    }

    public VendorDialog(Context context, int theme) {
        super(context, theme);
    }

    protected VendorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vendor);
        initDailogView();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dividing before multiplying drops the remainder: 1080 px gives 180 * 5 = 900 px.
        params.width = ScreenUtil.getScreenWidth(getContext()) / 6 * 5;
        getWindow().setAttributes(params);


    }

    private void initDailogView() {
        txtTel = (TextView) findViewById(R.id.txt_vendor_tel);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtCancle = (TextView) findViewById(R.id.txt_cancel);
        txtToast = (TextView) findViewById(R.id.txt_toast);
        // Forces the keyboard visible and lets the window resize around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        if (mTel != null) {
            txtTel.setText(mTel);
            txtTel.setVisibility(View.VISIBLE);
        }
        if (mToast != null) {
            // mToast fills the hint of the message view, so it appears only while that view has no
            // text.
            txtToast.setHint(mToast);
        }
        txtConfirm.setOnClickListener(this);
        txtCancle.setOnClickListener(this);


    }

    public VendorDialog setTel(String tel) {
        this.mTel = tel;
        return this;
    }


    public VendorDialog setToast(String toast){
        this.mToast = toast;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_confirm) {
            // Confirm keeps the dialog open; closing it is left to the listener.
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirm();
            }
        }else if(v.getId() == R.id.txt_cancel){
            // Dismissed before notifying, so the listener runs after the dialog has closed.
            dismiss();
            if(mOnCancelClickListener !=null){
                mOnCancelClickListener.onCancel();
            }
        }
    }

    public VendorDialog setOnConfirmClickListener(OnConfirmClickListener mOnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener;
        return this;
    }

    public VendorDialog setOnCancelClickListener(OnCancelClickListener mOnCancelClickListener) {
        this.mOnCancelClickListener = mOnCancelClickListener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }
    public interface OnCancelClickListener{
        void onCancel();
    }


}
