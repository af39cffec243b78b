/*
 * Holds one record of numeric parameters as flat, numbered float fields, plus an int flag and a
 * Long id. Each value is reached through its own getter and setter, and the class has no other
 * logic. Field initializers supply a full default set, so a newly built instance already returns
 * usable numbers before any setter runs. Two groups are stored twice: longDistTrans and
 * bGaryCompensation0 to 9. For each, the setter writes both copies, and the getter returns the
 * extra copy (LongDist_trans or GaryCompensationN) when it is non-zero and the original otherwise.
 * Fields are plain and non-volatile, so an instance shared between threads needs outside
 * synchronization; no call order is required.
 */
package com.mitezo.x640.baen.JSON;

/**
 * No constructor is declared, so the implicit no-argument constructor only runs the field
 * initializers below. What look like tables are spread over numbered scalar fields, so code that
 * walks one must call each numbered accessor by name. Adding an entry means adding a field plus
 * its getter and setter.
 */
public class LensInfo {

    /**
     * Boxed Long starting at -1; the -1l literal is a long and is autoboxed. This is the only
     * field that can become null, through setLensInfoID(null). A caller that then unboxes
     * getLensInfoID() into a long gets a NullPointerException.
     */
    private Long LensInfoID = -1l;
    /**
     * Has no initializer, so it starts at the int default 0. setBEnable stores any int without a
     * range check.
     */
    private int bEnable;
    /**
     * Twenty independent values, envCompensation0 to envCompensation19, all starting at 0; no
     * accessor relates one index to another.
     */
    private float envCompensation0 = 0;
    private float envCompensation1 = 0;
    private float envCompensation2 = 0;
    private float envCompensation3 = 0;
    private float envCompensation4 = 0;
    private float envCompensation5 = 0;
    private float envCompensation6 = 0;
    private float envCompensation7 = 0;
    private float envCompensation8 = 0;
    private float envCompensation9 = 0;
    private float envCompensation10 = 0;
    private float envCompensation11 = 0;
    private float envCompensation12 = 0;
    private float envCompensation13 = 0;
    private float envCompensation14 = 0;
    private float envCompensation15 = 0;
    private float envCompensation16 = 0;
    private float envCompensation17 = 0;
    private float envCompensation18 = 0;
    private float envCompensation19 = 0;
    /**
     * Twenty-four rows of two columns, flattened as diffTable_row_column. The (float) cast is
     * needed because a literal such as -50.0 is a double, and assigning a double to a float field
     * without a cast does not compile. Column 0 defaults to -50 plus 10 times the row, e.g. row 7
     * gives -50 + 70 = 20.0, up to 180 at row 23. Column 1 defaults rise with every row, from 0 at
     * row 0 to 1292 at row 23. No setter checks that either column stays increasing.
     */
    private float diffTable_0_0 = (float) -50.0;
    private float diffTable_0_1 = 0;
    private float diffTable_1_0 = (float) -40.0;
    private float diffTable_1_1 = (float) 114.0;
    private float diffTable_2_0 = (float) -30.0;
    private float diffTable_2_1 = (float) 172.0;
    private float diffTable_3_0 = (float) -20.0;
    private float diffTable_3_1 = (float) 229.0;
    private float diffTable_4_0 = (float) -10.0;
    private float diffTable_4_1 = (float) 287.0;
    private float diffTable_5_0 = (float) 0.0;
    private float diffTable_5_1 = (float) 344.0;
    private float diffTable_6_0 = (float) 10.0;
    private float diffTable_6_1 = (float) 401.0;
    private float diffTable_7_0 = (float) 20.0;
    private float diffTable_7_1 = (float) 459.0;
    private float diffTable_8_0 = (float) 30.0;
    private float diffTable_8_1 = (float) 507.0;
    private float diffTable_9_0 = (float) 40.0;
    private float diffTable_9_1 = (float) 562.0;
    private float diffTable_10_0 = (float) 50.0;
    private float diffTable_10_1 = (float) 609.0;
    private float diffTable_11_0 = (float) 60.0;
    private float diffTable_11_1 = (float) 674.0;
    private float diffTable_12_0 = (float) 70.0;
    private float diffTable_12_1 = (float) 735.0;
    private float diffTable_13_0 = (float) 80.0;
    private float diffTable_13_1 = (float) 792.0;
    private float diffTable_14_0 = (float) 90.0;
    private float diffTable_14_1 = (float) 818.0;
    private float diffTable_15_0 = (float) 100.0;
    private float diffTable_15_1 = (float) 878.0;
    private float diffTable_16_0 = (float) 110.0;
    private float diffTable_16_1 = (float) 939.0;
    private float diffTable_17_0 = (float) 120.0;
    private float diffTable_17_1 = (float) 1000.0;
    private float diffTable_18_0 = (float) 130.0;
    private float diffTable_18_1 = (float) 1049.0;
    private float diffTable_19_0 = (float) 140.0;
    private float diffTable_19_1 = (float) 1098.0;
    private float diffTable_20_0 = (float) 150.0;
    private float diffTable_20_1 = (float) 1148.0;
    private float diffTable_21_0 = (float) 160.0;
    private float diffTable_21_1 = (float) 1196.0;
    private float diffTable_22_0 = (float) 170.0;
    private float diffTable_22_1 = (float) 1244.0;
    private float diffTable_23_0 = (float) 180.0;
    private float diffTable_23_1 = (float) 1292.0;
    /**
     * Ten setTemp values: setTemp0 to setTemp5 default to -10, 0, 20, 80, 100 and 120, and
     * setTemp6 to setTemp9 default to 0. The cast on -10 converts an int literal, which a float
     * field would also accept without it.
     */
    private float setTemp0 = (float) -10;
    private float setTemp1 = 0;
    private float setTemp2 = (float) 20.0;
    private float setTemp3 = (float) 80.0;
    private float setTemp4 = (float) 100.0;
    private float setTemp5 = (float) 120.0;
    private float setTemp6 = 0;
    private float setTemp7 = 0;
    private float setTemp8 = 0;
    private float setTemp9 = 0;
    /**
     * Ten recTemp values: recTemp0 to recTemp6 have non-zero defaults and recTemp7 to recTemp9
     * start at 0. Each literal is narrowed to the nearest float, so 0.10 is held as about
     * 0.100000001. A comparison of recTemp1 against the double literal 0.10 is therefore false.
     */
    private float recTemp0 = (float) -8.12;
    private float recTemp1 = (float) 0.10;
    private float recTemp2 = (float) 20.03;
    private float recTemp3 = (float) 76.73;
    private float recTemp4 = (float) 89.12;
    private float recTemp5 = (float) 114.35;
    private float recTemp6 = (float) 542.18;
    private float recTemp7 = 0;
    private float recTemp8 = 0;
    private float recTemp9 = 0;
    /**
     * First block of twelve lenGray values: lenGray0 to lenGray6 default to 2500 through 12000,
     * and lenGray7 to lenGray11 default to 0.
     */
    private float lenGray0 = (float) 2500.0;
    private float lenGray1 = (float) 3500.0;
    private float lenGray2 = (float) 4500.0;
    private float lenGray3 = (float) 6500.0;
    private float lenGray4 = (float) 8500.0;
    private float lenGray5 = (float) 10000.0;
    private float lenGray6 = (float) 12000.0;
    private float lenGray7 = 0;
    private float lenGray8 = 0;
    private float lenGray9 = 0;
    private float lenGray10 = 0;
    private float lenGray11 = 0;

    /**
     * Second block of twelve, lenGray12 to lenGray23, laid out like the first: the first seven
     * carry non-zero defaults and the last five start at 0. The blocks are separate fields, so
     * writing one never changes the other.
     */
    private float lenGray12 = (float) 2500.0;
    private float lenGray13 = (float) 3500.0;
    private float lenGray14 = (float) 4500.0;
    private float lenGray15 = (float) 6500.0;
    private float lenGray16 = (float) 8500.0;
    private float lenGray17 = (float) 1000.0;
    private float lenGray18 = (float) 12000.0;
    private float lenGray19 = 0;
    private float lenGray20 = 0;
    private float lenGray21 = 0;
    private float lenGray22 = 0;
    private float lenGray23 = 0;

    /**
     * Eight bDiffTable values. The literals give more digits than a float holds (about seven
     * significant digits), so the cast rounds them. -8.118051e-5 is a double literal in exponent
     * form and is narrowed the same way.
     */
    private float bDiffTable0 = (float) -4.9340296;
    private float bDiffTable1 = (float) 2.2898655;
    private float bDiffTable2 = (float) 1.0313154;
    private float bDiffTable3 = (float) -0.45753798;
    private float bDiffTable4 = (float) -0.00036094862;
    private float bDiffTable5 = (float) 0.015996488;
    private float bDiffTable6 = (float) 0.023253165;
    private float bDiffTable7 = (float) -8.118051e-5;
    /**
     * Standalone defaults of 20, 40 and 0.4. The value 0.4 has no exact binary form and is stored
     * as the nearest float, about 0.4000000060.
     */
    private float calFPA = (float) 20;
    private float baseTemp = (float) 40;
    private float caliDistance = (float) 0.4;
    /**
     * Original copy of the value read by getLongDistTrans. This field and LongDist_trans both
     * start at 0, so on a fresh instance the getter falls through to this field and returns 0.
     */
    private float longDistTrans = 0;
    // copy of longDistTrans, preferred by the getter when non-zero
    private float LongDist_trans = 0;

    /**
     * Six standalone values defaulting to 25, 0.95, 0, 0.95, 25 and 25. calLongDist_trans is a
     * single field with a plain getter, unlike longDistTrans, so it has no fallback copy.
     */
    private float calEnvitemper = (float) 25;
    private float calHum = (float) 0.95;
    private float calLongDist_trans = 0;
    private float calemis = (float) 0.95;
    private float calReftemper = (float) 25;
    private float calAtmosTemper = (float) 25;

    /**
     * Two values starting at 0, each with a plain getter and setter.
     */
    private float baseTempCom0 = 0;
    private float baseTempCom1 = 0;
    /* 测温基础修正的参数*/
    private float bGaryCompensation0 = 0;
    /**
     * bGaryCompensation0 starts at 0, and bGaryCompensation1 to 9 carry non-zero defaults. Tiny
     * defaults such as 0.0000000886 and -7e-11 stay non-zero as floats, since a float keeps normal
     * values down to about 1.2e-38.
     */
    private float bGaryCompensation1 = (float) -50.274117;
    private float bGaryCompensation2 = (float) 0.7503551;
    private float bGaryCompensation3 = (float) 1.8321358;
    private float bGaryCompensation4 = (float) 0.0000000886;
    private float bGaryCompensation5 = (float) -0.0020163103;
    private float bGaryCompensation6 = (float) -0.01588672;
    private float bGaryCompensation7 = (float) 0.00015285291;
    private float bGaryCompensation8 = (float) -7e-11;
    private float bGaryCompensation9 = (float) 0.000000039820;

    //多余的保存参数
    private float GaryCompensation0 = 0;
    /**
     * GaryCompensation0 to 9 all start at 0 and are read first by the matching
     * getBGaryCompensationN. While one of them is 0, its getter returns the bGaryCompensation
     * field instead, so a fresh getBGaryCompensation1() gives -50.274117f.
     */
    private float GaryCompensation1 = 0;
    private float GaryCompensation2 = 0;
    private float GaryCompensation3 = 0;
    private float GaryCompensation4 = 0;
    private float GaryCompensation5 = 0;
    private float GaryCompensation6 = 0;
    private float GaryCompensation7 = 0;
    private float GaryCompensation8 = 0;
    private float GaryCompensation9 = 0;

    /**
     * Returns the stored Long: -1 until changed, and null once setLensInfoID(null) has run.
     */
    public Long getLensInfoID() {
        return LensInfoID;
    }

    /**
     * Stores the reference as given, with no null or range check.
     */
    public void setLensInfoID(Long lensInfoID) {
        LensInfoID = lensInfoID;
    }

    /**
     * Accessors are not in field order: setTemp4 to 6 come here, setTemp0 to 3 further down and
     * setTemp7 to 9 near the end. Their position has no effect on behavior.
     */
    public float getSetTemp4() {
        return setTemp4;
    }

    public void setSetTemp4(float setTemp4) {
        this.setTemp4 = setTemp4;
    }

    public float getSetTemp5() {
        return setTemp5;
    }

    public void setSetTemp5(float setTemp5) {
        this.setTemp5 = setTemp5;
    }

    public float getSetTemp6() {
        return setTemp6;
    }

    public void setSetTemp6(float setTemp6) {
        this.setTemp6 = setTemp6;
    }

    /**
     * recTemp4 to 6 likewise come before recTemp0 to 3; each pair reads and writes only its own
     * field.
     */
    public float getRecTemp4() {
        return recTemp4;
    }

    public void setRecTemp4(float recTemp4) {
        this.recTemp4 = recTemp4;
    }

    public float getRecTemp5() {
        return recTemp5;
    }

    public void setRecTemp5(float recTemp5) {
        this.recTemp5 = recTemp5;
    }

    public float getRecTemp6() {
        return recTemp6;
    }

    public void setRecTemp6(float recTemp6) {
        this.recTemp6 = recTemp6;
    }

    /**
     * lenGray8 to 11 appear here, ahead of lenGray0 to 7, and the second block's accessors follow
     * much later.
     */
    public float getLenGray8() {
        return lenGray8;
    }

    public void setLenGray8(float lenGray8) {
        this.lenGray8 = lenGray8;
    }

    public float getLenGray9() {
        return lenGray9;
    }

    public void setLenGray9(float lenGray9) {
        this.lenGray9 = lenGray9;
    }

    public float getLenGray10() {
        return lenGray10;
    }

    public void setLenGray10(float lenGray10) {
        this.lenGray10 = lenGray10;
    }

    public float getLenGray11() {
        return lenGray11;
    }

    public void setLenGray11(float lenGray11) {
        this.lenGray11 = lenGray11;
    }

    /**
     * One pair per envCompensation index, with no array or index parameter, so reading or writing
     * all twenty values takes twenty separate calls.
     */
    public float getEnvCompensation0() {
        return envCompensation0;
    }

    public void setEnvCompensation0(float envCompensation0) {
        this.envCompensation0 = envCompensation0;
    }

    public float getEnvCompensation1() {
        return envCompensation1;
    }

    public void setEnvCompensation1(float envCompensation1) {
        this.envCompensation1 = envCompensation1;
    }

    public float getEnvCompensation2() {
        return envCompensation2;
    }

    public void setEnvCompensation2(float envCompensation2) {
        this.envCompensation2 = envCompensation2;
    }

    public float getEnvCompensation3() {
        return envCompensation3;
    }

    public void setEnvCompensation3(float envCompensation3) {
        this.envCompensation3 = envCompensation3;
    }

    public float getEnvCompensation4() {
        return envCompensation4;
    }

    public void setEnvCompensation4(float envCompensation4) {
        this.envCompensation4 = envCompensation4;
    }

    public float getEnvCompensation5() {
        return envCompensation5;
    }

    public void setEnvCompensation5(float envCompensation5) {
        this.envCompensation5 = envCompensation5;
    }

    public float getEnvCompensation6() {
        return envCompensation6;
    }

    public void setEnvCompensation6(float envCompensation6) {
        this.envCompensation6 = envCompensation6;
    }

    public float getEnvCompensation7() {
        return envCompensation7;
    }

    public void setEnvCompensation7(float envCompensation7) {
        this.envCompensation7 = envCompensation7;
    }

    public float getEnvCompensation8() {
        return envCompensation8;
    }

    public void setEnvCompensation8(float envCompensation8) {
        this.envCompensation8 = envCompensation8;
    }

    public float getEnvCompensation9() {
        return envCompensation9;
    }

    public void setEnvCompensation9(float envCompensation9) {
        this.envCompensation9 = envCompensation9;
    }

    public float getEnvCompensation10() {
        return envCompensation10;
    }

    public void setEnvCompensation10(float envCompensation10) {
        this.envCompensation10 = envCompensation10;
    }

    public float getEnvCompensation11() {
        return envCompensation11;
    }

    public void setEnvCompensation11(float envCompensation11) {
        this.envCompensation11 = envCompensation11;
    }

    public float getEnvCompensation12() {
        return envCompensation12;
    }

    public void setEnvCompensation12(float envCompensation12) {
        this.envCompensation12 = envCompensation12;
    }

    public float getEnvCompensation13() {
        return envCompensation13;
    }

    public void setEnvCompensation13(float envCompensation13) {
        this.envCompensation13 = envCompensation13;
    }

    public float getEnvCompensation14() {
        return envCompensation14;
    }

    public void setEnvCompensation14(float envCompensation14) {
        this.envCompensation14 = envCompensation14;
    }

    public float getEnvCompensation15() {
        return envCompensation15;
    }

    public void setEnvCompensation15(float envCompensation15) {
        this.envCompensation15 = envCompensation15;
    }

    public float getEnvCompensation16() {
        return envCompensation16;
    }

    public void setEnvCompensation16(float envCompensation16) {
        this.envCompensation16 = envCompensation16;
    }

    public float getEnvCompensation17() {
        return envCompensation17;
    }

    public void setEnvCompensation17(float envCompensation17) {
        this.envCompensation17 = envCompensation17;
    }

    public float getEnvCompensation18() {
        return envCompensation18;
    }

    public void setEnvCompensation18(float envCompensation18) {
        this.envCompensation18 = envCompensation18;
    }

    public float getEnvCompensation19() {
        return envCompensation19;
    }

    public void setEnvCompensation19(float envCompensation19) {
        this.envCompensation19 = envCompensation19;
    }

    /**
     * Each table cell has its own getter and setter named by row and column, so there is no index
     * to bounds-check. Rows 0 to 23 and columns 0 and 1 exist; any other cell has no method.
     */
    public float getDiffTable_0_0() {
        return diffTable_0_0;
    }

    public void setDiffTable_0_0(float diffTable_0_0) {
        this.diffTable_0_0 = diffTable_0_0;
    }

    public float getDiffTable_0_1() {
        return diffTable_0_1;
    }

    public void setDiffTable_0_1(float diffTable_0_1) {
        this.diffTable_0_1 = diffTable_0_1;
    }

    public float getDiffTable_1_0() {
        return diffTable_1_0;
    }

    public void setDiffTable_1_0(float diffTable_1_0) {
        this.diffTable_1_0 = diffTable_1_0;
    }

    public float getDiffTable_1_1() {
        return diffTable_1_1;
    }

    public void setDiffTable_1_1(float diffTable_1_1) {
        this.diffTable_1_1 = diffTable_1_1;
    }

    public float getDiffTable_2_0() {
        return diffTable_2_0;
    }

    public void setDiffTable_2_0(float diffTable_2_0) {
        this.diffTable_2_0 = diffTable_2_0;
    }

    public float getDiffTable_2_1() {
        return diffTable_2_1;
    }

    public void setDiffTable_2_1(float diffTable_2_1) {
        this.diffTable_2_1 = diffTable_2_1;
    }

    public float getDiffTable_3_0() {
        return diffTable_3_0;
    }

    public void setDiffTable_3_0(float diffTable_3_0) {
        this.diffTable_3_0 = diffTable_3_0;
    }

    public float getDiffTable_3_1() {
        return diffTable_3_1;
    }

    public void setDiffTable_3_1(float diffTable_3_1) {
        this.diffTable_3_1 = diffTable_3_1;
    }

    public float getDiffTable_4_0() {
        return diffTable_4_0;
    }

    public void setDiffTable_4_0(float diffTable_4_0) {
        this.diffTable_4_0 = diffTable_4_0;
    }

    public float getDiffTable_4_1() {
        return diffTable_4_1;
    }

    public void setDiffTable_4_1(float diffTable_4_1) {
        this.diffTable_4_1 = diffTable_4_1;
    }

    public float getDiffTable_5_0() {
        return diffTable_5_0;
    }

    public void setDiffTable_5_0(float diffTable_5_0) {
        this.diffTable_5_0 = diffTable_5_0;
    }

    public float getDiffTable_5_1() {
        return diffTable_5_1;
    }

    public void setDiffTable_5_1(float diffTable_5_1) {
        this.diffTable_5_1 = diffTable_5_1;
    }

    public float getDiffTable_6_0() {
        return diffTable_6_0;
    }

    public void setDiffTable_6_0(float diffTable_6_0) {
        this.diffTable_6_0 = diffTable_6_0;
    }

    public float getDiffTable_6_1() {
        return diffTable_6_1;
    }

    public void setDiffTable_6_1(float diffTable_6_1) {
        this.diffTable_6_1 = diffTable_6_1;
    }

    public float getDiffTable_7_0() {
        return diffTable_7_0;
    }

    public void setDiffTable_7_0(float diffTable_7_0) {
        this.diffTable_7_0 = diffTable_7_0;
    }

    public float getDiffTable_7_1() {
        return diffTable_7_1;
    }

    public void setDiffTable_7_1(float diffTable_7_1) {
        this.diffTable_7_1 = diffTable_7_1;
    }

    public float getDiffTable_8_0() {
        return diffTable_8_0;
    }

    public void setDiffTable_8_0(float diffTable_8_0) {
        this.diffTable_8_0 = diffTable_8_0;
    }

    public float getDiffTable_8_1() {
        return diffTable_8_1;
    }

    public void setDiffTable_8_1(float diffTable_8_1) {
        this.diffTable_8_1 = diffTable_8_1;
    }

    public float getDiffTable_9_0() {
        return diffTable_9_0;
    }

    public void setDiffTable_9_0(float diffTable_9_0) {
        this.diffTable_9_0 = diffTable_9_0;
    }

    public float getDiffTable_9_1() {
        return diffTable_9_1;
    }

    public void setDiffTable_9_1(float diffTable_9_1) {
        this.diffTable_9_1 = diffTable_9_1;
    }

    public float getDiffTable_10_0() {
        return diffTable_10_0;
    }

    public void setDiffTable_10_0(float diffTable_10_0) {
        this.diffTable_10_0 = diffTable_10_0;
    }

    public float getDiffTable_10_1() {
        return diffTable_10_1;
    }

    public void setDiffTable_10_1(float diffTable_10_1) {
        this.diffTable_10_1 = diffTable_10_1;
    }

    public float getDiffTable_11_0() {
        return diffTable_11_0;
    }

    public void setDiffTable_11_0(float diffTable_11_0) {
        this.diffTable_11_0 = diffTable_11_0;
    }

    public float getDiffTable_11_1() {
        return diffTable_11_1;
    }

    public void setDiffTable_11_1(float diffTable_11_1) {
        this.diffTable_11_1 = diffTable_11_1;
    }

    public float getDiffTable_12_0() {
        return diffTable_12_0;
    }

    public void setDiffTable_12_0(float diffTable_12_0) {
        this.diffTable_12_0 = diffTable_12_0;
    }

    public float getDiffTable_12_1() {
        return diffTable_12_1;
    }

    public void setDiffTable_12_1(float diffTable_12_1) {
        this.diffTable_12_1 = diffTable_12_1;
    }

    public float getDiffTable_13_0() {
        return diffTable_13_0;
    }

    public void setDiffTable_13_0(float diffTable_13_0) {
        this.diffTable_13_0 = diffTable_13_0;
    }

    public float getDiffTable_13_1() {
        return diffTable_13_1;
    }

    public void setDiffTable_13_1(float diffTable_13_1) {
        this.diffTable_13_1 = diffTable_13_1;
    }

    public float getDiffTable_14_0() {
        return diffTable_14_0;
    }

    public void setDiffTable_14_0(float diffTable_14_0) {
        this.diffTable_14_0 = diffTable_14_0;
    }

    public float getDiffTable_14_1() {
        return diffTable_14_1;
    }

    public void setDiffTable_14_1(float diffTable_14_1) {
        this.diffTable_14_1 = diffTable_14_1;
    }

    public float getDiffTable_15_0() {
        return diffTable_15_0;
    }

    public void setDiffTable_15_0(float diffTable_15_0) {
        this.diffTable_15_0 = diffTable_15_0;
    }

    public float getDiffTable_15_1() {
        return diffTable_15_1;
    }

    public void setDiffTable_15_1(float diffTable_15_1) {
        this.diffTable_15_1 = diffTable_15_1;
    }

    public float getDiffTable_16_0() {
        return diffTable_16_0;
    }

    public void setDiffTable_16_0(float diffTable_16_0) {
        this.diffTable_16_0 = diffTable_16_0;
    }

    public float getDiffTable_16_1() {
        return diffTable_16_1;
    }

    public void setDiffTable_16_1(float diffTable_16_1) {
        this.diffTable_16_1 = diffTable_16_1;
    }

    public float getDiffTable_17_0() {
        return diffTable_17_0;
    }

    public void setDiffTable_17_0(float diffTable_17_0) {
        this.diffTable_17_0 = diffTable_17_0;
    }

    public float getDiffTable_17_1() {
        return diffTable_17_1;
    }

    public void setDiffTable_17_1(float diffTable_17_1) {
        this.diffTable_17_1 = diffTable_17_1;
    }

    public float getDiffTable_18_0() {
        return diffTable_18_0;
    }

    public void setDiffTable_18_0(float diffTable_18_0) {
        this.diffTable_18_0 = diffTable_18_0;
    }

    public float getDiffTable_18_1() {
        return diffTable_18_1;
    }

    public void setDiffTable_18_1(float diffTable_18_1) {
        this.diffTable_18_1 = diffTable_18_1;
    }

    public float getDiffTable_19_0() {
        return diffTable_19_0;
    }

    public void setDiffTable_19_0(float diffTable_19_0) {
        this.diffTable_19_0 = diffTable_19_0;
    }

    public float getDiffTable_19_1() {
        return diffTable_19_1;
    }

    public void setDiffTable_19_1(float diffTable_19_1) {
        this.diffTable_19_1 = diffTable_19_1;
    }

    public float getDiffTable_20_0() {
        return diffTable_20_0;
    }

    public void setDiffTable_20_0(float diffTable_20_0) {
        this.diffTable_20_0 = diffTable_20_0;
    }

    public float getDiffTable_20_1() {
        return diffTable_20_1;
    }

    public void setDiffTable_20_1(float diffTable_20_1) {
        this.diffTable_20_1 = diffTable_20_1;
    }

    public float getDiffTable_21_0() {
        return diffTable_21_0;
    }

    public void setDiffTable_21_0(float diffTable_21_0) {
        this.diffTable_21_0 = diffTable_21_0;
    }

    public float getDiffTable_21_1() {
        return diffTable_21_1;
    }

    public void setDiffTable_21_1(float diffTable_21_1) {
        this.diffTable_21_1 = diffTable_21_1;
    }

    public float getDiffTable_22_0() {
        return diffTable_22_0;
    }

    public void setDiffTable_22_0(float diffTable_22_0) {
        this.diffTable_22_0 = diffTable_22_0;
    }

    public float getDiffTable_22_1() {
        return diffTable_22_1;
    }

    public void setDiffTable_22_1(float diffTable_22_1) {
        this.diffTable_22_1 = diffTable_22_1;
    }

    public float getDiffTable_23_0() {
        return diffTable_23_0;
    }

    public void setDiffTable_23_0(float diffTable_23_0) {
        this.diffTable_23_0 = diffTable_23_0;
    }

    public float getDiffTable_23_1() {
        return diffTable_23_1;
    }

    public void setDiffTable_23_1(float diffTable_23_1) {
        this.diffTable_23_1 = diffTable_23_1;
    }

    /**
     * Accessors for setTemp0 to 3, whose defaults are -10, 0, 20 and 80.
     */
    public float getSetTemp0() {
        return setTemp0;
    }

    public void setSetTemp0(float setTemp0) {
        this.setTemp0 = setTemp0;
    }

    public float getSetTemp1() {
        return setTemp1;
    }

    public void setSetTemp1(float setTemp1) {
        this.setTemp1 = setTemp1;
    }

    public float getSetTemp2() {
        return setTemp2;
    }

    public void setSetTemp2(float setTemp2) {
        this.setTemp2 = setTemp2;
    }

    public float getSetTemp3() {
        return setTemp3;
    }

    public void setSetTemp3(float setTemp3) {
        this.setTemp3 = setTemp3;
    }

    /**
     * Accessors for recTemp0 to 3; values are stored exactly as passed, with no link to the
     * matching setTemp.
     */
    public float getRecTemp0() {
        return recTemp0;
    }

    public void setRecTemp0(float recTemp0) {
        this.recTemp0 = recTemp0;
    }

    public float getRecTemp1() {
        return recTemp1;
    }

    public void setRecTemp1(float recTemp1) {
        this.recTemp1 = recTemp1;
    }

    public float getRecTemp2() {
        return recTemp2;
    }

    public void setRecTemp2(float recTemp2) {
        this.recTemp2 = recTemp2;
    }

    public float getRecTemp3() {
        return recTemp3;
    }

    public void setRecTemp3(float recTemp3) {
        this.recTemp3 = recTemp3;
    }

    /**
     * Accessors for lenGray0 to 7 of the first block; lenGray7 starts at 0 while 0 to 6 have
     * non-zero defaults.
     */
    public float getLenGray0() {
        return lenGray0;
    }

    public void setLenGray0(float lenGray0) {
        this.lenGray0 = lenGray0;
    }

    public float getLenGray1() {
        return lenGray1;
    }

    public void setLenGray1(float lenGray1) {
        this.lenGray1 = lenGray1;
    }

    public float getLenGray2() {
        return lenGray2;
    }

    public void setLenGray2(float lenGray2) {
        this.lenGray2 = lenGray2;
    }

    public float getLenGray3() {
        return lenGray3;
    }

    public void setLenGray3(float lenGray3) {
        this.lenGray3 = lenGray3;
    }

    public float getLenGray4() {
        return lenGray4;
    }

    public void setLenGray4(float lenGray4) {
        this.lenGray4 = lenGray4;
    }

    public float getLenGray5() {
        return lenGray5;
    }

    public void setLenGray5(float lenGray5) {
        this.lenGray5 = lenGray5;
    }

    public float getLenGray6() {
        return lenGray6;
    }

    public void setLenGray6(float lenGray6) {
        this.lenGray6 = lenGray6;
    }

    public float getLenGray7() {
        return lenGray7;
    }

    public void setLenGray7(float lenGray7) {
        this.lenGray7 = lenGray7;
    }

    /**
     * Under JavaBeans naming rules, a property name whose first two letters are capitals keeps
     * them. So getBDiffTable0 yields property BDiffTable0 while the field is bDiffTable0, and
     * tools that map by property name and by field name use different keys. The same holds for
     * getBEnable and every getBGaryCompensationN.
     */
    public float getBDiffTable0() {
        return bDiffTable0;
    }

    public void setBDiffTable0(float bDiffTable0) {
        this.bDiffTable0 = bDiffTable0;
    }

    public float getBDiffTable1() {
        return bDiffTable1;
    }

    public void setBDiffTable1(float bDiffTable1) {
        this.bDiffTable1 = bDiffTable1;
    }

    public float getBDiffTable2() {
        return bDiffTable2;
    }

    public void setBDiffTable2(float bDiffTable2) {
        this.bDiffTable2 = bDiffTable2;
    }

    public float getBDiffTable3() {
        return bDiffTable3;
    }

    public void setBDiffTable3(float bDiffTable3) {
        this.bDiffTable3 = bDiffTable3;
    }

    public float getBDiffTable4() {
        return bDiffTable4;
    }

    public void setBDiffTable4(float bDiffTable4) {
        this.bDiffTable4 = bDiffTable4;
    }

    public float getBDiffTable5() {
        return bDiffTable5;
    }

    public void setBDiffTable5(float bDiffTable5) {
        this.bDiffTable5 = bDiffTable5;
    }

    public float getBDiffTable6() {
        return bDiffTable6;
    }

    public void setBDiffTable6(float bDiffTable6) {
        this.bDiffTable6 = bDiffTable6;
    }

    public float getBDiffTable7() {
        return bDiffTable7;
    }

    public void setBDiffTable7(float bDiffTable7) {
        this.bDiffTable7 = bDiffTable7;
    }

    /**
     * Plain read; the default is 20.
     */
    public float getCalFPA() {
        return calFPA;
    }

    public void setCalFPA(float calFPA) {
        this.calFPA = calFPA;
    }

    /**
     * Plain read; the default is 40.
     */
    public float getBaseTemp() {
        return baseTemp;
    }

    public void setBaseTemp(float baseTemp) {
        this.baseTemp = baseTemp;
    }

    /**
     * Plain read; the default is the float nearest 0.4.
     */
    public float getCaliDistance() {
        return caliDistance;
    }

    public void setCaliDistance(float caliDistance) {
        this.caliDistance = caliDistance;
    }

    /**
     * Returns LongDist_trans when it is non-zero, otherwise longDistTrans. On a fresh instance
     * both are 0, so the result is 0. After setLongDistTrans(3.5f) both hold 3.5, so the result is
     * 3.5. The test is a primitive float compare, so -0.0f counts as zero and falls through, while
     * NaN is not equal to 0 and is returned.
     */
    public float getLongDistTrans() {
        return LongDist_trans !=0? LongDist_trans:longDistTrans;
    }

    /**
     * Writes both copies, so the getter returns the new value whichever branch it takes. Passing 0
     * zeroes both copies, so the getter then returns 0 rather than any earlier value. No read
     * happens between the two writes, so their order does not matter.
     */
    public void setLongDistTrans(float longDistTrans) {
        this.LongDist_trans = longDistTrans;
        this.longDistTrans = longDistTrans;
    }

    public float getCalEnvitemper() {
        return calEnvitemper;
    }

    public void setCalEnvitemper(float calEnvitemper) {
        this.calEnvitemper = calEnvitemper;
    }

    public float getCalHum() {
        return calHum;
    }

    public void setCalHum(float calHum) {
        this.calHum = calHum;
    }

    /**
     * Plain read of its own field; unlike getLongDistTrans, it consults no second copy.
     */
    public float getCalLongDist_trans() {
        return calLongDist_trans;
    }

    public void setCalLongDist_trans(float calLongDist_trans) {
        this.calLongDist_trans = calLongDist_trans;
    }

    public float getCalemis() {
        return calemis;
    }

    public void setCalemis(float calemis) {
        this.calemis = calemis;
    }

    public float getCalReftemper() {
        return calReftemper;
    }

    public void setCalReftemper(float calReftemper) {
        this.calReftemper = calReftemper;
    }

    public float getCalAtmosTemper() {
        return calAtmosTemper;
    }

    public void setCalAtmosTemper(float calAtmosTemper) {
        this.calAtmosTemper = calAtmosTemper;
    }

    /**
     * Accessors for setTemp7 to 9, which start at 0.
     */
    public float getSetTemp7() {
        return setTemp7;
    }

    public void setSetTemp7(float setTemp7) {
        this.setTemp7 = setTemp7;
    }

    public float getSetTemp8() {
        return setTemp8;
    }

    public void setSetTemp8(float setTemp8) {
        this.setTemp8 = setTemp8;
    }

    public float getSetTemp9() {
        return setTemp9;
    }

    public void setSetTemp9(float setTemp9) {
        this.setTemp9 = setTemp9;
    }

    /**
     * Accessors for recTemp7 to 9, which start at 0.
     */
    public float getRecTemp7() {
        return recTemp7;
    }

    public void setRecTemp7(float recTemp7) {
        this.recTemp7 = recTemp7;
    }

    public float getRecTemp8() {
        return recTemp8;
    }

    public void setRecTemp8(float recTemp8) {
        this.recTemp8 = recTemp8;
    }

    public float getRecTemp9() {
        return recTemp9;
    }

    public void setRecTemp9(float recTemp9) {
        this.recTemp9 = recTemp9;
    }

    /**
     * Accessors for the second lenGray block, 12 to 23; each is bound to its own field only.
     */
    public float getLenGray12() {
        return lenGray12;
    }

    public void setLenGray12(float lenGray12) {
        this.lenGray12 = lenGray12;
    }

    public float getLenGray13() {
        return lenGray13;
    }

    public void setLenGray13(float lenGray13) {
        this.lenGray13 = lenGray13;
    }

    public float getLenGray14() {
        return lenGray14;
    }

    public void setLenGray14(float lenGray14) {
        this.lenGray14 = lenGray14;
    }

    public float getLenGray15() {
        return lenGray15;
    }

    public void setLenGray15(float lenGray15) {
        this.lenGray15 = lenGray15;
    }

    public float getLenGray16() {
        return lenGray16;
    }

    public void setLenGray16(float lenGray16) {
        this.lenGray16 = lenGray16;
    }

    public float getLenGray17() {
        return lenGray17;
    }

    public void setLenGray17(float lenGray17) {
        this.lenGray17 = lenGray17;
    }

    public float getLenGray18() {
        return lenGray18;
    }

    public void setLenGray18(float lenGray18) {
        this.lenGray18 = lenGray18;
    }

    public float getLenGray19() {
        return lenGray19;
    }

    public void setLenGray19(float lenGray19) {
        this.lenGray19 = lenGray19;
    }

    public float getLenGray20() {
        return lenGray20;
    }

    public void setLenGray20(float lenGray20) {
        this.lenGray20 = lenGray20;
    }

    public float getLenGray21() {
        return lenGray21;
    }

    public void setLenGray21(float lenGray21) {
        this.lenGray21 = lenGray21;
    }

    public float getLenGray22() {
        return lenGray22;
    }

    public void setLenGray22(float lenGray22) {
        this.lenGray22 = lenGray22;
    }

    public float getLenGray23() {
        return lenGray23;
    }

    public void setLenGray23(float lenGray23) {
        this.lenGray23 = lenGray23;
    }

    /**
     * Plain reads and writes; both baseTempCom fields start at 0.
     */
    public float getBaseTempCom0() {
        return baseTempCom0;
    }

    public void setBaseTempCom0(float baseTempCom0) {
        this.baseTempCom0 = baseTempCom0;
    }

    public float getBaseTempCom1() {
        return baseTempCom1;
    }

    public void setBaseTempCom1(float baseTempCom1) {
        this.baseTempCom1 = baseTempCom1;
    }

    /**
     * Returns the raw int, 0 by default, with no conversion to boolean, so callers must interpret
     * each value themselves.
     */
    public int getBEnable() {
        return bEnable;
    }

    /**
     * Accepts any int, including negative values.
     */
    public void setBEnable(int bEnable) {
        this.bEnable = bEnable;
    }

    /**
     * Same fallback as getLongDistTrans: GaryCompensation0 wins when it is non-zero. Both copies
     * default to 0, so a fresh instance returns 0.
     */
    public float getBGaryCompensation0() {
        return GaryCompensation0!=0? GaryCompensation0:bGaryCompensation0;
    }

    /**
     * Writes the value to both copies, keeping them equal. They can only differ if a field is
     * written some other way than through this setter, e.g. by reflection.
     */
    public void setBGaryCompensation0(float bGaryCompensation0) {
        this.GaryCompensation0 = bGaryCompensation0;
        this.bGaryCompensation0 = bGaryCompensation0;
    }

    /**
     * On a fresh instance GaryCompensation1 is 0, so this returns the default bGaryCompensation1,
     * -50.274117f. After setBGaryCompensation1(2f), both copies hold 2 and the result is 2.
     */
    public float getBGaryCompensation1() {
        return GaryCompensation1!=0 ? GaryCompensation1:bGaryCompensation1;
    }

    /**
     * Passing 0 does not restore -50.274117: it sets both copies to 0, so the getter falls through
     * to bGaryCompensation1 and returns 0. Getting the default back means passing that value
     * again.
     */
    public void setBGaryCompensation1(float bGaryCompensation1) {
        this.GaryCompensation1 = bGaryCompensation1;
        this.bGaryCompensation1 = bGaryCompensation1;
    }

    /**
     * On a fresh instance the fallback returns the default 0.7503551f.
     */
    public float getBGaryCompensation2() {
        return GaryCompensation2 !=0? GaryCompensation2:bGaryCompensation2;
    }

    public void setBGaryCompensation2(float bGaryCompensation2) {
        this.GaryCompensation2 = bGaryCompensation2;
        this.bGaryCompensation2 = bGaryCompensation2;
    }

    /**
     * Returns 1.8321358f on a fresh instance. The comparison is exact, so any non-zero value in
     * GaryCompensation3, however small, counts as set.
     */
    public float getBGaryCompensation3() {
        return GaryCompensation3 !=0? GaryCompensation3:bGaryCompensation3;
    }

    public void setBGaryCompensation3(float bGaryCompensation3) {
        this.GaryCompensation3 = bGaryCompensation3;
        this.bGaryCompensation3 = bGaryCompensation3;
    }

    /**
     * While GaryCompensation4 is 0, this returns the default 0.0000000886, stored as the nearest
     * float.
     */
    public float getBGaryCompensation4() {
        return  GaryCompensation4 !=0? GaryCompensation4:bGaryCompensation4;
    }

    /**
     * Like every bGaryCompensation setter, it overwrites both copies in one call.
     */
    public void setBGaryCompensation4(float bGaryCompensation4) {
        this.GaryCompensation4 = bGaryCompensation4;
        this.bGaryCompensation4 = bGaryCompensation4;
    }

    /**
     * Returns -0.0020163103f on a fresh instance.
     */
    public float getBGaryCompensation5() {
        return  GaryCompensation5!=0 ? GaryCompensation5:bGaryCompensation5;
    }

    public void setBGaryCompensation5(float bGaryCompensation5) {
        this.GaryCompensation5 = bGaryCompensation5;
        this.bGaryCompensation5 = bGaryCompensation5;
    }

    /**
     * A value of -0.0f in GaryCompensation6 compares equal to 0, so the getter returns
     * bGaryCompensation6 instead.
     */
    public float getBGaryCompensation6() {
        return GaryCompensation6 !=0? GaryCompensation6:bGaryCompensation6;
    }

    /**
     * After this call both copies hold the argument, so the getter's branch choice no longer
     * changes the result.
     */
    public void setBGaryCompensation6(float bGaryCompensation6) {

        this.GaryCompensation6 = bGaryCompensation6;
        this.bGaryCompensation6 = bGaryCompensation6;
    }

    public float getBGaryCompensation7() {

        // Returns the default 0.00015285291f from bGaryCompensation7 on a fresh instance.
        return GaryCompensation7 !=0? GaryCompensation7:bGaryCompensation7;
    }

    public void setBGaryCompensation7(float bGaryCompensation7) {
        this.GaryCompensation7 = bGaryCompensation7;
        this.bGaryCompensation7 = bGaryCompensation7;
    }

    /**
     * Returns -7e-11f on a fresh instance. A NaN in GaryCompensation8 is not equal to 0, so it is
     * returned as is.
     */
    public float getBGaryCompensation8() {
        return GaryCompensation8 !=0 ? GaryCompensation8:bGaryCompensation8;
    }

    public void setBGaryCompensation8(float bGaryCompensation8) {
        this.GaryCompensation8 = bGaryCompensation8;
        this.bGaryCompensation8 = bGaryCompensation8;
    }

    /**
     * Returns the default 0.000000039820f from bGaryCompensation9 on a fresh instance.
     */
    public float getBGaryCompensation9() {
        return GaryCompensation9 !=0? GaryCompensation9:bGaryCompensation9;
    }

    /**
     * Last of the paired setters. After it returns, getBGaryCompensation9 gives exactly the value
     * passed, 0 included.
     */
    public void setBGaryCompensation9(float bGaryCompensation9) {
        this.GaryCompensation9 = bGaryCompensation9;
        this.bGaryCompensation9 = bGaryCompensation9;
    }
}
