/*
 * Notification widget built through the base constructor without the global flag. It keeps whether
 * the large notification is shown across saved instance state and reads its change timeout from an
 * integer resource.
 */
package com.telvivel.welvirix.app.e.notificationwidget;

import android.content.Context;
import android.os.Bundle;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * A variant of the notification widget base for large notifications.
 */
public class LargeNotificationWidget extends NotificationWidgetBase {

    public LargeNotificationWidget(DatabaseManager databaseManager, ResourceHelper resources, Context context, Scope scope, ModuleDependencies linkHandler, Account account){
        super(databaseManager, resources, context, scope, linkHandler, account);
    }

    @Override
    public void handleOnCreate(Bundle savedInstance) {
        // recover expansion state, if any
        if(savedInstance != null){
            // Only a restored state carries the flag; on a fresh start the initial value of the
            // base class stays in place.
            loadBooleanProperty(savedInstance, largeNotificationShownKey, getLargeNotificationShown());
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        // write out the state of the widget
        if(outState != null){
            // Written under the same key that handleOnCreate reads, so the two must stay in step.
            outState.putBoolean(largeNotificationShownKey, getLargeNotificationShown().get());
        }
    }

    @Override
    public int getChangeTimeout() {
        return resources.getIntegerResource(R.integer.notification_change_timeout);
    }
}
