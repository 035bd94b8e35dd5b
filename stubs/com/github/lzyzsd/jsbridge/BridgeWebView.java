// Stands in for BridgeWebView of the jsbridge library (com.github.lzyzsd:jsbridge, the fork with
// setServerUrl/setIsInjectedJS), which is not served: a small working bridge written for this app.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a message bridge to the page's JavaScript.
 * <p>
 * Page side (the script is injected when a page finishes loading, unless it is marked as
 * injected): {@code WebViewJavascriptBridge.callHandler(name, data, callback)} calls the native
 * handler registered under name; {@code WebViewJavascriptBridge.registerHandler(name, fn)} offers
 * fn(data, responseCallback) to {@link #callHandler}. A message goes to native as a navigation to
 * {@code jsbridge://message/<encodeURIComponent(JSON)>}, which the WebViewClient of this view takes
 * before the app's client. JSON fields: handlerName, data, callbackId for a call; responseId,
 * responseData for an answer. Native goes to the page by
 * {@code loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(json)")}.
 */
public class BridgeWebView extends WebView {
    static final String SCHEME = "jsbridge://message/";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];var r=function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});};"
            + "if(h)h(m.data,r);else r('');}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;
    private boolean isInjectedJS;
    private String serverUrl;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.setWebViewClient(new BridgeClient(null));
    }

    /** the app's client gets every callback but the bridge's own messages */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** calls the page's handler registered under handlerName; its answer goes to callBack */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchToPage(message);
    }

    /** host of the article page that this view shows (kept for the page's handlers) */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** false makes the bridge script go into the page again when it finishes loading */
    public void setIsInjectedJS(boolean isInjectedJS) {
        this.isInjectedJS = isInjectedJS;
    }

    private void dispatchToPage(JSONObject message) {
        // A JSON string is a valid JavaScript string literal once the line separators and the
        // percent sign, which loadUrl would decode, are escaped.
        String literal = JSONObject.quote(message.toString())
                .replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");");
    }

    /** handles a message from the page: an answer to callHandler, or a call of a native handler */
    void handleMessage(String url) {
        JSONObject message;
        try {
            message = new JSONObject(URLDecoder.decode(url.substring(SCHEME.length()), "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction function = callbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction responseFunction = data -> {
            if (callbackId != null) {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                dispatchToPage(response);
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        (handler != null ? handler : defaultHandler).handler(message.optString("data", null), responseFunction);
    }

    private class BridgeClient extends WebViewClient {
        private final WebViewClient client;

        BridgeClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(SCHEME)) {
                handleMessage(url);
                return true;
            }
            return client != null && client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isInjectedJS = false;
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isInjectedJS) {
                isInjectedJS = true;
                view.loadUrl("javascript:" + BRIDGE_JS);
            }
            if (client != null) client.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return client != null ? client.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return client != null ? client.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (client != null) client.onReceivedSslError(view, handler, error);
            else handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
