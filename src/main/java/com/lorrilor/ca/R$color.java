package com.lorrilor.ca;

/**
 * Every value is a resource ID of type 0x08, not an ARGB color; resolve it through the app's
 * Resources before drawing. Fields follow name order, not ID order: tools_box_bg is entry 0x0000
 * and lv_focused the highest, 0x002c. IDs must stay unique within the type, or two names would
 * resolve to one color.
 */
public final class R$color {
    public static final int author_text=0x7f080019;
    public static final int bg_color=0x7f080004;
    public static final int bg_color_deep=0x7f080005;
    public static final int black=0x7f08000a;
    public static final int black_1=0x7f080008;
    public static final int black_half=0x7f080007;
    public static final int black_overlay=0x7f080002;
    public static final int blue=0x7f080010;
    public static final int face_bg=0x7f080025;
    /**
     * This name is only a resource key; the color it maps to lives in the resource table, not in
     * this int.
     */
    public static final int fff1f2f3=0x7f080026;
    public static final int full_transparent=0x7f080021;
    public static final int gold=0x7f08000d;
    public static final int gray=0x7f08000b;
    public static final int grayslate=0x7f080016;
    public static final int graywhite=0x7f080015;
    public static final int green=0x7f08000f;
    public static final int half_transparent=0x7f080022;
    public static final int head_text=0x7f080018;
    public static final int lemonyellow=0x7f080014;
    public static final int light_color=0x7f080024;
    public static final int lightblue=0x7f080017;
    public static final int listitem_black=0x7f08001a;
    public static final int listitem_blue=0x7f08001c;
    public static final int listitem_gray=0x7f08001d;
    public static final int listitem_green=0x7f08001e;
    public static final int listitem_greenyellow=0x7f08001f;
    public static final int listitem_white=0x7f08001b;
    public static final int listitem_yellow=0x7f080020;
    public static final int lv_focused=0x7f08002c;
    public static final int lv_pressed=0x7f08002a;
    public static final int lv_selected=0x7f08002b;
    public static final int lv_unfocused=0x7f080029;
    public static final int night_color=0x7f080023;
    public static final int no_color=0x7f080003;
    public static final int orange=0x7f080013;
    public static final int pink=0x7f080012;
    public static final int purple=0x7f080011;
    public static final int red=0x7f08000c;
    public static final int text_color=0x7f080006;
    public static final int text_white_shadow_color=0x7f080001;
    public static final int tools_box_bg=0x7f080000;
    public static final int weight_bar_buttondown=0x7f080027;
    public static final int weight_bar_buttonup=0x7f080028;
    public static final int white=0x7f080009;
    public static final int yellow=0x7f08000e;
  }
