/*
 * Response handler for downloads written to a file: the library streams the body into the File
 * given to the constructor. Both success and failure end in the single abstract responeData
 * callback, which receives the file on success and null on failure.
 */
package cn.melbemex.smartkey.http.api;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public abstract class HttpFileResponeListener extends FileAsyncHttpResponseHandler {
    protected Context mContext;
    private boolean isShowLoading;

    public HttpFileResponeListener(File outFile) {
        super(outFile);
        isShowLoading = false;
    }

    public void setShowLoading(Context context, boolean isShowLoading) {
        mContext = context;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        responeData(file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Subclasses can tell failure from success only by the null argument, because the status
        // code and error are dropped here.
        responeData(null);
    }

    public void onFailure(String cmd, String msg) {
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    public abstract void responeData(File file);
}
