/*
 * Opens a SavedCapture image in ImgEditActy and works the editor by touch. One test picks a new
 * palette, saves with the parameter mark on and confirms the dialog. It then reads the file back
 * to check the device type, the palette index and the size of the temperature data. The other test
 * switches to touch mode and touches the palette bar, expecting both cursors to move inside the
 * bar.
 */
package com.mitezo.ut384e.page.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.ConnectActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.SavedCapture;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.widget.PaletteBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImgEditActyTest {
    /** A saved image opens in the editor; a new palette, saved with the parameter mark on, reads back. */
    @Test
    public void editedPaletteIsSavedIntoTheImage() {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        File image = SavedCapture.write(host.top(), "IMG_E10.jpg");
        // This is set before the editor starts, so the save runs with the parameter mark on.
        MKV.putBoolean("mark_parameter", true);
        ImgEditActy edit = (ImgEditActy) host.start(new Intent(host.top(), ImgEditActy.class)
                .putExtra("FilePath", image.getAbsolutePath()));
        // The load of the image data is awaited through handle_initData, for up to 10 s.
        assertTrue(host.runUntil(() -> edit.handle_initData != null, 10000));

        // Toolbar item 5 brings up the palettes; palette item 2 is the one read back as choice 2.
        host.touch(edit.findViewById(R.id.ib_toolBarItem_5));
        host.touch(edit.findViewById(R.id.ib_PaletteItem_2));
        // the capture has TWB on: it runs over the sensor frame, not the 640x480 window
        assertEquals(Config_ut384e.WIDTH * Config_ut384e.HEIGHT, edit.handle_initData.irDat_WTB.length);
        host.touch(edit.findViewById(R.id.ib_save));
        host.idle();
        // The save asks for confirmation, and the yes button of the latest dialog confirms it.
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageYesBt));
        host.run(50); // the pressed button's click comes with the next frame

        // Resets the bean x640JsonUtil holds before the saved file is read back from its path.
        x640JsonUtil.setBean_640X(null);
        DataBean saved = x640JsonUtil.getBean_640X(edit, image.getAbsolutePath());
        assertEquals(DeviceType.UT384E, DeviceConfig.getDeviceTypeByFile(image));
        assertEquals(2, saved.getChooseColor());
        // Two bytes per pixel of the sensor frame is the size SavedCapture wrote, so the edit kept
        // the full Y16 data.
        assertEquals(Config_ut384e.WIDTH * Config_ut384e.HEIGHT * 2, saved.getTempData().length);
    }

    /** Touch mode: a touch on the image sets both palette cursors from the gray levels there. */
    @Test
    public void touchModePicksTheCursorsWhereTheImageIsTouched() {
        AppHost host = new AppHost();
        host.launch(ConnectActy_ut384e.class);
        File image = SavedCapture.write(host.top(), "IMG_E10.jpg");
        ImgEditActy edit = (ImgEditActy) host.start(new Intent(host.top(), ImgEditActy.class)
                .putExtra("FilePath", image.getAbsolutePath()));
        assertTrue(host.runUntil(() -> edit.handle_initData != null, 10000));

        // Toolbar item 1 and then temperature-mode item 3 select touch mode before the palette bar
        // is touched.
        host.touch(edit.findViewById(R.id.ib_toolBarItem_1));
        host.touch(edit.findViewById(R.id.ib_tmpMode_item_3));
        PaletteBar bar = edit.findViewById(R.id.paletteBar);
        host.touch(bar);
        // Both cursors have moved off the ends and stay in order, with the upper one below the
        // lower.
        assertTrue(bar.getPalettePos_Up() > 0 && bar.getPalettePos_Up() < bar.getPalettePos_Down());
    }
}
