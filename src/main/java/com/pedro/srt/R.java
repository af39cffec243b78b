package com.pedro.srt;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class drawable {
    public static int file_search_icon = 0x7f0700d4;

    public static int sync_icon = 0x7f070215;

    private drawable() {
    }
  }
}
