package com.mitezo.x640.page.Connect;

import android.Manifest;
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

import com.example.mybasemodule.utils.popup.MessageDialog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.ConfigUTi640XH;
import com.mitezo.x640.config.Config_384H;
import com.mitezo.x640.config.Config_640Ex;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.SocketConfig;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.page.Setting.ActSetting;
import com.mitezo.x640.page.fileManager.ActFolderManager;
import com.mitezo.x640.page.rtAnalysis.ActRT_Main;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActConnect extends BaseActivity {
    /**
     * Static, so other classes can reach the live connection; each onCreate replaces it with a new
     * client.
     */
    public static SocketClient socketClient;
    /**
     * disWIFI means no network, onWIFI means a network but no socket yet, isConnect means the
     * socket is up, and disConnect means the user chose to disconnect; onResume skips all checks
     * while in disConnect.
     */
    enum ConnectState {disWIFI, onWIFI, isConnect, disConnect};
    ConnectState connectState = ConnectState.disWIFI;

    Button ConnectTextBt,toWifiSettingBt;

    LinearLayout ly_toCamera;
    ImageButton ib_toCamera;

    Handler Handler_refreshUi;
    /**
     * Makes the timer switch to isConnect and redraw only once per connection; it is reset to
     * false on each Wi‑Fi callback that carries a name.
     */
    public boolean finishConnectUi = false;

    void initUi(){
        ConnectTextBt = (Button)findViewById(R.id.ConnectTextBt);
        toWifiSettingBt = (Button)findViewById(R.id.toWifiSettingBt);
        ly_toCamera = (LinearLayout) findViewById(R.id.ly_toCamera);
        ib_toCamera = (ImageButton) findViewById(R.id.ib_toCamera);
        LinearLayout ly_Connect = (LinearLayout) findViewById(R.id.ly_Connect);


        ConnectTextBt.setText(getText(R.string.connect_null));      // 初始化文本
        toWifiSettingBt.setText(getText(R.string.connect_connectWiFi));     // 按钮状态   初始：连接
        ly_Connect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);          // 背景：未连接
        ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));        // 联机按区背景：放大 黑查
        ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);                // 联机按钮：放大 黑色

        toWifiSettingBt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickWifiSettingBt();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_connect);
        initUi();

        socketClient = new SocketClient();
        Handler_refreshUi = new Handler(Looper.getMainLooper());
    }

    /**
     * Only when all four permissions are granted is the Wi‑Fi receiver registered. The storage
     * request runs whatever the outcome of that request.
     */
    void startCheckConnect(){
        XXPermissions.with(context)
                .permission(Manifest.permission.NEARBY_WIFI_DEVICES)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startWifiRegister();
                        }
                    }
                });
        requestStoragePermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the check in disConnect keeps a disconnect the user chose from being undone on
        // each return to the screen.
        if (connectState != ConnectState.disConnect)
            startCheckConnect();     // 打开检测连接 wifi/设备
    }

    public void ConnectTextBtClick(View v) {
    }

    /**
     * Toggles disConnect to isConnect and restarts checks, or isConnect to disConnect. The timer
     * does not undo the latter because finishConnectUi stays true until a new Wi‑Fi callback. In
     * other states it disconnects Wi‑Fi if possible, or else opens the system Wi‑Fi settings.
     */
    public void toWifiSettingBtClick(View v) {
        if ( connectState == ConnectState.disConnect  ) {
            connectState = ConnectState.isConnect;
            startCheckConnect();
        }else
        if ( connectState == ConnectState.isConnect  ) {
            connectState = ConnectState.disConnect;
        } else {            // 未连接：跳转到WiFi设置
            if(WifiUtils.isWifiConnected(context)){
                if (WifiUtils.disWifiConnect(context)) return;
            }
            Intent intent_wlan = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent_wlan);
        }
        checkStyle();
    }

    /**
     * Takes the Wi‑Fi path whatever connectState is, unlike the short click.
     */
    public void longClickWifiSettingBt() {
        if(WifiUtils.isWifiConnected(context)) {
            if(WifiUtils.disWifiConnect(context)) return;
        }
        Intent intent_wlan = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent_wlan);
        checkStyle();
    }

    public void SettingBtClick(View v) {
        toActivity(ActSetting.class, "isHide", "true");
    }

    /**
     * Checks Wi‑Fi, then the socket, then connectState, and opens the live view only when all
     * three pass. A connected socket while in disConnect shows a toast instead.
     */
    public void fl_toCameraClick(View v) {
        if(!WifiUtils.isWifiConnected(context)) {       // 未连接WiFi
            MessageDialog dialog = new MessageDialog(activity,
                    getString(R.string.connect_connectWiFi),
                    getString(R.string.message_ok));
            dialog.show();
            return;
        }
        if(!socketClient.isConnect){        // 未连接设备
            MessageDialog dialog = new MessageDialog(activity,
                    getString(R.string.device_error),
                    getString(R.string.message_ok));
            dialog.show();
            return;
        }
        if (connectState != ConnectState.isConnect) {
            showToast(getString(R.string.toast_unconnect_));
            return;

        }
        toActivity(ActRT_Main.class);
    }

    public void ly_toPhotoClick(View v) {
        toActivity(ActFolderManager.class);
    }

    /**
     * Kept so the old receiver can be unregistered before a new one replaces it, and in onDestroy.
     */
    WifiUtils wifiUtils;

    /**
     * Each call registers a new receiver in place of the one before. A non-empty Wi-Fi name moves
     * to onWIFI and starts polling; a null or empty name moves to disWIFI.
     */
    void startWifiRegister(){
        if (wifiUtils != null) unregisterReceiver(wifiUtils);
        wifiUtils = new WifiUtils();
        wifiUtils.registerCallback(new WifiUtils.isConnectCallback() {
            @Override
            public void onCallback(String wifiName) {
                if ( wifiName!= null && !wifiName.isEmpty()) {
                    connectState = ConnectState.onWIFI;
                    // Names starting with "<unknown" cannot be shown as a network name, so the
                    // configured device name is displayed instead.
                    if(wifiName.startsWith("<unknown")) {
                        ConnectTextBt.setText(DeviceConfig.Device);
                    } else {
                        ConnectTextBt.setText(wifiName);
                    }
                    checkStyle();
                    // Cleared so the next successful socket connection moves the state to
                    // isConnect and redraws.
                    finishConnectUi = false;
                    // Does nothing if the timer already exists, so repeated broadcasts never stack
                    // timers.
                    startTimer_Connect();
                } else {
                    connectState = ConnectState.disWIFI;
                    checkStyle();
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);                   // WiFi状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);                   // WiFi状态
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);                    // 连通状态
        registerReceiver(wifiUtils, intentFilter);
    }

    /**
     * Touches views, so it must run on the UI thread; the timer reaches it through runOnUiThread.
     * The onWIFI branch leaves ConnectTextBt alone, so the Wi‑Fi name set by the callback stays
     * visible.
     */
    void checkStyle(){                              // 按连接状态刷新界面
        LinearLayout ly_Connect = (LinearLayout) findViewById(R.id.ly_Connect);
        if ( connectState == ConnectState.disWIFI  ){               //  未连接
            ConnectTextBt.setText(getText(R.string.connect_null));
            toWifiSettingBt.setText(getText(R.string.connect_connectWiFi));
            ly_Connect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);          // 背景：未连接
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));        // 联机按区背景：放大 黑查
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);                // 联机按钮：放大 黑色
        }else
        if ( connectState == ConnectState.onWIFI  ){               //  连接上WiFi
            toWifiSettingBt.setText(getText(R.string.connect_connectWiFi));
            ly_Connect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_connect);                // 背景：已连接wifi
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.nullColor));            // 联机按区背景：缩小 透明
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera_gray);           // 联机按钮：缩小 灰色
        }else
        if ( connectState == ConnectState.isConnect  ){								//  获取到连接的设备
            toWifiSettingBt.setText(getText(R.string.disconnect_wifi_));
            ly_Connect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_connect);                // 背景：已连接wifi
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.nullColor));            // 联机按区背景：缩小 透明
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera_gray);           			// 联机按钮：缩小 灰色
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);        	   		// 联机按钮：放大 黑色
        }else
        if ( connectState == ConnectState.disConnect  ){               //  断开连接
            toWifiSettingBt.setText(getString(R.string.connect_));
            ly_Connect.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_unconnect);          // 背景：未连接
            ly_toCamera.setBackgroundColor(getColor(com.example.mybasemodule.R.color.base_mask));        // 联机按区背景：放大 黑查
            ib_toCamera.setImageResource(com.example.mybasemodule.R.drawable.bg_carmera);                // 联机按钮：放大 黑色
        }
    }

    private Timer Timer_Connect;
    private TimerTask TimerTask_Connect;
    /**
     * The task runs on the Timer's own thread, first after 200 ms and then every 500 ms, until
     * stopTimer_Connect cancels it.
     */
    private void startTimer_Connect() {
        if (Timer_Connect != null) return;
        Timer_Connect = new Timer();
        TimerTask_Connect = new TimerTask() {
            @Override
            public void run() {
                // While there is no Wi‑Fi, the tick does nothing, but the timer keeps running for
                // when the network returns.
                if(connectState == ConnectState.disWIFI) return;
                if(socketClient == null){ stopTimer_Connect(); return;}
                if(socketClient.isConnect == false){
                    // The connect attempt comes before the subnet checks, so whatever the setters
                    // below change in SocketConfig is only used on the next tick.
                    socketClient.connect(SocketConfig.SERVER_IP, SocketConfig.SERVER_PORT);
                    // 根据本机所在网段识别设备型号
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(),x640Config.FTP_HOST)){
                        SocketConfig.setUTi640X();
                        DeviceConfig.setUTi640X();
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), ConfigUTi640XH.FTP_HOST)){
                        SocketConfig.setUTi640XH();
                        DeviceConfig.setUTi640XH();
                        socketClient.posSend(ScpiManage.SYSTem_SwitchON());
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), h640Config.FTP_HOST)){
                        SocketConfig.setUTi640H();
                        DeviceConfig.setUTi640H();
                        socketClient.posSend(ScpiManage.SYSTem_SwitchON());
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), "192.168.35.1")){
                        SocketConfig.setUTi384X();
                        DeviceConfig.setUTi384X();
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), Config_384H.FTP_HOST)){
                        SocketConfig.setUTi384H();
                        DeviceConfig.setUTi384H();
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), Config_640Ex.FTP_HOST)){
                        SocketConfig.setUTi640Ex();
                        DeviceConfig.setUTi640Ex();
                        socketClient.posSend(ScpiManage.SYSTem_SwitchON());
                    }else
                    if(SocketClient.areInSameLan(SocketClient.getIpAddressString(), "192.168.36.1")){
                        SocketConfig.setUTi740X();
                        DeviceConfig.setUTi740X();
                    }
                }else{              // 已连接
                    // Runs on the first connected tick only; later ticks only handle the
                    // heartbeat.
                    if (!finishConnectUi) {
                        finishConnectUi = true;
                        connectState = ConnectState.isConnect;
                        runOnUiThread(()-> checkStyle());
                    }
                    // Heartbeats are sent only for UTi384H and at most once per 2000 ms.
                    // lastTime_Heart starts at 0, so the first connected tick sends one at once.
                    // After a send at t=0, the ticks at 500 to 2000 fail the strict > test and the
                    // tick at 2500 sends, so heartbeats go out about every 2.5 s.
                    if(SocketConfig .device == DeviceConfig.DeviceType.UTi384H && System.currentTimeMillis()-lastTime_Heart > 2000) {
                        socketClient.posSend(ScpiManage.getHeartSCPI());        // 心跳
                        lastTime_Heart = System.currentTimeMillis();
                    }
                }
            }
        };
        Timer_Connect.schedule(TimerTask_Connect, 200, 500);
    }
    long lastTime_Heart;


    /**
     * Nulling the field lets a later startTimer_Connect create a fresh timer, since a cancelled
     * Timer cannot be rescheduled.
     */
    public void stopTimer_Connect() {
        if (Timer_Connect != null) {
            Timer_Connect.cancel();
            Timer_Connect=null;
        }
    }

    private Timer Timer_Y16;            // 请求y16
    private TimerTask TimerTask_Y16;
    /**
     * Sends the TempY16 ON packet every 300 ms after a 300 ms delay. Like the connect timer, it is
     * created at most once until stopped.
     */
    private void startTimer_Y16() {
        if (Timer_Y16 != null) return;
        Timer_Y16 = new Timer();
        TimerTask_Y16 = new TimerTask() {
            @Override
            public void run() {
                socketClient.send(ScpiManage.getScpiDat(ScpiManage.requestTempY16));
            }
        };
        Timer_Y16.schedule(TimerTask_Y16, 300, 300);
    }
    public void stopTimer_Y16() {
        if (Timer_Y16 != null) {
            Timer_Y16.cancel();
            Timer_Y16=null;
        }
    }

    /**
     * Stops the polling timer before disconnecting, so no tick can reconnect during teardown; the
     * receiver is unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer_Connect();
        if(socketClient.isConnect) socketClient.disconnect();
        stopTimer_Y16();
        if (wifiUtils != null) unregisterReceiver(wifiUtils);
    }
}
