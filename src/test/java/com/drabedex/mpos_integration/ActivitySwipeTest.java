package com.drabedex.mpos_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySwipeTest {

    @Test
    public void opensAndRunsTheServiceType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySwipe.class)
                .putExtra("serviceType", "ClearReversal");
        ActivitySwipe swipe = Robolectric.buildActivity(ActivitySwipe.class, intent).setup().get();

        assertTrue(swipe.isFinishing());
        assertEquals(4, shadowOf(swipe).getResultCode());
        assertEquals(swipe.getString(R.string.reversal_cleared),
                shadowOf(swipe).getResultIntent().getStringExtra("Result"));
    }
}
