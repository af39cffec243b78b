package com.pedro.rtspserver;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 0x7f100024;

    private string() {
    }
  }
}
