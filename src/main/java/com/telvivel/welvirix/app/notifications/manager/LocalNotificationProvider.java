/*
 * Supplies LOCAL-scope notifications for one source, context type and context identifier. It takes
 * the repository's full list, filtered to entries matching all three, and combines it with the
 * lists of its own registered listeners. It then removes duplicates with the shared rule and keeps
 * only entries whose scope is LOCAL. Its own listeners feed in through the inherited notifications
 * stream, so their chain runs only while getNotifications has a subscriber.
 */
package com.telvivel.welvirix.app.notifications.manager;

import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;

import java.util.List;

import rx.Observable;

@Deprecated
public class LocalNotificationProvider extends AbstractNotificationRegistry implements NotificationProvider {
    private final NotificationRepository repository;
    private final NotificationSource source;
    private final String firstKey;
    private final String secondKey;

    /**
     * The source is compared by reference while both context fields use ObjectUtils.isEqual; null
     * entries never match.
     */
    private Boolean matches(AppNotification a) {
        if (a == null) {
            return false;
        } else {
            boolean matchesSource = this.source == a.getSource();
            boolean matchesContextType = ObjectUtils.isEqual(this.firstKey, a.getContextType());
            boolean matchesContextIdentifier = ObjectUtils.isEqual(this.secondKey, a.getContextIdentifier());
            return matchesSource && matchesContextType && matchesContextIdentifier;
        }
    }

    private List<AppNotification> filterMatching(List<AppNotification> list) {
        return CollectionUtils.filter(list, (e) -> {
            return this.matches(e);
        });
    }

    private static Boolean isLocal(AppNotification n) {
        return n.getScope() == NotificationScope.LOCAL;
    }

    /**
     * Repository entries go first, so among equal entries of the same origin the repository's copy
     * is kept; deduplication runs before the scope filter, so a SERVER copy that replaces an APP
     * one survives only if its own scope is LOCAL.
     */
    private static List<AppNotification> mergeLocal(List<AppNotification> repositoryNotifications, List<AppNotification> ownNotifications) {
        List<AppNotification> merge = CollectionUtils.listOf(new AppNotification[0]);
        merge.addAll(repositoryNotifications);
        merge.addAll(ownNotifications);
        return CollectionUtils.filter(AbstractNotificationRegistry.distinctNotifications(merge), (notification) -> {
            return isLocal(notification);
        });
    }

    private LocalNotificationProvider(NotificationRepository repository, NotificationSource source, String contextType, String contextIdentifier) {
        this.repository = repository;
        this.source = source;
        this.firstKey = contextType;
        this.secondKey = contextIdentifier;
    }

    public static NotificationProvider create(NotificationRepository repository, NotificationSource source, String contextType, String contextIdentifier) {
        return new LocalNotificationProvider(repository, source, contextType, contextIdentifier);
    }

    private Observable<List<AppNotification>> fetchLocal() {
        Observable<List<AppNotification>> local;
        // Without a repository only the provider's own listeners contribute, with an empty list
        // used in place of repository notifications.
        if (this.repository != null) {
            local = this.repository.getAllNotifications().map((e) -> {
                return this.filterMatching(e);
            });
        } else {
            local = Observable.just(CollectionUtils.listOf(new AppNotification[0]));
        }

        return local;
    }

    @Override
    public Observable<List<AppNotification>> getNotifications() {
        // Emits once both streams have emitted, and under backpressure only the newest merged list
        // is kept; each call builds a new chain.
        return Observable.combineLatest(this.fetchLocal(), this.notifications, (repositoryNotifications, ownNotifications) -> mergeLocal(repositoryNotifications, ownNotifications)).onBackpressureLatest();
    }
}
