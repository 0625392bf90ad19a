/*
 * Hosts a web product list in a WebView inside a pull-to-refresh frame, and fetches the vendor's
 * theme alongside it. initData loads the list page and requests the theme, and each pull repeats
 * both by calling initData(null). WViewClient intercepts every link tapped in the page and opens
 * it in a separate WebActivity, while isIndex tracks whether the WebView still counts as showing
 * the list page. onKeyDown and onBackPressed are plain public methods, not overrides, so they run
 * only when the host passes back events to them. The hotline saved from the theme feeds
 * ServiceFragment's call dialog.
 */
package cn.melbemex.smartkey.ui.fragment.product;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.AppThemeInfo;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;
import cn.melbemex.smartkey.utils.common.LogUtil;
import cn.melbemex.smartkey.utils.common.ScreenUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class ProductFragment extends BaseFragment {
    private WebView mWeb;
    ProgressBar pb, loading;
    /**
     * Built once, when the instance's fields are initialised, so the vendor that UserUtil returns
     * at that moment is fixed into the list URL for the fragment's lifetime.
     */
    private String mUrl = "http://smartkey.example/smartkey/web/product/list.html?nVendor="
        + UserUtil.getVendor();
    /**
     * True while the WebView counts as showing the list page. initData and onBackPressed set it;
     * an intercepted link clears it.
     */
    private boolean isIndex;
    private PtrFrameLayout ptr;

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_product);
    }

    @Override
    protected void initView() {
        ptr = (PtrFrameLayout) findViewById(R.id.ptr);
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        // Gives the refresh header 20dp of top room, converted to pixels for this screen.
        header.setPadding(0, ScreenUtil.dp2px(getActivity(), 20), 0, 0);
        header.initWithString("SMARTKEY");
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads both the page and the theme; the frame is released by
                // refreshComplete in the theme callback.
                initData(null);
            }
        });
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        loading = (ProgressBar) findViewById(R.id.pro_loading);
        mWeb = (WebView) findViewById(R.id.webv_event_result);
        mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // With caching disabled, every load, including each pull-to-refresh, fetches the page from
        // the network.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
    }

    private ImageView imgLogo;
    @Override
    protected void initData(Bundle savedInstanceState) {
        LogUtil.e("---->" + mUrl);
        if (mUrl != null) {
            // A scheme is added only when it is missing; a URL that already starts with http,
            // including https, is left unchanged.
            if (!mUrl.startsWith("http")) {
                mUrl = "http://" + mUrl;
            }
            // The clients are attached before loadUrl, so progress reporting and link interception
            // apply from the first page.
            mWeb.setWebChromeClient(new ChrViewClient());
            mWeb.setWebViewClient(new WViewClient());
            mWeb.loadUrl(mUrl);
            isIndex = true;
        }

        HttpUserApi.getTheme(UserUtil.getVendor(),
            new HttpRequestListener<AppThemeInfo>(AppThemeInfo.class) {

                @Override
                public void onResponse(AppThemeInfo response) {
                    // Ends the pull-to-refresh animation for any response that reaches this point,
                    // before the status is checked.
                    ptr.refreshComplete();

                    // Only the first theme entry is used. Its hotline is stored for
                    // ServiceFragment's contact dialog, and its small logo is loaded into imgLogo.
                    if (response.status == 1 && response.data != null && response.data.size() > 0) {
                        UserUtil.saveHotLine1(response.data.get(0).strHotline1);
                        ImageLoaderUtil.displayImage(response.data.get(0).strMiniLogoUrl,
                            imgLogo, 0);
                    }
                }

            });
    }

    /**
     * Returns true for the back key, so the caller can treat it as consumed, and false for any
     * other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果返回键按下
            handled = true;
            if (mWeb.canGoBack() == true) {
                mWeb.goBack();// 执行后退操作
            } else {
                try {
                    mWeb.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return handled;
    }

    public void onBackPressed() {
        // If the WebView has history and an intercepted link has cleared isIndex, the list page is
        // reloaded and the history cleared instead of leaving. Otherwise the host activity
        // finishes.
        if (mWeb.canGoBack() && !isIndex) {
            mWeb.loadUrl(mUrl);
            //清除历史记录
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
            // Values below 100 only move pb, whose maximum initView set to 100. At 100 both
            // progress bars are hidden.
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
                LogUtil.e("---->" + url);
                Bundle bundle = new Bundle();
                bundle.putString("intent_web_url", url);
                // A URL containing type=1 gets the new-release title; every other URL gets the
                // promotion title.
                if (url.contains("type=1")) {
                    bundle.putString("intent_web_title", "新品发布");
                } else {
                    bundle.putString("intent_web_title", "促销活动");
                }
                startActivity(getActivity(), WebActivity.class, bundle);
            }
            // Returning true stops the WebView from navigating, so the list page stays loaded
            // behind the opened WebActivity; a null url is also swallowed here.
            return true;
        }
    }
}
