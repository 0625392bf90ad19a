/*
 * Builds a modal text-input prompt whose tip, hint and input type are configured through chainable
 * setters before it is shown. onCreate inflates the layout, applies whatever was set up to that
 * point and sizes the window to four fifths of the screen width, so setters called after the first
 * show have no visible effect. Clicks from the confirm, cancel and clear controls all go to
 * onClick. Confirm hands the typed text to its listener without closing, cancel dismisses and then
 * notifies, and clear empties the field.
 */
package cn.melbemex.smartkey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.utils.common.ScreenUtil;

public class AlertInputDialog extends Dialog implements View.OnClickListener {

    private String mTip;
    private TextView txtConfirm;
    private EditText edtInput;
    private TextView txtCancle;
    private TextView txtTip;
    private ImageView imgCleatInput;

    private OnInputConfirmClickListener mOnInputConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private String mHit;
    /**
     * A value of -1 keeps the input type defined in the layout.
     */
    private int mInputType = -1;

    public AlertInputDialog(Context context) {
        // Uses the app's AlertDailog style unless a theme is passed in.
        super(context, R.style.AlertDailog);
    }

    public AlertInputDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AlertInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        initDailogView();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Divides before multiplying, so the remainder is dropped: 1080 px gives 216 * 4 = 864 px.
        params.width = ScreenUtil.getScreenWidth(getContext()) / 5 * 4;
        getWindow().setAttributes(params);


    }

    private void initDailogView() {
        txtTip = (TextView) findViewById(R.id.txt_dialog_tip);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtCancle = (TextView) findViewById(R.id.txt_cancel);
        edtInput = (EditText) findViewById(R.id.edt_input);
        // Opens the keyboard together with the dialog and resizes the window around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        // The tip view is made visible only when text was set; otherwise the layout's own
        // visibility stands.
        if (mTip != null) {
            txtTip.setText(mTip);
            txtTip.setVisibility(View.VISIBLE);
        }
        if (mHit != null) {
            edtInput.setHint(mHit);
        }
        txtConfirm.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
        if (-1 != mInputType) {
            edtInput.setInputType(mInputType);
        }

        imgCleatInput = (ImageView) findViewById(R.id.img_clear_input);
        imgCleatInput.setOnClickListener(this);

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public AlertInputDialog setTip(String tip) {
        this.mTip = tip;
        return this;
    }

    /**
     * Shares mTip with setTip, so whichever of the two is called last decides the text.
     */
    public AlertInputDialog setTitle(String title) {
        this.mTip = title;
        return this;
    }

    public AlertInputDialog setInputHint(String hit) {
        this.mHit = hit;
        return this;
    }

    public AlertInputDialog setInputType(int mInputType) {
        this.mInputType = mInputType;
        return this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public EditText getInputEdit() {
        return edtInput;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_confirm) {
            if (mOnInputConfirmClickListener != null) {
                // Passes the raw text, which may be empty; the dialog stays open and closing it is
                // left to the listener.
                mOnInputConfirmClickListener.onConfirm(edtInput.getText().toString());
            }
        }else if(v.getId() == R.id.txt_cancel){
            // Dismissed before the listener runs, so the callback sees a dialog that is already
            // closed.
            dismiss();
            if(mOnCancelClickListener !=null){
                mOnCancelClickListener.onCancel();
            }
        }else if(v.getId() == R.id.img_clear_input){
            edtInput.setText("");
        }
    }

    public AlertInputDialog setOnInputConfirmClickListener(OnInputConfirmClickListener mOnInputConfirmClickListener) {
        this.mOnInputConfirmClickListener = mOnInputConfirmClickListener;
        return this;
    }

    public AlertInputDialog setOnCancelClickListener(OnCancelClickListener mOnCancelClickListener) {
        this.mOnCancelClickListener = mOnCancelClickListener;
        return this;
    }

    public interface OnInputConfirmClickListener {
        void onConfirm(String input);
    }
    public interface OnCancelClickListener{
        void onCancel();
    }


}
