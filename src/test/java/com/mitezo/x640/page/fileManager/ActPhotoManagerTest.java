/*
 * Exercises the photo list behind the All album using real media files written into the app's
 * pictures folder: two JPEGs and a short MP4 with fixed modification times. The test filters to
 * images, adds both to favourites and checks the favourite table, then shares them through a
 * chooser. It deletes one image, then shares the remaining image and the video together. The media
 * helper reads the list's non-header items. The jpeg and mp4 helpers make the files the album
 * loads, while ActFolderManagerTest and ftpManagerTest supply the helpers that find and tap views.
 */
package com.mitezo.x640.page.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.example.mybasemodule.utils.other.DBHelper;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ActPhotoManagerTest {
    /**
     * Base modification time in milliseconds; each file gets T0 plus whole minutes, so minutes 2
     * gives T0 + 120000.
     */
    static final long T0 = 1736935200000L;

    /** The All album filtered to images; both added to Favourites, shared, one deleted; an image and a video shared. */
    @Test
    public void filterFavouriteShareAndDelete() throws Exception {
        ActPhotoManager.onLoadingBusy = false; // static: a load cut off by an earlier test leaves it set
        File dir = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH));
        File a = jpeg(new File(dir, "IMG20250115100000.jpg"), 0);
        File b = jpeg(new File(dir, "IMG20250115100100.jpg"), 1);
        mp4(new File(dir, "VIDEO20250115100200.mp4"), 2);
        AppHost host = new AppHost();
        ActFolderManager albums = (ActFolderManager) host.launch(ActFolderManager.class);
        assertTrue(host.runUntil(() -> host.texts().contains("All"), 5000));
        ActFolderManagerTest.click(host, albums.rv_folderList, albums.itemList, "All");
        ActPhotoManager photos = (ActPhotoManager) host.top();
        assertTrue(host.runUntil(() -> media(photos).size() == 3, 5000));

        ActFolderManagerTest.clickText(host, "Images");
        // The expected order puts b, set one minute later than a, ahead of a, so the filtered list
        // runs newest first.
        assertTrue(host.runUntil(() -> media(photos).equals(List.of(b.getPath(), a.getPath())), 5000));

        host.touch(photos.titleBar.ib_rightBt_1);
        host.touch(photos.ib_select_all);
        host.touch(photos.ib_favorite);
        host.run(600); // the album panel slides up
        host.touch(ftpManagerTest.popupView(R.id.ib_popup_album_Confirm));
        DBHelper favourites = new DBHelper(photos);
        favourites.setTableName("vLink_FAVORITE");
        assertTrue(favourites.checkIfDataExists(a.getPath()) && favourites.checkIfDataExists(b.getPath()));

        host.touch(photos.ib_share);
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Both selected images go in one ACTION_SEND_MULTIPLE; their URIs carry the app's file
        // provider authority rather than file paths.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.mitezo.app.fileProvider2", uris.get(0).getAuthority());

        host.touch(photos.titleBar.ib_rightBt_1);
        ActFolderManagerTest.click(host, photos.rv_photoList, photos.itemList, a.getName());
        host.touch(photos.ib_delete);
        host.touch(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.messageYesBt));
        // Only the tapped item a is removed from disk; b stays and remains the single image in the
        // list.
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(host.runUntil(() -> media(photos).equals(List.of(b.getPath())), 5000));

        // all kinds: the image and the video go together
        host.run(300);
        host.tap("All");
        assertTrue(host.runUntil(() -> media(photos).size() == 2, 5000));
        host.touch(photos.titleBar.ib_rightBt_1);
        host.run(300);
        host.touch(photos.ib_select_all);
        host.touch(photos.ib_share);
        send = shadowOf(photos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("*/*", send.getType());
    }

    /** Paths of the media cells shown, in order. */
    static List<String> media(ActPhotoManager photos) {
        List<String> paths = new ArrayList<>();
        // Iterates a copy of itemList so the loop does not walk the live list while it may change.
        for (FileViewItem item : new ArrayList<>(photos.itemList)) {
            // Header items are skipped, so three files give size 3 however many headers the list
            // shows.
            if (!item.isHeader()) paths.add(item.getFilePath());
        }
        return paths;
    }

    /** A plain JPEG, modified the given number of minutes after T0. */
    static File jpeg(File file, int minutes) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // One red pixel keeps the image from being a single colour; any readable JPEG file serves
        // here.
        image.setRGB(10, 10, 0xFF0000);
        ImageIO.write(image, "jpg", file);
        // Set after writing, because writing sets the modification time to now; the album then
        // sees T0 plus the given minutes.
        file.setLastModified(T0 + minutes * 60000L);
        return file;
    }

    /**
     * A short H.264 MP4 (ten gray frames, one second), modified the given number of minutes after
     * T0.
     */
    static File mp4(File file, int minutes) throws Exception {
        // The second argument is the frame rate, 10, so the ten frames encoded below last one
        // second.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        Picture frame = Picture.create(64, 48, ColorSpace.RGB);
        for (int i = 0; i < 10; i++) encoder.encodeNativeFrame(frame);
        encoder.finish();
        // Set after finish() for the same reason as in jpeg: the encoder's writes would otherwise
        // leave the current time.
        file.setLastModified(T0 + minutes * 60000L);
        return file;
    }
}
