package com.dalnolor.lullaby;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int float_anim=0x7f040000;
        public static final int slide_down=0x7f040001;
        public static final int slide_up=0x7f040002;
    }
    public static final class attr {
        public static final int actionbarCompatItemHomeStyle=0x7f010002;
        public static final int actionbarCompatItemStyle=0x7f010001;
        public static final int actionbarCompatProgressIndicatorStyle=0x7f010003;
        public static final int actionbarCompatTitleStyle=0x7f010000;
        public static final int borderDrawable=0x7f010005;
        public static final int maskDrawable=0x7f010004;
        public static final int max=0x7f010007;
        public static final int min=0x7f010006;
    }
    public static final class color {
        public static final int actionbar_bg_color=0x7f060001;
        public static final int actionbar_title_color=0x7f060000;
        public static final int bottombar_bg_color=0x7f060002;
    }
    public static final class dimen {
        public static final int actionbar_compat_button_home_width=0x7f070002;
        public static final int actionbar_compat_button_width=0x7f070001;
        public static final int actionbar_compat_height=0x7f070000;
        public static final int main_playlist_width=0x7f070008;
        public static final int main_vg_btn_bar=0x7f070006;
        public static final int main_vg_btn_bar_play_time=0x7f070007;
        public static final int padding_large=0x7f070005;
        public static final int padding_medium=0x7f070004;
        public static final int padding_small=0x7f070003;
    }
    public static final class drawable {
        public static final int actionbar_compat_item=0x7f020000;
        public static final int actionbar_compat_item_focused=0x7f020001;
        public static final int actionbar_compat_item_pressed=0x7f020002;
        public static final int actionbar_shadow=0x7f020003;
        public static final int blue_bg=0x7f020004;
        public static final int chrome_popup_arrow_down=0x7f020005;
        public static final int chrome_popup_arrow_up=0x7f020006;
        public static final int drawable=0x7f020007;
        public static final int four=0x7f020008;
        public static final int ic_action_refresh=0x7f020009;
        public static final int ic_action_search=0x7f02000a;
        public static final int ic_action_share=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int ic_menu_dialog=0x7f02000d;
        public static final int ic_menu_exit=0x7f02000e;
        public static final int ic_menu_preferences=0x7f02000f;
        public static final int ic_menu_share=0x7f020010;
        public static final int ic_menu_unlock=0x7f020011;
        public static final int ic_search_category_default=0x7f020012;
        public static final int main_action_full_screen=0x7f020013;
        public static final int main_action_help=0x7f020014;
        public static final int main_action_record=0x7f020015;
        public static final int main_action_settings=0x7f020016;
        public static final int main_ibtn_add_time=0x7f020017;
        public static final int main_ibtn_infinity=0x7f020018;
        public static final int main_ibtn_pause=0x7f020019;
        public static final int main_ibtn_play=0x7f02001a;
        public static final int main_ibtn_playlist=0x7f02001b;
        public static final int main_ibtn_repeat_lullaby=0x7f02001c;
        public static final int main_ibtn_select_lullaby=0x7f02001d;
        public static final int main_ibtn_shuffle=0x7f02001e;
        public static final int main_ibtn_single=0x7f02001f;
        public static final int main_ibtn_subtract_time=0x7f020020;
        public static final int numberpicker_down_btn=0x7f020021;
        public static final int numberpicker_down_disabled=0x7f020022;
        public static final int numberpicker_down_disabled_focused=0x7f020023;
        public static final int numberpicker_down_normal=0x7f020024;
        public static final int numberpicker_down_pressed=0x7f020025;
        public static final int numberpicker_down_selected=0x7f020026;
        public static final int numberpicker_input=0x7f020027;
        public static final int numberpicker_input_disabled=0x7f020028;
        public static final int numberpicker_input_normal=0x7f020029;
        public static final int numberpicker_input_pressed=0x7f02002a;
        public static final int numberpicker_input_selected=0x7f02002b;
        public static final int numberpicker_up_btn=0x7f02002c;
        public static final int numberpicker_up_disabled=0x7f02002d;
        public static final int numberpicker_up_disabled_focused=0x7f02002e;
        public static final int numberpicker_up_normal=0x7f02002f;
        public static final int numberpicker_up_pressed=0x7f020030;
        public static final int numberpicker_up_selected=0x7f020031;
        public static final int one=0x7f020032;
        public static final int playlist_lullaby_repeating=0x7f020033;
        public static final int three=0x7f020034;
        public static final int two=0x7f020035;
    }
    public static final class id {
        public static final int actionbar_compat=0x7f080000;
        public static final int actionbar_compat_item_refresh=0x7f080003;
        public static final int actionbar_compat_item_refresh_progress=0x7f080002;
        public static final int actionbar_compat_title=0x7f080001;
        public static final int arrow_down=0x7f080007;
        public static final int arrow_up=0x7f080006;
        public static final int btnEmail=0x7f08000b;
        public static final int btnEmailError=0x7f08000d;
        public static final int button1=0x7f080014;
        public static final int button2=0x7f080015;
        public static final int lullaby_fragment_img=0x7f080016;
        public static final int main_btn_disable_help=0x7f080018;
        public static final int main_dg_recording_et_name=0x7f080022;
        public static final int main_ibtn_add_time=0x7f08001e;
        public static final int main_ibtn_play=0x7f08001a;
        public static final int main_ibtn_playlist=0x7f08001f;
        public static final int main_ibtn_repeat_lullaby=0x7f080020;
        public static final int main_ibtn_shuffle=0x7f08001b;
        public static final int main_ibtn_subtract_time=0x7f08001c;
        public static final int main_menu_contact_us=0x7f08002f;
        public static final int main_menu_exit=0x7f080029;
        public static final int main_menu_full_screen=0x7f08002a;
        public static final int main_menu_help=0x7f08002e;
        public static final int main_menu_record=0x7f08002c;
        public static final int main_menu_select_lullaby=0x7f08002b;
        public static final int main_menu_settings=0x7f08002d;
        public static final int main_menu_unlock=0x7f080030;
        public static final int main_pager=0x7f080017;
        public static final int main_playlist_lullaby_fragment=0x7f080021;
        public static final int main_txt_time=0x7f08001d;
        public static final int main_vg_btn_bar=0x7f080019;
        public static final int menu_refresh=0x7f080004;
        public static final int number_picker_decrement=0x7f080025;
        public static final int number_picker_et_input=0x7f080024;
        public static final int number_picker_increment=0x7f080023;
        public static final int pin=0x7f080010;
        public static final int pin_hintTextView=0x7f080011;
        public static final int play_time_prefe_dialog_num_picker_minutes=0x7f080026;
        public static final int play_time_prefe_dialog_num_picker_seconds=0x7f080027;
        public static final int scroller=0x7f080008;
        public static final int selection_pager=0x7f080028;
        public static final int settingsLayout=0x7f080009;
        public static final int text=0x7f080005;
        public static final int textView1=0x7f08000c;
        public static final int textView3=0x7f08000a;
        public static final int textViewAttribution=0x7f08000e;
        public static final int textViewForgotPin=0x7f080012;
        public static final int toast_layout_root=0x7f08000f;
        public static final int xmllayoutexample_rendersurfaceview=0x7f080013;
    }
    public static final class layout {
        public static final int actionbar_compat=0x7f030000;
        public static final int actionbar_indeterminate_progress=0x7f030001;
        public static final int contact_us=0x7f030002;
        public static final int enter_pin=0x7f030003;
        public static final int lullaby_activity=0x7f030004;
        public static final int lullaby_fragment=0x7f030005;
        public static final int main=0x7f030006;
        public static final int main_dg_recording=0x7f030007;
        public static final int number_picker=0x7f030008;
        public static final int play_time_prefe_dialog=0x7f030009;
        public static final int popup=0x7f03000a;
        public static final int selection=0x7f03000b;
        public static final int unlock=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int KPNotRunningMsg=0x7f090048;
        public static final int KVP_welcomeMsg=0x7f090043;
        public static final int app_name=0x7f09000b;
        public static final int attributions=0x7f09005f;
        public static final int back_button=0x7f09005a;
        public static final int back_button_when_locked=0x7f09005b;
        public static final int changelog_full_title=0x7f09006c;
        public static final int changelog_title=0x7f09006d;
        public static final int childLockReminderMsg=0x7f090049;
        public static final int childLockSummary=0x7f090042;
        public static final int childLockTitle=0x7f090041;
        public static final int contact_us_msg=0x7f090072;
        public static final int crash_dialog_comment_prompt=0x7f090067;
        public static final int crash_dialog_ok_toast=0x7f090068;
        public static final int crash_dialog_text=0x7f090066;
        public static final int crash_dialog_title=0x7f090065;
        public static final int crash_notif_text=0x7f090064;
        public static final int crash_notif_ticker_text=0x7f090062;
        public static final int crash_notif_title=0x7f090063;
        public static final int crash_toast_text=0x7f090061;
        public static final int current_lullaby_repeating=0x7f09003e;
        public static final int displayStatusBarTitle=0x7f09005e;
        public static final int emailUs=0x7f090075;
        public static final int email_chooserTitle=0x7f090071;
        public static final int enableChildLockBtn=0x7f090044;
        public static final int error_email_subject=0x7f09006f;
        public static final int error_loading_playlist=0x7f090076;
        public static final int eula_accept=0x7f09006a;
        public static final int eula_refuse=0x7f09006b;
        public static final int eula_title=0x7f090069;
        public static final int feedback_email_subject=0x7f090070;
        public static final int forgotPin=0x7f09004f;
        public static final int incorrect_pin=0x7f09004d;
        public static final int main_btn_disable_help=0x7f090039;
        public static final int main_dg_record_title=0x7f090017;
        public static final int main_e_lullaby_file_not_found=0x7f090011;
        public static final int main_e_lullaby_play_error=0x7f090013;
        public static final int main_e_prepare_recording_error=0x7f090014;
        public static final int main_e_recording_not_found=0x7f090010;
        public static final int main_e_select_lullaby=0x7f090012;
        public static final int main_ibtn_add_time_help=0x7f090004;
        public static final int main_ibtn_play_help=0x7f090000;
        public static final int main_ibtn_playlist_help=0x7f090006;
        public static final int main_ibtn_repeat_lullaby_help=0x7f090007;
        public static final int main_ibtn_select_lullaby_help=0x7f090005;
        public static final int main_ibtn_shuffle_help=0x7f090001;
        public static final int main_ibtn_subtract_time_help=0x7f090002;
        public static final int main_menu_exit=0x7f090040;
        public static final int main_menu_exit_help=0x7f09003f;
        public static final int main_menu_full_screen=0x7f09000d;
        public static final int main_menu_full_screen_help=0x7f090009;
        public static final int main_menu_help=0x7f090033;
        public static final int main_menu_record=0x7f09000c;
        public static final int main_menu_record_help=0x7f090008;
        public static final int main_menu_select_lullaby=0x7f09000f;
        public static final int main_menu_settings=0x7f09000e;
        public static final int main_menu_settings_help=0x7f09000a;
        public static final int main_n_help_enabled=0x7f090016;
        public static final int main_n_prepare_recording=0x7f090015;
        public static final int main_txt_time_help=0x7f090003;
        public static final int may_be_later=0x7f09005d;
        public static final int noEmailClient=0x7f09006e;
        public static final int pin_hint_label=0x7f09004a;
        public static final int pin_hint_label2=0x7f09004b;
        public static final int pin_message=0x7f09004e;
        public static final int pin_request=0x7f09004c;
        public static final int play_time_prefe_dialog_txt_minutes=0x7f090031;
        public static final int play_time_prefe_dialog_txt_seconds=0x7f090030;
        public static final int playlist_lullaby_n_empty_playlist=0x7f09002e;
        public static final int playlist_lullaby_n_removed=0x7f09002f;
        public static final int playlist_lullaby_remove_from_playlist=0x7f09003a;
        public static final int playlist_lullaby_start_repeating=0x7f09003c;
        public static final int playlist_lullaby_stop_repeating=0x7f09003b;
        public static final int playlist_repeating=0x7f09003d;
        public static final int recordings_lullaby_n_delete_confirm=0x7f090032;
        public static final int reportError=0x7f090074;
        public static final int report_error_msg=0x7f090073;
        public static final int selection=0x7f090027;
        public static final int selection_app_lullaby_n_done=0x7f09002d;
        public static final int selection_app_lullaby_n_no_data=0x7f09002b;
        public static final int selection_app_rec_lullaby_n_no_data=0x7f09002c;
        public static final int selection_tab_device=0x7f090029;
        public static final int selection_tab_inbuilt=0x7f090028;
        public static final int selection_tab_recordings=0x7f09002a;
        public static final int settings=0x7f090018;
        public static final int settings_child_lock=0x7f09001a;
        public static final int settings_child_lock_cat=0x7f090019;
        public static final int settings_child_lock_summary=0x7f09001b;
        public static final int settings_lullaby_about=0x7f090055;
        public static final int settings_lullaby_contact_us_title=0x7f090057;
        public static final int settings_lullaby_help=0x7f090034;
        public static final int settings_lullaby_help_summary=0x7f090036;
        public static final int settings_lullaby_help_title=0x7f090035;
        public static final int settings_lullaby_keep_screen_alive=0x7f090021;
        public static final int settings_lullaby_keep_screen_alive_summary=0x7f090022;
        public static final int settings_lullaby_play_in_background=0x7f090023;
        public static final int settings_lullaby_play_in_background_summary=0x7f090024;
        public static final int settings_lullaby_play_infinite=0x7f09001f;
        public static final int settings_lullaby_play_infinite_summary=0x7f090020;
        public static final int settings_lullaby_playtime=0x7f09001d;
        public static final int settings_lullaby_playtime_summary=0x7f09001e;
        public static final int settings_lullaby_turn_off_background=0x7f090025;
        public static final int settings_lullaby_turn_off_background_summary=0x7f090026;
        public static final int settings_lullaby_unlocked_title=0x7f090056;
        public static final int settings_lullaby_whitenoise_summary=0x7f090038;
        public static final int settings_lullaby_whitenoise_title=0x7f090037;
        public static final int settings_playback_settings=0x7f09001c;
        public static final int standAloneBtn=0x7f090045;
        public static final int startKPMsg=0x7f090046;
        public static final int startKPTitle=0x7f090047;
        public static final int timer_expired_message=0x7f090059;
        public static final int timer_expired_title=0x7f090058;
        public static final int uncaught_exception_msg=0x7f090060;
        public static final int unlock_msg=0x7f090050;
        public static final int unlock_msg1=0x7f090051;
        public static final int unlock_msg2=0x7f090052;
        public static final int unlock_msg3=0x7f090053;
        public static final int unlock_msg4=0x7f090054;
        public static final int unlock_now=0x7f09005c;
    }
    public static final class style {
        public static final int ActionBar=0x7f0a000c;
        public static final int ActionBarCompat=0x7f0a0001;
        public static final int ActionBarCompatHomeItem=0x7f0a0007;
        public static final int ActionBarCompatItem=0x7f0a0006;
        public static final int ActionBarCompatItemBase=0x7f0a0002;
        public static final int ActionBarCompatProgressIndicator=0x7f0a0003;
        public static final int ActionBarCompatTitle=0x7f0a0005;
        public static final int ActionBarCompatTitleBase=0x7f0a0004;
        public static final int ActionBarTitle=0x7f0a000d;
        public static final int AppTheme=0x7f0a0000;
        public static final int ChromeStylePopup=0x7f0a000b;
        public static final int NumberPickerDownButton=0x7f0a0009;
        public static final int NumberPickerInputText=0x7f0a000a;
        public static final int NumberPickerUpButton=0x7f0a0008;
    }
    public static final class styleable {
        public static final int[] AppTheme = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
        public static final int AppTheme_actionbarCompatItemStyle = 1;
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
        public static final int AppTheme_actionbarCompatTitleStyle = 0;
        public static final int[] BezelImageView = {
            0x7f010004, 0x7f010005
        };
        public static final int BezelImageView_borderDrawable = 1;
        public static final int BezelImageView_maskDrawable = 0;
        public static final int[] NumberPicker = {
            0x7f010006, 0x7f010007
        };
        public static final int NumberPicker_max = 1;
        public static final int NumberPicker_min = 0;
    };
    public static final class xml {
        public static final int settings=0x7f050000;
    }

}
