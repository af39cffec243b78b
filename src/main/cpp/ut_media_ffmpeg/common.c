#include "common.h"

#include <libavutil/imgutils.h>
#include <libavutil/time.h>

AVCodecContext *open_decoder(AVStream *st) {
    const AVCodec *codec = avcodec_find_decoder(st->codecpar->codec_id);
    if (!codec) {
        return NULL;
    }
    AVCodecContext *dec = avcodec_alloc_context3(codec);
    if (!dec) {
        return NULL;
    }
    // slice threads only: frame threads would hold frames back
    dec->thread_type = FF_THREAD_SLICE;
    dec->flags |= AV_CODEC_FLAG_LOW_DELAY;
    if (avcodec_parameters_to_context(dec, st->codecpar) < 0 || avcodec_open2(dec, codec, NULL) < 0) {
        avcodec_free_context(&dec);
        return NULL;
    }
    return dec;
}

static int has_y8_plane(int fmt) {
    switch (fmt) {
        case AV_PIX_FMT_YUV420P: case AV_PIX_FMT_YUVJ420P: case AV_PIX_FMT_YUV422P:
        case AV_PIX_FMT_YUVJ422P: case AV_PIX_FMT_YUV444P: case AV_PIX_FMT_YUVJ444P:
        case AV_PIX_FMT_NV12: case AV_PIX_FMT_NV21: case AV_PIX_FMT_GRAY8:
            return 1;
        default:
            return 0;
    }
}

int conv_frame(Conv *c, const AVFrame *f, enum AVPixelFormat fmt) {
    int w = f->width, h = f->height;
    int size = av_image_get_buffer_size(fmt, w, h, 1);
    if (size <= 0) {
        return -1;
    }
    if (size > c->cap) {
        av_free(c->buf);
        c->buf = av_malloc(size);
        c->cap = c->buf ? size : 0;
        if (!c->buf) {
            return -1;
        }
    }
    if (fmt == AV_PIX_FMT_GRAY8 && has_y8_plane(f->format)) {
        av_image_copy_plane(c->buf, w, f->data[0], f->linesize[0], w, h);
        return size;
    }
    c->sws = sws_getCachedContext(c->sws, w, h, f->format, w, h, fmt, SWS_BILINEAR, NULL, NULL, NULL);
    if (!c->sws) {
        return -1;
    }
    uint8_t *dst[4];
    int lines[4];
    av_image_fill_arrays(dst, lines, c->buf, fmt, w, h, 1);
    sws_scale(c->sws, (const uint8_t *const *) f->data, f->linesize, 0, h, dst, lines);
    return size;
}

void conv_free(Conv *c) {
    sws_freeContext(c->sws);
    av_free(c->buf);
    c->sws = NULL;
    c->buf = NULL;
    c->cap = 0;
}

void emit(JNIEnv *env, jobject obj, jmethodID mid, const char *type, const uint8_t *data, int size,
          int w, int h, int has_ts, jlong ts) {
    jstring jtype = (*env)->NewStringUTF(env, type);
    jbyteArray arr = (*env)->NewByteArray(env, size);
    if (jtype && arr) {
        (*env)->SetByteArrayRegion(env, arr, 0, size, (const jbyte *) data);
        if (has_ts) {
            (*env)->CallVoidMethod(env, obj, mid, jtype, arr, w, h, ts);
        } else {
            (*env)->CallVoidMethod(env, obj, mid, jtype, arr, w, h);
        }
    }
    // an exception thrown by a callback must not stop the stream
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, jtype);
    (*env)->DeleteLocalRef(env, arr);
}

int64_t now_ms(void) {
    return av_gettime_relative() / 1000;
}
