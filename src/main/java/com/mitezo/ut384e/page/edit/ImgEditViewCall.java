package com.mitezo.ut384e.page.edit;

/**
 * Actions the edit view reports to its activity: back, save and redraw.
 */
public interface ImgEditViewCall {
    void onBackClick();
    void onSave();
    void onUpdateMap(  );
}
