/*
 * Shows one web page in a WebView and decides where tapped links go. newInstance stores the URL
 * and a direct flag in the arguments. initView configures the WebView and its two progress bars,
 * and initData, which needs those views, reads the arguments, attaches the two client classes and
 * loads the URL. With direct set, links open in the same WebView; otherwise each link starts a
 * WebActivity. The isIndex flag, shared by initData, onBackPressed and WViewClient, tells
 * onBackPressed whether to reload the start URL or finish the activity.
 */
package cn.melbemex.smartkey.ui.fragment.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class WebFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String INTENT_URL = "url";
    public static final String INTENT_DIRECT = "direct";

    private WebView mWeb;
    private String mUrl;
    private boolean mDirect;
    /**
     * True while the fragment believes the WebView shows the start URL. Set after the first load
     * and after onBackPressed reloads; cleared by WViewClient on any intercepted link, even one
     * that opens in a new activity.
     */
    private boolean isIndex;

    ProgressBar pb;
    ProgressBar loading;

    public static WebFragment newInstance(String url, boolean direct) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_URL, url);
        args.putBoolean(INTENT_DIRECT, direct);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_web);
    }

    @Override
    protected void initView() {
        pb = (ProgressBar) findViewById(R.id.pb);
        // ChrViewClient passes progress values from 0 to 100, so a max of 100 maps them directly.
        pb.setMax(100);
        loading = (ProgressBar) findViewById(R.id.pro_loading);
        mWeb = (WebView) findViewById(R.id.webv_event_result);
        mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstance) {

        Bundle bundle = getArguments();
        mUrl = bundle.getString(INTENT_URL);
        mDirect = bundle.getBoolean(INTENT_DIRECT);
        // With no URL in the arguments, nothing is loaded, no clients are attached and isIndex
        // stays false.
        if (mUrl != null) {
            mWeb.setWebChromeClient(new ChrViewClient());
            mWeb.setWebViewClient(new WViewClient());
            mWeb.loadUrl(mUrl);
            isIndex = true;
        }
    }

    /**
     * Not an override, so the host must forward key events here. Returns true only for the back
     * key, which steps back in the WebView history or finishes the activity when there is none.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    getActivity().finish();
                    try {
                        mWeb.goBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                onKeyDown = false;
                break;
        }
        return onKeyDown;
    }

    /**
     * Example: in direct mode, a tapped link clears isIndex and adds history, so back reloads mUrl
     * and clears the history instead of stepping back one page; the next back press finds isIndex
     * true and finishes the activity.
     */
    public void onBackPressed() {
        if (mWeb.canGoBack() && !isIndex) {
            mWeb.loadUrl(mUrl);
            mWeb.clearHistory();
            isIndex = true;
        } else {
            getActivity().finish();
        }
    }

    private class ChrViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // Both bars are hidden at 100 and nothing in this class shows them again, so later
            // loads show no progress.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class WViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                isIndex = false;
                if (mDirect) {
                    view.loadUrl(url);
                } else {
                    Bundle bundle = new Bundle();
                    // Extras keys and title text that WebActivity is given for the tapped link.
                    bundle.putString("intent_web_url", url);
                    bundle.putString("intent_web_title", "详情");
                    startActivity(getActivity(), WebActivity.class, bundle);
                }
            }
            return true;
        }
    }
}
