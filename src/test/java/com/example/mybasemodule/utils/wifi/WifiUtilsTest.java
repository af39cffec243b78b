/*
 * Robolectric tests of WifiUtils as a broadcast receiver: each test sets the active network's
 * transport in the shadow ConnectivityManager, and for Wi-Fi an SSID, then sends a network-state
 * broadcast and checks the name WifiUtils gives its registered callback, the SSID on Wi-Fi and an
 * empty string otherwise.
 */
package com.example.mybasemodule.utils.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so names starts empty in every test.
     */
    final List<String> names = new ArrayList<>();

    /**
     * Registers a fresh WifiUtils for both actions but sends only the Wi-Fi state one, then idles
     * the main looper so the receiver has run before the assertion; since names collects every
     * report, exactly one callback call is expected.
     */
    private void broadcastNetworkState() {
        WifiUtils wifiUtils = new WifiUtils();
        wifiUtils.registerCallback(names::add);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(wifiUtils, filter);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsTheSsidOfTheWifiNetwork() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("UTi640X_0042");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);

        broadcastNetworkState();
        assertEquals(List.of("UTi640X_0042"), names);
    }

    @Test
    public void reportsNoWifiWhenTheNetworkIsNotWifi() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // A cellular-only transport makes the same broadcast report no network name.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        broadcastNetworkState();
        assertEquals(List.of(""), names);
    }
}
