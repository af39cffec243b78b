/* Shared helpers of libut_media_ffmpeg: decoder set-up, frame conversion and the Java callback. */
#ifndef UT_MEDIA_FFMPEG_COMMON_H
#define UT_MEDIA_FFMPEG_COMMON_H

#include <jni.h>
#include <stdint.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>

typedef struct {
    struct SwsContext *sws;
    uint8_t *buf;
    int cap;
} Conv;

AVCodecContext *open_decoder(AVStream *st);

/* Frame -> contiguous buffer in fmt (GRAY8 = the Y plane); returns its size or -1. */
int conv_frame(Conv *c, const AVFrame *f, enum AVPixelFormat fmt);

void conv_free(Conv *c);

/* Calls triggerCallback(type, data, w, h) or, with ts >= 0 and has_ts, (type, data, w, h, ts). */
void emit(JNIEnv *env, jobject obj, jmethodID mid, const char *type, const uint8_t *data, int size,
          int w, int h, int has_ts, jlong ts);

int64_t now_ms(void);

#endif
