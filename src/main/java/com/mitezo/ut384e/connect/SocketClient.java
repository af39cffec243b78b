/*
 * Keeps the app's single TCP link to the camera. connect opens a socket on a background thread,
 * swaps it in for any previous one, and starts one reader loop that hands each received chunk to
 * the DataPs_Ext parser. Outgoing bytes go through send, which queues each write on one writer
 * thread, or through posSend, which paces queued messages 200 ms apart on a scheduler. disconnect
 * closes the streams and socket, calls ftpManager.disConnect and destroys the parser state. Static
 * helpers find the phone's IPv4 address and compare subnets.
 */
package com.mitezo.ut384e.connect;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.ut384e.config.GlobalState;
import com.mitezo.ut384e.config.SocketConfig;
import com.mitezo.ut384e.util.ftpManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TCP client for the device (one per app). Connecting and reading run on a cached pool, socket
 * writes on one single-thread executor so they keep their order.
 */
public class SocketClient {
    private static final SocketClient instance = new SocketClient();

    public static SocketClient getInstance() {
        return instance;
    }

    /**
     * Every connect attempt and the reader loop each take a thread from this shared cached pool.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private volatile boolean isConnect = false;
    /**
     * Reused by the single reader loop, and each read fills at most 16384 bytes.
     */
    byte[] buffer = new byte[16384];

    private final DataPs_Ext dataPs = new DataPs_Ext();

    /**
     * A single thread, so writes reach the socket in the order send was called.
     */
    private final ExecutorService executorSendTimer = Executors.newFixedThreadPool(1);
    private final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Guarded by this object's lock, together with isSending.
     */
    private final Queue<byte[]> sendQueue = new LinkedList<>();
    private boolean isSending = false;

    private SocketClient() {
    }

    public DataPs_Ext getDataPs() {
        return dataPs;
    }

    public boolean isConnected() {
        return isConnect;
    }

    /**
     * Returns at once and connects in the background. isConnected stays false until both streams
     * are obtained.
     */
    public void connect(String ip, int port) {
        executor.execute(() -> {
            try {
                // cameraHost may redirect to a debug host while keeping the port. The constructor
                // blocks until the connection succeeds or fails, so this runs on the pool.
                Socket s = new Socket(WifiUtils.cameraHost(ip), port);
                System.out.println("Connected to server: " + ip + ":" + port);
                Socket old = socket;
                // The old socket is closed only after the new streams are in place, so a reader
                // blocked on the old stream fails and then switches to the new one.
                inputStream = s.getInputStream();
                outputStream = s.getOutputStream();
                socket = s;
                if (old != null && old != s) {
                    try {
                        old.close();
                    } catch (IOException ignored) {
                    }
                }
                // Only the first successful connect starts a reader. A reconnect while connected
                // reuses the running loop, which follows the swapped stream by itself.
                if (!isConnect) {
                    GlobalState.initCnt = 0;
                    isConnect = true;
                    executor.execute(this::listenForMessages);
                }
            } catch (IOException e) {
                System.err.println("Connection failed: " + e.getMessage());
                // A failed attempt clears isConnect but leaves any earlier socket and streams in
                // place.
                isConnect = false;
            }
        });
    }

    private void listenForMessages() {
        try {
            while (true) {
                // The current stream is fetched each round, so a socket swapped in by connect is
                // picked up on the next read.
                InputStream in = inputStream;
                int bytesRead;
                try {
                    bytesRead = in.read(buffer);
                } catch (IOException e) {
                    // An error or end of stream from a stream that has since been replaced is
                    // ignored and the loop reads the new one; only the current stream's failure
                    // ends the loop.
                    if (in != inputStream) {
                        continue; // 已换成新连接，继续读新连接
                    }
                    throw e;
                }
                if (bytesRead == -1 && in != inputStream) {
                    continue;
                }
                // End of the current stream calls disconnect. If isConnect was already cleared by
                // a disconnect elsewhere, the loop ends and the bytes just read are not passed on.
                if (bytesRead == -1 || !isConnect) {
                    if (bytesRead == -1) {
                        disconnect();
                    }
                    break;
                }
                if (bytesRead > 0) {
                    // 下一次read会覆盖buffer，先拷贝出来
                    byte[] tmBuffer = new byte[bytesRead];
                    System.arraycopy(buffer, 0, tmBuffer, 0, bytesRead);
                    // Each chunk goes to the parser with the device type from SocketConfig. TCP
                    // keeps no message boundaries, so a chunk may hold part of a message or
                    // several messages.
                    dataPs.PushToPsY16(tmBuffer, SocketConfig.device);
                }
            }
        } catch (IOException e) {
            System.err.println("Connection lost: " + e.getMessage());
            disconnect();
        }
    }

    /**
     * Queued sends go out one every 200 ms. The first one also waits 200 ms.
     */
    public synchronized void posSend(byte[] data) {
        // The array itself is queued, not a copy; send clones it only when it goes out.
        sendQueue.add(data);
        // isSending stays true while a chain of scheduled sends runs, so only one chain exists at
        // a time.
        if (!isSending) {
            startSending();
        }
    }

    private void startSending() {
        isSending = true;
        // Each run sends one message and schedules the next 200 ms later, so three queued messages
        // go out at about 200, 400 and 600 ms. An empty queue ends the chain and clears isSending.
        scheduledExecutorService.schedule(() -> {
            byte[] nextData;
            synchronized (this) {
                nextData = sendQueue.poll();
                if (nextData == null) {
                    isSending = false;
                    return;
                }
            }
            send(nextData);
            synchronized (this) {
                // The reschedule happens under the lock, because startSending writes isSending.
                startSending();
            }
        }, 200, TimeUnit.MILLISECONDS); //每200ms发送一条
    }

    /**
     * data is copied so the caller may reuse its array. Write errors are swallowed. Without an
     * open socket, dataPs gets setNextCmd(-1) instead.
     */
    public void send(byte[] data) {
        OutputStream out = outputStream;
        if (socket != null && !socket.isClosed() && out != null) {
            byte[] temp = data.clone();
            // The write uses the stream captured above, even if connect swaps streams before this
            // task runs.
            executorSendTimer.execute(() -> {
                try {
                    out.write(temp, 0, temp.length);
                    out.flush();
                } catch (IOException e) {
                }
            });
        } else {
            dataPs.setNextCmd(-1);
        }
    }

    //断开连接
    public void disconnect() {
        // Cleared first so the reader loop stops once its read returns.
        isConnect = false;
        try {
            // Teardown runs only for an open socket, so a repeated call does nothing beyond
            // clearing isConnect.
            if (socket != null && !socket.isClosed()) {
                inputStream.close();
                outputStream.close();
                // Closing the socket makes a blocked read in the reader loop throw, which calls
                // disconnect again; that second call finds the socket closed.
                socket.close();

                ftpManager.disConnect();
                GlobalState.initCnt = 0;
                dataPs.destroy();

                DebugLog.e("Disconnected from server.");
            }
        } catch (IOException e) {
            DebugLog.e("Error while disconnecting: " + e.getMessage());
        }
    }

    public static String getIpAddressString() {
        // The wifi.ip debug property takes priority over scanning the interfaces.
        String wifiIp = WifiUtils.wifiIp();
        if (wifiIp != null) return wifiIp;
        try {
            Enumeration<NetworkInterface> enNetIList = NetworkInterface.getNetworkInterfaces();
            while (enNetIList.hasMoreElements()) {
                NetworkInterface netI = enNetIList.nextElement();
                Enumeration<InetAddress> enInetAddressList = netI.getInetAddresses();
                while (enInetAddressList.hasMoreElements()) {
                    InetAddress inetAddress = enInetAddressList.nextElement();
                    // Returns the first non-loopback IPv4 address in NetworkInterface's listing
                    // order, so with several networks active it may not be the Wi-Fi address.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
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
