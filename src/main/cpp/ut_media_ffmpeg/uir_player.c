/*
 * FFmpegUirPlayer and FFmpegUirPlayer_UTi640X: play a recorded file (.mp4, or a .uir that is an mp4
 * with a trailer) at its own pace. start() blocks on the caller's thread until the end of the file
 * or stop(); pause() holds it, SeekTo() jumps (also while paused, showing one frame). Each frame goes
 * to triggerCallback(type, data, w, h, pts ms).
 * FFmpegUirPlayer: first video stream "YUV420" (w*h Y plane; "RGB888" with decoder 1). With decoder
 * 2 also the second video stream as "RGB888" and the packets of any other (data) stream as "Y16",
 * handed over as stored (FPA header, Y16 pixels, trailing byte; sized by the first stream).
 * FFmpegUirPlayer_UTi640X: the video stream numbered by setStreamIndex; 0 gives "YUV420" (IR),
 * 1 gives "NV21" (visible, w*h*3/2).
 */
#include "common.h"

#include <pthread.h>
#include <libavutil/time.h>

typedef struct {
    int x640, decoder, stream_index;
    AVFormatContext *fmt;
    AVCodecContext *dec[2];
    int st[2];
    int64_t duration;
    Conv conv;
    pthread_mutex_t lock;
    pthread_cond_t cond;
    int running, paused, stop, eof, show_one;
    int64_t seek;
} Player;

#define P(ptr) ((Player *) (intptr_t) (ptr))

static jlong p_create(int x640) {
    Player *p = calloc(1, sizeof(Player));
    if (!p) {
        return -1;
    }
    p->x640 = x640;
    p->st[0] = p->st[1] = -1;
    p->seek = -1;
    pthread_mutex_init(&p->lock, NULL);
    pthread_cond_init(&p->cond, NULL);
    return (jlong) (intptr_t) p;
}

static void p_close(Player *p) {
    for (int i = 0; i < 2; i++) {
        avcodec_free_context(&p->dec[i]);
        p->st[i] = -1;
    }
    avformat_close_input(&p->fmt);
    conv_free(&p->conv);
    p->duration = 0;
}

static void p_release(jlong ptr) {
    if (ptr == -1) {
        return;
    }
    Player *p = P(ptr);
    p_close(p);
    pthread_mutex_destroy(&p->lock);
    pthread_cond_destroy(&p->cond);
    free(p);
}

static jboolean p_init(JNIEnv *env, Player *p, jstring jpath) {
    pthread_mutex_lock(&p->lock);
    int busy = p->running;
    pthread_mutex_unlock(&p->lock);
    if (busy) {
        return JNI_FALSE;
    }
    p_close(p);
    p->eof = 0;
    p->seek = -1;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (!path) {
        return JNI_FALSE;
    }
    int ret = avformat_open_input(&p->fmt, path, NULL, NULL);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (ret < 0 || avformat_find_stream_info(p->fmt, NULL) < 0) {
        p_close(p);
        return JNI_FALSE;
    }
    int video[2] = {-1, -1}, n = 0;
    for (unsigned i = 0; i < p->fmt->nb_streams; i++) {
        AVStream *st = p->fmt->streams[i];
        if (st->codecpar->codec_type == AVMEDIA_TYPE_VIDEO && !(st->disposition & AV_DISPOSITION_ATTACHED_PIC)) {
            if (n < 2) {
                video[n] = i;
            }
            n++;
        }
    }
    if (p->x640) {
        p->st[0] = p->stream_index >= 0 && p->stream_index < 2 ? video[p->stream_index] : -1;
    } else {
        p->st[0] = video[0];
        p->st[1] = p->decoder == 2 ? video[1] : -1;
    }
    for (int i = 0; i < 2; i++) {
        if (p->st[i] >= 0 && !(p->dec[i] = open_decoder(p->fmt->streams[p->st[i]]))) {
            p->st[i] = -1;
        }
    }
    if (p->st[0] < 0) {
        p_close(p);
        return JNI_FALSE;
    }
    // streams that give nothing are skipped by the demuxer
    for (unsigned i = 0; i < p->fmt->nb_streams; i++) {
        AVStream *st = p->fmt->streams[i];
        int y16 = !p->x640 && p->decoder == 2 && st->codecpar->codec_type != AVMEDIA_TYPE_VIDEO
                  && st->codecpar->codec_type != AVMEDIA_TYPE_AUDIO;
        if ((int) i != p->st[0] && (int) i != p->st[1] && !y16) {
            st->discard = AVDISCARD_ALL;
        }
    }
    if (p->fmt->duration != AV_NOPTS_VALUE) {
        p->duration = p->fmt->duration / 1000;
    } else {
        AVStream *st = p->fmt->streams[p->st[0]];
        p->duration = av_rescale_q(st->duration, st->time_base, (AVRational) {1, 1000});
    }
    return JNI_TRUE;
}

/* Time of ts in ms from the start of its stream. */
static int64_t ms_of(AVStream *st, int64_t ts) {
    if (ts == AV_NOPTS_VALUE) {
        return -1;
    }
    if (st->start_time != AV_NOPTS_VALUE) {
        ts -= st->start_time;
    }
    return av_rescale_q(ts, st->time_base, (AVRational) {1, 1000});
}

/* Waits until time t is due; returns 0 when a stop or a seek came first. */
static int pace(Player *p, int64_t *base, int64_t t) {
    if (p->show_one || t < 0) {
        return 1;
    }
    if (*base == INT64_MIN) {
        *base = now_ms() - t;
    }
    for (;;) {
        if (p->stop || p->seek >= 0) {
            return 0;
        }
        int64_t wait = *base + t - now_ms();
        if (wait <= 0 || p->paused) {
            return 1;
        }
        av_usleep((wait < 20 ? wait : 20) * 1000);
    }
}

typedef struct {
    JNIEnv *env;
    jobject obj;
    jmethodID mid;
    int64_t base, skip;
} Run;

static void deliver_frames(Player *p, Run *r, int k, AVFrame *f) {
    AVStream *st = p->fmt->streams[p->st[k]];
    while (avcodec_receive_frame(p->dec[k], f) >= 0) {
        int64_t t = ms_of(st, f->best_effort_timestamp);
        if ((r->skip < 0 || t >= r->skip) && pace(p, &r->base, t)) {
            const char *type = "YUV420";
            enum AVPixelFormat fmt = AV_PIX_FMT_GRAY8;
            if (p->x640 && p->stream_index == 1) {
                type = "NV21";
                fmt = AV_PIX_FMT_NV21;
            } else if (k == 1 || p->decoder == 1) {
                type = "RGB888";
                fmt = AV_PIX_FMT_RGB24;
            }
            int size = conv_frame(&p->conv, f, fmt);
            if (size > 0) {
                emit(r->env, r->obj, r->mid, type, p->conv.buf, size, f->width, f->height, 1, t < 0 ? 0 : t);
            }
            if (k == 0) {
                pthread_mutex_lock(&p->lock);
                p->show_one = 0;
                pthread_mutex_unlock(&p->lock);
            }
        }
        av_frame_unref(f);
    }
}

static void do_seek(Player *p, int64_t ms) {
    int64_t ts = ms * 1000 + (p->fmt->start_time != AV_NOPTS_VALUE ? p->fmt->start_time : 0);
    avformat_seek_file(p->fmt, -1, INT64_MIN, ts, ts, AVSEEK_FLAG_BACKWARD);
    for (int i = 0; i < 2; i++) {
        if (p->dec[i]) {
            avcodec_flush_buffers(p->dec[i]);
        }
    }
}

static jboolean p_start(JNIEnv *env, jobject obj, Player *p) {
    pthread_mutex_lock(&p->lock);
    if (!p->fmt || p->running) {
        pthread_mutex_unlock(&p->lock);
        return JNI_FALSE;
    }
    p->running = 1;
    p->stop = 0;
    p->paused = 0;
    p->show_one = 0;
    if (p->eof && p->seek < 0) {
        p->seek = 0;
    }
    p->eof = 0;
    pthread_mutex_unlock(&p->lock);

    Run r = {env, obj, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "triggerCallback",
                                          "(Ljava/lang/String;[BIIJ)V"), INT64_MIN, -1};
    AVPacket *pkt = av_packet_alloc();
    AVFrame *f = av_frame_alloc();
    while (r.mid) {
        pthread_mutex_lock(&p->lock);
        while (p->paused && !p->stop && p->seek < 0 && !p->show_one) {
            pthread_cond_wait(&p->cond, &p->lock);
            r.base = INT64_MIN;
        }
        int stop = p->stop;
        int64_t seek = p->seek;
        p->seek = -1;
        if (seek >= 0 && p->paused) {
            p->show_one = 1;
        }
        pthread_mutex_unlock(&p->lock);
        if (stop) {
            break;
        }
        if (seek >= 0) {
            do_seek(p, seek);
            r.skip = seek;
            r.base = INT64_MIN;
        }
        if (av_read_frame(p->fmt, pkt) < 0) {
            // end of file: give the frames still held in the decoders, then rewind on next start
            for (int k = 0; k < 2; k++) {
                if (p->dec[k] && avcodec_send_packet(p->dec[k], NULL) >= 0) {
                    deliver_frames(p, &r, k, f);
                    avcodec_flush_buffers(p->dec[k]);
                }
            }
            p->eof = 1;
            break;
        }
        int k = pkt->stream_index == p->st[0] ? 0 : pkt->stream_index == p->st[1] ? 1 : -1;
        if (k >= 0) {
            if (avcodec_send_packet(p->dec[k], pkt) >= 0) {
                deliver_frames(p, &r, k, f);
            }
        } else {
            AVStream *st = p->fmt->streams[pkt->stream_index];
            int64_t t = ms_of(st, pkt->pts);
            if ((r.skip < 0 || t >= r.skip) && pace(p, &r.base, t)) {
                emit(env, obj, r.mid, "Y16", pkt->data, pkt->size, p->dec[0]->width, p->dec[0]->height, 1,
                     t < 0 ? 0 : t);
            }
        }
        av_packet_unref(pkt);
    }
    av_frame_free(&f);
    av_packet_free(&pkt);
    pthread_mutex_lock(&p->lock);
    p->running = 0;
    p->paused = 0;
    pthread_mutex_unlock(&p->lock);
    return r.mid ? JNI_TRUE : JNI_FALSE;
}

static void p_set(Player *p, int *field, int value) {
    pthread_mutex_lock(&p->lock);
    *field = value;
    pthread_cond_broadcast(&p->cond);
    pthread_mutex_unlock(&p->lock);
}

static void p_seek(Player *p, jlong ms) {
    pthread_mutex_lock(&p->lock);
    p->seek = ms < 0 ? 0 : ms;
    pthread_cond_broadcast(&p->cond);
    pthread_mutex_unlock(&p->lock);
}

#define PLAYER_JNI(cls, x640) \
JNIEXPORT jlong JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_createNativeObject(JNIEnv *e, jobject o) { \
    return p_create(x640); } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_releaseNativeObject(JNIEnv *e, jobject o, jlong p) { \
    p_release(p); } \
JNIEXPORT jstring JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_ffmpegVersion(JNIEnv *e, jobject o) { \
    return (*e)->NewStringUTF(e, av_version_info()); } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_setMediaType(JNIEnv *e, jobject o, jlong p, jint t) { \
    /* 0 mp4 is the only kind a player opens */ } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_setDecoder(JNIEnv *e, jobject o, jlong p, jint d) { \
    P(p)->decoder = d; } \
JNIEXPORT jboolean JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_initMedia(JNIEnv *e, jobject o, jlong p, jstring s) { \
    return p_init(e, P(p), s); } \
JNIEXPORT jlong JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_getMediaDuration(JNIEnv *e, jobject o, jlong p) { \
    return P(p)->duration; } \
JNIEXPORT jboolean JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_start(JNIEnv *e, jobject o, jlong p) { \
    return p_start(e, o, P(p)); } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_pause(JNIEnv *e, jobject o, jlong p, jboolean b) { \
    p_set(P(p), &P(p)->paused, b); } \
JNIEXPORT jboolean JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_isPause(JNIEnv *e, jobject o, jlong p) { \
    return P(p)->paused ? JNI_TRUE : JNI_FALSE; } \
JNIEXPORT jboolean JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_isRunning(JNIEnv *e, jobject o, jlong p) { \
    return P(p)->running ? JNI_TRUE : JNI_FALSE; } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_stop(JNIEnv *e, jobject o, jlong p) { \
    p_set(P(p), &P(p)->stop, 1); } \
JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_##cls##_SeekTo(JNIEnv *e, jobject o, jlong p, jlong ms) { \
    p_seek(P(p), ms); }

PLAYER_JNI(FFmpegUirPlayer, 0)

PLAYER_JNI(FFmpegUirPlayer_1UTi640X, 1)

JNIEXPORT void JNICALL Java_com_mitezo_ut_1media_1ffmpeg_FFmpegUirPlayer_1UTi640X_setStreamIndex(JNIEnv *e, jobject o,
                                                                                               jlong p, jint index) {
    P(p)->stream_index = index;
}
