/*
 * Adapts the notification action router held in Koin to the ModuleDependencies interface that
 * screens and modules call. create hands out an adapter with no fields, and each of its methods
 * fetches the router from Koin at the moment of the call and forwards to it. Buttons reach the
 * router as their execution and status update URIs, or, when the action type is asked for, wrapped
 * as a NotificationAction2.
 */
package com.telvivel.welvirix.app.notifications.actions;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.shared.analytics.data.ActionEvent;

import org.koin.java.KoinJavaComponent;

/**
 * Makes the app's ModuleDependencies: the notification action router that the Koin modules hold,
 * seen through the names the app's screens and modules call.
 */
public final class ModuleDependenciesFactory {
    private ModuleDependenciesFactory() {
    }

    /**
     * Each call gives a new adapter; since the adapter keeps no state, all of them forward to
     * whatever router Koin returns at call time.
     */
    public static ModuleDependencies create() {
        return new RouterModuleDependencies();
    }

    private static final class RouterModuleDependencies implements ModuleDependencies {
        // Looked up on use: the app container is made while Koin starts.
        private NotificationActionRouter router() {
            return KoinJavaComponent.get(NotificationActionRouter.class);
        }

        @Override
        public boolean handleButton(@NonNull NotificationButton button) {
            // Only the button's two URIs are passed; its title and order do not reach the router
            // here.
            return router().executeNotificationAction(button.getExecutionUri(), button.getStatusUpdateUri());
        }

        @Override
        public boolean canHandleButton(@NonNull NotificationButton button) {
            // Checks the same pair of URIs that handleButton executes.
            return router().canHandleAction(button.getExecutionUri(), button.getStatusUpdateUri());
        }

        @Nullable
        @Override
        public ActionHandler.ActionType getActionType(@NonNull NotificationButton button) {
            // resolveActionType takes a NotificationAction2, so the button is wrapped in one that
            // reads its title, URIs and order from the button on each call.
            return router().resolveActionType(new NotificationAction2() {
                @Override
                public String getTitle() {
                    return button.getTitle();
                }

                @Nullable
                @Override
                public Uri getExecutionUri() {
                    return button.getExecutionUri();
                }

                @Nullable
                @Override
                public Uri getStatusUpdateUri() {
                    return button.getStatusUpdateUri();
                }

                @Override
                public int getOrder() {
                    return button.getOrder();
                }

                @Nullable
                @Override
                public String getKey() {
                    // A button has no key or analytics parameters, so both of these are null in
                    // the wrapper.
                    return null;
                }

                @Nullable
                @Override
                public ActionEvent getParameters() {
                    return null;
                }
            });
        }

        @Override
        public boolean openUri(@Nullable Uri uri, boolean isOptional) {
            // An optional link is only tried; a required one reports its failure to the user.
            return router().executeAction(uri, !isOptional, false);
        }

        @Override
        public boolean canOpenUri(@Nullable Uri uri) {
            // Goes to canHandleUri, while openUri goes through executeAction.
            return router().canHandleUri(uri);
        }

        @Override
        public boolean handleUri(@Nullable Uri uri) {
            return router().executeUri(uri);
        }

        @Override
        public void addActionHandler(ActionHandler actionHandler) {
            // Registers on the router fetched now; removeActionHandler passes the handler it gets
            // to unregisterHandler.
            router().registerHandler(actionHandler);
        }

        @Override
        public void removeActionHandler(ActionHandler actionHandler) {
            router().unregisterHandler(actionHandler);
        }
    }
}
