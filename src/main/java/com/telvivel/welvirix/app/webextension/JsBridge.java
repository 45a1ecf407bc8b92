/*
 * Receives calls from JavaScript running in a WebView and maps them to app actions and tracking.
 * execute and canExecute read an "action" URI from JSON, hand it to the module dependencies as a
 * notification button, and report back by evaluating a callback function named in the JSON.
 * trackState and trackAction forward named events with data to the tracker, prefixing names and
 * keys with the namespace when one is given. WebExtensionInjector builds the JavaScript wrapper
 * from getName, getMethodNames and getNamespace, so those values must match this object's
 * registration and its annotated methods.
 */
package com.telvivel.welvirix.app.webextension;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.notification.SimpleNotificationButton;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.tracking.TrackingState;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bridge to allow interaction between web resource and the app.
 */
public class JsBridge implements BridgeContract {

    private static final Logger logger = LoggerFactory.getLogger(JsBridge.class);
    private final WebView webView;
    private final String namespace;
    /**
     * Both collaborators are taken from the global AppContainer when the bridge is constructed.
     */
    private ModuleDependencies moduleDependencies = AppContainer.getInstance().getModuleDependencies();
    private TrackingManager tracker = AppContainer.getInstance().getScreenTracker();

    /**
     * Create a new instance
     *
     * @param webView the backing WebView instance
     * @param namespace optional prefix for tracked state, action and data key names
     */
    public JsBridge(WebView webView, String namespace) {
        this.webView = webView;
        this.namespace = namespace;
    }

    @Override
    public String getName() {
        // The generated script calls methods on a JavaScript global with this simple class name.
        // The object must therefore be added to the WebView under the same name, and a subclass
        // would get its own name.
        return getClass().getSimpleName();
    }

    @Override
    public String[] getMethodNames() {
        // Each name must match an @JavascriptInterface method below. The injector wraps each one
        // in a function that serializes its argument to a JSON string.
        return new String[]{"execute", "canExecute", "trackState", "trackAction"};
    }

    @Override
    public String getNamespace() {
        // This wrapper name is fixed; the constructor's namespace only prefixes tracking names and
        // data keys.
        return "HCWebExtension";
    }

    /**
     * Expects JSON of the form {"action": uri, "error": function}. The injected serializer turns
     * functions into their source text, so "error" arrives as code that can be called. That
     * callback is invoked with 'ERROR' only when the action is not executed.
     */
    @JavascriptInterface
    public void execute(String executionJson) {
        logger.info("Execute: {}", executionJson);
        String action = null;
        String callback = null;
        boolean executed = false;
        String errorMsg = null;
        try {
            final JSONObject json = new JSONObject(executionJson);
            action = json.getString("action");
            // optString gives an empty string when "error" is absent. A parse failure leaves both
            // action and callback null.
            callback = json.optString("error");
        } catch (JSONException ex) {
            logger.error("An error occurred while parsing the object '{}': {}", executionJson, ex.getMessage());
        }
        // A JSON parse failure leaves action null, so nothing is dispatched and the message
        // reports a missing action.
        if (action != null) {
            // The action string is parsed as a URI and wrapped in a button with a placeholder
            // title, so the same button handling used for notifications can dispatch it.
            executed = moduleDependencies.handleButton(SimpleNotificationButton.create("TITLE", Uri.parse(action), null, 0));
            if (!executed) {
                errorMsg = String.format("Execution of action '%s' was not successful!", action);
            }
        } else {
            errorMsg = String.format("'action' not contained in json: %s", executionJson);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            logger.error(errorMsg);
        }

        // Success sends nothing back to JavaScript; only failure reaches the page, through the
        // error callback.
        if (!executed) {
            if (!TextUtils.isEmpty(callback)) {
                WebExtensionInjector.evaluateScript(String.format("(%s)('ERROR')", callback), webView);
            } else {
                logger.warn("'error' not contained in json: {}", executionJson);
            }
        }
    }

    /**
     * Expects {"action": uri, "result": function}. If the result callback is present and webView
     * is not null, it is called with the string 'true' or 'false', for example (fn)('false') for
     * an action no module can handle.
     */
    @JavascriptInterface
    public void canExecute(String canExecuteJson) {
        logger.info("CanExecute: {}", canExecuteJson);
        String action = null;
        String callback = null;
        boolean canExecute = false;
        String errorMsg = null;
        try {
            final JSONObject json = new JSONObject(canExecuteJson);
            action = json.getString("action");
            callback = json.optString("result");
        } catch (JSONException ex) {
            logger.error("An error occurred while parsing the object '{}': {}", canExecuteJson, ex.getMessage());
        }

        // Unlike execute, an empty action string is also treated as missing here.
        if (!TextUtils.isEmpty(action)) {
            canExecute = moduleDependencies.canHandleButton(SimpleNotificationButton.create("TITLE", Uri.parse(action), null, 0));
            if (!canExecute) {
                errorMsg = String.format("The action '%s' can't be executed!", action);
            }
        } else {
            errorMsg = String.format("'action' not contained in json: %s", canExecuteJson);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            logger.error(errorMsg);
        }
        if (!TextUtils.isEmpty(callback) && webView != null) {
            WebExtensionInjector.evaluateScript(
                    String.format("(%s)('%s')", callback, canExecute ? "true" : "false"), webView);
        } else {
            logger.warn("'result' not contained in json: {}", canExecuteJson);
        }
    }

    /**
     * Expects {"state": name, "data": object}. With namespace "Gusto", state "Home" and a data key
     * "id", the tracked state is "Gusto.Home" with key "Gusto.id". Invalid JSON or a missing
     * "state" is logged and nothing is tracked.
     */
    @JavascriptInterface
    public void trackState(String trackingStateJson) {
        try {
            final JSONObject json = new JSONObject(trackingStateJson);
            String stateName = json.getString("state");
            Map<String, String> data = MapUtils.fromJson(json.optJSONObject("data"));
            if (!TextUtils.isEmpty(namespace)) {
                stateName = String.format("%s.%s", namespace, stateName);
                data = MapUtils.mapKeys(data, key -> String.format("%s.%s", namespace, key));
            }
            tracker.trackState(new TrackingState(stateName, data));
        } catch (JSONException ex) {
            logger.error("An error occurred while parsing the object '{}': {}", trackingStateJson, ex.getMessage());
        }
    }

    /**
     * Same flow as trackState, but it reads "action" and reports a TrackingAction through track.
     */
    @JavascriptInterface
    public void trackAction(String trackingStateJson) {
        try {
            final JSONObject json = new JSONObject(trackingStateJson);
            String actionName = json.getString("action");
            Map<String, String> data = MapUtils.fromJson(json.optJSONObject("data"));
            if (!TextUtils.isEmpty(namespace)) {
                actionName = String.format("%s.%s", namespace, actionName);
                data = MapUtils.mapKeys(data, key -> String.format("%s.%s", namespace, key));
            }
            tracker.track(new TrackingAction(actionName, data));
        } catch (JSONException ex) {
            logger.error("An error occurred while parsing the object '{}': {}", trackingStateJson, ex.getMessage());
        }
    }

}
