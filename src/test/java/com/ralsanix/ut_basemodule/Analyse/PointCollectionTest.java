/*
 * Stores one hit result in a PointCollection and reads it back by coordinates.
 */
package com.ralsanix.ut_basemodule.Analyse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cached hit results are found again by their coordinates. */
@RunWith(RobolectricTestRunner.class)
public class PointCollectionTest {
    @Test
    public void findsAStoredResultByCoordinates() {
        PointCollection cache = new PointCollection();
        cache.addPoint(3, 4, false);
        // The stored false result comes back as FALSE.
        assertEquals(PointState.FALSE, cache.pointStatus(3, 4));
        // The lookup is keyed on (x, y) in order, so the swapped point 4,3 is not found.
        assertEquals(PointState.NOT_EXIST, cache.pointStatus(4, 3));
    }
}
