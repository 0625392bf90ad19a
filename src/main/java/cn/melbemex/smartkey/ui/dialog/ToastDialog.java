/*
 * Shows a single message with one confirm button, in a window five sixths of the screen width
 * wide. The message is read once in onCreate, so setToast must be called before the dialog is
 * first shown. Confirm only notifies the listener and leaves dismissing the dialog to it.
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

public class ToastDialog extends Dialog implements View.OnClickListener {


    private TextView txtConfirm;
    private TextView txtToast;

    private OnInputConfirmClickListener mOnInputConfirmClickListener;
    private String mToast;



    public ToastDialog(Context context) {
        super(context, R.style.AlertDailog);
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * Not chainable, unlike the listener setter, and has no effect on a dialog that has already
     * been created.
     */
    public void setToast(String toast){
        this.mToast = toast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        initDailogView();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer division happens first: 1080 px gives 1080 / 6 * 5 = 900 px.
        params.width = ScreenUtil.getScreenWidth(getContext()) / 6 * 5;
        getWindow().setAttributes(params);


    }

    private void initDailogView() {
        txtToast = (TextView) findViewById(R.id.txt_toast);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        txtConfirm.setOnClickListener(this);

        // Read only here, so a later setToast call does not update a dialog that is already
        // showing.
        txtToast.setText(mToast);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_confirm) {
            // The dialog is not dismissed here; whether it closes is up to the listener.
            if (mOnInputConfirmClickListener != null) {
                mOnInputConfirmClickListener.onConfirm();
            }
        }
    }

    public ToastDialog setOnInputConfirmClickListener(OnInputConfirmClickListener mOnInputConfirmClickListener) {
        this.mOnInputConfirmClickListener = mOnInputConfirmClickListener;
        return this;
    }
    public interface OnInputConfirmClickListener {
        void onConfirm();
    }

}
