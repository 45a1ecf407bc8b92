package com.telvivel.welvirix.app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The module lists that the main screen and the shell follow: a change after a garbage collection still reaches a subscriber. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObservableListTest {

    @Test
    public void aChangeReachesASubscriberAfterACollection() throws InterruptedException {
        ObservableList<String> list = Observables.listObservable(new LinkedList<>());
        List<List<String>> seen = new ArrayList<>();
        list.asObservable().subscribe(seen::add);
        for (int i = 0; i < 3; i++) {
            System.gc();
            Thread.sleep(50);
        }

        list.add("Service");

        assertEquals(Arrays.asList("Service"), seen.get(seen.size() - 1));
    }
}
