package com.mitezo.ut384e.page.edit;

import android.graphics.Bitmap;

import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.util.DrawUtils;
import com.mitezo.ut384e.util.TempMath_384E;

/**
 * Callbacks from ImgEditMgr to its host. The loading dialog and data callbacks can arrive on the
 * worker thread, and the thumbnail arrives on the caller's thread.
 */
public interface ImgEditMgrCall {
    void onCall_DataBean(DataBean dataBean, com.mitezo.ut384e.util.TempMath_384E tempMath_x640, AnalysisBeanSet analyseBeanSet_tran, DrawUtils drawUtils);

    void onCall_ShowLoadingDialog(boolean show);

    void onCall_ThumbnailBitmap(Bitmap bitmap);

    void onCall_Finish(boolean isFinish);
}
