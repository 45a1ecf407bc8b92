/*
 * Wraps a link handler as an untyped function: each value is cast to a NotificationButton and
 * mapped to whether the handler can handle it, which makes it usable as a filter predicate. A
 * value that is not a button fails at the cast.
 */
package com.telvivel.welvirix.app.e.notificationwidget;

import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;

import rx.functions.Func1;

final class LinkDescriptorFunction implements Func1 {
    private final ModuleDependencies linkHandler;

    private LinkDescriptorFunction(ModuleDependencies linkHandler){
        this.linkHandler = linkHandler;
    }

    static Func1 of(ModuleDependencies linkHandler){
        return new LinkDescriptorFunction(linkHandler);
    }

    @Override
    public Object call(Object n) {
        return linkHandler.canHandleButton((NotificationButton)n);
    }
}
