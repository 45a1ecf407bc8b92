/*
 * Holds the values of one notification and is built through two static factories that both end in
 * the private constructor. create takes the identifier as given, while createWithGeneratedKey
 * derives it from the key, source, context identifier and description through
 * ResourceHelper.formatString. The constructor keeps its own button list sorted with
 * SortComparators.IndexComparator, so getButtons returns the buttons in that order whatever order
 * the caller passed. Every field is final and set once, and matches compares only the fields that
 * identify a notification, not its displayed text, level, scope, buttons or origin.
 */
package com.telvivel.welvirix.app.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple immutable notification.
 */
public class NotificationImpl implements Notification {

    private final String identifier;
    private final String key;
    private final NotificationSource source;
    private final String contextIdentifier;
    private final String description;
    private final String title;
    private final String message;
    /**
     * level, scope and origin may be null, since both factories accept null for them and the
     * constructor stores them as given, so getLevel, getScope and getOrigin can return null.
     */
    private final NotificationSeverity level;
    private final NotificationVisibility scope;
    private final NotificationOrigin origin;
    private final List<NotificationButton> buttons;

    /**
     * A null buttons list is replaced by an empty one, so getButtons never returns null.
     */
    private NotificationImpl(@NonNull String identifier, String key, NotificationSource source, String contextIdentifier, String description, String title, String message, NotificationSeverity level, NotificationVisibility scope, @NonNull List<NotificationButton> buttons, NotificationOrigin origin) {
        this.identifier = identifier;
        this.key = key;
        this.source = source;
        this.contextIdentifier = contextIdentifier;
        this.description = description;
        this.title = title;
        this.message = message;
        this.level = level;
        this.scope = scope;
        this.origin = origin;
        if (buttons != null) {
            this.buttons = new ArrayList<>(buttons);
        } else {
            this.buttons = CollectionUtils.listOf();
        }
        // This sorts a copy, so the list passed to create is left as it is and may be read-only.
        Collections.sort(this.buttons, new SortComparators.IndexComparator());
    }

    public static Notification create(@NonNull String identifier,
                                      @NonNull String key,
                                      @NonNull NotificationSource source,
                                      @Nullable String contextIdentifier,
                                      @Nullable String description,
                                      @Nullable String title,
                                      @Nullable String message,
                                      @Nullable NotificationSeverity level,
                                      @Nullable NotificationVisibility scope,
                                      @NonNull List<NotificationButton> buttons,
                                      @Nullable NotificationOrigin origin) {
        // The identifier is used unchanged; nothing here checks it for uniqueness.
        return new NotificationImpl(identifier, key, source, contextIdentifier, description, title, message, level, scope, buttons, origin);
    }

    /**
     * resourceHelper is dereferenced without a check, so a null helper throws NullPointerException
     * before any object is built; every other argument reaches the constructor unchanged.
     */
    public static Notification createWithGeneratedKey(@NonNull String key,
                                                      @NonNull NotificationSource source,
                                                      @Nullable String contextIdentifier,
                                                      @Nullable String description,
                                                      @Nullable String title,
                                                      @Nullable String message,
                                                      @Nullable NotificationSeverity level,
                                                      @Nullable NotificationVisibility scope,
                                                      @NonNull List<NotificationButton> buttons,
                                                      ResourceHelper resourceHelper,
                                                      @Nullable NotificationOrigin origin) {
        // The identifier is the plain concatenation of key, source, context identifier and
        // description, with nulls formatted as "null". Two notifications with equal values in these
        // four fields therefore get the same identifier.
        String identifier = resourceHelper.formatString("%s%s%s%s", key, source, contextIdentifier, description);
        return new NotificationImpl(identifier, key, source, contextIdentifier, description, title, message, level, scope, buttons, origin);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public NotificationSource getSource() {
        return source;
    }

    @Override
    public String getContextIdentifier() {
        return contextIdentifier;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public NotificationSeverity getLevel() {
        return level;
    }

    @Override
    public NotificationVisibility getScope() {
        return scope;
    }

    /**
     * Returns the list this object holds, in IndexComparator order.
     */
    @Override
    public List<NotificationButton> getButtons() {
        return buttons;
    }

    /**
     * Two notifications match when identifier, key, context identifier and description are equal
     * under ObjectUtils.isEqual and the source is the same instance; title, message, level, scope,
     * buttons and origin are ignored. For example, two notifications with identifier "n1", key
     * "door" and the same source, context and description match even if one is WARNING and the
     * other INFO.
     */
    @Override
    public boolean matches(Notification other) {
        boolean result;
        // An object matches itself without any field being read.
        if (this == other) {
            result = true;
        } else {
            boolean sameIdentifiers = ObjectUtils.isEqual(this.identifier, other.getIdentifier());
            boolean sameKeys = ObjectUtils.isEqual(key, other.getKey());
            // The comparison uses == rather than equals, so only the very same source instance
            // counts as equal.
            boolean sameSource = source == other.getSource();
            boolean sameContextIdentifiers = ObjectUtils.isEqual(contextIdentifier, other.getContextIdentifier());
            boolean sameDescriptions = ObjectUtils.isEqual(description, other.getDescription());
            result = sameIdentifiers && sameKeys && sameSource && sameContextIdentifiers && sameDescriptions;
        }
        return result;
    }

    @Override
    public NotificationOrigin getOrigin() {
        return origin;
    }

}
