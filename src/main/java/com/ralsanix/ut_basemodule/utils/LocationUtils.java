/*
 * Wraps Android's LocationManager for one Activity to build a display string for the device
 * position, and stamps GPS tags into image EXIF data. startLocationUpdates must run first because
 * it is the only place locationManager is assigned. After that, the listener marks the cached text
 * stale on each fix. getLocationText refreshes from the last known GPS or network fix and formats
 * it as degrees, minutes and seconds. It also hands reverse geocoding to a single background
 * thread, and the address replaces the coordinates once it is ready. The static EXIF helpers work
 * on file paths alone and need no instance.
 */
package com.ralsanix.ut_basemodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LocationUtils {
    private LocationManager locationManager;
    /**
     * Starts true so the first getLocationText call refreshes. Each listener fix sets it again,
     * and it is cleared once the text is rebuilt.
     */
    boolean isLocationChanged = true;

    Activity activity;


    public LocationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false only when both providers are off. True means a provider is on, even if neither
     * permission was granted and no updates were registered. GPS is used over network when both
     * are usable, and updates come at most every 1000 ms and 10 m.
     */
    public boolean startLocationUpdates() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // 检查 GPS 和网络提供商是否可用
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled) {
            // GPS 和网络提供商都不可用，可能需要提示用户启用定位服务
            return false;
        }

        // 优先使用 GPS 定位
        if (gpsEnabled && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
        } else if (networkEnabled && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 使用网络定位
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
        }
        return true;
    }

    /**
     * Unregisters the listener and shuts the geocoding executor down. updateLocationText builds a
     * new executor when it finds the old one shut down, so getLocationText still works after this
     * call.
     */
    public void stopLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        executor.shutdown();
    }

    /**
     * Each fix is logged and flags the cached text as stale; the text itself is rebuilt lazily on
     * the next getLocationText call.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            printLocationInfo(location);
            isLocationChanged = true;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Last text returned by getLocationText. An empty value forces a refresh even when no new fix
     * has arrived.
     */
    String locationText = "";
    // 公开的方法以获取当前位置信息
    public String getLocationText() {
        if (isLocationChanged || Objects.equals(locationText, "")) {
            updateLocationText();
            isLocationChanged = false;
        }
        // updateLocationText clears the address to an empty string when it starts a lookup. So
        // right after a refresh, the coordinate text is returned until the background geocoder
        // stores an address. If no fix was ever found, locationText_GPS is still null and so is
        // the result.
        if (locationText_ADDR != null && !locationText_ADDR.isEmpty())
            locationText = locationText_ADDR;
        else
            locationText = locationText_GPS;
        // Mirrors the result into a static field so code without this instance can read the last
        // text.
        StaticLocationText = locationText;
        return locationText;
    }

    public Location getLocation() {
        return location;
    }

    public static String StaticLocationText;


    /**
     * Fix chosen by the last updateLocationText call. getLocation returns it, and the background
     * geocoding task reads it when it runs.
     */
    Location location;
    /**
     * Blocks the calling thread for up to 10 seconds waiting for one fix from any enabled
     * provider. Returns the first fix, or null on timeout or interrupt. Callbacks are posted to
     * the main looper, so this must be called off the main thread, or the latch cannot be released
     * before the timeout.
     */
    private Location requestFreshLocation() {
        // A one-element array lets the anonymous listener hand its fix back, since captured locals
        // must be effectively final.
        final Location[] result = {null};
        final CountDownLatch latch = new CountDownLatch(1);

        // 创建一次性监听器
        LocationListener singleUpdateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                result[0] = loc;
                latch.countDown(); // 收到定位后立即返回
            }

            // 其他方法保持实现，可以为空
            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        // 检查并请求单次更新
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestSingleUpdate(
                    LocationManager.GPS_PROVIDER,
                    singleUpdateListener,
                    Looper.getMainLooper() // 确保在主线程回调
            );
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER,
                    singleUpdateListener,
                    Looper.getMainLooper() // 确保在主线程回调
            );
        }

        // 等待定位结果（最多 10 秒）
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the method then returns
            // whatever was received, often null.
            Thread.currentThread().interrupt();
        }
        return result[0]; // 返回位置信息
    }


    /**
     * Throws if startLocationUpdates has not run, since locationManager is null until then.
     * Returns the GPS fix whenever one exists, whatever its age, and otherwise the network fix.
     * Returns null without fine-location permission or when neither provider has a cached fix.
     */
    public Location getLastKnownLocation() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gpsLocation != null) {
                return gpsLocation;
            } else if (networkLocation != null) {
                return networkLocation;
            }
        }
        return null;
    }
    /**
     * Weighs both cached fixes with isLocationBetter, passing GPS as the new fix and network as
     * the current one. If either is missing the other is returned; without fine-location
     * permission the result is null.
     */
    public Location getLastKnownFastLocation() {
        Location gpsLocation = null;
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (isLocationBetter(gpsLocation, networkLocation)) {
                return gpsLocation;
            } else {
                return networkLocation;
            }
        }
        return gpsLocation;
    }

    /**
     * A null current fix always loses, even when the new one is also null. Example: a delta of
     * +30000 ms is inside the two-minute window and newer, so GPS at 5 m beats network at 20 m. A
     * delta of -30000 ms falls through to false whatever the accuracy. A delta of +180000 ms
     * returns true at once.
     */
    private boolean isLocationBetter(Location newLocation, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        if (newLocation == null) {
            return false;
        }
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        // Two minutes in milliseconds: the window inside which accuracy decides.
        boolean isTimeBetter = timeDelta > 2 * 60 * 1000;
        boolean isTimeWorse = timeDelta < -2 * 60 * 1000;
        boolean isNewer = timeDelta > 0;
        if (isTimeBetter) {
            return true;
        } else if (isTimeWorse) {
            return false;
        } else if (isNewer) {
            boolean isAccuracyBetter = newLocation.getAccuracy() < currentBestLocation.getAccuracy();
            return isAccuracyBetter;
        }

        return false;
    }


    /**
     * Coordinate text from the last refresh. It keeps its previous value when no fix is found.
     */
    String locationText_GPS = null;
    /**
     * Written by the executor thread and read by getLocationText, hence volatile.
     */
    volatile String locationText_ADDR = null;
    /**
     * True while a geocoding task is queued or running, so at most one lookup is in flight.
     */
    private volatile boolean isWorking = false;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // 更新经纬度文本，并在后台线程解析地址
    private void updateLocationText() {
        location = getLastKnownLocation();
        if (location==null)
            location = getLastKnownFastLocation();
        if (location != null) {
            locationText_GPS = convertToDMS(location.getLatitude(), false) + "," + convertToDMS(location.getLongitude(), true);

        }
        // While a lookup is running, the coordinates are refreshed but no second lookup starts.
        // The pending task uses whatever location holds when it executes.
        if (isWorking)
            return;
        // Cleared before the task starts so that getLocationText shows coordinates rather than an
        // address for an older position.
        locationText_ADDR = "";
        isWorking = true;
        if (executor.isShutdown())
            executor = Executors.newSingleThreadExecutor();
        // The task reads the location field when it runs, not when it is queued. It may store null
        // when geocoding fails or no fix exists.
        executor.execute(() -> {
            locationText_ADDR = getAddressFromLocation(activity, location);
            isWorking = false;
        });
    }

    /**
     * The hemisphere letter comes from the sign, and the magnitude is split by truncation into
     * whole degrees, whole minutes and seconds to one decimal. Example: latitude -33.75 gives S,
     * 33 degrees, 0.75*60 = 45 minutes and 0 seconds, so 33°45'00.0"S.
     */
    private String convertToDMS(double decimal, boolean isLongitude) {
        String direction;
        if (isLongitude) {
            direction = decimal >= 0 ? "E" : "W";
        } else {
            direction = decimal >= 0 ? "N" : "S";
        }

        decimal = Math.abs(decimal);
        int degrees = (int) decimal;
        double minutesDecimal = (decimal - degrees) * 60;
        int minutes = (int) minutesDecimal;
        double seconds = (minutesDecimal - minutes) * 60;

        // Locale.US keeps the dot as decimal separator whatever the device language is.
        return String.format(Locale.US, "%d°%02d'%04.1f\"%s",
                degrees, minutes, seconds, direction);
    }
    private void printLocationInfo(Location location) {
        if (location == null) return;

        String gpsData = "\n========== 定位信息 ==========\n"
                + String.format("经度(Longitude): %.6f\n", location.getLongitude())
                + String.format("纬度(Latitude): %.6f\n", location.getLatitude())
                + String.format("海拔(Altitude): %.1f 米\n", location.getAltitude())
                + String.format("精度(Accuracy): %.1f 米\n", location.getAccuracy())
                + String.format("方向(Bearing): %.1f°\n", location.getBearing())
                + String.format("速度(Speed): %.1f m/s\n", location.getSpeed())
                + String.format("时间(Time): %s\n", formatTime(location.getTime()))
                + "==============================";

        Log.d("Location", gpsData);
    }

    private String formatTime(long timestamp) {
        return android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp).toString();
    }

    /**
     * Runs a blocking lookup that may go to the network, which is why updateLocationText runs it
     * on the executor. Returns the first address line of the single best match. Returns null when
     * no geocoder is present, the location is null, nothing matches or an IOException occurs.
     */
    public static String getAddressFromLocation(Activity activity, Location location) {
        if (!Geocoder.isPresent()) {
            return null; // Geocoder 不可用
        }
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        if (location == null) return null;
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                String addr = address.getAddressLine(0);
                return addr;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 函数 1：添加经纬度及当前时间
    public static void addGPSInfoToImage(String imagePath, double latitude, double longitude) {
        // Writes the position as unsigned degree/minute/second rationals with separate N/S and E/W
        // refs. Stamps the current date and time formatted in the device's default time zone. I/O
        // errors are only printed.
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, convertLatitude(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, getLatitudeRef(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, convertLongitude(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, getLongitudeRef(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, getFormattedGpsDate(new Date()));
            exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, getFormattedGpsTime(new Date()));
            // Nothing reaches the file until saveAttributes rewrites it.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 函数 2：从给定的 ExifInterface 中获取所有 GPS 信息并写入
    public static void addGPSInfoToImage(String imagePath, ExifInterface sourceExif) {
        // Copies only the six GPS tags from sourceExif onto the image at imagePath, and leaves its
        // other tags untouched.
        try {// 创建一个新的 ExifInterface 对象，以便将信息添加到目标图像
            ExifInterface newExif = new ExifInterface(imagePath);
            // 从已知的ExifInterface 中获取 GPS 信息
            String latitude1 = sourceExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latitude2 = sourceExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String longitude1 = sourceExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String longitude2 = sourceExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String datestamp = sourceExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
            String timestamp = sourceExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

            // 将 GPS 信息添加到新建的 ExifInterface 中
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude1);
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude2);
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude1);
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude2);
            newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, datestamp);
            newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, timestamp);
            newExif.saveAttributes(); // 保存更改
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the IOException in an unchecked RuntimeException, so a bad path throws rather than
     * returning null.
     */
    public static ExifInterface getGPSInfoFromImage(String imagePath) {
        ExifInterface sourceExif;
        try {
            sourceExif = new ExifInterface(imagePath);// 获取源图像的 GPS 信息
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sourceExif;
    }

    // 辅助方法：获取纬度参考值 (N 或 S)
    public static String getLatitudeRef(double latitude) {
        // Zero counts as north.
        return latitude >= 0 ? "N" : "S";
    }

    // 辅助方法：获取经度参考值 (E 或 W)
    public static String getLongitudeRef(double longitude) {
        // Zero counts as east.
        return longitude >= 0 ? "E" : "W";
    }

    // 辅助方法：格式化 GPS 日期
    private static String getFormattedGpsDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd", Locale.US);
        return dateFormat.format(date);
    }

    // 辅助方法：格式化 GPS 时间
    private static String getFormattedGpsTime(Date date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        return timeFormat.format(date);
    }

    // 辅助方法：将纬度转换为 EXIF 格式
    private static String convertLatitude(double latitude) {
        // The sign is dropped here because the ref tag carries it. Seconds are scaled by 1000 and
        // truncated, which keeps three decimal places. Example: 22.75 gives 22/1,45/1,0/1000.
        latitude = Math.abs(latitude);
        int degree = (int) latitude;
        double minutes = (latitude - degree) * 60;
        int minute = (int) minutes;
        double seconds = (minutes - minute) * 60;
        int second = (int) (seconds * 1000);
        return degree + "/1," + minute + "/1," + second + "/1000";
    }

    // 辅助方法：将经度转换为 EXIF 格式
    private static String convertLongitude(double longitude) {
        // Same conversion as for latitude: -113.5 gives 113/1,30/1,0/1000, with W written
        // separately as the ref.
        longitude = Math.abs(longitude);
        int degree = (int) longitude;
        double minutes = (longitude - degree) * 60;
        int minute = (int) minutes;
        double seconds = (minutes - minute) * 60;
        int second = (int) (seconds * 1000);
        return degree + "/1," + minute + "/1," + second + "/1000";
    }
}
