/*
 * Starts MainActivity with no active network and checks that the offline banner text is visible.
 * It then taps the banner and expects an intent for the system settings. Finally it restores a
 * connected network, broadcasts the change and expects the banner to be gone.
 */
package com.pribero.aidiaoke.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S7: with no network the banner lies over the screen; a tap opens the system settings. */
public class OfflineBannerTest extends AppTest {
    private static final String BANNER = "当前网络不可用, 请检查网络设置";

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void offlineTheBannerShowsAndOpensTheSettingsAndGoesWhenBack() {
        // Saved so it can be restored; if there was none, a connected Wi-Fi info is built instead.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = start(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        assertEquals(true, visibleTexts(root).contains(BANNER));

        // The click goes to the text's parent, the banner container, and not to the text view
        // itself.
        View banner = (View) viewWithText(root, BANNER).getParent();
        click(banner);
        Intent settings = nextStarted(activity);
        assertNotNull(settings);
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        shadowOf(connectivity()).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow setter only changes what getActiveNetworkInfo returns, so the broadcast is
        // sent by hand to make connectivity receivers run.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(false, visibleTexts(root).contains(BANNER));
    }
}
