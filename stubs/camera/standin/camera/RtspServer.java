// Part of the stand-in camera, a plain stand-in for the device: its RTSP video server. Serves one
// H.264 stream (encoded with jcodec from the frames it is given) as RTP interleaved in the RTSP
// TCP connection, or as RTP over UDP to the client's ports, on 127.0.0.1 only.
package standin.camera;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.encode.DumbRateControl;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.codecs.h264.io.model.VUIParameters;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves one H.264 stream over RTSP on the loopback address. start encodes a blank picture to get
 * the SPS and PPS for the SDP, binds the listener and runs an accept thread that gives each
 * connection its own request thread. That thread parses requests and answers DESCRIBE only for the
 * configured path. On SETUP it picks a sink, either interleaved on the TCP connection or UDP to
 * the client port. On PLAY it starts a streamer that pulls RGB frames at 12 per second, encodes
 * each newly supplied array as an IDR frame and sends its NAL units as RTP, splitting units over
 * 1400 bytes into FU-A fragments. Replies and interleaved packets share one output stream, so
 * writes lock on it.
 */
public class RtspServer {
    private static final int FPS = 12;
    private static final int MAX_PAYLOAD = 1400;

    private final int port, width, height;
    private final String path;
    private final Supplier<byte[]> rgbFrames;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket server;
    private volatile boolean running;
    private String spropParameterSets;

    public RtspServer(int port, String path, int width, int height, Supplier<byte[]> rgbFrames) {
        this.port = port;
        this.path = trim(path);
        this.width = width;
        this.height = height;
        this.rgbFrames = rgbFrames;
    }

    public void start() {
        // SPS and PPS for the SDP come from encoding one blank picture
        StringBuilder sprop = new StringBuilder();
        for (ByteBuffer nal : H264Utils.splitFrame(encoder().encodeFrame(picture(), frameBuffer()).getData())) {
            int type = nal.get(nal.position()) & 0x1f;
            if (type == 7 || type == 8) {
                byte[] b = new byte[nal.remaining()];
                nal.get(b);
                sprop.append(sprop.length() > 0 ? "," : "").append(Base64.getEncoder().encodeToString(b));
            }
        }
        spropParameterSets = sprop.toString();
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = true;
        Thread accept = new Thread(this::acceptLoop, "rtsp-" + port);
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        running = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            close(s);
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "rtsp-client-" + port);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Where the RTP packets of one session go. */
    private interface RtpSink {
        void send(byte[] packet) throws IOException;
    }

    private void serve(Socket s) {
        Thread streamer = null;
        DatagramSocket udp = null;
        RtpSink sink = null;
        String session = Long.toHexString(System.nanoTime());
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                int c = in.read();
                if (c < 0) {
                    break;
                }
                if (c == '$') {
                    // RTCP from the client on the interleaved channel
                    in.read();
                    int len = (in.read() << 8) | in.read();
                    in.skipNBytes(len);
                    continue;
                }
                String request = (char) c + readLine(in);
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                in.skipNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String[] parts = request.split(" ");
                String url = parts.length > 1 ? parts[1] : "";
                String cseq = "CSeq: " + headers.getOrDefault("cseq", "0") + "\r\n";
                switch (parts[0]) {
                    case "OPTIONS":
                        reply(out, "200 OK", cseq + "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n", "");
                        break;
                    case "DESCRIBE":
                        if (!urlPath(url).equals(path)) {
                            reply(out, "404 Not Found", cseq, "");
                            break;
                        }
                        String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=camera\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\n"
                                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                                + "a=fmtp:96 packetization-mode=1;sprop-parameter-sets=" + spropParameterSets + "\r\n"
                                + "a=control:trackID=0\r\n";
                        reply(out, "200 OK", cseq + "Content-Base: " + (url.endsWith("/") ? url : url + "/") + "\r\n"
                                + "Content-Type: application/sdp\r\n", sdp);
                        break;
                    case "SETUP":
                        String transport = headers.getOrDefault("transport", "");
                        Matcher ports = Pattern.compile("client_port=(\\d+)").matcher(transport);
                        if (transport.contains("TCP") || transport.contains("interleaved")) {
                            sink = packet -> {
                                byte[] frame = ByteBuffer.allocate(4 + packet.length).put((byte) '$').put((byte) 0)
                                        .putShort((short) packet.length).put(packet).array();
                                synchronized (out) {
                                    out.write(frame);
                                    out.flush();
                                }
                            };
                            transport = "RTP/AVP/TCP;unicast;interleaved=0-1";
                        } else if (ports.find()) {
                            if (udp == null) {
                                udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                            }
                            DatagramSocket socket = udp;
                            InetSocketAddress to = new InetSocketAddress(s.getInetAddress(), Integer.parseInt(ports.group(1)));
                            sink = packet -> socket.send(new DatagramPacket(packet, packet.length, to));
                            transport = "RTP/AVP;unicast;client_port=" + to.getPort() + "-" + (to.getPort() + 1)
                                    + ";server_port=" + udp.getLocalPort() + "-" + (udp.getLocalPort() + 1);
                        } else {
                            reply(out, "461 Unsupported Transport", cseq, "");
                            break;
                        }
                        reply(out, "200 OK", cseq + "Transport: " + transport + "\r\n"
                                + "Session: " + session + ";timeout=60\r\n", "");
                        break;
                    case "PLAY":
                        reply(out, "200 OK", cseq + "Session: " + session + "\r\nRange: npt=0.000-\r\n", "");
                        if (streamer == null && sink != null) {
                            RtpSink to = sink;
                            streamer = new Thread(() -> stream(s, to), "rtsp-rtp-" + port);
                            streamer.setDaemon(true);
                            streamer.start();
                        }
                        break;
                    case "TEARDOWN":
                        reply(out, "200 OK", cseq + "Session: " + session + "\r\n", "");
                        return;
                    default:
                        reply(out, "501 Not Implemented", cseq, "");
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        } finally {
            close(s);
            clients.remove(s);
            if (streamer != null) {
                streamer.interrupt();
            }
            if (udp != null) {
                udp.close();
            }
        }
    }

    private void stream(Socket s, RtpSink out) {
        H264Encoder encoder = encoder();
        Picture pic = picture();
        ByteBuffer buf = frameBuffer();
        int seq = 0;
        long next = System.nanoTime();
        byte[] encodedRgb = null;
        List<byte[]> nals = new ArrayList<>();
        try {
            for (long frame = 0; running && !s.isClosed() && !Thread.currentThread().isInterrupted(); frame++) {
                byte[] rgb = rgbFrames.get();
                // a still picture (the same array again) is encoded once, as a key frame sent again
                if (rgb != encodedRgb) {
                    toYuv(rgb, pic);
                    buf.clear();
                    nals.clear();
                    for (ByteBuffer nal : H264Utils.splitFrame(encoder.encodeIDRFrame(pic, buf))) {
                        byte[] b = new byte[nal.remaining()];
                        nal.get(b);
                        nals.add(b);
                    }
                    encodedRgb = rgb;
                }
                int ts = (int) (frame * 90000 / FPS);
                for (int i = 0; i < nals.size(); i++) {
                    seq = sendNal(out, nals.get(i), ts, i == nals.size() - 1, seq);
                }
                next += 1_000_000_000L / FPS;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            close(s);
        }
    }

    /** One NAL unit as RTP packets: whole, or as FU-A fragments. */
    private int sendNal(RtpSink out, byte[] nal, int ts, boolean last, int seq) throws IOException {
        if (nal.length <= MAX_PAYLOAD) {
            sendRtp(out, seq++, ts, last, nal, 0, nal.length, null);
            return seq;
        }
        byte indicator = (byte) ((nal[0] & 0xe0) | 28);
        for (int off = 1; off < nal.length; off += MAX_PAYLOAD) {
            int len = Math.min(MAX_PAYLOAD, nal.length - off);
            boolean end = off + len == nal.length;
            byte header = (byte) ((off == 1 ? 0x80 : 0) | (end ? 0x40 : 0) | (nal[0] & 0x1f));
            sendRtp(out, seq++, ts, last && end, nal, off, len, new byte[]{indicator, header});
        }
        return seq;
    }

    private void sendRtp(RtpSink out, int seq, int ts, boolean marker, byte[] data, int off, int len,
                         byte[] prefix) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(12 + (prefix == null ? 0 : prefix.length) + len);
        p.put((byte) 0x80).put((byte) ((marker ? 0x80 : 0) | 96)).putShort((short) seq).putInt(ts).putInt(0x5354414e);
        if (prefix != null) {
            p.put(prefix);
        }
        p.put(data, off, len);
        out.send(p.array());
    }

    private static void reply(OutputStream out, String status, String headers, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.US_ASCII);
        String head = "RTSP/1.0 " + status + "\r\n" + headers + (b.length > 0 ? "Content-Length: " + b.length + "\r\n" : "")
                + "\r\n";
        synchronized (out) {
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(b);
            out.flush();
        }
    }

    /** Full-range BT.601, as the SPS says; jcodec keeps 8-bit samples offset by -128. */
    private void toYuv(byte[] rgb, Picture pic) {
        byte[] y = pic.getPlaneData(0), u = pic.getPlaneData(1), v = pic.getPlaneData(2);
        int cw = pic.getPlaneWidth(1), ch = pic.getPlaneHeight(1);
        int[] su = new int[cw * ch], sv = new int[cw * ch], n = new int[cw * ch];
        for (int i = 0, p = 0; i < width * height; i++, p += 3) {
            int r = rgb[p] & 0xff, g = rgb[p + 1] & 0xff, b = rgb[p + 2] & 0xff;
            y[i] = (byte) (((77 * r + 150 * g + 29 * b + 128) >> 8) - 128);
            int c = Math.min(i / width / 2, ch - 1) * cw + Math.min(i % width / 2, cw - 1);
            su[c] += (-43 * r - 85 * g + 128 * b) >> 8;
            sv[c] += (128 * r - 107 * g - 21 * b) >> 8;
            n[c]++;
        }
        for (int c = 0; c < n.length; c++) {
            u[c] = (byte) Math.max(-128, Math.min(127, n[c] == 0 ? 0 : su[c] / n[c]));
            v[c] = (byte) Math.max(-128, Math.min(127, n[c] == 0 ? 0 : sv[c] / n[c]));
        }
    }

    private H264Encoder encoder() {
        H264Encoder encoder = new H264Encoder(new DumbRateControl()) {
            @Override
            public SeqParameterSet initSPS(Size size) {
                SeqParameterSet sps = super.initSPS(size);
                sps.vuiParams = new VUIParameters();
                sps.vuiParams.videoSignalTypePresentFlag = true;
                sps.vuiParams.videoFormat = 5;
                sps.vuiParams.videoFullRangeFlag = true;
                return sps;
            }
        };
        encoder.setKeyInterval(FPS);
        // no motion search: keeps 1024x738 within the frame rate, the scene hardly moves
        encoder.setMotionSearchRange(0);
        return encoder;
    }

    private Picture picture() {
        return Picture.create(width, height, ColorSpace.YUV420J);
    }

    private ByteBuffer frameBuffer() {
        return ByteBuffer.allocate(width * height * 3 + 4096);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private static String urlPath(String url) {
        int host = url.indexOf("//");
        int slash = url.indexOf('/', host < 0 ? 0 : host + 2);
        return trim(slash < 0 ? "" : url.substring(slash));
    }

    private static String trim(String p) {
        return p.replaceAll("^/+|/+$", "");
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
