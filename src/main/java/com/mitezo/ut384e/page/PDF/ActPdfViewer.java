package com.mitezo.ut384e.page.PDF;

/**
 * The ut384e app shows PDFs (the help file) with the x640 viewer: same extras (type, title,
 * pdfPath) and layout.
 */
public class ActPdfViewer extends com.mitezo.x640.page.PDF.ActPdfViewer {
}
