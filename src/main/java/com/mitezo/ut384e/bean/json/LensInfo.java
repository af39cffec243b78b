/*
 * Holds a fixed set of numeric parameters as one mutable object. Each value is its own field,
 * mostly private floats plus a few ints, a Long id and some public fields, and its default comes
 * from the field initializer. Almost every value has a plain getter and setter that store and
 * return it with no checks. Groups are indexed by a number in the field name rather than by
 * arrays, so a group is read or filled one accessor at a time. The longDistTrans value and the ten
 * bGaryCompensation values each sit behind a pair of fields, where the setter writes both and the
 * getter prefers the non-zero one. No call order is required, because a fresh instance already
 * returns the defaults.
 */
package com.mitezo.ut384e.bean.json;

/**
 * Plain mutable holder with a public no-argument constructor. Nothing here copies, validates or
 * links values across groups, so any consistency between related entries, such as the ordering in
 * diffTable, is up to whoever calls the setters.
 */
public class LensInfo {
    /**
     * Boxed Long that starts at -1 rather than null. The setter accepts null, after which
     * getLensInfoID returns null, and a caller that unboxes it to long gets a
     * NullPointerException.
     */
    private Long LensInfoID = -1L;

    /**
     * Twenty entries, envCompensation0 to envCompensation19, all starting at 0. They are separate
     * fields rather than an array, so code that walks them must call each numbered accessor, and
     * there is no index to bounds-check.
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
     * A 24-row, 2-column table flattened into fields named diffTable_row_column. In the defaults,
     * column 0 rises by exactly 10 per row, from -50 at row 0 to 180 at row 23. Column 1 starts at
     * 0 and grows at every row up to 1292. The setters keep neither pattern, so writing rows one
     * at a time can leave the table briefly out of order.
     */
    private float diffTable_0_0 = -50;
    private float diffTable_0_1 = 0;
    private float diffTable_1_0 = -40;
    private float diffTable_1_1 = 114;
    private float diffTable_2_0 = -30;
    private float diffTable_2_1 = 172;
    private float diffTable_3_0 = -20;
    private float diffTable_3_1 = 229;
    private float diffTable_4_0 = -10;
    private float diffTable_4_1 = 287;
    private float diffTable_5_0 = 0;
    private float diffTable_5_1 = 344;
    private float diffTable_6_0 = 10;
    private float diffTable_6_1 = 401;
    private float diffTable_7_0 = 20;
    private float diffTable_7_1 = 459;
    private float diffTable_8_0 = 30;
    private float diffTable_8_1 = 507;
    private float diffTable_9_0 = 40;
    private float diffTable_9_1 = 562;
    private float diffTable_10_0 = 50;
    private float diffTable_10_1 = 609;
    private float diffTable_11_0 = 60;
    private float diffTable_11_1 = 674;
    private float diffTable_12_0 = 70;
    private float diffTable_12_1 = 735;
    private float diffTable_13_0 = 80;
    private float diffTable_13_1 = 792;
    private float diffTable_14_0 = 90;
    private float diffTable_14_1 = 818;
    private float diffTable_15_0 = 100;
    private float diffTable_15_1 = 878;
    private float diffTable_16_0 = 110;
    private float diffTable_16_1 = 939;
    private float diffTable_17_0 = 120;
    private float diffTable_17_1 = 1000;
    private float diffTable_18_0 = 130;
    private float diffTable_18_1 = 1049;
    private float diffTable_19_0 = 140;
    private float diffTable_19_1 = 1098;
    private float diffTable_20_0 = 150;
    private float diffTable_20_1 = 1148;
    private float diffTable_21_0 = 160;
    private float diffTable_21_1 = 1196;
    private float diffTable_22_0 = 170;
    private float diffTable_22_1 = 1244;
    private float diffTable_23_0 = 180;
    private float diffTable_23_1 = 1292;

    /**
     * Ten setTemp slots. setTemp0 to setTemp5 start at -10, 0, 20, 80, 100 and 120, in rising
     * order, and setTemp6 to setTemp9 start at 0. Because setTemp1 is also 0, a zero alone does
     * not show whether a slot is in use.
     */
    private float setTemp0 = -10;
    private float setTemp1 = 0;
    private float setTemp2 = 20;
    private float setTemp3 = 80;
    private float setTemp4 = 100;
    private float setTemp5 = 120;
    private float setTemp6 = 0;
    private float setTemp7 = 0;
    private float setTemp8 = 0;
    private float setTemp9 = 0;

    /**
     * Ten recTemp slots whose defaults carry two decimals with an f suffix, so each is stored as
     * the nearest float; for example, 0.10f is not exactly 0.1. recTemp0 to recTemp6 are non-zero
     * and recTemp7 to recTemp9 start at 0.
     */
    private float recTemp0 = -8.12f;
    private float recTemp1 = 0.10f;
    private float recTemp2 = 20.03f;
    private float recTemp3 = 76.73f;
    private float recTemp4 = 89.12f;
    private float recTemp5 = 114.35f;
    private float recTemp6 = 542.18f;
    private float recTemp7 = 0;
    private float recTemp8 = 0;
    private float recTemp9 = 0;

    /**
     * First block of twelve lenGray values. lenGray0 to lenGray6 start at 2500 and rise to 12000,
     * and lenGray7 to lenGray11 start at 0. Whole numbers of this size are exact in a float, so
     * these defaults read back unchanged.
     */
    private float lenGray0 = 2500;
    private float lenGray1 = 3500;
    private float lenGray2 = 4500;
    private float lenGray3 = 6500;
    private float lenGray4 = 8500;
    private float lenGray5 = 10000;
    private float lenGray6 = 12000;
    private float lenGray7 = 0;
    private float lenGray8 = 0;
    private float lenGray9 = 0;
    private float lenGray10 = 0;
    private float lenGray11 = 0;

    /**
     * Second block of twelve, lenGray12 to lenGray23, laid out like the first: seven non-zero
     * defaults followed by five zeros. The two blocks share no code; each index has its own field
     * and accessor pair.
     */
    private float lenGray12 = 2500;
    private float lenGray13 = 3500;
    private float lenGray14 = 4500;
    private float lenGray15 = 6500;
    private float lenGray16 = 8500;
    private float lenGray17 = 1000;
    private float lenGray18 = 12000;
    private float lenGray19 = 0;
    private float lenGray20 = 0;
    private float lenGray21 = 0;
    private float lenGray22 = 0;
    private float lenGray23 = 0;


    /**
     * Eight bDiffTable values mixing plain and exponent notation. Some literals carry more digits
     * than a float holds, so -3.60948622e-4f, for example, is stored as the nearest float and may
     * print back shorter than written.
     */
    private float bDiffTable0 = -4.9340296f;
    private float bDiffTable1 = 2.2898655f;
    private float bDiffTable2 = 1.0313154f;
    private float bDiffTable3 = -0.45753798f;
    private float bDiffTable4 = -3.60948622e-4f;
    private float bDiffTable5 = 1.5996488e-2f;
    private float bDiffTable6 = 2.3253165e-2f;
    private float bDiffTable7 = -8.118051E-5f;

    /**
     * baseGray_corr, envTemp0 to envTemp3 and, below, calCount are public fields with no getter or
     * setter, unlike the rest of the class. Callers read and write them directly, and nothing here
     * guards their values.
     */
    public int baseGray_corr = 19200;
    public float envTemp0 = 5;
    public float envTemp1 = 15;
    public float envTemp2 = 20;
    public float envTemp3 = 25;

    /**
     * Four single scalars. calFPA, baseTemp and caliDistance have plain accessor pairs and
     * non-zero defaults. longDistTrans starts at 0 and is read only through getLongDistTrans,
     * together with LongDist_trans.
     */
    private float calFPA = 20.0f;
    private float baseTemp = 40.0f;
    private float caliDistance = 0.4f;
    private float longDistTrans = 0.0f;

    /**
     * Second field behind the same property as longDistTrans. setLongDistTrans writes both, and
     * getLongDistTrans returns this one first when it is non-zero. Both start at 0, so a fresh
     * instance returns 0.
     */
    private float LongDist_trans = 0.0f;
    /**
     * calHum and calemis share the default 0.95f, while calEnvitemper, calReftemper and
     * calAtmosTemper all start at 25. calAtmosTemper is written as the int literal 25, which Java
     * widens to 25.0f.
     */
    private float calEnvitemper = 25.0f;
    private float calHum = 0.95f;
    /**
     * calLongDist_trans is a separate value with its own accessors. setLongDistTrans does not
     * touch it, so it keeps its 0 default until setCalLongDist_trans is called.
     */
    private float calLongDist_trans = 0;
    private float calemis = 0.95f;
    private float calReftemper = 25.0f;
    private float calAtmosTemper = 25;

    /**
     * baseTempCom0 and baseTempCom1 start at 0 and are plain values with no fallback logic.
     */
    private float baseTempCom0 = 0;
    private float baseTempCom1 = 0;
    /**
     * bEnable has no initializer, so Java gives it 0. Its accessors store and return any int
     * unchanged.
     */
    private int bEnable;
    /**
     * calCount is public with no accessors and starts at 0 by the Java default for int fields.
     */
    public int calCount;

    /**
     * Defaults for the ten bGaryCompensation values. Index 0 is 0 and the others are non-zero,
     * with magnitudes from about 50 down to 7e-11. getBGaryCompensationN returns these until the
     * matching setter runs, because the GaryCompensation fields below start at 0.
     */
    private float bGaryCompensation0 = 0;
    private float bGaryCompensation1 = -50.274117f;
    private float bGaryCompensation2 = 0.75035510f;
    private float bGaryCompensation3 = 1.8321358f;
    private float bGaryCompensation4 = 8.860000e-8f;
    private float bGaryCompensation5 = -2.0163103e-3f;
    private float bGaryCompensation6 = -1.58867200e-2f;
    private float bGaryCompensation7 = 1.5285291e-4f;
    private float bGaryCompensation8 = -7e-11f;
    private float bGaryCompensation9 = 3.9820000e-8f;



    /**
     * Ten override fields, all 0, with no accessors of their own. Each is written only by
     * setBGaryCompensationN and read only by getBGaryCompensationN, which returns it when it is
     * non-zero.
     */
    private float GaryCompensation0 = 0;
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
     * Empty constructor. Every default comes from the field initializers above, which Java runs
     * before this body, so a new instance already holds the full default set.
     */
    public LensInfo() {
    }

    /**
     * Returns the stored boxed value as is: -1 on a fresh instance, or whatever Long, including
     * null, was last passed to setLensInfoID.
     */
    public Long getLensInfoID() {
        return LensInfoID;
    }

    public void setLensInfoID(Long LensInfoID) {
        this.LensInfoID = LensInfoID;
    }

    /**
     * The setTemp accessors are spread through the class: 4 to 6 here, 0 to 3 and 7 to 9 further
     * down. Placement has no effect in Java, and each pair touches only its own field.
     */
    public float getSetTemp4() {
        return setTemp4;
    }

    /**
     * The doubled "set" in setSetTemp4 comes from the field name starting with "set"; under
     * JavaBeans naming the property is setTemp4.
     */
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
     * recTemp4 to recTemp6 accessors. Like all recTemp pairs they store and return the float
     * unchanged, so a NaN or infinity passes straight through.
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
     * Accessors for lenGray8 to lenGray11, which start at 0. The other lenGray pairs appear
     * further down in index order.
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
     * Twenty getter and setter pairs follow, one per envCompensation index, and each reads or
     * writes only its own field.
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
     * Table accessors run row by row, column 0 then column 1. A caller filling the table must call
     * all 48 setters, since there is no bulk setter.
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

    /**
     * Last table setter. Nothing here makes row 23 stay above row 22 in either column.
     */
    public void setDiffTable_23_1(float diffTable_23_1) {
        this.diffTable_23_1 = diffTable_23_1;
    }

    /**
     * setTemp0 to setTemp3 accessors, with defaults -10, 0, 20 and 80.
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
     * recTemp0 to recTemp3 accessors. On a fresh instance getRecTemp1 returns the float nearest
     * 0.10, not exactly one tenth.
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
     * lenGray0 to lenGray7 accessors; together with lenGray8 to lenGray11 above, they cover the
     * first block of twelve.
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
     * Under the JavaBeans Introspector rule, a name whose first two letters are capitals keeps its
     * case. So the property read through getBDiffTable0 is named BDiffTable0 rather than
     * bDiffTable0.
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
     * Plain accessors for calFPA, baseTemp and caliDistance, with defaults 20.0f, 40.0f and 0.4f;
     * the last is stored as the nearest float to 0.4.
     */
    public float getCalFPA() {
        return calFPA;
    }

    public void setCalFPA(float calFPA) {
        this.calFPA = calFPA;
    }

    public float getBaseTemp() {
        return baseTemp;
    }

    public void setBaseTemp(float baseTemp) {
        this.baseTemp = baseTemp;
    }

    public float getCaliDistance() {
        return caliDistance;
    }

    public void setCaliDistance(float caliDistance) {
        this.caliDistance = caliDistance;
    }

    // LongDist_trans wins when it is set (non-zero); otherwise fall back to longDistTrans
    public float getLongDistTrans() {
        // Through the shown setter both fields always hold the same value, so this branch and the
        // fallback return the same number; they differ only if the two fields come to differ.
        // -0.0f compares equal to 0 and falls through, while NaN is not equal to 0 and is returned
        // here.
        if (LongDist_trans != 0) {
            return LongDist_trans;
        }
        // Reached on a fresh instance, where longDistTrans is also 0, so the result is 0.
        return longDistTrans;
    }

    /**
     * Writes both fields so that getLongDistTrans returns this value. After setLongDistTrans(0.5f)
     * both hold 0.5f and the first branch returns it; after setLongDistTrans(0) both are 0 and the
     * fallback returns 0. The order of the two writes does not matter.
     */
    public void setLongDistTrans(float longDistTrans) {
         LongDist_trans = longDistTrans;
        this.longDistTrans = longDistTrans;
    }

    /**
     * calEnvitemper, calHum, calemis, calReftemper and calAtmosTemper have plain accessor pairs
     * with no range checks.
     */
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
     * Independent of getLongDistTrans: this returns calLongDist_trans only and never reads
     * longDistTrans or LongDist_trans.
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
     * setTemp7 to setTemp9 accessors; these slots start at 0.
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
     * recTemp7 to recTemp9 accessors; these slots start at 0.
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
     * Accessors for the second lenGray block, lenGray12 to lenGray23, in index order.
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
     * baseTempCom0 and baseTempCom1 accessors store and return the value with no fallback, unlike
     * the bGaryCompensation pairs below.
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
     * Returns bEnable as stored, which is 0 unless setBEnable was called.
     */
    public int getBEnable() {
        return bEnable;
    }

    public void setBEnable(int bEnable) {
        this.bEnable = bEnable;
    }

    // GaryCompensationN wins when it is set (non-zero); otherwise fall back to bGaryCompensationN
    public float getBGaryCompensation0() {
        // Trace for index 0: GaryCompensation0 and bGaryCompensation0 both start at 0, so this
        // test fails and the fallback returns 0. After setBGaryCompensation0(2.5f), both hold 2.5f
        // and this branch returns 2.5f.
        if (GaryCompensation0 != 0) {
            return GaryCompensation0;
        }
        return bGaryCompensation0;
    }

    /**
     * Writing both fields keeps the pair equal, so whichever branch the getter takes, it returns
     * the last value set here.
     */
    public void setBGaryCompensation0(float bGaryCompensation0) {
        GaryCompensation0 = bGaryCompensation0;
        this.bGaryCompensation0 = bGaryCompensation0;
    }

    public float getBGaryCompensation1() {
        // On a fresh instance GaryCompensation1 is 0, so the test fails and the getter returns the
        // bGaryCompensation1 default, -50.274117f.
        if (GaryCompensation1 != 0) {
            return GaryCompensation1;
        }
        return bGaryCompensation1;
    }

    /**
     * Calling this with 0 sets both fields to 0, so the getter then returns 0 and the -50.274117f
     * default is gone for this instance. Only another set call brings back a non-zero value.
     */
    public void setBGaryCompensation1(float bGaryCompensation1) {
        GaryCompensation1 = bGaryCompensation1;
        this.bGaryCompensation1 = bGaryCompensation1;
    }

    public float getBGaryCompensation2() {
        // Same pattern for index 2: a fresh read returns 0.75035510f through the fallback until
        // the setter runs.
        if (GaryCompensation2 != 0) {
            return GaryCompensation2;
        }
        return bGaryCompensation2;
    }

    public void setBGaryCompensation2(float bGaryCompensation2) {
        GaryCompensation2 = bGaryCompensation2;
        this.bGaryCompensation2 = bGaryCompensation2;
    }

    public float getBGaryCompensation3() {
        if (GaryCompensation3 != 0) {
            return GaryCompensation3;
        }
        return bGaryCompensation3;
    }

    /**
     * As in every setBGaryCompensation setter, the override field is written before the base
     * field; swapping the two lines would not change any result.
     */
    public void setBGaryCompensation3(float bGaryCompensation3) {
        GaryCompensation3 = bGaryCompensation3;
        this.bGaryCompensation3 = bGaryCompensation3;
    }

    public float getBGaryCompensation4() {
        // Very small values still count as set: after setBGaryCompensation4(8.86e-8f), the
        // override holds a non-zero float and this branch returns it.
        if (GaryCompensation4 != 0) {
            return GaryCompensation4;
        }
        return bGaryCompensation4;
    }

    public void setBGaryCompensation4(float bGaryCompensation4) {
        GaryCompensation4 = bGaryCompensation4;
        this.bGaryCompensation4 = bGaryCompensation4;
    }

    public float getBGaryCompensation5() {
        if (GaryCompensation5 != 0) {
            return GaryCompensation5;
        }
        return bGaryCompensation5;
    }

    public void setBGaryCompensation5(float bGaryCompensation5) {
        GaryCompensation5 = bGaryCompensation5;
        this.bGaryCompensation5 = bGaryCompensation5;
    }

    public float getBGaryCompensation6() {
        // Index 6 falls back to -1.58867200e-2f until set. That literal has more digits than a
        // float keeps, so the value read is the nearest float.
        if (GaryCompensation6 != 0) {
            return GaryCompensation6;
        }
        return bGaryCompensation6;
    }

    public void setBGaryCompensation6(float bGaryCompensation6) {
        GaryCompensation6 = bGaryCompensation6;
        this.bGaryCompensation6 = bGaryCompensation6;
    }

    public float getBGaryCompensation7() {
        // NaN passed to setBGaryCompensation7 makes this test true, since NaN != 0, so NaN is
        // returned rather than the default.
        if (GaryCompensation7 != 0) {
            return GaryCompensation7;
        }
        return bGaryCompensation7;
    }

    public void setBGaryCompensation7(float bGaryCompensation7) {
        GaryCompensation7 = bGaryCompensation7;
        this.bGaryCompensation7 = bGaryCompensation7;
    }

    public float getBGaryCompensation8() {
        // -7e-11f is far above the smallest normal float, so the default stays non-zero and a
        // fresh instance reads it back through the fallback.
        if (GaryCompensation8 != 0) {
            return GaryCompensation8;
        }
        return bGaryCompensation8;
    }

    public void setBGaryCompensation8(float bGaryCompensation8) {
        GaryCompensation8 = bGaryCompensation8;
        this.bGaryCompensation8 = bGaryCompensation8;
    }

    public float getBGaryCompensation9() {
        // Last of the ten pairs; a fresh read returns the 3.9820000e-8f default through the
        // fallback.
        if (GaryCompensation9 != 0) {
            return GaryCompensation9;
        }
        return bGaryCompensation9;
    }

    /**
     * Final setter of the class; like the others, it leaves every other field untouched.
     */
    public void setBGaryCompensation9(float bGaryCompensation9) {
        GaryCompensation9 = bGaryCompensation9;
        this.bGaryCompensation9 = bGaryCompensation9;
    }
}
