package com.wellenor.baseresource;

public final class R {

    /**
     * The type String.
     */
    public static final class string {

        /**
         * Dialog confirm String.
         */
        public static final int dialog_confirm = 2131492985;

        /**
         * Dialog cancel String.
         */
        public static final int dialog_cancel = 2131492984;

        /**
         * Dialog title String.
         */
        public static final int dialog_title = 2131492988;

        /**
         * Dialog clear play list String.
         */
        public static final int dialog_playlist_clear = 2131492986;

        /**
         * Login pre hint text String.
         */
        public static final int login_pre_hint_text = 2131493201;

        /**
         * Login pre loginbyphoneorregister String.
         */
        public static final int login_pre_loginbyphoneorregister = 2131493203;

        /**
         * Login pre wechatlogin String.
         */
        public static final int login_pre_wechatlogin = 2131493210;

        /**
         * Login pre weibologin String.
         */
        public static final int login_pre_weibologin = 2131493211;

        /**
         * Login pre qqlogin String.
         */
        public static final int login_pre_qqlogin = 2131493204;

        /**
         * Login pre loading String.
         */
        public static final int login_pre_loading = 2131493202;

        /**
         * Login pre snslogin cancel String.
         */
        public static final int login_pre_snslogin_cancel = 2131493205;

        /**
         * Login pre snslogin parseerror String.
         */
        public static final int login_pre_snslogin_parseerror = 2131493208;

        /**
         * Login pre snslogin neterror String.
         */
        public static final int login_pre_snslogin_neterror = 2131493207;

        /**
         * Login pre snslogin loginfailure String.
         */
        public static final int login_pre_snslogin_loginfailure = 2131493206;

        /**
         * Login pre snslogin wechatloginfailure String.
         */
        public static final int login_pre_snslogin_wechatloginfailure = 2131493209;

        /**
         * Login register phonenumber illegal String.
         */
        public static final int login_register_phonenumber_illegal = 2131493227;

        /**
         * Login register random re submit String.
         */
        public static final int login_register_random_re_submit = 2131493230;

        /**
         * Login register inputrandomcode hint text String.
         */
        public static final int login_register_inputrandomcode_hint_text = 2131493218;

        /**
         * Login register password illegal String.
         */
        public static final int login_register_password_illegal = 2131493225;

        /**
         * Login register parseerror String.
         */
        public static final int login_register_parseerror = 2131493223;

        /**
         * Login register inputpassword hint text String.
         */
        public static final int login_register_inputpassword_hint_text = 2131493216;

        /**
         * Login register password cannot null String.
         */
        public static final int login_register_password_cannot_null = 2131493224;

        /**
         * Login register loading String.
         */
        public static final int login_register_loading = 2131493219;

        /**
         * Login register protocal text String.
         */
        public static final int login_register_protocal_text = 2131493228;

        /**
         * Login register randomcode send text String.
         */
        public static final int login_register_randomcode_send_text = 2131493232;

        /**
         * Login register neterror String.
         */
        public static final int login_register_neterror = 2131493220;

        /**
         * Login register phonenumber cannot null String.
         */
        public static final int login_register_phonenumber_cannot_null = 2131493226;

        /**
         * Login register randomcode cannot null String.
         */
        public static final int login_register_randomcode_cannot_null = 2131493231;

        /**
         * Login register inputphone hint text String.
         */
        public static final int login_register_inputphone_hint_text = 2131493217;

        /**
         * Login register toolbar btn text String.
         */
        public static final int login_register_toolbar_btn_text = 2131493234;

        /**
         * Login register toolbar title text String.
         */
        public static final int login_register_toolbar_title_text = 2131493235;

        /**
         * Login register protocol pre text String.
         */
        public static final int login_register_protocol_pre_text = 2131493229;

        /**
         * Login register agreeement String.
         */
        public static final int login_register_agreeement = 2131493215;

        /**
         * Login register randomcode wrong String.
         */
        public static final int login_register_randomcode_wrong = 2131493233;

        /**
         * Login register otherloginway text String.
         */
        public static final int login_register_otherloginway_text = 2131493222;

        /**
         * Login register next btn text String.
         */
        public static final int login_register_next_btn_text = 2131493221;

        /**
         * Login forgetpassword toolbar title text String.
         */
        public static final int login_forgetpassword_toolbar_title_text = 2131493184;

        /**
         * Login forgetpassword loading String.
         */
        public static final int login_forgetpassword_loading = 2131493176;

        /**
         * Login forgetpassword random re submit String.
         */
        public static final int login_forgetpassword_random_re_submit = 2131493180;

        /**
         * Login forgetpassword randomcode wrong String.
         */
        public static final int login_forgetpassword_randomcode_wrong = 2131493183;

        /**
         * Login forgetpassword phonenumber cannot null String.
         */
        public static final int login_forgetpassword_phonenumber_cannot_null = 2131493178;

        /**
         * Login forgetpassword next btn text String.
         */
        public static final int login_forgetpassword_next_btn_text = 2131493177;

        /**
         * Login forgetpassword getrandomcode neterror String.
         */
        public static final int login_forgetpassword_getrandomcode_neterror = 2131493172;

        /**
         * Login forgetpassword randomcode send text String.
         */
        public static final int login_forgetpassword_randomcode_send_text = 2131493182;

        /**
         * Login forgetpassword phonenumber illegal String.
         */
        public static final int login_forgetpassword_phonenumber_illegal = 2131493179;

        /**
         * Login forgetpassword randomcode cannot null String.
         */
        public static final int login_forgetpassword_randomcode_cannot_null = 2131493181;

        /**
         * Login forgetpassword getrandomcode parseerror String.
         */
        public static final int login_forgetpassword_getrandomcode_parseerror = 2131493173;

        /**
         * Login forgetpassword inputrandomcode hint text String.
         */
        public static final int login_forgetpassword_inputrandomcode_hint_text = 2131493175;

        /**
         * Login forgetpassword inputphone hint text String.
         */
        public static final int login_forgetpassword_inputphone_hint_text = 2131493174;

        /**
         * Login resetpassword cannot null tips String.
         */
        public static final int login_resetpassword_cannot_null_tips = 2131493236;

        /**
         * Login resetpassword loading String.
         */
        public static final int login_resetpassword_loading = 2131493240;

        /**
         * Login resetpassword input password again hint text String.
         */
        public static final int login_resetpassword_input_password_again_hint_text = 2131493238;

        /**
         * Login resetpassword confirm btn text String.
         */
        public static final int login_resetpassword_confirm_btn_text = 2131493237;

        /**
         * Login resetpassword toolbar title text String.
         */
        public static final int login_resetpassword_toolbar_title_text = 2131493243;

        /**
         * Login resetpassword password cannot match String.
         */
        public static final int login_resetpassword_password_cannot_match = 2131493241;

        /**
         * Login resetpassword input password hint text String.
         */
        public static final int login_resetpassword_input_password_hint_text = 2131493239;

        /**
         * Login resetpassword password illegal String.
         */
        public static final int login_resetpassword_password_illegal = 2131493242;

        /**
         * Login protocol toolbar title text String.
         */
        public static final int login_protocol_toolbar_title_text = 2131493214;

        /**
         * Login protocol btn text String.
         */
        public static final int login_protocol_btn_text = 2131493212;

        /**
         * Login protocol protocol text String.
         */
        public static final int login_protocol_protocol_text = 2131493213;

        /**
         * Login phone loading String.
         */
        public static final int login_phone_loading = 2131493191;

        /**
         * Login phone login parseerror String.
         */
        public static final int login_phone_login_parseerror = 2131493193;

        /**
         * Login phone inputphone hint text String.
         */
        public static final int login_phone_inputphone_hint_text = 2131493190;

        /**
         * Login phone forgetpassword text String.
         */
        public static final int login_phone_forgetpassword_text = 2131493188;

        /**
         * Login phone inputpassword hint text String.
         */
        public static final int login_phone_inputpassword_hint_text = 2131493189;

        /**
         * Login phone register text String.
         */
        public static final int login_phone_register_text = 2131493198;

        /**
         * Login phone toolbar title text String.
         */
        public static final int login_phone_toolbar_title_text = 2131493200;

        /**
         * Login phone login neterror String.
         */
        public static final int login_phone_login_neterror = 2131493192;

        /**
         * Login phone password illegal String.
         */
        public static final int login_phone_password_illegal = 2131493195;

        /**
         * Login phone toolbar btn text String.
         */
        public static final int login_phone_toolbar_btn_text = 2131493199;

        /**
         * Login phone confirm btn text String.
         */
        public static final int login_phone_confirm_btn_text = 2131493187;

        /**
         * Login phone password cannot null String.
         */
        public static final int login_phone_password_cannot_null = 2131493194;

        /**
         * Login phone phonenumber cannot null String.
         */
        public static final int login_phone_phonenumber_cannot_null = 2131493196;

        /**
         * Login phone phonenumber illegal String.
         */
        public static final int login_phone_phonenumber_illegal = 2131493197;

        /**
         * Pagetip record permission String.
         */
        public static final int pagetip_recordpermission = 2131493283;

        /**
         * Pagetip only wifi String.
         */
        public static final int pagetip_only_wifi = 2131493280;

        /**
         * Pagetip most recordtime String.
         */
        public static final int pagetip_most_recordtime = 2131493275;

        /**
         * Pagetip unknow error String.
         */
        public static final int pagetip_unknow_error = 2131493286;

        /**
         * Pagetip has download String.
         */
        public static final int pagetip_has_download = 2131493273;

        /**
         * Pagetip batchdownload create String.
         */
        public static final int pagetip_batchdownload_create = 2131493267;

        /**
         * Pagetip parseerror String.
         */
        public static final int pagetip_parseerror = 2131493282;

        /**
         * Pagetip nonetwork String.
         */
        public static final int pagetip_nonetwork = 2131493277;

        /**
         * Pagetip set success String.
         */
        public static final int pagetip_set_success = 2131493285;

        /**
         * Pagetip record uploading String.
         */
        public static final int pagetip_recorduploading = 2131493284;

        /**
         * Pagetip download isinlist String.
         */
        public static final int pagetip_downloadisinlist = 2131493272;

        /**
         * Pagetip only wifi2 String.
         */
        public static final int pagetip_only_wifi2 = 2131493281;

        /**
         * Pagetip neterror String.
         */
        public static final int pagetip_neterror = 2131493276;

        /**
         * Pagetip download nonetwork String.
         */
        public static final int pagetip_download_nonetwork = 2131493269;

        /**
         * Pagetip is uptodate String.
         */
        public static final int pagetip_is_uptodate = 2131493274;

        /**
         * Pagetip download addtolist String.
         */
        public static final int pagetip_downloadaddtolist = 2131493271;

        /**
         * Pagetip checkupdate String.
         */
        public static final int pagetip_checkupdate = 2131493268;

        /**
         * Pagetip update isdownloading String.
         */
        public static final int pagetip_update_isdownloading = 2131493287;

        /**
         * App data path String.
         */
        public static final int app_data_path = 2131492918;

        /**
         * App test version name String.
         */
        public static final int app_test_version_name = 2131492926;

        /**
         * App base path String.
         */
        public static final int app_base_path = 2131492917;

        /**
         * App parseerror String.
         */
        public static final int app_parseerror = 2131492923;

        /**
         * App product id String.
         */
        public static final int app_product_id = 2131492924;

        /**
         * App test version string String.
         */
        public static final int app_test_version_string = 2131492927;

        /**
         * App sharePreference name String.
         */
        public static final int app_sharePreference_name = 2131492925;

        /**
         * App grade String.
         */
        public static final int app_grade = 2131492919;

        /**
         * App name String.
         */
        public static final int app_name = 2131492920;

        /**
         * App neterror String.
         */
        public static final int app_neterror = 2131492921;

        /**
         * App package name String.
         */
        public static final int app_package_name = 2131492922;

        /**
         * Channel music String.
         */
        public static final int channel_music = 2131492951;

        /**
         * Channel update String.
         */
        public static final int channel_update = 2131492953;

        /**
         * Channel music name String.
         */
        public static final int channel_music_name = 2131492952;

        /**
         * Channel update name String.
         */
        public static final int channel_update_name = 2131492954;

        /**
         * Dialog storage tips String.
         */
        public static final int dialog_storage_tips = 2131492987;

        /**
         * Dialog auth error String.
         */
        public static final int dialog_auth_error = 2131492983;

        /**
         * Share icon String.
         */
        public static final int share_icon = 2131493400;

        /**
         * Key umeng String.
         */
        public static final int key_umeng = 2131493166;

        /**
         * Key wx app id String.
         */
        public static final int key_wx_app_id = 2131493167;

        /**
         * Pagetip now weeklist unplaytime String.
         */
        public static final int pagetip_now_weeklist_unplaytime = 2131493279;

        /**
         * Music play service no network String.
         */
        public static final int music_play_service_no_network = 2131493249;

        /**
         * Package name gk String.
         */
        public static final int package_name_gk = 2131493265;

        /**
         * Package name zk String.
         */
        public static final int package_name_zk = 2131493266;

        /**
         * Pagetip nopdfreader String.
         */
        public static final int pagetip_nopdfreader = 2131493278;
    }

    /**
     * The type Mipmap.
     */
    public static final class mipmap {

        /**
         * Icon camera Drawable.
         */
        public static final int icon_camera = 2131427409;

        /**
         * Icon del Drawable.
         */
        public static final int icon_del = 2131427410;

        /**
         * Icon photo Drawable.
         */
        public static final int icon_photo = 2131427411;
    }

    /**
     * The type Drawable.
     */
    public static final class drawable {
        public static final int album_audios_buy_btn = 2131165273;
        public static final int album_audios_buy_btn_default = 2131165274;
        public static final int album_audios_buy_btn_pressed = 2131165275;
        public static final int album_audios_buy_dialog_btn_default = 2131165276;
        public static final int album_audios_buy_dialog_btn_pressed = 2131165277;
        public static final int album_audios_buy_dialog_icon = 2131165278;
        public static final int album_audios_buy_dialog_white_bg = 2131165279;
        public static final int album_audios_dialog_buy_btn = 2131165280;
        public static final int album_audios_downloaded = 2131165281;
        public static final int album_audios_jump_btn = 2131165282;
        public static final int album_audios_more_btn = 2131165283;
        public static final int album_audios_playall_icon = 2131165284;
        public static final int album_host_more_btn = 2131165285;
        public static final int album_host_post_btn = 2131165286;
        public static final int albumaudio_batchdownload_icon = 2131165287;
        public static final int albumaudio_sort_ascend_icon = 2131165288;
        public static final int albumaudio_sort_reverse_icon = 2131165289;
        public static final int albumaudio_subscription_able_icon = 2131165290;
        public static final int albumaudio_subscription_unable_icon = 2131165291;
        public static final int albumlist_new_icon = 2131165292;
        public static final int alipay_icon = 2131165293;
        public static final int anchorgroup_play = 2131165294;
        public static final int anchorgroup_play_icon_32 = 2131165295;
        public static final int anchorgroup_post_btn_124 = 2131165296;
        public static final int anchorgroup_submit = 2131165297;
        public static final int arrow = 2131165298;
        public static final int auth_code_bg = 2131165299;
        public static final int avatar_overlay_night = 2131165300;
        public static final int bag_tool_add_icon = 2131165303;
        public static final int bag_tool_batchmanager_icon = 2131165304;
        public static final int bag_tool_sortascend_icon = 2131165305;
        public static final int bag_tool_sortreverse_icon = 2131165306;
        public static final int batch_edit = 2131165307;
        public static final int bg_emoticon_pressed = 2131165309;
        public static final int bg_white = 2131165310;
        public static final int btn_blue_common = 2131165311;
        public static final int btn_blue_common_default = 2131165312;
        public static final int btn_blue_common_pressed = 2131165313;
        public static final int btn_campaign_red_background = 2131165314;
        public static final int btn_course_score = 2131165316;
        public static final int btn_delete_48 = 2131165317;
        public static final int btn_dialog_close = 2131165318;
        public static final int btn_download_48 = 2131165319;
        public static final int btn_downloaded_48 = 2131165320;
        public static final int btn_grey_edge_common = 2131165321;
        public static final int btn_help = 2131165322;
        public static final int btn_playnext_48 = 2131165324;
        public static final int btn_share_48 = 2131165327;
        public static final int btn_star_48 = 2131165328;
        public static final int btn_stared_48 = 2131165329;
        public static final int btn_today_list_play = 2131165330;
        public static final int btn_yellow_common = 2131165340;
        public static final int btn_yellow_common_default = 2131165341;
        public static final int btn_yellow_common_pressed = 2131165342;
        public static final int campaign_default_btn = 2131165343;
        public static final int campaign_press_btn = 2131165344;
        public static final int change_order = 2131165345;
        public static final int checkbox_false = 2131165346;
        public static final int checkbox_list = 2131165347;
        public static final int checkbox_true = 2131165348;
        public static final int chronometer_background = 2131165349;
        public static final int codepay_icon = 2131165350;
        public static final int collect_album_delete = 2131165351;
        public static final int collect_empty_2 = 2131165352;
        public static final int copylink_icon = 2131165353;
        public static final int coupon_bg = 2131165354;
        public static final int coupon_btn_go = 2131165355;
        public static final int coupon_empty = 2131165356;
        public static final int course_btn_use = 2131165357;
        public static final int course_chatroom = 2131165358;
        public static final int course_checkin = 2131165359;
        public static final int course_checkin_commitbtn = 2131165360;
        public static final int course_detail_item_mark = 2131165361;
        public static final int course_detail_item_play = 2131165362;
        public static final int course_detail_tab_audio = 2131165363;
        public static final int course_detail_tab_chatroom = 2131165364;
        public static final int course_detail_tab_checkin = 2131165365;
        public static final int course_detail_tab_paper = 2131165366;
        public static final int course_header_coupon_left = 2131165367;
        public static final int course_header_coupon_right = 2131165368;
        public static final int course_header_empty = 2131165369;
        public static final int course_nothing = 2131165370;
        public static final int course_resign_pic = 2131165371;
        public static final int course_sale = 2131165372;
        public static final int course_share_qrcode = 2131165373;
        public static final int course_share_qzone = 2131165374;
        public static final int course_share_wechatmonent = 2131165375;
        public static final int course_share_weibo = 2131165376;
        public static final int dialog_albumbatchdownload_icon_qzone = 2131165385;
        public static final int dialog_albumbatchdownload_icon_wechatmoment = 2131165386;
        public static final int dialog_albumbatchdownload_icon_weibo = 2131165387;
        public static final int dialog_albumbatchdownloadable_btn = 2131165388;
        public static final int dialog_albumbatchdownloadable_header_pic = 2131165389;
        public static final int dialog_albumbatchdownloadable_smiley = 2131165390;
        public static final int dialog_albumbatchdownloadunable_content = 2131165391;
        public static final int dialog_albumbatchdownloadunable_header_pic = 2131165392;
        public static final int dialog_albumbatchdownloadunable_headerbg = 2131165393;
        public static final int dialog_joininfansparty_bg = 2131165394;
        public static final int dialog_joininfansparty_btn1 = 2131165395;
        public static final int dialog_joininfansparty_btn2 = 2131165396;
        public static final int dialog_joininfansparty_btn3 = 2131165397;
        public static final int dialog_joininfansparty_btn4 = 2131165398;
        public static final int dialog_joininfansparty_btn5 = 2131165399;
        public static final int dialog_joininfansparty_btn6 = 2131165400;
        public static final int dialog_joininfansparty_btn7 = 2131165401;
        public static final int dialog_joininfansparty_btn8 = 2131165402;
        public static final int dialog_joininfansparty_icon1 = 2131165403;
        public static final int dialog_joininfansparty_icon2 = 2131165404;
        public static final int dialog_joininfansparty_icon3 = 2131165405;
        public static final int dialog_joininfansparty_icon4 = 2131165406;
        public static final int dialog_joininfansparty_icon5 = 2131165407;
        public static final int dialog_joininfansparty_icon6 = 2131165408;
        public static final int dialog_joininfansparty_icon7 = 2131165409;
        public static final int dialog_joininfansparty_icon8 = 2131165410;
        public static final int dialog_ticket_btn_confirm = 2131165411;
        public static final int dialog_updategkfbbg = 2131165412;
        public static final int dialog_updategkfbbtn = 2131165413;
        public static final int discover_btn_more = 2131165414;
        public static final int discover_dot_focused = 2131165415;
        public static final int discover_dot_focused_night = 2131165416;
        public static final int discover_dot_normal = 2131165417;
        public static final int discover_dot_normal_night = 2131165418;
        public static final int discover_item_new = 2131165419;
        public static final int discover_more_btn_42 = 2131165420;
        public static final int discover_search_icon = 2131165421;
        public static final int dlg_grade_bg = 2131165422;
        public static final int dlg_grade_chosen = 2131165423;
        public static final int dlg_grade_confirm = 2131165424;
        public static final int dlg_grade_default = 2131165425;
        public static final int done_icon = 2131165426;
        public static final int done_unselect_icon = 2131165427;
        public static final int dot_focused_default = 2131165428;
        public static final int dot_normal_default = 2131165429;
        public static final int download_empty_new = 2131165430;
        public static final int downloadaudios_progressbar_drawable = 2131165431;
        public static final int downloaded_delete_48 = 2131165432;
        public static final int downloading_1 = 2131165433;
        public static final int downloading_2 = 2131165434;
        public static final int downloading_3 = 2131165435;
        public static final int downloading_anim = 2131165436;
        public static final int downloading_cancle_64 = 2131165437;
        public static final int downloading_clear = 2131165438;
        public static final int downloading_pause_64 = 2131165439;
        public static final int downloading_play_64 = 2131165440;
        public static final int edit_bag_edittext_background = 2131165441;
        public static final int exchange_confirm_btn = 2131165442;
        public static final int exchange_confirm_btn_shape_default = 2131165443;
        public static final int exchange_confirm_btn_shape_pressed = 2131165444;
        public static final int fanscircle_abao = 2131165445;
        public static final int fanscircle_dashu = 2131165446;
        public static final int fanscircle_jichen = 2131165447;
        public static final int fanscircle_kuihua = 2131165448;
        public static final int fanscircle_notice = 2131165449;
        public static final int fanscircle_ranran = 2131165450;
        public static final int fanscircle_xiaomifeng = 2131165451;
        public static final int female_icon = 2131165457;
        public static final int flower_icon_42 = 2131165458;
        public static final int fold_batchmanager_icon = 2131165459;
        public static final int fold_delete_42 = 2131165460;
        public static final int fold_play_42 = 2131165461;
        public static final int fold_rename_42 = 2131165462;
        public static final int fold_rename_icon = 2131165463;
        public static final int fold_sortascend_icon = 2131165464;
        public static final int fold_sortreverse_icon = 2131165465;
        public static final int ic_drag = 2131165466;
        public static final int icon_add_nomal = 2131165467;
        public static final int icon_add_press = 2131165468;
        public static final int icon_bag_collect = 2131165469;
        public static final int icon_bag_download = 2131165470;
        public static final int icon_face_nomal = 2131165471;
        public static final int icon_face_pop = 2131165472;
        public static final int icon_fang = 2131165473;
        public static final int icon_now_avatar_empty = 2131165474;
        public static final int icon_now_collect_none = 2131165475;
        public static final int icon_now_downoad_none = 2131165476;
        public static final int icon_now_more = 2131165477;
        public static final int icon_now_new_more = 2131165478;
        public static final int icon_now_new_more_night = 2131165479;
        public static final int icon_now_shop_none = 2131165480;
        public static final int icon_now_subscription_none = 2131165481;
        public static final int icon_softkeyboard_nomal = 2131165482;
        public static final int icon_softkeyboard_press = 2131165483;
        public static final int icon_subscription_able = 2131165484;
        public static final int icon_subscription_unable = 2131165485;
        public static final int icon_today_play = 2131165486;
        public static final int icon_voice_nomal = 2131165487;
        public static final int icon_voice_press = 2131165488;
        public static final int im_admin_icon = 2131165489;
        public static final int img_header_placeholder = 2131165490;
        public static final int indicator_point_nomal = 2131165491;
        public static final int indicator_point_select = 2131165492;
        public static final int innerbuyunlock_btn_confirm = 2131165493;
        public static final int input_bg_gray = 2131165494;
        public static final int invite_edtitext_border = 2131165495;
        public static final int jmui_document = 2131165496;
        public static final int jmui_fetch_failed = 2131165497;
        public static final int jmui_location_default = 2131165500;
        public static final int jmui_mic = 2131165501;
        public static final int jmui_receive_3 = 2131165504;
        public static final int jmui_send_error_normal = 2131165505;
        public static final int jmui_send_error_press = 2131165506;
        public static final int jmui_sending_img = 2131165507;
        public static final int jmui_voice_unread = 2131165510;
        public static final int list_loading1 = 2131165512;
        public static final int list_loading10 = 2131165513;
        public static final int list_loading11 = 2131165514;
        public static final int list_loading12 = 2131165515;
        public static final int list_loading2 = 2131165516;
        public static final int list_loading3 = 2131165517;
        public static final int list_loading4 = 2131165518;
        public static final int list_loading5 = 2131165519;
        public static final int list_loading6 = 2131165520;
        public static final int list_loading7 = 2131165521;
        public static final int list_loading8 = 2131165522;
        public static final int list_loading9 = 2131165523;
        public static final int loading_1 = 2131165524;
        public static final int loading_10 = 2131165525;
        public static final int loading_11 = 2131165526;
        public static final int loading_12 = 2131165527;
        public static final int loading_2 = 2131165528;
        public static final int loading_3 = 2131165529;
        public static final int loading_4 = 2131165530;
        public static final int loading_5 = 2131165531;
        public static final int loading_6 = 2131165532;
        public static final int loading_7 = 2131165533;
        public static final int loading_8 = 2131165534;
        public static final int loading_9 = 2131165535;
        public static final int loading_gif = 2131165536;
        public static final int login_btn_qq = 2131165538;
        public static final int login_btn_wechat = 2131165539;
        public static final int login_btn_weibo = 2131165540;
        public static final int login_forgetpassword_next_btn = 2131165541;
        public static final int login_forgetpassword_next_btn_shape_default = 2131165542;
        public static final int login_forgetpassword_next_btn_shape_pressed = 2131165543;
        public static final int login_icon_qq = 2131165544;
        public static final int login_icon_wechat = 2131165545;
        public static final int login_icon_weibo = 2131165546;
        public static final int login_phone_confirm_btn = 2131165547;
        public static final int login_phone_confirm_btn_shape_default = 2131165548;
        public static final int login_phone_confirm_btn_shape_pressed = 2131165549;
        public static final int login_pre_background = 2131165550;
        public static final int login_pre_btn_shape = 2131165551;
        public static final int login_pre_logo = 2131165552;
        public static final int login_register_next_btn = 2131165553;
        public static final int login_register_next_btn_shape_default = 2131165554;
        public static final int login_register_next_btn_shape_pressed = 2131165555;
        public static final int loginforgetpassword_phone_icon = 2131165556;
        public static final int loginforgetpassword_randomcode_icon = 2131165557;
        public static final int loginphone_password_icon = 2131165558;
        public static final int loginphone_phone_icon = 2131165559;
        public static final int loginregister_password_icon = 2131165560;
        public static final int loginregister_phone_icon = 2131165561;
        public static final int loginregister_randomcode_icon = 2131165562;
        public static final int loginresetpassword_password_icon = 2131165563;
        public static final int lyric_control_inorder = 2131165564;
        public static final int lyric_control_list = 2131165565;
        public static final int lyric_control_next = 2131165566;
        public static final int lyric_control_pause = 2131165567;
        public static final int lyric_control_play = 2131165568;
        public static final int lyric_control_previous = 2131165569;
        public static final int lyric_control_repeat = 2131165570;
        public static final int lyric_ic_more = 2131165571;
        public static final int lyric_recite_off = 2131165572;
        public static final int lyric_recite_on = 2131165573;
        public static final int lyric_seekbar_drawable = 2131165574;
        public static final int lyric_seekbar_drawable_night = 2131165575;
        public static final int lyric_speed_0point8 = 2131165576;
        public static final int lyric_speed_1point0 = 2131165577;
        public static final int lyric_speed_1point25 = 2131165578;
        public static final int lyric_speed_1point5 = 2131165579;
        public static final int lyric_thumb = 2131165580;
        public static final int lyric_toolbar_collect_able = 2131165581;
        public static final int lyric_toolbar_collect_unable = 2131165582;
        public static final int lyric_toolbar_download_able = 2131165583;
        public static final int lyric_toolbar_download_unable = 2131165584;
        public static final int lyric_toolbar_planlist = 2131165585;
        public static final int lyric_toolbar_recite_able = 2131165586;
        public static final int lyric_toolbar_recite_unable = 2131165587;
        public static final int lyric_toolbar_share = 2131165588;
        public static final int main_message_unread_textbg = 2131165589;
        public static final int male_icon = 2131165590;
        public static final int material_detail_buy_able = 2131165591;
        public static final int material_detail_content = 2131165592;
        public static final int material_detail_delete = 2131165593;
        public static final int material_detail_download_done = 2131165594;
        public static final int material_detail_download_downloading = 2131165595;
        public static final int material_detail_download_hasupdate = 2131165596;
        public static final int material_detail_download_waiting = 2131165597;
        public static final int material_detail_download_warning = 2131165598;
        public static final int material_detail_progressbar_drawable = 2131165599;
        public static final int materialdetail_batchdelete_icon = 2131165600;
        public static final int me_about_icon = 2131165601;
        public static final int me_avatar_default = 2131165602;
        public static final int me_btn_buy = 2131165603;
        public static final int me_btn_buy_night = 2131165604;
        public static final int me_btn_collect = 2131165605;
        public static final int me_btn_collect_night = 2131165606;
        public static final int me_btn_coupon = 2131165607;
        public static final int me_btn_coupon_night = 2131165608;
        public static final int me_btn_download = 2131165609;
        public static final int me_btn_download_night = 2131165610;
        public static final int me_btn_love = 2131165611;
        public static final int me_btn_love_night = 2131165612;
        public static final int me_btn_nightmode = 2131165613;
        public static final int me_btn_nightmode_on = 2131165614;
        public static final int me_btn_onlywifi = 2131165615;
        public static final int me_btn_onlywifi_night = 2131165616;
        public static final int me_btn_order = 2131165617;
        public static final int me_btn_order_night = 2131165618;
        public static final int me_btn_recent = 2131165619;
        public static final int me_btn_recent_night = 2131165620;
        public static final int me_btn_shop = 2131165621;
        public static final int me_btn_sign = 2131165622;
        public static final int me_btn_time = 2131165623;
        public static final int me_btn_time_night = 2131165624;
        public static final int me_buy_nothing = 2131165625;
        public static final int me_clean_icon = 2131165626;
        public static final int me_downloadto_icon = 2131165627;
        public static final int me_edit_icon = 2131165628;
        public static final int me_edit_icon_night = 2131165629;
        public static final int me_edit_nickname_delete = 2131165630;
        public static final int me_exchange_icon = 2131165631;
        public static final int me_feedback_icon = 2131165632;
        public static final int me_icon_vip_off = 2131165633;
        public static final int me_icon_vip_on = 2131165634;
        public static final int mebuy_arrive = 2131165635;
        public static final int mebuyarrive_dialog_btn = 2131165636;
        public static final int message_detail_date = 2131165637;
        public static final int message_detail_date_night = 2131165638;
        public static final int message_detail_text = 2131165639;
        public static final int message_detail_text_night = 2131165640;
        public static final int message_detail_triangle = 2131165641;
        public static final int message_detail_triangle_night = 2131165642;
        public static final int message_nothing = 2131165643;
        public static final int messagequeue_unread_icon = 2131165644;
        public static final int music_icon_play_focuse = 2131165645;
        public static final int music_icon_play_press = 2131165646;
        public static final int navbar_search_delete = 2131165647;
        public static final int navbar_search_icon = 2131165648;
        public static final int notification_close = 2131165657;
        public static final int notification_next = 2131165659;
        public static final int notification_pause = 2131165660;
        public static final int notification_play = 2131165661;
        public static final int now_goods_tag_bg = 2131165666;
        public static final int now_me_tabbtn = 2131165667;
        public static final int now_me_tabbtn_default = 2131165668;
        public static final int now_me_tabbtn_pressed = 2131165669;
        public static final int now_play_icon = 2131165670;
        public static final int now_subscription_more = 2131165671;
        public static final int pay_btn_select_default = 2131165673;
        public static final int pay_btn_select_enable = 2131165674;
        public static final int pay_img_success = 2131165675;
        public static final int play_tryout_icon = 2131165678;
        public static final int playhistory_nothing = 2131165679;
        public static final int playing_notificion_icon = 2131165680;
        public static final int post_comment_icon = 2131165681;
        public static final int post_like_icon = 2131165682;
        public static final int post_share_icon = 2131165683;
        public static final int qq_icon = 2131165684;
        public static final int qqpay_icon = 2131165685;
        public static final int qzone_icon = 2131165686;
        public static final int receive_1 = 2131165687;
        public static final int receive_2 = 2131165688;
        public static final int receive_msg_normal = 2131165689;
        public static final int receive_msg_press = 2131165690;
        public static final int recordbtn_bg = 2131165691;
        public static final int recordstart_btn = 2131165692;
        public static final int recordstop_btn = 2131165693;
        public static final int round_check_box_checked = 2131165696;
        public static final int round_check_box_normal = 2131165697;
        public static final int scrollbar_handle_holo_dark = 2131165698;
        public static final int sd_icon = 2131165699;
        public static final int search_none = 2131165700;
        public static final int searchbar_backgound = 2131165701;
        public static final int searchbar_backgound_night = 2131165702;
        public static final int selected = 2131165703;
        public static final int send_1 = 2131165704;
        public static final int send_2 = 2131165705;
        public static final int send_3 = 2131165706;
        public static final int send_msg_normal = 2131165708;
        public static final int send_msg_press = 2131165709;
        public static final int shop_avatar = 2131165711;
        public static final int sign_close = 2131165712;
        public static final int sign_more = 2131165713;
        public static final int sign_pyq = 2131165714;
        public static final int sign_qq = 2131165715;
        public static final int sign_qqzone = 2131165716;
        public static final int sign_weibo = 2131165717;
        public static final int sign_weixin = 2131165718;
        public static final int subscription_none = 2131165730;
        public static final int tag_catalog = 2131165731;
        public static final int tag_catalog_selected = 2131165732;
        public static final int tag_interaction = 2131165733;
        public static final int tag_introduce = 2131165734;
        public static final int tag_introduce_selected = 2131165735;
        public static final int time_tooshort = 2131165736;
        public static final int timer_footer_pic = 2131165737;
        public static final int tips_nonetwork = 2131165738;
        public static final int toggle_btn = 2131165739;
        public static final int toggle_close = 2131165740;
        public static final int toggle_open = 2131165741;
        public static final int unselected = 2131165744;
        public static final int wechat_icon = 2131165745;
        public static final int wechat_monent_icon = 2131165746;
        public static final int weibo_icon = 2131165747;
        public static final int welcome = 2131165748;
        public static final int wepay_icon = 2131165749;
        public static final int wheel_bg = 2131165750;
        public static final int wheel_val = 2131165751;
        public static final int white_radius_bg = 2131165752;
        public static final int white_radius_bg_night = 2131165753;
        public static final int widget_musicbar_player_open_btn = 2131165754;
        public static final int widget_musicbar_player_pause_btn = 2131165755;
        public static final int widget_musicbar_player_play_btn = 2131165756;
        public static final int widget_musicbar_shadow = 2131165757;
        public static final int widget_musicbar_style = 2131165758;
        public static final int widget_toolbar_btn_back = 2131165759;
    }


    /**
     * The type Color.
     */
    public static final class color {
        public static final int aboutCopyrightText = 2131034136;
        public static final int aboutCopyrightText_night = 2131034137;
        public static final int aboutItemDescText = 2131034138;
        public static final int aboutItemDescText_night = 2131034139;
        public static final int aboutItemTitleText = 2131034140;
        public static final int aboutItemTitleText_night = 2131034141;
        public static final int albumAudioItemSortText = 2131034145;
        public static final int albumAudioItemSortText_night = 2131034146;
        public static final int albumAudioItemTitleText = 2131034147;
        public static final int albumAudioItemTitleText_night = 2131034148;
        public static final int albumButtonFooterBuyBackground = 2131034149;
        public static final int albumButtonFooterBuyBackground_night = 2131034150;
        public static final int albumButtonFooterBuyText = 2131034151;
        public static final int albumButtonFooterBuyText_night = 2131034152;
        public static final int albumButtonFooterTryOutText = 2131034153;
        public static final int albumButtonFooterTryOutText_night = 2131034154;
        public static final int albumHeaderDiscountTimeTitle = 2131034155;
        public static final int albumHeaderDiscountTimeTitle_night = 2131034156;
        public static final int albumHeaderPriceText = 2131034157;
        public static final int albumHeaderPriceText_night = 2131034158;
        public static final int albumHeaderPurchasePrice = 2131034159;
        public static final int albumHeaderPurchasePrice_night = 2131034160;
        public static final int albumHeaderTitleText = 2131034161;
        public static final int albumHeaderTitleText_night = 2131034162;
        public static final int albumHeaderViewBackground = 2131034163;
        public static final int albumHeaderViewBackground_night = 2131034164;
        public static final int albumListItemDescText = 2131034165;
        public static final int albumListItemDescText_night = 2131034166;
        public static final int albumListItemPriceText = 2131034167;
        public static final int albumListItemPriceText_night = 2131034168;
        public static final int albumListItemTitleText = 2131034169;
        public static final int albumListItemTitleText_night = 2131034170;
        public static final int albumTabTextSelected = 2131034171;
        public static final int albumTabTextSelected_night = 2131034172;
        public static final int albumTabTextUnSelected = 2131034173;
        public static final int albumTabTextUnSelected_night = 2131034174;
        public static final int anchorGroupAlbumBackground = 2131034175;
        public static final int anchorGroupAlbumBackground_night = 2131034176;
        public static final int anchorGroupAlbumDescText = 2131034177;
        public static final int anchorGroupAlbumDescText_night = 2131034178;
        public static final int anchorGroupAlbumPostButtonDescText = 2131034179;
        public static final int anchorGroupAlbumPostButtonDescText_night = 2131034180;
        public static final int anchorGroupAlbumPostTitleText = 2131034181;
        public static final int anchorGroupAlbumPostTitleText_night = 2131034182;
        public static final int anchorGroupAlbumPriceText = 2131034183;
        public static final int anchorGroupAlbumPriceText_night = 2131034184;
        public static final int anchorGroupAllAlbumMoreText = 2131034185;
        public static final int anchorGroupAllAlbumMoreText_night = 2131034186;
        public static final int anchorGroupAnchorMoonText = 2131034187;
        public static final int anchorGroupAnchorMoonText_night = 2131034188;
        public static final int anchorGroupAnchorNameText = 2131034189;
        public static final int anchorGroupAnchorNameText_night = 2131034190;
        public static final int anchorGroupButtonAllText = 2131034191;
        public static final int anchorGroupButtonAllText_night = 2131034192;
        public static final int anchorGroupNormalCountText = 2131034193;
        public static final int anchorGroupNormalCountText_night = 2131034194;
        public static final int baseAlbumGridItemTitleText = 2131034199;
        public static final int baseAlbumGridItemTitleText_night = 2131034200;
        public static final int baseAlbumItemDescText = 2131034201;
        public static final int baseAlbumItemDescText_night = 2131034202;
        public static final int baseAlbumItemOneWordText = 2131034203;
        public static final int baseAlbumItemOneWordText_night = 2131034204;
        public static final int baseAlbumItemTitleText = 2131034205;
        public static final int baseAlbumItemTitleText_night = 2131034206;
        public static final int cityPickerViewTitleBackground = 2131034216;
        public static final int cityPickerViewTitleBackground_night = 2131034217;
        public static final int codePayBottomBtn = 2131034218;
        public static final int codePayBottomBtn_night = 2131034219;
        public static final int codePayDescText = 2131034220;
        public static final int codePayDescText_night = 2131034221;
        public static final int codePayPrice = 2131034222;
        public static final int codePayPrice_night = 2131034223;
        public static final int codePayTabSelected = 2131034224;
        public static final int codePayTabSelected_night = 2131034225;
        public static final int codePayTabUnselected = 2131034226;
        public static final int codePayTabUnselected_night = 2131034227;
        public static final int collectAlbumAudiosBatchBottomButtonText = 2131034228;
        public static final int collectAlbumAudiosBatchBottomButtonText_night = 2131034229;
        public static final int collectAlbumAudiosBatchSelectAllText = 2131034230;
        public static final int collectAlbumAudiosBatchSelectAllText_night = 2131034231;
        public static final int collectAlbumAudiosFunctionBackground = 2131034232;
        public static final int collectAlbumAudiosFunctionBackground_night = 2131034233;
        public static final int collectAlbumAudiosFunctionText = 2131034234;
        public static final int collectAlbumAudiosFunctionText_night = 2131034235;
        public static final int collectAlbumBagBatchFunctionText = 2131034236;
        public static final int collectAlbumBagBatchFunctionText_night = 2131034237;
        public static final int collectAlbumBatchBottomButtonText = 2131034238;
        public static final int collectAlbumBatchBottomButtonText_night = 2131034239;
        public static final int collectAlbumBatchItemOneWordText = 2131034240;
        public static final int collectAlbumBatchItemOneWordText_night = 2131034241;
        public static final int collectFunctionText = 2131034242;
        public static final int collectFunctionText_night = 2131034243;
        public static final int collectItemDescText = 2131034244;
        public static final int collectItemDescText_night = 2131034245;
        public static final int collectItemTitleText = 2131034246;
        public static final int collectItemTitleText_night = 2131034247;
        public static final int collectTabBackground = 2131034248;
        public static final int collectTabBackground_night = 2131034249;
        public static final int collectTabSelected = 2131034250;
        public static final int collectTabSelected_night = 2131034251;
        public static final int collectTabUnselected = 2131034252;
        public static final int collectTabUnselected_night = 2131034253;
        public static final int colorAccent = 2131034254;
        public static final int colorAccent_night = 2131034255;
        public static final int colorPrimary = 2131034256;
        public static final int colorPrimaryDark = 2131034257;
        public static final int colorPrimaryDark_night = 2131034258;
        public static final int colorPrimary_night = 2131034259;
        public static final int commonAvatarOverlay = 2131034263;
        public static final int commonAvatarOverlay_night = 2131034264;
        public static final int commonAvatarPlaceHolder = 2131034265;
        public static final int commonAvatarPlaceHolder_night = 2131034266;
        public static final int commonContentBackground = 2131034267;
        public static final int commonContentBackground_night = 2131034268;
        public static final int commonContentDarkAccent = 2131034269;
        public static final int commonContentDarkAccent_night = 2131034270;
        public static final int commonContentDarkBackground = 2131034271;
        public static final int commonContentDarkBackground_night = 2131034272;
        public static final int commonDescText = 2131034273;
        public static final int commonDescText_night = 2131034274;
        public static final int commonDialogHintText = 2131034275;
        public static final int commonDialogHintText_night = 2131034276;
        public static final int commonDialogTitle = 2131034277;
        public static final int commonDialogTitle_night = 2131034278;
        public static final int commonEditTextInput = 2131034279;
        public static final int commonEditTextInput_night = 2131034280;
        public static final int commonItemBackground = 2131034281;
        public static final int commonItemBackground_night = 2131034282;
        public static final int commonItemDescText = 2131034283;
        public static final int commonItemDescText_night = 2131034284;
        public static final int commonItemNowPlayingAudioTag = 2131034285;
        public static final int commonItemNowPlayingAudioTag_night = 2131034286;
        public static final int commonItemTitleText = 2131034287;
        public static final int commonItemTitleText_night = 2131034288;
        public static final int commonPrice = 2131034289;
        public static final int commonPrice_night = 2131034290;
        public static final int commonThickSplitLine = 2131034291;
        public static final int commonThickSplitLine_night = 2131034292;
        public static final int commonThinSplitLine = 2131034293;
        public static final int commonThinSplitLine_night = 2131034294;
        public static final int commonTitleText = 2131034295;
        public static final int commonTitleText_night = 2131034296;
        public static final int commonTryAudioTitleText = 2131034297;
        public static final int commonTryAudioTitleText_night = 2131034298;
        public static final int couponItemDescText = 2131034300;
        public static final int couponItemDescText_night = 2131034301;
        public static final int couponItemTempText = 2131034302;
        public static final int couponItemTempText_night = 2131034303;
        public static final int couponItemTitleText = 2131034304;
        public static final int couponItemTitleText_night = 2131034305;
        public static final int couponItemValueText = 2131034306;
        public static final int couponItemValueText_night = 2131034307;
        public static final int courseCheckinBackground = 2131034308;
        public static final int courseCheckinBackgroundShare = 2131034309;
        public static final int courseCheckinBackgroundShare_night = 2131034310;
        public static final int courseCheckinBackground_night = 2131034311;
        public static final int courseCheckinDayText = 2131034312;
        public static final int courseCheckinDayTextShare = 2131034313;
        public static final int courseCheckinDayTextShare_night = 2131034314;
        public static final int courseCheckinDayText_night = 2131034315;
        public static final int courseCheckinDescText = 2131034316;
        public static final int courseCheckinDescTextShare = 2131034317;
        public static final int courseCheckinDescTextShare_night = 2131034318;
        public static final int courseCheckinDescText_night = 2131034319;
        public static final int courseCheckinQRCodeBackground = 2131034320;
        public static final int courseCheckinQRCodeBackgroundShare = 2131034321;
        public static final int courseCheckinQRCodeBackgroundShare_night = 2131034322;
        public static final int courseCheckinQRCodeBackground_night = 2131034323;
        public static final int courseCheckinQRCodeText = 2131034324;
        public static final int courseCheckinQRCodeTextShare = 2131034325;
        public static final int courseCheckinQRCodeTextShare_night = 2131034326;
        public static final int courseCheckinQRCodeText_night = 2131034327;
        public static final int courseCheckinTitleText = 2131034328;
        public static final int courseCheckinTitleTextShare = 2131034329;
        public static final int courseCheckinTitleTextShare_night = 2131034330;
        public static final int courseCheckinTitleText_night = 2131034331;
        public static final int courseDetailAudioItemLastPlayText = 2131034332;
        public static final int courseDetailAudioItemLastPlayText_night = 2131034333;
        public static final int courseDetailAudioItemSortText = 2131034334;
        public static final int courseDetailAudioItemSortText_night = 2131034335;
        public static final int courseDetailHeaderButtonText = 2131034336;
        public static final int courseDetailHeaderButtonText_night = 2131034337;
        public static final int courseDetailHeaderChiefText = 2131034338;
        public static final int courseDetailHeaderChiefText_night = 2131034339;
        public static final int courseDetailHeaderTitleText = 2131034340;
        public static final int courseDetailHeaderTitleTextNew = 2131034341;
        public static final int courseDetailHeaderTitleText_night = 2131034342;
        public static final int courseDetailImportantTitleText = 2131034343;
        public static final int courseDetailImportantTitleText_night = 2131034344;
        public static final int courseDetailItemPostDateText = 2131034345;
        public static final int courseDetailItemPostDateText_night = 2131034346;
        public static final int courseDetailItemPostNickNameText = 2131034347;
        public static final int courseDetailItemPostNickNameText_night = 2131034348;
        public static final int courseDetailItemPostNormalDescText = 2131034349;
        public static final int courseDetailItemPostNormalDescText_night = 2131034350;
        public static final int courseDetailItemPostNormalTitleText = 2131034351;
        public static final int courseDetailItemPostNormalTitleText_night = 2131034352;
        public static final int courseDetailLastListeningBackground = 2131034353;
        public static final int courseDetailLastListeningBackground_night = 2131034354;
        public static final int courseDetailNumHeaderNumText = 2131034355;
        public static final int courseDetailNumHeaderNumText_night = 2131034356;
        public static final int courseDetailScoreText = 2131034357;
        public static final int courseDetailScoreText_night = 2131034358;
        public static final int courseDetailTabIndicator = 2131034359;
        public static final int courseDetailTabIndicator_night = 2131034360;
        public static final int courseDetailTabTextSelected = 2131034361;
        public static final int courseDetailTabTextSelected_night = 2131034362;
        public static final int courseDetailTabTextUnSelected = 2131034363;
        public static final int courseDetailTabTextUnSelected_night = 2131034364;
        public static final int courseItemCommingCourseTitleText = 2131034365;
        public static final int courseItemCommingCourseTitleText_night = 2131034366;
        public static final int courseItemMeCourseStatusBackground = 2131034367;
        public static final int courseItemMeCourseStatusBackground_night = 2131034368;
        public static final int courseItemMeCourseStatusText = 2131034369;
        public static final int courseItemMeCourseStatusText_night = 2131034370;
        public static final int courseItemMeCourseTitleText = 2131034371;
        public static final int courseItemMeCourseTitleText_night = 2131034372;
        public static final int courseItemMoreText = 2131034373;
        public static final int courseItemMoreText_night = 2131034374;
        public static final int courseListCommingItemDescText = 2131034375;
        public static final int courseListCommingItemDescText_night = 2131034376;
        public static final int courseListCommingItemPriceDescText = 2131034377;
        public static final int courseListCommingItemPriceDescText_night = 2131034378;
        public static final int courseListCommingItemPriceText = 2131034379;
        public static final int courseListCommingItemPriceText_night = 2131034380;
        public static final int courseListCommingItemTitleText = 2131034381;
        public static final int courseListCommingItemTitleText_night = 2131034382;
        public static final int dialogAlbumBatchDownloadDescText = 2131034394;
        public static final int dialogAlbumBatchDownloadDescText2 = 2131034395;
        public static final int dialogAlbumBatchDownloadDescText2_night = 2131034396;
        public static final int dialogAlbumBatchDownloadDescText_night = 2131034397;
        public static final int dialogBuyNowText = 2131034398;
        public static final int dialogBuyNowText_night = 2131034399;
        public static final int dialogEditBaghintTextColor = 2131034400;
        public static final int dialogEditBaghintTextColor_night = 2131034401;
        public static final int dialogGradeDialogGradeName = 2131034402;
        public static final int dialogGradeDialogGradeName_night = 2131034403;
        public static final int dialogRecordDialogBackground = 2131034404;
        public static final int dialogRecordDialogBackground_night = 2131034405;
        public static final int dialogRecordStartBtnColor = 2131034406;
        public static final int dialogRecordStartBtnColor_night = 2131034407;
        public static final int dialogRecordStopBtnColor = 2131034408;
        public static final int dialogRecordStopBtnColor_night = 2131034409;
        public static final int discoverHeaderIconTitleText = 2131034414;
        public static final int discoverHeaderIconTitleText_night = 2131034415;
        public static final int discoverItemMoreText = 2131034416;
        public static final int discoverItemMoreText_night = 2131034417;
        public static final int discoverItemTitleText = 2131034418;
        public static final int discoverItemTitleText_night = 2131034419;
        public static final int discoverSearchBarBackground = 2131034420;
        public static final int discoverSearchBarBackground_night = 2131034421;
        public static final int discoverSearchBarText = 2131034422;
        public static final int discoverSearchBarText_night = 2131034423;
        public static final int downloadAlbumAudiosBatchBottomButtonText = 2131034424;
        public static final int downloadAlbumAudiosBatchBottomButtonText_night = 2131034425;
        public static final int downloadAlbumAudiosBatchSelectAllText = 2131034426;
        public static final int downloadAlbumAudiosBatchSelectAllText_night = 2131034427;
        public static final int downloadAlbumAudiosFunctionBackground = 2131034428;
        public static final int downloadAlbumAudiosFunctionBackground_night = 2131034429;
        public static final int downloadAlbumAudiosFunctionText = 2131034430;
        public static final int downloadAlbumAudiosFunctionText_night = 2131034431;
        public static final int downloadAlbumBatchBottomButtonText = 2131034432;
        public static final int downloadAlbumBatchBottomButtonText_night = 2131034433;
        public static final int downloadAlbumFunctionText = 2131034434;
        public static final int downloadAlbumFunctionText_night = 2131034435;
        public static final int downloadAlbumItemDescText = 2131034436;
        public static final int downloadAlbumItemDescText_night = 2131034437;
        public static final int downloadAlbumItemOneWordText = 2131034438;
        public static final int downloadAlbumItemOneWordText_night = 2131034439;
        public static final int downloadAlbumItemTitleText = 2131034440;
        public static final int downloadAlbumItemTitleText_night = 2131034441;
        public static final int downloadBarProgressFinish = 2131034442;
        public static final int downloadBarProgressFinish_night = 2131034443;
        public static final int downloadBarProgressUnFinish = 2131034444;
        public static final int downloadBarProgressUnFinish_night = 2131034445;
        public static final int downloadDownloadingFunctionText = 2131034446;
        public static final int downloadDownloadingFunctionText_night = 2131034447;
        public static final int downloadDownloadingItemDesc = 2131034448;
        public static final int downloadDownloadingItemDesc_night = 2131034449;
        public static final int downloadDownloadingItemProgressAble = 2131034450;
        public static final int downloadDownloadingItemProgressAble_night = 2131034451;
        public static final int downloadDownloadingItemProgressUnable = 2131034452;
        public static final int downloadDownloadingItemProgressUnable_night = 2131034453;
        public static final int downloadDownloadingItemTitle = 2131034454;
        public static final int downloadDownloadingItemTitle_night = 2131034455;
        public static final int downloadNewFolderTextColor = 2131034456;
        public static final int downloadNewFolderTextColor_night = 2131034457;
        public static final int downloadTabBackground = 2131034458;
        public static final int downloadTabBackground_night = 2131034459;
        public static final int downloadTabSelectedText = 2131034460;
        public static final int downloadTabSelectedText_night = 2131034461;
        public static final int downloadTabUnselectedText = 2131034462;
        public static final int downloadTabUnselectedText_night = 2131034463;
        public static final int editInfoConfirmButtonText = 2131034464;
        public static final int editInfoConfirmButtonText_night = 2131034465;
        public static final int editInfoFooterText = 2131034466;
        public static final int editInfoFooterText_night = 2131034467;
        public static final int editInfoItemTitleText = 2131034468;
        public static final int editInfoItemTitleText_night = 2131034469;
        public static final int editInfoItemValueText = 2131034470;
        public static final int editInfoItemValueText_night = 2131034471;
        public static final int editNicknameEditText = 2131034472;
        public static final int editNicknameEditText_night = 2131034473;
        public static final int editNicknameEditUnderline = 2131034474;
        public static final int editNicknameEditUnderline_night = 2131034475;
        public static final int exchangeCodeEditTextHint = 2131034477;
        public static final int exchangeCodeEditTextHint_night = 2131034478;
        public static final int exchangeConfirmButtonBackgroundDefault = 2131034479;
        public static final int exchangeConfirmButtonBackgroundDefault_night = 2131034480;
        public static final int exchangeConfirmButtonBackgroundPressed = 2131034481;
        public static final int exchangeConfirmButtonBackgroundPressed_night = 2131034482;
        public static final int exchangeConfirmButtonText = 2131034483;
        public static final int exchangeConfirmButtonText_night = 2131034484;
        public static final int exchangeErrorTipText = 2131034485;
        public static final int exchangeErrorTipText_night = 2131034486;
        public static final int exchangeFooterText = 2131034487;
        public static final int exchangeFooterText_night = 2131034488;
        public static final int fansCircleGridItemBackground = 2131034489;
        public static final int fansCircleGridItemBackground_night = 2131034490;
        public static final int fansCircleGridItemText = 2131034491;
        public static final int fansCircleGridItemTextBackground = 2131034492;
        public static final int fansCircleGridItemTextBackground_night = 2131034493;
        public static final int fansCircleGridItemText_night = 2131034494;
        public static final int fansCircleTipsDescText = 2131034495;
        public static final int fansCircleTipsDescText_night = 2131034496;
        public static final int fansCircleTipsTitleText = 2131034497;
        public static final int fansCircleTipsTitleText_night = 2131034498;
        public static final int fansPartyDescText = 2131034499;
        public static final int fansPartyDescText_night = 2131034500;
        public static final int fansPartyItemTitleText = 2131034501;
        public static final int fansPartyItemTitleText_night = 2131034502;
        public static final int fansPartyJoinNowText = 2131034503;
        public static final int fansPartyJoinNowText_night = 2131034504;
        public static final int fansPartyMemberNum = 2131034505;
        public static final int fansPartyMemberNum_night = 2131034506;
        public static final int fansPartyNameText = 2131034507;
        public static final int fansPartyNameText_night = 2131034508;
        public static final int fansPartyPrice = 2131034509;
        public static final int fansPartyPrice_night = 2131034510;
        public static final int fansPartyUnlockBtnEdge = 2131034511;
        public static final int fansPartyUnlockBtnEdge_night = 2131034512;
        public static final int fansPartyWhichMemberText = 2131034513;
        public static final int fansPartyWhichMemberText_night = 2131034514;
        public static final int feedbackCommitButtonText = 2131034515;
        public static final int feedbackCommitButtonText_night = 2131034516;
        public static final int feedbackContentEditText = 2131034517;
        public static final int feedbackContentEditTextHint = 2131034518;
        public static final int feedbackContentEditTextHint_night = 2131034519;
        public static final int feedbackContentEditText_night = 2131034520;
        public static final int feedbackTitle = 2131034521;
        public static final int feedbackTitle_night = 2131034522;
        public static final int imAdminDescText = 2131034528;
        public static final int imAdminDescText_night = 2131034529;
        public static final int imAdminTitleText = 2131034530;
        public static final int imAdminTitleText_night = 2131034531;
        public static final int imAllBanBarBackground = 2131034532;
        public static final int imAllBanBarBackground_night = 2131034533;
        public static final int imAtMeButtonBackground = 2131034534;
        public static final int imAtMeButtonBackground_night = 2131034535;
        public static final int imMemberBatchSelectAllFunctionText = 2131034536;
        public static final int imMemberBatchSelectAllFunctionText_night = 2131034537;
        public static final int imReadMemberItemDesc = 2131034538;
        public static final int imReadMemberItemDesc_night = 2131034539;
        public static final int imReadMemberItemTitle = 2131034540;
        public static final int imReadMemberItemTitle_night = 2131034541;
        public static final int imReadMemberTabBackground = 2131034542;
        public static final int imReadMemberTabBackground_night = 2131034543;
        public static final int imReadMemberTabSelectText = 2131034544;
        public static final int imReadMemberTabSelectText_night = 2131034545;
        public static final int imReadMemberTabUnselectedText = 2131034546;
        public static final int imReadMemberTabUnselectedText_night = 2131034547;
        public static final int innerPayConfirmButtonText = 2131034548;
        public static final int innerPayConfirmButtonText_night = 2131034549;
        public static final int innerPayFooterText = 2131034550;
        public static final int innerPayFooterText_night = 2131034551;
        public static final int innerPayItemTitleText = 2131034552;
        public static final int innerPayItemTitleText_night = 2131034553;
        public static final int innerPayItemValueText = 2131034554;
        public static final int innerPayItemValueText_night = 2131034555;
        public static final int jgim_chatContentTextLink = 2131034557;
        public static final int jgim_chatContentTextLink_night = 2131034558;
        public static final int jgim_chatContentTextReceive = 2131034559;
        public static final int jgim_chatContentTextReceive_night = 2131034560;
        public static final int jgim_chatContentTextSend = 2131034561;
        public static final int jgim_chatContentTextSend_night = 2131034562;
        public static final int jgim_chatNameText = 2131034563;
        public static final int jgim_chatNameText_night = 2131034564;
        public static final int jgim_chatProgressText = 2131034565;
        public static final int jgim_chatProgressText_night = 2131034566;
        public static final int jgim_chatSendTimeText = 2131034567;
        public static final int jgim_chatSendTimeText_night = 2131034568;
        public static final int jgim_chatTagBackgroundAdmin = 2131034569;
        public static final int jgim_chatTagBackgroundAdmin_night = 2131034570;
        public static final int jgim_chatTagBackgroundMonitor = 2131034571;
        public static final int jgim_chatTagBackgroundMonitor_night = 2131034572;
        public static final int jgim_chatTagText = 2131034573;
        public static final int jgim_chatTagText_night = 2131034574;
        public static final int jgim_chatVoiceLengthTextReceive = 2131034575;
        public static final int jgim_chatVoiceLengthTextReceive_night = 2131034576;
        public static final int jgim_chatVoiceLengthTextSend = 2131034577;
        public static final int jgim_chatVoiceLengthTextSend_night = 2131034578;
        public static final int jgim_commonContentBackground = 2131034579;
        public static final int jgim_commonContentBackground_night = 2131034580;
        public static final int jgim_commonDescText = 2131034581;
        public static final int jgim_commonDescText_night = 2131034582;
        public static final int jgim_commonFunctionBackground = 2131034583;
        public static final int jgim_commonFunctionBackground_night = 2131034584;
        public static final int jgim_commonTitleText = 2131034585;
        public static final int jgim_commonTitleText_night = 2131034586;
        public static final int jgim_dialogRecordVoiceBackground = 2131034587;
        public static final int jgim_dialogRecordVoiceBackground_night = 2131034588;
        public static final int jgim_dialogRecordVoiceCommonText = 2131034589;
        public static final int jgim_dialogRecordVoiceCommonText_night = 2131034590;
        public static final int jgim_dialogRecordVoiceDescBackground = 2131034591;
        public static final int jgim_dialogRecordVoiceDescBackground_night = 2131034592;
        public static final int jgim_dialogRecordVoiceDescText = 2131034593;
        public static final int jgim_dialogRecordVoiceDescText_night = 2131034594;
        public static final int jgim_emoticonText = 2131034595;
        public static final int jgim_emoticonText_night = 2131034596;
        public static final int jgim_emoticonToolbarButtonBackgroundSelect = 2131034597;
        public static final int jgim_emoticonToolbarButtonBackgroundSelect_night = 2131034598;
        public static final int jgim_groundContentBackground = 2131034599;
        public static final int jgim_groundContentBackground_night = 2131034600;
        public static final int jgim_groundContentText = 2131034601;
        public static final int jgim_groundContentText_night = 2131034602;
        public static final int jgim_itemFunctionText = 2131034603;
        public static final int jgim_itemFunctionText_night = 2131034604;
        public static final int jgim_listHeaderBackground = 2131034605;
        public static final int jgim_listHeaderBackground_night = 2131034606;
        public static final int jgim_listHeaderLoadingText = 2131034607;
        public static final int jgim_listHeaderLoadingText_night = 2131034608;
        public static final int jgim_messageTextAlreadyReceipt = 2131034609;
        public static final int jgim_messageTextAlreadyReceipt_night = 2131034610;
        public static final int jgim_messageTextNoReceipt = 2131034611;
        public static final int jgim_messageTextNoReceipt_night = 2131034612;
        public static final int jgim_sendButtonBackground = 2131034613;
        public static final int jgim_sendButtonBackgroundDisable = 2131034614;
        public static final int jgim_sendButtonBackgroundDisable_night = 2131034615;
        public static final int jgim_sendButtonBackground_night = 2131034616;
        public static final int jgim_sendButtonText = 2131034617;
        public static final int jgim_sendButtonText_night = 2131034618;
        public static final int jgim_splitLineHorizontal = 2131034619;
        public static final int jgim_splitLineHorizontal_night = 2131034620;
        public static final int jgim_splitLineVertical = 2131034621;
        public static final int jgim_splitLineVertical_night = 2131034622;
        public static final int jgim_toolButtonBackgroundNormal = 2131034623;
        public static final int jgim_toolButtonBackgroundNormal_night = 2131034624;
        public static final int jgim_toolButtonBackgroundSelect = 2131034625;
        public static final int jgim_toolButtonBackgroundSelect_night = 2131034626;
        public static final int jgim_transparentBackground = 2131034627;
        public static final int jgim_transparentBackground_night = 2131034628;
        public static final int jgim_voiceButtonBackgroundNormal = 2131034629;
        public static final int jgim_voiceButtonBackgroundNormal_night = 2131034630;
        public static final int jgim_voiceButtonBackgroundPress = 2131034631;
        public static final int jgim_voiceButtonBackgroundPress_night = 2131034632;
        public static final int jgim_voiceButtonBackgroundStroke = 2131034633;
        public static final int jgim_voiceButtonBackgroundStroke_night = 2131034634;
        public static final int jgim_voiceButtonText = 2131034635;
        public static final int jgim_voiceButtonText_night = 2131034636;
        public static final int loadingText = 2131034637;
        public static final int loadingText_night = 2131034638;
        public static final int loginBackground = 2131034639;
        public static final int loginBackground_night = 2131034640;
        public static final int loginCommonConfirmBtnBackgroundDefault = 2131034641;
        public static final int loginCommonConfirmBtnBackgroundDefault_night = 2131034642;
        public static final int loginCommonConfirmBtnBackgroundPressed = 2131034643;
        public static final int loginCommonConfirmBtnBackgroundPressed_night = 2131034644;
        public static final int loginCommonConfirmBtnText = 2131034645;
        public static final int loginCommonConfirmBtnText_night = 2131034646;
        public static final int loginCommonCountdownText = 2131034647;
        public static final int loginCommonCountdownText_night = 2131034648;
        public static final int loginCommonEditTextHint = 2131034649;
        public static final int loginCommonEditTextHint_night = 2131034650;
        public static final int loginCommonForgetPasswordText = 2131034651;
        public static final int loginCommonForgetPasswordText_night = 2131034652;
        public static final int loginCommonUnderline = 2131034653;
        public static final int loginCommonUnderlineText = 2131034654;
        public static final int loginCommonUnderlineText_night = 2131034655;
        public static final int loginCommonUnderline_night = 2131034656;
        public static final int loginEditInfoConfirmButtonText = 2131034657;
        public static final int loginEditInfoConfirmButtonText_night = 2131034658;
        public static final int loginEditInfoFooterText = 2131034659;
        public static final int loginEditInfoFooterText_night = 2131034660;
        public static final int loginEditInfoItemTitleText = 2131034661;
        public static final int loginEditInfoItemTitleText_night = 2131034662;
        public static final int loginEditInfoItemValueText = 2131034663;
        public static final int loginEditInfoItemValueText_night = 2131034664;
        public static final int loginMainText = 2131034665;
        public static final int loginMainTextHint = 2131034666;
        public static final int loginMainTextHint_night = 2131034667;
        public static final int loginMainText_night = 2131034668;
        public static final int loginText = 2131034669;
        public static final int loginTextHint = 2131034670;
        public static final int loginTextHint_night = 2131034671;
        public static final int loginText_night = 2131034672;
        public static final int lyricAdBackground = 2131034673;
        public static final int lyricAdBackground_night = 2131034674;
        public static final int lyricAdText = 2131034675;
        public static final int lyricAdText_night = 2131034676;
        public static final int lyricAlbumBarBackground = 2131034677;
        public static final int lyricAlbumBarBackground_night = 2131034678;
        public static final int lyricAlbumBarText = 2131034679;
        public static final int lyricAlbumBarText_night = 2131034680;
        public static final int lyricControlSeekbarPlayed = 2131034681;
        public static final int lyricControlSeekbarPlayed_night = 2131034682;
        public static final int lyricControlSeekbarSecondly = 2131034683;
        public static final int lyricControlSeekbarSecondly_night = 2131034684;
        public static final int lyricControlSeekbarUnplay = 2131034685;
        public static final int lyricControlSeekbarUnplay_night = 2131034686;
        public static final int lyricTime = 2131034687;
        public static final int lyricTime_night = 2131034688;
        public static final int mainTabBackground = 2131034689;
        public static final int mainTabBackground_night = 2131034690;
        public static final int mainTabIndicatorText = 2131034691;
        public static final int mainTabIndicatorText_night = 2131034692;
        public static final int mainTabText = 2131034693;
        public static final int mainTabText_night = 2131034694;
        public static final int maintabIndicator = 2131034695;
        public static final int maintabIndicator_night = 2131034696;
        public static final int materialButtonFooterBuyBackground = 2131034697;
        public static final int materialButtonFooterBuyBackground_night = 2131034698;
        public static final int materialButtonFooterBuyText = 2131034699;
        public static final int materialButtonFooterBuyText_night = 2131034700;
        public static final int materialDetailBatchDeleteText = 2131034701;
        public static final int materialDetailBatchDeleteText_night = 2131034702;
        public static final int materialDetailProgressBackground = 2131034703;
        public static final int materialDetailProgressBackground_night = 2131034704;
        public static final int materialDetailProgressColor = 2131034705;
        public static final int materialDetailProgressColor_night = 2131034706;
        public static final int materialHeaderPriceText = 2131034707;
        public static final int materialHeaderPriceText_night = 2131034708;
        public static final int materialHeaderPurchasePrice = 2131034709;
        public static final int materialHeaderPurchasePrice_night = 2131034710;
        public static final int materialHeaderTitleText = 2131034711;
        public static final int materialHeaderTitleText_night = 2131034712;
        public static final int materialHeaderViewBackground = 2131034713;
        public static final int materialHeaderViewBackground_night = 2131034714;
        public static final int materialItemDescText = 2131034715;
        public static final int materialItemDescText_night = 2131034716;
        public static final int materialItemTitleText = 2131034717;
        public static final int materialItemTitleText_night = 2131034718;
        public static final int materialTabBackground = 2131034719;
        public static final int materialTabBackground_night = 2131034720;
        public static final int materialTabIndicator = 2131034721;
        public static final int materialTabIndicator_night = 2131034722;
        public static final int materialTabTextSelected = 2131034723;
        public static final int materialTabTextSelected_night = 2131034724;
        public static final int materialTabTextUnSelected = 2131034725;
        public static final int materialTabTextUnSelected_night = 2131034726;
        public static final int meBuyTabBackground = 2131034739;
        public static final int meBuyTabBackground_night = 2131034740;
        public static final int meBuyTabSelected = 2131034741;
        public static final int meBuyTabSelected_night = 2131034742;
        public static final int meBuyTabUnSelected = 2131034743;
        public static final int meBuyTabUnSelected_night = 2131034744;
        public static final int meFunctionIconTitleTextNormal = 2131034745;
        public static final int meFunctionIconTitleTextNormal_night = 2131034746;
        public static final int meFunctionNightModeButtonText = 2131034747;
        public static final int meFunctionNightModeButtonText_night = 2131034748;
        public static final int meFunctionSettingItemTitle = 2131034749;
        public static final int meFunctionSettingItemTitle_night = 2131034750;
        public static final int meFunctionTitleText = 2131034751;
        public static final int meFunctionTitleText_night = 2131034752;
        public static final int meFunctionWifiButtonTextDefault = 2131034753;
        public static final int meFunctionWifiButtonTextDefault_night = 2131034754;
        public static final int meFunctionWifiButtonTextOnlyWifi = 2131034755;
        public static final int meFunctionWifiButtonTextOnlyWifi_night = 2131034756;
        public static final int meIdText = 2131034757;
        public static final int meIdText_night = 2131034758;
        public static final int meInfoSplitLine = 2131034759;
        public static final int meInfoSplitLine_night = 2131034760;
        public static final int meInfoText = 2131034761;
        public static final int meInfoText_night = 2131034762;
        public static final int meNicknameText = 2131034763;
        public static final int meNicknameText_night = 2131034764;
        public static final int messageItemDescText = 2131034765;
        public static final int messageItemDescText_night = 2131034766;
        public static final int messageItemTitleText = 2131034767;
        public static final int messageItemTitleText_night = 2131034768;
        public static final int messageShineDot = 2131034769;
        public static final int messageShineDot_night = 2131034770;
        public static final int messageTabSelected = 2131034771;
        public static final int messageTabSelected_night = 2131034772;
        public static final int messageTabUnselected = 2131034773;
        public static final int messageTabUnselected_night = 2131034774;
        public static final int messageUnReadBackground = 2131034775;
        public static final int messageUnReadBackground_night = 2131034776;
        public static final int messageUnReadText = 2131034777;
        public static final int messageUnReadText_night = 2131034778;
        public static final int messagedetailItemLinkText = 2131034779;
        public static final int messagedetailItemLinkText_night = 2131034780;
        public static final int messagedetailItemText = 2131034781;
        public static final int messagedetailItemText_night = 2131034782;
        public static final int messagedetailItemTimeText = 2131034783;
        public static final int messagedetailItemTimeText_night = 2131034784;
        public static final int niushiBuyButtonBackground = 2131034785;
        public static final int niushiBuyButtonBackground_night = 2131034786;
        public static final int niushiBuyButtonText = 2131034787;
        public static final int niushiBuyButtonText_night = 2131034788;
        public static final int niushiDescText = 2131034789;
        public static final int niushiDescText_night = 2131034790;
        public static final int niushiHeaderBackground = 2131034791;
        public static final int niushiHeaderBackground_night = 2131034792;
        public static final int niushiTitleText = 2131034793;
        public static final int niushiTitleText_night = 2131034794;
        public static final int niushiTryoutButtonBackground = 2131034795;
        public static final int niushiTryoutButtonBackground_night = 2131034796;
        public static final int niushiTryoutButtonText = 2131034797;
        public static final int niushiTryoutButtonText_night = 2131034798;
        public static final int nowItemDescText = 2131034802;
        public static final int nowItemDescText_night = 2131034803;
        public static final int nowItemGoodsTagsText = 2131034804;
        public static final int nowItemGoodsTagsText_night = 2131034805;
        public static final int nowItemGoodsTitleText = 2131034806;
        public static final int nowItemGoodsTitleText_night = 2131034807;
        public static final int nowItemMeTabSelected = 2131034808;
        public static final int nowItemMeTabSelected_night = 2131034809;
        public static final int nowItemMeTabTextSelected = 2131034810;
        public static final int nowItemMeTabTextSelected_night = 2131034811;
        public static final int nowItemMeTabTextUnSelected = 2131034812;
        public static final int nowItemMeTabTextUnSelected_night = 2131034813;
        public static final int nowItemMeTabUnSelected = 2131034814;
        public static final int nowItemMeTabUnSelected_night = 2131034815;
        public static final int nowItemPriceText = 2131034816;
        public static final int nowItemPriceText_night = 2131034817;
        public static final int nowItemRightTopText = 2131034818;
        public static final int nowItemRightTopText_night = 2131034819;
        public static final int nowItemShotcutIconText = 2131034820;
        public static final int nowItemShotcutIconText_night = 2131034821;
        public static final int nowItemTitleText = 2131034822;
        public static final int nowItemTitleText_night = 2131034823;
        public static final int nowItemTodayListText = 2131034824;
        public static final int nowItemTodayListText_night = 2131034825;
        public static final int nowWeeklistDate = 2131034826;
        public static final int nowWeeklistDate_night = 2131034827;
        public static final int nowWeeklistSelectedBackground = 2131034828;
        public static final int nowWeeklistSelectedBackground_night = 2131034829;
        public static final int nowWeeklistSelectedText = 2131034830;
        public static final int nowWeeklistSelectedText_night = 2131034831;
        public static final int nowWeeklistWeek = 2131034832;
        public static final int nowWeeklistWeek_night = 2131034833;
        public static final int playhistoryTabBackground = 2131034834;
        public static final int playhistoryTabBackground_night = 2131034835;
        public static final int playhistoryTabSelectedText = 2131034836;
        public static final int playhistoryTabSelectedText_night = 2131034837;
        public static final int playhistoryTabUnselectedText = 2131034838;
        public static final int playhistoryTabUnselectedText_night = 2131034839;
        public static final int searchAudioClearHistoryButtonText = 2131034850;
        public static final int searchAudioClearHistoryButtonText_night = 2131034851;
        public static final int searchAudioTitleTextSelected = 2131034852;
        public static final int searchAudioTitleTextSelected_night = 2131034853;
        public static final int searchAudioTitleTextUnSelected = 2131034854;
        public static final int searchAudioTitleTextUnSelected_night = 2131034855;
        public static final int searchGroupBackground = 2131034856;
        public static final int searchGroupBackground_night = 2131034857;
        public static final int searchGroupTitleText = 2131034858;
        public static final int searchGroupTitleText_night = 2131034859;
        public static final int searchHintText = 2131034860;
        public static final int searchHintText_night = 2131034861;
        public static final int searchInputText = 2131034862;
        public static final int searchInputText_night = 2131034863;
        public static final int signDialogContent = 2131034868;
        public static final int signDialogContent_night = 2131034869;
        public static final int signDialogTagText = 2131034870;
        public static final int signDialogTagText_night = 2131034871;
        public static final int signDialogTitleText = 2131034872;
        public static final int signDialogTitleText_night = 2131034873;
        public static final int signinBackground = 2131034874;
        public static final int signinBackground_night = 2131034875;
        public static final int timerFooterButtonText = 2131034883;
        public static final int timerFooterButtonText_night = 2131034884;
        public static final int timerFooterText = 2131034885;
        public static final int timerFooterText_night = 2131034886;
        public static final int translucent = 2131034889;
        public static final int translucent_night = 2131034890;
        public static final int widgetMusicbarBackground = 2131034894;
        public static final int widgetMusicbarBackground_night = 2131034895;
        public static final int widgetMusicbarProgressPlayed = 2131034896;
        public static final int widgetMusicbarProgressPlayed_night = 2131034897;
        public static final int widgetMusicbarProgressUnplay = 2131034898;
        public static final int widgetMusicbarProgressUnplay_night = 2131034899;
        public static final int widgetMusicbarTitle = 2131034900;
        public static final int widgetMusicbarTitle_night = 2131034901;
        public static final int widgetToolbarBackground = 2131034902;
        public static final int widgetToolbarBackground_night = 2131034903;
        public static final int widgetToolbarBtn = 2131034904;
        public static final int widgetToolbarBtn_night = 2131034905;
        public static final int widgetToolbarLeftBtn = 2131034906;
        public static final int widgetToolbarLeftBtn_night = 2131034907;
        public static final int widgetToolbarTitle = 2131034908;
        public static final int widgetToolbarTitle_night = 2131034909;
    }
}
