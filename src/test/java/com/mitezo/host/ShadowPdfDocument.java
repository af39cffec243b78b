/*
 * Stands in for Android's PDF writer on the host. startPage hands out a page whose canvas draws
 * onto a fresh white bitmap of the page's size, and finishPage files that bitmap. writeTo then
 * turns each filed bitmap, in the order finished, into one PDFBox page of the same size with the
 * picture drawn over it. Calls must run start, finish, start, finish and so on, since only one
 * page is open at a time.
 */
package com.mitezo.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's PdfDocument (Robolectric has no native PDF writer): each page is drawn on a bitmap
 * canvas of the page's size, and writeTo writes one PDF page per bitmap with PDFBox.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Finished page pictures, in the order finishPage was called; writeTo reads them and close
     * empties them.
     */
    private final List<Bitmap> pages = new ArrayList<>();
    /**
     * The page being drawn; null from finishPage until the next startPage.
     */
    private Bitmap current;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // The page size in points is used as the pixel size, so one pixel stands for one point.
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap is transparent black, and writeTo drops alpha, so without this white
        // fill any undrawn area would come out black.
        current.eraseColor(Color.WHITE);
        // The page's canvas draws straight into current, so whatever the app draws lands in the
        // bitmap finishPage keeps.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The page argument is not used: the open bitmap is kept, so starting a second page before
        // finishing the first loses the first one.
        pages.add(current);
        current = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (Bitmap b : pages) {
                int w = b.getWidth(), h = b.getHeight();
                int[] argb = new int[w * h];
                b.getPixels(argb, 0, w, 0, 0, w, h);
                // TYPE_INT_RGB keeps only the colour bits of each ARGB pixel.
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, w, h, argb, 0, w);
                // A w by h media box, so a 612x792 bitmap becomes a 612x792-point page.
                PDPage page = new PDPage(new PDRectangle(w, h));
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    // LosslessFactory stores the pixels without lossy compression.
                    content.drawImage(LosslessFactory.createFromImage(doc, image), 0, 0, w, h);
                }
            }
            doc.save(out);
        }
    }

    @Implementation
    protected void close() {
        // Only the kept pictures are dropped; a writeTo after close writes a PDF with no pages.
        pages.clear();
    }
}
