/*
 * Shows a form for a person's name and ID-card number with a next button. BaseFragment drives the
 * setup: onFragmentCreate sets the layout, initView binds the fields and sends the button's clicks
 * to onClick, and initData does nothing here. Pressing next runs onNextAction, which checks both
 * fields in order before it copies them into an IDCardEntity.
 */
package cn.melbemex.smartkey.ui.fragment.login.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.IDCardEntity;
import cn.melbemex.smartkey.ui.activity.login.RegisterActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class InsuranceObtainUesrIDInfoFragment extends BaseFragment {
    protected EditText edtName;
    protected EditText edtIDNo;
    protected Button btnObtainNext;

    /**
     * Attaches an empty argument Bundle, so getArguments on this instance returns a Bundle rather
     * than null.
     */
    public static InsuranceObtainUesrIDInfoFragment newInstance() {
        InsuranceObtainUesrIDInfoFragment fragment = new InsuranceObtainUesrIDInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_insurance_obtain_uesr_id_info);
    }

    @Override
    protected void initView() {
        edtName = (EditText) findViewById(R.id.edt_name);
        edtIDNo = (EditText) findViewById(R.id.edt_IDNo);
        btnObtainNext = (Button) findViewById(R.id.btn_obtain_next);
        // This fragment is the button's listener, so a click reaches the onClick override below.
        btnObtainNext.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then this fragment checks the view id; other ids do
        // nothing more here.
        super.onClick(v);

        if (v.getId() == R.id.btn_obtain_next) {
            onNextAction();
        }
    }

    private void onNextAction() {
        RegisterActivity registerActivity = (RegisterActivity) getActivity();

        String name = edtName.getText().toString();
        // The name is checked before the ID number, so when both are empty only the name prompt
        // appears. TextUtils.isEmpty tests length alone, so a value of only spaces passes. Each
        // failed check returns before anything is built.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        String IDNo = edtIDNo.getText().toString();
        if (TextUtils.isEmpty(IDNo)) {
            showToast("请输入身份证号");
            return;
        }

        IDCardEntity idCardEntity = new IDCardEntity();
        idCardEntity.name = name;
        idCardEntity.cardno = IDNo;

    }
}
