/*
 * Holds one notification's data behind the AppNotification interface; every field is final except
 * the acknowledged flag, which starts false. The two factories differ only in the identifier:
 * create builds it from key, source, appliance id and appliance type, while createWithIdentifier
 * takes it as given. The constructor copies the actions and sorts them with
 * NotificationOrderComparator, and equals and hashCode cover every field, including the
 * acknowledged flag.
 */
package com.telvivel.welvirix.app.notifications;



import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NotificationImpl implements AppNotification {

    /**
     * getContextType returns applianceId and getContextIdentifier returns applianceType, so the
     * context fields are these two.
     */
    private final String applianceId;
    private final String applianceType;
    private final String description;
    private final String identifier;
    private final NotificationLevel level;
    private final List<NotificationAction2> actions;
    private final NotificationOrigin origin;
    @Nullable
    private final String status;
    private final NotificationScope scope;
    private final String title;
    @Nullable
    private final Long timestamp;
    /**
     * The only mutable field. It is a Boolean, so setAcknowledged can also store null, which
     * equals handles through Objects.equals.
     */
    private Boolean read;
    private final String key;
    private final NotificationSource source;

    /**
     * The identifier is plain string concatenation, so null parts print as "null": key "K", source
     * GUSTO, a null applianceId and type "T" give "KGUSTOnullT".
     * NotificationService.buildRemovedNotificationKey produces the same layout for appliance
     * removals.
     */
    public static AppNotification create(
            @NonNull String key,
            @NonNull NotificationSource source,
            String applianceId,
            String applianceType,
            String title,
            String description,
            NotificationLevel level,
            NotificationScope scope,
            @NonNull List<NotificationAction2> actions,
            NotificationOrigin origin,
            String status,
            Long timestamp) {
        String identifier = key + source + applianceId + applianceType;
        return new NotificationImpl(identifier, key, source, applianceId, applianceType, title, description, level,
                scope, actions, origin, status, timestamp);
    }

    /**
     * NotificationService uses this to pass its fixed keys as identifiers, so repeated creations
     * of the same internal notification share one identifier.
     */
    public static AppNotification createWithIdentifier(
            @NonNull String identifier,
            @NonNull String key,
            @NonNull NotificationSource source,
            String applianceId,
            String applianceType,
            String title,
            String description,
            NotificationLevel level,
            NotificationScope scope,
            @NonNull List<NotificationAction2> actions,
            NotificationOrigin origin,
            String status,
            Long timestamp) {
        return new NotificationImpl(identifier, key, source, applianceId, applianceType, title, description, level,
                scope, actions, origin, status, timestamp);
    }

    /**
     * A null actions list, despite the annotation, becomes CollectionUtils.listOf() before
     * sorting.
     */
    private NotificationImpl(
            @NonNull String identifier,
            String key,
            NotificationSource source,
            String applianceId,
            String applianceType,
            String title,
            String description,
            NotificationLevel level,
            NotificationScope scope,
            @NonNull List<NotificationAction2> actions,
            NotificationOrigin origin,
            @Nullable String status,
            @Nullable Long timestamp) {
        this.identifier = identifier;
        this.key = key;
        this.source = source;
        this.applianceId = applianceId;
        this.applianceType = applianceType;
        this.title = title;
        this.description = description;
        this.read = false;
        this.level = level;
        this.scope = scope;
        this.origin = origin;
        this.status = status;
        this.timestamp = timestamp;
        this.actions = (actions != null) ? new ArrayList<>(actions) : CollectionUtils.listOf();
        // A copy is sorted, so the caller's list may be read-only and keeps its order.
        Collections.sort(this.actions, new Comparators.NotificationOrderComparator());
    }

    @Nullable
    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public Boolean getAcknowledged() {
        return read;
    }

    @Override
    public void setAcknowledged(Boolean acknowledged) {
        this.read = acknowledged;
    }

    /**
     * Because read takes part, acknowledging a notification makes it unequal to an unacknowledged
     * copy and changes its hash. This affects lookups such as List.contains on stored instances.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        NotificationImpl that = (NotificationImpl) other;
        return Objects.equals(identifier, that.identifier) &&
                Objects.equals(key, that.key) &&
                source == that.source &&
                Objects.equals(applianceId, that.applianceId) &&
                Objects.equals(applianceType, that.applianceType) &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                level == that.level &&
                scope == that.scope &&
                Objects.equals(actions, that.actions) &&
                origin == that.origin &&
                Objects.equals(status, that.status) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(read, that.read);
    }

    @Override
    public List<NotificationAction2> getActions() {
        return actions;
    }

    @Override
    public String getDescription() {
        return description;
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
    public NotificationLevel getLevel() {
        return level;
    }

    @Override
    public NotificationScope getScope() {
        return scope;
    }

    @Nullable
    @Override
    public String getStatus() {
        return status;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public NotificationOrigin getOrigin() {
        return origin;
    }

    /**
     * Hashes exactly the fields equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(identifier, key, source, applianceId, applianceType, title, description, level, scope, actions, origin, status, timestamp, read);
    }

    @Override
    public String getContextType() {
        return applianceId;
    }

    @Override
    public NotificationSource getSource() {
        return source;
    }

    @Override
    public String getContextIdentifier() {
        return applianceType;
    }


}
