package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader;
import com.telvivel.welvirix.app.utils.MapUtils2;

import java.util.Map;

/**
 * Executor for notification actions of type pdf
 */
public class OpenPdfActionHandler implements ActionHandler {

    private final DocumentAssetLoader documentAssetLoader;

    /**
     * Private; instances are obtained through create.
     */
    private OpenPdfActionHandler(@NonNull DocumentAssetLoader documentAssetLoader) {
        this.documentAssetLoader = documentAssetLoader;
    }

    public static ActionHandler create(@NonNull DocumentAssetLoader documentAssetLoader) {
        return new OpenPdfActionHandler(documentAssetLoader);
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        if (!canHandle(actionMap)) {
            return false;
        }

        String url = MapUtils2.getIgnoreCase(actionMap, "url");
        // Only the presence of the url key was checked; unlike the share handler, its syntax is
        // not validated here.
        documentAssetLoader.download(url);
        return true;
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        // The document is loaded from a URL, hence EXTERNAL_LINK.
        return ActionType.EXTERNAL_LINK;
    }

    /**
     * Validating the action: {@link OpenPdfActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        // If there is not exactly one data part or it is not a URL the link is invalid and cannot be opened
        return actionMap.size() == 1 && MapUtils2.getIgnoreCase(actionMap, "url") != null;
    }

    @Override
    public String getIdentifier() {
        // The identifier is spelled "openPDF" with capitals, unlike the other identifiers.
        return "openPDF";
    }

}
