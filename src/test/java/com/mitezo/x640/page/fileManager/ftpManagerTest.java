/*
 * Checks the FTP path of the album screen against a camera set up on the test host, and provides
 * two helpers that other tests use to find views in popup windows. The test starts with no FTP
 * session, lets the first automatic connect fail, logs in with a typed password and opens the FTP
 * album. It then selects both listed items, downloads them and compares each local file byte for
 * byte with the camera's copy. The helpers search every window root registered with
 * WindowManagerGlobal, so they reach popup and dialog content outside the activity's view tree.
 */
package com.mitezo.x640.page.fileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.config.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ftpManagerTest {
    /** UTi640H: the FTP tile -> login with the typed password -> the camera's thumbnails -> both files downloaded. */
    @Test
    public void cameraFilesAreListedAndDownloaded() throws Exception {
        ActPhotoManager.onLoadingBusy = false; // static: a load cut off by an earlier test leaves it set
        // Drops any session a previous test left open, so checkConnect below reflects only the
        // logins made here.
        ftpManager.disConnect();
        // the model the connect screen picks on this camera's subnet
        DeviceConfig.setUTi640H();
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            AppHost host = new AppHost();
            host.wifiUp("UTi640H_LAB");
            ActFolderManager albums = (ActFolderManager) host.launch(ActFolderManager.class);
            // the code's placeholder password is refused
            assertTrue(host.runUntil(() -> albums.ftpConnectThread != null && !albums.ftpConnectThread.isAlive(), 10000));
            assertFalse(ftpManager.checkConnect());

            ActFolderManagerTest.click(host, albums.rv_folderList, albums.itemList, "FTP");
            AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.et_ftp_password)).setText("unit123");
            host.touch(login.findViewById(R.id.bt_ftp_login));
            // checkConnect turns true once the typed password has been accepted.
            assertTrue(host.runUntil(ftpManager::checkConnect, 10000));
            host.runUntil(() -> !albums.ftpConnectThread.isAlive(), 10000); // the tile shows the camera's files

            ActFolderManagerTest.click(host, albums.rv_folderList, albums.itemList, "FTP");
            ActPhotoManager photos = (ActPhotoManager) host.top();
            // Two items and no load in progress: the list holds the camera's two files and the
            // static onLoadingBusy flag is cleared.
            assertTrue(host.runUntil(() -> photos.itemList.size() == 2 && !ActPhotoManager.onLoadingBusy, 10000));
            host.touch(photos.titleBar.ib_rightBt_1);
            host.touch(photos.ib_select_all);
            host.touch(popupButton("ib_download"));

            // For each thumbnail name the camera lists, the local copy is first awaited until it
            // reaches the remote length, since the download runs while the test polls; then the
            // contents are compared.
            for (String name : camera.ftp.thumbnails) {
                File local = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH), name);
                File remote = new File(camera.ftp.root, "UDISK/SourceImage/2025-01-15/" + name);
                assertTrue(name, host.runUntil(() -> local.length() == remote.length(), 10000));
                assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local.toPath()));
            }
        } finally {
            ftpManager.disConnect();
            camera.stop();
        }
    }

    /** A button of the bottom popup, found by its tag. */
    static View popupButton(String tag) {
        // Roots are searched in the order WindowManagerGlobal lists them, and the first view with
        // the tag wins; if no window holds it, the helper throws.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View button = WindowManagerGlobal.getInstance().getRootView(name).findViewWithTag(tag);
            if (button != null) return button;
        }
        throw new AssertionError("no button " + tag);
    }

    /** A view of a shown popup window, found by its id. */
    static View popupView(int id) {
        // Same search as popupButton but by id; when two shown windows share an id, the root
        // listed first wins.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(name).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no view " + id);
    }
}
