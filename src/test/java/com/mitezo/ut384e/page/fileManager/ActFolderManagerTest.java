package com.mitezo.ut384e.page.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.ConnectActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.SavedCapture;
import com.mitezo.ut384e.util.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActFolderManagerTest {
    /** E9: ib_toPhoto opens the albums; "All" lists the saved image, which opens in the preview. */
    @Test
    public void albumListsTheSavedImageAndPreviewsIt() {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        File image = SavedCapture.write(host.top(), "IMG_E9.jpg");
        host.top().findViewById(R.id.ib_toPhoto).performClick();
        host.idle();
        assertTrue(host.top() instanceof ActFolderManager);
        assertTrue(host.texts().containsAll(java.util.List.of("All", "Favourites", "PDF", "FTP")));

        click(host, R.id.rv_folderList, 0);
        assertTrue(host.runUntil(() -> host.texts().contains("IMG_E9.jpg"), 5000));
        click(host, R.id.rv_photoList, 1); // 0 is the date header

        ActPreView preview = (ActPreView) host.top();
        assertEquals(image.getAbsolutePath(), preview.selectFilePath);
        RecyclerView pages = (RecyclerView) preview.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.vp2_preView).getChildAt(0);
        ImageView shown = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagePreviewView);
        assertNotNull(shown.getDrawable());
    }

    /** Deleting with everything selected drops the user album; the "All" folder is no table. */
    @Test
    public void deletingWithAllSelectedRemovesTheUserAlbum() {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        MKV.putString("photo_album_0", "Trip");
        host.top().findViewById(R.id.ib_toPhoto).performClick();
        host.idle();
        ActFolderManager albums = (ActFolderManager) host.top();
        assertTrue(host.texts().contains("Trip"));

        albums.titleBar.ib_rightBt_2.performClick();
        albums.ib_select_all.performClick();
        albums.ib_delete.performClick();
        host.idle();
        assertFalse(host.texts().contains("Trip"));
        assertEquals("", MKV.getString("photo_album_0", ""));
    }

    /** Taps a tile once the list has laid it out (loaders refresh the list from worker threads). */
    private static void click(AppHost host, int list, int position) {
        RecyclerView rv = host.top().findViewById(list);
        assertTrue(host.runUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 5000));
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.idle();
    }
}
