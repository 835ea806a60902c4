package butterknife.runtime;

public final class R {
        private R() {}

            public static final class attr {
                    private attr() {}

                    public static final int alpha = 0x7f04003b;
                }

            public static final class color {
                    private color() {}

                    public static final int notification_action_color_filter = 0x7f060419;

                    public static final int notification_icon_bg_color = 0x7f06041a;

                    public static final int ripple_material_light = 0x7f0604a0;

                    public static final int secondary_text_default_material_light = 0x7f0604a9;
                }

            public static final class dimen {
                    private dimen() {}

                    public static final int notification_action_icon_size = 0x7f07017a;

                    public static final int notification_action_text_size = 0x7f07017b;

                    public static final int notification_big_circle_margin = 0x7f07017c;

                    public static final int notification_content_margin_start = 0x7f07017d;

                    public static final int notification_large_icon_height = 0x7f07017e;

                    public static final int notification_large_icon_width = 0x7f07017f;

                    public static final int notification_main_column_padding_top = 0x7f070180;

                    public static final int notification_media_narrow_margin = 0x7f070181;

                    public static final int notification_right_icon_size = 0x7f070182;

                    public static final int notification_right_side_padding_top = 0x7f070183;

                    public static final int notification_small_icon_background_padding = 0x7f070184;

                    public static final int notification_small_icon_size_as_large = 0x7f070185;

                    public static final int notification_subtext_size = 0x7f070186;

                    public static final int notification_top_pad = 0x7f070187;

                    public static final int notification_top_pad_large_text = 0x7f070188;
                }

            public static final class drawable {
                    private drawable() {}

                    public static final int notification_action_background = 0x7f08032c;

                    public static final int notification_bg = 0x7f08032d;

                    public static final int notification_bg_low = 0x7f08032e;

                    public static final int notification_bg_low_normal = 0x7f08032f;

                    public static final int notification_bg_low_pressed = 0x7f080330;

                    public static final int notification_bg_normal = 0x7f080331;

                    public static final int notification_bg_normal_pressed = 0x7f080332;

                    public static final int notification_icon_background = 0x7f080333;

                    public static final int notification_template_icon_bg = 0x7f080334;

                    public static final int notification_template_icon_low_bg = 0x7f080335;

                    public static final int notification_tile_bg = 0x7f080336;

                    public static final int notify_panel_notification_icon_bg = 0x7f080337;
                }

            public static final class id {
                    private id() {}

                    public static final int action_container = 0x7f09001b;

                    public static final int action_divider = 0x7f09001d;

                    public static final int action_image = 0x7f09001f;

                    public static final int action_text = 0x7f090026;

                    public static final int actions = 0x7f09002a;

                    public static final int chronometer = 0x7f090198;

                    public static final int icon = 0x7f09040c;

                    public static final int icon_group = 0x7f09040f;

                    public static final int info = 0x7f090484;

                    public static final int italic = 0x7f090492;

                    public static final int line1 = 0x7f0906ef;

                    public static final int line3 = 0x7f0906f0;

                    public static final int normal = 0x7f0908d9;

                    public static final int notification_background = 0x7f0908dc;

                    public static final int notification_main_column = 0x7f0908dd;

                    public static final int notification_main_column_container = 0x7f0908de;

                    public static final int right_icon = 0x7f090a45;

                    public static final int right_side = 0x7f090a46;

                    public static final int text = 0x7f090c1b;

                    public static final int text2 = 0x7f090c1d;

                    public static final int time = 0x7f090c33;

                    public static final int title = 0x7f090c3e;
                }

            public static final class integer {
                    private integer() {}

                    public static final int status_bar_notification_info_maxnum = 0x7f0a0010;
                }

            public static final class layout {
                    private layout() {}

                    public static final int notification_action = 0x7f0b064e;

                    public static final int notification_action_tombstone = 0x7f0b064f;

                    public static final int notification_template_custom_big = 0x7f0b0658;

                    public static final int notification_template_icon_group = 0x7f0b0659;

                    public static final int notification_template_part_chronometer = 0x7f0b065d;

                    public static final int notification_template_part_time = 0x7f0b065e;
                }

            public static final class string {
                    private string() {}

                    public static final int status_bar_notification_info_overflow = 0x7f100600;
                }

            public static final class styleable {
                    private styleable() {}

                    public static final int ColorStateListItem_alpha = 0x00000002;

                    public static final int ColorStateListItem_android_alpha = 0x00000001;

                    public static final int ColorStateListItem_android_color = 0x00000000;

                    public static final int[] ColorStateListItem = {
                            0x010101a5, 0x0101031f, 0x7f04003b
                    };
                }

    }
