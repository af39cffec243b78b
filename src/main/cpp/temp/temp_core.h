/*
 * Shared part of libtemp and libtemp384e: the parameter store behind the TempUtils setters and
 * getters, the gray -> temperature conversion and the dew point. The including .c file defines
 * JNAME(n) (the JNI name prefix of its TempUtils class) before including this file.
 *
 * Conversion of one pixel (the formula is stated in full at the top of temp.c / temp384e.c):
 *   g  = y16 - baseGray                                    (baseGray 0 for libtemp)
 *   S  = g - drift(realFPA - calFPA, g / 1000)             bDiffTable
 *        [- gary(realFPA, g / 1000) + gary(calFPA, g / 1000)]      only with enable == 1
 *   S' = a * S + d                            emissivity, reflected, atmosphere, distance
 *   T  = Rinv(S') [+ baseTempCom[0] + baseTempCom[1] * (T - baseTemp)]  (enable == 1)
 *   out = map recTemp -> setTemp (T)
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define DIFF_ROWS 24
#define SET_PTS 10

typedef struct {
    float envCompensation[20];
    float diffTable[DIFF_ROWS][2];
    float setTemp[SET_PTS], recTemp[SET_PTS];
    float garyCompensation[10];
    int enable;
    float lenGray[24];
    float bDiffTable[8];
    float calFPA, realFPA, baseTemp;
    float baseTempCom[2];
    float emis, longDistance, caliDistance, longDistTrans, refTemper, hum, enviTemper;
    float atmosTemper, lightTrans, calEnvitemper, calHum, calLongDistTrans, calEmis;
    float calReftemper, calAtmosTemper;
} TempState;

/* Until the app sets anything: the lens defaults of LensInfo, measured under the calibration
 * conditions. */
static TempState st = {
    {0},
    {{-50, 0}, {-40, 114}, {-30, 172}, {-20, 229}, {-10, 287}, {0, 344}, {10, 401}, {20, 459},
     {30, 507}, {40, 562}, {50, 609}, {60, 674}, {70, 735}, {80, 792}, {90, 818}, {100, 878},
     {110, 939}, {120, 1000}, {130, 1049}, {140, 1098}, {150, 1148}, {160, 1196}, {170, 1244},
     {180, 1292}},
    {-10, 0, 20, 80, 100, 120, 0, 0, 0, 0},
    {-8.12f, 0.10f, 20.03f, 76.73f, 89.12f, 114.35f, 542.18f, 0, 0, 0},
    {0, -50.274117f, 0.7503551f, 1.8321358f, 8.86e-8f, -2.0163103e-3f, -1.588672e-2f,
     1.5285291e-4f, -7e-11f, 3.982e-8f},
    0,
    {2500, 3500, 4500, 6500, 8500, 10000, 12000, 0, 0, 0, 0, 0,
     2500, 3500, 4500, 6500, 8500, 1000, 12000, 0, 0, 0, 0, 0},
    {-4.9340296f, 2.2898655f, 1.0313154f, -0.45753798f, -3.6094862e-4f, 1.5996488e-2f,
     2.3253165e-2f, -8.118051e-5f},
    20, 20, 40,
    {0, 0},
    0.95f, 1, 0.4f, 0, 25, 55, 25,
    25, 1, 25, 0.95f, 0, 0.95f,
    25, 25
};

static float centerGray, centerTemp, centerTemps[4];

/* Ascending (x, y) points of a table. */
typedef struct { int n; float x[DIFF_ROWS], y[DIFF_ROWS]; } Points;

/* Piecewise linear through the points, the end segments extended. */
static float lerp_pts(const float *x, const float *y, int n, float v)
{
    int i = 1;
    while (i < n - 1 && v > x[i]) i++;
    return y[i - 1] + (y[i] - y[i - 1]) * (v - x[i - 1]) / (x[i] - x[i - 1]);
}

/* Curve points (temperature, gray): a row whose gray is not between its neighbours while these
 * are in order is a spike and left out; then the rows that rise in both columns, in order. */
static void curve_points(const float tab[DIFF_ROWS][2], Points *c)
{
    int i;
    c->n = 0;
    for (i = 0; i < DIFF_ROWS; i++) {
        float t = tab[i][0], g = tab[i][1];
        if (i > 0 && i < DIFF_ROWS - 1 && tab[i - 1][1] < tab[i + 1][1]
                && (g <= tab[i - 1][1] || g >= tab[i + 1][1]))
            continue;
        if (c->n > 0 && (t <= c->x[c->n - 1] || g <= c->y[c->n - 1]))
            continue;
        c->x[c->n] = t;
        c->y[c->n] = g;
        c->n++;
    }
}

/* recTemp -> setTemp pairs that rise in both (the zero padding drops out). */
static void map_points(const float *rec, const float *set, Points *m)
{
    int i;
    m->n = 0;
    for (i = 0; i < SET_PTS; i++) {
        if (m->n > 0 && (rec[i] <= m->x[m->n - 1] || set[i] <= m->y[m->n - 1]))
            continue;
        m->x[m->n] = rec[i];
        m->y[m->n] = set[i];
        m->n++;
    }
}

static float drift(const float *b, float dF, float u)
{
    return dF * (b[0] + u * (b[1] + u * (b[2] + u * b[3])))
           + dF * dF * (b[4] + u * (b[5] + u * (b[6] + u * b[7])));
}

static float gary(const float *c, float x, float u)
{
    return c[0] + c[1] * x + c[2] * u + c[3] * x * x + c[4] * x * u + c[5] * u * u
           + c[6] * x * x * x + c[7] * x * x * u + c[8] * x * u * u + c[9] * u * u * u;
}

/* 0 or less: not set (1); else within 0.01..1 */
static float unit_factor(float v)
{
    if (v <= 0) return 1;
    return v < 0.01f ? 0.01f : (v > 1 ? 1 : v);
}

/* Transmittance of d metres of air at t C and rh % relative humidity: the two-band fit used in
 * thermography (Minkina and Dudzik), with the water vapour content from t and rh. */
static float air_trans(float d, float t, float rh)
{
    float h2o = (rh < 0 ? 0 : rh > 100 ? 100 : rh) / 100
                * expf(1.5587f + t * (0.06939f + t * (-0.00027816f + t * 6.8455e-7f)));
    float s = sqrtf(d), w = sqrtf(h2o);
    return 1.9f * expf(-s * (0.006569f - 0.002276f * w)) - 0.9f * expf(-s * (0.01262f - 0.00667f * w));
}

/* Air path beyond (or short of) the calibration one: Beer-Lambert with calLongDistTrans per
 * caliDistance when the lens gives it, else the air model at atmosTemper and hum over
 * longDistance against caliDistance; 1 at caliDistance or while either distance is unset. */
static float path_factor(const TempState *p)
{
    float f;
    if (p->longDistance <= 0 || p->caliDistance <= 0) return 1;
    if (p->calLongDistTrans > 0)
        f = powf(unit_factor(p->calLongDistTrans),
                 (p->longDistance - p->caliDistance) / p->caliDistance);
    else
        f = air_trans(p->longDistance, p->atmosTemper, p->hum)
            / air_trans(p->caliDistance, p->atmosTemper, p->hum);
    return f < 0.01f ? 0.01f : f;
}

/* Converts n gray values of a frame w wide; the centre values are kept for the getters. */
static void convert(const TempState *p, const float *y16, float *out, int n, int w,
                    float baseGray)
{
    Points c, m;
    int i, k;
    float dF = p->realFPA - p->calFPA;
    float eps = unit_factor(p->emis), tau = unit_factor(p->lightTrans) * unit_factor(p->longDistTrans);
    float epsC = unit_factor(p->calEmis), tauC = unit_factor(p->calLongDistTrans);
    float a, d, C;

    tau *= path_factor(p);
    if (tau > 1) tau = 1;
    curve_points(p->diffTable, &c);
    map_points(p->recTemp, p->setTemp, &m);
    if (c.n < 2) {
        for (i = 0; i < n; i++) out[i] = 0;
        return;
    }
    C = tauC * (1 - epsC) * lerp_pts(c.x, c.y, c.n, p->calReftemper)
        + (1 - tauC) * lerp_pts(c.x, c.y, c.n, p->calAtmosTemper);
    a = tauC * epsC / (tau * eps);
    d = C - (tau * (1 - eps) * (lerp_pts(c.x, c.y, c.n, p->refTemper) - C)
             + (1 - tau) * (lerp_pts(c.x, c.y, c.n, p->atmosTemper) - C)) / (tau * eps);
    for (i = 0; i < n; i++) {
        float g = y16[i] - baseGray, u = g / 1000, s, t;
        s = g - drift(p->bDiffTable, dF, u);
        if (p->enable == 1)
            s -= gary(p->garyCompensation, p->realFPA, u) - gary(p->garyCompensation, p->calFPA, u);
        t = lerp_pts(c.y, c.x, c.n, a * s + d);
        if (p->enable == 1)
            t += p->baseTempCom[0] + p->baseTempCom[1] * (t - p->baseTemp);
        out[i] = m.n >= 2 ? lerp_pts(m.x, m.y, m.n, t) : t;
    }
    if (n > 0 && w > 0) {
        int h = n / w, ci = (h > 1 ? (h - 1) / 2 : 0) * w + (w > 1 ? (w - 1) / 2 : 0);
        int off[4] = {0, 1, w, w + 1};
        centerGray = y16[ci];
        centerTemp = out[ci];
        for (k = 0; k < 4; k++) centerTemps[k] = ci + off[k] < n ? out[ci + off[k]] : out[ci];
    }
}

/* Magnus formula over water: t in C, rh in %. */
static float dew_point(float t, float rh)
{
    const float b = 17.62f, c = 243.12f;
    float gm;
    if (rh < 0.1f) rh = 0.1f;
    if (rh > 100) rh = 100;
    gm = logf(rh / 100) + b * t / (c + t);
    return c * gm / (b - gm);
}

/* ---- JNI helpers ---- */

static void copy_in(JNIEnv *env, jfloatArray src, float *dst, int size)
{
    jsize len;
    if (src == NULL) return;
    len = (*env)->GetArrayLength(env, src);
    (*env)->GetFloatArrayRegion(env, src, 0, len < size ? len : size, dst);
}

static void copy_out(JNIEnv *env, const float *src, int size, jfloatArray dst)
{
    jsize len;
    if (dst == NULL) return;
    len = (*env)->GetArrayLength(env, dst);
    (*env)->SetFloatArrayRegion(env, dst, 0, len < size ? len : size, src);
}

/* A null or short array gives zeros, which switch that part off. */
static void table_in(JNIEnv *env, jobjectArray rows, float tab[DIFF_ROWS][2])
{
    jsize i, len;
    memset(tab, 0, sizeof(float) * DIFF_ROWS * 2);
    if (rows == NULL) return;
    len = (*env)->GetArrayLength(env, rows);
    for (i = 0; i < len && i < DIFF_ROWS; i++) {
        jfloatArray row = (jfloatArray) (*env)->GetObjectArrayElement(env, rows, i);
        copy_in(env, row, tab[i], 2);
        (*env)->DeleteLocalRef(env, row);
    }
}

/* Runs convert on the caller's arrays: w*h values, fewer if an array is shorter. */
static void convert_arrays(JNIEnv *env, const TempState *p, jfloatArray y16, jint w, jint h,
                           jfloatArray out, float baseGray)
{
    jfloat *src, *dst;
    jsize n = w * h;
    if (y16 == NULL || out == NULL || w <= 0 || h <= 0) return;
    if ((*env)->GetArrayLength(env, y16) < n) n = (*env)->GetArrayLength(env, y16);
    if ((*env)->GetArrayLength(env, out) < n) n = (*env)->GetArrayLength(env, out);
    src = (*env)->GetFloatArrayElements(env, y16, NULL);
    dst = (*env)->GetFloatArrayElements(env, out, NULL);
    if (src != NULL && dst != NULL) convert(p, src, dst, n, w, baseGray);
    if (src != NULL) (*env)->ReleaseFloatArrayElements(env, y16, src, JNI_ABORT);
    if (dst != NULL) (*env)->ReleaseFloatArrayElements(env, out, dst, 0);
}

/* ---- the parameter store (same in both classes) ---- */

#define GETF(name, field) \
    JNIEXPORT jfloat JNICALL JNAME(name)(JNIEnv *env, jclass cls) { return st.field; }
#define SETF(name, field) \
    JNIEXPORT void JNICALL JNAME(name)(JNIEnv *env, jclass cls, jfloat v) { st.field = v; }
#define SETA(name, field) \
    JNIEXPORT void JNICALL JNAME(name)(JNIEnv *env, jclass cls, jfloatArray v) \
    { copy_in(env, v, st.field, sizeof(st.field) / sizeof(float)); }

GETF(getCalFPA, calFPA) SETF(setCalFPA, calFPA)
GETF(getRealFPA, realFPA) SETF(setRealFPA, realFPA)
GETF(getBaseTemp, baseTemp) SETF(setBaseTemp, baseTemp)
GETF(getEmis, emis) SETF(setEmis, emis)
GETF(getLightTrans, lightTrans) SETF(setLightTrans, lightTrans)
GETF(getHum, hum) SETF(setHum, hum)
GETF(getEnviTemper, enviTemper) SETF(setEnviTemper, enviTemper)
GETF(getAtmosTemper, atmosTemper) SETF(setAtmosTemper, atmosTemper)
GETF(getRefTemper, refTemper) SETF(setRefTemper, refTemper)
GETF(getLongDistance, longDistance) SETF(setLongDistance, longDistance)
GETF(getCaliDistance, caliDistance) SETF(setCaliDistance, caliDistance)
GETF(getLongDistTrans, longDistTrans) SETF(setLongDist_1trans, longDistTrans)
GETF(getCalLongDistTrans, calLongDistTrans) SETF(setCalLongDistTrans, calLongDistTrans)
GETF(getCalHum, calHum) SETF(setCalHum, calHum)
GETF(getCalEnvitemper, calEnvitemper) SETF(setCalEnvitemper, calEnvitemper)
GETF(getCalAtmosTemper, calAtmosTemper) SETF(setCalAtmosTemper, calAtmosTemper)
GETF(getCalReftemper, calReftemper) SETF(setCalReftemper, calReftemper)
GETF(getCalEmis, calEmis) SETF(setCalEmis, calEmis)

SETA(setTemp, setTemp)
SETA(setRecTemp, recTemp)
SETA(setEnvCompensation, envCompensation)
SETA(setB_1DiffTable, bDiffTable)
SETA(setLensGray, lenGray)
SETA(setBaseTempCom, baseTempCom)
SETA(setGaryCompensation, garyCompensation)

JNIEXPORT jint JNICALL JNAME(getEnable)(JNIEnv *env, jclass cls) { return st.enable; }

JNIEXPORT void JNICALL JNAME(setEnable)(JNIEnv *env, jclass cls, jint v) { st.enable = v; }

JNIEXPORT void JNICALL JNAME(getLenGray)(JNIEnv *env, jclass cls, jfloatArray v)
{
    copy_out(env, st.lenGray, 24, v);
}

/* Column 0 (temperatures) and column 1 (gray differences), as ParamsToAlgoHelper passes them. */
JNIEXPORT void JNICALL JNAME(setDiffTable)(JNIEnv *env, jclass cls, jfloatArray t, jfloatArray g)
{
    float col[DIFF_ROWS];
    int i;
    if (t != NULL) {
        memset(col, 0, sizeof(col));
        copy_in(env, t, col, DIFF_ROWS);
        for (i = 0; i < DIFF_ROWS; i++) st.diffTable[i][0] = col[i];
    }
    if (g != NULL) {
        memset(col, 0, sizeof(col));
        copy_in(env, g, col, DIFF_ROWS);
        for (i = 0; i < DIFF_ROWS; i++) st.diffTable[i][1] = col[i];
    }
}

/* Gray difference of the table's last row. */
JNIEXPORT jfloat JNICALL JNAME(getLastDiffTable)(JNIEnv *env, jclass cls)
{
    return st.diffTable[DIFF_ROWS - 1][1];
}

/* Centre of the last converted frame: one pixel, and the 2x2 block around the middle. */
JNIEXPORT jfloat JNICALL JNAME(getCenterGray)(JNIEnv *env, jclass cls) { return centerGray; }

JNIEXPORT jfloat JNICALL JNAME(getCenterTemp)(JNIEnv *env, jclass cls) { return centerTemp; }

JNIEXPORT void JNICALL JNAME(getCenterTemps)(JNIEnv *env, jclass cls, jfloatArray v)
{
    copy_out(env, centerTemps, 4, v);
}

/* Both classes pass (temperature C, relative humidity %) by position. */
JNIEXPORT jfloat JNICALL JNAME(calDewPointTemp)(JNIEnv *env, jclass cls, jfloat t, jfloat rh)
{
    return dew_point(t, rh);
}

/* Fills a TempState from the arguments of y16ToTemp (same order in both classes). */
static void params_in(JNIEnv *env, TempState *p, jfloatArray envCompensation,
                      jobjectArray diffTable, jfloatArray setTemp, jfloatArray recTemp,
                      jfloatArray garyCompensation, jint enable, jfloatArray lenGray,
                      jfloatArray bDiffTable, jfloat calFPA, jfloat realFPA, jfloat baseTemp,
                      jfloatArray baseTempCom, jfloat emis, jfloat longDistance,
                      jfloat caliDistance, jfloat longDistTrans, jfloat refTemper, jfloat hum,
                      jfloat enviTemper, jfloat atmosTemper, jfloat lightTrans,
                      jfloat calEnvitemper, jfloat calHum, jfloat calLongDistTrans,
                      jfloat calEmis, jfloat calReftemper, jfloat calAtmosTemper)
{
    memset(p, 0, sizeof(*p));
    copy_in(env, envCompensation, p->envCompensation, 20);
    table_in(env, diffTable, p->diffTable);
    copy_in(env, setTemp, p->setTemp, SET_PTS);
    copy_in(env, recTemp, p->recTemp, SET_PTS);
    copy_in(env, garyCompensation, p->garyCompensation, 10);
    p->enable = enable;
    copy_in(env, lenGray, p->lenGray, 24);
    copy_in(env, bDiffTable, p->bDiffTable, 8);
    p->calFPA = calFPA;
    p->realFPA = realFPA;
    p->baseTemp = baseTemp;
    copy_in(env, baseTempCom, p->baseTempCom, 2);
    p->emis = emis;
    p->longDistance = longDistance;
    p->caliDistance = caliDistance;
    p->longDistTrans = longDistTrans;
    p->refTemper = refTemper;
    p->hum = hum;
    p->enviTemper = enviTemper;
    p->atmosTemper = atmosTemper;
    p->lightTrans = lightTrans;
    p->calEnvitemper = calEnvitemper;
    p->calHum = calHum;
    p->calLongDistTrans = calLongDistTrans;
    p->calEmis = calEmis;
    p->calReftemper = calReftemper;
    p->calAtmosTemper = calAtmosTemper;
}
