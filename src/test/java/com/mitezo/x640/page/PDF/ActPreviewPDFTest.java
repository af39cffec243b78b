/*
 * Checks the report path for one capture, in order. ActEditTest.capture makes an image and
 * ActPreviewPDF opens it. A title-bar tap writes the PDF, which PdfRenderer then checks for page
 * count and size. A second tap must start a chooser that sends that file, and ActPdfViewer is then
 * opened on it. Each later step reads the file the first tap wrote.
 */
package com.mitezo.x640.page.PDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;

import com.example.mybasemodule.utils.other.PathUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Edit.ActEditTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActPreviewPDFTest {

    /** The report of a capture is saved as a one-page PDF in the PDF folder, shared, and shown. */
    @Test
    public void reportIsSavedSharedAndShown() throws Exception {
        // No camera connection is made here, so the model is set on DeviceConfig directly.
        DeviceConfig.setUTi640X();
        File image = ActEditTest.capture("IMG20240101130000.jpg");
        AppHost host = new AppHost();
        ActPreviewPDF act = (ActPreviewPDF) host.start(new Intent(RuntimeEnvironment.getApplication(), ActPreviewPDF.class)
                .putExtra("FilePath", image.getAbsolutePath()));
        host.run(200);
        // The title bar's buttons are reached by index in the title text's parent: child 2 must
        // write the PDF and child 3 must share it.
        ViewGroup bar = (ViewGroup) act.findViewById(R.id.tv_ActPreviewPDF_title).getParent();
        host.touch(bar.getChildAt(2));
        // The report takes the capture's name with .pdf in place of .jpg, in the folder PathUtils
        // gives.
        File pdf = new File(PathUtils.getPdfFolder(act), "IMG20240101130000.pdf");
        View page = act.findViewById(R.id.ly_pdf_main);
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page first = renderer.openPage(0)) {
            assertEquals(1, renderer.getPageCount());
            // The single page must be exactly as tall as the on-screen ly_pdf_main layout.
            assertEquals(page.getHeight(), first.getHeight());
        }

        host.touch(bar.getChildAt(3));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing goes through a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(pdf.getName()));

        ActPdfViewer viewer = (ActPdfViewer) host.start(new Intent(RuntimeEnvironment.getApplication(), ActPdfViewer.class)
                .putExtra("title", pdf.getName()).putExtra("pdfPath", pdf.getAbsolutePath()));
        host.run(200);
        assertTrue(host.texts().contains(pdf.getName()));
        // PDFView must count the same single page that PdfRenderer found.
        assertEquals(1, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount());
    }
}
