package com.lorrilor.ca;

/**
 * Layout resource IDs. Each value packs 0xPPTTEEEE: package byte 0x7f, type byte 0x03 for every
 * layout here, then a 16-bit entry index. For example, about=0x7f030000 is package 0x7f, type
 * 0x03, entry 0. Every ID must match the packaged resource table. These are compile-time
 * constants, so classes that read them hold inlined copies, and those copies change only when the
 * classes are recompiled.
 */
public final class R$layout {
    /**
     * Entry indexes start at 0 and run without gaps in name order. Adding or removing a layout
     * therefore shifts the ID of every name sorted after it, and callers must be rebuilt along
     * with this class.
     */
    public static final int about=0x7f030000;
    public static final int aboutscore=0x7f030001;
    public static final int activity_about_title=0x7f030002;
    public static final int alertmenu_grid=0x7f030003;
    public static final int alertmenu_item=0x7f030004;
    /**
     * Digits sort before letters. That is why bar_item_0 through bar_item_8 take entries 0x05 to
     * 0x0d and come before bar_item_about at 0x0e.
     */
    public static final int bar_item_0=0x7f030005;
    public static final int bar_item_1=0x7f030006;
    public static final int bar_item_2=0x7f030007;
    public static final int bar_item_3=0x7f030008;
    public static final int bar_item_4=0x7f030009;
    public static final int bar_item_5=0x7f03000a;
    public static final int bar_item_6=0x7f03000b;
    public static final int bar_item_7=0x7f03000c;
    public static final int bar_item_8=0x7f03000d;
    public static final int bar_item_about=0x7f03000e;
    public static final int bar_item_find=0x7f03000f;
    public static final int bar_item_friend00=0x7f030010;
    public static final int bar_item_list=0x7f030011;
    public static final int bar_item_mydowns=0x7f030012;
    public static final int bar_item_myfavor=0x7f030013;
    public static final int bar_item_nearby00=0x7f030014;
    public static final int bar_item_night=0x7f030015;
    public static final int bar_item_setting=0x7f030016;
    public static final int bar_item_weather=0x7f030017;
    public static final int buy_web=0x7f030018;
    public static final int comment_list=0x7f030019;
    public static final int comment_list_item=0x7f03001a;
    public static final int comment_post=0x7f03001b;
    public static final int comment_refer=0x7f03001c;
    public static final int comment_reply=0x7f03001d;
    public static final int detail_title1=0x7f03001e;
    public static final int detail_updowns=0x7f03001f;
    public static final int doc_html=0x7f030020;
    public static final int docsetting=0x7f030021;
    public static final int doctxtchapter=0x7f030022;
    public static final int doctxtchapter_item=0x7f030023;
    public static final int down_mine=0x7f030024;
    public static final int down_mine_item=0x7f030025;
    public static final int down_mine_sum=0x7f030026;
    /**
     * A name sorts before any longer name it is a prefix of, so duiauto (0x27) comes ahead of
     * duiauto_alert_list (0x28).
     */
    public static final int duiauto=0x7f030027;
    public static final int duiauto_alert_list=0x7f030028;
    public static final int duiauto_mine=0x7f030029;
    public static final int duiauto_mine_item=0x7f03002a;
    /**
     * The character '0' sorts before '_'. This gives duidisp at 0x2b, duidisp00 at 0x2c and
     * duidisp_footer at 0x2d.
     */
    public static final int duidisp=0x7f03002b;
    public static final int duidisp00=0x7f03002c;
    public static final int duidisp_footer=0x7f03002d;
    public static final int duidisppic=0x7f03002e;
    public static final int feedback=0x7f03002f;
    public static final int feedbackdetail=0x7f030030;
    public static final int feedbackdetailtop=0x7f030031;
    /**
     * The same rules put frag_disp, frag_disp0, frag_disp2 and frag_disp_footer at 0x32 to 0x35,
     * in that order.
     */
    public static final int frag_disp=0x7f030032;
    public static final int frag_disp0=0x7f030033;
    public static final int frag_disp2=0x7f030034;
    public static final int frag_disp_footer=0x7f030035;
    public static final int frag_doc=0x7f030036;
    public static final int frag_doc_item=0x7f030037;
    public static final int frag_find=0x7f030038;
    public static final int frag_friend=0x7f030039;
    public static final int frag_list=0x7f03003a;
    public static final int frag_list_item=0x7f03003b;
    public static final int frag_list_item_favor=0x7f03003c;
    public static final int frag_listpicgv=0x7f03003d;
    public static final int frag_listpicgv_item=0x7f03003e;
    public static final int frag_mydownsgv=0x7f03003f;
    public static final int frag_mydownsgv_item=0x7f030040;
    public static final int frag_nearby=0x7f030041;
    public static final int frag_news=0x7f030042;
    public static final int frag_news_footer_item=0x7f030043;
    public static final int frag_setting=0x7f030044;
    public static final int frag_tell=0x7f030045;
    public static final int frag_tell_item=0x7f030046;
    public static final int frag_tell_view=0x7f030047;
    public static final int frag_tell_view_item=0x7f030048;
    public static final int frag_usercenter=0x7f030049;
    public static final int hand_color=0x7f03004a;
    public static final int hand_paint=0x7f03004b;
    public static final int hand_tab_item_left=0x7f03004c;
    public static final int hand_tab_item_right=0x7f03004d;
    public static final int hand_write=0x7f03004e;
    public static final int image_zoom_dialog=0x7f03004f;
    public static final int loadingdialog=0x7f030050;
    public static final int main_body=0x7f030051;
    public static final int main_left_fragment=0x7f030052;
    public static final int main_left_layout=0x7f030053;
    public static final int main_right_fragment=0x7f030054;
    public static final int main_right_layout=0x7f030055;
    public static final int main_title=0x7f030056;
    public static final int main_title0=0x7f030057;
    public static final int new_data_toast=0x7f030058;
    public static final int news_askfor=0x7f030059;
    public static final int news_askfor_item=0x7f03005a;
    public static final int news_detail_footer=0x7f03005b;
    public static final int news_detail_post=0x7f03005c;
    /**
     * The prefix rule again applies: news_detail_post2 (0x5d) precedes news_detail_post2_content
     * (0x5e) and news_detail_post2_footer (0x5f).
     */
    public static final int news_detail_post2=0x7f03005d;
    public static final int news_detail_post2_content=0x7f03005e;
    public static final int news_detail_post2_footer=0x7f03005f;
    public static final int news_down=0x7f030060;
    public static final int news_down_brief=0x7f030061;
    public static final int news_down_briefitem=0x7f030062;
    public static final int news_down_detail=0x7f030063;
    public static final int news_down_item=0x7f030064;
    public static final int news_main=0x7f030065;
    public static final int news_main_bott=0x7f030066;
    public static final int news_search=0x7f030067;
    public static final int news_showing=0x7f030068;
    public static final int news_showing_item=0x7f030069;
    public static final int news_talks=0x7f03006a;
    public static final int news_talks_detail=0x7f03006b;
    public static final int news_talks_item=0x7f03006c;
    public static final int news_zixun=0x7f03006d;
    public static final int news_zixun_detail=0x7f03006e;
    public static final int news_zixun_item=0x7f03006f;
    /**
     * Entry 0x70 is 112, so page1 is the 113th layout counting from about.
     */
    public static final int page1=0x7f030070;
    public static final int postpub=0x7f030071;
    public static final int postpub_footer=0x7f030072;
    public static final int postpub_rec_hint_window=0x7f030073;
    public static final int preference_category=0x7f030074;
    public static final int preference_category_hide=0x7f030075;
    public static final int preference_icon_more=0x7f030076;
    public static final int preference_preference=0x7f030077;
    public static final int pullrefresh_footer=0x7f030078;
    public static final int pullrefresh_header=0x7f030079;
    public static final int recommend=0x7f03007a;
    public static final int refresh_head=0x7f03007b;
    public static final int refresh_load_more=0x7f03007c;
    public static final int setting=0x7f03007d;
    public static final int share_item=0x7f03007e;
    public static final int share_layout=0x7f03007f;
    public static final int slidingmenumain=0x7f030080;
    public static final int splash=0x7f030081;
    public static final int splash_firstin=0x7f030082;
    public static final int splash_firstin_p1=0x7f030083;
    public static final int splash_firstin_p2=0x7f030084;
    public static final int splash_firstin_p3=0x7f030085;
    public static final int splash_firstin_p4=0x7f030086;
    public static final int sys_setting=0x7f030087;
    public static final int update_progress=0x7f030088;
    public static final int useractions=0x7f030089;
    public static final int useractions_top=0x7f03008a;
    public static final int usercenter=0x7f03008b;
    public static final int usercenter_act=0x7f03008c;
    public static final int usercenter_act_item=0x7f03008d;
    public static final int usercenter_com_item=0x7f03008e;
    public static final int usercenter_fan_item=0x7f03008f;
    public static final int usercenter_feed_item=0x7f030090;
    public static final int usercenter_foc=0x7f030091;
    public static final int usercenter_foc_item=0x7f030092;
    public static final int usercenter_list=0x7f030093;
    public static final int usercenter_uinfo=0x7f030094;
    public static final int userchgpwd=0x7f030095;
    public static final int userinfo=0x7f030096;
    public static final int userinfo_modify=0x7f030097;
    public static final int userlogin=0x7f030098;
    public static final int userregister=0x7f030099;
    public static final int userregister_done=0x7f03009a;
    /**
     * Because video_play is a prefix of video_play33, it takes the lower entry, 0x9b.
     */
    public static final int video_play=0x7f03009b;
    public static final int video_play33=0x7f03009c;
    public static final int weather=0x7f03009d;
    public static final int xlistview_footer=0x7f03009e;
    /**
     * This is the last entry: 0x9f is 159, so the class holds 160 layouts. A new layout sorting
     * after this name would take 0x7f0300a0.
     */
    public static final int xlistview_header=0x7f03009f;
}
