package com.mitezo.ut384e;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.mybasemodule.utils.popup.MessageDialog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mitezo.ut384e.bean.constant.ConnectState;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.connect.SocketClient;
import com.mitezo.ut384e.page.Setting.ActSetting;
import com.mitezo.ut384e.page.fileManager.ActFolderManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectActy_ut384e extends BaseActivity_ut384e {
    /**
     * Host and port are copied from Config_ut384e when the activity is constructed.
     */
    String SERVER_IP = Config_ut384e.SERVER_IP;
    int SERVER_PORT = Config_ut384e.SERVER_PORT;
    /**
     * Set in onPause and cleared in onResume. While it is true, the timer task skips its work, so
     * no connect attempt happens while the screen is paused.
     */
    boolean isPaused = false;
    /**
     * One shared client; it is closed before the main screen opens and again in onDestroy.
     */
    SocketClient socketClient = SocketClient.getInstance();
    /**
     * Starts at disWIFI, which matches the initial look that initUi draws.
     */
    ConnectState connectState = ConnectState.disWIFI;
    ImageButton SettingBt;
    Button toWifiSettingBt;
    Button ConnectTextBt;
    LinearLayout ly_toCamera;
    ImageButton ib_toCamera;
    ImageButton ib_toPhoto;
    /**
     * Time of the last accepted camera tap, used to drop repeat taps.
     */
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_activity_act_connect);
        initUi();
        Handler_refreshUi = new Handler(Looper.getMainLooper());
    }

    public boolean finishConnectUi = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // disConnect means the user chose to stay disconnected, so returning to the screen does
        // not prompt or register again. Every other state asks for permissions again and
        // re-registers the receiver.
        if (connectState != ConnectState.disConnect) {
            startCheckConnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    void startCheckConnect() {
        // All four permissions must be granted before the receiver is registered. A partial grant
        // leaves connectState unchanged, so the screen stays as it is.
        XXPermissions.with(context).permission(Permission.NEARBY_WIFI_DEVICES).permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    startWifiRegister();
                }
            }
        });
        // Storage permissions are asked for separately, and their result does not affect
        // connecting.
        requestStoragePermissions();
    }

    void initUi() {
        SettingBt = findViewById(R.id.SettingBt);
        ConnectTextBt = findViewById(R.id.ConnectTextBt);
        toWifiSettingBt = findViewById(R.id.toWifiSettingBt);
        ly_toCamera = findViewById(R.id.ly_toCamera);
        ib_toCamera = findViewById(R.id.ib_toCamera);
        ib_toPhoto = findViewById(R.id.ib_toPhoto);
        LinearLayout layoutConnect = findViewById(R.id.ly_Connect);

        ConnectTextBt.setText(getText(R.string.ut384e_connect_null));
        toWifiSettingBt.setText(getText(R.string.ut384e_connect_connectWiFi));
        layoutConnect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);
        ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));
        ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);

        toWifiSettingBt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickWifiSettingBt();
                // Returning false does not consume the long press, so the normal click can also
                // fire when the finger lifts.
                return false;
            }
        });

        ib_toCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes less than 2000 ms after the last accepted one. For
                // example, with taps at 1000 ms and 2500 ms, the second tap is 1500 ms later and
                // is ignored.
                if ((System.currentTimeMillis() - lastClickTime) < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                fl_toCameraClick(v);
            }
        });

        ib_toPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_toPhotoClick(v);
            }
        });

        toWifiSettingBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWifiSettingBtClick(v);
            }
        });

        SettingBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingBtClick(v);
            }
        });
    }

    private void ConnectTextBtClick(View v) {
    }

    private void toWifiSettingBtClick(View v) {
        // From disConnect it goes to isConnect and asks for permissions again, and from isConnect
        // it goes to disConnect. In disWIFI or onWIFI, it disconnects the current Wi-Fi if it can,
        // and otherwise opens the system Wi-Fi settings.
        if (connectState == ConnectState.disConnect) {
            connectState = ConnectState.isConnect;
            startCheckConnect();
        } else if (connectState == ConnectState.isConnect) {
            connectState = ConnectState.disConnect;
        } else {
            if (WifiUtils.isWifiConnected(context)) {
                if (WifiUtils.disWifiConnect(context)) {
                    return;
                }
            }
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }

        checkStyle();
    }

    /**
     * The long press does the Wi-Fi action whatever the current connectState is.
     */
    private void longClickWifiSettingBt() {
        if (WifiUtils.isWifiConnected(context)) {
            if (WifiUtils.disWifiConnect(context)) {
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        checkStyle();
    }

    private void SettingBtClick(View v) {
        // isHide is passed as the string "true", not as a boolean.
        toActivity(ActSetting.class, "isHide", "true");
    }

    /**
     * Three checks run in order, each with its own message: Wi-Fi, then the socket, then
     * connectState. Only when all three pass is the socket closed and the main screen opened.
     */
    private void fl_toCameraClick(View v) {
        if (!WifiUtils.isWifiConnected(context)) {
            new MessageDialog(activity, getString(R.string.ut384e_connect_connectWiFi), getString(R.string.ut384e_message_ok)).show();
            return;
        }
        if (!socketClient.isConnected()) {
            new MessageDialog(activity, getString(R.string.ut384e_device_error), getString(R.string.ut384e_message_ok)).show();
            return;
        }
        if (connectState != ConnectState.isConnect) {
            showToast(getString(R.string.ut384e_toast_unconnect_));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();

        disConnect();
        toActivity(MainActy_ut384e.class);
    }

    private void ly_toPhotoClick(View v) {
        toActivity(ActFolderManager.class);
    }

    WifiUtils mWifiReceiver;

    void startWifiRegister() {
        // Each call registers a new receiver in place of the one before.
        if (mWifiReceiver != null) unregisterReceiver(mWifiReceiver);
        mWifiReceiver = new WifiUtils();
        // 注册Wifi状态变化的回调，连接&断开都会调用到
        mWifiReceiver.registerCallback(new WifiUtils.isConnectCallback() {
            @Override
            public void onCallback(String connectWifiName) {
                // A null or empty name means there is no Wi-Fi. The state falls back to disWIFI,
                // and the timer task then skips its work.
                if (connectWifiName == null || connectWifiName.isEmpty()) {
                    connectState = ConnectState.disWIFI;
                    checkStyle();
                    return;
                }
                connectState = ConnectState.onWIFI;
                // A name starting with "<unknown" is replaced by the device name from
                // DeviceConfig.
                if (connectWifiName.startsWith("<unknown")) {
                    ConnectTextBt.setText(DeviceConfig.Device);
                } else {
                    ConnectTextBt.setText(connectWifiName);
                }
                checkStyle();
                // Each Wi-Fi connection clears the flag and calls startTimer_Connect, so the timer
                // can set isConnect again. If a timer already exists, the call does nothing.
                finishConnectUi = false;
                startTimer_Connect();
            }
        });
        // 注册Wifi状态变化的广播
        IntentFilter filter = new IntentFilter();
        // Changes in Wi-Fi state, network state and connectivity all reach the same receiver.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }

    /**
     * Looks up the layout on each call and sets the button text, background and camera image for
     * the current state.
     */
    void checkStyle() {
        LinearLayout layoutConnect = findViewById(R.id.ly_Connect);
        if (connectState == ConnectState.disWIFI) {
            ConnectTextBt.setText(getText(R.string.ut384e_connect_null));
            toWifiSettingBt.setText(getText(R.string.ut384e_connect_connectWiFi));
            layoutConnect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);
        } else if (connectState == ConnectState.onWIFI) {
            toWifiSettingBt.setText(getText(R.string.ut384e_connect_connectWiFi));
            layoutConnect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_connect);
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.nullColor));
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera_gray);
        } else if (connectState == ConnectState.isConnect) {
            toWifiSettingBt.setText(getText(R.string.ut384e_disconnect_wifi_));
            layoutConnect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_connect);
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.nullColor));
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera_gray);
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);
        } else if (connectState == ConnectState.disConnect) {
            // In the disConnect state, the button offers to connect again.
            toWifiSettingBt.setText(getString(R.string.ut384e_connect_));
            layoutConnect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);
        }
    }

    private Timer Timer_Connect;
    private TimerTask TimerTask_Connect;
    Handler Handler_refreshUi;

    private void startTimer_Connect() {
        // Only one timer exists at a time. stopTimer_Connect clears the field, so a later call can
        // create a new timer.
        if (Timer_Connect != null) return;
        Timer_Connect = new Timer();
        TimerTask_Connect = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The return skips only this tick; the timer keeps firing.
                    if (isPaused) return;
                    if (connectState == ConnectState.disWIFI) return;
                    if (socketClient == null) {
                        stopTimer_Connect();
                        return;
                    }

                    if (!socketClient.isConnected()) {
                        // The device config is set before each connect attempt.
                        DeviceConfig.setUT384E();
                        socketClient.connect(SERVER_IP, SERVER_PORT);
                    } else {
                        if (!finishConnectUi) {
                            // The flag is set before posting to the UI thread, so the next tick
                            // does not post again.
                            finishConnectUi = true;
                            connectState = ConnectState.isConnect;
                            // Views are changed only on the UI thread; this task runs on the
                            // timer's thread.
                            runOnUiThread(() -> {
                                checkStyle();
                            });
                        }

                    }
                } catch (Exception e) {
                    // Catching the exception keeps the timer working, because an uncaught
                    // exception would end the java.util.Timer thread and cancel every later run.
                    e.printStackTrace();
                }
            }
        };
        // The first run is 200 ms after scheduling, and later runs follow at a fixed 500 ms delay
        // on the timer's single thread.
        Timer_Connect.schedule(TimerTask_Connect, 200, 500);
    }

    public void stopTimer_Connect() {
        if (Timer_Connect != null) {
            Timer_Connect.cancel();
            Timer_Connect = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the socket is closed, so no later tick opens it again. The
        // receiver exists only if the permissions were granted, which is why it is checked for
        // null before unregistering.
        stopTimer_Connect();
        disConnect();
        if (mWifiReceiver != null) unregisterReceiver(mWifiReceiver);
    }

    /**
     * Closes the socket only if it is open. Any failure is printed and ignored, so the camera
     * click and onDestroy carry on.
     */
    private void disConnect() {
        try {
            if (socketClient.isConnected()) {
                socketClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
