/*
 * Hosts a WebFragment that loads the URL passed in the launching intent, with the title and a
 * redirect flag taken from the same intent. initView sets a blank title, and initData replaces it
 * once the extras are read.
 */
package cn.melbemex.smartkey.ui.activity.common;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.fragment.common.WebFragment;
import cn.melbemex.smartkey.utils.common.LogUtil;
import cn.melbemex.smartkey.utils.common.StringUtil;

/**
 * 通用web浏览
 */
public class WebActivity extends BaseActivity {

    public static final String INTENT_WEB_URL = "intent_web_url";
    public static final String INTENT_WEB_TITLE = "intent_web_title";
    public static final String INTENT_WEB_DIRECT = "intent_web_DIRECT";
    protected String mUrl;
    protected String mTitle = "";
    public boolean mReDirect;
    protected WebFragment mWebFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        // A blank title is shown until initData reads the title extra.
        initTitle("");
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mUrl = getIntent().getStringExtra(INTENT_WEB_URL);
        mTitle = getIntent().getStringExtra(INTENT_WEB_TITLE);
        // A missing redirect extra defaults to false before it is handed to the fragment.
        mReDirect = getIntent().getBooleanExtra(INTENT_WEB_DIRECT, false);
        // A missing title extra shows an empty title.
        initTitle(StringUtil.getText(mTitle));
        // Logs the URL at error level with a "--->" prefix.
        LogUtil.e("--->" + mUrl);
        mWebFragment = WebFragment.newInstance(mUrl, mReDirect);
        // The fragment is placed in R.id.fragment_container from the layout.
        instantiateFrament(R.id.fragment_container, mWebFragment);
    }
}
