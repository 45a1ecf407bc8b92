/*
 * Generates JavaScript that defines a namespace object whose functions forward to a bridge object
 * added to the WebView. It also runs scripts in a WebView on the main thread. Each generated
 * function first serializes its argument to a JSON string, turning any functions into their source
 * text, because the bridge methods take strings.
 */
package com.telvivel.welvirix.app.webextension;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebExtensionInjector {

    private static final Logger logger = LoggerFactory.getLogger(WebExtensionInjector.class);
    private static final String OBJECT_TEMPLATE = "var %s={%s};";
    private static final String METHOD_TEMPLATE = "%s:function(arg){%s.%s(%s(arg));}";
    private static final String SERIALIZER_SCRIPT = "(function(arg){return JSON.stringify(arg," +
            "function(key,value){if(typeof value === 'function'){return value.toString();}" +
            "return value;});})";

    /**
     * Example: namespace "HCWebExtension", bridge name "JsBridge" and method "execute" produce var
     * HCWebExtension={execute:function(arg){JsBridge.execute(<serializer>(arg));}, ...}; with the
     * entries joined by ", ".
     */
    public static String buildInjectionScript(BridgeContract bridge) {
        List<String> methods = new ArrayList<>();
        for (String methodName : bridge.getMethodNames()) {
            methods.add(String.format(METHOD_TEMPLATE, methodName, bridge.getName(), methodName, SERIALIZER_SCRIPT));
        }
        String script = String.format(OBJECT_TEMPLATE, bridge.getNamespace(), TextUtils.join((", "), methods));
        logger.debug("Inject JavaScript-code: {}", script);
        return script;
    }

    /**
     * Evaluates the given script in the WebView on the main thread.
     *
     * @param script script to be evaluated
     * @param webView backing WebView instance
     */
    public static void evaluateScript(String script, WebView webView) {
        // @JavascriptInterface methods run off the main thread, while WebView calls belong on the
        // UI thread. Posting to the main looper lets JsBridge call this from its interface
        // methods.
        new Handler(Looper.getMainLooper()).post(() -> {
            // evaluateJavascript exists from KitKat onward. Older versions fall back to a
            // javascript: URL, which gives no result value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, value -> logger.debug("onReceiveValue: " + value));
            } else {
                webView.loadUrl("javascript:" + script);
            }
        });
    }
}
