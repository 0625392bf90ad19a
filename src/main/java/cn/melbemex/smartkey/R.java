package cn.melbemex.smartkey;

public final class R {
	public static final class styleable {
		public static final int[] Indicator = { 2130771968, 2130771969, 2130771970, 2130771971 };
		public static final int Indicator_actived = 0;
		public static final int Indicator_unactived = 1;
		public static final int Indicator_space = 2;
		public static final int Indicator_total = 3;
		public static final int[] PreviewBorderView = { 2130771972, 2130771973, 2130771974 };
		public static final int PreviewBorderView_tipText = 0;
		public static final int PreviewBorderView_tipTextColor = 1;
		public static final int PreviewBorderView_tipTextSize = 2;
		public static final int[] PtrClassicHeader = { 2130771975 };
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
		public static final int[] PtrFrameLayout = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
				2130771981, 2130771982, 2130771983 };
		public static final int PtrFrameLayout_ptr_header = 0;
		public static final int PtrFrameLayout_ptr_content = 1;
		public static final int PtrFrameLayout_ptr_resistance = 2;
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

		public static final int[] RoundAngleImageView = { 2130771984, 2130771985 };

		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int[] SlidingMenu = { 2130771986, 2130771987, 2130771988, 2130771989, 2130771990,
				2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
				2130771999 };

		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_selectorDrawable = 13;

		public static final int[] WheelView = { 2130772000, 2130772001, 2130772002 };

		public static final int WheelView_wheel_bg = 0;
		public static final int WheelView_wheel_val = 1;
		public static final int WheelView_center_lineColor = 2;

		public static final int[] Widget = { 2130772003, 2130772004, 2130772005 };

		public static final int Widget_corner = 0;

		public static final int Widget_radius = 1;

		public static final int Widget_pressedColor = 2;

		public static final int[] wheelview = { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010 };

		public static final int wheelview_gravity = 0;

		public static final int wheelview_textSize = 1;

		public static final int wheelview_textColorOut = 2;

		public static final int wheelview_textColorCenter = 3;

		public static final int wheelview_dividerColor = 4;
	}

	public static final class style {
		public static final int ActivityAnimation = 2131492864;
		public static final int ActivityTransNoAnimTheme = 2131492865;
		public static final int AlertDailog = 2131492866;
		public static final int AppTheme = 2131492867;

		public static final int DialogHeadPick = 2131492868;
		public static final int alert_dialog = 2131492869;

		public static final int ampm_label = 2131492870;

		public static final int day_of_week_label_condensed = 2131492871;

		public static final int dialog_animation = 2131492872;

		public static final int time_label = 2131492873;
	}

	public static final class string {
		public static final int app_name = 2131165198;

		public static final int ampm_circle_radius_multiplier = 2131165197;

		public static final int circle_radius_multiplier = 2131165199;

		public static final int circle_radius_multiplier_24HourMode = 2131165200;

		public static final int day_of_week_label_typeface = 2131165201;

		public static final int day_picker_description = 2131165202;

		public static final int deleted_key = 2131165203;

		public static final int done_label = 2131165204;

		public static final int hello_blank_fragment = 2131165205;

		public static final int hour_picker_description = 2131165206;

		public static final int item_is_selected = 2131165209;

		public static final int minute_picker_description = 2131165210;

		public static final int numbers_radius_multiplier_inner = 2131165211;

		public static final int numbers_radius_multiplier_normal = 2131165212;

		public static final int numbers_radius_multiplier_outer = 2131165213;

		public static final int pickerview_cancel = 2131165214;

		public static final int pickerview_day = 2131165215;

		public static final int pickerview_hours = 2131165216;

		public static final int pickerview_minutes = 2131165217;

		public static final int pickerview_month = 2131165218;

		public static final int pickerview_seconds = 2131165219;

		public static final int pickerview_submit = 2131165220;

		public static final int pickerview_year = 2131165221;

		public static final int radial_numbers_typeface = 2131165222;

		public static final int sans_serif = 2131165223;

		public static final int select_day = 2131165225;

		public static final int select_hours = 2131165226;

		public static final int select_minutes = 2131165227;

		public static final int select_year = 2131165228;

		public static final int selection_radius_multiplier = 2131165229;

		public static final int text_size_multiplier_inner = 2131165230;

		public static final int text_size_multiplier_normal = 2131165231;

		public static final int text_size_multiplier_outer = 2131165232;

		public static final int time_placeholder = 2131165233;

		public static final int time_separator = 2131165234;

		public static final int title_activity_about = 2131165235;

		public static final int title_activity_agreement = 2131165236;

		public static final int title_activity_bind = 2131165237;

		public static final int title_activity_controller_detail = 2131165238;

		public static final int title_activity_electro_mbile_check = 2131165239;

		public static final int title_activity_electro_mobile_data = 2131165240;

		public static final int title_activity_electro_mobile_track = 2131165241;

		public static final int title_activity_electro_mobile_track_play_back = 2131165242;

		public static final int title_activity_idcard_scan = 2131165243;

		public static final int title_activity_ins_active = 2131165244;

		public static final int title_activity_ins_case_about = 2131165245;

		public static final int title_activity_ins_intro = 2131165246;

		public static final int title_activity_ins_user_info = 2131165247;

		public static final int title_activity_insurance_report = 2131165248;

		public static final int title_activity_message = 2131165249;

		public static final int title_activity_message_detail = 2131165250;

		public static final int title_activity_notice_settings = 2131165251;

		public static final int title_activity_receive_ins = 2131165252;

		public static final int title_activity_regist = 2131165253;

		public static final int title_activity_register = 2131165254;

		public static final int title_activity_relogin = 2131165255;

		public static final int title_activity_repair_date = 2131165256;

		public static final int title_activity_repare_station = 2131165257;

		public static final int title_activity_sn = 2131165258;

		public static final int title_activity_track = 2131165259;

		public static final int title_activity_track_list = 2131165260;

		public static final int title_activity_track_play = 2131165261;

		public static final int title_activity_user_electro_mobile = 2131165262;

		public static final int title_activity_user_info = 2131165263;

		public static final int title_activity_user_ins_none = 2131165264;

		public static final int title_activity_user_insurance = 2131165265;

		public static final int title_activity_user_madel = 2131165266;

		public static final int title_activity_warn = 2131165267;

		public static final int year_picker_description = 2131165268;

		public static final int ins_info = 2131165208;

		public static final int scan_text = 2131165224;

		public static final int Thumbnail = 2131165195;

		public static final int Image = 2131165194;

		public static final int Video = 2131165196;

		public static final int Files = 2131165193;

		public static final int cube_ptr_hours_ago = 2131165184;

		public static final int cube_ptr_last_update = 2131165185;

		public static final int cube_ptr_minutes_ago = 2131165186;

		public static final int cube_ptr_pull_down = 2131165187;

		public static final int cube_ptr_pull_down_to_refresh = 2131165188;

		public static final int cube_ptr_refresh_complete = 2131165189;

		public static final int cube_ptr_refreshing = 2131165190;

		public static final int cube_ptr_release_to_refresh = 2131165191;

		public static final int cube_ptr_seconds_ago = 2131165192;

		public static final int input_limit = 2131165207;
	}

	public static final class raw {
		public static final int ring_1 = 2131034113;

		public static final int ring_2 = 2131034114;
		public static final int beep = 2131034112;

	}

	public static final class layout {
		public static final int activity_about = 2130903040;

		public static final int activity_agreement = 2130903041;

		public static final int activity_bind = 2130903043;
		public static final int activity_camera = 2130903044;

		public static final int activity_controller_detail = 2130903046;

		public static final int activity_electro_mobile_check = 2130903047;

		public static final int activity_electro_mobile_data = 2130903048;

		public static final int activity_electro_mobile_track = 2130903049;

		public static final int activity_electro_mobile_track_play_back = 2130903050;

		public static final int activity_guide = 2130903051;

		public static final int activity_home = 2130903052;
		public static final int activity_idcard_scan = 2130903053;

		public static final int activity_ins_active = 2130903054;

		public static final int activity_ins_case_about = 2130903056;

		public static final int activity_ins_first = 2130903057;

		public static final int activity_ins_intro = 2130903058;
		public static final int activity_login = 2130903060;

		public static final int activity_message = 2130903061;

		public static final int activity_message_detail = 2130903062;

		public static final int activity_notice_settings = 2130903063;

		public static final int activity_register = 2130903064;

		public static final int activity_repair_date = 2130903066;

		public static final int activity_repair_station = 2130903067;

		public static final int activity_sn = 2130903068;

		public static final int activity_track_list = 2130903069;

		public static final int activity_track_play = 2130903070;

		public static final int activity_track_play2 = 2130903071;

		public static final int activity_user_electro_mobile = 2130903072;

		public static final int activity_user_ins_none = 2130903074;

		public static final int activity_user_insurance = 2130903075;

		public static final int activity_user_madel = 2130903076;

		public static final int activity_warn = 2130903077;

		public static final int cube_ptr_classic_default_header = 2130903080;

		public static final int date_picker_view_animator = 2130903086;

		public static final int fragment_base_repair_station = 2130903091;

		public static final int fragment_base_sys_parts = 2130903092;

		public static final int fragment_bind_em = 2130903093;

		public static final int fragment_electro_mobile_dashboard = 2130903095;

		public static final int fragment_electro_mobile_status = 2130903096;

		public static final int fragment_ins_accept = 2130903098;

		public static final int fragment_ins_claims = 2130903099;

		public static final int fragment_ins_examine = 2130903100;

		public static final int fragment_ins_payment = 2130903101;

		public static final int fragment_ins_report = 2130903102;

		public static final int fragment_ins_wait = 2130903103;

		public static final int fragment_insurance_display = 2130903105;

		public static final int fragment_repair_station_list = 2130903112;

		public static final int view_notice_settings = 2130903131;

		public static final int pickerview_time = 2130903120;

		public static final int fragment_emsn = 2130903097;

		public static final int view_listitem_message = 2130903127;

		public static final int view_user_ins_content = 2130903137;

		public static final int fragment_controller = 2130903094;

		public static final int fragment_product = 2130903110;

		public static final int view_service_content = 2130903132;

		public static final int fragment_location = 2130903109;

		public static final int include_pickerview_topbar = 2130903117;

		public static final int pickerview_options = 2130903119;

		public static final int fragment_user = 2130903115;

		public static final int dialog_toast = 2130903089;

		public static final int view_listitem_service_station = 2130903128;

		public static final int fragment_service = 2130903114;

		public static final int fragment_repair_station_map = 2130903113;

		public static final int view_griditem_album = 2130903126;

		public static final int activity_album = 2130903042;

		public static final int view_listitem_track = 2130903129;

		public static final int view_title_bar_white = 2130903135;

		public static final int activity_welcome = 2130903079;

		public static final int view_ecar_info = 2130903125;

		public static final int fragment_web = 2130903116;

		public static final int activity_ins_user_info = 2130903059;

		public static final int fragment_insurance_sign = 2130903107;

		public static final int activity_ins_case = 2130903055;

		public static final int view_toast = 2130903136;

		public static final int activity_user_info = 2130903073;

		public static final int dialog_vendor = 2130903090;

		public static final int layout_basepickerview = 2130903118;

		public static final int fragment_insurance = 2130903104;

		public static final int view_title_bar = 2130903133;

		public static final int view_title_bar_trans = 2130903134;

		public static final int fragment_register = 2130903111;

		public static final int year_label_text_view = 2130903138;

		public static final int fragment_insurance_user_info = 2130903108;

		public static final int date_picker_done_button = 2130903083;

		public static final int fragment_insurance_obtain_uesr_id_info = 2130903106;

		public static final int dialog_head_pick = 2130903087;

		public static final int view_location_ecar = 2130903130;

		public static final int time_picker_dialog = 2130903122;

		public static final int view_controller_content = 2130903124;

		public static final int activity_relogin = 2130903065;

		public static final int date_picker_dialog = 2130903082;

		public static final int time_header_label = 2130903121;

		public static final int date_picker_header_view = 2130903084;

		public static final int view_camera_container = 2130903123;

		public static final int dialog_input = 2130903088;

		public static final int date_picker_selected_date = 2130903085;

		public static final int activity_capture = 2130903045;

		public static final int activity_web = 2130903078;

		public static final int cube_ptr_simple_loading = 2130903081;
	}

	public static final class integer {
		public static final int animation_default_duration = 2131427328;
	}

	public static final class id {
		public static final int lv_stations = 2131362003;

		public static final int pb = 2131362000;

		public static final int pro_loading = 2131362002;

		public static final int webv_event_result = 2131362001;

		public static final int rbtn_user_info = 2131362151;

		public static final int rbtn_ecar_info = 2131362152;

		public static final int lin_user_info = 2131362155;

		public static final int rbtn_ins_time = 2131362153;

		public static final int lin_ecar_info = 2131362156;

		public static final int rbtn_ins_price = 2131362154;

		public static final int lin_ins_date = 2131362157;

		public static final int lin_ins_price = 2131362158;

		public static final int rg_ins = 2131362150;

		public static final int lin_title_background = 2131362144;

		public static final int lin_title_right = 2131362145;

		public static final int txt_action = 2131362146;

		public static final int img_action = 2131362147;

		public static final int txt_iccic = 2131362149;

		public static final int rg_ins_case = 2131361874;

		public static final int img_location = 2131361998;

		public static final int edt_em_code = 2131362090;

		public static final int img_edit = 2131362091;

		public static final int rel_ecar_code = 2131362089;

		public static final int txt_iccid = 2131362087;

		public static final int txt_imei = 2131362088;

		public static final int txt_model_name = 2131362086;

		public static final int rel_start_date = 2131361855;

		public static final int txt_start_date = 2131361856;

		public static final int rel_end_date = 2131361857;

		public static final int txt_end_date = 2131361858;

		public static final int img_photo = 2131362095;

		public static final int img_photo_select = 2131362097;

		public static final int item_delete = 2131362099;

		public static final int img_photo_b = 2131362096;

		public static final int img_contact = 2131362132;

		public static final int img_station = 2131362133;

		public static final int img_ins = 2131362134;

		public static final int img_msg = 2131362043;

		public static final int img_weather = 2131362046;

		public static final int lv_tracks = 2131361859;

		public static final int rel_madel = 2131362047;

		public static final int lin_manual = 2131362139;

		public static final int rel_update = 2131361825;

		public static final int img_km = 2131361931;

		public static final int img_safe = 2131361932;

		public static final int img_speed = 2131361933;

		public static final int img_medal = 2131361935;

		public static final int gv_photo = 2131361827;

		public static final int rel_title = 2131361884;

		public static final int rel_head = 2131361918;

		public static final int rel_address = 2131361923;

		public static final int img_top = 2131361929;

		public static final int edt_sn = 2131361911;

		public static final int img_camera = 2131361912;

		public static final int img_left = 2131361914;

		public static final int txt_weather = 2131361972;

		public static final int lin_dialog_action = 2131361959;

		public static final int btn_reset = 2131361997;

		public static final int edt_id = 2131361882;

		public static final int txt_nick = 2131362005;

		public static final int img_zoom_in = 2131361916;

		public static final int img_zoom_out = 2131361917;

		public static final int time_picker_dialog = 2131362036;

		public static final int ptr_classic_header_rotate_view_header_last_update = 2131361950;

		public static final int txt_sn = 2131361829;

		public static final int txt_title = 2131361962;

		public static final int txt_info = 2131361983;

		public static final int layout_status = 2131362050;

		public static final int btn_cancel_bind = 2131362092;

		public static final int viewfinder_view = 2131361837;

		public static final int webview = 2131361817;

		public static final int btn_camera = 2131361953;

		public static final int btn_shutter_camera = 2131361833;

		public static final int rbtn_pro = 2131361867;

		public static final int ptr_classic_header_rotate_view_header_title = 2131361949;

		public static final int rel_wel = 2131361824;

		public static final int btn_adjust = 2131362093;

		public static final int img_repair = 2131362135;

		public static final int lin_navi = 2131362105;

		public static final int btn_save = 2131361926;

		public static final int view_divider = 2131361895;

		public static final int img_ecar = 2131362059;

		public static final int ptr_classic_header_rotate_view_progressbar = 2131361952;

		public static final int edt_vcode = 2131361887;

		public static final int rbtn_display = 2131361842;

		public static final int txt_medal = 2131361936;

		public static final int edt_nick = 2131361920;

		public static final int controller = 2131362067;

		public static final int rbtn_user = 2131361871;

		public static final int lin_status_tips = 2131362068;

		public static final int img_right = 2131361915;

		public static final int btn_ins_next = 2131361992;

		public static final int txt_warn_type = 2131361944;

		public static final int center = 2131361822;

		public static final int txt_today_km = 2131361939;

		public static final int btnCancel = 2131362013;

		public static final int vMasker = 2131361927;

		public static final int cbx_key_status = 2131362069;

		public static final int txt_today_tips = 2131361941;

		public static final int btn_register_next = 2131361904;

		public static final int rbtn_payment = 2131361879;

		public static final int preview_view = 2131361836;

		public static final int btn_remove1 = 2131362122;

		public static final int rbtn_wait = 2131361876;

		public static final int txt_confirm = 2131361906;

		public static final int rbtn_ring_2 = 2131362129;

		public static final int cameraView = 2131362039;

		public static final int text_content = 2131362102;

		public static final int rel_notice = 2131362061;

		public static final int btn_claims = 2131361980;

		public static final int rg_sys_tabs = 2131361839;

		public static final int indicator = 2131361862;

		public static final int txt_msg_notice = 2131362044;

		public static final int txt_history_avg_speed_max = 2131361850;

		public static final int txt_history_avg_speed = 2131361849;

		public static final int v_shefanng_power = 2131361902;

		public static final int btn_back = 2131361990;

		public static final int txt_cancel = 2131361960;

		public static final int btn_login = 2131361889;

		public static final int edt_mobile = 2131361885;

		public static final int img_finish = 2131361942;

		public static final int optionspicker = 2131362018;

		public static final int btn_quit = 2131361928;

		public static final int txt_notice = 2131362062;

		public static final int done = 2131361804;

		public static final int img_clear_input = 2131361958;

		public static final int rbtn_power = 2131361840;

		public static final int txt_agreement = 2131361826;

		public static final int cbx_key = 2131362074;

		public static final int rbtn_location = 2131361868;

		public static final int rel_msg = 2131362042;

		public static final int txt_change_count = 2131361852;

		public static final int map = 2131361854;

		public static final int btn_cancel = 2131361955;

		public static final int img_pic = 2131361977;

		public static final int txt_type = 2131361910;

		public static final int txt_warn_content = 2131361945;

		public static final int day = 2131362025;

		public static final int img_tool = 2131362079;

		public static final int btn_start = 2131361863;

		public static final int ptr = 2131361964;

		public static final int rbtn_key = 2131361872;

		public static final int img_watch = 2131362082;

		public static final int btn_send = 2131361987;

		public static final int btn_delete = 2131361900;

		public static final int animator = 2131361793;

		public static final int btn_return = 2131361908;

		public static final int rbtn_accept = 2131361877;

		public static final int txt_shefang_time = 2131362131;

		public static final int rel_user_medal = 2131362010;

		public static final int txt_address = 2131361924;

		public static final int img_user = 2131362004;

		public static final int btn_confirm = 2131361883;

		public static final int img_bg = 2131362041;

		public static final int rel_power_notice = 2131362111;

		public static final int txt_avg_speed = 2131361846;

		public static final int center_view = 2131362028;

		public static final int rbtn_claims = 2131361878;

		public static final int btn_scan = 2131361973;

		public static final int rbtn_report = 2131361875;

		public static final int txt_id = 2131361974;

		public static final int btn_obtain_next = 2131361994;

		public static final int rbtn_controller = 2131361869;

		public static final int txt_more = 2131362140;

		public static final int img_msg_type = 2131362100;

		public static final int rg_tabs = 2131361866;

		public static final int edt_input = 2131361957;

		public static final int hour_space = 2131362029;

		public static final int rbtn_service = 2131361870;

		public static final int date_picker_year = 2131361799;

		public static final int year = 2131362023;

		public static final int time_picker = 2131362037;

		public static final int txt_run_km = 2131361853;

		public static final int ampm_label = 2131362035;

		public static final int btnSubmit = 2131362015;

		public static final int txt_tips = 2131362080;

		public static final int ampm_hitspace = 2131362034;

		public static final int sw_open = 2131362110;

		public static final int txt_maintain_km = 2131362137;

		public static final int hour = 2131362026;

		public static final int lin_key = 2131362051;

		public static final int rel_user_settings = 2131362109;

		public static final int fragment_container = 2131361864;

		public static final int btn_ins_give = 2131361995;

		public static final int rel_shefang_time = 2131362130;

		public static final int rel_user_ins = 2131362008;

		public static final int txt_power = 2131362112;

		public static final int txt_tel = 2131362104;

		public static final int rg_controller = 2131362073;

		public static final int message = 2131362148;

		public static final int img_head = 2131361919;

		public static final int rel_user_em = 2131362006;

		public static final int btn_bind = 2131361830;

		public static final int lin_tab = 2131361865;

		public static final int rbtn_dashboard = 2131361843;

		public static final int txt_duration = 2131361907;

		public static final int scrollview = 2131361813;

		public static final int left = 2131361818;

		public static final int date_picker_day = 2131361795;

		public static final int img_logo = 2131361999;

		public static final int Text = 2131362085;

		public static final int about_version_code = 2131361792;

		public static final int auto_focus = 2131361794;

		public static final int borderview = 2131361832;

		public static final int btn_1 = 2131361967;

		public static final int btn_2 = 2131361968;

		public static final int btn_3 = 2131361969;

		public static final int btn_4 = 2131361970;

		public static final int btn_album = 2131361954;

		public static final int btn_check = 2131361965;

		public static final int btn_detail = 2131361946;

		public static final int btn_ignore = 2131361947;

		public static final int btn_ins_sign = 2131361873;

		public static final int btn_reclaims = 2131361982;

		public static final int btn_remove2 = 2131362124;

		public static final int btn_repair = 2131361845;

		public static final int btn_vcode = 2131361886;

		public static final int container = 2131361831;

		public static final int content_container = 2131362017;

		public static final int date_picker_header = 2131361796;

		public static final int date_picker_month = 2131361797;

		public static final int date_picker_month_and_day = 2131361798;

		public static final int day_picker_selected_date_layout = 2131361800;

		public static final int decode = 2131361801;

		public static final int decode_failed = 2131361802;

		public static final int decode_succeeded = 2131361803;

		public static final int done_button = 2131362038;

		public static final int edt_IDNo = 2131361993;

		public static final int edt_account = 2131361976;

		public static final int edt_address_detail = 2131361925;

		public static final int edt_bank = 2131361975;

		public static final int edt_case_id = 2131361984;

		public static final int edt_contact1 = 2131362121;

		public static final int edt_contact2 = 2131362123;

		public static final int edt_name = 2131361881;

		public static final int edt_search = 2131361909;

		public static final int encode_failed = 2131361805;

		public static final int encode_succeeded = 2131361806;

		public static final int fullscreen = 2131361820;

		public static final int gridview = 2131361807;

		public static final int hours = 2131362031;

		public static final int img_back = 2131361835;

		public static final int img_cancel_warn = 2131362055;

		public static final int img_card1 = 2131361978;

		public static final int img_card2 = 2131361979;

		public static final int img_check = 2131361966;

		public static final int img_clear = 2131361894;

		public static final int img_ecar_bottom = 2131362058;

		public static final int img_ecar_controller = 2131362066;

		public static final int img_ecar_search = 2131362056;

		public static final int img_idcard1 = 2131361985;

		public static final int img_idcard2 = 2131361986;

		public static final int img_ins_status = 2131362065;

		public static final int img_lock = 2131362052;

		public static final int img_notice_close = 2131362064;

		public static final int img_notice_type = 2131362063;

		public static final int img_one_key_start = 2131362054;

		public static final int img_open_bag = 2131362057;

		public static final int img_protect = 2131362075;

		public static final int img_protect_status = 2131362070;

		public static final int img_return = 2131361934;

		public static final int img_run = 2131362076;

		public static final int img_run_status = 2131362071;

		public static final int img_status = 2131362077;

		public static final int img_status_status = 2131362072;

		public static final int img_tips = 2131361991;

		public static final int img_unlock = 2131362053;

		public static final int launch_product_query = 2131361808;

		public static final int lin_clear = 2131361893;

		public static final int lin_contact = 2131362120;

		public static final int lin_info = 2131361943;

		public static final int lin_notice = 2131362060;

		public static final int lin_tel = 2131362103;

		public static final int lv_message = 2131361892;

		public static final int margin = 2131361821;

		public static final int min = 2131362027;

		public static final int minutes = 2131362033;

		public static final int minutes_space = 2131362032;

		public static final int month = 2131362024;

		public static final int month_text_view = 2131361809;

		public static final int options1 = 2131362019;

		public static final int options2 = 2131362020;

		public static final int options3 = 2131362021;

		public static final int outmost_container = 2131362016;

		public static final int ptr_classic_header_rotate_view = 2131361951;

		public static final int ptr_classic_header_rotate_view_header_text = 2131361948;

		public static final int quit = 2131361810;

		public static final int rbtn_battery = 2131361841;

		public static final int rbtn_ring_1 = 2131362128;

		public static final int rel_about = 2131362012;

		public static final int rel_img_1 = 2131362094;

		public static final int rel_img_2 = 2131362098;

		public static final int rel_more = 2131362081;

		public static final int rel_notice_settings = 2131362011;

		public static final int rel_speed = 2131362083;

		public static final int rel_tip = 2131362078;

		public static final int rel_weather = 2131362045;

		public static final int restart_preview = 2131361811;

		public static final int return_scan_result = 2131361812;

		public static final int rg_rings = 2131362127;

		public static final int right = 2131361819;

		public static final int sb_speed = 2131361913;

		public static final int search_book_contents_failed = 2131361814;

		public static final int search_book_contents_succeeded = 2131361815;

		public static final int separator = 2131362030;

		public static final int split = 2131361816;

		public static final int sw_baoyang = 2131362113;

		public static final int sw_check_self = 2131362114;

		public static final int sw_dianyuan = 2131362116;

		public static final int sw_guoya = 2131362117;

		public static final int sw_qianya = 2131362118;

		public static final int sw_ring = 2131362125;

		public static final int sw_shefang = 2131362115;

		public static final int sw_vibrate = 2131362126;

		public static final int sw_zhuangji = 2131362119;

		public static final int timepicker = 2131362022;

		public static final int tvTitle = 2131362014;

		public static final int txt_addr = 2131362106;

		public static final int txt_all_km = 2131361851;

		public static final int txt_brand = 2131361963;

		public static final int txt_city = 2131361971;

		public static final int txt_content = 2131361898;

		public static final int txt_day = 2131361989;

		public static final int txt_day_10 = 2131361988;

		public static final int txt_dialog_tip = 2131361956;

		public static final int txt_dist = 2131362101;

		public static final int txt_empty = 2131361860;

		public static final int txt_exam_desc = 2131361981;

		public static final int txt_giveup = 2131361838;

		public static final int txt_id_card_info = 2131361996;

		public static final int txt_ins_agreement = 2131362160;

		public static final int txt_ins_exsit = 2131362009;

		public static final int txt_ins_info = 2131361930;

		public static final int txt_ins_intro = 2131361880;

		public static final int txt_location = 2131361899;

		public static final int txt_location_info = 2131362107;

		public static final int txt_madel_name = 2131362048;

		public static final int txt_madel_speed = 2131362049;

		public static final int txt_maintain_day = 2131362136;

		public static final int txt_maintance_charge = 2131362138;

		public static final int txt_manual = 2131361834;

		public static final int txt_medal_more = 2131361937;

		public static final int txt_mobile = 2131361922;

		public static final int txt_mode = 2131361828;

		public static final int txt_money = 2131362159;

		public static final int txt_msg_title = 2131361896;

		public static final int txt_name = 2131361921;

		public static final int txt_register = 2131361890;

		public static final int txt_runinfo_more = 2131362084;

		public static final int txt_safe_day = 2131361940;

		public static final int txt_speed = 2131362108;

		public static final int txt_speed_max = 2131361847;

		public static final int txt_time = 2131361897;

		public static final int txt_tip1 = 2131362141;

		public static final int txt_tip2 = 2131362142;

		public static final int txt_tip3 = 2131362143;

		public static final int txt_toast = 2131361905;

		public static final int txt_today_avg_speed = 2131361938;

		public static final int txt_total_km = 2131361848;

		public static final int txt_user_ecar = 2131362007;

		public static final int txt_vcode_tips = 2131361888;

		public static final int txt_vendor_tel = 2131361961;

		public static final int txt_version = 2131361823;

		public static final int v_masker_power = 2131361901;

		public static final int v_speed = 2131361903;

		public static final int view_title = 2131361891;

		public static final int vp_guide = 2131361861;

		public static final int vp_sys_part = 2131361844;

		public static final int zoomSeekBar = 2131362040;
	}

	public static final class drawable {
		public static final int icon_close = 2130837524;

		public static final int icon_em_data = 2130837557;

		public static final int icon_em_find = 2130837558;

		public static final int icon_contact = 2130837525;

		public static final int icon_ecar = 2130837547;

		public static final int selector_pickerview_btn = 2130837763;

		public static final int icon_camera_pressed = 2130837521;

		public static final int icon_return_white = 2130837643;

		public static final int icon_user_head = 2130837701;

		public static final int icon_insurance_tips = 2130837587;

		public static final int icon_user_head_default = 2130837702;

		public static final int icon_camera = 2130837519;

		public static final int ic_launcher = 2130837510;

		public static final int icon_settings = 2130837673;

		public static final int icon_check = 2130837522;

		public static final int btn_camera_pressed_selector = 2130837504;

		public static final int cbx_controller_key = 2130837505;

		public static final int cbx_controller_key_selector = 2130837506;

		public static final int cbx_key_check = 2130837507;

		public static final int cbx_settings = 2130837508;

		public static final int cbx_status_tips = 2130837509;

		public static final int icon_about = 2130837511;

		public static final int icon_about_top = 2130837512;

		public static final int icon_album_camera = 2130837513;

		public static final int icon_arrow_right = 2130837514;

		public static final int icon_baoxiuqichaxun = 2130837515;

		public static final int icon_baoyangchaxun = 2130837516;

		public static final int icon_bind_sn = 2130837517;

		public static final int icon_bind_sn_tip = 2130837518;

		public static final int icon_camera_press = 2130837520;

		public static final int icon_chexianbaoan = 2130837523;

		public static final int icon_controller_key_checked = 2130837526;

		public static final int icon_controller_key_uncheck = 2130837527;

		public static final int icon_data_change_count = 2130837528;

		public static final int icon_data_item_1 = 2130837529;

		public static final int icon_data_item_2 = 2130837530;

		public static final int icon_data_item_3 = 2130837531;

		public static final int icon_data_item_4 = 2130837532;

		public static final int icon_data_item_5 = 2130837533;

		public static final int icon_data_item_6 = 2130837534;

		public static final int icon_data_item_7 = 2130837535;

		public static final int icon_data_item_8 = 2130837536;

		public static final int icon_data_run_km = 2130837537;

		public static final int icon_data_today_history_speed = 2130837538;

		public static final int icon_data_today_history_speed_max = 2130837539;

		public static final int icon_data_today_speed = 2130837540;

		public static final int icon_data_today_speed_max = 2130837541;

		public static final int icon_data_today_total_km = 2130837542;

		public static final int icon_data_total_km = 2130837543;

		public static final int icon_date_end = 2130837544;

		public static final int icon_date_start = 2130837545;

		public static final int icon_drive = 2130837546;

		public static final int icon_ecar_controller_chefang = 2130837548;

		public static final int icon_ecar_controller_kaiqihoubeixiang = 2130837549;

		public static final int icon_ecar_controller_qidong = 2130837550;

		public static final int icon_ecar_controller_quxiaobaojing = 2130837551;

		public static final int icon_ecar_controller_shefang = 2130837552;

		public static final int icon_ecar_controller_xunzhaocheliang = 2130837553;

		public static final int icon_ecar_rundata = 2130837554;

		public static final int icon_edit = 2130837555;

		public static final int icon_edt_clear = 2130837556;

		public static final int icon_head_default = 2130837559;

		public static final int icon_home_controller_bg = 2130837560;

		public static final int icon_home_ins_has = 2130837561;

		public static final int icon_home_ins_none = 2130837562;

		public static final int icon_home_notice_dismiss = 2130837563;

		public static final int icon_home_notice_msg_bg = 2130837564;

		public static final int icon_home_notice_type_anquan = 2130837565;

		public static final int icon_home_notice_type_fangdao = 2130837566;

		public static final int icon_home_notice_type_kefu = 2130837567;

		public static final int icon_home_notice_type_power = 2130837568;

		public static final int icon_home_notice_type_run_hit = 2130837569;

		public static final int icon_home_notice_type_run_normal = 2130837570;

		public static final int icon_home_notice_type_status_normal = 2130837571;

		public static final int icon_home_notice_type_status_over = 2130837572;

		public static final int icon_home_title = 2130837573;

		public static final int icon_image_default = 2130837574;

		public static final int icon_indicator_active = 2130837575;

		public static final int icon_indicator_unactive = 2130837576;

		public static final int icon_ins_about = 2130837577;

		public static final int icon_ins_case_1 = 2130837578;

		public static final int icon_ins_case_2 = 2130837579;

		public static final int icon_ins_case_3 = 2130837580;

		public static final int icon_ins_case_4 = 2130837581;

		public static final int icon_ins_case_5 = 2130837582;

		public static final int icon_ins_case_current = 2130837583;

		public static final int icon_ins_case_failure = 2130837584;

		public static final int icon_ins_case_success = 2130837585;

		public static final int icon_ins_top = 2130837586;

		public static final int icon_item_2 = 2130837588;

		public static final int icon_item_3 = 2130837589;

		public static final int icon_item_blue = 2130837590;

		public static final int icon_key = 2130837591;

		public static final int icon_key_bag = 2130837592;

		public static final int icon_key_cancel_warn = 2130837593;

		public static final int icon_key_checked = 2130837594;

		public static final int icon_key_ecar_search = 2130837595;

		public static final int icon_key_lock = 2130837596;

		public static final int icon_key_one_start = 2130837597;

		public static final int icon_key_unchecked = 2130837598;

		public static final int icon_key_unlock = 2130837599;

		public static final int icon_lei = 2130837600;

		public static final int icon_location_data = 2130837601;

		public static final int icon_location_find = 2130837602;

		public static final int icon_location_locaiton = 2130837603;

		public static final int icon_location_speed = 2130837604;

		public static final int icon_location_time = 2130837605;

		public static final int icon_location_track = 2130837606;

		public static final int icon_login_bg = 2130837607;

		public static final int icon_logo = 2130837608;

		public static final int icon_logo_digiwel = 2130837609;

		public static final int icon_logo_dxds = 2130837610;

		public static final int icon_logo_liantong = 2130837611;

		public static final int icon_logo_picc = 2130837612;

		public static final int icon_logo_vendor_white = 2130837613;

		public static final int icon_madel = 2130837614;

		public static final int icon_madel_head = 2130837615;

		public static final int icon_map_em_location = 2130837616;

		public static final int icon_message = 2130837617;

		public static final int icon_mobile = 2130837618;

		public static final int icon_msg_clear = 2130837619;

		public static final int icon_msg_demo = 2130837620;

		public static final int icon_msg_notice = 2130837621;

		public static final int icon_msg_notice_cefan = 2130837622;

		public static final int icon_msg_notice_fangdao = 2130837623;

		public static final int icon_msg_notice_lock = 2130837624;

		public static final int icon_msg_notice_pengzhuang = 2130837625;

		public static final int icon_msg_notice_power = 2130837626;

		public static final int icon_photo_add = 2130837627;

		public static final int icon_photo_check = 2130837628;

		public static final int icon_photo_uncheck = 2130837629;

		public static final int icon_picc2 = 2130837630;

		public static final int icon_power = 2130837631;

		public static final int icon_power_1 = 2130837632;

		public static final int icon_power_2 = 2130837633;

		public static final int icon_product_book = 2130837634;

		public static final int icon_product_demo = 2130837635;

		public static final int icon_protect = 2130837636;

		public static final int icon_register_bottom = 2130837637;

		public static final int icon_register_step = 2130837638;

		public static final int icon_register_tab_1 = 2130837639;

		public static final int icon_register_tab_2 = 2130837640;

		public static final int icon_register_tab_3 = 2130837641;

		public static final int icon_repair_station = 2130837642;

		public static final int icon_run = 2130837644;

		public static final int icon_run_info = 2130837645;

		public static final int icon_run_km_10 = 2130837646;

		public static final int icon_run_km_100 = 2130837647;

		public static final int icon_run_km_1000 = 2130837648;

		public static final int icon_run_km_500 = 2130837649;

		public static final int icon_run_km_5000 = 2130837650;

		public static final int icon_run_safe_10 = 2130837651;

		public static final int icon_run_safe_180 = 2130837652;

		public static final int icon_run_safe_30 = 2130837653;

		public static final int icon_run_safe_360 = 2130837654;

		public static final int icon_run_safe_90 = 2130837655;

		public static final int icon_run_speed_40 = 2130837656;

		public static final int icon_run_speed_70 = 2130837657;

		public static final int icon_seek_left = 2130837658;

		public static final int icon_seek_right = 2130837659;

		public static final int icon_seekbar_thumb = 2130837660;

		public static final int icon_service_chgtime = 2130837661;

		public static final int icon_service_contact = 2130837662;

		public static final int icon_service_days = 2130837663;

		public static final int icon_service_ins = 2130837664;

		public static final int icon_service_navi = 2130837665;

		public static final int icon_service_repair = 2130837666;

		public static final int icon_service_repair_tips = 2130837667;

		public static final int icon_service_station = 2130837668;

		public static final int icon_service_station_location = 2130837669;

		public static final int icon_service_station_marker = 2130837670;

		public static final int icon_service_station_tel = 2130837671;

		public static final int icon_service_total = 2130837672;

		public static final int icon_settings_add = 2130837674;

		public static final int icon_settings_remove = 2130837675;

		public static final int icon_settngs_checked = 2130837676;

		public static final int icon_settngs_uncheck = 2130837677;

		public static final int icon_shouce = 2130837678;

		public static final int icon_start_app = 2130837679;

		public static final int icon_status = 2130837680;

		public static final int icon_status_tips_normal = 2130837681;

		public static final int icon_status_tips_notice = 2130837682;

		public static final int icon_tab_home_key_checked = 2130837683;

		public static final int icon_tab_home_key_uncheck = 2130837684;

		public static final int icon_tab_home_location_checked = 2130837685;

		public static final int icon_tab_home_location_uncheck = 2130837686;

		public static final int icon_tab_home_product_checked = 2130837687;

		public static final int icon_tab_home_product_uncheck = 2130837688;

		public static final int icon_tab_home_service_checked = 2130837689;

		public static final int icon_tab_home_service_uncheck = 2130837690;

		public static final int icon_tab_home_user_checked = 2130837691;

		public static final int icon_tab_home_user_uncheck = 2130837692;

		public static final int icon_tab_red = 2130837693;

		public static final int icon_tab_trans = 2130837694;

		public static final int icon_title_bg = 2130837695;

		public static final int icon_title_return = 2130837696;

		public static final int icon_title_return_gray = 2130837697;

		public static final int icon_track_play = 2130837698;

		public static final int icon_user_default = 2130837699;

		public static final int icon_user_em = 2130837700;

		public static final int icon_user_ins = 2130837703;

		public static final int icon_user_medal = 2130837704;

		public static final int icon_valid_code = 2130837705;

		public static final int icon_warn_bg = 2130837706;

		public static final int icon_warn_detail = 2130837707;

		public static final int icon_warn_divider = 2130837708;

		public static final int icon_warn_ecar = 2130837709;

		public static final int icon_warn_ignore = 2130837710;

		public static final int icon_warn_logo = 2130837711;

		public static final int icon_warn_msg = 2130837712;

		public static final int icon_warn_msg_bg = 2130837713;

		public static final int icon_warn_notice = 2130837714;

		public static final int icon_weather_cloud = 2130837715;

		public static final int icon_weather_duoyun = 2130837716;

		public static final int icon_weather_rain = 2130837717;

		public static final int icon_weather_snow = 2130837718;

		public static final int icon_weather_sunny = 2130837719;

		public static final int icon_weather_yin = 2130837720;

		public static final int icon_zhongkong = 2130837721;

		public static final int icon_zoom_bg = 2130837722;

		public static final int icon_zoom_in = 2130837723;

		public static final int icon_zoom_out = 2130837724;

		public static final int image_bg_normal = 2130837725;

		public static final int image_bg_run_data = 2130837726;

		public static final int image_controller_bg = 2130837727;

		public static final int image_em = 2130837728;

		public static final int image_guide_1 = 2130837729;

		public static final int image_guide_2 = 2130837730;

		public static final int image_guide_3 = 2130837731;

		public static final int image_guide_4 = 2130837732;

		public static final int image_home_bg_cloud = 2130837733;

		public static final int image_home_bg_rain = 2130837734;

		public static final int image_home_bg_snow = 2130837735;

		public static final int image_home_bg_sunny = 2130837736;

		public static final int image_home_bg_wind = 2130837737;

		public static final int image_home_bg_yin = 2130837738;

		public static final int image_home_ecar = 2130837739;

		public static final int image_home_ecar_ac = 2130837740;

		public static final int image_home_ecar_bottom = 2130837741;

		public static final int image_home_ecar_offline = 2130837742;

		public static final int image_home_ecar_rain = 2130837743;

		public static final int image_home_ecar_run_normal = 2130837744;

		public static final int image_home_ecar_run_over = 2130837745;

		public static final int image_home_ecar_snow = 2130837746;

		public static final int image_ins_intro = 2130837747;

		public static final int image_lancher = 2130837748;

		public static final int image_life_tips = 2130837749;

		public static final int image_location_bg = 2130837750;

		public static final int image_login_title = 2130837751;

		public static final int image_service_top = 2130837752;

		public static final int image_vendor_service = 2130837753;

		public static final int location_marker = 2130837754;

		public static final int location_selected = 2130837755;

		public static final int marker = 2130837756;

		public static final int phototake_item_bg = 2130837757;

		public static final int progress_bar_web_loading = 2130837758;

		public static final int ptr_rotate_arrow = 2130837759;

		public static final int qrcode_scan_line = 2130837760;

		public static final int rbtn_ins_tab = 2130837761;

		public static final int seekbar_horizontal = 2130837762;

		public static final int seletor_app_theme_corner_enable = 2130837764;

		public static final int seletor_blue_gray_corner_enable = 2130837765;

		public static final int shape_solid_apptheme_corner = 2130837766;

		public static final int shape_solidblack_corner = 2130837767;

		public static final int shape_solidblue_corner = 2130837768;

		public static final int shape_solidgray_corner = 2130837769;

		public static final int shape_solidgray_strokegray_corner = 2130837770;

		public static final int shape_solidred_corner = 2130837771;

		public static final int shape_solidtranblack_round = 2130837772;

		public static final int shape_solidtrand_stroke_round = 2130837773;

		public static final int shape_solidwhite_strokegray_corner = 2130837774;

		public static final int shape_solidwhite_strokegreen_corner = 2130837775;

		public static final int stopwatch = 2130837776;

		public static final int switch_thumb = 2130837777;

		public static final int switch_track = 2130837778;

		public static final int tab_home_key = 2130837779;

		public static final int tab_home_location = 2130837780;

		public static final int tab_home_location_selector = 2130837781;

		public static final int tab_home_product = 2130837782;

		public static final int tab_home_service = 2130837783;

		public static final int tab_home_user = 2130837784;

		public static final int tool = 2130837785;

		public static final int transparent = 2130837786;

		public static final int view_toast_background = 2130837787;
	}

	public static final class dimen {
		public static final int date_picker_header_height = 2131099653;

		public static final int minimum_margin_top_bottom = 2131099662;

		public static final int date_picker_header_text_size = 2131099654;

		public static final int ampm_label_size = 2131099650;

		public static final int day_number_size = 2131099657;

		public static final int month_list_item_header_height = 2131099665;

		public static final int day_number_select_circle_radius = 2131099656;

		public static final int activity_horizontal_margin = 2131099648;

		public static final int time_label_size = 2131099679;

		public static final int date_picker_view_animator_height = 2131099655;

		public static final int activity_vertical_margin = 2131099649;

		public static final int minimum_margin_sides = 2131099661;

		public static final int year_label_text_size = 2131099681;

		public static final int ampm_left_padding = 2131099651;

		public static final int picker_dimen = 2131099667;

		public static final int month_select_circle_radius = 2131099666;

		public static final int done_label_size = 2131099658;

		public static final int selected_date_month_size = 2131099676;

		public static final int pickerview_topbar_height = 2131099670;

		public static final int year_label_height = 2131099680;

		public static final int header_height = 2131099660;

		public static final int extra_time_label_margin = 2131099659;

		public static final int date_picker_component_width = 2131099652;

		public static final int selected_date_day_size = 2131099675;

		public static final int pickerview_topbar_title_textsize = 2131099673;

		public static final int pickerview_topbar_paddingright = 2131099672;

		public static final int pickerview_textsize = 2131099668;

		public static final int pickerview_topbar_btn_textsize = 2131099669;

		public static final int month_label_size = 2131099664;

		public static final int separator_padding = 2131099678;

		public static final int selected_date_year_size = 2131099677;

		public static final int month_day_label_text_size = 2131099663;

		public static final int selected_calendar_layout_height = 2131099674;

		public static final int pickerview_topbar_paddingleft = 2131099671;
	}

	public static final class color {
		public static final int green_theme = 2131296275;

		public static final int numbers_text_color = 2131296277;

		public static final int black_333 = 2131296260;

		public static final int possible_result_points = 2131296286;

		public static final int pickerview_bg_topbar = 2131296279;

		public static final int word = 2131296298;

		public static final int red_theme = 2131296287;

		public static final int gray_deddd9 = 2131296274;

		public static final int transparent_black = 2131296292;

		public static final int sword = 2131296290;

		public static final int white_theme_background = 2131296295;

		public static final int rbtn_blackgray_checked = 2131296304;

		public static final int white = 2131296294;

		public static final int result_view = 2131296289;

		public static final int viewfinder_mask = 2131296293;

		public static final int blue = 2131296262;

		public static final int transparent = 2131296291;

		public static final int line_background = 2131296276;

		public static final int date_picker_text_normal = 2131296267;

		public static final int color_white_whitetrans60_selector = 2131296299;

		public static final int white_trans_60 = 2131296296;

		public static final int blue_theme = 2131296263;

		public static final int white_trans_90 = 2131296297;

		public static final int done_text_color = 2131296302;

		public static final int date_picker_year_selector = 2131296301;

		public static final int rbtn_apptheme_checked = 2131296303;

		public static final int pickerview_wheelview_textcolor_out = 2131296285;

		public static final int black = 2131296259;

		public static final int gray_b6b6b6 = 2131296272;

		public static final int gray_999 = 2131296271;

		public static final int pickerview_wheelview_textcolor_center = 2131296283;

		public static final int black_trans = 2131296261;

		public static final int red_theme_5050 = 2131296288;

		public static final int gray_cccccc = 2131296273;

		public static final int pickerview_timebtn_nor = 2131296280;

		public static final int pickerview_wheelview_textcolor_divider = 2131296284;

		public static final int date_picker_view_animator = 2131296268;

		public static final int orange_theme = 2131296278;

		public static final int pickerview_timebtn_pre = 2131296281;

		public static final int app_theme = 2131296257;

		public static final int date_picker_selector = 2131296300;

		public static final int calendar_header = 2131296264;

		public static final int ampm_text_color = 2131296256;

		public static final int done_text_color_disabled = 2131296269;

		public static final int done_text_color_normal = 2131296270;

		public static final int darker_blue = 2131296266;

		public static final int circle_background = 2131296265;

		public static final int pickerview_topbar_title = 2131296282;

		public static final int bgColor_overlay = 2131296258;
	}

	public static final class bool {
		public static final int pickerview_customTextSize = 2131230720;
	}

	public static final class attr {
		public static final int ptr_duration_to_close = 2130771980;
		public static final int wheel_bg = 2130772000;

		public static final int ptr_resistance = 2130771978;

		public static final int center_lineColor = 2130772002;

		public static final int wheel_val = 2130772001;

		public static final int gravity = 2130772006;

		public static final int actived = 2130771968;

		public static final int unactived = 2130771969;

		public static final int selectorEnabled = 2130771998;

		public static final int total = 2130771971;

		public static final int selectorDrawable = 2130771999;

		public static final int roundHeight = 2130771985;

		public static final int viewAbove = 2130771987;

		public static final int pressedColor = 2130772005;

		public static final int textSize = 2130772007;

		public static final int roundWidth = 2130771984;

		public static final int tipText = 2130771972;

		public static final int dividerColor = 2130772010;

		public static final int radius = 2130772004;

		public static final int behindOffset = 2130771989;

		public static final int behindScrollScale = 2130771991;

		public static final int behindWidth = 2130771990;

		public static final int corner = 2130772003;

		public static final int fadeDegree = 2130771997;

		public static final int fadeEnabled = 2130771996;

		public static final int mode = 2130771986;

		public static final int ptr_content = 2130771977;

		public static final int ptr_duration_to_close_header = 2130771981;

		public static final int ptr_header = 2130771976;

		public static final int ptr_keep_header_when_refresh = 2130771983;

		public static final int ptr_pull_to_fresh = 2130771982;

		public static final int ptr_ratio_of_header_height_to_refresh = 2130771979;

		public static final int ptr_rotate_ani_time = 2130771975;

		public static final int shadowDrawable = 2130771994;

		public static final int shadowWidth = 2130771995;

		public static final int space = 2130771970;

		public static final int textColorCenter = 2130772009;

		public static final int textColorOut = 2130772008;

		public static final int tipTextColor = 2130771973;

		public static final int tipTextSize = 2130771974;

		public static final int touchModeAbove = 2130771992;

		public static final int touchModeBehind = 2130771993;

		public static final int viewBehind = 2130771988;
	}

	public static final class anim {
		public static final int anim_bottom_out = 2130968577;

		public static final int anim_right_in = 2130968580;

		public static final int anim_right_out = 2130968581;

		public static final int anim_left_out = 2130968579;

		public static final int anim_left_in = 2130968578;

		public static final int anim_bottom_in = 2130968576;
		public static final int slide_in_bottom = 2130968582;
		public static final int slide_out_bottom = 2130968583;

	}

}
