/*
 * Callback base whose empty default lets subclasses override only the delivery of a registration
 * id.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

public abstract class RegistrationListener {

    public void onRegistrationIdReceived(String registrationId) {
    }
}
