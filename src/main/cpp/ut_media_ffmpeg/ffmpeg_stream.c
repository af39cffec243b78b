/*
 * FFmpegStream: live decoder (RTSP over TCP, or an mp4 played at its own pace). start() blocks on
 * the caller's thread until stop(), end of file or a failure, and hands each decoded frame to
 * triggerCallback(type, data, w, h): "YUV420" = the w*h Y plane, "RGB888" = w*h*3 packed R,G,B.
 */
#include "common.h"

#include <string.h>
#include <libavutil/time.h>
#include <libavutil/version.h>

#define JNI(name) Java_com_mitezo_ut_1media_1ffmpeg_FFmpegStream_##name

typedef struct {
    int media_type;   // 0 mp4, 1 rtsp
    int decoder;      // 0 YUV420, 1 RGB888
    volatile int stop, pause, freeze;
} Stream;

static int interrupted(void *opaque) {
    return ((Stream *) opaque)->stop;
}

JNIEXPORT jlong JNICALL JNI(createNativeObject)(JNIEnv *env, jobject thiz) {
    Stream *s = calloc(1, sizeof(Stream));
    return s ? (jlong) (intptr_t) s : -1;
}

JNIEXPORT void JNICALL JNI(releaseNativeObject)(JNIEnv *env, jobject thiz, jlong ptr) {
    if (ptr != -1) {
        free((Stream *) (intptr_t) ptr);
    }
}

JNIEXPORT jstring JNICALL JNI(ffmpegVersion)(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, av_version_info());
}

JNIEXPORT void JNICALL JNI(setMediaType)(JNIEnv *env, jobject thiz, jlong ptr, jint type) {
    ((Stream *) (intptr_t) ptr)->media_type = type;
}

JNIEXPORT void JNICALL JNI(setDecoder)(JNIEnv *env, jobject thiz, jlong ptr, jint decoder) {
    ((Stream *) (intptr_t) ptr)->decoder = decoder;
}

JNIEXPORT void JNICALL JNI(pause)(JNIEnv *env, jobject thiz, jlong ptr, jboolean pause) {
    ((Stream *) (intptr_t) ptr)->pause = pause;
}

JNIEXPORT jboolean JNICALL JNI(isPause)(JNIEnv *env, jobject thiz, jlong ptr) {
    return ((Stream *) (intptr_t) ptr)->pause ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI(freeze)(JNIEnv *env, jobject thiz, jlong ptr, jboolean freeze) {
    ((Stream *) (intptr_t) ptr)->freeze = freeze;
}

JNIEXPORT jboolean JNICALL JNI(isFreeze)(JNIEnv *env, jobject thiz, jlong ptr) {
    return ((Stream *) (intptr_t) ptr)->freeze ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI(stop)(JNIEnv *env, jobject thiz, jlong ptr) {
    ((Stream *) (intptr_t) ptr)->stop = 1;
}

JNIEXPORT jboolean JNICALL JNI(start)(JNIEnv *env, jobject thiz, jlong ptr, jstring jurl) {
    Stream *s = (Stream *) (intptr_t) ptr;
    s->stop = 0;
    jmethodID mid = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "triggerCallback",
                                        "(Ljava/lang/String;[BII)V");
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    if (!mid || !url) {
        return JNI_FALSE;
    }
    int rtsp = s->media_type == 1 || strncmp(url, "rtsp:", 5) == 0;
    AVDictionary *opts = NULL;
    if (rtsp) {
        av_dict_set(&opts, "rtsp_transport", "tcp", 0);
        // socket read timeout (us): a silent camera ends start() with false
        av_dict_set(&opts, "timeout", "5000000", 0);
        // a live stream: its SDP names the codec, so probe briefly and show the first frame soon
        av_dict_set(&opts, "analyzeduration", "500000", 0);
    }
    AVFormatContext *fmt = avformat_alloc_context();
    fmt->interrupt_callback.callback = interrupted;
    fmt->interrupt_callback.opaque = s;
    int ret = avformat_open_input(&fmt, url, NULL, &opts);
    av_dict_free(&opts);
    (*env)->ReleaseStringUTFChars(env, jurl, url);
    if (ret < 0) {
        return JNI_FALSE;
    }
    AVCodecContext *dec = NULL;
    int vi = -1;
    if (avformat_find_stream_info(fmt, NULL) >= 0) {
        vi = av_find_best_stream(fmt, AVMEDIA_TYPE_VIDEO, -1, -1, NULL, 0);
    }
    if (vi >= 0) {
        dec = open_decoder(fmt->streams[vi]);
    }
    if (!dec) {
        avformat_close_input(&fmt);
        return JNI_FALSE;
    }
    AVStream *st = fmt->streams[vi];
    AVPacket *pkt = av_packet_alloc();
    AVFrame *frame = av_frame_alloc();
    Conv conv = {0};
    int64_t base = INT64_MIN;
    int ok = 0;
    for (;;) {
        if (s->stop) {
            ok = 1;
            break;
        }
        ret = av_read_frame(fmt, pkt);
        if (ret < 0) {
            ok = s->stop || (!rtsp && ret == AVERROR_EOF);
            break;
        }
        if (pkt->stream_index == vi && avcodec_send_packet(dec, pkt) >= 0) {
            while (avcodec_receive_frame(dec, frame) >= 0) {
                if (!rtsp && frame->best_effort_timestamp != AV_NOPTS_VALUE) {
                    // a file plays at its own frame rate
                    int64_t t = av_rescale_q(frame->best_effort_timestamp, st->time_base, (AVRational) {1, 1000});
                    if (base == INT64_MIN) {
                        base = now_ms() - t;
                    }
                    int64_t wait = base + t - now_ms();
                    if (wait > 0 && wait < 5000) {
                        av_usleep(wait * 1000);
                    }
                }
                if (!s->pause && !s->freeze && !s->stop) {
                    int rgb = s->decoder == 1;
                    int size = conv_frame(&conv, frame, rgb ? AV_PIX_FMT_RGB24 : AV_PIX_FMT_GRAY8);
                    if (size > 0) {
                        emit(env, thiz, mid, rgb ? "RGB888" : "YUV420", conv.buf, size,
                             frame->width, frame->height, 0, 0);
                    }
                }
                av_frame_unref(frame);
            }
        }
        av_packet_unref(pkt);
    }
    conv_free(&conv);
    av_frame_free(&frame);
    av_packet_free(&pkt);
    avcodec_free_context(&dec);
    avformat_close_input(&fmt);
    return ok ? JNI_TRUE : JNI_FALSE;
}
