package com.lorrilor.ca;

/**
 * Holds only int constants, one per view id name, for lookups such as View.findViewById; an id
 * that matches no view in the inflated layout makes that lookup return null. Each field is a
 * static final int set to a literal, so it is a compile-time constant. Java copies its value into
 * every class that reads it, and changing a number here has no effect on a caller until that
 * caller is recompiled too. Being constants, these fields also work as switch case labels; making
 * them non-final would break any such switch. Fields are listed by name, not by value, so two
 * neighbouring lines say nothing about how their numbers relate. All 769 fields fall between
 * 2131165184 (left) and 2131165952 (action_settings), and 2131165952 - 2131165184 + 1 = 769. No
 * value is 0, which Resources.getIdentifier returns for a name it cannot find, and none is -1,
 * which is View.NO_ID.
 */
public final class R$id {
    public static final int DuiNewsGridView_toolbar = 2131165398;
    public static final int DuiNewsRelativeLayout_Item = 2131165399;
    public static final int DuiNews_footer_item_image = 2131165400;
    public static final int DuiNews_footer_item_text = 2131165401;
    public static final int DuiNewslayMainBody = 2131165397;
    public static final int FindBtn = 2131165365;
    public static final int HorizontalScrollView01 = 2131165418;
    public static final int HorizontalScrollView02 = 2131165453;
    public static final int LinearLayout02 = 2131165419;
    public static final int ScrollView01 = 2131165447;
    public static final int TestBtn = 2131165366;
    public static final int TestUpBtn = 2131165189;
    public static final int aboutBtnLayout = 2131165506;
    public static final int aboutTitle = 2131165194;
    public static final int aboutTitleBtnLeft = 2131165195;
    public static final int aboutTitleBtnRight = 2131165196;
    public static final int about_content_frame = 2131165708;
    /**
     * Highest value in the class, 2131165952. Any range check written against this class's numbers
     * would have this as its upper bound.
     */
    public static final int action_settings = 2131165952;
    public static final int adLayout = 2131165285;
    public static final int ad_videoLayout = 2131165284;
    public static final int alert_grid = 2131165210;
    public static final int alert_item_text = 2131165211;
    public static final int askfor_item_client = 2131165526;
    public static final int askfor_item_content = 2131165519;
    public static final int askfor_item_date = 2131165527;
    public static final int askfor_item_image = 2131165520;
    public static final int askfor_item_title = 2131165517;
    public static final int askfor_item_userface = 2131165516;
    public static final int askfor_item_username = 2131165525;
    public static final int audio_2_video = 2131165929;
    public static final int audio_start = 2131165928;
    public static final int audtoView = 2131165927;
    public static final int auth3s = 2131165914;
    public static final int auto_mine_heng = 2131165293;
    public static final int auto_mine_shang = 2131165291;
    public static final int auto_mine_story = 2131165290;
    public static final int auto_mine_xia = 2131165292;
    public static final int back_post = 2131165461;
    public static final int bigtag = 2131165449;
    public static final int bookcontent_tv = 2131165408;
    public static final int booklist_item = 2131165403;
    public static final int booktitle_tv = 2131165407;
    public static final int brief_img = 2131165581;
    public static final int brief_img0 = 2131165592;
    public static final int brief_list = 2131165580;
    public static final int brief_txt1 = 2131165582;
    public static final int brief_txt11 = 2131165593;
    public static final int brief_txt12 = 2131165594;
    public static final int brief_txt2 = 2131165583;
    public static final int bt_play = 2131165926;
    public static final int btn_cancel = 2131165258;
    public static final int btn_close = 2131165192;
    public static final int btn_save = 2131165332;
    /**
     * The buttonNN and imageviewNN ids interleave in one run. Each imageviewNN is one below its
     * buttonNN, for example imageview01 = 2131165420 and button01 = 2131165421. Likewise
     * imageview12 = 2131165442 and button12 = 2131165443. Code that derives one id from the other
     * by adding or subtracting 1 depends on this spacing.
     */
    public static final int button01 = 2131165421;
    public static final int button02 = 2131165423;
    public static final int button03 = 2131165425;
    public static final int button04 = 2131165427;
    public static final int button05 = 2131165429;
    public static final int button06 = 2131165431;
    public static final int button07 = 2131165433;
    public static final int button08 = 2131165435;
    public static final int button09 = 2131165437;
    public static final int button10 = 2131165439;
    public static final int button11 = 2131165441;
    public static final int button12 = 2131165443;
    public static final int button_changebg = 2131165462;
    public static final int button_delete = 2131165473;
    public static final int button_eraser = 2131165465;
    public static final int button_pen = 2131165464;
    public static final int button_redo = 2131165468;
    public static final int button_undo = 2131165463;
    public static final int buy_detail_img = 2131165586;
    public static final int buy_iv_img = 2131165599;
    public static final int buy_listitem_description = 2131165601;
    public static final int buy_listitem_name = 2131165600;
    public static final int buy_listitem_price = 2131165602;
    public static final int buy_wv = 2131165217;
    public static final int buycar_btn_buyall = 2131165275;
    public static final int buycar_newcounts = 2131165273;
    public static final int buycar_newsum = 2131165274;
    public static final int buycar_oldcounts = 2131165271;
    public static final int buycar_oldsum = 2131165272;
    public static final int collectBtnLayout = 2131165502;
    public static final int colour = 2131165472;
    public static final int colourtag = 2131165448;
    public static final int comment_down_num = 2131165231;
    public static final int comment_foot_face = 2131165234;
    public static final int comment_foot_faces = 2131165235;
    public static final int comment_list_listview = 2131165218;
    public static final int comment_listitem_client = 2131165224;
    public static final int comment_listitem_content = 2131165222;
    public static final int comment_listitem_date = 2131165225;
    public static final int comment_listitem_refers = 2131165221;
    public static final int comment_listitem_relies = 2131165223;
    public static final int comment_listitem_userface = 2131165219;
    public static final int comment_listitem_username = 2131165220;
    public static final int comment_ll_down = 2131165229;
    public static final int comment_ll_downimg = 2131165230;
    public static final int comment_ll_up = 2131165226;
    public static final int comment_ll_upimg = 2131165227;
    public static final int comment_pub_content = 2131165233;
    public static final int comment_pub_quote = 2131165232;
    public static final int comment_refer_body = 2131165237;
    public static final int comment_refer_title = 2131165236;
    public static final int comment_reply_content = 2131165238;
    public static final int comment_up_num = 2131165228;
    public static final int content_down_num = 2131165248;
    public static final int content_frame = 2131165480;
    public static final int content_ll_down = 2131165246;
    public static final int content_ll_downimg = 2131165247;
    public static final int content_ll_up = 2131165243;
    public static final int content_ll_upimg = 2131165244;
    public static final int content_up_num = 2131165245;
    public static final int ctvQq = 2131165899;
    public static final int ctvSw = 2131165898;
    public static final int ctvWx = 2131165900;
    public static final int ctvYx = 2131165901;
    public static final int detail_SeekBarVideo = 2131165567;
    public static final int detail_SeekBarVoice = 2131165563;
    public static final int detail_ask_audio_controller = 2131165559;
    public static final int detail_ask_audio_layout = 2131165558;
    public static final int detail_ask_audio_time = 2131165560;
    public static final int detail_ask_listitem_commentCount = 2131165571;
    public static final int detail_ask_listitem_date = 2131165570;
    public static final int detail_ask_listitem_image = 2131165555;
    public static final int detail_ask_listitem_userface = 2131165551;
    public static final int detail_ask_listitem_username = 2131165552;
    public static final int detail_audio_play = 2131165562;
    public static final int detail_audio_stop = 2131165564;
    public static final int detail_author_showing = 2131165537;
    public static final int detail_author_zixun = 2131165240;
    public static final int detail_btn_aboutscore = 2131165597;
    public static final int detail_btn_download = 2131165598;
    public static final int detail_buy_author = 2131165588;
    public static final int detail_buy_describe = 2131165590;
    public static final int detail_buy_jointime = 2131165589;
    public static final int detail_buy_price = 2131165595;
    public static final int detail_buy_title = 2131165587;
    public static final int detail_commentcount_showing = 2131165539;
    public static final int detail_commentcount_zixun = 2131165242;
    public static final int detail_commentlist_askfor = 2131165550;
    public static final int detail_date_showing = 2131165538;
    public static final int detail_date_zixun = 2131165241;
    public static final int detail_download_errtip = 2131165596;
    public static final int detail_foot_back = 2131165327;
    public static final int detail_foot_back_askfor = 2131165574;
    public static final int detail_foot_editer = 2131165329;
    public static final int detail_foot_editer_askfor = 2131165576;
    public static final int detail_foot_face = 2131165328;
    public static final int detail_foot_face_askfor = 2131165575;
    public static final int detail_foot_faces = 2131165331;
    public static final int detail_foot_faces_askfor = 2131165578;
    public static final int detail_foot_pubcomment = 2131165330;
    public static final int detail_foot_pubcomment_askfor = 2131165577;
    public static final int detail_foot_viewswitcher = 2131165314;
    public static final int detail_foot_viewswitcher_askfor = 2131165572;
    public static final int detail_footbar_commentlist = 2131165530;
    public static final int detail_footbar_editebox = 2131165529;
    public static final int detail_footbar_editebox_askfor = 2131165573;
    public static final int detail_footbar_favorite = 2131165531;
    public static final int detail_footbar_share = 2131165532;
    public static final int detail_footer = 2131165313;
    public static final int detail_linearlayout_askfor = 2131165549;
    public static final int detail_linel_video = 2131165565;
    public static final int detail_listitem_imghand1 = 2131165556;
    public static final int detail_listitem_imghand2 = 2131165557;
    public static final int detail_scrollview_buy = 2131165585;
    public static final int detail_scrollview_showing = 2131165534;
    public static final int detail_sfv_video = 2131165566;
    public static final int detail_showing_SeekBarVideo = 2131165641;
    public static final int detail_showing_SeekBarVoice = 2131165546;
    public static final int detail_showing_audio_play = 2131165545;
    public static final int detail_showing_audio_stop = 2131165547;
    public static final int detail_showing_image = 2131165541;
    public static final int detail_showing_imghand1 = 2131165542;
    public static final int detail_showing_imghand2 = 2131165543;
    public static final int detail_showing_linel_video = 2131165639;
    public static final int detail_showing_sfv_video = 2131165640;
    public static final int detail_showing_tabl_audio = 2131165544;
    public static final int detail_showing_userface = 2131165535;
    public static final int detail_showing_video = 2131165548;
    public static final int detail_showing_video_play = 2131165642;
    public static final int detail_showing_video_stop = 2131165643;
    public static final int detail_tabl_audio = 2131165561;
    public static final int detail_title_showing = 2131165536;
    public static final int detail_title_zixun = 2131165239;
    public static final int detail_title_zixun0 = 2131165657;
    public static final int detail_videoView = 2131165925;
    public static final int detail_video_play = 2131165568;
    public static final int detail_video_stop = 2131165569;
    public static final int detail_viewswitcher_buy = 2131165584;
    public static final int detail_viewswitcher_showing = 2131165533;
    public static final int detail_vw_zixun = 2131165655;
    public static final int disp_ll_heri = 2131165300;
    public static final int disp_ll_vert = 2131165304;
    public static final int disp_pic_ll = 2131165299;
    public static final int disp_pic_name = 2131165310;
    public static final int disp_pic_num0 = 2131165312;
    public static final int disp_pic_num1 = 2131165334;
    public static final int disp_pic_nums = 2131165311;
    public static final int disp_pic_tip = 2131165333;
    public static final int disp_pic_vp = 2131165309;
    public static final int doc_list = 2131165361;
    /**
     * doc_size0 through doc_size3 are the consecutive values 2131165253 to 2131165256. So
     * doc_sizeN = 2131165253 + N, for example doc_size3 = 2131165256.
     */
    public static final int doc_size0 = 2131165253;
    public static final int doc_size1 = 2131165254;
    public static final int doc_size2 = 2131165255;
    public static final int doc_size3 = 2131165256;
    public static final int doc_tv_author = 2131165261;
    public static final int doc_tv_brief = 2131165362;
    public static final int doc_tv_img = 2131165259;
    public static final int doc_tv_name = 2131165260;
    public static final int doc_wv = 2131165249;
    public static final int docll_always = 2131165251;
    public static final int docll_night = 2131165257;
    public static final int doctxt_list = 2131165263;
    public static final int down_mine_list = 2131165265;
    public static final int downmine_date = 2131165269;
    public static final int downmine_down = 2131165270;
    public static final int downmine_img = 2131165266;
    public static final int downmine_name = 2131165267;
    public static final int downmine_score = 2131165268;
    public static final int downsBtnLayout = 2131165503;
    /**
     * dui0_BtnLayout through dui8_BtnLayout are nine consecutive values, 2131165485 to 2131165493.
     * So duiN_BtnLayout = 2131165485 + N, for example dui8_BtnLayout = 2131165493.
     * duiFindBtnLayout comes right after, at 2131165494.
     */
    public static final int dui0_BtnLayout = 2131165485;
    public static final int dui1_BtnLayout = 2131165486;
    public static final int dui2_BtnLayout = 2131165487;
    public static final int dui3_BtnLayout = 2131165488;
    public static final int dui4_BtnLayout = 2131165489;
    public static final int dui5_BtnLayout = 2131165490;
    public static final int dui6_BtnLayout = 2131165491;
    public static final int dui7_BtnLayout = 2131165492;
    public static final int dui8_BtnLayout = 2131165493;
    public static final int duiAdOffer_tip = 2131165767;
    public static final int duiAdOffer_tit = 2131165766;
    public static final int duiAlwaysOnTip = 2131165746;
    public static final int duiAlwaysOn_tit = 2131165744;
    public static final int duiCacheSize = 2131165760;
    public static final int duiCacheSize_tip = 2131165761;
    public static final int duiCacheSize_tit = 2131165759;
    public static final int duiCheckUpTip = 2131165757;
    public static final int duiCheckUp_tit = 2131165755;
    public static final int duiF = 2131165733;
    public static final int duiFeedback_tip = 2131165764;
    public static final int duiFeedback_tit = 2131165763;
    public static final int duiFindBtnLayout = 2131165494;
    public static final int duiFontTip = 2131165734;
    public static final int duiF_tit = 2131165732;
    public static final int duiLoadImgTip = 2131165753;
    public static final int duiLoadImg_tit = 2131165751;
    public static final int duiMemTip = 2131165742;
    public static final int duiMem_tit = 2131165740;
    public static final int duiNightTip = 2131165749;
    public static final int duiNight_tit = 2131165748;
    public static final int duiP = 2131165737;
    public static final int duiPageTip = 2131165738;
    public static final int duiP_tit = 2131165736;
    public static final int duiUpdate_tip = 2131165770;
    public static final int duiUpdate_tit = 2131165769;
    public static final int dui_disp_detail_viewswitcher = 2131165294;
    public static final int dui_disp_foot_editer = 2131165359;
    public static final int dui_disp_foot_pubcomment = 2131165360;
    public static final int dui_disp_foot_viewswitcher = 2131165352;
    public static final int dui_disp_footbar_commentlist = 2131165355;
    public static final int dui_disp_footbar_detail = 2131165354;
    public static final int dui_disp_footbar_editebox = 2131165353;
    public static final int dui_disp_footbar_favorite = 2131165356;
    public static final int dui_disp_footbar_report = 2131165358;
    public static final int dui_disp_footbar_share = 2131165357;
    public static final int dui_disp_footer = 2131165351;
    public static final int dui_disp_scrollview = 2131165295;
    public static final int dui_disp_webview = 2131165349;
    public static final int dui_iv_comment = 2131165204;
    public static final int dui_iv_favor = 2131165319;
    public static final int dui_iv_next = 2131165325;
    public static final int dui_iv_prev = 2131165316;
    public static final int dui_iv_share = 2131165322;
    public static final int dui_lay = 2131165288;
    public static final int dui_ll_favor = 2131165318;
    public static final int dui_ll_next = 2131165324;
    public static final int dui_ll_prev = 2131165315;
    public static final int dui_ll_share = 2131165321;
    public static final int dui_lv = 2131165367;
    public static final int dui_tv_favor = 2131165320;
    public static final int dui_tv_next = 2131165326;
    public static final int dui_tv_prev = 2131165317;
    public static final int dui_tv_share = 2131165323;
    public static final int duiauto_alert_lv_content = 2131165287;
    public static final int duiauto_alert_tv_title = 2131165286;
    public static final int duiauto_btn_hengpi = 2131165280;
    public static final int duiauto_btn_save = 2131165282;
    public static final int duiauto_btn_show = 2131165283;
    public static final int duiauto_btn_xialian = 2131165278;
    public static final int duiauto_et_shanglian = 2131165277;
    public static final int duiauto_list = 2131165289;
    public static final int duiauto_tv_hengpi = 2131165281;
    public static final int duiauto_tv_step1 = 2131165276;
    public static final int duiauto_tv_xialian = 2131165279;
    public static final int duilist_order_tv = 2131165404;
    public static final int duilist_title_tv = 2131165405;
    public static final int duitell_list_lv = 2131165402;
    public static final int entry_list_audio = 2131165930;
    public static final int et_findtxt = 2131165363;
    public static final int f_bt = 2131165726;
    public static final int f_guidePages = 2131165724;
    public static final int f_viewGroup = 2131165725;
    public static final int feedback_close_button = 2131165193;
    public static final int feedback_content = 2131165335;
    public static final int feedback_date = 2131165340;
    public static final int feedback_name = 2131165339;
    public static final int feedback_plv = 2131165338;
    public static final int feedback_publish = 2131165336;
    public static final int feedback_scrollview = 2131165190;
    public static final int feedback_uface0 = 2131165341;
    public static final int fingerEditText = 2131165470;
    public static final int fingerView = 2131165471;
    public static final int finger_layout = 2131165469;
    public static final int fullscreen = 2131165187;
    public static final int grid_layout = 2131165209;
    public static final int guidePages = 2131165606;
    public static final int gv_piclist = 2131165373;
    public static final int gv_piclist_my = 2131165377;
    public static final int gv_pull_refresh = 2131165372;
    public static final int gv_pull_refresh_my = 2131165376;
    public static final int head_ib_about = 2131165205;
    public static final int head_ib_automem = 2131165206;
    public static final int head_ib_docset = 2131165207;
    public static final int head_refresh_progress = 2131165208;
    public static final int head_view = 2131165709;
    public static final int hsv_menu = 2131165409;
    public static final int imageview01 = 2131165420;
    public static final int imageview02 = 2131165422;
    public static final int imageview03 = 2131165424;
    public static final int imageview04 = 2131165426;
    public static final int imageview05 = 2131165428;
    public static final int imageview06 = 2131165430;
    public static final int imageview07 = 2131165432;
    public static final int imageview08 = 2131165434;
    public static final int imageview09 = 2131165436;
    public static final int imageview10 = 2131165438;
    public static final int imageview11 = 2131165440;
    public static final int imageview12 = 2131165442;
    public static final int imageview_background = 2131165445;
    public static final int imageviewleft = 2131165450;
    public static final int imageviewright = 2131165451;
    public static final int imagezoomdialog_image = 2131165476;
    public static final int imagezoomdialog_progress = 2131165475;
    public static final int imagezoomdialog_view_switcher = 2131165474;
    public static final int item_header = 2131165604;
    public static final int item_pic_iv = 2131165374;
    public static final int item_pic_iv_my = 2131165378;
    public static final int item_pic_name = 2131165375;
    public static final int item_pic_name_my = 2131165379;
    public static final int ivTitleBtnLeft = 2131165510;
    public static final int ivTitleBtnRight = 2131165513;
    public static final int ivTitleName = 2131165509;
    public static final int iv_LoadImg = 2131165752;
    public static final int iv__weather_g0 = 2131165385;
    public static final int iv__weather_g1 = 2131165386;
    public static final int iv__weather_g2 = 2131165387;
    public static final int iv_always = 2131165252;
    public static final int iv_checkup = 2131165756;
    public static final int iv_disp_vh = 2131165298;
    public static final int iv_duicat = 2131165296;
    public static final int iv_duil = 2131165343;
    public static final int iv_listview_item = 2131165368;
    public static final int iv_mem = 2131165741;
    public static final int iv_move = 2131165415;
    public static final int iv_night = 2131165214;
    public static final int iv_on = 2131165745;
    public static final int iv_today = 2131165931;
    public static final int iv_weather = 2131165216;
    public static final int layMainLayout = 2131165396;
    public static final int layout = 2131165933;
    public static final int layout_bottom = 2131165467;
    /**
     * Lowest value in the class, 2131165184. left, right, margin and fullscreen take 2131165184 to
     * 2131165187, and selected_view takes 2131165188.
     */
    public static final int left = 2131165184;
    public static final int leftIcon = 2131165511;
    public static final int left_auto_iv = 2131165498;
    public static final int left_auto_rl = 2131165497;
    public static final int left_doc_iv = 2131165496;
    public static final int left_doc_rl = 2131165495;
    public static final int left_net_iv = 2131165484;
    public static final int left_net_rl = 2131165483;
    public static final int linearLayout01 = 2131165603;
    public static final int linearLayout02 = 2131165607;
    public static final int linearlayout = 2131165460;
    public static final int list_img_askfor = 2131165521;
    public static final int list_img_showing = 2131165631;
    public static final int list_img_talks = 2131165647;
    public static final int listitem_image_askfor1 = 2131165522;
    public static final int listitem_image_askfor2 = 2131165523;
    public static final int listitem_image_askfor3 = 2131165524;
    public static final int listitem_image_showing1 = 2131165632;
    public static final int listitem_image_showing2 = 2131165633;
    public static final int listitem_image_showing3 = 2131165634;
    public static final int llBody = 2131165897;
    public static final int llRoot = 2131165481;
    public static final int ll_detail_brief = 2131165591;
    /**
     * Each ll_set_ row id comes just before the ids of that row's own parts. For example,
     * ll_set_Cache = 2131165758 is followed by duiCacheSize_tit 2131165759, duiCacheSize
     * 2131165760 and duiCacheSize_tip 2131165761. Rows take three or four ids each. ll_set_Night
     * (2131165747) has only a title and a tip, while ll_set_Mem (2131165739) also has iv_mem at
     * 2131165741. So the step from one row to the next is not fixed.
     */
    public static final int ll_set_Cache = 2131165758;
    public static final int ll_set_CheckUp = 2131165754;
    public static final int ll_set_Feedback = 2131165762;
    public static final int ll_set_Fontsize = 2131165731;
    public static final int ll_set_LoadImg = 2131165750;
    public static final int ll_set_Mem = 2131165739;
    public static final int ll_set_Night = 2131165747;
    public static final int ll_set_On = 2131165743;
    public static final int ll_set_PageSize = 2131165735;
    public static final int ll_set_UserIn = 2131165729;
    public static final int ll_set_UserInf = 2131165727;
    public static final int ll_set_adoffer = 2131165765;
    public static final int ll_set_update = 2131165768;
    public static final int loading_bar = 2131165478;
    public static final int loading_icon = 2131165716;
    public static final int loading_text = 2131165479;
    public static final int loadmore_view = 2131165714;
    public static final int loadstate_iv = 2131165718;
    public static final int loadstate_tv = 2131165717;
    public static final int login_account = 2131165907;
    public static final int login_auth3_qq = 2131165913;
    public static final int login_auth3_sina = 2131165912;
    public static final int login_btn_login = 2131165911;
    public static final int login_checkbox_rememberMe = 2131165909;
    public static final int login_close_button = 2131165916;
    public static final int login_loading = 2131165915;
    /**
     * login_account (2131165907) and login_password (2131165908) are consecutive. They sit inside
     * the run from logindialog_space (2131165902) to login_close_button (2131165916).
     */
    public static final int login_password = 2131165908;
    public static final int login_scrollview = 2131165903;
    public static final int login_tv_reg = 2131165910;
    public static final int login_uly = 2131165906;
    public static final int login_user_table = 2131165905;
    public static final int logindialog_space = 2131165902;
    public static final int logindialog_view_switcher = 2131165904;
    public static final int lv = 2131165665;
    public static final int lv_askfor = 2131165515;
    public static final int lv_down = 2131165579;
    public static final int lv_search_zixun = 2131165626;
    public static final int lv_showing = 2131165627;
    public static final int lv_talks = 2131165638;
    public static final int lv_zixun = 2131165654;
    public static final int main_PageWindgetFrag = 2131165406;
    public static final int main_head_buy = 2131165200;
    public static final int main_head_done = 2131165203;
    public static final int main_head_mydown = 2131165201;
    public static final int main_head_post = 2131165198;
    public static final int main_head_post2 = 2131165199;
    public static final int main_head_search = 2131165197;
    public static final int main_head_write = 2131165202;
    public static final int main_left_fragment = 2131165499;
    public static final int main_pageWidget = 2131165350;
    public static final int main_right_fragment = 2131165507;
    public static final int margin = 2131165186;
    public static final int menu_askfor = 2131165615;
    public static final int menu_down = 2131165621;
    public static final int menu_img_askfor = 2131165616;
    public static final int menu_img_down = 2131165622;
    public static final int menu_img_showing = 2131165613;
    public static final int menu_img_talks = 2131165619;
    public static final int menu_img_zixun = 2131165610;
    public static final int menu_main = 2131165605;
    public static final int menu_more_talks = 2131165620;
    public static final int menu_showing = 2131165612;
    public static final int menu_talks = 2131165618;
    public static final int menu_text_askfor = 2131165617;
    public static final int menu_text_down = 2131165623;
    public static final int menu_text_showing = 2131165614;
    public static final int menu_text_zixun = 2131165611;
    public static final int menu_zixun = 2131165609;
    public static final int new_data_toast_message = 2131165514;
    public static final int news_detail_viewswitcher = 2131165342;
    public static final int news_detail_webview = 2131165658;
    public static final int news_listitem_author = 2131165661;
    public static final int news_listitem_commentCount = 2131165663;
    public static final int news_listitem_date = 2131165662;
    public static final int news_listitem_flag = 2131165659;
    public static final int news_listitem_title = 2131165660;
    public static final int notification_indicator = 2131165213;
    public static final int pop_layout = 2131165250;
    public static final int post_listitem_content = 2131165554;
    public static final int post_listitem_title = 2131165553;
    public static final int postpub_appes = 2131165674;
    public static final int postpub_clearwords = 2131165680;
    public static final int postpub_content = 2131165673;
    public static final int postpub_faces = 2131165689;
    public static final int postpub_footbar_atme = 2131165688;
    public static final int postpub_footbar_audio = 2131165683;
    public static final int postpub_footbar_face = 2131165682;
    public static final int postpub_footbar_hand = 2131165687;
    public static final int postpub_footbar_photo = 2131165685;
    public static final int postpub_footbar_recorder = 2131165684;
    public static final int postpub_footbar_video = 2131165686;
    public static final int postpub_form = 2131165671;
    public static final int postpub_hand = 2131165678;
    public static final int postpub_image = 2131165675;
    public static final int postpub_imageView1 = 2131165692;
    public static final int postpub_message1 = 2131165666;
    public static final int postpub_message2 = 2131165667;
    public static final int postpub_numberwords = 2131165681;
    public static final int postpub_paint = 2131165679;
    public static final int postpub_progressBar1 = 2131165698;
    public static final int postpub_rec_hint_anim = 2131165693;
    public static final int postpub_rec_hint_anim_area = 2131165691;
    public static final int postpub_rec_hint_cancel_area = 2131165694;
    public static final int postpub_rec_hint_cancel_icon = 2131165695;
    public static final int postpub_rec_hint_cancel_text = 2131165696;
    public static final int postpub_rec_hint_loading = 2131165697;
    public static final int postpub_rec_hint_rcding = 2131165690;
    public static final int postpub_rec_hint_tooshort = 2131165699;
    public static final int postpub_rec_status_time_mes = 2131165670;
    public static final int postpub_record_status = 2131165668;
    public static final int postpub_record_status_show = 2131165669;
    public static final int postpub_title = 2131165672;
    public static final int postpub_video = 2131165677;
    public static final int postpub_voice = 2131165676;
    public static final int pull_icon = 2131165710;
    /**
     * The pull-to-load and pull-to-refresh ids form one run from 2131165700 to 2131165707. It
     * runs: pull_to_refresh_header, then pull_to_load progress, image and text, then
     * pull_to_refresh progress, image, text and updated_at. The load and refresh groups list
     * progress before image, not image before progress.
     */
    public static final int pull_to_load_image = 2131165702;
    public static final int pull_to_load_progress = 2131165701;
    public static final int pull_to_load_text = 2131165703;
    public static final int pull_to_refresh_header = 2131165700;
    public static final int pull_to_refresh_image = 2131165705;
    public static final int pull_to_refresh_progress = 2131165704;
    public static final int pull_to_refresh_text = 2131165706;
    public static final int pull_to_refresh_updated_at = 2131165707;
    public static final int pullup_icon = 2131165715;
    public static final int pwd_confirm = 2131165835;
    public static final int pwd_new1 = 2131165832;
    public static final int pwd_new2 = 2131165833;
    public static final int pwd_old = 2131165831;
    public static final int question_listitem_author = 2131165635;
    public static final int question_listitem_count = 2131165637;
    public static final int question_listitem_date = 2131165636;
    public static final int question_listitem_title = 2131165629;
    public static final int question_listitem_userface = 2131165628;
    public static final int refresh_feedback = 2131165337;
    public static final int refresh_user_center_act = 2131165791;
    public static final int refresh_user_center_foc = 2131165813;
    public static final int refresh_user_center_plv = 2131165818;
    public static final int refresh_useract_act = 2131165773;
    public static final int refreshing_icon = 2131165711;
    public static final int reg_account = 2131165917;
    public static final int reg_btn_reg = 2131165921;
    public static final int reg_close_button = 2131165837;
    public static final int reg_loading = 2131165836;
    public static final int reg_name = 2131165918;
    public static final int reg_noUseTR = 2131165834;
    public static final int reg_password = 2131165919;
    public static final int reg_password2 = 2131165920;
    public static final int reg_scrollview = 2131165827;
    /**
     * reg_user_table (2131165830) and the other reg_ ids near it lie in 2131165826..2131165837.
     * Meanwhile, reg_account, reg_name, reg_password, reg_password2 and reg_btn_reg lie in
     * 2131165917..2131165921. Sharing the reg_ prefix does not place two ids near each other in
     * value.
     */
    public static final int reg_user_table = 2131165830;
    public static final int reg_user_title = 2131165829;
    public static final int regback_close_button = 2131165924;
    public static final int regdialog_space = 2131165826;
    public static final int regdialog_view_switcher = 2131165828;
    public static final int right = 2131165185;
    public static final int rightIcon = 2131165512;
    public static final int riv_headImage = 2131165500;
    public static final int rlCommenTitleBG = 2131165508;
    public static final int rl_name = 2131165369;
    public static final int scrollview_zixun = 2131165656;
    public static final int scrollviewbig = 2131165452;
    public static final int scrollviewcolour = 2131165417;
    public static final int search_btn = 2131165625;
    public static final int search_editer = 2131165624;
    public static final int selected_view = 2131165188;
    public static final int sendbutton = 2131165466;
    public static final int set_UserIn = 2131165730;
    public static final int set_UserInf = 2131165728;
    public static final int settingBtnLayout = 2131165505;
    public static final int setting_content = 2131165719;
    public static final int share_gridview = 2131165722;
    public static final int share_icon = 2131165720;
    public static final int share_title = 2131165721;
    public static final int show_listitem_image = 2131165630;
    /**
     * sizebutton01 through sizebutton06 are consecutive, 2131165454 to 2131165459. So sizebuttonNN
     * = 2131165453 + NN, for example sizebutton06 = 2131165459. HorizontalScrollView02, at
     * 2131165453, sits directly below the first one.
     */
    public static final int sizebutton01 = 2131165454;
    public static final int sizebutton02 = 2131165455;
    public static final int sizebutton03 = 2131165456;
    public static final int sizebutton04 = 2131165457;
    public static final int sizebutton05 = 2131165458;
    public static final int sizebutton06 = 2131165459;
    public static final int slidingmenumain = 2131165723;
    public static final int state_iv = 2131165713;
    public static final int state_tv = 2131165712;
    public static final int table3 = 2131165518;
    /**
     * tableRow1 to tableRow4 sit four apart, each followed by three numbered ids:
     */
    public static final int tableRow1 = 2131165380;
    public static final int tableRow2 = 2131165384;
    public static final int tableRow3 = 2131165388;
    public static final int tableRow4 = 2131165392;
    public static final int table_t = 2131165644;
    public static final int talks_image_showing1 = 2131165648;
    public static final int talks_image_showing2 = 2131165649;
    public static final int talks_image_showing3 = 2131165650;
    public static final int talks_listitem_author = 2131165651;
    public static final int talks_listitem_count = 2131165653;
    public static final int talks_listitem_date = 2131165652;
    public static final int talks_listitem_image = 2131165646;
    public static final int talks_listitem_title = 2131165645;
    public static final int textView1 = 2131165664;
    public static final int textView_heng = 2131165345;
    public static final int textView_shang = 2131165346;
    public static final int textView_story = 2131165348;
    public static final int textView_tit = 2131165344;
    public static final int textView_xia = 2131165347;
    public static final int title_weather = 2131165215;
    public static final int toolbox_title = 2131165212;
    public static final int tuyaView = 2131165446;
    public static final int tuya_layout = 2131165444;
    public static final int tv_Today = 2131165932;
    public static final int tv_appName = 2131165482;
    public static final int tv_content_showing = 2131165540;
    public static final int tv_contents = 2131165262;
    /**
     * tv_date, tv_temp and tv_weather come in groups of three per index, in that order. tv_date1 =
     * 2131165934, tv_temp1 = 2131165935, tv_weather1 = 2131165936, and index 2 starts at
     * 2131165937. So tv_dateN = 2131165934 + 3(N-1). For example, tv_date3 = 2131165940 and
     * tv_weather3 = 2131165942. tv_Today (2131165932) and layout (2131165933) come just before
     * this run.
     */
    public static final int tv_date1 = 2131165934;
    public static final int tv_date2 = 2131165937;
    public static final int tv_date3 = 2131165940;
    public static final int tv_duiRange = 2131165364;
    public static final int tv_heng = 2131165305;
    public static final int tv_heng_h = 2131165301;
    public static final int tv_item_name = 2131165264;
    public static final int tv_listview_item_name = 2131165370;
    public static final int tv_listview_item_name2 = 2131165371;
    /**
     * tv_menu0 through tv_menu4 are consecutive, 2131165410 to 2131165414, and iv_move follows at
     * 2131165415. hsv_menu, at 2131165409, comes directly before them.
     */
    public static final int tv_menu0 = 2131165410;
    public static final int tv_menu1 = 2131165411;
    public static final int tv_menu2 = 2131165412;
    public static final int tv_menu3 = 2131165413;
    public static final int tv_menu4 = 2131165414;
    public static final int tv_shang = 2131165307;
    public static final int tv_shang_h = 2131165302;
    public static final int tv_story = 2131165308;
    public static final int tv_temp1 = 2131165935;
    public static final int tv_temp2 = 2131165938;
    public static final int tv_temp3 = 2131165941;
    public static final int tv_tit = 2131165297;
    public static final int tv_userNickName = 2131165501;
    public static final int tv_weather1 = 2131165936;
    public static final int tv_weather2 = 2131165939;
    public static final int tv_weather3 = 2131165942;
    public static final int tv_weather_d0 = 2131165381;
    public static final int tv_weather_d1 = 2131165382;
    public static final int tv_weather_d2 = 2131165383;
    public static final int tv_weather_t0 = 2131165389;
    public static final int tv_weather_t1 = 2131165390;
    public static final int tv_weather_t2 = 2131165391;
    public static final int tv_weather_w0 = 2131165393;
    public static final int tv_weather_w1 = 2131165394;
    public static final int tv_weather_w2 = 2131165395;
    public static final int tv_xia = 2131165306;
    public static final int tv_xia_h = 2131165303;
    public static final int tweet_listitem_commentCount = 2131165528;
    public static final int update_progress = 2131165771;
    public static final int update_progress_text = 2131165772;
    public static final int user_center_act = 2131165792;
    public static final int user_center_addr = 2131165822;
    public static final int user_center_foc = 2131165814;
    public static final int user_center_hsv_menu = 2131165779;
    public static final int user_center_jointime = 2131165823;
    public static final int user_center_latestonline = 2131165825;
    /**
     * user_center_menu0 through user_center_menu9 are ten consecutive values, 2131165780 to
     * 2131165789. So user_center_menuN = 2131165780 + N, for example user_center_menu9 =
     * 2131165789. user_center_move follows at 2131165790, and user_center_hsv_menu comes just
     * before at 2131165779.
     */
    public static final int user_center_menu0 = 2131165780;
    public static final int user_center_menu1 = 2131165781;
    public static final int user_center_menu2 = 2131165782;
    public static final int user_center_menu3 = 2131165783;
    public static final int user_center_menu4 = 2131165784;
    public static final int user_center_menu5 = 2131165785;
    public static final int user_center_menu6 = 2131165786;
    public static final int user_center_menu7 = 2131165787;
    public static final int user_center_menu8 = 2131165788;
    public static final int user_center_menu9 = 2131165789;
    public static final int user_center_move = 2131165790;
    public static final int user_center_plv = 2131165819;
    public static final int user_center_sex = 2131165821;
    public static final int user_center_userface = 2131165824;
    public static final int user_center_username = 2131165820;
    public static final int user_center_vPager = 2131165416;
    /**
     * The user_info_*_ll, user_infohint_* and userinfo_* ids come in groups of three, one group
     * per section, from 2131165859 to 2131165876. Each group's layout id comes first, then its
     * hint, then its value. For example, showing is 2131165859, 2131165860 and 2131165861, and
     * askfor is 2131165862, 2131165863 and 2131165864. The sections run in the order showing,
     * askfor, talks, downs, comments and feedback, so feedback's three ids are 2131165874 to
     * 2131165876. The names differ: downs pairs user_info_downs_ll with user_infohint_down. A name
     * cannot be built by string pattern from another section's name.
     */
    public static final int user_info_askfor_ll = 2131165862;
    public static final int user_info_chgface = 2131165848;
    public static final int user_info_chgpwd = 2131165877;
    public static final int user_info_comments_ll = 2131165871;
    public static final int user_info_downs_ll = 2131165868;
    public static final int user_info_feedback_ll = 2131165874;
    public static final int user_info_from = 2131165852;
    public static final int user_info_jointime = 2131165850;
    public static final int user_info_lastindate = 2131165851;
    public static final int user_info_modify = 2131165847;
    public static final int user_info_save = 2131165878;
    public static final int user_info_scorell = 2131165842;
    public static final int user_info_scoretip = 2131165843;
    public static final int user_info_scrollview = 2131165838;
    public static final int user_info_selfbrief = 2131165849;
    public static final int user_info_sex = 2131165841;
    public static final int user_info_sexTip = 2131165840;
    public static final int user_info_showing_ll = 2131165859;
    public static final int user_info_talks_ll = 2131165865;
    public static final int user_info_uscore = 2131165844;
    public static final int user_info_useraccount = 2131165846;
    public static final int user_info_userface = 2131165839;
    public static final int user_info_username = 2131165845;
    public static final int user_infohint_askfor = 2131165863;
    public static final int user_infohint_comments = 2131165872;
    public static final int user_infohint_down = 2131165869;
    public static final int user_infohint_feedback = 2131165875;
    public static final int user_infohint_showing = 2131165860;
    public static final int user_infohint_talks = 2131165866;
    public static final int user_reg_done1 = 2131165922;
    public static final int user_reg_done2 = 2131165923;
    public static final int user_score_buy = 2131165191;
    public static final int useract_info = 2131165777;
    public static final int useract_login = 2131165778;
    public static final int useract_name = 2131165776;
    public static final int useract_plv = 2131165774;
    public static final int useract_uface = 2131165775;
    public static final int usercenter_act_act = 2131165795;
    public static final int usercenter_act_date = 2131165798;
    public static final int usercenter_act_face = 2131165793;
    public static final int usercenter_act_ll = 2131165796;
    public static final int usercenter_act_name = 2131165794;
    public static final int usercenter_act_title = 2131165797;
    public static final int usercenter_comm_content = 2131165802;
    public static final int usercenter_comm_date = 2131165801;
    public static final int usercenter_comm_face = 2131165799;
    public static final int usercenter_comm_ll = 2131165803;
    public static final int usercenter_comm_name = 2131165800;
    public static final int usercenter_comm_totitle = 2131165804;
    public static final int usercenter_fan_brief = 2131165807;
    public static final int usercenter_fan_face = 2131165805;
    public static final int usercenter_fan_name = 2131165806;
    public static final int usercenter_feed_content = 2131165812;
    public static final int usercenter_feed_date = 2131165811;
    public static final int usercenter_feed_face = 2131165809;
    public static final int usercenter_feed_name = 2131165810;
    public static final int usercenter_foc_brief = 2131165817;
    public static final int usercenter_foc_face = 2131165815;
    public static final int usercenter_foc_name = 2131165816;
    public static final int userfoc_is = 2131165808;
    public static final int userinfo_askfor = 2131165864;
    public static final int userinfo_comments = 2131165873;
    public static final int userinfo_downs = 2131165870;
    public static final int userinfo_edit_account = 2131165879;
    public static final int userinfo_edit_brief = 2131165881;
    public static final int userinfo_edit_email = 2131165882;
    public static final int userinfo_edit_from0 = 2131165889;
    public static final int userinfo_edit_from1 = 2131165891;
    public static final int userinfo_edit_from2 = 2131165893;
    public static final int userinfo_edit_fromOth = 2131165894;
    public static final int userinfo_edit_fromTxt = 2131165896;
    public static final int userinfo_edit_name = 2131165880;
    public static final int userinfo_fans = 2131165856;
    public static final int userinfo_fans_ll = 2131165855;
    public static final int userinfo_favor = 2131165858;
    public static final int userinfo_favor_ll = 2131165857;
    public static final int userinfo_feedback = 2131165876;
    public static final int userinfo_focuson = 2131165854;
    public static final int userinfo_focuson_ll = 2131165853;
    public static final int userinfo_ll_from = 2131165888;
    public static final int userinfo_ll_from1 = 2131165890;
    public static final int userinfo_ll_from2 = 2131165892;
    public static final int userinfo_ll_fromOth = 2131165895;
    public static final int userinfo_rb_man = 2131165885;
    public static final int userinfo_rb_unknown = 2131165887;
    public static final int userinfo_rb_women = 2131165886;
    public static final int userinfo_rg_sex = 2131165884;
    public static final int userinfo_sex = 2131165883;
    public static final int userinfo_showing = 2131165861;
    public static final int userinfo_talks = 2131165867;
    public static final int view1 = 2131165477;
    public static final int viewGroup = 2131165608;
    public static final int weatherBtnLayout = 2131165504;
    /**
     * The xlistview footer ids are 2131165943 to 2131165945, ordered content, progressbar,
     * hint_textview. The header ids are 2131165946 to 2131165951, ordered content, text,
     * hint_textview, time, arrow, progressbar. In both, progressbar comes in a different place
     * than the name order here suggests.
     */
    public static final int xlistview_footer_content = 2131165943;
    public static final int xlistview_footer_hint_textview = 2131165945;
    public static final int xlistview_footer_progressbar = 2131165944;
    public static final int xlistview_header_arrow = 2131165950;
    public static final int xlistview_header_content = 2131165946;
    public static final int xlistview_header_hint_textview = 2131165948;
    public static final int xlistview_header_progressbar = 2131165951;
    public static final int xlistview_header_text = 2131165947;
    public static final int xlistview_header_time = 2131165949;
}
