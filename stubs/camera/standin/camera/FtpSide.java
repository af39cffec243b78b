// Part of the stand-in camera (a plain stand-in for the thermal camera device): its FTP side, the
// camera's files served on 127.0.0.1 with the model's user (anonymous refused). The tree holds
// JPEGs made from Scene: a thumbnail per file in the thumbnail folder and the picture itself,
// named as the apps' ftpManager expect (X and UT384E: IMGIMG*.jpg -> /<pic>/IMG*.jpg; UTi640H:
// IMG*.jpg -> /<pic>/yyyy-MM-dd/IMG*.jpg).
package standin.camera;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class FtpSide {

    /** port, user, password, picture folder, thumbnail folder, other folders, date subfolders */
    static final class Site {
        final int port;
        final String user, password, pic, thumbnail;
        final String[] others;
        final boolean dated;

        Site(int port, String user, String password, String pic, String thumbnail, boolean dated, String... others) {
            this.port = port;
            this.user = user;
            this.password = password;
            this.pic = pic;
            this.thumbnail = thumbnail;
            this.dated = dated;
            this.others = others;
        }
    }

    static final Map<String, Site> SITES = Map.of(
            "UTi640X", new Site(2121, "admin", "admin", "pic", "pic_thumbnail", false, "video", "pdf"),
            "UTi640H", new Site(21, "root", "unit123", "UDISK/SourceImage", "UDISK/ThumbnailImage", true, "UDISK/pdf"),
            "UT384E", new Site(21, "root", "unit123", "SDCARD/SourceImage", "SDCARD/ThumbnailImage", false,
                    "SDCARD/DCIM", "UDISK/pdf"));

    /** The pictures on the camera: the IR view and the visible view, taken a minute apart. */
    static final String[] NAMES = {"IMG20250115100000.jpg", "IMG20250115100100.jpg"};

    private final FtpServer server;
    /** The served tree (the FTP user's home). */
    public final File root;
    /** Thumbnail names as LIST of the thumbnail folder gives them, oldest first. */
    public final List<String> thumbnails = new ArrayList<>();

    private FtpSide(StandInCamera.Model model, Site site) throws IOException {
        root = Files.createTempDirectory("standin-ftp-").toFile();
        for (String folder : site.others) new File(root, folder).mkdirs();
        byte[][] rgb = {Scene.irRgb(model.w, model.h), Scene.visibleRgb(model.viW, model.viH)};
        int[][] size = {{model.w, model.h}, {model.viW, model.viH}};
        for (int i = 0; i < NAMES.length; i++) {
            String name = NAMES[i];
            BufferedImage picture = image(rgb[i], size[i][0], size[i][1]);
            String folder = site.pic + (site.dated ? "/" + name.substring(3, 7) + "-" + name.substring(7, 9)
                    + "-" + name.substring(9, 11) : "");
            write(picture, new File(root, folder + "/" + name));
            // the X family and UT384E double the prefix in thumbnail names
            String thumbnail = site.dated ? name : "IMG" + name;
            write(scaled(picture, 160), new File(root, site.thumbnail + "/" + thumbnail));
            thumbnails.add(thumbnail);
        }

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(site.port);
        factory.addListener("default", listener.createListener());
        // anonymous is refused by having no account: its login fails and the connection stays
        // open for the model's user (the apps try anonymous first)
        BaseUser user = new BaseUser();
        user.setName(site.user);
        user.setPassword(site.password);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        try {
            factory.getUserManager().save(user);
            server = factory.createServer();
            server.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        System.out.println("[standin " + model.name + "] FTP 127.0.0.1:" + site.port + " user " + site.user);
    }

    /** Starts the FTP side of the model, or returns null for a model without one. */
    static FtpSide start(StandInCamera.Model model) throws IOException {
        Site site = SITES.get(model.name);
        return site == null ? null : new FtpSide(model, site);
    }

    public void stop() {
        server.stop();
        try (Stream<java.nio.file.Path> walk = Files.walk(root.toPath())) {
            walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }

    private static BufferedImage image(byte[] rgb, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h; i++) {
            image.setRGB(i % w, i / w, (rgb[3 * i] & 0xFF) << 16 | (rgb[3 * i + 1] & 0xFF) << 8 | rgb[3 * i + 2] & 0xFF);
        }
        return image;
    }

    private static BufferedImage scaled(BufferedImage image, int w) {
        int h = image.getHeight() * w / image.getWidth();
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return small;
    }

    private static void write(BufferedImage image, File file) throws IOException {
        file.getParentFile().mkdirs();
        if (!ImageIO.write(image, "jpg", file)) throw new IOException("no JPEG writer");
    }
}
