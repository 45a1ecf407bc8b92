/*
 * View model that holds a list of notifications, the selected one and that selection's actions,
 * exposed as observables and commands for a widget view. Setting the list chooses a new index, and
 * setting the index updates the navigation flags. After initialize, bindings turn the index into
 * the selected notification and that notification into the list of buttons the link handler can
 * handle. Titles, icons and the subtitle derive from the selected notification, while the primary
 * and secondary actions are positions 0 and 1 of the button list. The largeNotificationShown and
 * secondaryShown flags drive what the view expands.
 */
package com.telvivel.welvirix.app.e.notificationwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationIcons;
import com.telvivel.welvirix.app.notification.NotificationSource;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

/**
 * The notification widget bundles all available notifications into one view model.
 */
public class NotificationWidgetBase extends BaseViewModel implements NotificationWidget {
    /**
     * The list setter is where the selection is decided. It stores the list, then the count, then
     * the index, because the index setter and the index binding both read the new list back.
     */
    private final ObservableValue<List<Notification>> notificationList = new BaseObservable<List<Notification>>(CollectionUtils.listOf()) {
        @Override
        public void set(List<Notification> value) {
            List<Notification> oldList = super.get();
            int newIndex;
            // A longer list selects its first entry that matches no old entry; for example, old
            // [a, b] with b selected and new [c, a, b] selects index 0 (c). When nothing is new,
            // index 0 is used.
            if(value.size() > oldList.size()) {
                // collect the notifications that are not known yet
                List<Notification> newNotifications = CollectionUtils.filter(value, n -> !CollectionUtils.any(oldList, o -> o.matches(n)));

                if(newNotifications.size() > 0){
                    // select the first new notification
                    newIndex = value.indexOf((Notification)newNotifications.get(0));

                    // if this widget is flagged as global we must display the notification explicitly
                    if(global){
                        largeNotificationShown.set(true);
                        secondaryShown.set(true);
                    }
                }else{
                    // use index zero
                    newIndex = 0;
                }
            }else if(CollectionUtils.any(value, n -> n.matches(selectedNotification.get()))){
                // keep the selected notification when it is still available
                newIndex = value.indexOf(CollectionUtils.findFirst(value, n -> n.matches(selectedNotification.get())));
            }else{
                // definitely use index zero
                newIndex = 0;
            }

            super.set(value);
            notificationCount.set(value.size());
            selectedIndex.set(newIndex);

            // An empty list also collapses the widget and clears the selection. This is needed
            // because the index binding ignores an index past the end and would otherwise leave
            // the old notification selected.
            if(value.size() == 0){
                largeNotificationShown.set(false);
                secondaryShown.set(false);
                selectedNotification.set(null);
            }
        }

        @Override
        public Observable<List<Notification>> observe() {
            return super.observe().onBackpressureLatest();
        }
    };

    /**
     * hasNext is true when a lower index exists, and hasPrevious is true when a higher one exists;
     * they enable the previous and next commands respectively. Example: with three notifications,
     * index 0 gives hasNext false and hasPrevious true, and index 2 gives the reverse.
     */
    private final ObservableValue<Integer> selectedIndex = new BaseObservable<Integer>(0) {
        @Override
        public void set(Integer value) {
            super.set(value);

            // a change of the selected index is required to alter the notification state
            if(value != null) {
                hasNext.set(value > 0);
                hasPrevious.set(notificationList.get().size() > 0 && value < notificationList.get().size() - 1);
            }
        }
    };

    /**
     * Written only by the index binding and cleared when the list empties; null means nothing is
     * selected.
     */
    private final ObservableValue<Notification> selectedNotification = BaseObservable.create();

    private final ObservableValue<Integer> notificationCount = BaseObservable.create(0);

    private final ObservableValue<Boolean> hasPrevious = new BaseObservable<Boolean>(false) {
        @Override
        public Observable<Boolean> observe() {
            return super.observe().onBackpressureLatest();
        }
    };

    private final ObservableValue<Boolean> hasNext = new BaseObservable<Boolean>(false) {
        @Override
        public Observable<Boolean> observe() {
            return super.observe().onBackpressureLatest();
        }
    };

    private final ObservableValue<Boolean> largeNotificationShown = new BaseObservable<Boolean>(false) {
        @Override
        public Observable<Boolean> observe() {
            return super.observe().onBackpressureLatest();
        }
    };

    private final ObservableValue<Boolean> secondaryShown = new BaseObservable<Boolean>(false) {
        @Override
        public Observable<Boolean> observe() {
            return super.observe().onBackpressureLatest();
        }
    };

    /**
     * Buttons of the selected notification that the link handler reports it can handle; entry 0 is
     * the primary action and entry 1 the secondary.
     */
    private final ObservableValue<List<NotificationButton>> notificationItems = BaseObservable.create(CollectionUtils.listOf());

    private final ModuleDependencies linkHandler;
    private final Account account;
    /**
     * Separate from scope: this flag only controls auto-expansion when new notifications arrive,
     * while scope controls the background, toggling and the open-details command.
     */
    private final boolean global;
    private Scope scope = Scope.LOCAL;

    /**
     * Bundle key for the large-notification flag in saved instance state.
     */
    protected static final String largeNotificationShownKey = "IS_LARGE_NOTIFICATION_SHOWN";
    protected final ResourceHelper resources;

    public NotificationWidgetBase(DatabaseManager databaseManager, ResourceHelper resources, Context context, Scope scope, ModuleDependencies linkHandler, Account account, boolean global){
        super(databaseManager, resources, context);

        this.resources = resources;
        this.linkHandler = linkHandler;
        this.account = account;
        this.global = global;
        // setScope runs after the field initializers, so a LOCAL scope starts with the secondary
        // item shown.
        this.setScope(scope);
    }

    public NotificationWidgetBase(DatabaseManager databaseManager, ResourceHelper resources, Context context, Scope scope, ModuleDependencies linkHandler, Account account){
        // Widgets built this way never expand on their own when new notifications arrive.
        this(databaseManager, resources, context, scope, linkHandler, account, false);
        this.setScope(scope);
    }

    /* NotificationWidget Implementation */
    @Override
    public Scope getScope() {
        return scope;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The bindings between index, selection and buttons exist only after this call; before it,
        // index changes do not reach the selected notification.
        bindState();
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Emptying the list goes through its setter, which resets the count, the index, both flags
        // and the selection.
        notificationList.set(CollectionUtils.listOf());
    }

    @Override
    public void setScope(Scope scope) {
        this.scope = scope;

        // secondary is shown by default for local notifications
        if(scope == Scope.LOCAL){
            secondaryShown.set(true);
        }
    }

    @Override
    public boolean isGlobal() {
        // Based on the scope, not on the global constructor flag.
        return scope == Scope.GLOBAL;
    }

    @Override
    public Drawable getBackground(){
        if(scope == Scope.GLOBAL){
            return resources.getDrawableById(R.drawable.widgets_notification_global_background);
        }else{
            return resources.getDrawableById(R.drawable.widgets_notification_local_background);
        }
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Emits null while no notification is selected.
        return selectedNotification.observe()
        .map(notification -> notification != null ? NotificationIcons.createIcon(notification, resources, false) : null);
    }

    @Override
    public Command getOpenDetailsCommand(){
        return new ActionCommand(() -> {
            // Deep-links only from a global widget whose selection is a home-appliance
            // notification carrying both a description and a context identifier. The URI is
            // handled only if the link handler says it can open it.
            if(scope == Scope.GLOBAL){
                Notification selectedNotification = this.selectedNotification.get();
                if(selectedNotification != null &&
                        selectedNotification.getSource() == NotificationSource.HOME_APPLIANCE &&
                        selectedNotification.getDescription() != null &&
                        selectedNotification.getContextIdentifier() != null
                ){
                    final Uri uri = DeepLinks.openApplianceUri(selectedNotification.getDescription(), selectedNotification.getContextIdentifier(), "details");
                    if (linkHandler.canOpenUri(uri)) {
                        linkHandler.handleUri(uri);
                    }
                }
            }
            return null;
        });
    }

    @Override
    public Observable<Drawable> getIconAt(int index) {
        Observable<Drawable> nullResult = Observable.just((Drawable) null);
        // Out-of-range indices and an empty list emit null. Otherwise the current entry is
        // captured once, so the observable does not follow later list changes.
        if(notificationList.get().isEmpty() || index >= notificationList.get().size() || index < 0) return nullResult;

        return Observable.just(notificationList.get().get(index)).map(item -> item != null ? NotificationIcons.createIcon(item, resources, false) : null);
    }

    @Override
    public Observable<String> getTitle() {
        return selectedNotification.observe().map(notification -> notification != null ? notification.getTitle() : "");
    }

    @Override
    public Observable<String> getTitleAt(int index) {
        Observable<String> nullResult = Observable.just((String)null);
        if(notificationList.get().isEmpty() || index >= notificationList.get().size() || index < 0) return nullResult;

        // A null entry inside the range gives an empty title, unlike an out-of-range index, which
        // gives null.
        return Observable.just(notificationList.get().get(index)).map(item -> item != null ? item.getTitle() : "");
    }

    @Override
    public Observable<String> getSubtitle() {
        // switchMap drops the subtitle stream of the previous selection when the selection
        // changes; no selection gives an empty string.
        return selectedNotification.observe().switchMap(notification -> notification == null ? Observable.just("") : getNotificationTitle(notification));
    }

    @Override
    public Command getNextCommand() {
        return new ActionCommand(() -> {
            int current = selectedIndex.get();
            // Moves one index higher, up to the last entry. The command is enabled by hasPrevious,
            // which is true exactly when a higher index exists.
            if(current < notificationList.get().size() - 1){
                selectedIndex.set(current + 1);
            }

            return null;
        }, hasPrevious.observe());
    }

    @Override
    public Command getPreviousCommand() {
        return new ActionCommand(() -> {
            int current = selectedIndex.get();
            // pre-decrement previous index value
            if(current > 0){
                selectedIndex.set(current - 1);
            }

            return null;
        }, hasNext.observe());
    }

    @Override
    public Observable<Boolean> hasPrimaryItem() {
        return notificationItems.observe().map(items -> items != null && items.size() > 0);
    }

    @Override
    public Observable<Integer> getPrimaryIcon() {
        // -1 marks that there is no primary action, the same value getLinkIcon returns for unknown
        // action types.
        return notificationItems.observe().map(items -> items != null && items.size() > 0 ? getLinkIcon(items.get(0)) : -1);
    }

    @Override
    public Observable<String> getPrimaryTitle() {
        return notificationItems.observe().map(items -> items != null && items.size() > 0 ? items.get(0).getTitle() : "");
    }

    @Override
    public Command getDismissPrimaryCommand() {
        return new ActionCommand(() -> {
            // Runs the first handleable button, if any, and collapses the widget.
            dismissAt(0);
            return null;
        });
    }

    @Override
    public Observable<Boolean> hasSecondaryItem() {
        return notificationItems.observe().map(items -> items != null && items.size() > 1);
    }

    @Override
    public Observable<Integer> getSecondaryIcon() {
        // Position 1 is the secondary action; -1 when the selection has fewer than two handleable
        // buttons.
        return notificationItems.observe().map(items -> items != null && items.size() > 1 ? getLinkIcon(items.get(1)) : -1);
    }

    @Override
    public Observable<String> getSecondaryTitle() {
        return notificationItems.observe().map(items -> items != null && items.size() > 1 ? items.get(1).getTitle() : "");
    }

    @Override
    public ObservableValue<Boolean> getLargeNotificationShown() {
        return largeNotificationShown;
    }

    @Override
    public ObservableValue<Boolean> getSecondaryShown() {
        return secondaryShown;
    }

    @Override
    public ReadOnlyValue<Integer> getNotificationCount(){
        return notificationCount;
    }

    @Override
    public ReadOnlyValue<Notification> getSelectedNotification() {
        return selectedNotification;
    }

    @Override
    public ReadOnlyValue<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public ObservableValue<List<Notification>> getNotificationList() {
        return notificationList;
    }

    @Override
    public Command getDismissSecondaryCommand() {
        return new ActionCommand(() -> {
            dismissAt(1);
            return null;
        });
    }

    @Override
    public int getChangeTimeout() {
        return resources.getIntegerResource(R.integer.notification_change_timeout);
    }

    @Override
    public void toggleLargeNotification(){
        // Only local widgets toggle. Each flag is inverted on its own, so large false and
        // secondary true become large true and secondary false.
        if(scope == Scope.LOCAL) {
            Boolean n = largeNotificationShown.get();
            largeNotificationShown.set(!n);

            Boolean s = secondaryShown.get();
            secondaryShown.set(!s);
        }
    }

    @Override
    public void resetSecondary(){
        largeNotificationShown.set(false);
        secondaryShown.set(false);
    }

    @Override
    public void toggleSecondary() {
        boolean secondaryItem = secondaryShown.get();
        boolean largeShown = largeNotificationShown.get();

        // Secondary ends up shown only when neither it nor the large notification was shown
        // before; in every case the large notification is closed afterwards.
        if(secondaryItem){
            secondaryShown.set(false);
        } else {
            if(largeShown){
                secondaryShown.set(false);
            }else{
                secondaryShown.set(true);
            }
        }

        largeNotificationShown.set(false);
    }

    @Override
    public void selectIndex(int index) {
        // out of range indices fall back to the first notification
        if(index >= 0 && index < notificationList.get().size()){
            selectedIndex.set(index);
        }else{
            selectedIndex.set(0);
        }
    }
    /* NotificationWidget Implementation End */

    private void bindState() {
        binder.bind(selectedIndex.observe(), integer -> {
            // Indices past the end are ignored, and so is a null entry, which leaves the previous
            // selection in place until the list setter clears it.
            if(integer < notificationList.get().size()) {
                Notification n = notificationList.get().get(integer);
                if(n != null){
                    selectedNotification.set(n);
                }
            }
        });

        binder.bind(selectedNotification.observe().onBackpressureLatest(), n -> {
            List<NotificationButton> links;
            if(n != null) {
                List<NotificationButton> portals = n.getButtons();
                // Only buttons the link handler can handle become actions; no selection gives an
                // empty action list.
                links = CollectionUtils.filter(portals, linkHandler::canHandleButton);
            } else {
                links = CollectionUtils.listOf();
            }

            notificationItems.set(links);
        });
    }

    private Observable<String> getNotificationTitle(@NonNull Notification notification){
        // Recomputed whenever the account's appliance list emits, and switchMap discards the
        // result built for an older list.
        return account.observeHomeAppliances().switchMap(appliances -> {
            Observable<String> aliasObservable = Observable.just("");
            // The alias is added only when the account has more than one appliance and one of them
            // has a key equal to the notification's description; with a single appliance the
            // subtitle is the message alone.
            if(appliances != null && appliances.size() > 1) {
                HomeAppliance2 appliance = CollectionUtils.findFirst(appliances, candidate -> candidate.getApplianceKey() != null && candidate.getApplianceKey().equals(notification.getDescription()));
                if(appliance != null) {
                    aliasObservable = Observable.just(appliance.getAlias() != null ? appliance.getAlias() : "");
                }
            }

            return aliasObservable.map(s -> {
                String messageString = notification.getMessage() != null ? notification.getMessage() : "";
                // The separator appears only when both parts are non-empty. For example, alias
                // "Oven" and message "Done" give "Oven - Done", while an empty alias gives "Done".
                String format = !messageString.isEmpty() && !s.isEmpty() ? "%s - %s" : "%s%s";

                return resources.formatString(format, s, messageString);
            });
        });
    }

    private void dismissAt(int index){
        List<NotificationButton> items = notificationItems.get();
        if(items != null){
            int count = items.size();
            // The button runs only if one exists at the index, but both flags are reset whenever
            // the button list is non-null.
            if(count > 0 && count > index) {
                final NotificationButton item = items.get(index);
                linkHandler.handleButton(item);
            }

            largeNotificationShown.set(false);
            secondaryShown.set(false);
        }
    }

    private int getLinkIcon(NotificationButton link){
        final ActionType linkType = linkHandler.getActionType(link);

        // -1 stays for a null action type and for any type without a case below.
        int drawable = -1;
        if(linkType != null){
            switch (linkType){
                case INTERNAL_LINK:
                    drawable = R.drawable.internal_link_icon;
                    break;
                case EXTERNAL_LINK:
                    drawable = R.drawable.external_link_icon;
                    break;
                case SHARE:
                    drawable = R.drawable.share_icon_android;
                    break;
            }
        }

        return drawable;
    }


}
