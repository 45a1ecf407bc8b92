package com.telvivel.welvirix.app.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.Collections;
import java.util.List;

/**
 * A simple immutable notification.
 */
public class NotificationImpl implements Notification {

    private final String key;
    private final String label;
    private final NotificationSource category;
    private final String subtitle;
    private final String message;
    private final String details;
    private final String url;
    private final NotificationSeverity severity;
    private final NotificationVisibility visibility;
    private final NotificationOrigin origin;
    private final List<NotificationButton> actions;

    /**
     * A null actions list is replaced by an empty one, so getButtons never returns null.
     */
    private NotificationImpl(@NonNull String key, String label, NotificationSource category, String subtitle, String message, String details, String url, NotificationSeverity severity, NotificationVisibility visibility, @NonNull List<NotificationButton> actions, NotificationOrigin origin) {
        this.key = key;
        this.label = label;
        this.category = category;
        this.subtitle = subtitle;
        this.message = message;
        this.details = details;
        this.url = url;
        this.severity = severity;
        this.visibility = visibility;
        this.origin = origin;
        if (actions != null) {
            this.actions = actions;
        } else {
            this.actions = CollectionUtils.listOf();
        }
        // This sorts the caller's list in place, so the list passed to create is reordered and
        // must be mutable.
        Collections.sort(this.actions, new SortComparators.IndexComparator());
    }

    public static Notification create(@NonNull String key,
                                      @NonNull String label,
                                      @NonNull NotificationSource category,
                                      @Nullable String subtitle,
                                      @Nullable String message,
                                      @Nullable String details,
                                      @Nullable String url,
                                      @Nullable NotificationSeverity severity,
                                      @Nullable NotificationVisibility visibility,
                                      @NonNull List<NotificationButton> actions,
                                      @Nullable NotificationOrigin origin) {
        // The key is used as the identifier unchanged; nothing here checks it for uniqueness.
        return new NotificationImpl(key, label, category, subtitle, message, details, url, severity, visibility, actions, origin);
    }

    public static Notification createWithGeneratedKey(@NonNull String label,
                                                      @NonNull NotificationSource category,
                                                      @Nullable String subtitle,
                                                      @Nullable String message,
                                                      @Nullable String details,
                                                      @Nullable String url,
                                                      @Nullable NotificationSeverity severity,
                                                      @Nullable NotificationVisibility visibility,
                                                      @NonNull List<NotificationButton> actions,
                                                      ResourceHelper resourceHelper,
                                                      @Nullable NotificationOrigin origin) {
        // The key is the plain concatenation of label, category, subtitle and message, with nulls
        // formatted as "null". Two notifications with equal values in these four fields therefore
        // get the same key.
        String key = resourceHelper.formatString("%s%s%s%s", label, category, subtitle, message);
        return new NotificationImpl(key, label, category, subtitle, message, details, url, severity, visibility, actions, origin);
    }

    @Override
    public String getIdentifier() {
        return key;
    }

    /**
     * Getter names do not follow field names: getKey returns label, getTitle returns details and
     * getMessage returns url.
     */
    @Override
    public String getKey() {
        return label;
    }

    @Override
    public NotificationSource getSource() {
        return category;
    }

    @Override
    public String getContextIdentifier() {
        return subtitle;
    }

    @Override
    public String getDescription() {
        return message;
    }

    @Override
    public String getTitle() {
        return details;
    }

    @Override
    public String getMessage() {
        return url;
    }

    @Override
    public NotificationSeverity getLevel() {
        return severity;
    }

    @Override
    public NotificationVisibility getScope() {
        return visibility;
    }

    @Override
    public List<NotificationButton> getButtons() {
        return actions;
    }

    /**
     * Compares identifier, key, source, context identifier and description; title, message, level,
     * scope, buttons and origin are ignored.
     */
    @Override
    public boolean matches(Notification other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            boolean sameLabels = ObjectUtils.isEqual(this.key, other.getIdentifier());
            boolean sameMessages = ObjectUtils.isEqual(label, other.getKey());
            // The source is compared by reference, which relies on NotificationSource values being
            // shared instances.
            boolean sameCategory = category == other.getSource();
            boolean sameSubtitles = ObjectUtils.isEqual(subtitle, other.getContextIdentifier());
            boolean sameDescriptions = ObjectUtils.isEqual(message, other.getDescription());
            result = sameLabels && sameMessages && sameCategory && sameSubtitles && sameDescriptions;
        }
        return result;
    }

    @Override
    public NotificationOrigin getOrigin() {
        return origin;
    }

}
