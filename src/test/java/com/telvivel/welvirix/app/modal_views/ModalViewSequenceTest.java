package com.telvivel.welvirix.app.modal_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A modal flow (registration, legal agreements, settings dialogs) steps through its pages in
 * order: each page is initialized when it becomes current and shut down when it leaves, back goes
 * one page down, and a step past the last page ends the flow through pairingResults.
 */
public class ModalViewSequenceTest {

    private static ModalView page(final String name, final List<String> log) {
        return (ModalView) Proxy.newProxyInstance(ModalView.class.getClassLoader(), new Class<?>[]{ModalView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "initialize":
                        case "shutdown":
                        case "setNavigator":
                            log.add(method.getName() + " " + name);
                            return null;
                        case "toString":
                            return name;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void stepsThroughPagesAndEndsPastTheLast() {
        final List<String> log = new ArrayList<>();
        final ModalView welcome = page("welcome", log);
        final ModalView userData = page("userData", log);
        final ModalViewSequence sequence = new ModalViewSequence(new ArrayList<>(Arrays.asList(welcome, userData)));
        final List<Object> ended = new ArrayList<>();
        sequence.pairingResults().subscribe(event -> ended.add(event));

        sequence.start();
        assertSame(welcome, sequence.currentView());

        sequence.next().defaultState();
        assertSame(userData, sequence.currentView());

        sequence.goBack().defaultState();
        assertSame(welcome, sequence.currentView());
        assertEquals(0, ended.size());

        sequence.next().defaultState();
        sequence.next().defaultState();
        // Past the last page the flow ends; the last page was shut down and stays current.
        assertEquals(1, ended.size());
        assertSame(userData, sequence.currentView());

        assertEquals(Arrays.asList(
                "setNavigator welcome", "setNavigator userData",
                "initialize welcome",
                "shutdown welcome", "initialize userData",
                "shutdown userData", "initialize welcome",
                "shutdown welcome", "initialize userData",
                "shutdown userData"), log);
    }
}
