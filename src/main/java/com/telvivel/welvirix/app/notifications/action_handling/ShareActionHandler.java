/*
 * Builds an Android share chooser for one value from a notification action and posts a
 * StartActivityEvent so it gets started. canHandle accepts a one-entry map whose url parses as an
 * absolute URL, or whose text entry is present. handle then shares the url when present and the
 * text otherwise, as plain text.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import java.net.URI;
import java.util.Map;

/**
 * Executor for notification actions of type share
 */
public class ShareActionHandler implements ActionHandler {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ShareActionHandler.class);

    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final ResourceHelper resourceHelper;

    private ShareActionHandler(@NonNull EventBus eventBus, @NonNull ResourceHelper resourceHelper) {
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
    }

    public static ActionHandler create(@NonNull EventBus eventBus, @NonNull ResourceHelper resourceHelper) {
        return new ShareActionHandler(eventBus, resourceHelper);
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        if (!canHandle(actionMap)) {
            return false;
        }

        String url = MapUtils2.getIgnoreCase(actionMap, "url");
        String text = MapUtils2.getIgnoreCase(actionMap, "text");

        // An ACTION_SEND intent of type text/plain carrying the value in EXTRA_TEXT, which is then
        // wrapped in a chooser titled from resources instead of being started directly.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Because canHandle allows only one entry, at most one of url and text is non-null here.
        share.putExtra(Intent.EXTRA_TEXT, url != null ? url : text);
        share.setType("text/plain");

        Intent shareIntent = Intent.createChooser(share, resourceHelper.getString(R.string.button_share_title));
        eventBus.post(new StartActivityEvent(shareIntent));
        return true;
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        return ActionType.SHARE;
    }

    /**
     * Validating the action: {@link ShareActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        // If there is not exactly one data part sent to the action handler it is invalid for a 'share' link
        if (actionMap.size() != 1) {
            return false;
        }

        // A url that fails to parse is only logged, and the single-entry rule means the text
        // lookup then finds nothing; e.g. with url "foo", URI.create succeeds on a relative URI,
        // toURL throws IllegalArgumentException, and the method returns false.
        String rawUrl = MapUtils2.getIgnoreCase(actionMap, "url");
        if (rawUrl != null) {
            try {
                URI.create(rawUrl).toURL();
                return true;
            } catch (Exception e) {
                LOG.info("Error while parsing URL (%s): %s", rawUrl, e);
            }
        }
        String text = MapUtils2.getIgnoreCase(actionMap, "text");
        return text != null;
    }

    @Override
    public String getIdentifier() {
        return "share";
    }
}
