/*
 * Holds one saved thermal image record and converts it between its JSON string form, a UirBean,
 * and the in-memory shape and drawing lists. setSave parses the JSON into saveMedia, decodes its
 * three Base64 payloads, and rebuilds analyseBeanList and drawPointList, choosing a parser by
 * DeviceConfig.deviceType. The getSave variants write those lists back into saveMedia and
 * serialize it. W and H are the stored image size and this_W and this_H the on-screen size; draw
 * points, PiP rectangles and analysis shapes are rescaled between the two, so sizes must be set
 * through the constructor or setSize before setSave or the PiP methods run. Palette and unit
 * values are stored in one numbering and translated on every get and set.
 */
package com.mitezo.ut384e.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitezo.ut384e.bean.json.AnalyseBean;
import com.mitezo.ut384e.bean.json.CustomColorBean;
import com.mitezo.ut384e.bean.json.Line;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.bean.json.SaveMedia;
import com.mitezo.ut384e.bean.json.UirBean;
import com.mitezo.ut384e.bean.json.uit640h.AnalyseBean_UTi640H;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.PalettesRGB888;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBean {
    public Bitmap pic;
    /**
     * Analysis shapes rebuilt from the stored analyze data; the generic parser can leave this null
     * when that data is empty, while the UTi640H parser always leaves a list.
     */
    public List<AnalyseBean> analyseBeanList;
    /**
     * Freehand paths in display coordinates, rebuilt by createDrawPointList and scaled back to
     * stored coordinates by getSave_UTi640H.
     */
    public List<DrawPath> drawPointList;
    public String filePath;

    /**
     * Stored image size, the coordinate space of saved PiP offsets and saved draw points.
     */
    public int W;
    public int H;
    /**
     * Display size; setPipRect replaces a zero or negative value with W or H before dividing by
     * it.
     */
    public int this_W;
    public int this_H;


    /**
     * Sizes must be known before setSave, because it scales draw points from W by H to this_W by
     * this_H while parsing.
     */
    public DataBean(int w, int h, int this_w, int this_h) {
        W = w;
        H = h;
        this_W = this_w;
        this_H = this_h;
    }

    /**
     * Changing sizes does not rescale lists already built; only later parses and PiP conversions
     * use the new values.
     */
    public void setSize(int w, int h, int this_w, int this_h) {
        W = w;
        H = h;
        this_W = this_w;
        this_H = this_h;
    }

    /**
     * Starts as an empty record so parameter getters work before any load; setSave replaces this
     * instance with the parsed one.
     */
    public SaveMedia saveMedia = new SaveMedia();


    /**
     * Raw temperature buffer, decoded from Base64 by setSave or handed in by setFromUir.
     */
    byte[] tempData;
    /**
     * Decoded thermal and camera image payloads; of the methods here, only setSave fills these
     * two.
     */
    byte[] thermalImageData;
    byte[] cameraImageData;

    /**
     * Copies every parameter from the saved settings into a new UirBean, then serializes the given
     * analysis set into it.
     */
    public UirBean getSaveFromUri(AnalysisBeanSet analysisBeanSet) {
        UirBean uirBean = new UirBean();
        uirBean.LensInfoID = saveMedia.getSaveImage().parameterSetting.getLensInfoID();
        uirBean.airTrans = saveMedia.getSaveImage().parameterSetting.getAirTrans();
        uirBean.analyzeData = saveMedia.getSaveImage().getAnalyzeData();
        uirBean.barBottom = saveMedia.getSaveImage().parameterSetting.getBarBottom();
        uirBean.barHeight = saveMedia.getSaveImage().parameterSetting.getBarHeight();
        uirBean.barTop = saveMedia.getSaveImage().parameterSetting.getBarTop();
        uirBean.chooseColor = saveMedia.getSaveImage().parameterSetting.getChooseColor();
        uirBean.distance = saveMedia.getSaveImage().parameterSetting.getDistance();
        uirBean.distanceUnit = saveMedia.getSaveImage().parameterSetting.getDistanceUnit();
        uirBean.downTempY = saveMedia.getSaveImage().parameterSetting.getDownTempY();
        uirBean.ems = saveMedia.getSaveImage().parameterSetting.getEms();
        uirBean.hum = saveMedia.getSaveImage().parameterSetting.getHum();
        uirBean.imageMode = saveMedia.getSaveImage().parameterSetting.getImageMode();
        uirBean.irEdgeOn = saveMedia.getSaveImage().parameterSetting.isIrEdgeOn();
        uirBean.isothermalType = saveMedia.getSaveImage().parameterSetting.getIsothermalType();
        uirBean.lensInfo = saveMedia.getSaveImage().parameterSetting.getLensInfo();
        uirBean.lensType = saveMedia.getSaveImage().parameterSetting.getLensType();
        uirBean.pipOffsetX = saveMedia.getSaveImage().parameterSetting.getPipOffsetX();
        uirBean.pipOffsetY = saveMedia.getSaveImage().parameterSetting.getPipOffsetY();
        uirBean.pipScale = saveMedia.getSaveImage().parameterSetting.getPipScale();
        uirBean.realFPA = saveMedia.getSaveImage().parameterSetting.getRealFPA();
        uirBean.reflexTemp = saveMedia.getSaveImage().parameterSetting.getReflexTemp();
        uirBean.supresOn = saveMedia.getSaveImage().parameterSetting.isSupresOn();
        uirBean.tempAir = saveMedia.getSaveImage().parameterSetting.getTempAir();
        uirBean.tempEnv = saveMedia.getSaveImage().parameterSetting.getTempEnv();
        uirBean.tempMode = saveMedia.getSaveImage().parameterSetting.getTempMode();
        uirBean.twbOn = saveMedia.getSaveImage().parameterSetting.isTwbOn();
        uirBean.unit = saveMedia.getSaveImage().parameterSetting.getUnit();
        uirBean.upTempY = saveMedia.getSaveImage().parameterSetting.getUpTempY();
        // The analyzeData assigned above from the saved image is overwritten here, so the UirBean
        // carries the shapes in analysisBeanSet rather than the stored string.
        AnalyseBean[] analyseBeans = BeanUtils.createAnalysisBeanArray(analysisBeanSet);
        String analyseDataStr = new Gson().toJson(analyseBeans);
        uirBean.analyzeData = analyseDataStr;
        return uirBean;
    }

    /**
     * Loads parameters from a UirBean into saveMedia, keeps the temperature buffer, and rebuilds
     * the analysis list from the copied string.
     */
    public void setFromUir(UirBean uirBean, byte[] tempData, boolean onlyParams) {
        if (saveMedia == null) {
            saveMedia = new SaveMedia();
        }
        this.tempData = tempData;
        // With onlyParams set, only lens ID, lens info, lens type and real FPA are copied and
        // every other saved setting keeps its current value.
        if (onlyParams) {
            saveMedia.getSaveImage().parameterSetting.setLensInfoID(uirBean.LensInfoID);
            saveMedia.getSaveImage().parameterSetting.setRealFPA(uirBean.realFPA);
            saveMedia.getSaveImage().parameterSetting.setLensInfo(uirBean.lensInfo);
            saveMedia.getSaveImage().parameterSetting.setLensType(uirBean.lensType);
        } else {
            saveMedia.getSaveImage().parameterSetting.setLensInfoID(uirBean.LensInfoID);
            saveMedia.getSaveImage().parameterSetting.setAirTrans(uirBean.airTrans);
            // The analyze string is written to both the saved image and its parameter settings;
            // createAnalyseBeanList below reads the saved image copy.
            saveMedia.getSaveImage().setAnalyzeData(uirBean.analyzeData);

            saveMedia.getSaveImage().parameterSetting.setAnalyzeData(uirBean.analyzeData);
            saveMedia.getSaveImage().parameterSetting.setBarBottom(uirBean.barBottom);
            saveMedia.getSaveImage().parameterSetting.setBarHeight(uirBean.barHeight);
            saveMedia.getSaveImage().parameterSetting.setBarTop(uirBean.barTop);
            saveMedia.getSaveImage().parameterSetting.setChooseColor(uirBean.chooseColor);
            saveMedia.getSaveImage().parameterSetting.setDistance(uirBean.distance);
            saveMedia.getSaveImage().parameterSetting.setDistanceUnit(uirBean.distanceUnit);
            saveMedia.getSaveImage().parameterSetting.setDownTempY(uirBean.downTempY);
            saveMedia.getSaveImage().parameterSetting.setEms(uirBean.ems);
            saveMedia.getSaveImage().parameterSetting.setHum(uirBean.hum);
            saveMedia.getSaveImage().parameterSetting.setImageMode(uirBean.imageMode);
            saveMedia.getSaveImage().parameterSetting.setIrEdgeOn(uirBean.irEdgeOn);
            saveMedia.getSaveImage().parameterSetting.setIsothermalType(uirBean.isothermalType);
            saveMedia.getSaveImage().parameterSetting.setLensInfo(uirBean.lensInfo);
            saveMedia.getSaveImage().parameterSetting.setLensType(uirBean.lensType);
            saveMedia.getSaveImage().parameterSetting.setPipOffsetX(uirBean.pipOffsetX);
            saveMedia.getSaveImage().parameterSetting.setPipOffsetY(uirBean.pipOffsetY);
            saveMedia.getSaveImage().parameterSetting.setPipScale(uirBean.pipScale);
            saveMedia.getSaveImage().parameterSetting.setRealFPA(uirBean.realFPA);
            saveMedia.getSaveImage().parameterSetting.setReflexTemp(uirBean.reflexTemp);
            saveMedia.getSaveImage().parameterSetting.setSupresOn(uirBean.supresOn);
            saveMedia.getSaveImage().parameterSetting.setTwbOn(uirBean.twbOn);
            saveMedia.getSaveImage().parameterSetting.setIrEdgeOn(uirBean.irEdgeOn);
            saveMedia.getSaveImage().parameterSetting.setTempAir(uirBean.tempAir);
            saveMedia.getSaveImage().parameterSetting.setTempEnv(uirBean.tempEnv);
            saveMedia.getSaveImage().parameterSetting.setTempMode(uirBean.tempMode);
            saveMedia.getSaveImage().parameterSetting.setTwbOn(uirBean.twbOn);
            saveMedia.getSaveImage().parameterSetting.setUnit(uirBean.unit);
            saveMedia.getSaveImage().parameterSetting.setUpTempY(uirBean.upTempY);
        }
        // Always uses the generic AnalyseBean parser, whatever the device type, and leaves
        // drawPointList and the image payloads untouched.
        try {
            createAnalyseBeanList();
        } catch (JSONException e) {
            DebugLog.e("createAnalyseBeanList() is error");
        }
    }

    public void setSave(String saveStr) {
        // Delegates with isActivityExist set to true.
        setSave(saveStr, true);
    }

    /**
     * Replaces saveMedia with the parsed JSON, then rebuilds every derived field from it; W, H,
     * this_W and this_H must already hold the stored and display sizes.
     */
    public void setSave(String saveStr, boolean isActivityExist) {
        Gson gson = new Gson();
        saveMedia = gson.fromJson(saveStr, SaveMedia.class);
        // Each payload is a Base64 string inside the saved image; decoding replaces the previously
        // held arrays.
        thermalImageData = java.util.Base64.getDecoder().decode(saveMedia.getSaveImage().getThermalImageData());
        tempData = java.util.Base64.getDecoder().decode(saveMedia.getSaveImage().getTempData());
        cameraImageData = java.util.Base64.getDecoder().decode(saveMedia.getSaveImage().getCameraImageData());
        // Stored units are one-based while MKV holds them zero-based, so a stored unit of 2 sets
        // MKV.Unit to 1; these are static fields, so loading a record changes global state.
        MKV.Unit = saveMedia.getSaveImage().parameterSetting.getUnit() - 1;
        MKV.DisUnit = saveMedia.getSaveImage().parameterSetting.getDistanceUnit() - 1;

        try {
            // UTi640H, UT384E and UT260W store shapes in the AnalyseBean_UTi640H layout; every
            // other device type stores AnalyseBean objects directly. All branches scale draw
            // points from W by H to this_W by this_H.
            if (DeviceConfig.deviceType == DeviceType.UTi640H) {
                createAnalyseBeanList_UTi640H();
                createDrawPointList(W, H, this_W, this_H);
            } else if (DeviceConfig.deviceType == DeviceType.UT384E) {
                createAnalyseBeanList_UTi640H();
                createDrawPointList(W, H, this_W, this_H);
            } else if (DeviceConfig.deviceType == DeviceType.UT260W) {
                createAnalyseBeanList_UTi640H();
                createDrawPointList(W, H, this_W, this_H);
            } else {
                createAnalyseBeanList();
                createDrawPointList(W, H, this_W, this_H);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON to save for the current device type, refreshing parts of saveMedia first.
     */
    public String getSave(AnalysisBeanSet analysisBeanSet) {
        String saveStr = "";
        Gson gson = new Gson();
        // UTi640X and UT384X write both the current analysis set and the current draw paths
        // unscaled. UTi640H, UT384E and UT260W write an empty analysis array and keep the draw
        // string as loaded. Any other type returns an empty string without serializing.
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            AnalyseBean[] analyseBeans = BeanUtils.createAnalysisBeanArray(analysisBeanSet);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(analyseBeans));
            saveMedia.getSaveImage().setDraw(gson.toJson(drawPointList));
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            saveMedia.getSaveImage().setAnalyzeData("[]");
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }
        if (DeviceConfig.deviceType == DeviceType.UT384E) {
            saveMedia.getSaveImage().setAnalyzeData("[]");
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }
        if (DeviceConfig.deviceType == DeviceType.UT260W) {
            saveMedia.getSaveImage().setAnalyzeData("[]");
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }
        if (DeviceConfig.deviceType == DeviceType.UT384X) {
            AnalyseBean[] analyseBeans = BeanUtils.createAnalysisBeanArray(analysisBeanSet);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(analyseBeans));
            saveMedia.getSaveImage().setDraw(gson.toJson(drawPointList));
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }

        return saveStr;
    }

    /**
     * Save path for UTi640H, UT384E and UT260W, where shapes and draw points go back into the
     * defaultW by defaultH space before serializing.
     */
    public String getSave_UTi640H(AnalysisBeanSet analysisBeanSet, int defaultW, int defaultH) {
        String saveStr = "";
        Gson gson = new Gson();

        // Other device types get an empty string, and saveMedia is left unchanged.
        if (DeviceConfig.deviceType == DeviceType.UTi640H || DeviceConfig.deviceType == DeviceType.UT384E || DeviceConfig.deviceType == DeviceType.UT260W) {
            AnalyseBean_UTi640H[] analyseBeans = BeanUtils.createAnalysisBeanArray_UTi640H(analysisBeanSet, defaultW, defaultH);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(analyseBeans));
            // With no draw list, the stored draw string is kept as it was.
            if (drawPointList != null) {
                // Paths are deep-copied so that scaling to stored coordinates does not move the
                // paths still shown on screen.
                List<DrawPath> newDrawPathList = drawPointList.stream().map(drawPath -> drawPath.deepCopy()).collect(Collectors.toList());
                for (int i = 0; i < newDrawPathList.size(); i++) {
                    DrawPath drawPath = newDrawPathList.get(i);
                    for (int j = 0; j < drawPath.getList().size(); j++) {
                        android.graphics.Point point = drawPath.getList().get(j);
                        // Multiplying before the integer division avoids truncating a ratio first:
                        // with W 640 and defaultW 320, x 100 becomes 200; truncation still happens
                        // at the end, so x 101 with W 640 and defaultW 384 gives 168.
                        point.x = (point.x * this.W / defaultW);
                        point.y = (point.y * this.H / defaultH);
                    }
                }
                saveMedia.getSaveImage().setDraw(gson.toJson(newDrawPathList));
            }
            saveStr = gson.toJson(saveMedia);
            return saveStr;
        }
        return saveStr;
    }


    /**
     * Serializes saveMedia as it stands, without refreshing the analyze or draw data from the
     * in-memory lists.
     */
    public String getSave() {
        Gson gson = new Gson();

        String saveStr = gson.toJson(saveMedia);
        return saveStr;
    }

    public byte[] getThermalImageData() {
        return thermalImageData;
    }

    public byte[] getTempData() {
        return tempData;
    }

    public byte[] getCameraImageData() {
        return cameraImageData;
    }


    /**
     * The stored unit is one-based and exposed zero-based: stored 1 returns 0, and setUnit adds
     * the 1 back.
     */
    public int getUnit() {
        return getParameterSetting().getUnit() - 1;
    }

    public void setUnit(int unit) {
        getParameterSetting().setUnit(unit + 1);
    }

    /**
     * Maps the stored palette index to the palette index used for the current device type.
     */
    public int getChooseColor() {
        int chooseColor = saveMedia.getSaveImage().parameterSetting.getChooseColor();

        DeviceType cameraType = DeviceConfig.deviceType;

        // Example: stored 1 gives 7 on UTi640X and UT384X, 2 on UTi640H, UT384E and UT260W, and 4
        // on any other type. Each branch for stored 0 to 6 falls back to 4 for unlisted types.
        if (chooseColor == 0) {
            return (cameraType == DeviceType.UTi640X ? 4 : (cameraType == DeviceType.UTi640H ? 1 : (cameraType == DeviceType.UT384X ? 4 : (cameraType == DeviceType.UT384E ? 1 : (cameraType == DeviceType.UT260W ? 1 : 4)))));
        } else if (chooseColor == 1) {
            return (cameraType == DeviceType.UTi640X ? 7 : (cameraType == DeviceType.UTi640H ? 2 : (cameraType == DeviceType.UT384X ? 7 : (cameraType == DeviceType.UT384E ? 2 : (cameraType == DeviceType.UT260W ? 2 : 4)))));
        } else if (chooseColor == 2) {
            return (cameraType == DeviceType.UTi640X ? 5 : (cameraType == DeviceType.UTi640H ? 3 : (cameraType == DeviceType.UT384X ? 5 : (cameraType == DeviceType.UT384E ? 3 : (cameraType == DeviceType.UT260W ? 3 : 4)))));
        } else if (chooseColor == 3) {
            return (cameraType == DeviceType.UTi640X ? 6 : (cameraType == DeviceType.UTi640H ? 4 : (cameraType == DeviceType.UT384X ? 6 : (cameraType == DeviceType.UT384E ? 4 : (cameraType == DeviceType.UT260W ? 4 : 4)))));
        } else if (chooseColor == 4) {
            return (cameraType == DeviceType.UTi640X ? 1 : (cameraType == DeviceType.UTi640H ? 5 : (cameraType == DeviceType.UT384X ? 1 : (cameraType == DeviceType.UT384E ? 5 : (cameraType == DeviceType.UT260W ? 5 : 4)))));
        } else if (chooseColor == 5) {
            return (cameraType == DeviceType.UTi640X ? 2 : (cameraType == DeviceType.UTi640H ? 6 : (cameraType == DeviceType.UT384X ? 2 : (cameraType == DeviceType.UT384E ? 6 : (cameraType == DeviceType.UT260W ? 6 : 4)))));

        } else if (chooseColor == 6) {
            return (cameraType == DeviceType.UTi640X ? 3 : (cameraType == DeviceType.UTi640H ? 7 : (cameraType == DeviceType.UT384X ? 3 : (cameraType == DeviceType.UT384E ? 7 : (cameraType == DeviceType.UT260W ? 7 : 4)))));
        } else if (chooseColor == 7 || chooseColor == 8 || chooseColor == 9//custom color.
        ) {
            // Stored 7, 8 and 9 all select the custom palette. Its stops are read as JSON from
            // customColorData and loaded into PalettesRGB888 as a side effect, and 11 is returned.
            // With no stored data, the method returns 4 and the global palette is left as it was.
            String s = saveMedia.getSaveImage().parameterSetting.getCustomColorData();
            if (s == null || s.isEmpty()) {
                return 4;
            }
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds CustomColorUnitBean
            // objects for each list entry.
            Type userListType = new TypeToken<List<CustomColorBean.CustomColorUnitBean>>() {
            }.getType();
            List<CustomColorBean.CustomColorUnitBean> customColorUnitBeans = gson.fromJson(s, userListType);
            CustomPaletteBean customColorBean = new CustomPaletteBean();
            for (int i = 0; i < customColorUnitBeans.size(); i++) {
                CustomColorBean.CustomColorUnitBean customColorUnitBean = customColorUnitBeans.get(i);
                // Each unit adds one position and RGB stop, in list order.
                customColorBean.add(customColorUnitBean.getPos(), customColorUnitBean.getRgb());
            }
            PalettesRGB888.setCustomPalette(customColorBean);
            return 11;
        } else if (chooseColor == 10) {
            return 8;
        } else if (chooseColor == 11) {
            return 9;
        } else if (chooseColor == 12) {
            return 10;
        }

        return 4;
    }


    /**
     * Inverse of getChooseColor: converts a device palette index into the stored index before
     * writing it to the settings.
     */
    public void setChooseColor(int chooseColor) {
        int result = 0;

        DeviceType cameraType = DeviceConfig.deviceType;

        // Round trip on UTi640X: setChooseColor(7) stores 1, and getChooseColor maps stored 1 back
        // to 7. Inputs 8 to 13 store the same value on every listed type, while unlisted types and
        // inputs outside 1 to 13 store 0.
        if (chooseColor == 1) {
            result = (cameraType == DeviceType.UTi640X ? 4 : (cameraType == DeviceType.UTi640H ? 0 : (cameraType == DeviceType.UT384X ? 4 : (cameraType == DeviceType.UT384E ? 0 : (cameraType == DeviceType.UT260W ? 0 : 0)))));

        } else if (chooseColor == 2) {
            result = (cameraType == DeviceType.UTi640X ? 5 : (cameraType == DeviceType.UTi640H ? 1 : (cameraType == DeviceType.UT384X ? 5 : (cameraType == DeviceType.UT384E ? 1 : (cameraType == DeviceType.UT260W ? 1 : 0)))));

        } else if (chooseColor == 3) {
            result = (cameraType == DeviceType.UTi640X ? 6 : (cameraType == DeviceType.UTi640H ? 2 : (cameraType == DeviceType.UT384X ? 6 : (cameraType == DeviceType.UT384E ? 2 : (cameraType == DeviceType.UT260W ? 2 : 0)))));

        } else if (chooseColor == 4) {
            result = (cameraType == DeviceType.UTi640X ? 0 : (cameraType == DeviceType.UTi640H ? 3 : (cameraType == DeviceType.UT384X ? 0 : (cameraType == DeviceType.UT384E ? 3 : (cameraType == DeviceType.UT260W ? 3 : 0)))));

        } else if (chooseColor == 5) {
            result = (cameraType == DeviceType.UTi640X ? 2 : (cameraType == DeviceType.UTi640H ? 4 : (cameraType == DeviceType.UT384X ? 2 : (cameraType == DeviceType.UT384E ? 4 : (cameraType == DeviceType.UT260W ? 4 : 0)))));

        } else if (chooseColor == 6) {
            result = (cameraType == DeviceType.UTi640X ? 3 : (cameraType == DeviceType.UTi640H ? 5 : (cameraType == DeviceType.UT384X ? 3 : (cameraType == DeviceType.UT384E ? 5 : (cameraType == DeviceType.UT260W ? 5 : 0)))));
        } else if (chooseColor == 7) {
            result = (cameraType == DeviceType.UTi640X ? 1 : (cameraType == DeviceType.UTi640H ? 6 : (cameraType == DeviceType.UT384X ? 1 : (cameraType == DeviceType.UT384E ? 6 : (cameraType == DeviceType.UT260W ? 6 : 0)))));

        } else if (chooseColor == 8) {
            result = (cameraType == DeviceType.UTi640X ? 10 : (cameraType == DeviceType.UTi640H ? 10 : (cameraType == DeviceType.UT384X ? 10 : (cameraType == DeviceType.UT384E ? 10 : (cameraType == DeviceType.UT260W ? 10 : 0)))));

        } else if (chooseColor == 9) {
            result = (cameraType == DeviceType.UTi640X ? 11 : (cameraType == DeviceType.UTi640H ? 11 : (cameraType == DeviceType.UT384X ? 11 : (cameraType == DeviceType.UT384E ? 11 : (cameraType == DeviceType.UT260W ? 11 : 0)))));

        } else if (chooseColor == 10) {
            result = (cameraType == DeviceType.UTi640X ? 12 : (cameraType == DeviceType.UTi640H ? 12 : (cameraType == DeviceType.UT384X ? 12 : (cameraType == DeviceType.UT384E ? 12 : (cameraType == DeviceType.UT260W ? 12 : 0)))));

        } else if (chooseColor == 11) {
            result = (cameraType == DeviceType.UTi640X ? 7 : (cameraType == DeviceType.UTi640H ? 7 : (cameraType == DeviceType.UT384X ? 7 : (cameraType == DeviceType.UT384E ? 7 : (cameraType == DeviceType.UT260W ? 7 : 0)))));

        } else if (chooseColor == 12) {
            result = (cameraType == DeviceType.UTi640X ? 8 : (cameraType == DeviceType.UTi640H ? 8 : (cameraType == DeviceType.UT384X ? 8 : (cameraType == DeviceType.UT384E ? 8 : (cameraType == DeviceType.UT260W ? 8 : 0)))));

        } else if (chooseColor == 13) {
            result = (cameraType == DeviceType.UTi640X ? 9 : (cameraType == DeviceType.UTi640H ? 9 : (cameraType == DeviceType.UT384X ? 9 : (cameraType == DeviceType.UT384E ? 9 : (cameraType == DeviceType.UT260W ? 9 : 0)))));

        }

        saveMedia.getSaveImage().parameterSetting.setChooseColor(result);
    }


    /**
     * Gson exclusion rule that drops every field with the given name, in any class, while
     * shouldSkip is true; as a non-static inner class it needs a DataBean instance to be created.
     */
    public class DynamicExclusionStrategy implements ExclusionStrategy {
        private final String fieldToSkipName;
        private boolean shouldSkip;

        public DynamicExclusionStrategy(String fieldToSkipName, boolean shouldSkip) {
            this.fieldToSkipName = fieldToSkipName;
            this.shouldSkip = shouldSkip;
        }

        /**
         * The flag is read on each field check, so toggling it changes later serializations made
         * with a Gson that already holds this strategy.
         */
        public void setShouldSkip(boolean shouldSkip) {
            this.shouldSkip = shouldSkip;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return shouldSkip && f.getName().equals(fieldToSkipName);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Same table as the UTi640X column of setChooseColor, so 7 becomes 1 and 13 becomes 9. Values
     * outside 1 to 13 pass through unchanged, whereas setChooseColor stores 0 for them.
     */
    public static int getUTi640XPaletteFromThis(int cameraType) {
        if (cameraType == 1) {
            return 4;
        } else if (cameraType == 2) {
            return 5;
        } else if (cameraType == 3) {
            return 6;
        } else if (cameraType == 4) {
            return 0;
        } else if (cameraType == 5) {
            return 2;
        } else if (cameraType == 6) {
            return 3;
        } else if (cameraType == 7) {
            return 1;
        } else if (cameraType == 8) {
            return 10;
        } else if (cameraType == 9) {
            return 11;
        } else if (cameraType == 10) {
            return 12;
        } else if (cameraType == 11) {
            return 7;
        } else if (cameraType == 12) {
            return 8;
        } else if (cameraType == 13) {
            return 9;
        }
        return cameraType;
    }

    /**
     * Returns the live settings object inside saveMedia, so changes made through it are serialized
     * by the next getSave.
     */
    public ParameterSetting getParameterSetting() {
        return saveMedia.getSaveImage().parameterSetting;
    }

    /**
     * Replaces the settings object; later getters and saves use the new instance.
     */
    public void setParameterSetting(ParameterSetting parameterSetting) {
        saveMedia.getSaveImage().parameterSetting = parameterSetting;
    }


    /**
     * Converts the stored PiP offset and scale into a rectangle in the given display size, using w
     * and h as the stored size.
     */
    public Rect getPipRect(int w, int h, int this_W, int this_H) {
        DebugLog.e("w:" + w + ",H" + h + ",this_W" + this_W + ",this_H" + this_H);
        // Example: offset X 160 with w 320 and this_W 640 gives x 320; with scale 0.5 the right
        // edge is 320 + 320 = 640.
        int x = (int) (saveMedia.getSaveImage().parameterSetting.getPipOffsetX() * this_W / w);
        int y = (int) (saveMedia.getSaveImage().parameterSetting.getPipOffsetY() * this_H / h);
        int right = (int) (x + saveMedia.getSaveImage().parameterSetting.getPipScale() * this_W);
        int bottom = (int) (y + saveMedia.getSaveImage().parameterSetting.getPipScale() * this_H);
        return new Rect(x, y, right, bottom);
    }

    /**
     * Inverse of getPipRect: stores the rectangle's position in W by H coordinates and its size as
     * one scale factor relative to the display.
     */
    public void setPipRect(Rect rect) {
        if (this_W <= 0) {
            this_W = W;
        }
        if (this_H <= 0) {
            this_H = H;
        }
        // Example: left 320 with W 320 and this_W 640 stores offset X 160.
        saveMedia.getSaveImage().parameterSetting.setPipOffsetX(rect.left * 1.0f * W / this_W);
        saveMedia.getSaveImage().parameterSetting.setPipOffsetY(rect.top * 1.0f * H / this_H);
        Float scaleW = rect.width() * 1.0f / this_W;
        Float scaleH = rect.height() * 1.0f / this_H;
        // The smaller ratio wins, so a 320 by 200 rectangle on a 640 by 480 view stores about
        // 0.4167, and getPipRect then returns a rectangle about 266 by 200.
        saveMedia.getSaveImage().parameterSetting.setPipScale(Math.min(scaleW, scaleH));
    }


    /**
     * Converts stored AnalyseBean_UTi640H entries, given as x, y, width and height, into
     * AnalyseBean shapes that carry their temperatures.
     */
    void createAnalyseBeanList_UTi640H() throws JSONException {
        if (saveMedia == null) {
            DebugLog.e("saveMedia==null");
            return;
        }
        if (saveMedia.getSaveImage() == null) {
            DebugLog.e("saveMedia.getSaveImage()==null");
            return;
        }
        if (saveMedia.getSaveImage().getAnalyzeData() == null) {
            // A missing string is replaced by an empty one so that the toString call and the parse
            // below get input; the null result is handled after parsing.
            saveMedia.getSaveImage().setAnalyzeData("");
        }
        Gson gson = new Gson();
        Type t = new TypeToken<List<AnalyseBean_UTi640H>>() {
        }.getType();
        // The list is reset before parsing, so with no stored shapes the result is an empty list
        // rather than null or the previous shapes.
        analyseBeanList = new ArrayList<>();
        List<AnalyseBean_UTi640H> analyseBeans = null;
        analyseBeans = gson.fromJson(saveMedia.getSaveImage().getAnalyzeData().toString(), t);
        // empty analyze data parses to null
        if (analyseBeans == null) {
            return;
        }
        for (int i = 0; i < analyseBeans.size(); i++) {
            AnalyseBean_UTi640H analyseBean_utI640H = analyseBeans.get(i);
            AnalyseBean analyseBean = null;
            DebugLog.e("getRectx:" + analyseBean_utI640H.getRectx());
            // Example: rectx 10, recty 20, rectw 4 and recth 6 give the rectangle from (10,20) to
            // (14,26).
            Rect rect = new Rect(analyseBean_utI640H.getRectx(), analyseBean_utI640H.getRecty(), analyseBean_utI640H.getRectx() + analyseBean_utI640H.getRectw(), analyseBean_utI640H.getRecty() + analyseBean_utI640H.getRecth());
            // Flag prefix and nType must agree. A point sits at the rectangle's centre, (12,23) in
            // the example above, and a line runs from top-left to bottom-right. Entries whose flag
            // and type disagree or fall outside 0 to 3 are dropped.
            if (analyseBean_utI640H.getFlag().startsWith("P") && analyseBean_utI640H.getnType() == 0) {
                analyseBean = new AnalyseBean(0, new Point(rect.centerX(), rect.centerY()));
            } else if (analyseBean_utI640H.getFlag().startsWith("L") && analyseBean_utI640H.getnType() == 1) {
                analyseBean = new AnalyseBean(1, new Line(new Point(rect.left, rect.top), new Point(rect.right, rect.bottom)));

            } else if (analyseBean_utI640H.getFlag().startsWith("R") && analyseBean_utI640H.getnType() == 2) {
                analyseBean = new AnalyseBean(2, new Rect(rect.left, rect.top, rect.right, rect.bottom));
            } else if (analyseBean_utI640H.getFlag().startsWith("C") && analyseBean_utI640H.getnType() == 3) {
                analyseBean = new AnalyseBean(3, new RectF(rect.left, rect.top, rect.right, rect.bottom));
            }
            // Only converted shapes are added, each keeping its max, min and average temperatures.
            if (analyseBean != null) {
                analyseBean.setMaxTemp(analyseBean_utI640H.getMax());
                analyseBean.setMinTemp(analyseBean_utI640H.getMin());
                analyseBean.setAvgTemp(analyseBean_utI640H.getAvg());
                analyseBeanList.add(analyseBean);
            }
        }
    }

    /**
     * Parses the stored string straight into AnalyseBean objects; unlike the UTi640H variant, it
     * assigns the parse result directly, so empty analyze data leaves analyseBeanList null.
     */
    void createAnalyseBeanList() throws JSONException {
        if (saveMedia == null) {
            DebugLog.e("saveMedia==null");
            return;
        }
        if (saveMedia.getSaveImage() == null) {
            DebugLog.e("saveMedia.getSaveImage()==null");
            return;
        }
        if (saveMedia.getSaveImage().getAnalyzeData() == null) {
            saveMedia.getSaveImage().setAnalyzeData("");
        }
        Gson gson = new Gson();
        Type t = new TypeToken<List<AnalyseBean>>() {
        }.getType();
        analyseBeanList = gson.fromJson(saveMedia.getSaveImage().getAnalyzeData(), t);
    }

    /**
     * Rebuilds drawPointList from the stored draw JSON, converting each point from the defaultW by
     * defaultH space to targetW by targetH; setSave passes W, H, this_W and this_H.
     */
    void createDrawPointList(int defaultW, int defaultH, int targetW, int targetH) throws JSONException {
        // Reset first, so a record without a drawing yields an empty list instead of keeping
        // earlier paths.
        drawPointList = new ArrayList<>();
        String drawData = saveMedia.getSaveImage().getDraw();

        // Strings of five characters or fewer, such as an empty array, count as no drawing and
        // leave the list empty.
        if (drawData != null && drawData.length() > 5) {
            JSONArray drawListObj = new JSONArray(drawData);
            for (int i = 0; i < drawListObj.length(); i++) {
                List<Point> pointList = new ArrayList<>();
                JSONObject drawObj = drawListObj.getJSONObject(i);
                JSONArray pointListObj = drawObj.getJSONArray("list");
                for (int j = 0; j < pointListObj.length(); j++) {
                    JSONObject pointObj = pointListObj.getJSONObject(j);
                    // Coordinates may be stored as decimals and are truncated toward zero before
                    // scaling, so 12.9 becomes 12.
                    int x = (int) pointObj.getDouble("x");
                    int y = (int) pointObj.getDouble("y");
                    pointList.add(BeanUtils.tranPosFromPoint(new Point(x, y), defaultW, defaultH, targetW, targetH));

                }
                // A missing penColor reads as 0; having zero alpha, it goes through the swap below
                // on the three device types and becomes opaque black, 0xff000000.
                int penColor = drawObj.optInt("penColor");
                // colors without full alpha are stored with red and blue swapped
                if ((penColor & 0xff000000) != 0xff000000) {
                    // Only UTi640H, UT384E and UT260W rewrite such colors; other types keep the
                    // value as read, alpha included.
                    if (DeviceConfig.deviceType == DeviceType.UTi640H || DeviceConfig.deviceType == DeviceType.UT384E || DeviceConfig.deviceType == DeviceType.UT260W) {
                        int color = penColor;
                        int red = (color & 0x00ff0000) >> 16;
                        int blue = (color & 0x000000ff) << 16;
                        int green = (color & 0x0000ff00);

                        // Example: 0x00112233 becomes 0xff332211, with red and blue exchanged and
                        // full alpha added.
                        penColor = 0xff000000 | blue | red | green;
                    }
                }
                DrawPath drawPath = new DrawPath(penColor, pointList);
                drawPointList.add(drawPath);
            }
            DebugLog.e("bean_640X.drawPointList.size()" + drawPointList.size());
            DebugLog.e("bean_640X.drawPointList.get(0).getSize()" + drawPointList.get(0).getSize());
        }
    }

}
