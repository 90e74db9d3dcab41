/*
 * Holds keys for integer resources, whose type byte is 0x0C (2131492864 is 0x7F0C0000). Reading
 * comment_limit yields 2131492866 itself. The actual limit comes from Resources.getInteger with
 * this key.
 */
package com.solrimex;

public final class R$integer {
    /**
     * The values run without gaps in the listed order, entries 0x00 to 0x0E.
     */
    public static final int brodcast_description_limit = 2131492864;
    public static final int category_grid_column = 2131492865;
    public static final int comment_limit = 2131492866;
    public static final int default_circle_indicator_orientation = 2131492867;
    public static final int default_title_indicator_footer_indicator_style = 2131492868;
    public static final int default_title_indicator_line_position = 2131492869;
    public static final int default_underline_indicator_fade_delay = 2131492870;
    public static final int default_underline_indicator_fade_length = 2131492871;
    public static final int full_name_limit = 2131492872;
    public static final int google_play_services_version = 2131492873;
    public static final int spb_default_interpolator = 2131492874;
    public static final int spb_default_sections_count = 2131492875;
    public static final int tab_text_size = 2131492876;
    public static final int user_bio_limit = 2131492877;
    public static final int user_name_limit = 2131492878;

    public R$integer() {
    }
}
