/*
 * Declares callbacks for home-screen events: capture clicks and capture-mode changes, album, back
 * and settings taps, and parameter, palette, light-mode and picture-in-picture rectangle changes.
 */
package com.mitezo.ut384e.page.home;

import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.json.ParameterSetting;

public interface HomeViewCall {

    void onCaptureClick(int clickType);
    void onClick_toImageAlbum();
    void onCaptureModeChange(int pisitionPz);
    void onParamChange(ParameterSetting parameterSetting);
    void onPaletteChange(int position);
    void onLightModeChange(LightMode lightMode);
    void onBackClick();
    void onSettingClick();
    void onPipChange(int x,int y,int w,int h);
}
