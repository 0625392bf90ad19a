/*
 * Collects a claim for a reported case and sends it with the policy id and user name through
 * HttpInsApi.claimIns. The claim is a bank name, a card number and three photos: a proof document
 * and both sides of a bank card. Each photo tile opens AlbumActivity for one uncropped image, and
 * onActivityResult uses the request code to store the returned path in mProveUrl, mCard1Url or
 * mCard2Url and preview it. The cancel button asks for confirmation and then calls
 * HttpInsApi.removeReport. After either request succeeds, the host must be an InsCaseActivity,
 * because it is cast to one and told to reload the case status.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;

/**
 * 理赔中状态
 */
public class InsClaimsFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and initData reads back without a null check, so this
     * fragment has to be created through newInstance.
     */
    protected static final String ARG_INS_ID = "arg_ins_id";
    protected static final String ARG_INS_NAME = "arg_ins_name";

    protected TextView txtId;
    protected TextView txtName;
    protected EditText edtBank;
    protected EditText edtAccount;
    protected ImageView imgPic;
    protected ImageView imgCard1;
    protected ImageView imgCard2;
    protected Button btnClaims;
    protected Button btnCancel;

    /**
     * The id and name come from the arguments. The three URL fields below hold local file paths of
     * the picked photos and stay null until a photo is picked, and onInsClaimsAction refuses to
     * submit while any of them is empty.
     */
    private String mId;
    private String mName;
    private String mProveUrl;
    private String mCard1Url;
    private String mCard2Url;

    /**
     * Request codes that tell onActivityResult which of the three photo slots a picker result
     * belongs to, so the three values must differ.
     */
    private static final int ACTIVITY_FOR_RESULT_PROVE = 10;
    private static final int ACTIVITY_FOR_RESULT_CARD1 = 11;
    private static final int ACTIVITY_FOR_RESULT_CARD2 = 12;

    public static InsClaimsFragment newInstance(String policyId, String userName) {
        InsClaimsFragment fragment = new InsClaimsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INS_ID, policyId);
        args.putString(ARG_INS_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_ins_claims);
    }

    @Override
    protected void initView() {
        // Every clickable view is registered with this fragment as its listener, and onClick then
        // dispatches on the view id.
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        txtId = (TextView) findViewById(R.id.txt_id);
        txtName = (TextView) findViewById(R.id.txt_name);
        edtBank = (EditText) findViewById(R.id.edt_bank);
        edtAccount = (EditText) findViewById(R.id.edt_account);

        imgPic = (ImageView) findViewById(R.id.img_pic);
        imgPic.setOnClickListener(this);
        imgCard1 = (ImageView) findViewById(R.id.img_card1);
        imgCard1.setOnClickListener(this);
        imgCard2 = (ImageView) findViewById(R.id.img_card2);
        imgCard2.setOnClickListener(this);
        btnClaims = (Button) findViewById(R.id.btn_claims);
        btnClaims.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mId = getArguments().getString(ARG_INS_ID);
        mName = getArguments().getString(ARG_INS_NAME);
        // Prefixing with an empty string makes a null id or name display as the text "null"
        // instead of throwing.
        txtId.setText("" + mId);
        txtName.setText("" + mName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the positive button calls removeReport. The negative button just closes the dialog.
        if (id == R.id.btn_cancel) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity(), R.style.alert_dialog);
            alertDialog.setMessage("车辆已寻回，撤销报案？");
            alertDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeReport();
                        }
                    });
            alertDialog.setNegativeButton("否",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.create().show();
        } else if (id == R.id.img_pic) {
            // photo_crop false and photo_max 1 ask the picker for a single uncropped picture, and
            // the request code decides which slot receives it.
            Intent intentProve = new Intent(getActivity(), AlbumActivity.class);
            intentProve.putExtra("photo_crop", false);
            intentProve.putExtra("photo_max", 1);
            startActivityForResult(intentProve, ACTIVITY_FOR_RESULT_PROVE);
        } else if (id == R.id.img_card1) {
            Intent intentCard1 = new Intent(getActivity(), AlbumActivity.class);
            intentCard1.putExtra("photo_crop", false);
            intentCard1.putExtra("photo_max", 1);
            startActivityForResult(intentCard1, ACTIVITY_FOR_RESULT_CARD1);
        } else if (id == R.id.img_card2) {
            Intent intentCard2 = new Intent(getActivity(), AlbumActivity.class);
            intentCard2.putExtra("photo_crop", false);
            intentCard2.putExtra("photo_max", 1);
            startActivityForResult(intentCard2, ACTIVITY_FOR_RESULT_CARD2);
        } else if (id == R.id.btn_claims) {
            onInsClaimsAction();
        }
    }

    /**
     * Checks run in a fixed order and only the first missing item is reported. For example, with
     * the bank filled in and the account empty, the card-number toast appears and nothing is sent,
     * even if photos are also missing.
     */
    private void onInsClaimsAction() {
        String bank = edtBank.getText().toString();
        String account = edtAccount.getText().toString();
        if (TextUtils.isEmpty(bank)) {
            AppContext.showToast("请输入银行开户行");
        } else if (TextUtils.isEmpty(account)) {
            AppContext.showToast("请输入银行卡号");
        } else if (TextUtils.isEmpty(mProveUrl)) {
            AppContext.showToast("请选择未破案证明");
        } else if (TextUtils.isEmpty(mCard1Url)) {
            AppContext.showToast("请选择银行卡正面照片");
        } else if (TextUtils.isEmpty(mCard2Url)) {
            AppContext.showToast("请选择银行卡反面照片");
        } else {
            // The three photo arguments are the local file paths stored by onActivityResult, not
            // remote URLs.
            HttpInsApi.claimIns(mId, mName, bank, account, mProveUrl,
                    mCard1Url, mCard2Url,
                    new HttpRequestListener<CommonResp>(CommonResp.class) {
                        public void onStart() {
                            super.onStart();
                            showLoading(getActivity());
                        };

                        public void onResponse(CommonResp response) {
                            // A status of 1 counts as success: a toast is shown and the host
                            // reloads the case. Any other status shows the server's msg text.
                            if (response.status == 1) {
                                AppContext.showToast("资料上传成功，请等待审核");
                                // The reply can arrive after the fragment has been detached, and
                                // in that case the host refresh is skipped.
                                if (getActivity() != null) {
                                    ((InsCaseActivity) getActivity())
                                    .initCaseStatus();
                                }
                            } else {
                                AppContext.showToast(response.msg);
                            }
                        };
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means no selection came back, so every slot keeps its previous path.
        if (data != null) {
            String result = data
                    .getStringExtra("photo_result");
            // The result is a ';'-separated list of paths. Empty pieces are skipped, and if
            // several paths arrive the last non-empty one wins for the slot. For example,
            // "a.jpg;b.jpg" leaves b.jpg stored and shown.
            String[] images = result.split(";");
            for (String imagePath : images) {
                if (!TextUtils.isEmpty(imagePath)) {
                    if (requestCode == ACTIVITY_FOR_RESULT_PROVE) {
                        mProveUrl = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgPic, R.drawable.icon_image_default);
                    } else if (requestCode == ACTIVITY_FOR_RESULT_CARD1) {
                        mCard1Url = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgCard1, R.drawable.icon_image_default);
                    } else if (requestCode == ACTIVITY_FOR_RESULT_CARD2) {
                        mCard2Url = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgCard2, R.drawable.icon_image_default);
                    }
                }
            }
        }
    }

    /**
     * Withdraws the report for mId. Success needs both status 1 and code 0, and then a toast is
     * shown and the host reloads the case status. Any other reply shows nothing.
     */
    private void removeReport() {
        HttpInsApi.removeReport(mId,
                new HttpRequestListener<CommonResp>(CommonResp.class) {
                    public void onStart() {
                        super.onStart();
                        showLoading(getActivity());
                    };

                    public void onResponse(CommonResp response) {
                        if (response.status == 1 && response.code == 0) {
                            AppContext.showToast("取消报案成功");
                            if (getActivity() != null) {
                                ((InsCaseActivity) getActivity())
                                        .initCaseStatus();
                            }
                        }
                    };
                });
    }

}
