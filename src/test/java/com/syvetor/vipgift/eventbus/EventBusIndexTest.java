/*
 * Checks the EventBus subscriber index. It returns the stored method infos for MainActivity and
 * SplashScreen and returns null for a class it does not index. The default bus has this index
 * installed and still delivers events to a subscriber that is not indexed, which EventBus finds by
 * reflection when the index returns null. Private fields are read through ReflectionHelpers so
 * that the infos are inspected as stored, without the method lookup.
 */
package com.syvetor.vipgift.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.event.BasisStickyEvent2;
import com.syvetor.main.MainActivity;
import com.syvetor.main.event.MainStickyEvent1;
import com.syvetor.main.view.SplashScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusIndexTest {

    public static class Ping {
    }

    /**
     * Declared inside the test, so the index has no entry for it; the bus has to find onPing by
     * reflection.
     */
    public static class Receiver {
        Ping received;

        @Subscribe
        public void onPing(Ping ping) {
            received = ping;
        }
    }

    @Test
    public void indexAnswersForIndexedClassesOnly() {
        EventBusIndex index = new EventBusIndex();
        // getSubscriberMethods() would look the methods up by their hidden names (""), so read the infos as stored
        SubscriberInfo main = index.getSubscriberInfo(MainActivity.class);
        assertSame(MainActivity.class, main.getSubscriberClass());
        SubscriberMethodInfo[] mainInfos = ReflectionHelpers.getField(main, "methodInfos");
        // MainActivity has 11 stored infos. The first is a sticky subscription to
        // MainStickyEvent1, so the array order is that of the index.
        assertEquals(11, mainInfos.length);
        assertSame(MainStickyEvent1.class, ReflectionHelpers.getField(mainInfos[0], "eventType"));
        assertEquals(Boolean.TRUE, ReflectionHelpers.getField(mainInfos[0], "sticky"));

        SubscriberMethodInfo[] splashInfos =
                ReflectionHelpers.getField(index.getSubscriberInfo(SplashScreen.class), "methodInfos");
        assertEquals(4, splashInfos.length);
        assertSame(BasisStickyEvent2.class, ReflectionHelpers.getField(splashInfos[0], "eventType"));

        assertNull(index.getSubscriberInfo(Receiver.class));
    }

    @Test
    public void defaultBusUsesIndexAndDeliversToOtherSubscribers() {
        EventBus bus = EventBus.getDefault();
        // subscriberMethodFinder and subscriberInfoIndexes are EventBus internals; a list
        // containing an EventBusIndex shows that the default instance was built with this index.
        // The list's text is used as the failure message.
        Object finder = ReflectionHelpers.getField(bus, "subscriberMethodFinder");
        List<?> indexes = ReflectionHelpers.getField(finder, "subscriberInfoIndexes");
        assertTrue(String.valueOf(indexes), indexes != null && indexes.stream().anyMatch(i -> i instanceof EventBusIndex));

        Receiver receiver = new Receiver();
        bus.register(receiver);
        // The default bus is a process-wide singleton, so the receiver is unregistered in finally
        // to keep it from receiving events in other tests.
        try {
            Ping ping = new Ping();
            // Events are delivered on the posting thread by default, so received is set by the
            // time post returns.
            bus.post(ping);
            assertSame(ping, receiver.received);
        } finally {
            bus.unregister(receiver);
        }
    }
}
