/*
 * Checks the device helpers in iApp and the file check in FT against Robolectric shadows: saved
 * preferences, network state, screen size, install age, Wi-Fi link speed and a file under the
 * external folder. Each test starts from a fresh application, so preferences begin empty.
 */
package com.zalraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fennero.gen.FT;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedValuesReadBack() {
        // Before anything is saved, each overload returns its default, typed by that argument as
        // String, int or long.
        assertEquals("none", iApp.getKeyValue(app, "Ti", "none"));
        assertEquals(7, iApp.getKeyValue(app, iApp.KEY_PREFS_FONT_INX, 7));
        assertEquals(9L, iApp.getKeyValue(app, iApp.KEY_AD_MILLIS, 9L));

        // Saving and then reading through the same key and type must return the saved value,
        // including a long beyond the int range.
        iApp.saveKey(app, "Ti", "India vs Pakistan");
        iApp.saveKey(app, iApp.KEY_PREFS_FONT_INX, 2);
        iApp.saveKey(app, iApp.KEY_AD_MILLIS, 1765500000000L);

        assertEquals("India vs Pakistan", iApp.getKeyValue(app, "Ti", "none"));
        assertEquals(2, iApp.getKeyValue(app, iApp.KEY_PREFS_FONT_INX, 7));
        assertEquals(1765500000000L, iApp.getKeyValue(app, iApp.KEY_AD_MILLIS, 9L));
    }

    static void activeNetwork(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null state installs no active network at all; otherwise a Wi-Fi network in the given
        // state is installed.
        shadowOf(cm).setActiveNetworkInfo(state == null ? null
                : ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void networkStates() {
        activeNetwork(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        assertTrue(iApp.isNetworkAvailable(app));
        assertTrue(iApp.isConnected(app));

        activeNetwork(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING);
        // Connecting counts as available but not as connected.
        assertTrue(iApp.isNetworkAvailable(app));
        assertFalse(iApp.isConnected(app));

        activeNetwork(null, null);
        assertFalse(iApp.isNetworkAvailable(app));
        assertFalse(iApp.isConnected(app));
    }

    @Test
    public void tabletIsALargeScreen() {
        assertFalse(iApp.isTablet(app));
        // "+large" adds the large-screen qualifier to the current configuration without resetting
        // the others.
        RuntimeEnvironment.setQualifiers("+large");
        assertTrue(iApp.isTablet(app));
    }

    @Test
    public void daysSinceInstall() {
        // The install time is set through the shadow's package info to exactly three days before
        // now, so the whole-day count is 3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        assertEquals(3, iApp.getInstalledDateCount(app));
    }

    @Test
    public void wifiLinkSpeed() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setLinkSpeed(54);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals(54, iApp.getNetSpeed(app));
    }

    @Test
    public void fileExistsUnderTheExternalFolder() throws Exception {
        File folder = new File(FT.sdCard, FT.SD_DIRECTORY);
        // mkdirs answers false when the folder already exists, and isDirectory covers that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // createNewFile must report a new file, so the check cannot pass because of a leftover.
        assertTrue(new File(folder, "saved.json").createNewFile());
        assertTrue(FT.isFileExists("saved.json"));
        assertFalse(FT.isFileExists("missing.json"));
    }
}
