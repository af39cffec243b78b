/*
 * Checks that the PathUtils getters for PDF reports, thumbnails, FTP thumbnails and video bitmaps
 * each leave an existing directory at the path they return, and that the PDF folder is the
 * documents path named xLink_PDF.
 */
package com.example.mybasemodule.utils.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {
    @Test
    public void appFoldersAreMadeWhereCallersLookForThem() {
        Context context = RuntimeEnvironment.getApplication();
        String pdf = PathUtils.getPdfFolder(context);
        // reports are written here, and suffixed copies to getDocumentsPathWith("xLink_PDF")
        assertEquals(PathUtils.getDocumentsPathWith("xLink_PDF"), pdf);
        assertTrue(new File(pdf).isDirectory());
        assertTrue(new File(PathUtils.getThumbnailFolder(context)).isDirectory());
        assertTrue(new File(PathUtils.getThumbnailFolder_FTP(context)).isDirectory());
        assertTrue(new File(PathUtils.getVideoBitmapFolder(context)).isDirectory());
    }
}
