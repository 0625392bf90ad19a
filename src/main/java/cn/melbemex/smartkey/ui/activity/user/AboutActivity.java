/*
 * Shows the about screen: the installed version name, links to the licence agreement page and the
 * guide screen, and a manual update check. Taps on the three rows all go to onClick. It either
 * starts another activity with a Bundle of extras or asks the server for the latest version. The
 * reply's version code is compared with the installed one, and a newer code brings up a dialog
 * that offers to open the download link in another app.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.AppVersionInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.activity.welcome.GuideActivity;
import cn.melbemex.smartkey.utils.AppUtil;

/**
 * @desc 关于芯钥匙
 */
public class AboutActivity extends BaseActivity {

    /**
     * Set in initView and written in initData, so initData relies on initView having run first.
     */
    private TextView txtVersion ;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        initTitle("关于芯钥匙");
        findViewById(R.id.rel_wel).setOnClickListener(this);
        findViewById(R.id.txt_agreement).setOnClickListener(this);
        findViewById(R.id.rel_update).setOnClickListener(this);
        txtVersion = (TextView) findViewById(R.id.txt_version);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        txtVersion.setText("当前版本:"+AppUtil.getVersionName(mContext));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The agreement page is an HTML file bundled in the app's assets. It is opened in
        // WebActivity, with its url and title passed under the intent_web_url and intent_web_title
        // keys.
        if (view.getId() == R.id.txt_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_web_url", "file:///android_asset/html/agreement.html");
            bundle.putString("intent_web_title", "许可协议");
            startActivity(mContext, WebActivity.class, bundle);
        } else if (view.getId() == R.id.rel_wel) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_wel_from", true);
            startActivity(mContext, GuideActivity.class, bundle);
        } else if (view.getId() == R.id.rel_update) {
            try {
                onUpdateAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server for the latest version and reacts in the callback. A higher server code
     * opens a confirm dialog, an equal or lower one shows an up-to-date toast, and a null code
     * does nothing.
     */
    private void onUpdateAction() {
        HttpUserApi.update(new HttpRequestListener<AppVersionInfo>(AppVersionInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(AppVersionInfo response) {
                if (response.versionCode != null) {
                    // versionCode arrives as a string, so it is parsed before the integer compare.
                    // For example, a server "12" against an installed 11 shows the dialog, while
                    // "11" gives the toast.
                    if (Integer.parseInt(response.versionCode) > AppUtil.getVersionCode(AboutActivity.this.mContext)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AboutActivity.this.mContext, R.style.alert_dialog);
                        alertDialog.setMessage("检测到新版本(" + response.version + ")，确认更新？");
                        alertDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming hands downloadUrl to whichever app handles
                                    // ACTION_VIEW for it, instead of downloading inside this app.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(response.downloadUrl));
                                    AboutActivity.this.startActivity(intent);
                                }
                            });

                        // The negative button has an empty handler, so choosing it only closes the
                        // dialog.
                        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                    }else
                        AppContext.showToast("当前已是最新版本");
                }
            }

        });
    }

}
