/*
 * libtemp: JNI side of com.ralsanix.lib.algo.temp.util.TempUtils (x640 family).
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
 *   y16      = g (libtemp: no base gray)
 * The conversion runs these steps backwards, per pixel. envCompensation, lenGray and
 * enviTemper are stored but do not enter it.
 */
#define JNAME(n) Java_com_ralsanix_lib_algo_temp_util_TempUtils_##n
#include "temp_core.h"

JNIEXPORT void JNICALL JNAME(y16ToTemp)(
        JNIEnv *env, jclass cls, jfloatArray y16, jint width, jint height,
        jfloatArray envCompensation, jobjectArray diffTable, jfloatArray setTemp,
        jfloatArray recTemp, jfloatArray garyCompensation, jint enable, jfloatArray lenGray,
        jfloatArray bDiffTable, jfloat calFPA, jfloat realFPA, jfloat baseTemp,
        jfloatArray baseTempCom, jfloat emis, jfloat longDistance, jfloat caliDistance,
        jfloat longDistTrans, jfloat refTemper, jfloat hum, jfloat enviTemper,
        jfloat atmosTemper, jfloat lightTrans, jfloat calEnvitemper, jfloat calHum,
        jfloat calLongDistTrans, jfloat calemis, jfloat calReftemper, jfloat calAtmosTemper,
        jfloatArray temps)
{
    TempState p;
    params_in(env, &p, envCompensation, diffTable, setTemp, recTemp, garyCompensation, enable,
              lenGray, bDiffTable, calFPA, realFPA, baseTemp, baseTempCom, emis, longDistance,
              caliDistance, longDistTrans, refTemper, hum, enviTemper, atmosTemper, lightTrans,
              calEnvitemper, calHum, calLongDistTrans, calemis, calReftemper, calAtmosTemper);
    convert_arrays(env, &p, y16, width, height, temps, 0);
}

/* The app passes the focal-plane temperature in the slot declared as emis (TempMath_x640). */
JNIEXPORT void JNICALL JNAME(y16ToTempByDefault)(JNIEnv *env, jclass cls, jfloatArray y16,
                                                 jint width, jint height, jfloat realFPA,
                                                 jfloatArray temps)
{
    st.realFPA = realFPA;
    convert_arrays(env, &st, y16, width, height, temps, 0);
}

/* The stored parameters with these measurement conditions in place of the stored ones. */
JNIEXPORT void JNICALL JNAME(y16ToTempByParams)(
        JNIEnv *env, jclass cls, jfloatArray y16, jint width, jint height, jfloat emis,
        jfloat longDistance, jfloat caliDistance, jfloat refTemper, jfloat hum,
        jfloat enviTemper, jfloat atmosTemper, jfloat lightTrans, jfloatArray temps)
{
    TempState p = st;
    p.emis = emis;
    p.longDistance = longDistance;
    p.caliDistance = caliDistance;
    p.refTemper = refTemper;
    p.hum = hum;
    p.enviTemper = enviTemper;
    p.atmosTemper = atmosTemper;
    p.lightTrans = lightTrans;
    convert_arrays(env, &p, y16, width, height, temps, 0);
}
