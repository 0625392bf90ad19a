/*
 * Generic response handler that turns a JSON body into the type given by clazz, or hands over the
 * raw text when clazz is null, and passes the result to the abstract onResponse. Every successful
 * body is also read as CommonResp, and a status of -100 opens ReloginActivity. A ProgressDialog
 * can be shown through showLoading before the request, and onFinish closes it, so the dialog lasts
 * for one request.
 */
package cn.melbemex.smartkey.http.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.common.ReloginActivity;
import cn.melbemex.smartkey.utils.common.LogUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class HttpRequestListener<T> extends AsyncHttpResponseHandler {
    private Class<T> clazz;
    private ProgressDialog mDialog;

    /**
     * Leaves clazz null, so onSuccess delivers the body as a String cast to T.
     */
    protected HttpRequestListener() {

    }

    public HttpRequestListener(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        LogUtil.e("---->" + new String(responseBody));

        // Stays null if parsing throws, and onResponse is then skipped.
        T t = null;

        try {
            if (clazz != null) {
                t = new Gson().fromJson(new String(responseBody), clazz);
            } else {
                // The unchecked cast only holds when T is String, as in HttpSimpleRequestListener.
                t = (T) new String(responseBody);
            }

            // The same body is parsed a second time just to read status, so the -100 check runs
            // whatever type clazz is.
            CommonResp entity = new Gson().fromJson(new String(responseBody), CommonResp.class);

            // status -100: session expired, ask the user to log in again
            if (entity.status == -100) {
                relogin();
            }
        } catch (Exception e) {
            // Parse errors are only logged; a value already assigned to t is still delivered
            // below.
            LogUtil.e("--->" + "Json parse Exception");
            e.printStackTrace();
        }

        if (t != null) {
            onResponse(t);
        }
    }

    private void relogin() {
        // Avoids starting a second ReloginActivity when several requests return -100 while one is
        // already open.
        if (!ActivityManager.getActivityManager().activityIsExist(ReloginActivity.class)) {
            Intent intent = new Intent(AppContext.getInstance(), ReloginActivity.class);
            // The start uses the application context, not an activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failures are only logged, and onResponse is not called. The try also absorbs the
        // NullPointerException from new String(null) when callers such as HttpInsApi invoke
        // onFailure directly with a null body.
        try {
            LogUtil.e("---->" + statusCode);
            LogUtil.e("---->" + new String(responseBody));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and failure, so the loading dialog is closed either way.
        dismissLoading();
    }

    public abstract void onResponse(T t);

    public void showLoading(Context context, String msg) {
        showLoadingDialog(context, msg);
    }

    public void showLoading(Context context) {
        showLoadingDialog(context, null);
    }

    /**
     * 显示loading
     *
     * @param context 上下文
     * @param msg     显示内容
     */
    public void showLoadingDialog(Context context, String msg) {
        if (null != context) {
            // The context must be an Activity, because the cast throws ClassCastException for any
            // other Context.
            Activity act = ((Activity) context);
            if (act == null)
                return;
            while (act.getParent() != null) {//嵌套activity后，获取获取最上层activity
                act = act.getParent();
            }

            // The dialog is reused while it is still held, so repeated calls update one dialog
            // instead of stacking several.
            if (mDialog == null) {
                mDialog = new ProgressDialog(act);
            }
            msg = TextUtils.isEmpty(msg) ? "正在加载数据" : msg;
            mDialog.setMessage(msg);
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏loading
     */
    public void dismissLoading() {
        try {
            if (null != mDialog) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    // The reference is cleared only when the dialog was showing; a dialog that was
                    // never shown keeps its instance for the next showLoadingDialog.
                    mDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
