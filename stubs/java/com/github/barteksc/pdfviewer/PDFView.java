// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which no registry here
// serves: a plain viewer that renders every page with the platform's PdfRenderer and shows them
// one after another, scrolled by dragging; a double tap toggles 2x zoom.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private static final String TAG = "PDFView";
    private final List<Bitmap> pages = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean horizontal = false;
    private boolean doubletapEnabled = true;
    private int defaultPage = 0;
    private float zoom = 1f;
    private float scroll = 0f;
    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!swipeEnabled) return false;
                scrollBy(horizontal ? dx : dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) return false;
                // Double tap only toggles between 1x and 2x, and there is no pinch zoom. The
                // library's viewer supports pinch zoom, and a double tap there animates to its mid
                // zoom, then to its max zoom, then back.
                zoom = zoom == 1f ? 2f : 1f;
                scrollBy(0);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pages.size();
    }

    // size of page i along the scroll direction, fitted to the view's other side
    private float pageLength(Bitmap b) {
        float side = horizontal ? getHeight() : getWidth();
        float scale = side * zoom / (horizontal ? b.getHeight() : b.getWidth());
        return (horizontal ? b.getWidth() : b.getHeight()) * scale;
    }

    private void scrollBy(float d) {
        float total = 0;
        for (Bitmap b : pages) total += pageLength(b);
        float max = Math.max(0, total - (horizontal ? getWidth() : getHeight()));
        scroll = Math.max(0, Math.min(max, scroll + d));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroll = 0;
        for (int i = 0; i < defaultPage && i < pages.size(); i++) scroll += pageLength(pages.get(i));
        scrollBy(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pos = -scroll;
        for (Bitmap b : pages) {
            float len = pageLength(b);
            float other = (horizontal ? getHeight() : getWidth()) * zoom;
            RectF dst = horizontal ? new RectF(pos, 0, pos + len, other) : new RectF(0, pos, other, pos + len);
            canvas.drawBitmap(b, null, dst, null);
            pos += len;
        }
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipeEnabled = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            PDFView.this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletapEnabled = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /**
         * Renders all pages at twice their point size; calls loadComplete with the page count.
         */
        public void load() {
            // Loading runs synchronously and rasterises every page up front. The library decodes
            // in a background task and renders visible parts lazily, so its loadComplete arrives
            // later.
            pages.clear();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap b = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        b.eraseColor(Color.WHITE);
                        page.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pages.add(b);
                    }
                }
            } catch (Exception e) {
                // The library reports load errors to an onError listener. This stub has no such
                // listener, so it only logs the error and skips loadComplete.
                Log.e(TAG, "load " + file + ": " + e);
                return;
            } finally {
                onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            }
            if (onLoad != null) onLoad.loadComplete(pages.size());
        }
    }
}
