/*
 * The test builds a protobuf notification, serializes it and passes the bytes to
 * notificationChanged on the singleton CommunicationProxy. A list-backed listener collects what is
 * delivered. The test then checks the conversion field by field, including the enum mapping and
 * which unset optional fields come out as null.
 */
package com.telvivel.welvirix.hcpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationAction;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationLevel;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationScope;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationState;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoServerNotification;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A server notification as the native core hands it over (protobuf-lite bytes) reaches the
 * registered listeners as the public model: proto fields converted, absent optional fields null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunicationProxyNotificationTest {

    @Test
    public void serializedNotificationReachesListenersConverted() {
        // The context type is never set. The first action has an order but no URI, and the second
        // has a URI but no order, so each optional field is checked both set and unset.
        byte[] bytes = ProtoServerNotification.newBuilder()
                .setIdentifier("n-1")
                .setKey("BSH.Common.Event.ProgramFinished")
                .setStatus(ProtoNotificationState.PROTO_STATE_PRESENT)
                .setContextsource("SIEMENS-WM14-0123")
                .setTitle("Program finished")
                .setDescription("Your laundry is ready")
                .setScope(ProtoNotificationScope.PROTO_SCOPE_LOCAL)
                .setLevel(ProtoNotificationLevel.PROTO_LEVEL_WARNING)
                .addActions(ProtoNotificationAction.newBuilder().setKey("confirm").setTitle("OK").setOrder(2))
                .addActions(ProtoNotificationAction.newBuilder().setKey("open").setUri("app://open"))
                .build()
                .toByteArray();

        final List<ServerNotification> received = new ArrayList<>();
        // Kept in a variable so that the very same listener object can be removed again.
        ServerNotificationsListener listener = received::add;
        CommunicationProxy proxy = CommunicationProxy.getInstance();
        proxy.addServerNotificationsListener(listener);
        // The proxy is a process-wide instance, so removing the listener in finally keeps a
        // failing call from leaving it registered for later tests.
        try {
            proxy.notificationChanged(bytes);
        } finally {
            proxy.removeServerNotificationsListener(listener);
        }

        // One notificationChanged call must reach this listener exactly once.
        assertEquals(1, received.size());
        ServerNotification notification = received.get(0);
        assertEquals("n-1", notification.getIdentifier());
        assertEquals("BSH.Common.Event.ProgramFinished", notification.getKey());
        assertEquals(NotificationState.PRESENT, notification.getStatus());
        assertEquals("Program finished", notification.getTitle());
        assertEquals("SIEMENS-WM14-0123", notification.getContext().getSource());
        assertNull(notification.getContext().getType());

        List<NotificationAction> actions = notification.getActions();
        assertEquals(2, actions.size());
        assertEquals("confirm", actions.get(0).getKey());
        // The order arrives boxed, so an action without one reports null rather than 0.
        assertEquals(Integer.valueOf(2), actions.get(0).getOrder());
        assertNull(actions.get(0).getURI());
        assertEquals("open", actions.get(1).getKey());
        assertEquals("app://open", actions.get(1).getURI());
        assertNull(actions.get(1).getOrder());
    }
}
