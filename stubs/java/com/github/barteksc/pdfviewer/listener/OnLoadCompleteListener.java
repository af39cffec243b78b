// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which no registry here
// serves: the load listener.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
