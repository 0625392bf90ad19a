/*
 * Runs the three subclass hooks in a fixed order around inflating the layout that the subclass
 * picked. findViewById searches the inflated root, so it works only from initView onward. The
 * navigation and toast helpers hand off to the hosting BaseActivity and to AppContext.
 */
package cn.melbemex.smartkey.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

/**
 * <ul>
 * <li>描述: Fragment基类(封装了常用操作)</li>
 * <li>应用场景: 继承该父类的子类Fragment可直接使用封装的常用操作</li>
 * </ul>
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays 0 until onFragmentCreate calls setFragmentContentView, and inflating id 0 fails.
     */
    private int mLayoutResId;

    /**
     * The root view handed to the framework; every findViewById lookup goes through it.
     */
    private View mRootView;

    /**
     * Same order as BaseActivity: onFragmentCreate sets the layout, which is inflated before
     * initView looks up views; initData runs last with the saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFragmentCreate(savedInstanceState);
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        mRootView = inflater.inflate(mLayoutResId, container, false);
        initView();
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * 设置Fragment的布局
     */
    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected void setFragmentContentView(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected View findViewById(int id) {
        // Valid only after onCreateView has inflated the root; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    public void startActivity(Context pContext, Class<?> pClass) {
        // A null bundle means the target starts with no extras.
        startActivity(pContext, pClass, null);
    }

    /**
     * Every BaseFragment is hosted by a BaseActivity, whose startActivity does the work.
     */
    public void startActivity(Context pContext, Class<?> pClass, Bundle bundle) {
        ((BaseActivity) getActivity()).startActivity(pContext, pClass, bundle);
    }

    protected void showToast(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * Subclasses call super.onClick(v); nothing is handled here.
     */
    @Override
    public void onClick(View v) {
    }
}
