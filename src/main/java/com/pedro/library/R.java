package com.pedro.library;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class attr {
    public static int aspectRatioMode = 0x7f030041;

    public static int isFlipHorizontal = 0x7f030250;

    public static int isFlipVertical = 0x7f030251;

    private attr() {
    }
  }

  public static final class id {
    public static int adjust = 0x7f08004e;

    public static int fill = 0x7f0800ec;

    public static int none = 0x7f0802cb;

    private id() {
    }
  }

  public static final class styleable {
    public static int[] OpenGlView = { 0x7f030041, 0x7f030250, 0x7f030251 };

    public static int OpenGlView_isFlipHorizontal = 1;

    public static int OpenGlView_isFlipVertical = 2;

    public static int OpenGlView_aspectRatioMode = 0;

    private styleable() {
    }
  }
}
