/*
 * Holds one saved thermal image record as a SaveMedia object and converts it between JSON, the
 * UirBean form, and the analysis-shape and drawn-path lists that callers work with. setSave parses
 * a JSON string, decodes three Base64 image buffers and rebuilds analyseBeanList and
 * drawPointList; getSave and getSave_UTi640H write those lists back into the SaveMedia before
 * serialising it with Gson. The four size fields, set by the constructor or setSize, must be
 * current before setSave, setPipRect or getSave_UTi640H, because drawn points and
 * picture-in-picture geometry are scaled between those sizes. The global DeviceConfig.deviceType
 * picks the parser, the palette table and the save layout, and loading a record or reading its
 * palette also writes global state in MKV and PalettesRGB888.
 */
package com.mitezo.x640.baen;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitezo.x640.baen.JSON.AnalyseBean;
import com.mitezo.x640.baen.JSON.CustomColorBean;
import com.mitezo.x640.baen.JSON.Line;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.JSON.SaveMedia;
import com.mitezo.x640.baen.JSON.UirBean;
import com.mitezo.x640.baen.JSON.uit640h.AnalyseBean_UTi640H;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.PalettesRGB888;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bean_640X {

    /**
     * Analysis shapes with their max, min and average temperatures, rebuilt from the saved
     * analyzeData JSON on each load; after createAnalyseBeanList it can be null if that JSON is
     * empty.
     */
    public List<AnalyseBean> analyseBeanList;
    /**
     * Freehand paths read from the saved draw JSON; createDrawPointList replaces it with a fresh
     * list on every load, and the save methods serialise it back.
     */
    public List<DrawPath> drawPointList;
    /**
     * The record itself: its SaveImage holds the parameter settings, the analysis and draw JSON
     * strings and the Base64 image buffers. setSave replaces this object as a whole, so references
     * taken from it earlier keep pointing at the old record.
     */
    public SaveMedia saveMedia = new SaveMedia();
    public String filePath;
    public Bitmap pic;
    /**
     * Decoded buffers; setSave fills all three, while setFromUir sets only tempData.
     */
    byte[] thermalImageData;
    byte[] tempData;
    byte[] cameraImageData;


    /**
     * W,H is the size that stored positions are expressed in and thisW,thisH the view size they
     * are shown at; setPipRect replaces a thisW or thisH of zero or less with W or H.
     */
    int W, H, thisW, thisH;

    /**
     * Only records the sizes; saveMedia starts as an empty SaveMedia and both lists stay null
     * until a record is loaded.
     */
    public Bean_640X(int W, int H, int thisW, int thisH) {
        this.W = W;
        this.H = H;
        this.thisW = thisW;
        this.thisH = thisH;
    }

    /**
     * Call this before setSave when the view size changes, since setSave scales drawn points with
     * these fields rather than taking sizes as arguments.
     */
    public void setSize(int W, int H, int thisW, int thisH){
        this.W = W;
        this.H = H;
        this.thisW = thisW;
        this.thisH = thisH;

    }

    /**
     * Copies capture settings from a UirBean into the current parameter settings, then rebuilds
     * analyseBeanList from whatever analyzeData the record holds afterwards. The X branch copies
     * only the lens and focal-plane fields and leaves analyzeData as it was, so the analysis list
     * comes from the earlier record; the other branch also copies analyzeData into both the
     * SaveImage and the parameter settings. drawPointList is not touched.
     */
    public void setFromUir(UirBean uirBean, byte[] tempData, boolean isXTiffic) {
        if (saveMedia == null) {
            saveMedia = new SaveMedia();
        }

        this.tempData = tempData;

        if (isXTiffic) {//X
            saveMedia.getSaveImage().parameterSetting.setLensInfoID(uirBean.LensInfoID);

            saveMedia.getSaveImage().parameterSetting.setRealFPA(uirBean.realFPA);
            saveMedia.getSaveImage().parameterSetting.setLensInfo(uirBean.lensInfo);
            saveMedia.getSaveImage().parameterSetting.setLensType(uirBean.lensType);
        } else {//640
            saveMedia.getSaveImage().parameterSetting.setLensInfoID(uirBean.LensInfoID);
            saveMedia.getSaveImage().parameterSetting.setAirTrans(uirBean.airTrans);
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

        // Only JSONException is caught and logged; any other failure from the parse reaches the
        // caller.
        try {
            createAnalyseBeanList();
        } catch (JSONException e) {
            DebugLog.e("createAnalyseBeanList() is error");
        }
    }

    /**
     * Builds a UirBean mirroring the current parameter settings, the reverse of the non-X branch
     * of setFromUir, except that analyzeData ends up holding the shapes from analysisBeanSet
     * rather than the stored string.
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

        // This overwrites the analyzeData copied above, so the result carries the shapes in
        // analysisBeanSet, serialised as an AnalyseBean array.
        uirBean.analyzeData = new Gson().toJson(BeanUtils.createAnalysisBeanArray(analysisBeanSet));

        return uirBean;
    }

    public void setSave(String s) {
        setSave(s, true);
    }

    /**
     * Loads a record from JSON: replaces saveMedia, decodes the three Base64 buffers, pushes the
     * stored units into MKV, then rebuilds analyseBeanList and drawPointList using the size
     * fields.
     */
    public void setSave(String str, boolean isPhone) {
        saveMedia = new Gson().fromJson(str, SaveMedia.class);

        // Each of the three image fields must be present and valid Base64; otherwise decoding
        // throws before either list is rebuilt.
        thermalImageData = Base64.getDecoder().decode(saveMedia.getSaveImage().getThermalImageData());
        tempData = Base64.getDecoder().decode(saveMedia.getSaveImage().getTempData());
        cameraImageData = Base64.getDecoder().decode(saveMedia.getSaveImage().getCameraImageData());
        // Stored unit codes are one above the global MKV values, matching getUnit and setUnit: a
        // stored unit of 2 sets MKV.Unit to 1.
        MKV.Unit = saveMedia.getSaveImage().parameterSetting.getUnit() - 1;
        MKV.DisUnit = saveMedia.getSaveImage().parameterSetting.getDistanceUnit() - 1;
        try {
            // The 640H and 384H families store analysis shapes in the AnalyseBean_UTi640H box
            // layout, every other device type in the plain AnalyseBean layout; all branches then
            // read draw paths the same way.
            if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                createAnalyseBeanList_UTi640H();
                createDrawPointList(W, H, thisW, thisH);
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                createAnalyseBeanList_UTi640H();
                createDrawPointList(W, H, thisW, thisH);
            } else if (DeviceConfig.isSeries_384X(DeviceConfig.deviceType)) {
                createAnalyseBeanList();
                createDrawPointList(W, H, thisW, thisH);
            } else {
                createAnalyseBeanList();
                createDrawPointList(W, H, thisW, thisH);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Serialises the record for the current device family, returning an empty string when the
     * device type matches none of the four checks. The X and 384X families first write the shapes
     * from analysisBeanSet and the current drawPointList into the record; the 640H and 384H
     * families store an empty analysis array and keep the draw string as loaded, getSave_UTi640H
     * being the method that writes their shapes. Whatever is written into saveMedia stays there
     * after the call.
     */
    public String getSave(AnalysisBeanSet analysisBeanSet) {
        Gson gson = new Gson();
        String json_save = "";
        if (DeviceConfig.isXSeries(DeviceConfig.deviceType)) {
            AnalyseBean[] datatmp = BeanUtils.createAnalysisBeanArray(analysisBeanSet);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(datatmp));
            // drawPointList is serialised as held, with no scaling step here, unlike
            // getSave_UTi640H.
            saveMedia.getSaveImage().setDraw(gson.toJson(drawPointList));
            json_save = gson.toJson(saveMedia);
        } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
            saveMedia.getSaveImage().setAnalyzeData("[]");
            json_save = gson.toJson(saveMedia);
        } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
            saveMedia.getSaveImage().setAnalyzeData("[]");
            json_save = gson.toJson(saveMedia);
        } else if (DeviceConfig.isSeries_384X(DeviceConfig.deviceType)) {
            AnalyseBean[] datatmp = BeanUtils.createAnalysisBeanArray(analysisBeanSet);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(datatmp));
            saveMedia.getSaveImage().setDraw(gson.toJson(drawPointList));
            json_save = gson.toJson(saveMedia);
        }
        return json_save;
    }

    /**
     * Saves for the 640H and 384H families only, returning an empty string for others. Shapes are
     * converted by BeanUtils with the given W,H, and drawn points are scaled from the argument
     * size W,H to the field size this.W,this.H. If drawPointList is null, the draw string already
     * in the record is kept.
     */
    public String getSave_UTi640H(AnalysisBeanSet analysisBeanSet,int W,int H) {
        Gson gson = new Gson();
        String json_save = "";
        if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
            AnalyseBean_UTi640H[] datatmp = BeanUtils.createAnalysisBeanArray_UTi640H(analysisBeanSet,W,H);
            saveMedia.getSaveImage().setAnalyzeData(gson.toJson(datatmp));
            if (drawPointList!=null){
               // scale copies of the drawn paths from the given size to W,H
               List<DrawPath> newPath = drawPointList.stream().map(path -> path.deepCopy()).collect(Collectors.toList());
               // The scaling runs on the list built from deepCopy results rather than on
               // drawPointList's own entries.
               for (int i=0;i<newPath.size();i++){
                   DrawPath dp = newPath.get(i);
                   for (int j=0;j<dp.getList().size();j++){
                       Point p = dp.getList().get(j);
                       // Multiplying before dividing in int arithmetic truncates only the final
                       // result: with this.W 640 and argument W 1280, x 301 becomes 301*640/1280 =
                       // 150. An argument W or H of zero throws ArithmeticException.
                       p.x = p.x*this.W/W;
                       p.y = p.y*this.H/H;
                   }
               }
                saveMedia.getSaveImage().setDraw(gson.toJson(newPath));
            }
            json_save = gson.toJson(saveMedia);
        }
        return json_save;
    }

    /**
     * Serialises saveMedia as it stands, without writing analysis or draw data into it first.
     */
    public String getSave() {
        Gson gson = new Gson();
        return gson.toJson(saveMedia);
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

    // the stored unit is one higher than the returned one
    public int getUnit() {
        return getParameterSetting().getUnit() - 1;
    }

    /**
     * Stores unit+1, so setUnit(getUnit()) leaves the stored value unchanged.
     */
    public void setUnit(int unit) {
        getParameterSetting().setUnit(unit + 1);
    }

    /**
     * Maps the stored chooseColor code to a palette index that depends on the device family. For
     * codes 0 to 6 the 640H and 384H families return code+1 (3 gives 4), while the X and 384X
     * families use a shuffled table (0 gives 4, 1 gives 7, 4 gives 1). Codes 10 to 12 give 8 to 10
     * on every device, and codes 7 to 9 select the custom palette. Unknown codes give 4, as do
     * codes 0 to 6 on a device type outside all four families.
     */
    public int getChooseColor() {

        int i = 4;
        int color = saveMedia.getSaveImage().parameterSetting.getChooseColor();
        DeviceConfig.DeviceType deviceType = DeviceConfig.deviceType;
        if (color == 0) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 4;
            }
        } else if (color == 1) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 7;
            }
        } else if (color == 2) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 5;
            }
        } else if (color == 3) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 6;
            }
        } else if (color == 4) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 1;
            }
        } else if (color == 5) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 2;
            }
        } else if (color == 6) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 3;
            }
        } else if (color == 7 || color == 8 || color == 9) {//自定义
            String mingData = saveMedia.getSaveImage().parameterSetting.getCustomColorData();
            if (mingData != null && !mingData.isEmpty()) {
                Gson mGson = new Gson();
                List<CustomColorBean.CustomColorUnitBean> list = mGson.fromJson(mingData, new TypeToken<List<CustomColorBean.CustomColorUnitBean>>() {
                }.getType());
                CustomPaletteBean customPalette = new CustomPaletteBean();
                for (int index = 0; index < list.size(); index++) {
                    CustomColorBean.CustomColorUnitBean customColorUnitBean = list.get(index);
                    // Each entry gives a position and an RGB value, added to the palette in list
                    // order.
                    customPalette.add(customColorUnitBean.getPos(), customColorUnitBean.getRgb());
                }
                // The palette is set globally in PalettesRGB888, so reading the color of a record
                // with custom data also changes the palette used elsewhere.
                PalettesRGB888.setCustomPalette(customPalette);
                i = 11;
            }
        } else if (color == 10) {
            i = 8;
        } else if (color == 11) {
            i = 9;
        } else if (color == 12) {
            i = 10;
        } else {
            i = 4;
        }
        return i;
    }

    /**
     * This is the inverse of getChooseColor for inputs 1 through 10 on both table families, and for
     * 11 (the custom palette) while custom palette data is stored. Inputs 12 and 13 store values
     * that read back as other numbers, and any other input stores 0.
     */
    public void setChooseColor(int chooseColor) {
        // 0 is also what gets stored for inputs 1 to 13 when the device type matches none of the
        // four families.
        int i = 0;
        DeviceConfig.DeviceType deviceType = DeviceConfig.deviceType;
        if (chooseColor == 1) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 0;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 0;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 4;
            }
        } else if (chooseColor == 2) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 5;
            }
        } else if (chooseColor == 3) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 6;
            }
        } else if (chooseColor == 4) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 0;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 0;
            }
        } else if (chooseColor == 5) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 2;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 4;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 2;
            }
        } else if (chooseColor == 6) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 3;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 5;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 3;
            }
        } else if (chooseColor == 7) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 1;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 6;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 1;
            }
        } else if (chooseColor == 8) {
            // For inputs 8 to 13 all four families store the same code.
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 10;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 10;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 10;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 10;
            }
        } else if (chooseColor == 9) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 11;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 11;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 11;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 11;
            }
        } else if (chooseColor == 10) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 12;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 12;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 12;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 12;
            }
        } else if (chooseColor == 11) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 7;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 7;
            }
        } else if (chooseColor == 12) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 8;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 8;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 8;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 8;
            }
        } else if (chooseColor == 13) {
            if (DeviceConfig.isXSeries(deviceType)) {
                i = 9;
            } else if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
                i = 9;
            } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
                i = 9;
            } else if (DeviceConfig.isSeries_384X(deviceType)) {
                i = 9;
            }
        }
        saveMedia.getSaveImage().parameterSetting.setChooseColor(i);
    }

    /**
     * Returns the settings object held in the record, so changes made through it alter what the
     * save methods serialise.
     */
    public ParameterSetting getParameterSetting() {
        return saveMedia.getSaveImage().parameterSetting;
    }

    /**
     * Replaces the settings inside the current SaveImage; a later setSave replaces the whole
     * record and discards this object.
     */
    public void setParameterSetting(ParameterSetting parameterSetting) {
        saveMedia.getSaveImage().parameterSetting = parameterSetting;
    }

    /**
     * Converts the stored picture-in-picture offset and scale into a rectangle for a view of
     * this_W by this_H. Offsets are scaled by this_W/W and this_H/H, while width and height are
     * the stored scale times the view size. For example, offset X 160 with W 640 and this_W 1280
     * gives left 320, and scale 0.25 gives right 320 + 320 = 640. The casts to int drop fractions.
     */
    public Rect getPipRect(int W, int H, int this_W, int this_H) {
        DebugLog.e("w:" + W + ",H" + H + ",this_W" + this_W + ",this_H" + this_H);
        int X = (int) (saveMedia.getSaveImage().parameterSetting.getPipOffsetX() * this_W / W);
        int Y = (int) (saveMedia.getSaveImage().parameterSetting.getPipOffsetY() * this_H / H);
        int R = (int) (X + saveMedia.getSaveImage().parameterSetting.getPipScale() * this_W);
        int B = (int) (Y + saveMedia.getSaveImage().parameterSetting.getPipScale() * this_H);
        return new Rect(X, Y, R, B);
    }

    /**
     * Stores a rectangle given in the thisW,thisH view as an offset in W,H units plus one scale
     * factor, the inverse of getPipRect. Taking the smaller of the two ratios keeps one scale for
     * both axes, so a rectangle whose shape differs from the view reads back smaller along one
     * side: 320 by 200 in a 1280 by 720 view gives min(0.25, 0.278) = 0.25, and getPipRect then
     * returns a height of 180.
     */
    public void setPipRect(Rect rect) {//目的是变成和W,H一样的大小
        // A view size of zero or less falls back to the reference size, giving a ratio of 1 and
        // avoiding division by zero; the fallback stays in the fields afterwards.
        if (thisW <= 0) {
            thisW = W;
        }
        if (thisH <= 0) {
            thisH = H;
        }
        saveMedia.getSaveImage().parameterSetting.setPipOffsetX(1f * (rect.left * 1f * W / thisW));
        saveMedia.getSaveImage().parameterSetting.setPipOffsetY(1f * (rect.top * 1f * H / thisH));
        float W_scale = 1f * rect.width() / thisW;
        float H_scale = 1f * rect.height() / thisH;
        saveMedia.getSaveImage().parameterSetting.setPipScale(Math.min(W_scale, H_scale));
    }

    /**
     * Rebuilds analyseBeanList from analyzeData stored as AnalyseBean_UTi640H entries, each an x,
     * y, width and height box with a flag letter, a type number and max, min and average
     * temperatures. The list is replaced with an empty one before parsing, so an empty or null
     * analyzeData leaves an empty list rather than null. Coordinates are used as stored, without
     * scaling.
     */
    void createAnalyseBeanList_UTi640H() throws JSONException {
        AnalyseBean analyseBean;


        if (saveMedia == null) {
            DebugLog.e("saveMedia==null");
            return;
        }
        if (saveMedia.getSaveImage() == null) {
            DebugLog.e("saveMedia.getSaveImage()==null");
            return;
        }
        // A null string is replaced with an empty one, which Gson parses to null, ending at the
        // beans == null return below.
        if (saveMedia.getSaveImage().getAnalyzeData() == null) {
            saveMedia.getSaveImage().setAnalyzeData("");
        }
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AnalyseBean_UTi640H>>() {
        }.getType();
        analyseBeanList = new ArrayList<>();
        List<AnalyseBean_UTi640H> beans = gson.fromJson(saveMedia.getSaveImage().analyzeData.toString(), listType);
        if (beans == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            AnalyseBean_UTi640H bean = beans.get(i);
            DebugLog.e("getRectx:" + bean.getRectx());
            // The box becomes a Rect by adding width and height to the corner: x 10, y 20, w 4, h
            // 6 gives (10, 20, 14, 26).
            Rect rect = new Rect(bean.getRectx(), bean.getRecty(), bean.getRectx() + bean.getRectw(), bean.getRecty() + bean.getRecth());
            // Reset on each pass so an entry whose flag letter and type number disagree, or match
            // no shape, is skipped instead of adding the previous shape again.
            analyseBean = null;

            // 0 point, 1 line, 2 rectangle, 3 circle
            if (bean.getFlag().startsWith("P") && bean.getnType() == 0) {
                // A point is stored as the box centre: the box (10, 20, 14, 26) gives (12, 23).
                analyseBean = new AnalyseBean(0, new Point(rect.centerX(), rect.centerY()));
            } else if (bean.getFlag().startsWith("L") && bean.getnType() == 1) {
                // A line runs from the box's top-left corner to its bottom-right corner.
                analyseBean = new AnalyseBean(1, new Line(new Point(rect.left, rect.top), new Point(rect.right, rect.bottom)));
            } else if (bean.getFlag().startsWith("R") && bean.getnType() == 2) {
                analyseBean = new AnalyseBean(2, new Rect(rect.left, rect.top, rect.right, rect.bottom));
            } else if (bean.getFlag().startsWith("C") && bean.getnType() == 3) {
                // A circle is kept as its bounding box in float form.
                analyseBean = new AnalyseBean(3, new RectF(rect.left, rect.top, rect.right, rect.bottom));
            }

            if (analyseBean != null) {
                analyseBean.setMaxTemp(bean.getMax());
                analyseBean.setMinTemp(bean.getMin());
                analyseBean.setAvgTemp(bean.getAvg());
                analyseBeanList.add(analyseBean);
            }
        }
    }

    /**
     * Rebuilds analyseBeanList by parsing analyzeData directly as AnalyseBean JSON. Unlike the
     * UTi640H variant, the list takes Gson's result as is, so an empty analyzeData leaves
     * analyseBeanList null, and the shapes need no conversion.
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
        Type listType = new TypeToken<List<AnalyseBean>>() {
        }.getType();
        analyseBeanList = gson.fromJson(saveMedia.getSaveImage().getAnalyzeData(), listType);

    }


    /**
     * Rebuilds drawPointList from the draw JSON, an array of objects each holding a list of x,y
     * points and a penColor. Each point is truncated to int and passed through
     * BeanUtils.tranPosFromPoint with the four sizes given. If parsing fails partway, the paths
     * added so far stay in the list and the exception reaches the caller.
     */
    void createDrawPointList(int W, int H, int thisW, int thisH) throws JSONException {
        // Replaced before any check, so a record without draw data ends with an empty list, not
        // the previous record's paths.
        drawPointList = new ArrayList<>();
        String draw_path = saveMedia.getSaveImage().getDraw();
        // Strings of five characters or fewer, such as an empty array, are treated as having no
        // paths.
        if (null != draw_path && draw_path.length() > 5) {
            JSONArray jsonArray = new JSONArray(draw_path);
            for (int i = 0; i < jsonArray.length(); i++) {
                List<Point> list = new ArrayList<>();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray pathJarray = jsonObject.getJSONArray("list");
                for (int index = 0; index < pathJarray.length(); index++) {
                    JSONObject pathIndex = pathJarray.getJSONObject(index);
                    // Coordinates may be stored as decimals; the cast drops the fraction, so 12.9
                    // becomes 12.
                    int pointX = (int) pathIndex.getDouble("x");
                    int pointY = (int) pathIndex.getDouble("y");
                    Point point = new Point(pointX, pointY);
                    // Conversion uses the sizes as passed, which setSave takes from the fields.
                    list.add(BeanUtils.tranPosFromPoint(point, W, H, thisW, thisH));
                }
                // optInt gives 0 when penColor is absent.
                int penColor = jsonObject.optInt("penColor");
                // colors without full alpha get their red and blue swapped and alpha set
                if ((penColor & 0xff000000) != 0xff000000
                        &&
                        (
                                DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType)
                        )
                ) {
                    // Example: 0x00112233 becomes 0xff332211, moving bits 0-7 up to 16-23 and bits
                    // 16-23 down while green stays. A colour whose alpha is already ff is left as
                    // stored, as is any colour on other device families.
                    penColor = 0xff000000 | ((penColor & 0x000000ff) << 16) | (penColor & 0x0000ff00) | ((penColor & 0x00ff0000) >> 16);
                }
                DrawPath path = new DrawPath(penColor, list);
                drawPointList.add(path);
            }
            DebugLog.e("bean_640X.drawPointList.size()" + drawPointList.size());
            DebugLog.e("bean_640X.drawPointList.get(0).getSize()" + drawPointList.get(0).getSize());

        }
    }

    /**
     * Static form of the X-family table in setChooseColor, mapping a palette index from 1 to 13 to
     * a stored chooseColor code without device checks. Unlike setChooseColor, any other input is
     * returned unchanged rather than mapped to 0, so 0 gives 0 and 20 gives 20.
     */
    public static int getUTi640XPaletteFromThis(int chooseColor) {
        if (chooseColor == 1) {
            return 4;
        } else if (chooseColor == 2) {
            return 5;
        } else if (chooseColor == 3) {
            return 6;
        } else if (chooseColor == 4) {
            return 0;
        } else if (chooseColor == 5) {
            return 2;
        } else if (chooseColor == 6) {
            return 3;
        } else if (chooseColor == 7) {
            return 1;
        } else if (chooseColor == 8) {
            return 10;
        } else if (chooseColor == 9) {
            return 11;
        } else if (chooseColor == 10) {
            return 12;
        } else if (chooseColor == 11) {
            return 7;
        } else if (chooseColor == 12) {
            return 8;
        } else if (chooseColor == 13) {
            return 9;
        }
        return chooseColor;
    }


    /**
     * Gson exclusion rule that drops fields by name while shouldSkip is true; it compares only the
     * field name, so a same-named field in any class Gson walks is dropped too. Being an inner
     * class, each instance needs an enclosing Bean_640X to be created.
     */
    public class DynamicExclusionStrategy implements ExclusionStrategy {
        private final String fieldToSkipName;
        private boolean shouldSkip;

        public DynamicExclusionStrategy(String fieldToSkipName, boolean shouldSkip) {
            this.fieldToSkipName = fieldToSkipName;
            this.shouldSkip = shouldSkip;
        }

        public void setShouldSkip(boolean shouldSkip) {
            this.shouldSkip = shouldSkip;
        }

        /**
         * True only while skipping is on and the name matches exactly, case included.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return shouldSkip && f.getName().equals(fieldToSkipName);
        }

        /**
         * Whole classes are never excluded, only individual fields.
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

}
