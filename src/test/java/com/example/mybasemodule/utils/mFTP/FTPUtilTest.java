/*
 * Checks, against a StandInCamera started on this machine for the UTi640H model, that FTPUtil
 * keeps the outcome of a background download that finished before any callback existed and hands
 * it to the callback once one is registered.
 */
package com.example.mybasemodule.utils.mFTP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class FTPUtilTest {
    /** A short download that ends before its callback is registered still reports to it. */
    @Test
    public void downloadDoneBeforeTheCallbackIsRegisteredIsReported() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        FTPUtil ftp = new FTPUtil();
        try {
            assertTrue(ftp.connect("127.0.0.1", 21, "root", "unit123"));
            File local = File.createTempFile("thumbnail", ".jpg");
            ftp.downloadFileOnTask("/UDISK/ThumbnailImage/" + camera.ftp.thumbnails.get(0), local);
            ftp.executorService.submit(() -> { }).get(); // the one pool thread has finished the download
            File[] reported = new File[1];
            // The callback records the file only when the result is true, so a failed or never
            // reported download leaves null and fails the assertion below.
            ftp.registerDownloadTaskCallback((result, file) -> reported[0] = result ? file : null);
            assertEquals(local, reported[0]);
        } finally {
            ftp.disconnect();
            camera.stop();
        }
    }
}
