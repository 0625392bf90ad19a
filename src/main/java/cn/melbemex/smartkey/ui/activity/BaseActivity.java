/*
 * Base activity whose onCreate runs subclass steps in a fixed order: set the layout, bind the
 * views, load the data, then register with ActivityManager. onDestroy unregisters it. The title
 * helpers route the back button and the right-hand action through onClick to overridable hooks.
 * The fragment helpers wrap replace/add transactions and print exceptions instead of throwing. A
 * single ProgressDialog field is created lazily by showLoadingDialog and cleared by
 * dismissLoadingDialog.
 */
package cn.melbemex.smartkey.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.ui.widget.IotImageView;
import cn.melbemex.smartkey.ui.widget.IotTextView;

/**
 * <ul>
 * <li>描述: Activity基类(封装了常用操作)</li>
 * <li>应用场景: 继承该父类的子类Activity可直接使用封装的常用操作</li>
 * </ul>
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Set to this in onCreate before any subclass hook runs, and null until then.
     */
    public Context mContext;

    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mContext = this;
        // The layout must be set here before initView, because initView looks views up with
        // findViewById.
        onActivityCreate(savedInstance);
        initView();
        initData(savedInstance);
        // Registration comes after the three hooks, so if any hook throws, the activity is never
        // pushed.
        ActivityManager.getActivityManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().popActivity(this);
    }

    /**
     * 设置Activity的布局
     *
     * @param savedInstance
     */
    protected abstract void onActivityCreate(Bundle savedInstance);

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstance);

    protected void initTitle(String titleStr) {
        initTitle(true, titleStr, null);
    }

    protected void initTitle(String titleStr, String txtActionLabel) {
        initTitle(true, titleStr, txtActionLabel);
    }

    /**
     * Takes a color resource id, not a color value, and needs lin_title_background in the current
     * layout.
     */
    protected void setTitleBackground(int colorResourceId) {
        LinearLayout linTitle = (LinearLayout) findViewById(R.id.lin_title_background);
        linTitle.setBackgroundColor(getResources().getColor(colorResourceId));
    }

    /**
     * The layout must contain btn_return, txt_title and txt_action. The right-action click
     * listener is attached only when a non-empty label is given; otherwise txt_action keeps
     * whatever visibility the layout gave it.
     */
    protected void initTitle(boolean hasBackButton, String titleStr, String txtActionLabel) {
        IotImageView imgBack = (IotImageView) findViewById(R.id.btn_return);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);

        txtTitle.setText(titleStr);
        imgBack.setVisibility(hasBackButton ? View.VISIBLE : View.GONE);
        imgBack.setOnClickListener(this);
        IotTextView txtAction = (IotTextView) findViewById(R.id.txt_action);
        if (!TextUtils.isEmpty(txtActionLabel)) {
            txtAction.setText(txtActionLabel);
            txtAction.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_title_right).setOnClickListener(this);
        }
    }

    protected void initTitle(String titleStr, int mipmapResourceId) {
    }

    /**
     * 不触发取消网络请求的跳转
     *
     * @param pContext
     * @param pClass
     */
    public void startActivity(Context pContext, Class<?> pClass) {
        startActivity(pContext, pClass, null);
    }

    /**
     * 不触发取消网络请求的跳转
     *
     * @param pContext
     * @param pClass
     * @param bundle
     */
    public void startActivity(Context pContext, Class<?> pClass, Bundle bundle) {
        // A null bundle means the intent carries no extras.
        Intent intent = new Intent();
        intent.setClass(pContext, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        pContext.startActivity(intent);
    }

    /**
     * pContext is the activity that will receive onActivityResult with this requestCode.
     */
    public void startActivityForResult(Activity pContext, Class<?> pClass, int requestCode) {
        startActivityForResult(pContext, pClass, requestCode, null);
    }

    public void startActivityForResult(Activity pContext, Class<?> pClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(pContext, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        pContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示Toast
     *
     * @param msg 吐丝内容
     */
    public void showToast(String msg) {
        AppContext.getInstance();
        AppContext.showToast(msg);
    }

    /**
     * 显示Toast
     *
     * @param resId 吐丝内容
     */
    public void showToast(final int resId) {
        AppContext.getInstance().showToast(resId);
    }

    /**
     * Unlike the other helpers, this one tags the fragment with fragmentName and uses
     * commitAllowingStateLoss. That lets it succeed even after onSaveInstanceState, at the cost of
     * the change possibly being lost on restore.
     */
    protected void instantiateFrament(int resId, Fragment fgm,
                                      String fragmentName) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(resId, fgm, fragmentName);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void instantiateFrament(int resId, Fragment fgm) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(resId, fgm);
            // commit() throws IllegalStateException once state is saved; the catch prints it and
            // the fragment is simply not shown.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void instantiateFramentWithAnim(int resId, Fragment fgm) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            // The arguments are enter, exit, pop-enter and pop-exit: slide in from the right when
            // moving forward, and slide back when popped.
            ft.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out,
                    R.anim.anim_left_in, R.anim.anim_right_out);
            ft.replace(resId, fgm);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void instantiateFramentToBackStack(int resId, Fragment fgm) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(resId, fgm);
            // Adding to the back stack means Back reverses this replace instead of finishing the
            // activity.
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void instantiateFramentToBackStackWithAnim(int resId, Fragment fgm) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out,
                    R.anim.anim_left_in, R.anim.anim_right_out);
            ft.replace(resId, fgm);
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add keeps any fragment already in the container underneath the new one, which is pushed onto
     * the back stack under an empty name.
     */
    protected void addFrament(int resId, Fragment fgm) {
        try {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(resId, fgm);
            ft.addToBackStack("");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only takes effect on a fragment that is already added. Unlike the helpers above, this is not
     * wrapped in try/catch.
     */
    public void showFragment(Fragment fgm) {
        FragmentManager fManager = getSupportFragmentManager();
        fManager.beginTransaction().setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out,
                R.anim.anim_left_in, R.anim.anim_right_out)
                .show(fgm).commit();
    }

    public void removeFragment(Fragment fgm) {
        getSupportFragmentManager().beginTransaction().remove(fgm).commit();
    }

    protected Fragment findFragmentById(int id) {
        FragmentManager fManager = getSupportFragmentManager();
        return fManager.findFragmentById(id);
    }

    /**
     * Only the back button and the right-action area are dispatched; clicks on other views do
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            onTitleBackPressed();

        } else if (id == R.id.lin_title_right) {
            onRightActionPressed();

        }
    }

    protected void onNetworkErrorPressed() {

    }

    protected void onRightActionPressed() {

    }

    protected void onTitleBackPressed() {
        // By default, title-bar back closes the activity; subclasses override this to intercept
        // it.
        super.finish();
    }

    public void finish(long delayMillis) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, usually the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    public void showLoading(Context context, String msg) {
        showLoadingDialog(context, msg);
    }

    public void showLoading(Context context) {
        showLoadingDialog(context, null);
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * The parameter shadows the field and must be an Activity, or the cast throws. The loop climbs
     * to the outermost parent so the dialog attaches to the top-level window of an embedded
     * activity.
     */
    public void showLoadingDialog(Context mContext, String msg) {
        Activity activity = (Activity) mContext;
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        // An existing dialog is reused and only its message is changed; an empty or null msg falls
        // back to the default text.
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
        }
        msg = TextUtils.isEmpty(msg) ? "正在加载数据" : msg;
        mDialog.setMessage(msg);
        // show() throws if the activity's window is already gone; the exception is printed and the
        // dialog stays unshown.
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            // The field is cleared only after a visible dialog is dismissed. A created but hidden
            // dialog stays in the field and is reused by the next show.
            if ((mDialog != null) && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
