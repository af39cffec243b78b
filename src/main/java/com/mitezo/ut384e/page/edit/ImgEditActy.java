/*
 * Opens a saved capture file named by the "FilePath" intent extra and lets the user view and save
 * it. ImgEditMgr parses the file, and this activity answers its callbacks by showing the
 * thumbnail, toggling the loading dialog and building Handle_InitData once the data is parsed. The
 * view's callbacks route back, save and redraw requests here, and save and redraw read the
 * manager's fields directly. The callbacks are wired in onCreate before loadData runs, because
 * loadData calls back at once with the thumbnail.
 */
package com.mitezo.ut384e.page.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.DisplayUtils;
import com.mitezo.ut384e.util.DrawUtils;
import com.mitezo.ut384e.util.TempMath_384E;

import java.io.File;

public class ImgEditActy extends BaseActivity_ut384e {
    String filePath;
    ImgEditView mImgEditView;
    ImgEditMgr mImgEditMgr;
    Handle_InitData handle_initData;
    DeviceType deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImgEditView = new ImgEditView(this, this);
        View root = mImgEditView.getRoot();
        setContentView(root);
        // Pads the root for the system status bar insets and paints that area with the given dark
        // color.
        DisplayUtils.setOnApplyWindowInsetsListener_SysStatusBars(root, Color.parseColor("#050316"));
        Intent intent = getIntent();
        filePath = intent.getStringExtra("FilePath");

        // A missing extra leaves filePath null, and constructing the File then throws.
        File file = new File(filePath);
        // The device type is derived from the file itself and is later handed to Handle_Save.
        deviceType =  DeviceConfig.getDeviceTypeByFile(file);
        DebugLog.d(">>>>>>>>>>>ImgEditActy DeviceType:" + deviceType);

        mImgEditView.setTitle(file.getName());
        // Both sets of callbacks must exist before loadData, because the thumbnail callback fires
        // synchronously inside it.
        initEditMgr();
        bindViewClick();
        mImgEditMgr.loadData(filePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyEditMgr();
        if(mImgEditView != null){
            mImgEditView.onDestroy();
        }
    }

    private void initEditMgr() {
        mImgEditMgr = new ImgEditMgr(context);
        mImgEditMgr.setImgEditMgrCall(new ImgEditMgrCall() {
            @Override
            public void onCall_ShowLoadingDialog(boolean show) {
                // The manager calls this from its worker thread as well, so the dialog change is
                // posted to the UI thread.
                mImgEditView.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (show) {
                            showLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
            }

            @Override
            public void onCall_ThumbnailBitmap(Bitmap bitmap) {
                // No post is needed here, because the manager delivers the thumbnail on the thread
                // that called loadData, which is the main thread in onCreate.
                mImgEditView.iv_ActEdit.setImageBitmap(bitmap);
            }

            @Override
            public void onCall_DataBean(DataBean dataBean, TempMath_384E tempMath_x640, AnalysisBeanSet analyseBeanSet_tran, DrawUtils drawUtils) {
                // This arrives from the manager's worker thread, so Handle_InitData is built on
                // the UI thread; onUpdateMap stays a no-op until this assignment runs.
                mImgEditView.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        handle_initData = new Handle_InitData(context,ImgEditActy.this, mImgEditView);
                        handle_initData.handle(dataBean, tempMath_x640, analyseBeanSet_tran, drawUtils);
                    }
                });

            }

            @Override
            public void onCall_Finish(boolean isFinish) {
            }
        });
    }

    private void destroyEditMgr() {
        // Only the reference is dropped, and a loading thread still running keeps its own
        // reference to the manager.
        mImgEditMgr = null;
    }

    private void bindViewClick() {
        ImgEditViewCall mImgEditViewCall = new ImgEditViewCall() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onSave() {
                try {
                    // If the background parse has not finished, bean_640X may still be null; any
                    // exception from building or saving is only printed.
                    DataBean dataBean = mImgEditMgr.bean_640X;
                    int viewW = mImgEditMgr.ImgView_W;
                    int viewH = mImgEditMgr.ImgView_H;
                    Handle_Save handle_save = new Handle_Save(ImgEditActy.this, mImgEditView, dataBean, viewW, viewH, filePath, deviceType);
                    handle_save.saveCapture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onUpdateMap() {
                // Redraw needs the parsed data and a live manager, so it returns until both exist;
                // the manager is copied to a local so a later onDestroy cannot null it midway.
                if(handle_initData == null){
                    return;
                }
                ImgEditMgr editMgr = mImgEditMgr;
                if(editMgr == null){
                    return;
                }
                LightMode lightMode = mImgEditView.lightMode;
                int FocusIndex_PaletteItem = mImgEditView.FocusIndex_PaletteItem;

                // Uses the view's current light mode and palette selection together with the
                // manager's fused and raw visible bitmaps.
                handle_initData.update_AllMap(lightMode, FocusIndex_PaletteItem,
                        editMgr.imgUtils,
                        editMgr.viImg, editMgr.srcViImg);

            }
        };
        mImgEditView.setImgEditViewCall(mImgEditViewCall);
    }
}
