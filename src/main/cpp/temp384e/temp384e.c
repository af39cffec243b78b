/*
 * libtemp384e: JNI side of com.ralsanix.lib.algo.temp384e.util.TempUtils (UT384E).
 *
 * Forward formula (camera side: scene temperature T -> gray y16), which the conversion inverts:
 *   R(T)     curve from diffTable rows (col 0 temperature C, col 1 gray), piecewise linear,
 *            end segments extended; a row whose gray is not between its neighbours (while they
 *            are in order) is skipped, then only rows rising in both columns are used.
 *   M(T)     recTemp -> setTemp map over the pairs rising in both, piecewise linear, extended
 *            (identity with fewer than 2 pairs); the camera uses its inverse M^-1.
 *   eps      = emis, tau = lightTrans * longDistTrans, epsC = calemis, tauC = calLongDistTrans
 *            (each factor 0 or less counts as 1, else clamped to 0.01..1), times the air
 *            path beyond the calibration one, calLongDistTrans^((longDistance - caliDistance)
 *            / caliDistance), or without calLongDistTrans A(longDistance) / A(caliDistance),
 *            A(d) = 1.9 exp(-sqrt(d) (0.006569 - 0.002276 sqrt(H))) - 0.9 exp(-sqrt(d) (0.01262
 *            - 0.00667 sqrt(H))), H = hum / 100 exp(1.5587 + 0.06939 t - 0.00027816 t^2
 *            + 6.8455e-7 t^3), t = atmosTemper (1 if a distance is 0 or less; at least 0.01;
 *            tau at most 1)
 *   C        = tauC (1 - epsC) R(calReftemper) + (1 - tauC) R(calAtmosTemper)
 *   B(x)     = (R(x) - C) / (tauC epsC)   (the curve as radiance proxy)
 *   S        = tau eps B(T') + tau (1 - eps) B(refTemper) + (1 - tau) B(atmosTemper),
 *            T' = M^-1(T); S = R(T') when emis, refTemper, atmosTemper and the transmittance
 *            equal calemis, calReftemper, calAtmosTemper and calLongDistTrans
 *   enable == 1 only: T' is replaced by T0 with T0 + baseTempCom[0]
 *            + baseTempCom[1] (T0 - baseTemp) = M^-1(T)
 *   g        solves g - drift(realFPA - calFPA, g / 1000)
 *                     [- gary(realFPA, g / 1000) + gary(calFPA, g / 1000), enable == 1] = S
 *            drift(dF, u) = dF (b0 + b1 u + b2 u^2 + b3 u^3) + dF^2 (b4 + b5 u + b6 u^2 + b7 u^3)
 *            with b = bDiffTable; gary(x, u) = c0 + c1 x + c2 u + c3 x^2 + c4 x u + c5 u^2
 *            + c6 x^3 + c7 x^2 u + c8 x u^2 + c9 u^3 with c = garyCompensation
 *   y16      = g + baseGray (baseGray_corr of the lens, 19200 by default)
 * The conversion runs these steps backwards, per pixel. envCompensation, lenGray,
 * enviTemper, tempRange and envTemp are stored or passed but do not enter it. The shared code
 * is in ../temp/temp_core.h.
 */
#define JNAME(n) Java_com_ralsanix_lib_algo_temp384e_util_TempUtils_##n
#include "../temp/temp_core.h"

JNIEXPORT void JNICALL JNAME(y16ToTemp)(
        JNIEnv *env, jclass cls, jfloatArray y16, jint yRow, jint yCol, jfloatArray envDiff,
        jobjectArray diffTable, jfloatArray tempSet_all, jfloatArray tempRec_all,
        jfloatArray garyCompensation, jint f_Enable, jfloatArray f_gray, jfloatArray b_DiffTable,
        jfloat calFPA, jfloat realFpa, jfloat baseTemp, jfloatArray baseTempCom, jfloat emis,
        jfloat longDistance, jfloat caliDistance, jfloat longDistTrans, jfloat refTemper,
        jfloat hum, jfloat enviTemper, jfloat atmosTemper, jfloat lightTrans,
        jfloat calEnvitemper, jfloat calHum, jfloat calLongDistTrans, jfloat calEmis,
        jfloat calReftemper, jfloat calAtmosTemper, jfloatArray tempData, jint tempRange,
        jfloatArray envTemp, jfloat baseGray_corr)
{
    TempState p;
    params_in(env, &p, envDiff, diffTable, tempSet_all, tempRec_all, garyCompensation, f_Enable,
              f_gray, b_DiffTable, calFPA, realFpa, baseTemp, baseTempCom, emis, longDistance,
              caliDistance, longDistTrans, refTemper, hum, enviTemper, atmosTemper, lightTrans,
              calEnvitemper, calHum, calLongDistTrans, calEmis, calReftemper, calAtmosTemper);
    convert_arrays(env, &p, y16, yRow, yCol, tempData, baseGray_corr);
}

/*
 * The slots are used as TempMath_384E fills them: (y16, width, height, realFPA, out, 0,
 * envTemp {5, 15, 20, 25}, 19200), so the focal-plane temperature arrives as f_emissivity and the
 * result goes into the array declared as fGray.
 */
JNIEXPORT void JNICALL JNAME(y16ToTempByDefault)(JNIEnv *env, jclass cls, jfloatArray y16Data,
                                                 jint yRow, jint yCol, jfloat f_emissivity,
                                                 jfloatArray fGray, jint tempRange,
                                                 jfloatArray fTempData, jfloat baseGray)
{
    st.realFPA = f_emissivity;
    convert_arrays(env, &st, y16Data, yRow, yCol, fGray, baseGray);
}

/* The stored parameters with these conditions; the result goes into f_gray as in ByDefault. */
JNIEXPORT void JNICALL JNAME(y16ToTempByParams)(
        JNIEnv *env, jclass cls, jfloatArray y16Data, jint yRow, jint yCol, jfloat f_emissivity,
        jfloat f_temperature, jfloat f_humidity, jfloat prefract_index, jfloat object_distance,
        jfloat f_refTemper, jfloat f_atmosTemper, jfloat f_lightTrans, jfloatArray f_gray,
        jint tempRange, jfloatArray tempData, jfloat baseGray)
{
    TempState p = st;
    p.emis = f_emissivity;
    p.enviTemper = f_temperature;
    p.hum = f_humidity;
    p.longDistance = object_distance;
    p.refTemper = f_refTemper;
    p.atmosTemper = f_atmosTemper;
    p.lightTrans = f_lightTrans;
    convert_arrays(env, &p, y16Data, yRow, yCol, f_gray, baseGray);
}
