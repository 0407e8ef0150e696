/*
 * Checks that RechargeStatusCache persists through a Context. saveStatus stores both times and
 * load reads them back. With nothing stored, load gives zeros. A null context makes load return
 * null and saveStatus return false.
 */
package com.syvetor.yyw.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargeStatusCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedStatusLoadsBack() {
        RechargeStatusCache cache = new RechargeStatusCache();
        // 1,700,000,000,000 exceeds the int maximum of 2,147,483,647, so a round trip through a
        // 32-bit value would not give it back.
        cache.lastChargingTime = 1_700_000_000_000L;
        cache.chargingTime = 42L;
        assertTrue(RechargeStatusCache.saveStatus(context, cache));

        RechargeStatusCache loaded = RechargeStatusCache.load(context);
        assertEquals(1_700_000_000_000L, loaded.lastChargingTime);
        assertEquals(42L, loaded.chargingTime);
    }

    @Test
    public void loadWithNothingStoredGivesEmptyCache() {
        RechargeStatusCache loaded = RechargeStatusCache.load(context);
        assertEquals(0L, loaded.lastChargingTime);
        assertEquals(0L, loaded.chargingTime);
    }

    @Test
    public void nullContextIsRejected() {
        assertNull(RechargeStatusCache.load(null));
        assertFalse(RechargeStatusCache.saveStatus(null, new RechargeStatusCache()));
    }
}
