package com.lorrilor.ca;

/**
 * Each value is an Android resource ID in 0xPPTTEEEE form: package 0x7f, type 0x04 for animations,
 * then the entry index.
 */
public final class R$anim {
    public static final int audio_animation_asc=0x7f040000;
    public static final int loadmore=0x7f040001;
    public static final int reverse_anim=0x7f040002;
    public static final int rotating=0x7f040003;
    public static final int share_pushbottom_in=0x7f040004;
    public static final int share_pushbottom_out=0x7f040005;
    public static final int slide_in=0x7f040006;
    public static final int slide_in_up=0x7f040007;
    public static final int slide_out=0x7f040008;
    public static final int slide_out_down=0x7f040009;
    public static final int translucent_zoom_exit=0x7f04000a;
    public static final int translucent_zoom_in=0x7f04000b;
    public static final int translucent_zoom_out=0x7f04000c;
  }
