/*
 * Keeps a TCP link to a device. Incoming bytes are read on a background thread and passed to a
 * shared DataPs_Ext parser. connect opens the socket on a cached pool, sets isConnect and starts
 * listenForMessages. The reader runs until end of stream, a read error or isConnect turning false.
 * disconnect closes the streams, the FTP session and the parser, then reports a status through a
 * static callback. send writes at once on a single-thread executor, while posSend spaces queued
 * packets 200 ms apart. reConnect waits for pending writes, closes, then reconnects to the stored
 * address. Static helpers probe a port, find a local IPv4 address and compare address prefixes.
 */
package com.mitezo.x640.page.Connect;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.x640.config.CMD_640x;
import com.mitezo.x640.config.GlobalState;
import com.mitezo.x640.config.SocketConfig;
import com.mitezo.x640.data.DataPs_Ext;
import com.mitezo.x640.page.fileManager.ftpManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SocketClient {
    /**
     * Static, so it is shared by every instance. It runs the connect tasks and the long-lived
     * reader loops.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * The reader loop and the heartbeat check this flag. disconnect and reConnect clear it before
     * closing, so the reader exits quietly instead of calling disconnect a second time.
     */
    public boolean isConnect = false;
    String serverIp;
    int serverPort;
    /**
     * One buffer is reused for every read. Each chunk is copied out before it is handed on, so the
     * next read can overwrite it.
     */
    byte[] buffer = new byte[16384];
    /**
     * Counts received chunks and wraps back to 0 when it reaches 500.
     */
    int cnt = 0;

    /**
     * The constructor replaces this parser, so every SocketClient shares whichever instance was
     * built last.
     */
    public static DataPs_Ext dataPs;

    /**
     * A single thread runs writes in the order they were submitted. reConnect relies on this: it
     * submits an empty task and waits for it.
     */
    private final ExecutorService executorSendTimer = Executors.newFixedThreadPool(1);

    private final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Only touched while holding this object's monitor, in posSend and in the scheduled block.
     */
    private final Queue<byte[]> sendQueue = new LinkedList<>();
    /**
     * True while a 200 ms polling chain is scheduled. It stops posSend from starting a second
     * chain.
     */
    private boolean isSending = false;

    private ScheduledExecutorService heartbeatExecutor;
    private ScheduledFuture<?> heartbeatTask;

    private static final long HEARTBEAT_INTERVAL = 30 * 1000;
    private static final byte[] HEARTBEAT_PACKET = {(byte)0xAA, (byte)0x55, (byte)0x01, (byte)0x00, (byte)0xAA, (byte)0x55};


    public SocketClient(){
        dataPs = new DataPs_Ext();
    }

    /**
     * Returns at once and connects in the background. If isConnect is already true, the socket and
     * streams are replaced. In that case no second reader starts and serverIp/serverPort keep
     * their old values.
     */
    public void connect(String ip, int port) {
        executor.execute(() -> {
            try {
                socket = new Socket(WifiUtils.cameraHost(ip), port);
                System.out.println("Connected to server: " + ip + ":" + port);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();

                if(!isConnect){
                    GlobalState.initCnt = 0;
                    // set before the reader starts: it stops at its first read while isConnect is false
                    isConnect = true;
                    executor.execute(this::listenForMessages);
                    this.serverIp = ip;
                    this.serverPort = port;

                }
            } catch (IOException e) {
                System.err.println("Connection failed: " + e.getMessage());
                isConnect = false;
            }
        });
    }

    /**
     * Cancels any earlier schedule first, so only one heartbeat runs. The first beat comes after
     * 30 s, and each later one 30 s after the previous one ends.
     */
    private void startHeartbeat() {
        stopHeartbeat();

        heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
        heartbeatTask = heartbeatExecutor.scheduleWithFixedDelay(() -> {
            if (isConnect) {
                send(HEARTBEAT_PACKET);
            }
        }, 30 * 1000, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(true);
            heartbeatTask = null;
        }
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
        }
    }


    /**
     * Writes two command frames on the current socket and flushes after each.
     */
    void start() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(CMD_640x.DEV_EN_());
        outputStream.flush();
        outputStream.write(CMD_640x.IMG_TRAN_EN_());
        outputStream.flush();
    }

    /**
     * read blocks until data arrives, and -1 means the peer closed. If isConnect was cleared
     * locally, the loop just exits. Only a remote end of stream while still connected calls
     * disconnect here.
     */
    private void listenForMessages() {
        try {
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1 || !isConnect) {
                    if (bytesRead == -1 && isConnect) {
                        disconnect();
                    }
                    break;
                }
                if (bytesRead > 0){
                    cnt++;
                    if(cnt >= 500)
                        cnt = 0;
                    byte[] tmBuffer = new byte[bytesRead];
                    System.arraycopy(buffer, 0, tmBuffer, 0, bytesRead);
                    dataPs.PushToPsY16(tmBuffer, SocketConfig.device);
                }else {
                    Thread.sleep(10);
                }
            }
        } catch (IOException e) {
            System.err.println("Connection lost: " + e.getMessage());
            disconnect();
        }catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Example: three quick calls start one chain, and the packets leave at about 200, 400 and 600
     * ms. At 800 ms the queue is empty and isSending goes back to false.
     */
    public synchronized void posSend(byte[] data) {
        sendQueue.add(data);
        if (!isSending) {
            startSending();
        }
    }

    private void startSending() {
        isSending = true;

        // Calling startSending from inside this task only schedules the next tick. It does not
        // nest on the stack, and the monitor is held only while one packet is taken.
        scheduledExecutorService.schedule(() -> {
            synchronized (this) {
                if (!sendQueue.isEmpty()) {
                    byte[] nextData = sendQueue.poll();
                    send(nextData);
                    startSending();
                } else {
                    isSending = false;
                }
            }
        }, 200, TimeUnit.MILLISECONDS); //每200ms发送一条
    }


    /**
     * Copies data, so the caller may reuse its array once this returns. With no open socket, the
     * parser is given setNextCmd(-1) and nothing is written.
     */
    public void send(byte[] data) {
        if (socket != null && !socket.isClosed() && outputStream != null) {
            int length = data.length;
            byte[] temp = new byte[length];
            System.arraycopy(data, 0, temp, 0, length);

            executorSendTimer.execute(() -> {
                try {
                    if (outputStream != null) {
                        outputStream.write(temp, 0, length);
                        outputStream.flush();
                    }
                } catch (IOException e) {
                }
            });
        }else {
            dataPs.setNextCmd(-1);
        }
    }

    //重连
    public void reConnect(){
        // Does nothing until a connect has succeeded and stored an address.
        if(serverIp == null || serverIp.isEmpty()) {
            return;
        }

        // Cleared first, so the reader stops at its next read without calling disconnect itself.
        isConnect = false;
        try {
            // sends already queued (the 640H's exit command) go out before the old socket closes
            executorSendTimer.submit(() -> { }).get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            DebugLog.e("Queued sends not written: " + e);
        }
        try {
            // Unlike disconnect, this path does not call onDisconnect, so the registered callback
            // is not told.
            if (socket != null && !socket.isClosed()) {
                inputStream.close();
                outputStream.close();
                socket.close();
                ftpManager.disConnect();
                GlobalState.initCnt = 0;

                dataPs.destroy();

                DebugLog.e("reConnect from server.");
            }
        } catch (IOException e) {
            DebugLog.e("Error while disconnecting: " + e.getMessage());
        }
        // Runs even when closing threw. It reuses the address stored by the last successful
        // connect.
        connect(serverIp, serverPort);
    }

    //断开连接
    public void disconnect() {
        // Uses -1 as the status for disconnects raised inside this class.
        disconnect(-1);
    }

    public void disconnect(int status) {
        isConnect = false;
        try {
            // Once the socket is closed, later calls do nothing and do not call the callback
            // again.
            if (socket != null && !socket.isClosed()) {
                inputStream.close();
                outputStream.close();
                socket.close();

                ftpManager.disConnect();
                GlobalState.initCnt = 0;

                dataPs.destroy();

                onDisconnect(status);

                DebugLog.e("Disconnected from server.");
            }
        } catch (IOException e) {
            DebugLog.e("Error while disconnecting: " + e.getMessage());
        }
    }

    /**
     * Static, so there is one listener for all instances. A new registration replaces the old one.
     */
    private static disconnectCallback disconnectCallback;

    public static void registerDisconnectCallback(disconnectCallback callback) {
        disconnectCallback = callback;
    }

    public static void onDisconnect(int status) {
        if (disconnectCallback != null) {
            disconnectCallback.onCallback(status);
        }
    }

    public interface disconnectCallback {
        void onCallback(int status);
    }

    /**
     * Opens and closes a throwaway connection with a 2-second timeout. Any IOException, a timeout
     * included, gives false.
     */
    public static boolean isReachable(String ip, int port) {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 2000);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getIpAddressString() {
        String wifiIp = WifiUtils.wifiIp();
        if (wifiIp != null) return wifiIp;
        try {
            Enumeration<NetworkInterface> enNetIList = NetworkInterface.getNetworkInterfaces();
            while (enNetIList.hasMoreElements()) {
                NetworkInterface netI = enNetIList.nextElement();
                Enumeration<InetAddress> enInetAddressList = netI.getInetAddresses();
                while (enInetAddressList.hasMoreElements()) {
                    InetAddress inetAddress = enInetAddressList.nextElement();
                    if (inetAddress instanceof Inet4Address) {
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static boolean areInSameLan(String ip1, String ip2) {
        String[] parts1 = ip1.split("\\.");
        String[] parts2 = ip2.split("\\.");

        if (parts1.length != 4 || parts2.length != 4) {
            return false;
        }

        for (int i = 0; i < 3; i++) {
            if (!parts1[i].equals(parts2[i])) {
                return false;
            }
        }
        return true;
    }

}
