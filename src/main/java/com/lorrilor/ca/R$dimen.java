package com.lorrilor.ca;

/**
 * Values are dimension resource IDs of type 0x09, not sizes; read them through
 * Resources.getDimension or a related call to get pixels.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f090000;
    public static final int activity_vertical_margin=0x7f090001;
    public static final int slidingmenu_offset=0x7f090002;
    public static final int shadow_width=0x7f090003;
    public static final int title_size=0x7f090004;
    public static final int userinfo_size=0x7f090005;
    public static final int mail_subject_size=0x7f090006;
    public static final int button_height=0x7f090007;
    public static final int bottom_tab_font_size=0x7f090008;
    public static final int bottom_tab_padding_up=0x7f090009;
    public static final int bottom_tab_padding_drawable=0x7f09000a;
    public static final int list_first_char_hint_text_size=0x7f09000b;
    public static final int list_item_order_number_size=0x7f09000c;
    public static final int list_item_first_view_right_margin=0x7f09000d;
    public static final int list_item_first_char_padding=0x7f09000e;
    public static final int list_item_name_size=0x7f09000f;
    public static final int list_item_divider_margin=0x7f090010;
    public static final int list_item_icon_length=0x7f090011;
    public static final int popup_char_min_length=0x7f090012;
    public static final int pulldown_headerview_height=0x7f090013;
    public static final int pulldown_move_deviation=0x7f090014;
    public static final int pulldown_auto_incremental=0x7f090015;
    public static final int userinfo_menu_bar_steps=0x7f090016;
    /**
     * The text_size_N IDs rise as N falls: text_size_32 is entry 0x19 and text_size_7 is entry
     * 0x32, so N tracks neither the ID nor the listing.
     */
    public static final int text_size_32=0x7f090019;
    public static final int text_size_31=0x7f09001a;
    public static final int text_size_30=0x7f09001b;
    public static final int text_size_29=0x7f09001c;
    public static final int text_size_28=0x7f09001d;
    /**
     * list_padding (0x17) and txt_size (0x18) are listed among the text sizes but hold the entries
     * just before text_size_32, so field order does not follow ID order.
     */
    public static final int list_padding=0x7f090017;
    public static final int text_size_27=0x7f09001e;
    public static final int text_size_26=0x7f09001f;
    public static final int text_size_25=0x7f090020;
    public static final int text_size_24=0x7f090021;
    public static final int text_size_23=0x7f090022;
    public static final int text_size_22=0x7f090023;
    public static final int text_size_21=0x7f090024;
    public static final int text_size_20=0x7f090025;
    public static final int txt_size=0x7f090018;
    public static final int text_size_19=0x7f090026;
    public static final int text_size_18=0x7f090027;
    public static final int text_size_17=0x7f090028;
    public static final int text_size_16=0x7f090029;
    public static final int text_size_15=0x7f09002a;
    public static final int text_size_14=0x7f09002b;
    public static final int text_size_13=0x7f09002c;
    public static final int text_size_12=0x7f09002d;
    public static final int text_size_11=0x7f09002e;
    public static final int text_size_10=0x7f09002f;
    public static final int text_size_9=0x7f090030;
    public static final int text_size_8=0x7f090031;
    public static final int text_size_7=0x7f090032;
  }
