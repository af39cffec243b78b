package com.mitezo.ut384e.page.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.ConnectActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.SavedCapture;
import com.mitezo.ut384e.util.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActFolderManagerTest {
    /** E9: ib_toPhoto opens the albums; "All" lists the saved image, which opens in the preview. */
    @Test
    public void albumListsTheSavedImageAndPreviewsIt() {
        ReFreshFlag.needRefresh = ReFreshFlag.needReLoad = false; // as a fresh start (an edit saved in another test sets it)
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        File image = SavedCapture.write(host.top(), "IMG_E9.jpg");
        host.top().findViewById(R.id.ib_toPhoto).performClick();
        host.runUntil(() -> host.texts().contains("FTP"), 5000);
        host.run(300);
        assertTrue(host.top() instanceof ActFolderManager);
        assertTrue(host.texts().containsAll(List.of("All", "Favourites", "PDF", "FTP")));

        host.tap("All");
        host.run(300);
        assertTrue(host.runUntil(() -> host.texts().contains("IMG_E9.jpg"), 5000));
        host.tap("IMG_E9.jpg");
        host.run(300);

        ActPreView preview = (ActPreView) host.top();
        assertEquals(image.getAbsolutePath(), preview.selectFilePath);
        assertNotNull(preview.<ImageView>findViewById(R.id.imagePreviewView).getDrawable());
    }

    /** Deleting with everything selected drops the user album; the "All" folder is no table. */
    @Test
    public void deletingWithAllSelectedRemovesTheUserAlbum() {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        MKV.putString("photo_album_0", "Trip");
        host.top().findViewById(R.id.ib_toPhoto).performClick();
        host.runUntil(() -> host.texts().contains("FTP"), 5000);
        host.run(300);
        ActFolderManager albums = (ActFolderManager) host.top();
        assertTrue(host.texts().contains("Trip"));

        albums.titleBar.ib_rightBt_2.performClick();
        albums.ib_select_all.performClick();
        albums.ib_delete.performClick();
        host.run(300);
        assertFalse(host.texts().contains("Trip"));
        assertEquals("", MKV.getString("photo_album_0", ""));
    }
}
