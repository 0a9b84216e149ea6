package com.dralatix.meter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesResolveByTheirPinnedIds() {
        assertEquals("Logs Upload Successful!", RuntimeEnvironment.getApplication().getString(2131886111));
    }
}
