/*
 * Stands in for Android's PDF reader on the host, using PDFBox. The constructor loads the whole
 * file from the descriptor. openPage builds a Page and hands it the shared PDDocument, and the
 * page's sizes and render read that document by index. Sizes are the media box in points. render
 * fills the bitmap with the page scaled to the bitmap's width. close on the renderer closes both
 * the document and the descriptor, after which no page can be used.
 */
package com.mitezo.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's PdfRenderer (Robolectric has no native PDF reader): PDFBox opens the file, gives
 * page count and page sizes in points, and renders a page scaled to the bitmap.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Kept only so that close can close it.
     */
    private ParcelFileDescriptor input;
    private PDDocument doc;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The file is read into memory in full; a file PDFBox cannot parse throws IOException out
        // of the constructor.
        doc = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        return doc.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The renderer passed in is null because the page shadow never uses it; only the index is
        // kept.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, null), ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        // The page's constructor gets no document, so it is set here, and any page method before
        // this would fail.
        shadow.doc = doc;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        // Pages opened earlier share this document, so they cannot render after this call.
        doc.close();
        input.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument doc;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        /**
         * The index is zero-based, as PDFBox's getPage expects.
         */
        private PDRectangle box() {
            return doc.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            // The cast drops the fraction: a 595.28-point width gives 595.
            return (int) box().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box().getHeight();
        }

        /** Only the whole-page case (no clip, no transform): the page is scaled to the bitmap. */
        @Implementation
        protected void render(Bitmap dest, Rect destClip, Matrix transform, int renderMode) throws IOException {
            // The scale is the bitmap's width over the page's width in points: a 612-point page
            // into a 1224-pixel bitmap renders at 2.0. The height follows the page's shape, not
            // the bitmap's. The clip, transform and mode are not read.
            BufferedImage image = new PDFRenderer(doc).renderImage(index, dest.getWidth() / box().getWidth());
            // Copying only the overlap keeps getRGB and setPixels inside both images when they
            // differ in height or by a pixel of rounding.
            int w = Math.min(dest.getWidth(), image.getWidth()), h = Math.min(dest.getHeight(), image.getHeight());
            dest.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        }

        /**
         * Nothing to release: the document belongs to the renderer.
         */
        @Implementation
        protected void close() {
        }
    }
}
