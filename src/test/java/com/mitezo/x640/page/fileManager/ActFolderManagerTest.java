package com.mitezo.x640.page.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.host.AppHost;
import com.mitezo.x640.MainActivity_x640;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActFolderManagerTest {
    /** The album screen from the connect screen: system albums, then a user album created, renamed and deleted. */
    @Test
    public void albumsAreCreatedRenamedAndDeleted() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        ActConnect connect = null;
        try {
            AppHost host = new AppHost();
            host.wifiUp("UTi640X_LAB");
            host.launch(MainActivity_x640.class);
            connect = (ActConnect) host.top();
            host.touch(connect.findViewById(R.id.ly_toPhoto));
            ActFolderManager albums = (ActFolderManager) host.top();
            assertTrue(host.runUntil(() -> host.texts().containsAll(List.of("All", "Favourites", "PDF", "FTP")), 5000));

            host.touch(albums.titleBar.ib_rightBt_1);
            type(host, "Trip");
            assertTrue(host.runUntil(() -> host.texts().contains("Trip"), 5000));

            host.touch(albums.titleBar.ib_rightBt_2);
            click(host, albums.rv_folderList, albums.itemList, "Trip");
            host.touch(albums.ib_rename);
            type(host, "Site A");
            assertTrue(host.runUntil(() -> host.texts().contains("Site A") && !host.texts().contains("Trip"), 5000));

            host.touch(albums.titleBar.ib_rightBt_2);
            click(host, albums.rv_folderList, albums.itemList, "Site A");
            host.touch(albums.ib_delete);
            assertTrue(host.runUntil(() -> !host.texts().contains("Site A"), 5000));
            assertEquals(0, ActFolderManager.getAlbumCnt());
        } finally {
            // the connect screen's timers and the FTP session (the tile logs in) would outlive the test
            if (connect != null) {
                connect.stopTimer_Connect();
                connect.stopTimer_Y16();
            }
            ftpManager.disConnect();
            camera.stop();
        }
    }

    /** Types a name into the latest EditTextDialog and confirms it. */
    static void type(AppHost host, String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_popup)).setText(name);
        host.touch(dialog.findViewById(R.id.editTextConfirmBt));
    }

    /** Taps the grid cell of the item with this name. */
    static void click(AppHost host, RecyclerView list, List<FileViewItem> items, String name) {
        for (int tries = 0; tries < 40; tries++) {
            host.run(50); // until the list is laid out
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                if (position >= 0 && name.equals(items.get(position).getName())) {
                    android.view.View cell = list.getChildAt(i);
                    if (cell.getBottom() > list.getHeight()) { // into view, as a finger drags the list
                        list.scrollBy(0, cell.getBottom() - list.getHeight());
                        host.run(50);
                    }
                    host.touch(cell);
                    return;
                }
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** Taps the view on the foreground screen that shows this text. */
    static void clickText(AppHost host, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        host.touch(found.get(0));
    }
}
