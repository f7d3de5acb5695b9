/*
 * Checks the splash screen: it caches the fetched ad JSON under the "loadAd" key and opens the
 * main screen only when its countdown ends or when skip is tapped. Skipping also finishes the
 * splash screen and stops the countdown.
 */
package com.pribero.aidiaoke.ui;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.util.ACache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoadingActivityTest extends AppTest {

    @Test
    public void fetchesTheAdAndOpensTheMainScreenAfterTheCountdown() {
        LoadingActivity activity = start(LoadingActivity.class);
        waitFor(() -> ACache.get(activity).getAsString("loadAd") != null);
        assertTrue(ACache.get(activity).getAsString("loadAd").contains("img"));
        assertNull(nextStarted(activity));
        // 5100 ms is just past the countdown, so nothing was started before this point and the
        // main screen is started right after it.
        idleFor(5100);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void skipOpensTheMainScreenOnceAndAnAdTapWithNoAdDoesNothing() {
        LoadingActivity activity = start(LoadingActivity.class);
        // Tapped before any ad is loaded, the ad image neither navigates nor finishes the screen.
        click(activity, R.id.iv_av);
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        click(activity, R.id.tv_time);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Idling past where the countdown would have ended shows the skip stopped it, because no
        // second main screen is started.
        idleFor(6000);
        assertNull(nextStarted(activity));
    }
}
