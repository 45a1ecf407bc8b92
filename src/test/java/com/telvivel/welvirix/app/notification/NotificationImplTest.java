/*
 * Builds a Notification through NotificationImpl.create with two anonymous NotificationButton
 * objects that differ only by order. They are passed in descending order inside a read-only list,
 * and the test checks that getButtons returns them in ascending order.
 */
package com.telvivel.welvirix.app.notification;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A notification's buttons come ordered by their order value, whatever list the caller passes. */
public class NotificationImplTest {

    /**
     * Each button's title is built from its order, and both URIs are null.
     */
    private static NotificationButton button(int order) {
        return new NotificationButton() {
            @Override
            public String getTitle() {
                return "button " + order;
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
        };
    }

    @Test
    public void readOnlyButtonListIsSorted() {
        // An unmodifiable list throws if sorted in place, so create must order the buttons without
        // changing the caller's list.
        List<NotificationButton> buttons = Collections.unmodifiableList(Arrays.asList(button(2), button(1)));

        // All other arguments are null, so create has to accept them.
        Notification notification = NotificationImpl.create("id", "key", NotificationSource.HOME_APPLIANCE,
                null, null, null, null, null, null, buttons, null);

        // Ascending order means the button with order 1 comes first, although it was passed
        // second.
        assertEquals(1, notification.getButtons().get(0).getOrder());
        assertEquals(2, notification.getButtons().get(1).getOrder());
    }
}
