package com.mitezo.ut_media_ffmpeg;

public final class R {
    private R() {
    }
}
