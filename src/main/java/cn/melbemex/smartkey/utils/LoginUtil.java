/*
 * Sign-in helpers. Two confirmation dialogs, one for skipping vehicle binding and one for
 * declining insurance, call loadUserInfo when confirmed and do nothing on the negative button.
 * loadUserInfo requests the user record for the stored mobile number and shows a loading indicator
 * until the response arrives. On a successful response it saves the token and user info, opens
 * HomeActivity and asks ActivityManager to pop every activity except HomeActivity. Server-side
 * failures are shown as a toast; bindFailure shows a separate one-button notice that binding
 * failed.
 */
package cn.melbemex.smartkey.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.dialog.ToastDialog;

public class LoginUtil{

    /**
     * context must be able to show a dialog, which for AlertDialog means an Activity context; it
     * is captured so the confirm button can pass it on.
     */
    public static final void loginWithoutBind(final Context context){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.alert_dialog);
        alertDialog.setMessage("跳过绑定，将会导致核心功能无法使用!");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadUserInfo(context);
            }
        });
        // The negative button has an empty handler, so choosing it only closes the dialog.
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Same flow as loginWithoutBind; only the prompt differs (asking whether to give up the
     * insurance).
     */
    public static final void loginWithoutIns(final Context context){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.alert_dialog);
        alertDialog.setMessage("确定放弃保险？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadUserInfo(context);
            }
        });
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * 加载用户信息
     */
    public static void loadUserInfo(final Context context) {
        // The request is keyed by the mobile number that UserUtil already holds.
        final String mobile = UserUtil.getUserMobile();
        //加载用户信息
        HttpUserApi.getUser(mobile, new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class){

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator belongs to the HttpRequestListener base class and is
                // closed in onResponse.
                showLoading(context);
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                dismissLoading();
                // A null response only closes the loading indicator; nothing is shown or saved.
                if(response != null){
                    // Success requires both status 1 and code 0; any other pair shows the server's
                    // msg instead.
                    if(1 == response.status && response.code == 0){
                        try{
                            //登录成功
                            if(!TextUtils.isEmpty(response.token)){
                                UserUtil.saveToken(response.token);
                            }
                            //保存用户信息
                            UserUtil.saveUserInfo(response);

                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setClass(context,HomeActivity.class);
                            context.startActivity(intent);
                            // Runs after startActivity, and HomeActivity is passed as the class to
                            // keep.
                            ActivityManager.getActivityManager().popAllActivityExcept(HomeActivity.class);
                        }catch (Exception e){
                            // Any exception from saving or navigating is logged and reported as
                            // 数据异常 (data error), so it does not escape the network callback.
                            e.printStackTrace();
                            AppContext.showToast("数据异常");
                        }
                    }else {
                        // Prepending an empty string turns a null msg into the text "null" instead
                        // of throwing.
                        AppContext.showToast(""+response.msg);
                    }
                }
            }
        });
    }

    /**
     * 提示车辆绑定失败
     */
    public static final void bindFailure(final Context context){
        // Declared final so the confirm listener can dismiss this same instance.
        final ToastDialog toastDialog = new ToastDialog(context);
        // The message tells the user that vehicle binding failed and to contact customer service.
        toastDialog.setToast("车辆绑定失败，请联系客服");
        toastDialog.setOnInputConfirmClickListener(new ToastDialog.OnInputConfirmClickListener() {
            @Override
            public void onConfirm() {
                toastDialog.dismiss();
            }
        });
        toastDialog.show();
    }
}
