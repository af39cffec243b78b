/*
 * Works the album pages, starting from the launcher or, for FTP, against a camera started through
 * AppHost. The first test saves a capture, opens the albums with ib_toPhoto and finds the image
 * under All. It previews the image and records a remark whose length the info popup must show. The
 * second test sets a user album and a favourite, selects everything and deletes, checking that the
 * album goes and the favourite stays. The third fails the first FTP connection with a stale saved
 * password, logs in with a typed one and lists the camera's two thumbnails. It then checks each
 * download byte for byte. popupButton finds the bottom popup's buttons by tag across every window
 * root.
 */
package com.mitezo.ut384e.page.fileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mybasemodule.utils.other.DBHelper;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.ut384e.ConnectActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.SavedCapture;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.ftpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActFolderManagerTest {
    /** ib_toPhoto opens the albums; "All" lists the saved image, which opens in the preview. */
    @Test
    public void albumListsTheSavedImageAndPreviewsIt() {
        ReFreshFlag.needRefresh = ReFreshFlag.needReLoad = false; // as a fresh start (an edit saved in another test sets it)
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        File image = SavedCapture.write(host.top(), "IMG_E9.jpg");
        host.touch(host.top().findViewById(R.id.ib_toPhoto));
        // Waits until the FTP tile's label is showing, then runs 300 ms more before the page is
        // checked.
        host.runUntil(() -> host.texts().contains("FTP"), 5000);
        host.run(300);
        assertTrue(host.top() instanceof ActFolderManager);
        assertTrue(host.texts().containsAll(List.of("All", "Favourites", "PDF", "FTP")));

        host.tap("All");
        host.run(300);
        // The list fills after the tap, so the file name is polled for up to 5 s.
        assertTrue(host.runUntil(() -> host.texts().contains("IMG_E9.jpg"), 5000));
        host.tap("IMG_E9.jpg");
        host.run(300);

        ActPreView preview = (ActPreView) host.top();
        // The preview holds the path of the tapped file and shows its image.
        assertEquals(image.getAbsolutePath(), preview.selectFilePath);
        assertNotNull(preview.<ImageView>findViewById(R.id.imagePreviewView).getDrawable());

        // a voice remark of about 2 s: the info popup reports its length
        host.touch(popupButton("ib_note"));
        host.idle();
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same button starts and stops recording 2000 ms apart, which the info popup later
        // reports as 00:02.
        host.touch(remark.findViewById(R.id.ib_rec_voice_start_));
        host.run(2000);
        host.touch(remark.findViewById(R.id.ib_rec_voice_start_));
        // ib_remark_save_no closes the remark dialog before the info popup is opened.
        host.touch(remark.findViewById(R.id.ib_remark_save_no));
        host.touch(popupButton("ib_info"));
        host.idle();
        ArrayList<View> length = new ArrayList<>();
        // Every window root is searched, and exactly one view across them must show 00:00/00:02.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames())
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(length, "00:00/00:02", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, length.size());
    }

    /** Deleting with everything selected drops the user album but keeps the Favourites; the "All" folder is no table. */
    @Test
    public void deletingWithAllSelectedRemovesTheUserAlbum() throws Exception {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        // A user album is stored in MKV under photo_album_0, which the album page lists as Trip.
        MKV.putString("photo_album_0", "Trip");
        DBHelper favourites = new DBHelper(host.top());
        // A favourite entry goes into the vLink_FAVORITE table, pointing at a temporary file.
        favourites.setTableName("vLink_FAVORITE");
        String favourite = File.createTempFile("IMG", ".jpg").getPath();
        favourites.addData(favourite);
        host.touch(host.top().findViewById(R.id.ib_toPhoto));
        host.runUntil(() -> host.texts().contains("FTP"), 5000);
        host.run(300);
        ActFolderManager albums = (ActFolderManager) host.top();
        assertTrue(host.texts().contains("Trip"));

        // Touches the title bar's second right button, then select all, then delete.
        host.touch(albums.titleBar.ib_rightBt_2);
        host.touch(albums.ib_select_all);
        host.touch(albums.ib_delete);
        host.run(300);
        assertFalse(host.texts().contains("Trip"));
        // The album key is cleared and reads back as the default empty string.
        assertEquals("", MKV.getString("photo_album_0", ""));
        // The table is named again on this helper before the favourite is looked up.
        favourites.setTableName("vLink_FAVORITE");
        assertTrue(favourites.checkIfDataExists(favourite));
    }

    /** FTP: the FTP tile -> login with the typed password -> the camera's thumbnails -> both files downloaded. */
    @Test
    public void cameraFilesAreListedAndDownloaded() throws Exception {
        ActPhotoManager.onLoadingBusy = false; // static: a load cut off by an earlier test leaves it set
        // ftpManager's state is static, so any session from an earlier test is closed first.
        ftpManager.disConnect();
        DeviceConfig.setUT384E();
        MKV.initialize(RuntimeEnvironment.getApplication());
        MKV.putString("ftp_password", "old"); // a saved password the camera no longer takes
        // A UT384E camera from AppHost serves the FTP files; the finally block stops it.
        StandInCamera camera = AppHost.camera("UT384E");
        try {
            AppHost host = new AppHost();
            host.wifiUp("UT384E_LAB");
            ActFolderManager albums = (ActFolderManager) host.launch(ActFolderManager.class);
            // The page starts its own connection on launch; once that thread has ended, the stale
            // password must have left no session.
            assertTrue(host.runUntil(() -> albums.ftpConnectThread != null && !albums.ftpConnectThread.isAlive(), 10000));
            assertFalse(ftpManager.checkConnect());

            host.run(300);
            host.tap("FTP");
            // With no session, the FTP tap brings up the login dialog.
            AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.et_ftp_password)).setText("unit123");
            host.touch(login.findViewById(R.id.bt_ftp_login));
            // The session is polled for up to 10 s after the login button is touched.
            assertTrue(host.runUntil(ftpManager::checkConnect, 10000));

            host.run(300);
            // With a session, the FTP tile opens ActPhotoManager.
            host.tap("FTP");
            host.run(300);
            ActPhotoManager photos = (ActPhotoManager) host.top();
            // Waits until both camera files are listed and the static loading flag is clear.
            assertTrue(host.runUntil(() -> photos.itemList.size() == 2 && !ActPhotoManager.onLoadingBusy, 10000));
            // Touches the first right button, then select all, then the popup's download button.
            host.touch(photos.titleBar.ib_rightBt_1);
            host.touch(photos.ib_select_all);
            host.touch(popupButton("ib_download"));

            for (String thumbnail : camera.ftp.thumbnails) {
                String name = thumbnail.substring("IMG".length()); // IMGIMG*.jpg -> IMG*.jpg
                // Downloads land in the app's pictures folder, while the camera keeps the
                // originals under SDCARD/SourceImage.
                File local = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH), name);
                File remote = new File(camera.ftp.root, "SDCARD/SourceImage/" + name);
                // Equal length is awaited first, since the local file may still be being written;
                // only then are the bytes compared.
                assertTrue(name, host.runUntil(() -> local.length() == remote.length(), 10000));
                assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local.toPath()));
            }
        } finally {
            // These run even on failure, so the session and the camera do not carry over into
            // later tests.
            ftpManager.disConnect();
            camera.stop();
        }
    }

    /** A button of the bottom popup, found by its tag. */
    static View popupButton(String tag) {
        // Every window root is searched, since the popup may not sit in the activity's own window.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View button = WindowManagerGlobal.getInstance().getRootView(name).findViewWithTag(tag);
            if (button != null) return button;
        }
        // No root held the tag, so the test fails and names it.
        throw new AssertionError("no button " + tag);
    }
}
