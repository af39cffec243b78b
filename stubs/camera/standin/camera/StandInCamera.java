// Part of the stand-in camera: a plain stand-in for the Wi-Fi thermal camera device (its TCP
// command and frame side), serving the app on 127.0.0.1 with frames computed from Scene.
// Run: java standin.camera.StandInCamera <model>   (UTi640X, UTi640H, UT384E); runs until killed.
package standin.camera;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on the model's TCP port on the loopback address and computes one Y16 frame from the
 * scene up front. It then starts two RTSP servers, one for the IR picture and one for the visible
 * picture, and asks FtpSide for its FTP side. Each accepted connection gets two threads. A reader
 * thread buffers bytes, splits them into framed SCPI commands and plain-text commands, and updates
 * the shared device fields or answers queries. A frame thread sends the same Y16 frame every 100
 * ms while streaming is on. X models stream from the start; other models stream only after TempY16
 * ON. Every command is recorded and wakes awaitCommand callers. An ALL? request on other models is
 * answered at once if a frame has gone out, otherwise after the next frame.
 */
public class StandInCamera {

    /** X: AA 55 frames, Y16 from connect. H: FF 5A 5A FF frames, FPA u16. E: as H, FPA float. */
    enum Family { X, H, E }

    static final class Model {
        final String name;
        final Family family;
        final int port, w, h;
        // RTSP: IR stream (the scene's Y8) and visible stream (a picture of the same scene)
        int irPort, viPort, viW, viH;
        String irPath, viPath;

        Model(String name, Family family, int port, int w, int h) {
            this.name = name;
            this.family = family;
            this.port = port;
            this.w = w;
            this.h = h;
        }

        Model rtsp(int irPort, String irPath, int viPort, String viPath, int viW, int viH) {
            this.irPort = irPort;
            this.irPath = irPath;
            this.viPort = viPort;
            this.viPath = viPath;
            this.viW = viW;
            this.viH = viH;
            return this;
        }
    }

    static final Map<String, Model> MODELS = new LinkedHashMap<>();

    static {
        add(new Model("UTi640X", Family.X, 8899, 640, 512).rtsp(8554, "/", 8555, "/", 1024, 738));
        add(new Model("UTi640H", Family.H, 21210, 640, 480).rtsp(8555, "/unitlive/1", 8554, "/unitlive/0", 960, 720));
        add(new Model("UT384E", Family.E, 21210, 384, 288).rtsp(8555, "/unitlive/1", 8554, "/unitlive/0", 640, 480));
    }

    private static void add(Model m) {
        MODELS.put(m.name, m);
    }

    static final String[] PLAIN_COMMANDS = {"tempInfo", "focusInfo", "paletteInfo", "imageMode",
            "changeGear", "focusAtPoint", "takePhoto"};

    final Model model;
    private final ServerSocket server;
    private final byte[] pixels;
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    // device state changed by the set commands
    volatile int palette = 0, imageMode = 0, focus = 0x2, gear = 0, tempRange = 0, projection = 0;
    volatile boolean rtsp = false;

    private StandInCamera(Model model) throws IOException {
        this.model = model;
        // the UT384E library reads gray relative to its base gray
        int[] gray = Y16Encoder.encode(Scene.temperatures(model.w, model.h), Scene.FPA_C,
                model.family == Family.E ? 19200 : 0);
        ByteBuffer bb = ByteBuffer.allocate(gray.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int g : gray) bb.putShort((short) g);
        pixels = bb.array();
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), model.port));
        Thread t = new Thread(this::acceptLoop, "standin-accept");
        t.setDaemon(true);
        t.start();
        byte[] ir = Scene.irRgb(model.w, model.h), vi = Scene.visibleRgb(model.viW, model.viH);
        irStream = new RtspServer(model.irPort, model.irPath, model.w, model.h, () -> ir);
        viStream = new RtspServer(model.viPort, model.viPath, model.viW, model.viH, () -> vi);
        irStream.start();
        viStream.start();
        ftp = FtpSide.start(model);
    }

    private final RtspServer irStream, viStream;
    /** The camera's files over FTP (null for a model without an FTP side). */
    public final FtpSide ftp;

    public static StandInCamera start(String model) throws IOException {
        Model m = MODELS.get(model);
        if (m == null) throw new IllegalArgumentException("unknown model " + model + ", one of " + MODELS.keySet());
        return new StandInCamera(m);
    }

    public void stop() {
        running = false;
        irStream.stop();
        viStream.stop();
        if (ftp != null) ftp.stop();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections) c.close();
    }

    /** Every command received so far, in order (SCPI text without its newline, or plain text). */
    public List<String> commands() {
        return new ArrayList<>(commands);
    }

    public boolean awaitCommand(String prefix, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        synchronized (commands) {
            while (true) {
                for (String c : commands) if (c.startsWith(prefix)) return true;
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                commands.wait(left);
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Connection c = new Connection(s);
                connections.add(c);
                c.start();
            } catch (IOException e) {
                if (running) System.err.println("[standin " + model.name + "] accept: " + e.getMessage());
            }
        }
    }

    private void received(String cmd) {
        System.out.println("[standin " + model.name + "] " + cmd);
        synchronized (commands) {
            commands.add(cmd);
            commands.notifyAll();
        }
    }

    /** One app connection: a reader thread for commands and a frame thread for Y16. */
    final class Connection {
        final Socket socket;
        final OutputStream out;
        volatile boolean streaming;
        volatile boolean allPending;
        volatile int framesSent;
        private byte[] acc = new byte[4096];
        private int len;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            streaming = model.family == Family.X;
        }

        void start() {
            Thread r = new Thread(this::readLoop, "standin-read");
            r.setDaemon(true);
            r.start();
            Thread f = new Thread(this::frameLoop, "standin-frames");
            f.setDaemon(true);
            f.start();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            connections.remove(this);
        }

        private void readLoop() {
            byte[] buf = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (len + n > acc.length) acc = Arrays.copyOf(acc, Math.max(acc.length * 2, len + n));
                    System.arraycopy(buf, 0, acc, len, n);
                    len += n;
                    parse();
                }
            } catch (IOException ignored) {
            }
            close();
        }

        /** SCPI frames (FF 5A 5A FF, u32 LE length, 2 bytes, text) and plain text between them. */
        private void parse() {
            int i = 0;
            while (i < len) {
                if ((acc[i] & 0xFF) == 0xFF) {
                    if (len - i < 10) break;
                    if (acc[i + 1] != 0x5A || acc[i + 2] != 0x5A || (acc[i + 3] & 0xFF) != 0xFF) {
                        i++;
                        continue;
                    }
                    int n = ByteBuffer.wrap(acc, i + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (len - i - 10 < n) break;
                    scpi(new String(acc, i + 10, n, StandardCharsets.US_ASCII).trim());
                    i += 10 + n;
                } else {
                    int j = i;
                    while (j < len && (acc[j] & 0xFF) != 0xFF) j++;
                    plain(new String(acc, i, j - i, StandardCharsets.ISO_8859_1));
                    i = j;
                }
            }
            System.arraycopy(acc, i, acc, 0, len - i);
            len -= i;
        }

        /** Two writes may arrive in one read: split the text at each command keyword. */
        private void plain(String text) {
            List<Integer> at = new ArrayList<>();
            for (String k : PLAIN_COMMANDS) {
                for (int p = text.indexOf(k); p >= 0; p = text.indexOf(k, p + 1)) at.add(p);
            }
            at.sort(null);
            if (at.isEmpty() || at.get(0) > 0) {
                String junk = text.substring(0, at.isEmpty() ? text.length() : at.get(0)).trim();
                if (!junk.isEmpty()) received("? " + hex(junk));
            }
            for (int k = 0; k < at.size(); k++) {
                int end = k + 1 < at.size() ? at.get(k + 1) : text.length();
                command(text.substring(at.get(k), end).trim());
            }
        }

        private void scpi(String cmd) {
            received(cmd);
            String arg = cmd.contains(" ") ? cmd.substring(cmd.indexOf(' ') + 1).trim() : "";
            if (cmd.startsWith(":SYSTem:TempY16")) {
                if (model.family != Family.X) streaming = arg.equals("ON");
            } else if (cmd.startsWith(":SYSTem:ALL?")) {
                if (model.family == Family.X) return;
                synchronized (this) {
                    if (framesSent > 0) sendAll();
                    else allPending = true;
                }
            } else if (cmd.startsWith(":SYSTem:TempRange")) {
                tempRange = parseInt(arg, tempRange);
            } else if (cmd.startsWith(":SYSTem:ProjectionMode")) {
                projection = parseInt(arg, projection);
            } else if (cmd.startsWith(":SYSTem:RtspSwitch")) {
                rtsp = arg.equals("ON");
            }
        }

        private void command(String cmd) {
            received(cmd);
            int colon = cmd.indexOf(':');
            String arg = colon < 0 ? null : cmd.substring(colon + 1).trim();
            boolean x = model.family == Family.X;
            if (cmd.startsWith("tempInfo")) {
                if (x) sendX(1, lensInfoBeanJson().getBytes(StandardCharsets.UTF_8));
            } else if (cmd.startsWith("focusInfo")) {
                if (arg != null) focus = parseInt(arg, focus);
                else if (x) sendX(2, new byte[]{(byte) focus});
            } else if (cmd.startsWith("paletteInfo")) {
                if (arg != null) palette = parseInt(arg, palette);
                else if (x) sendX(4, new byte[]{(byte) palette});
            } else if (cmd.startsWith("imageMode")) {
                if (arg != null) imageMode = parseInt(arg, imageMode);
                else if (x) sendX(5, new byte[]{(byte) imageMode});
            } else if (cmd.startsWith("changeGear")) {
                gear = parseInt(arg, gear);
            }
        }

        private void frameLoop() {
            while (running && !socket.isClosed()) {
                try {
                    if (streaming) {
                        sendY16();
                        synchronized (this) {
                            framesSent++;
                            if (allPending) {
                                allPending = false;
                                sendAll();
                            }
                        }
                    }
                    Thread.sleep(100);
                } catch (IOException | InterruptedException e) {
                    close();
                    return;
                }
            }
        }

        private void sendY16() throws IOException {
            ByteBuffer head;
            int fpa100 = Math.round(Scene.FPA_C * 100);
            int tempMode = tempRange == 1 ? 1 : 0;
            if (model.family == Family.X) {
                // AA 55 | 00 | N | FPA u16 | 6 bytes | pixels | 0D 0A
                head = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
                head.put((byte) 0xAA).put((byte) 0x55).put((byte) 0).putInt(8 + pixels.length);
                head.putShort((short) fpa100);
            } else if (model.family == Family.H) {
                // FF 5A 5A FF | N | 01 00 | 00 tempMode 00 00 | FPA u16 | 6 bytes | pixels from 22
                head = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
                header(head, 12 + pixels.length, 1);
                head.put(11, (byte) tempMode);
                head.putShort(14, (short) fpa100);
            } else {
                // FF 5A 5A FF | N | 01 00 | 00 tempMode 00 00 | FPA float | pixels from 18
                head = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
                header(head, 8 + pixels.length, 1);
                head.put(11, (byte) tempMode);
                head.putFloat(14, Scene.FPA_C);
            }
            synchronized (out) {
                out.write(head.array());
                out.write(pixels);
                if (model.family == Family.X) out.write(new byte[]{0x0D, 0x0A});
                out.flush();
            }
        }

        private void header(ByteBuffer b, int n, int type) {
            b.put((byte) 0xFF).put((byte) 0x5A).put((byte) 0x5A).put((byte) 0xFF).putInt(n).put((byte) type);
        }

        private void sendX(int type, byte[] payload) {
            ByteBuffer b = ByteBuffer.allocate(9 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            b.put((byte) 0xAA).put((byte) 0x55).put((byte) type).putInt(payload.length).put(payload);
            b.put((byte) 0x0D).put((byte) 0x0A);
            write(b.array());
        }

        private void sendAll() {
            byte[] json = allBeanJson().getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(10 + json.length).order(ByteOrder.LITTLE_ENDIAN);
            header(b, json.length, 0);
            b.put((byte) 0).put(json);
            write(b.array());
        }

        private void write(byte[] data) {
            try {
                synchronized (out) {
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }
    }

    String lensInfoBeanJson() {
        return "{\"gearRange\":" + gear + ",\"tempMode\":0,\"lensType\":0,\"sn\":\"STANDIN-" + model.name
                + "\",\"lensInfo\":" + LensDefaults.lensInfoJson() + "}";
    }

    String allBeanJson() {
        String lens = LensDefaults.lensInfoJson();
        return "{\"BATL\":5,\"BATS\":\"CHARge\",\"BRIG\":3,\"HOT\":\"OFF\",\"HotX\":-1,\"HotY\":-1,"
                + "\"PALE\":\"RED\",\"PIP\":\"" + (projection == 1 ? "ON" : "OFF") + "\","
                + "\"tempConfig\":{\"low\":" + lens + ",\"high\":" + lens + "},"
                + "\"TIMESTAMP\":" + System.currentTimeMillis() / 1000 + ",\"ZOOM\":1.0,"
                + "\"tempRange\":" + tempRange + ",\"tempScale\":1.0,\"tempUnit\":0}";
    }

    private static int parseInt(String s, int old) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return old;
        }
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) sb.append(String.format("%02X", (int) c));
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || !MODELS.containsKey(args[0])) {
            System.err.println("usage: StandInCamera <model>   models: " + MODELS.keySet());
            System.exit(2);
        }
        StandInCamera cam = start(args[0]);
        System.out.println("[standin " + cam.model.name + "] TCP 127.0.0.1:" + cam.model.port + " ("
                + cam.model.w + "x" + cam.model.h + " Y16), RTSP IR rtsp://127.0.0.1:" + cam.model.irPort
                + cam.model.irPath + ", visible rtsp://127.0.0.1:" + cam.model.viPort + cam.model.viPath);
        Thread.currentThread().join();
    }
}
