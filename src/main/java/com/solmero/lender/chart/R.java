package com.solmero.lender.chart;

/**
 * Resource ids.
 */
public final class R {

    public static final class styleable {

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968870,
                2130968878, 2130968879, 2130968880, 2130969390};

        private styleable() {
        }
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131886556;
        public static final int TextAppearance_Compat_Notification_Info = 2131886557;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886558;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886559;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886560;
        public static final int TextAppearance_Compat_Notification_Media = 2131886561;
        public static final int TextAppearance_Compat_Notification_Time = 2131886562;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886563;
        public static final int TextAppearance_Compat_Notification_Title = 2131886564;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886565;
        public static final int Widget_Compat_NotificationActionContainer = 2131886803;
        public static final int Widget_Compat_NotificationActionText = 2131886804;

        private style() {
        }
    }

    public static final class string {

        public static final int app_name = 2131820628;
        public static final int status_bar_notification_info_overflow = 2131822748;

        private string() {
        }
    }

    public static final class layout {

        public static final int notification_action = 2131493410;
        public static final int notification_action_tombstone = 2131493411;
        public static final int notification_media_action = 2131493412;
        public static final int notification_media_cancel_action = 2131493413;
        public static final int notification_template_big_media = 2131493414;
        public static final int notification_template_big_media_custom = 2131493415;
        public static final int notification_template_big_media_narrow = 2131493416;
        public static final int notification_template_big_media_narrow_custom = 2131493417;
        public static final int notification_template_custom_big = 2131493418;
        public static final int notification_template_icon_group = 2131493419;
        public static final int notification_template_lines_media = 2131493420;
        public static final int notification_template_media = 2131493421;
        public static final int notification_template_media_custom = 2131493422;
        public static final int notification_template_part_chronometer = 2131493423;
        public static final int notification_template_part_time = 2131493424;

        private layout() {
        }
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361823;

        private integer() {
        }
    }

    public static final class id {

        public static final int action0 = 2131296281;
        public static final int action_container = 2131296289;
        public static final int action_divider = 2131296291;
        public static final int action_image = 2131296292;
        public static final int action_text = 2131296300;
        public static final int actions = 2131296311;
        public static final int async = 2131296364;
        public static final int blocking = 2131296395;
        public static final int cancel_action = 2131296498;
        public static final int chronometer = 2131296528;
        public static final int end_padder = 2131296706;
        public static final int forever = 2131296762;
        public static final int icon = 2131296869;
        public static final int icon_group = 2131296874;
        public static final int info = 2131296967;
        public static final int italic = 2131296990;
        public static final int line1 = 2131297164;
        public static final int line3 = 2131297166;
        public static final int media_actions = 2131297277;
        public static final int normal = 2131297326;
        public static final int notification_background = 2131297327;
        public static final int notification_main_column = 2131297330;
        public static final int notification_main_column_container = 2131297331;
        public static final int right_icon = 2131297557;
        public static final int right_side = 2131297558;
        public static final int status_bar_latest_event_content = 2131297703;
        public static final int text = 2131297736;
        public static final int text2 = 2131297737;
        public static final int time = 2131297770;
        public static final int title = 2131297773;

        private id() {
        }
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231547;
        public static final int notification_bg = 2131231548;
        public static final int notification_bg_low = 2131231549;
        public static final int notification_bg_low_normal = 2131231550;
        public static final int notification_bg_low_pressed = 2131231551;
        public static final int notification_bg_normal = 2131231552;
        public static final int notification_bg_normal_pressed = 2131231553;
        public static final int notification_icon_background = 2131231554;
        public static final int notification_template_icon_bg = 2131231555;
        public static final int notification_template_icon_low_bg = 2131231556;
        public static final int notification_tile_bg = 2131231557;
        public static final int notify_panel_notification_icon_bg = 2131231558;

        private drawable() {
        }
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165288;
        public static final int compat_button_inset_vertical_material = 2131165289;
        public static final int compat_button_padding_horizontal_material = 2131165290;
        public static final int compat_button_padding_vertical_material = 2131165291;
        public static final int compat_control_corner_material = 2131165292;
        public static final int notification_action_icon_size = 2131165550;
        public static final int notification_action_text_size = 2131165551;
        public static final int notification_big_circle_margin = 2131165552;
        public static final int notification_content_margin_start = 2131165553;
        public static final int notification_large_icon_height = 2131165554;
        public static final int notification_large_icon_width = 2131165555;
        public static final int notification_main_column_padding_top = 2131165556;
        public static final int notification_media_narrow_margin = 2131165557;
        public static final int notification_right_icon_size = 2131165558;
        public static final int notification_right_side_padding_top = 2131165559;
        public static final int notification_small_icon_background_padding = 2131165560;
        public static final int notification_small_icon_size_as_large = 2131165561;
        public static final int notification_subtext_size = 2131165562;
        public static final int notification_top_pad = 2131165563;
        public static final int notification_top_pad_large_text = 2131165564;

        private dimen() {
        }
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100084;
        public static final int notification_icon_bg_color = 2131100085;
        public static final int notification_material_background_media_default_color = 2131100086;
        public static final int primary_text_default_material_dark = 2131100094;
        public static final int ripple_material_light = 2131100108;
        public static final int secondary_text_default_material_dark = 2131100115;
        public static final int secondary_text_default_material_light = 2131100116;

        private color() {
        }
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {

        public static final int font = 2130968870;
        public static final int fontProviderAuthority = 2130968872;
        public static final int fontProviderCerts = 2130968873;
        public static final int fontProviderFetchStrategy = 2130968874;
        public static final int fontProviderFetchTimeout = 2130968875;
        public static final int fontProviderPackage = 2130968876;
        public static final int fontProviderQuery = 2130968877;
        public static final int fontStyle = 2130968878;
        public static final int fontWeight = 2130968880;

        private attr() {
        }
    }
}
