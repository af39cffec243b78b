/*
 * Drives the PDF report end to end. A header is typed into ActPdf, a capture is saved by
 * SavedCapture, and ActPreviewPDF is opened on that file. The test waits for the header, the model
 * tag and the hot-spot reading to render. It then saves the report and checks the PDF on disk, and
 * finally shares it and checks the MIME type of the wrapped send intent.
 */
package com.mitezo.ut384e.page.PDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;

import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.SavedCapture;
import com.mitezo.ut384e.page.Setting.Pdf.ActPdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActPreviewPDFTest {
    /** The report of a saved image carries the ActPdf header; it is saved as one page into the PDF folder and shared. */
    @Test
    public void reportWithTheHeaderIsSavedAndShared() throws Exception {
        AppHost host = new AppHost();
        Activity header = host.launch(ActPdf.class);
        ((EditText) header.findViewById(R.id.et_organization)).setText("Acme Lab");
        ((EditText) header.findViewById(R.id.et_person)).setText("Ann");
        // Leaving ActPdf by back is what stores the header fields, so the report can show them.
        header.onBackPressed();
        File image = SavedCapture.write(header, "IMG_E11.jpg");
        host.idle();

        // The regex accepts 79.5 to 80.4, which is any one-decimal value that rounds to 80.
        Activity report = host.start(new Intent(header, ActPreviewPDF.class).putExtra("FilePath", image.getAbsolutePath()));
        // the hot spot's maximum (80 C) among the readings
        assertTrue(host.runUntil(() -> host.texts().containsAll(List.of("Acme Lab", "Reporter:Ann", "UTi384E"))
                && host.texts().stream().anyMatch(text -> text.matches("(79\\.[5-9]|80\\.[0-4])°C")), 5000));
        click(host, report, "Save");
        // The PDF takes the image's name with a .pdf ending, so IMG_E11.jpg gives IMG_E11.pdf.
        File pdf = new File(PathUtils.getPdfFolder(report), "IMG_E11.pdf");
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page page = renderer.openPage(0)) {
            assertEquals(1, renderer.getPageCount());
            // The file has one page, as tall as the on-screen ly_pdf_main layout, so the report is
            // not split across pages.
            assertEquals(report.findViewById(R.id.ly_pdf_main).getHeight(), page.getHeight());
        }

        click(host, report, "Share");
        // The started activity is a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", send.getType());
    }

    /**
     * Touches the first view whose content description matches; if none is found, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void click(AppHost host, Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        host.touch(found.get(0));
    }
}
