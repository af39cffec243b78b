/*
 * Walks the preview screen from the All album over one saved radiometric photo and one short
 * video. The photo is written through x640JsonUtil from a gray bitmap bean, and the video through
 * ActPhotoManagerTest.mp4; their times put the photo one minute after the video. On the photo, the
 * test records and replays a voice remark, saves a text remark and reads it back from the file,
 * and checks the info popup rows and the share intent. It then swipes to the video, starts
 * playback and deletes it, leaving one page. Views inside popup windows are found with
 * ftpManagerTest's helpers.
 */
package com.mitezo.x640.page.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.adapter.preview.ImageViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActPreViewTest {
    /** A saved photo and a video from the All album: info, remarks, share; swipe, play, delete. */
    @Test
    public void previewShowsRemarksSharesPlaysAndDeletes() throws Exception {
        ActPhotoManager.onLoadingBusy = false; // static: a load cut off by an earlier test leaves it set
        DeviceConfig.setUTi640X();
        File dir = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH));
        File photo = new File(dir, "IMG20250115100100.jpg");
        // The four size arguments and the bitmap are all 640x512, the same dimensions throughout.
        Bean_640X bean = new Bean_640X(640, 512, 640, 512);
        bean.pic = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
        bean.pic.eraseColor(Color.GRAY);
        // A bare Robolectric Activity supplies the Context the save needs, before any app screen
        // is launched.
        x640JsonUtil.save(Robolectric.setupActivity(Activity.class), photo.getPath(), bean);
        // One minute after the video's T0, so the photo is position 0 and the video position 1, as
        // the swipe and findViewHolderForAdapterPosition(1) below expect.
        photo.setLastModified(ActPhotoManagerTest.T0 + 60000);
        File video = ActPhotoManagerTest.mp4(new File(dir, "VIDEO20250115100000.mp4"), 0);

        AppHost host = new AppHost();
        ActFolderManager albums = (ActFolderManager) host.launch(ActFolderManager.class);
        assertTrue(host.runUntil(() -> host.texts().contains("All"), 5000));
        ActFolderManagerTest.click(host, albums.rv_folderList, albums.itemList, "All");
        ActPhotoManager photos = (ActPhotoManager) host.top();
        assertTrue(host.runUntil(() -> ActPhotoManagerTest.media(photos).size() == 2, 5000));
        ActFolderManagerTest.click(host, photos.rv_photoList, photos.itemList, photo.getName());
        ActPreView preview = (ActPreView) host.top();
        // Gives the preview time to lay out its pages and title popup before the title is read.
        host.run(500);
        assertEquals(photo.getName(), title().getText().toString());

        // a voice remark of about 2 s, played back for its length
        host.touch(ftpManagerTest.popupButton("ib_note"));
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        host.touch(remark.findViewById(R.id.ib_rec_voice_start_));
        host.run(2000);
        // A second tap on the same button stops the recording, after which the play button is
        // shown.
        host.touch(remark.findViewById(R.id.ib_rec_voice_start_));
        assertEquals(View.VISIBLE, remark.findViewById(R.id.ib_rec_voice_play_).getVisibility());
        host.touch(remark.findViewById(R.id.ib_rec_voice_play_));
        host.run(1500);
        // After 1500 ms of playback of the 2000 ms remark, the position shows whole seconds,
        // 00:01, against the total 00:02.
        assertEquals("00:01/00:02", ((TextView) remark.findViewById(R.id.tv_voiceText)).getText().toString());
        ((EditText) remark.findViewById(R.id.ed_remark_editText)).setText("hot joint");
        host.touch(remark.findViewById(R.id.ib_remark_save_yes));
        // Clears the bean held by x640JsonUtil before reading, so the check sees what was saved to
        // the photo's path.
        x640JsonUtil.setBean_640X(null);
        assertEquals("hot joint", x640JsonUtil.getBean_640X(preview, photo.getPath()).saveMedia.getSaveImage().getRemarks());

        host.touch(ftpManagerTest.popupButton("ib_info"));
        assertTrue(preview.imageInfoPopup.isShowing());
        // the photo's rows (date, emissivity, ... device) above the remark, and the voice remark's length
        ViewGroup rows = (ViewGroup) ftpManagerTest.popupView(R.id.ly_popup_image_info);
        // More than ten rows means the photo's parameter rows are listed, not only the remark.
        assertTrue(rows.getChildCount() > 10);
        ArrayList<View> length = new ArrayList<>();
        // The voice remark's row shows position 00:00 and total 00:02, and exactly one view holds
        // that text.
        rows.findViewsWithText(length, "00:00/00:02", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, length.size());
        preview.imageInfoPopup.dismiss();

        // The title popup's right button shares the shown file; the started activity is a chooser
        // wrapping the send intent in EXTRA_INTENT.
        host.touch(ftpManagerTest.popupView(R.id.ib_R_Bt));
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.mitezo.app.fileProvider2", ((Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getAuthority());

        ViewPager2 pager = preview.findViewById(R.id.vp2_preView);
        pager.beginFakeDrag();
        // A leftward fake drag of 60% of the pager width moves to the next page, the video at
        // position 1.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        host.run(500);
        assertEquals(video.getName(), title().getText().toString());
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        host.runUntil(() -> !pages.isAnimating(), 3000); // the page's change cross-fade ends: the old page lies over it till then
        // Position 1 is the video's page; its holder exposes isPlaying, checked after the start
        // button is tapped.
        ImageViewHolder page = (ImageViewHolder) pages.findViewHolderForAdapterPosition(1);
        host.touch(((RecyclerView.ViewHolder) page).itemView.findViewById(R.id.videoStart_380));
        assertTrue(page.isPlaying);

        host.touch(ftpManagerTest.popupButton("ib_delete"));
        host.touch(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.messageYesBt));
        assertFalse(video.exists());
        // After the delete is confirmed, the adapter holds only the photo's page.
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    /**
     * The title text sits in a popup window outside the activity's layout, so it is looked up
     * through every window root.
     */
    static TextView title() {
        return (TextView) ftpManagerTest.popupView(R.id.tv_vTitle);
    }
}
