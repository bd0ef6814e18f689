package com.weldator.apps.kuphoto;

/**
 * Each field here is a static final int set to a literal, so javac copies the value into every
 * class that reads it, and it can serve as a switch case label. If a value changes and the callers
 * are not rebuilt, they keep the old number and look up a view that no longer has it. Every value
 * must match the resource table built alongside this class. Editing a number by hand makes
 * findViewById return null or a different view.
 */
public final class R$id {
	/**
	 * Each value follows the Android 0xPPTTEEEE resource id layout: package byte, type byte, then
	 * a 16-bit entry. 0x7f0b0103 splits into package 0x7f, type 0x0b and entry 0x0103, which is
	 * 259. Every constant in this class shares the 0x7f0b prefix, so only the low 16 bits tell
	 * them apart.
	 */
	public static final int NetStorageProgressbaricon=0x7f0b0103;
	public static final int Skip_guide=0x7f0b00b8;
	public static final int account_layout=0x7f0b00f5;
	public static final int action_bar=0x7f0b00e2;
	public static final int action_bar_back=0x7f0b00d0;
	public static final int action_bar_title=0x7f0b00d1;
	public static final int action_camera=0x7f0b01e3;
	public static final int action_cancel=0x7f0b0212;
	public static final int action_cluster_album=0x7f0b0200;
	public static final int action_cluster_faces=0x7f0b0205;
	public static final int action_cluster_location=0x7f0b0202;
	public static final int action_cluster_size=0x7f0b0204;
	public static final int action_cluster_tags=0x7f0b0203;
	public static final int action_cluster_time=0x7f0b0201;
	public static final int action_crop=0x7f0b020a;
	public static final int action_delete=0x7f0b020f;
	public static final int action_details=0x7f0b020c;
	public static final int action_edit=0x7f0b0210;
	public static final int action_filter_all=0x7f0b01e8;
	public static final int action_filter_image=0x7f0b01e9;
	public static final int action_filter_video=0x7f0b01ea;
	public static final int action_group_by=0x7f0b01e6;
	public static final int action_import=0x7f0b0207;
	public static final int action_rotate_ccw=0x7f0b0208;
	public static final int action_rotate_cw=0x7f0b0209;
	public static final int action_select=0x7f0b01e5;
	/**
	 * action_select_all sits at entry 0x0009, far below most other action_ ids, which start at
	 * 0x01e3. Values do not cluster by name prefix, so a range test such as id >= action_camera
	 * cannot reliably tell whether an id belongs to a group. Compare against each constant
	 * instead.
	 */
	public static final int action_select_all=0x7f0b0009;
	public static final int action_setas=0x7f0b020b;
	public static final int action_share=0x7f0b0206;
	public static final int action_share_panorama=0x7f0b020e;
	public static final int action_show_on_map=0x7f0b020d;
	public static final int action_slideshow=0x7f0b01e4;
	/**
	 * Like action_select_all, this action_ id has a low entry (0x000a) well away from its
	 * siblings. Treat it as an arbitrary value, not a position in a block.
	 */
	public static final int action_toggle_full_caching=0x7f0b000a;
	public static final int action_trim=0x7f0b0211;
	/**
	 * This is the highest entry here, 0x0213 (531). The class declares 532 constants from entry
	 * 0x0000 upward. The build tool hands out entry numbers, so adding or removing an id anywhere
	 * can renumber others. Never store these values in files, preferences or databases, because
	 * they are not stable from one build to the next.
	 */
	public static final int add_account=0x7f0b0213;
	public static final int album_imgview=0x7f0b002e;
	public static final int album_name=0x7f0b002f;
	public static final int album_name_tv=0x7f0b012d;
	public static final int album_path_tv=0x7f0b012e;
	public static final int all_album_listview=0x7f0b00f2;
	public static final int applyEffect=0x7f0b0066;
	public static final int appwidget_empty_view=0x7f0b0016;
	public static final int appwidget_loading_item=0x7f0b0015;
	public static final int appwidget_photo_item=0x7f0b0017;
	public static final int appwidget_stack_view=0x7f0b0018;
	public static final int artistic_button=0x7f0b00db;
	public static final int aspect=0x7f0b0064;
	public static final int borderButton=0x7f0b0080;
	public static final int bordersList=0x7f0b0069;
	public static final int both=0x7f0b0003;
	public static final int bwfilterButton=0x7f0b007e;
	/**
	 * cancel (0x001d), action_cancel (0x0212) and umeng_update_id_cancel (0x01da) are three
	 * different ids. A click handler that switches on one of them does not catch the others.
	 */
	public static final int cancel=0x7f0b001d;
	public static final int checkbox=0x7f0b010c;
	public static final int cloud_album_bottom_control_delete=0x7f0b0034;
	public static final int cloud_album_bottom_control_delete_imageview=0x7f0b0035;
	public static final int cloud_album_bottom_control_move=0x7f0b0031;
	public static final int cloud_album_bottom_control_move_imageview=0x7f0b0032;
	public static final int cloud_album_container=0x7f0b00c0;
	public static final int cloud_album_list=0x7f0b001e;
	public static final int cloud_gallery_bottom_control_delete=0x7f0b0026;
	public static final int cloud_gallery_bottom_control_move=0x7f0b0023;
	public static final int cloud_gallery_bottom_control_share=0x7f0b0029;
	public static final int cloud_photo_bottom_control_delete=0x7f0b0027;
	public static final int cloud_photo_bottom_control_move=0x7f0b0024;
	public static final int cloud_photo_bottom_control_share=0x7f0b002a;
	public static final int cloud_photo_container=0x7f0b00bf;
	public static final int cloud_storage_percent=0x7f0b0102;
	public static final int cloud_storage_total=0x7f0b0101;
	public static final int cloud_use_storage=0x7f0b0100;
	public static final int cloudalbumtextView01=0x7f0b0033;
	public static final int cloudalbumtextView02=0x7f0b0036;
	public static final int cloudsize_title=0x7f0b00fb;
	public static final int cloudtextView01=0x7f0b0025;
	public static final int cloudtextView02=0x7f0b0028;
	public static final int cloudtextView03=0x7f0b002b;
	public static final int color_button=0x7f0b00dc;
	public static final int colorsButton=0x7f0b0082;
	public static final int colorsFxList=0x7f0b0072;
	public static final int content=0x7f0b003d;
	public static final int contrastButton=0x7f0b0078;
	public static final int cover_login=0x7f0b0020;
	public static final int cropButton=0x7f0b006e;
	/**
	 * The crop_menu values run 1to1 = 0x01f2, 4to6 = 0x01f3, 4to3 = 0x01f4, 3to4 = 0x01f5, 5to7 =
	 * 0x01f6, 7to5 = 0x01f7, 9to16 = 0x01f8. That differs from the alphabetical order of this
	 * listing. Sorting these constants by name does not sort them by value.
	 */
	public static final int crop_menu_1to1=0x7f0b01f2;
	public static final int crop_menu_3to4=0x7f0b01f5;
	public static final int crop_menu_4to3=0x7f0b01f4;
	public static final int crop_menu_4to6=0x7f0b01f3;
	public static final int crop_menu_5to7=0x7f0b01f6;
	public static final int crop_menu_7to5=0x7f0b01f7;
	public static final int crop_menu_9to16=0x7f0b01f8;
	public static final int crop_menu_none=0x7f0b01f9;
	public static final int crop_menu_original=0x7f0b01fa;
	public static final int crop_popupmenu=0x7f0b01f1;
	public static final int ctrl_btn=0x7f0b0050;
	public static final int current_version=0x7f0b012c;
	/**
	 * The curve_menu values ascend rgb 0x01fc, red 0x01fd, green 0x01fe, blue 0x01ff, which is the
	 * reverse of the alphabetical order here. Code must not assume the declared order matches the
	 * value order.
	 */
	public static final int curve_menu_blue=0x7f0b01ff;
	public static final int curve_menu_green=0x7f0b01fe;
	public static final int curve_menu_red=0x7f0b01fd;
	public static final int curve_menu_rgb=0x7f0b01fc;
	public static final int curvesButtonRGB=0x7f0b007b;
	public static final int curves_popupmenu=0x7f0b01fb;
	public static final int dialog_area=0x7f0b003b;
	public static final int dialog_split_line01=0x7f0b003f;
	public static final int dialog_split_line02=0x7f0b0041;
	public static final int dialog_split_line03=0x7f0b0043;
	public static final int dialog_title=0x7f0b00c9;
	/**
	 * Entry 0 still gives the full id 0x7f0b0000, which is 2130378752 and not zero. Code can
	 * therefore treat 0 as "no id" without clashing with any constant here. The same holds for
	 * View.NO_ID (-1), since every value keeps top byte 0x7f and stays a positive int.
	 */
	public static final int disabled=0x7f0b0000;
	public static final int done=0x7f0b00c6;
	public static final int download=0x7f0b00cb;
	public static final int download_back=0x7f0b0047;
	public static final int download_layout=0x7f0b0045;
	public static final int download_textView01=0x7f0b0049;
	public static final int download_textView02=0x7f0b004a;
	public static final int download_textView03=0x7f0b004d;
	public static final int download_title_layout=0x7f0b0046;
	public static final int download_title_textView=0x7f0b0048;
	public static final int drop_box=0x7f0b00b0;
	public static final int effect_label=0x7f0b00d7;
	public static final int effects_bar=0x7f0b00e0;
	public static final int effects_menu=0x7f0b00e1;
	public static final int empty=0x7f0b0146;
	/**
	 * exposureButton (0x0076) and exposure_button (0x00da) are separate ids as well, despite the
	 * near-identical names.
	 */
	public static final int exposureButton=0x7f0b0076;
	public static final int exposure_button=0x7f0b00da;
	public static final int filterButtonsList=0x7f0b0063;
	public static final int filterSeekBar=0x7f0b005f;
	public static final int filtersPanel=0x7f0b0061;
	public static final int filtershow_done=0x7f0b0051;
	public static final int fix_button=0x7f0b00dd;
	public static final int fl_inner=0x7f0b00e9;
	public static final int fl_root=0x7f0b002c;
	public static final int flip=0x7f0b0008;
	public static final int flipButton=0x7f0b0070;
	public static final int footer=0x7f0b00c3;
	public static final int fxButton=0x7f0b007f;
	public static final int fxList=0x7f0b0067;
	public static final int gallery_bottom_album_set=0x7f0b008e;
	public static final int gallery_bottom_banner=0x7f0b008c;
	public static final int gallery_bottom_cloud_album=0x7f0b0094;
	public static final int gallery_bottom_control_delete=0x7f0b0038;
	public static final int gallery_bottom_control_edit=0x7f0b0037;
	public static final int gallery_bottom_control_left=0x7f0b009a;
	public static final int gallery_bottom_control_middle=0x7f0b009d;
	public static final int gallery_bottom_control_play=0x7f0b00a0;
	public static final int gallery_bottom_control_right=0x7f0b00a3;
	public static final int gallery_bottom_control_share=0x7f0b0039;
	public static final int gallery_bottom_controls=0x7f0b0099;
	public static final int gallery_bottom_icon_album_set=0x7f0b008f;
	public static final int gallery_bottom_icon_cloud_album=0x7f0b0095;
	public static final int gallery_bottom_icon_settings=0x7f0b0098;
	public static final int gallery_bottom_icon_time_album=0x7f0b0092;
	public static final int gallery_bottom_rel_album_set=0x7f0b008d;
	public static final int gallery_bottom_rel_cloud_set=0x7f0b0093;
	public static final int gallery_bottom_rel_settings=0x7f0b0096;
	public static final int gallery_bottom_rel_time_set=0x7f0b0090;
	public static final int gallery_bottom_settings=0x7f0b0097;
	public static final int gallery_bottom_time_album=0x7f0b0091;
	public static final int gallery_photo_page_menu_cloud=0x7f0b00aa;
	public static final int gallery_photo_page_menu_detail=0x7f0b00ae;
	public static final int gallery_photo_page_menu_linear=0x7f0b00a8;
	public static final int gallery_photo_page_menu_root=0x7f0b00a6;
	public static final int gallery_photo_page_menu_rotate_left=0x7f0b00ab;
	public static final int gallery_photo_page_menu_rotate_right=0x7f0b00ac;
	public static final int gallery_photo_page_menu_set_wallpaper=0x7f0b00ad;
	public static final int gallery_photo_page_menu_slide_show=0x7f0b00a9;
	public static final int gallery_photo_page_menu_top=0x7f0b00a7;
	public static final int gallery_root=0x7f0b00bc;
	public static final int gallery_top_bar_left_icon=0x7f0b00af;
	public static final int gallery_top_bar_right_icon=0x7f0b00b2;
	public static final int gallery_top_bar_title=0x7f0b00b1;
	public static final int geometryButton=0x7f0b0081;
	public static final int geometryList=0x7f0b006b;
	public static final int gl_root_cover=0x7f0b00b4;
	public static final int gl_root_view=0x7f0b00b3;
	public static final int guide_Iknow=0x7f0b00b5;
	public static final int guide_pager=0x7f0b00b6;
	public static final int header=0x7f0b00be;
	public static final int help_red=0x7f0b0122;
	public static final int historyPanel=0x7f0b0083;
	public static final int hueButton=0x7f0b007c;
	public static final int imageBorder=0x7f0b005c;
	public static final int imageCrop=0x7f0b0058;
	public static final int imageCurves=0x7f0b005b;
	public static final int imageFlip=0x7f0b005a;
	public static final int imageRotate=0x7f0b0059;
	public static final int imageShow=0x7f0b0056;
	public static final int imageStateList=0x7f0b0054;
	public static final int imageStatePanel=0x7f0b0053;
	public static final int imageStraighten=0x7f0b0057;
	public static final int imageTinyPlanet=0x7f0b005e;
	public static final int imageZoom=0x7f0b005d;
	public static final int image_bottom_control_delete=0x7f0b009e;
	public static final int image_bottom_control_edit=0x7f0b00e3;
	public static final int image_bottom_control_left=0x7f0b009b;
	public static final int image_bottom_control_play=0x7f0b00a1;
	public static final int image_bottom_control_right=0x7f0b00a4;
	public static final int image_bottom_control_share=0x7f0b00e4;
	public static final int imagestate_label=0x7f0b008a;
	public static final int imagestate_parameter=0x7f0b008b;
	public static final int is_common_cb=0x7f0b012f;
	public static final int iv_cover_front=0x7f0b0021;
	public static final int left_num_tv=0x7f0b004c;
	public static final int listBorders=0x7f0b006a;
	public static final int listColorsFx=0x7f0b0073;
	public static final int listFilters=0x7f0b0068;
	public static final int listGeometry=0x7f0b006c;
	public static final int listLayout=0x7f0b00f3;
	public static final int listView=0x7f0b0176;
	public static final int loading=0x7f0b0060;
	public static final int loading_progress=0x7f0b0030;
	public static final int loading_progress_rela=0x7f0b00c1;
	public static final int login_out_btn=0x7f0b00f8;
	/**
	 * lv is kept as it stands. Its value, 0x7f0b00bb, is just an entry like any other and implies
	 * nothing about what it identifies.
	 */
	public static final int lv=0x7f0b00bb;
	public static final int magicalbum_red=0x7f0b0115;
	public static final int mainPanel=0x7f0b0055;
	public static final int mainView=0x7f0b0052;
	public static final int manualOnly=0x7f0b0004;
	public static final int menu_share=0x7f0b01eb;
	public static final int message=0x7f0b003e;
	public static final int middleButton=0x7f0b0042;
	public static final int movie_view_root=0x7f0b00c7;
	public static final int msg=0x7f0b00b9;
	public static final int navigation_bar=0x7f0b0012;
	public static final int negativeButton=0x7f0b0044;
	public static final int net_storage_pb=0x7f0b00fe;
	public static final int operationsButton=0x7f0b01ef;
	public static final int operationsList=0x7f0b0084;
	public static final int package_name=0x7f0b000d;
	public static final int pager_indicator=0x7f0b00b7;
	public static final int passed_num_tv=0x7f0b004b;
	public static final int pb_storage=0x7f0b00cd;
	/**
	 * photo (0x00cf) and photo_view (0x00df) differ by 16 entries. The gap is an artifact of
	 * numbering, not a link between the two.
	 */
	public static final int photo=0x7f0b00cf;
	public static final int photo_view=0x7f0b00df;
	public static final int photopage_bottom_controls=0x7f0b0022;
	public static final int photopage_progress_background=0x7f0b00e6;
	public static final int photopage_progress_bar=0x7f0b00e5;
	public static final int photopage_progress_bar_text=0x7f0b00e8;
	public static final int photopage_progress_foreground=0x7f0b00e7;
	public static final int pickCurvesChannel=0x7f0b0065;
	public static final int positiveButton=0x7f0b0040;
	public static final int progress=0x7f0b00c5;
	public static final int progress_bar_parent=0x7f0b01a3;
	public static final int pullDownFromTop=0x7f0b0005;
	public static final int pullFromEnd=0x7f0b0002;
	/**
	 * pullFromStart (0x0001) and pullFromEnd (0x0002) sit at the very bottom of the entry range,
	 * next to disabled (0x0000) and both (0x0003). Their small entry numbers carry no ordering
	 * meaning that code may depend on.
	 */
	public static final int pullFromStart=0x7f0b0001;
	public static final int pullUpFromBottom=0x7f0b0006;
	public static final int pull_refresh_list=0x7f0b001f;
	public static final int pull_to_refresh_image=0x7f0b00ea;
	public static final int pull_to_refresh_progress=0x7f0b00eb;
	public static final int pull_to_refresh_sub_text=0x7f0b00ed;
	public static final int pull_to_refresh_text=0x7f0b00ec;
	public static final int pull_to_refresh_updated_at=0x7f0b01bb;
	public static final int recom_img_url=0x7f0b000b;
	public static final int recom_intro=0x7f0b000e;
	public static final int recom_name=0x7f0b000c;
	public static final int recommend_back=0x7f0b00ba;
	public static final int recommend_btn=0x7f0b0010;
	public static final int recommend_down_textview=0x7f0b0011;
	public static final int redEyeButton=0x7f0b0071;
	/**
	 * redoButton (0x01ed) and redo_button (0x00d3) are likewise separate ids. Use the one the
	 * inflated layout actually declares.
	 */
	public static final int redoButton=0x7f0b01ed;
	public static final int redo_button=0x7f0b00d3;
	public static final int relativelayout=0x7f0b000f;
	public static final int resetHistoryButton=0x7f0b01ee;
	public static final int resetOperationsButton=0x7f0b0085;
	public static final int rotate=0x7f0b0007;
	public static final int rotateButton=0x7f0b006f;
	public static final int rowTextView=0x7f0b0088;
	public static final int saturationButton=0x7f0b007d;
	public static final int save=0x7f0b01e7;
	public static final int saveOperationsButton=0x7f0b0086;
	public static final int save_button=0x7f0b00d5;
	public static final int save_share_buttons=0x7f0b00d4;
	public static final int schedule_pb=0x7f0b004f;
	public static final int schedule_tv=0x7f0b004e;
	public static final int scroll_view=0x7f0b00d8;
	public static final int search_text=0x7f0b0175;
	public static final int secondRowPanel=0x7f0b0062;
	public static final int section=0x7f0b0171;
	public static final int selectedMark=0x7f0b0087;
	public static final int selection_menu=0x7f0b0013;
	public static final int set_common_album_layout=0x7f0b00ee;
	public static final int set_common_album_title=0x7f0b00ef;
	public static final int set_common_album_title_textView=0x7f0b00f1;
	public static final int set_common_back=0x7f0b00f0;
	public static final int set_help_back=0x7f0b0132;
	/**
	 * The numbered settingNormalText ids are not evenly spaced. 01 is 0x00f6, 02 is 0x00fd (+7)
	 * and 03 is 0x0106 (+9). Code that needs the n-th one must list them in an explicit array
	 * rather than add an offset to settingNormalText01.
	 */
	public static final int settingNormalText01=0x7f0b00f6;
	public static final int settingNormalText02=0x7f0b00fd;
	public static final int settingNormalText03=0x7f0b0106;
	public static final int settingNormalText04=0x7f0b010a;
	public static final int settingNormalText05=0x7f0b0110;
	public static final int settingNormalText06=0x7f0b0114;
	public static final int settingNormalText07=0x7f0b0119;
	public static final int settingNormalText08=0x7f0b011d;
	public static final int settingNormalText09=0x7f0b0121;
	public static final int settingNormalText10=0x7f0b0126;
	public static final int settingNormalText11=0x7f0b012b;
	public static final int setting_about=0x7f0b0129;
	public static final int setting_common_album=0x7f0b010e;
	public static final int setting_container=0x7f0b00c2;
	public static final int setting_feedback=0x7f0b011b;
	public static final int setting_help=0x7f0b011f;
	public static final int setting_recommend=0x7f0b0112;
	public static final int setting_share_friend=0x7f0b0117;
	public static final int setting_update=0x7f0b0124;
	public static final int setting_update_img=0x7f0b0127;
	public static final int settings_help_layout=0x7f0b0130;
	public static final int settings_help_textview1=0x7f0b0134;
	public static final int settings_help_textview2=0x7f0b0135;
	public static final int settings_help_textview3=0x7f0b0136;
	public static final int settings_help_title_textView=0x7f0b0133;
	public static final int settings_help_titlebg=0x7f0b0131;
	public static final int settings_icon_about=0x7f0b012a;
	public static final int settings_icon_account=0x7f0b00f4;
	public static final int settings_icon_cloudsize=0x7f0b00fc;
	public static final int settings_icon_common_album=0x7f0b010f;
	public static final int settings_icon_feedback=0x7f0b011c;
	public static final int settings_icon_help=0x7f0b0120;
	public static final int settings_icon_recommend=0x7f0b0113;
	public static final int settings_icon_share_friend=0x7f0b0118;
	public static final int settings_icon_theme=0x7f0b0105;
	public static final int settings_icon_time=0x7f0b0109;
	public static final int settings_icon_update=0x7f0b0125;
	public static final int shadowRecoveryButton=0x7f0b0079;
	public static final int share_QQ=0x7f0b013c;
	public static final int share_Qzone=0x7f0b0140;
	public static final int share_area=0x7f0b0137;
	public static final int share_button=0x7f0b00d6;
	public static final int share_chatmoments=0x7f0b013a;
	public static final int share_message=0x7f0b0144;
	public static final int share_sina=0x7f0b013e;
	public static final int share_tencentweibo=0x7f0b0142;
	public static final int share_wechat=0x7f0b0138;
	public static final int sharephototextView1=0x7f0b0139;
	public static final int sharephototextView2=0x7f0b013b;
	public static final int sharephototextView3=0x7f0b013d;
	public static final int sharephototextView4=0x7f0b013f;
	public static final int sharephototextView5=0x7f0b0141;
	public static final int sharephototextView6=0x7f0b0143;
	public static final int sharephototextView7=0x7f0b0145;
	public static final int showImageStateButton=0x7f0b01f0;
	public static final int slideBar=0x7f0b0177;
	public static final int space_area=0x7f0b003a;
	/**
	 * split_line_view01..10 have the same uneven spacing. 01 is 0x00f9, 02 is 0x0104 (+11) and 03
	 * is 0x0108 (+4). Index arithmetic on these values picks up unrelated ids.
	 */
	public static final int split_line_view01=0x7f0b00f9;
	public static final int split_line_view02=0x7f0b0104;
	public static final int split_line_view03=0x7f0b0108;
	public static final int split_line_view04=0x7f0b010d;
	public static final int split_line_view05=0x7f0b0111;
	public static final int split_line_view06=0x7f0b0116;
	public static final int split_line_view07=0x7f0b011a;
	public static final int split_line_view08=0x7f0b011e;
	public static final int split_line_view09=0x7f0b0123;
	public static final int split_line_view10=0x7f0b0128;
	public static final int start_trim=0x7f0b0148;
	public static final int status=0x7f0b00c4;
	public static final int storage_layout=0x7f0b00ff;
	public static final int straightenButton=0x7f0b006d;
	public static final int surface_view=0x7f0b00c8;
	public static final int text=0x7f0b0147;
	/**
	 * textView01..04 happen to step by exactly 3 (0x009c, 0x009f, 0x00a2, 0x00a5). Nothing keeps
	 * that spacing once ids are renumbered, so do not compute one from another.
	 */
	public static final int textView01=0x7f0b009c;
	public static final int textView02=0x7f0b009f;
	public static final int textView03=0x7f0b00a2;
	public static final int textView04=0x7f0b00a5;
	public static final int theme_checkbox=0x7f0b0107;
	public static final int time_album_title=0x7f0b010b;
	public static final int tinyplanetButton=0x7f0b0074;
	/**
	 * Generic names such as title, message, text, content and empty are a single constant each.
	 * Every layout that declares the same name gets this one value. If a view tree holds more than
	 * one view with this id, findViewById returns the first match it finds, so call it on the
	 * nearest parent that holds only one.
	 */
	public static final int title=0x7f0b003c;
	public static final int tmp_view=0x7f0b00bd;
	public static final int toggles=0x7f0b00d9;
	public static final int toolbar=0x7f0b00de;
	public static final int total_storage=0x7f0b00ce;
	public static final int trim_view_root=0x7f0b0149;
	public static final int typeMark=0x7f0b0089;
	/**
	 * The umeng_ prefixed ids sit in the same 0x7f0b space as the application's own ids and are
	 * numbered together with them. Renaming or removing any id can therefore shift these values
	 * too.
	 */
	public static final int umeng_common_notification=0x7f0b014e;
	public static final int umeng_common_notification_controller=0x7f0b014b;
	public static final int umeng_common_progress_bar=0x7f0b0150;
	public static final int umeng_common_progress_text=0x7f0b014a;
	public static final int umeng_common_rich_notification_cancel=0x7f0b014d;
	public static final int umeng_common_rich_notification_continue=0x7f0b014c;
	public static final int umeng_common_title=0x7f0b014f;
	public static final int umeng_fb_back=0x7f0b0152;
	public static final int umeng_fb_contact_header=0x7f0b0151;
	public static final int umeng_fb_contact_info=0x7f0b0154;
	public static final int umeng_fb_contact_update_at=0x7f0b0155;
	public static final int umeng_fb_conversation_contact_entry=0x7f0b0157;
	public static final int umeng_fb_conversation_header=0x7f0b0156;
	public static final int umeng_fb_conversation_list_wrapper=0x7f0b0158;
	public static final int umeng_fb_conversation_umeng_logo=0x7f0b015d;
	public static final int umeng_fb_list_reply_header=0x7f0b015e;
	public static final int umeng_fb_reply_content=0x7f0b015c;
	public static final int umeng_fb_reply_content_wrapper=0x7f0b015a;
	public static final int umeng_fb_reply_date=0x7f0b015f;
	public static final int umeng_fb_reply_list=0x7f0b0159;
	public static final int umeng_fb_save=0x7f0b0153;
	public static final int umeng_fb_send=0x7f0b015b;
	public static final int umeng_socialize_action_comment_im=0x7f0b0162;
	public static final int umeng_socialize_action_comment_tv=0x7f0b0163;
	public static final int umeng_socialize_action_like_tv=0x7f0b0167;
	public static final int umeng_socialize_action_pv_im=0x7f0b016f;
	public static final int umeng_socialize_action_pv_tv=0x7f0b0170;
	public static final int umeng_socialize_action_share_im=0x7f0b016a;
	public static final int umeng_socialize_action_share_tv=0x7f0b016b;
	public static final int umeng_socialize_action_user_center_im=0x7f0b016d;
	public static final int umeng_socialize_action_user_center_tv=0x7f0b016e;
	public static final int umeng_socialize_alert_body=0x7f0b017a;
	public static final int umeng_socialize_alert_button=0x7f0b017c;
	public static final int umeng_socialize_alert_footer=0x7f0b017b;
	public static final int umeng_socialize_avatar_imv=0x7f0b0172;
	public static final int umeng_socialize_bind_cancel=0x7f0b0183;
	public static final int umeng_socialize_bind_douban=0x7f0b0181;
	public static final int umeng_socialize_bind_no_tip=0x7f0b0182;
	public static final int umeng_socialize_bind_qzone=0x7f0b017d;
	public static final int umeng_socialize_bind_renren=0x7f0b0180;
	public static final int umeng_socialize_bind_sina=0x7f0b017f;
	public static final int umeng_socialize_bind_tel=0x7f0b017e;
	public static final int umeng_socialize_comment_avatar=0x7f0b0186;
	public static final int umeng_socialize_comment_bt=0x7f0b0161;
	public static final int umeng_socialize_comment_item=0x7f0b0184;
	public static final int umeng_socialize_comment_item_content=0x7f0b0188;
	public static final int umeng_socialize_comment_item_has_location=0x7f0b018a;
	public static final int umeng_socialize_comment_item_name=0x7f0b0187;
	public static final int umeng_socialize_comment_item_profile_gp=0x7f0b0185;
	public static final int umeng_socialize_comment_item_time=0x7f0b0189;
	public static final int umeng_socialize_comment_list=0x7f0b0194;
	public static final int umeng_socialize_comment_list_progress=0x7f0b0195;
	public static final int umeng_socialize_comment_more_root=0x7f0b018e;
	public static final int umeng_socialize_comment_write=0x7f0b0193;
	public static final int umeng_socialize_content=0x7f0b018f;
	public static final int umeng_socialize_divider=0x7f0b01d5;
	public static final int umeng_socialize_first_area=0x7f0b0199;
	public static final int umeng_socialize_first_area_title=0x7f0b0198;
	public static final int umeng_socialize_follow=0x7f0b01a1;
	public static final int umeng_socialize_follow_check=0x7f0b01a2;
	public static final int umeng_socialize_follow_layout=0x7f0b01b3;
	public static final int umeng_socialize_full_alert_dialog_divider=0x7f0b019f;
	public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0b019c;
	public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0b019e;
	public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0b019d;
	public static final int umeng_socialize_funcation_area=0x7f0b0160;
	public static final int umeng_socialize_ic=0x7f0b01c9;
	public static final int umeng_socialize_icon=0x7f0b01d2;
	public static final int umeng_socialize_info=0x7f0b018d;
	public static final int umeng_socialize_like_bt=0x7f0b0164;
	public static final int umeng_socialize_like_bt_progress=0x7f0b0168;
	public static final int umeng_socialize_like_bt_show=0x7f0b0165;
	public static final int umeng_socialize_like_icon=0x7f0b0166;
	public static final int umeng_socialize_line_edit=0x7f0b0192;
	public static final int umeng_socialize_line_serach=0x7f0b0174;
	public static final int umeng_socialize_load_error=0x7f0b01c7;
	public static final int umeng_socialize_location_ic=0x7f0b01a9;
	public static final int umeng_socialize_location_progressbar=0x7f0b01aa;
	public static final int umeng_socialize_loginAddr=0x7f0b01ce;
	public static final int umeng_socialize_loginButton=0x7f0b01cd;
	public static final int umeng_socialize_loginNm=0x7f0b01cb;
	public static final int umeng_socialize_login_switch=0x7f0b01cc;
	public static final int umeng_socialize_map=0x7f0b018b;
	public static final int umeng_socialize_map_invisable=0x7f0b018c;
	public static final int umeng_socialize_msg=0x7f0b01d3;
	public static final int umeng_socialize_pb=0x7f0b0191;
	public static final int umeng_socialize_post_comment_bottom_area=0x7f0b01a5;
	public static final int umeng_socialize_post_comment_edittext=0x7f0b01ac;
	public static final int umeng_socialize_post_comment_fetch_img=0x7f0b01a6;
	public static final int umeng_socialize_post_comment_location=0x7f0b01a7;
	public static final int umeng_socialize_post_comment_previewImg=0x7f0b01a8;
	public static final int umeng_socialize_post_comment_titlebar=0x7f0b01a4;
	public static final int umeng_socialize_post_cws_ic=0x7f0b01ad;
	public static final int umeng_socialize_post_cws_selected=0x7f0b01ae;
	public static final int umeng_socialize_post_fetch_image=0x7f0b01b2;
	public static final int umeng_socialize_post_ws_area=0x7f0b01ab;
	public static final int umeng_socialize_progress=0x7f0b0178;
	public static final int umeng_socialize_second_area=0x7f0b019b;
	public static final int umeng_socialize_second_area_title=0x7f0b019a;
	public static final int umeng_socialize_share_area=0x7f0b01cf;
	public static final int umeng_socialize_share_at=0x7f0b01b5;
	public static final int umeng_socialize_share_bottom_area=0x7f0b01b1;
	public static final int umeng_socialize_share_bt=0x7f0b0169;
	public static final int umeng_socialize_share_config_area=0x7f0b01d1;
	public static final int umeng_socialize_share_edittext=0x7f0b01b9;
	public static final int umeng_socialize_share_location=0x7f0b01b4;
	public static final int umeng_socialize_share_previewImg=0x7f0b01b6;
	public static final int umeng_socialize_share_previewImg_progressbar=0x7f0b01b8;
	public static final int umeng_socialize_share_previewImg_remove=0x7f0b01b7;
	public static final int umeng_socialize_share_root=0x7f0b01af;
	public static final int umeng_socialize_share_titlebar=0x7f0b01b0;
	public static final int umeng_socialize_share_tv=0x7f0b01d0;
	public static final int umeng_socialize_share_word_num=0x7f0b01ba;
	public static final int umeng_socialize_shareboard_image=0x7f0b01bc;
	public static final int umeng_socialize_shareboard_pltform_name=0x7f0b01bd;
	public static final int umeng_socialize_spinner_img=0x7f0b01be;
	public static final int umeng_socialize_spinner_txt=0x7f0b01bf;
	public static final int umeng_socialize_text=0x7f0b0190;
	public static final int umeng_socialize_text_view=0x7f0b0173;
	public static final int umeng_socialize_tipinfo=0x7f0b0179;
	public static final int umeng_socialize_title=0x7f0b0196;
	public static final int umeng_socialize_title_bar_leftBt=0x7f0b01c0;
	public static final int umeng_socialize_title_bar_middleTv=0x7f0b01c1;
	public static final int umeng_socialize_title_bar_middle_tab=0x7f0b01c2;
	public static final int umeng_socialize_title_bar_rightBt=0x7f0b01c5;
	public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0b01c6;
	public static final int umeng_socialize_title_middle_left=0x7f0b01c3;
	public static final int umeng_socialize_title_middle_right=0x7f0b01c4;
	public static final int umeng_socialize_title_tv=0x7f0b01ca;
	public static final int umeng_socialize_titlebar=0x7f0b01a0;
	public static final int umeng_socialize_toggle=0x7f0b01d4;
	public static final int umeng_socialize_ucenter_info=0x7f0b01c8;
	public static final int umeng_socialize_user_center_bt=0x7f0b016c;
	public static final int umeng_update_content=0x7f0b01d8;
	public static final int umeng_update_id_cancel=0x7f0b01da;
	public static final int umeng_update_id_close=0x7f0b01d7;
	public static final int umeng_update_id_ignore=0x7f0b01db;
	public static final int umeng_update_id_ok=0x7f0b01d9;
	public static final int umeng_update_wifi_indicator=0x7f0b01d6;
	public static final int umeng_xp_ScrollView=0x7f0b0197;
	/**
	 * undoButton (0x01ec) and undo_button (0x00d2) are two distinct ids that differ only in
	 * spelling. Looking up one in a layout that declares the other returns null, not the intended
	 * button.
	 */
	public static final int undoButton=0x7f0b01ec;
	public static final int undo_button=0x7f0b00d2;
	public static final int update_info=0x7f0b00ca;
	public static final int upload_back=0x7f0b01de;
	public static final int upload_layout=0x7f0b01dc;
	public static final int upload_textView01=0x7f0b01e0;
	public static final int upload_textView02=0x7f0b01e1;
	public static final int upload_textView03=0x7f0b01e2;
	public static final int upload_title_layout=0x7f0b01dd;
	public static final int upload_title_textView=0x7f0b01df;
	public static final int used_storage=0x7f0b00cc;
	public static final int user_name=0x7f0b00f7;
	public static final int user_storage_layout=0x7f0b00fa;
	public static final int vibranceButton=0x7f0b007a;
	public static final int vignetteButton=0x7f0b0077;
	public static final int vp_photos=0x7f0b002d;
	public static final int wbalanceButton=0x7f0b0075;
	public static final int webView=0x7f0b0014;
	/**
	 * widget_type_album, widget_type_photo and widget_type_shuffle are 0x001a, 0x001b and 0x001c,
	 * just after widget_type at 0x0019. A switch should still name each constant rather than
	 * subtract widget_type.
	 */
	public static final int widget_type=0x7f0b0019;
	public static final int widget_type_album=0x7f0b001a;
	public static final int widget_type_photo=0x7f0b001b;
	public static final int widget_type_shuffle=0x7f0b001c;
}
