/*
 * Passes a null class up to HttpRequestListener, so every response body reaches onResponse as the
 * raw string.
 */
package cn.melbemex.smartkey.http.api;

public abstract class HttpSimpleRequestListener extends HttpRequestListener<String> {
    protected HttpSimpleRequestListener() {
        super(null);
    }

    @Override
    public abstract void onResponse(String s);
}
