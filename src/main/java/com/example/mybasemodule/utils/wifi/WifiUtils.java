/*
 * Listens for connectivity broadcasts and, on each one, reports the current Wi-Fi name to one
 * registered callback, with quotes stripped, or "" when the active network is not Wi-Fi. Static
 * helpers check the active network's transport and disconnect Wi-Fi. They also read the
 * camera.host and wifi.ip system properties that redirect camera connections for debugging.
 */
package com.example.mybasemodule.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.regex.Matcher;

/**
 * Wi-Fi状态广播接收 (NETWORK_STATE_CHANGED / WIFI_STATE_CHANGED / CONNECTIVITY_ACTION)。
 * 每次广播把当前WiFi名称(不带引号)交给回调，没有WiFi时给""。
 */
public class WifiUtils extends BroadcastReceiver {

    /**
     * Only one callback is held, so registering again replaces it; broadcasts that arrive before
     * any registration are ignored.
     */
    private isConnectCallback callback;

    public interface isConnectCallback {
        void onCallback(String ssid);
    }

    public void registerCallback(isConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            // The SSID is read only when the active network is Wi-Fi, so mobile data or no network
            // gives "" even if Wi-Fi is still associated.
            callback.onCallback(isWifiConnected(context) ? getSSID(context) : "");
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // Only the default (active) network is checked, so a phone joined to Wi-Fi but routing
        // through another transport returns false.
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * 没有定位权限时系统给 "&lt;unknown ssid&gt;"，原样返回。
     */
    private static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) return "";
        // A named network is reported wrapped in double quotes, so "CAM" with quotes becomes CAM.
        // The length check stops a lone quote character from reaching substring(1, 0), which would
        // throw.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 断开当前WiFi。Android 10起应用不能断开WiFi，返回false，调用者打开WiFi设置。
     */
    public static boolean disWifiConnect(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.disconnect();
    }

    /**
     * 调试设置 camera.host：设置后所有到相机的连接(TCP/FTP/RTSP)都连这台主机，端口不变；未设置时返回host。
     */
    public static String cameraHost(String host) {
        String h = System.getProperty("camera.host");
        return h == null || h.isEmpty() ? host : h;
    }

    public static String cameraUrl(String url) {
        String h = System.getProperty("camera.host");
        if (url == null || h == null || h.isEmpty() || !url.startsWith("rtsp://")) return url;
        return url.replaceFirst("^rtsp://[^:/]+", Matcher.quoteReplacement("rtsp://" + h));
    }

    /**
     * 调试设置 wifi.ip：手机在相机WiFi上的地址；未设置时为null。
     */
    public static String wifiIp() {
        String ip = System.getProperty("wifi.ip");
        // An empty property counts as unset, the same as a missing one.
        return ip == null || ip.isEmpty() ? null : ip;
    }
}
