/*
 * Builds an AppNotification through NotificationImpl.create with two anonymous NotificationAction2
 * objects that differ only by order. They are passed in descending order inside a read-only list,
 * and the test checks that getActions returns them in ascending order.
 */
package com.telvivel.welvirix.app.notifications;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.telvivel.welvirix.shared.analytics.data.ActionEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A notification's actions come ordered by their order value, whatever list the caller passes. */
public class NotificationImplTest {

    /**
     * Apart from the order and the title built from it, every getter returns null, so nothing but
     * the order tells the two actions apart.
     */
    private static NotificationAction2 action(int order) {
        return new NotificationAction2() {
            @Override
            public String getTitle() {
                return "action " + order;
            }

            @Override
            public Uri getExecutionUri() {
                return null;
            }

            @Override
            public Uri getStatusUpdateUri() {
                return null;
            }

            @Override
            public int getOrder() {
                return order;
            }

            @Override
            public String getKey() {
                return null;
            }

            @Override
            public ActionEvent getParameters() {
                return null;
            }
        };
    }

    @Test
    public void readOnlyActionListIsSorted() {
        // An unmodifiable list throws if sorted in place, so create must order the actions without
        // changing the caller's list.
        List<NotificationAction2> actions = Collections.unmodifiableList(Arrays.asList(action(2), action(1)));

        // All arguments other than the key, source and actions are null, so create has to accept
        // them.
        AppNotification notification = NotificationImpl.create("key", NotificationSource.HOME_APPLIANCE,
                null, null, null, null, null, null, actions, null, null, null);

        // Order 1 must come first, although it was passed second.
        assertEquals(1, notification.getActions().get(0).getOrder());
        assertEquals(2, notification.getActions().get(1).getOrder());
    }
}
