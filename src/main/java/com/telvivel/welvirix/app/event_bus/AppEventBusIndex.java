/*
 * Gives EventBus a prebuilt table of which handler methods on which classes receive which event
 * types, so registering one of these classes can skip scanning its methods. A static initializer
 * builds every entry once when the class loads, passing each through putIndex into one shared map
 * keyed by subscriber class, and getSubscriberInfo only reads that map afterwards. Each method
 * entry pairs a handler name with the one event type it takes and, where given, the delivery
 * thread, priority and sticky flag.
 */
package com.telvivel.welvirix.app.event_bus;

import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivityVM;
import com.telvivel.welvirix.app.ui2019.pairing.SetupQrScannerBranchingViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.discover.nav.NavigateToDiscoverWebAppEvent;
import app.webbridge.WebExtensionBridge;

/**
 * Subscriber index for EventBus, mapping each subscriber class to its subscriber methods.
 */
public class AppEventBusIndex implements SubscriberInfoIndex {

    /**
     * Keyed by exact subscriber class, so a lookup for a subclass does not find its parent's entry
     * here. Written only during class initialization, which the JVM completes before other threads
     * can read it, and not changed afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The five-argument form sets priority 0 and sticky true, so on registering, this activity
        // also receives the most recent ViewModelProviderEvent posted as sticky, not only ones
        // posted later.
        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.modal_views.ModalViewActivity.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleViewModelProviderEvent", ViewModelProviderEvent.class, ThreadMode.MAIN, 0, true),
                }));

        // The two-argument form leaves the thread mode at POSTING, so updateNotificationHistory
        // runs synchronously on whichever thread posts the event, unlike the MAIN entries around
        // it.
        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.notifications.NotificationHistoryDataSourceImpl.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("updateNotificationHistory", ShowLoadingIndicatorEvent.class),
                }));

        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.app_review.AppReviewManager.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("receiveHappyMoment", PublishHappyMomentEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.login.LoginManagerImpl.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleLogoutEvent", LocalOnlyEvent.class, ThreadMode.MAIN),
                }));

        // handleShowModalViewEvent appears twice with different event types; the library resolves
        // each entry by method name plus parameter type, so renaming a handler or changing its
        // parameter makes the lookup fail when the class registers. Most handlers run on the main
        // thread, but HandleErrorEvent and RefreshTokenUpdatedEvent use ASYNC and run on pool
        // threads, and the entries ending in 0, true are sticky.
        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.base.BaseActivity.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleOpenWebPageEvent", OpenWebPageEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleStartActivityEvent", StartActivityEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowDateTimePickerEvent", ShowDateTimePickerEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowTimePickerEvent", ShowTimePickerEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowPDFEvent", ShowPdfEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleGenerateTestCrashEvent", GenerateTestCrashEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleDismissAlertViewEvent", DismissAlertViewEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowAlertViewEvent", ShowAlertViewEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowPairingPopupEvent", ShowPairingPopupEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleStartPairingEvent", StartPairingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleStartApplianceOnboardingEvent", StartApplianceOnboardingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowControlDialogEvent", ShowControlDialogEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowModalViewEvent", ShowModalViewEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowModalViewEvent", com.telvivel.welvirix.app.params.ModalArg.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleSectionTextArg", com.telvivel.welvirix.app.params.SectionTextArg.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleLoginEvent", LoginEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleShowRegistrationEvent", ShowRegistrationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleMigrationEvent", ShowMigrationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleHandleErrorEvent", HandleErrorEvent.class, ThreadMode.ASYNC),
                        new SubscriberMethodInfo("handleNavigateToDirectionEvent", NavigateToDirectionEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("handleShowAlertDialogEvent", ShowAlertDialogEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("handleShowHAInitializationDdfErrorAlertDialogEvent", ShowHAInitializationDdfErrorAlertDialogEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("handleShowFeedbackViewEvent", ShowFeedbackViewEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleOpenPhoneDialerEvent", OpenPhoneDialerEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleFragmentNavigateUpEvent", DismissEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleResetAppNavigationEvent", ShowLoginEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("handleOpenStoreEvent", ShowPurposeEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleInAppReviewEvent", CancelEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleNavigateToDiscoverWebAppEvent", NavigateToDiscoverWebAppEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleScreenWakeLockEvent", ScreenWakeLockEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleRequestBtmBtState", RequestBtmBtStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleOpenBluetoothOrLocationPermissionEvent", OpenBluetoothOrLocationPermissionEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("handleRefreshTokenUpdated", RefreshTokenUpdatedEvent.class, ThreadMode.ASYNC),
                        new SubscriberMethodInfo("handleCloseApplicationEvent", NoOpEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleOpenEmailClient", OpenEmailClientEvent.class, ThreadMode.MAIN),
                }));

        // BACKGROUND delivery runs these handlers on the library's background thread when the
        // event is posted from the main thread, and directly on the posting thread otherwise.
        putIndex(new SimpleSubscriberInfo(com.telvivel.welvirix.app.notifications.NotificationService.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleApplianceDeletedNotificationEvent", ApplianceDeletedEvent.class, ThreadMode.BACKGROUND),
                        new SubscriberMethodInfo("handleDismissInternalNotificationEvent", DismissInternalNotificationEvent.class, ThreadMode.BACKGROUND),
                }));

        // RefreshTokenUpdatedEvent also reaches BaseActivity on an ASYNC thread, and
        // QrScannerResultEvent also reaches SetupQrScannerBranchingViewModel, so one post of
        // either runs handlers in both subscribers if both are registered; every priority is 0, so
        // priority sets no order between them.
        putIndex(new SimpleSubscriberInfo(WebExtensionBridge.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleQrScannerResult", QrScannerResultEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleRefreshTokenUpdated", RefreshTokenUpdatedEvent.class, ThreadMode.MAIN),
                }));

        // ASYNC runs handleShowOverlayEvent on a pool thread separate from the poster, even when
        // the event is posted from the main thread.
        putIndex(new SimpleSubscriberInfo(BottomNavigationActivityVM.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleShowOverlayEvent", ShowHintEvent.class, ThreadMode.ASYNC),
                }));

        putIndex(new SimpleSubscriberInfo(SetupQrScannerBranchingViewModel.class,
                true,
                new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("handleQrScannerResultEvent", QrScannerResultEvent.class, ThreadMode.MAIN),
                }));

    }

    /**
     * Stores the entry under the class it describes; a second entry for the same class would
     * replace the first, so each subscriber lists all its handlers in one entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed, in which case the library falls back to finding
        // that class's subscriber methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
