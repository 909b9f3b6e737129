/*
 * libAnnotator: the ECG analysis behind cse.ecg.annotator.AnnotatorJNI.
 *
 * The signal is nleads x len int16 samples (uV) at 500 Hz, lead after lead, in the app's order
 * I, II, III, aVR, aVL, aVF, V1..V6. The analysis finds the QRS complexes from the slope energy
 * of all leads, takes the heart rate from the median RR interval, builds a median beat per lead,
 * delimits P, QRS and T on it, measures the intervals, takes the frontal axes from leads I and aVF
 * and rates how far the measures lie outside their normal limits.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { short *data; int *size; int allocatedSize; int numDimensions; unsigned char canFreeData; } emxArray_int16_T;
typedef struct { int *data; int *size; int allocatedSize; int numDimensions; unsigned char canFreeData; } emxArray_int32_T;

/* Return codes. annotator() returns only OK, the four input errors 1 to 4 and AXES_UNAVAILABLE. */
int ERROR_OK = 0;
int ERROR_WRONG_INPUT_DIM = 1;
int ERROR_WRONG_INPUT_SIGNAL = 2;   /* no heartbeats found, or a sampling frequency not available */
int ERROR_PACEMAKER_POSITION = 3;
int ERROR_EMPTY_SIGNAL = 4;         /* no samples, or a flat signal */
int ERROR_FREQ_UNAVAILABLE = 5;     /* returned by setInputSignal only */
int ERROR_AXES_UNAVAILABLE = 11;    /* rate and intervals measured, axes not */

/* Limits, in bpm and ms. */
int HR_MAX = 240;
int HR_NORM_LIMIT_LOW = 50;
int QRS_LEN_MIN = 40;
int QRS_LEN_MAX = 200;
int QRS_LEN_NORM_LIMIT_UP = 120;
int MIN_PT_QRS_DIST = 30;
int MIN_PR_INTERVAL = 120;
int MIN_ST_INTERVAL = 40;
static int available_freq[] = { 500 };
int *AVAILABLE_FREQ = available_freq;

/* Normal limits that have no global of their own. */
#define HR_NORM_LIMIT_UP 100
#define PR_NORM_LIMIT_UP 200
#define QTC_NORM_LIMIT_UP 450
#define AXIS_NORM_LOW (-30)
#define AXIS_NORM_UP 90

static struct {
    short *signal;
    int *pacemaker, npacemaker;
    int freq, nleads, len, error;
} INPUT;

static struct {
    int HR, RR, P_dur, PR_dur, QRS_dur, T_dur, QT_dur, QTc_dur, P_axis, QRS_axis, T_axis;
    int analysed, has_p, axes;
} OUTPUT;

static void reset(void)
{
    free(INPUT.signal);
    free(INPUT.pacemaker);
    memset(&INPUT, 0, sizeof INPUT);
    memset(&OUTPUT, 0, sizeof OUTPUT);
}

static int ms(int samples) { return (int) lround(samples * 1000.0 / INPUT.freq); }
static int samples(int millis) { return (int) lround(millis * INPUT.freq / 1000.0); }

static int cmp_double(const void *a, const void *b)
{
    double x = *(const double *) a, y = *(const double *) b;
    return x < y ? -1 : x > y;
}

static double median(double *v, int n)
{
    qsort(v, n, sizeof *v, cmp_double);
    return n % 2 ? v[n / 2] : (v[n / 2 - 1] + v[n / 2]) / 2;
}

/* Running median of x over a centred window of w samples. */
static void median_filter(const double *x, double *out, int n, int w)
{
    double *buf = malloc(sizeof *buf * (w + 1));
    for (int i = 0; i < n; i++) {
        int a = i - w / 2 < 0 ? 0 : i - w / 2, b = i + w / 2 >= n ? n - 1 : i + w / 2;
        memcpy(buf, x + a, sizeof *buf * (b - a + 1));
        out[i] = median(buf, b - a + 1);
    }
    free(buf);
}

/* The signal as doubles, with the pacemaker spikes and their markers bridged by straight lines. */
static double *load_signal(void)
{
    int n = INPUT.len;
    double *x = malloc(sizeof *x * n * INPUT.nleads);
    for (int i = 0; i < n * INPUT.nleads; i++)
        x[i] = INPUT.signal[i];
    int spike = samples(100), around = samples(6);
    for (int p = 0; p < INPUT.npacemaker; p++)
        for (int shift = 0; shift <= spike; shift += spike) {
            int a = INPUT.pacemaker[p] + shift - around, b = INPUT.pacemaker[p] + shift + around;
            if (a < 0) a = 0;
            if (b >= n) b = n - 1;
            for (int l = 0; l < INPUT.nleads && a < b; l++) {
                double *y = x + l * n;
                for (int i = a + 1; i < b; i++)
                    y[i] = y[a] + (y[b] - y[a]) * (i - a) / (b - a);
            }
        }
    return x;
}

/* Input checks shared by both analyses. */
static int check_input(void)
{
    if (INPUT.error)
        return INPUT.error;
    if (INPUT.signal == NULL || INPUT.len <= 0)
        return ERROR_EMPTY_SIGNAL;
    for (int l = 0; l < INPUT.nleads * INPUT.len; l++)
        if (INPUT.signal[l] != INPUT.signal[0])
            return ERROR_OK;
    return ERROR_EMPTY_SIGNAL;
}

/*
 * Finds the QRS complexes: the squared slopes of all leads, summed and integrated over 150 ms,
 * rise above a quarter of their high level at each complex. Each complex is referenced by its
 * steepest point. Returns the number of complexes found.
 */
static int detect_qrs(const double *x, int *refs)
{
    int n = INPUT.len, w = samples(150), count = 0;
    double *e = calloc(n, sizeof *e), *m = calloc(n, sizeof *m);
    for (int l = 0; l < INPUT.nleads; l++)
        for (int i = 2; i < n - 2; i++) {
            const double *y = x + l * n;
            double d = (2 * y[i + 2] + y[i + 1] - y[i - 1] - 2 * y[i - 2]) / 8;
            e[i] += d * d;
        }
    double sum = 0;
    for (int i = 0; i < n; i++) {
        sum += e[i] - (i >= w ? e[i - w] : 0);
        m[i] = sum / w;
    }
    double *sorted = malloc(sizeof *sorted * n);
    memcpy(sorted, m, sizeof *sorted * n);
    qsort(sorted, n, sizeof *sorted, cmp_double);
    double threshold = sorted[(int) (n * 0.98)] / 4;
    free(sorted);

    int refractory = samples(60000 / HR_MAX);
    for (int i = 0; i < n; i++) {
        if (m[i] <= threshold)
            continue;
        int end = i;
        while (end < n && m[end] > threshold)
            end++;
        int ref = i - w > 0 ? i - w : 0;
        for (int k = ref; k < end; k++)
            if (e[k] > e[ref])
                ref = k;
        if (count > 0 && ref - refs[count - 1] < refractory) {
            if (e[ref] > e[refs[count - 1]])
                refs[count - 1] = ref;
        } else if (threshold > 0)
            refs[count++] = ref;
        i = end;
    }
    free(e);
    free(m);
    return count;
}

/* Median RR interval in samples, or 0 with fewer than two complexes. */
static int median_rr(const int *refs, int count)
{
    if (count < 2)
        return 0;
    double *rr = malloc(sizeof *rr * (count - 1));
    for (int i = 1; i < count; i++)
        rr[i - 1] = refs[i] - refs[i - 1];
    int result = (int) lround(median(rr, count - 1));
    free(rr);
    return result;
}

static int rate(const double *x, int **refs_out, int *count_out)
{
    int *refs = malloc(sizeof *refs * (INPUT.len / 2 + 1));
    int count = detect_qrs(x, refs);
    int rr = median_rr(refs, count);
    *refs_out = refs;
    *count_out = count;
    if (rr == 0)
        return ERROR_WRONG_INPUT_SIGNAL;
    OUTPUT.RR = ms(rr);
    OUTPUT.HR = (int) lround(60000.0 / OUTPUT.RR);
    return OUTPUT.HR > HR_MAX ? ERROR_WRONG_INPUT_SIGNAL : ERROR_OK;
}

/* Net area of a lead of the median beat between two points. */
static double area(const double *beat, int a, int b)
{
    double s = 0;
    for (int i = a; i <= b; i++)
        s += beat[i];
    return s;
}

static int axis(const double *lead_I, const double *lead_aVF, int a, int b, double noise, int *result)
{
    double i = area(lead_I, a, b), f = area(lead_aVF, a, b);
    if (hypot(i, f) <= noise * (b - a + 1))
        return 0;
    *result = (int) lround(atan2(f, i) * 180 / M_PI);
    return 1;
}

/* Walks from a peak while the curve stays above the level; returns the first point below it. */
static int walk(const double *curve, int from, int step, int limit, double level)
{
    int i = from;
    while (i != limit && curve[i] > level)
        i += step;
    return i;
}

static int analyse(void)
{
    int error = check_input();
    if (error)
        return error;
    int n = INPUT.len, L = INPUT.nleads;
    double *x = load_signal();

    /* Baseline wander: a 200 ms and then a 600 ms running median, over every 20 ms, follow the
     * baseline only; it is taken off each lead. */
    int step = samples(20), m = (n + step - 1) / step;
    double *dec = malloc(sizeof *dec * m), *tmp = malloc(sizeof *tmp * m), *base = malloc(sizeof *base * m);
    for (int l = 0; l < L; l++) {
        double *y = x + l * n;
        for (int j = 0; j < m; j++)
            dec[j] = y[j * step];
        median_filter(dec, tmp, m, 200 / 20);
        median_filter(tmp, base, m, 600 / 20);
        for (int i = 0; i < n; i++) {
            int j = i / step;
            y[i] -= j + 1 < m ? base[j] + (base[j + 1] - base[j]) * (i - j * step) / step : base[j];
        }
    }
    free(dec);
    free(tmp);
    free(base);

    int *refs, count;
    error = rate(x, &refs, &count);
    int rr = samples(OUTPUT.RR), pre = rr * 45 / 100, post = rr * 80 / 100, width = pre + post;
    int beats = 0;
    for (int b = 0; !error && b < count; b++)
        if (refs[b] - pre >= 0 && refs[b] + post < n)
            beats++;
    if (!error && beats == 0)
        error = ERROR_WRONG_INPUT_SIGNAL;
    if (error) {
        free(x);
        free(refs);
        return error;
    }

    /* Median beat of each lead, the beats aligned at their complexes. */
    double *beat = malloc(sizeof *beat * L * width), *column = malloc(sizeof *column * beats);
    for (int l = 0; l < L; l++)
        for (int k = 0; k < width; k++) {
            int c = 0;
            for (int b = 0; b < count; b++)
                if (refs[b] - pre >= 0 && refs[b] + post < n)
                    column[c++] = x[l * n + refs[b] - pre + k];
            beat[l * width + k] = median(column, c);
        }
    free(column);
    free(x);
    free(refs);

    /* Slope and magnitude of the beat over all leads. */
    double *slope = calloc(width, sizeof *slope), *mag = calloc(width, sizeof *mag);
    for (int k = 1; k < width - 1; k++)
        for (int l = 0; l < L; l++) {
            const double *y = beat + l * width;
            slope[k] += fabs(y[k + 1] - y[k - 1]) / 2;
            mag[k] += y[k] * y[k];
        }
    for (int k = 0; k < width; k++)
        mag[k] = sqrt(mag[k] / L);

    /* QRS: where the slope stays above a tenth of its peak around the reference. */
    int peak = pre, reach = samples(60);
    for (int k = pre - reach; k <= pre + reach; k++)
        if (k > 0 && k < width - 1 && slope[k] > slope[peak])
            peak = k;
    double level = slope[peak] / 10;
    int on = peak, off = peak, quiet = samples(8);
    for (int below = 0; on > 1 && below < quiet; on--)
        below = slope[on - 1] < level ? below + 1 : 0;
    for (int below = 0; off < width - 2 && below < quiet; off++)
        below = slope[off + 1] < level ? below + 1 : 0;
    on += quiet - 1;
    off -= quiet - 1;
    OUTPUT.QRS_dur = ms(off - on);

    /* Noise: the median magnitude of the beat. */
    double *sorted = malloc(sizeof *sorted * width);
    memcpy(sorted, mag, sizeof *sorted * width);
    double noise = median(sorted, width) + 10;
    free(sorted);

    /* T: the largest wave after the ST segment, delimited at 15 % of its peak. */
    int t_peak = off + samples(MIN_ST_INTERVAL), t_on = 0, t_off = 0, has_t = 0;
    for (int k = t_peak; k < width; k++)
        if (mag[k] > mag[t_peak])
            t_peak = k;
    if (t_peak < width && mag[t_peak] > 2 * noise) {
        has_t = 1;
        t_on = walk(mag, t_peak, -1, off, mag[t_peak] * 0.15);
        t_off = walk(mag, t_peak, 1, width - 1, mag[t_peak] * 0.15);
        OUTPUT.T_dur = ms(t_off - t_on);
        OUTPUT.QT_dur = ms(t_off - on);
        OUTPUT.QTc_dur = (int) lround(OUTPUT.QT_dur / sqrt(OUTPUT.RR / 1000.0));
    }

    /* P: the largest wave in the 300 ms before the QRS, delimited at 20 % of its peak. */
    int p_from = on - samples(300), p_to = on - samples(MIN_PT_QRS_DIST), p_peak = -1, p_on = 0, p_off = 0;
    if (p_from < 1)
        p_from = 1;
    for (int k = p_from; k < p_to; k++)
        if (p_peak < 0 || mag[k] > mag[p_peak])
            p_peak = k;
    if (p_peak >= 0 && mag[p_peak] > 2 * noise) {
        OUTPUT.has_p = 1;
        p_on = walk(mag, p_peak, -1, 0, mag[p_peak] * 0.2);
        p_off = walk(mag, p_peak, 1, on, mag[p_peak] * 0.2);
        OUTPUT.P_dur = ms(p_off - p_on);
        OUTPUT.PR_dur = ms(on - p_on);
    }

    /* Frontal axes from leads I (0) and aVF (5). */
    const double *lead_I = beat, *lead_aVF = beat + 5 * width;
    OUTPUT.axes = L > 5 && OUTPUT.has_p && has_t
            && axis(lead_I, lead_aVF, p_on, p_off, noise / 4, &OUTPUT.P_axis)
            && axis(lead_I, lead_aVF, on, off, noise / 4, &OUTPUT.QRS_axis)
            && axis(lead_I, lead_aVF, t_on, t_off, noise / 4, &OUTPUT.T_axis);

    free(beat);
    free(slope);
    free(mag);
    OUTPUT.analysed = 1;
    return OUTPUT.axes ? ERROR_OK : ERROR_AXES_UNAVAILABLE;
}

/* Probability in percent that the ECG is abnormal, from how far each measure is off its limits. */
static void predict(int *result)
{
    if (!OUTPUT.analysed) {
        result[0] = 1;
        result[1] = 50;
        return;
    }
    double score = 0;
    if (OUTPUT.HR < HR_NORM_LIMIT_LOW) score += (HR_NORM_LIMIT_LOW - OUTPUT.HR) / 10.0;
    if (OUTPUT.HR > HR_NORM_LIMIT_UP) score += (OUTPUT.HR - HR_NORM_LIMIT_UP) / 20.0;
    if (OUTPUT.QRS_dur > QRS_LEN_NORM_LIMIT_UP) score += (OUTPUT.QRS_dur - QRS_LEN_NORM_LIMIT_UP) / 20.0;
    if (OUTPUT.QRS_dur < QRS_LEN_MIN || OUTPUT.QRS_dur > QRS_LEN_MAX) score += 2;
    if (!OUTPUT.has_p) score += 1;
    else {
        if (OUTPUT.PR_dur < MIN_PR_INTERVAL) score += (MIN_PR_INTERVAL - OUTPUT.PR_dur) / 20.0;
        if (OUTPUT.PR_dur > PR_NORM_LIMIT_UP) score += (OUTPUT.PR_dur - PR_NORM_LIMIT_UP) / 40.0;
    }
    if (OUTPUT.QTc_dur > QTC_NORM_LIMIT_UP) score += (OUTPUT.QTc_dur - QTC_NORM_LIMIT_UP) / 30.0;
    if (OUTPUT.axes && OUTPUT.QRS_axis < AXIS_NORM_LOW) score += (AXIS_NORM_LOW - OUTPUT.QRS_axis) / 30.0;
    if (OUTPUT.axes && OUTPUT.QRS_axis > AXIS_NORM_UP) score += (OUTPUT.QRS_axis - AXIS_NORM_UP) / 30.0;
    result[1] = (int) lround(100 / (1 + exp(2 - 4 * score)));
    result[0] = result[1] >= 50;
}

#define JNI(type, name) JNIEXPORT type JNICALL Java_cse_ecg_annotator_AnnotatorJNI_##name

JNI(void, annotator_1initialize)(JNIEnv *env, jclass c) { reset(); }
JNI(void, annotator_1terminate)(JNIEnv *env, jclass c) { reset(); }

JNI(jlong, new_1int_1array)(JNIEnv *env, jclass c, jint n) { return (jlong) (intptr_t) calloc(n > 0 ? n : 1, sizeof(int)); }
JNI(void, delete_1int_1array)(JNIEnv *env, jclass c, jlong a) { free((void *) (intptr_t) a); }
JNI(jint, int_1array_1getitem)(JNIEnv *env, jclass c, jlong a, jint i) { return ((int *) (intptr_t) a)[i]; }
JNI(void, int_1array_1setitem)(JNIEnv *env, jclass c, jlong a, jint i, jint v) { ((int *) (intptr_t) a)[i] = v; }
JNI(jlong, new_1short_1array)(JNIEnv *env, jclass c, jint n) { return (jlong) (intptr_t) calloc(n > 0 ? n : 1, sizeof(short)); }
JNI(void, short_1array_1setitem)(JNIEnv *env, jclass c, jlong a, jint i, jshort v) { ((short *) (intptr_t) a)[i] = v; }

/* An N-dimensional array of the given sizes, zeroed, which owns its data. */
static void *create(int dims, const int *size, size_t element, size_t header)
{
    emxArray_int16_T *a = calloc(1, header);
    int numel = 1;
    a->size = malloc(sizeof(int) * (dims > 0 ? dims : 1));
    for (int i = 0; i < dims; i++)
        numel *= (a->size[i] = size[i]);
    a->data = calloc(numel > 0 ? numel : 1, element);
    a->allocatedSize = numel;
    a->numDimensions = dims;
    a->canFreeData = 1;
    return a;
}

JNI(jlong, emxCreateND_1int16_1T)(JNIEnv *env, jclass c, jint dims, jlong size)
{
    return (jlong) (intptr_t) create(dims, (int *) (intptr_t) size, sizeof(short), sizeof(emxArray_int16_T));
}

JNI(jlong, emxCreateND_1int32_1T)(JNIEnv *env, jclass c, jint dims, jlong size)
{
    return (jlong) (intptr_t) create(dims, (int *) (intptr_t) size, sizeof(int), sizeof(emxArray_int32_T));
}

/* The array takes over a block, which new_short_array or new_int_array allocated, in place of
 * its own. Both kinds of array share one layout. */
static void set_data(jlong a, jlong data)
{
    emxArray_int16_T *array = (emxArray_int16_T *) (intptr_t) a;
    if (array->canFreeData)
        free(array->data);
    array->data = (short *) (intptr_t) data;
    array->canFreeData = 1;
}

JNI(void, emxArray_1int16_1T_1data_1set)(JNIEnv *env, jclass c, jlong a, jobject o, jlong data) { set_data(a, data); }
JNI(void, emxArray_1int32_1T_1data_1set)(JNIEnv *env, jclass c, jlong a, jobject o, jlong data) { set_data(a, data); }

JNI(void, emxDestroyArray_1int16_1T)(JNIEnv *env, jclass c, jlong a, jobject o)
{
    emxArray_int16_T *array = (emxArray_int16_T *) (intptr_t) a;
    if (array == NULL)
        return;
    if (array->canFreeData)
        free(array->data);
    free(array->size);
    free(array);
}

JNI(void, emxDestroyArray_1int32_1T)(JNIEnv *env, jclass c, jlong a, jobject o)
{
    Java_cse_ecg_annotator_AnnotatorJNI_emxDestroyArray_1int16_1T(env, c, a, o);
}

static int numel(const int *size, int dims)
{
    int n = 1;
    for (int i = 0; i < dims; i++)
        n *= size[i];
    return n;
}

/* Keeps a copy of the signal; the caller frees its array before the analysis ends. */
JNI(jint, setInputSignal)(JNIEnv *env, jclass c, jlong a, jobject o, jint freq, jint nleads, jint len)
{
    emxArray_int16_T *signal = (emxArray_int16_T *) (intptr_t) a;
    free(INPUT.signal);
    INPUT.signal = NULL;
    INPUT.freq = freq;
    INPUT.nleads = nleads;
    INPUT.len = len;
    INPUT.error = ERROR_OK;
    int freq_ok = 0;
    for (size_t i = 0; i < sizeof available_freq / sizeof *available_freq; i++)
        freq_ok |= AVAILABLE_FREQ[i] == freq;
    if (!freq_ok) {
        INPUT.error = ERROR_WRONG_INPUT_SIGNAL;
        return ERROR_FREQ_UNAVAILABLE;
    }
    if (signal == NULL || signal->numDimensions != 2 || signal->size[0] != 1 || (nleads != 6 && nleads != 12)
            || len < 0 || numel(signal->size, 2) != nleads * len)
        return INPUT.error = ERROR_WRONG_INPUT_DIM;
    if (len == 0)
        return INPUT.error = ERROR_EMPTY_SIGNAL;
    INPUT.signal = malloc(sizeof(short) * nleads * len);
    memcpy(INPUT.signal, signal->data, sizeof(short) * nleads * len);
    return ERROR_OK;
}

/* Keeps a copy of the pacemaker positions, which must lie within the signal. */
JNI(jint, setPacemaker)(JNIEnv *env, jclass c, jlong a, jobject o)
{
    emxArray_int32_T *pm = (emxArray_int32_T *) (intptr_t) a;
    int n = numel(pm->size, pm->numDimensions);
    free(INPUT.pacemaker);
    INPUT.pacemaker = malloc(sizeof(int) * (n > 0 ? n : 1));
    INPUT.npacemaker = n;
    memcpy(INPUT.pacemaker, pm->data, sizeof(int) * n);
    for (int i = 0; i < n; i++)
        if (pm->data[i] < 0 || pm->data[i] >= INPUT.len) {
            if (!INPUT.error)
                INPUT.error = ERROR_PACEMAKER_POSITION;
            return ERROR_PACEMAKER_POSITION;
        }
    return ERROR_OK;
}

/* The heart rate alone, from the complexes of the whole signal. */
JNI(jint, updateHR)(JNIEnv *env, jclass c)
{
    int error = check_input();
    if (error)
        return error;
    double *x = load_signal();
    int *refs, count;
    error = rate(x, &refs, &count);
    free(x);
    free(refs);
    return error;
}

JNI(jint, annotator)(JNIEnv *env, jclass c) { return analyse(); }
JNI(jint, getHR)(JNIEnv *env, jclass c) { return OUTPUT.HR; }

JNI(void, getAxis)(JNIEnv *env, jclass c, jlong r)
{
    int *result = (int *) (intptr_t) r;
    result[0] = OUTPUT.P_axis;
    result[1] = OUTPUT.QRS_axis;
    result[2] = OUTPUT.T_axis;
}

JNI(void, getIntervals)(JNIEnv *env, jclass c, jlong r)
{
    int *result = (int *) (intptr_t) r;
    result[0] = OUTPUT.RR;
    result[1] = OUTPUT.P_dur;
    result[2] = OUTPUT.PR_dur;
    result[3] = OUTPUT.QRS_dur;
    result[4] = OUTPUT.QT_dur;
    result[5] = OUTPUT.QTc_dur;
}

JNI(void, predictAbnormal)(JNIEnv *env, jclass c, jlong r) { predict((int *) (intptr_t) r); }
