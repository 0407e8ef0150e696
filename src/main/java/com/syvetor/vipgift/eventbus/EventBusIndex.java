/*
 * Supplies EventBus with a prebuilt table of subscriber methods, so it can look them up per class
 * instead of scanning classes itself. The static initializer builds one SimpleSubscriberInfo per
 * subscriber class and stores it through putIndex, keyed by that class. getSubscriberInfo only
 * reads that table. Each method entry pairs a method name decoded at runtime with an event type
 * and the main thread; entries that also pass a priority of 0 and true are sticky subscriptions.
 */
package com.syvetor.vipgift.eventbus;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once inside the static initializer and only read afterwards. The JVM finishes class
     * initialization before any lookup can run, so readers always see the complete table.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to also check MainActivity's superclasses for subscriber
        // methods. The sticky entries here receive the last posted event of their type as soon as
        // the activity registers.
        putIndex(new SimpleSubscriberInfo(com.syvetor.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainStickyEvent1.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisEvent1.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisEvent2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainEvent1.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainStickyEvent2.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainStickyEvent3.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainStickyEvent4.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainStickyEvent5.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.event.MainEvent2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisStickyEvent1.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisEvent3.class, ThreadMode.MAIN),
        }));

        // SplashScreen gets four methods, and only the first is sticky, so a previously posted
        // BasisStickyEvent2 is delivered at registration.
        putIndex(new SimpleSubscriberInfo(com.syvetor.main.view.SplashScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisStickyEvent2.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.view.SplashViewEvent1.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.basis.event.BasisEvent4.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.main.view.SplashViewEvent2.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by the info's own subscriber class; registering the same class twice would replace
        // the earlier entry, since HashMap put overwrites.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes that were never put in the table return null, which tells EventBus this index
        // has no entry for them.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
