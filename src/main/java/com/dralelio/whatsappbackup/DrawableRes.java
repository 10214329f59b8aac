/*
 * Drawable ids held as int constants for code that passes them where the platform expects a
 * drawable resource id; a value that matches no resource fails only at run time, when the lookup
 * throws Resources.NotFoundException.
 */
package com.dralelio.whatsappbackup;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
	/**
	 * The 36 values run in steps of one from this first id, in the same alphabetical order as the
	 * names, with no gaps or repeats.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f020000;

	public static final int common_signin_btn_icon_disabled_dark = 0x7f020001;

	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020002;

	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020003;

	public static final int common_signin_btn_icon_disabled_light = 0x7f020004;

	public static final int common_signin_btn_icon_focus_dark = 0x7f020005;

	public static final int common_signin_btn_icon_focus_light = 0x7f020006;

	public static final int common_signin_btn_icon_light = 0x7f020007;

	public static final int common_signin_btn_icon_normal_dark = 0x7f020008;

	public static final int common_signin_btn_icon_normal_light = 0x7f020009;

	public static final int common_signin_btn_icon_pressed_dark = 0x7f02000a;

	public static final int common_signin_btn_icon_pressed_light = 0x7f02000b;

	public static final int common_signin_btn_text_dark = 0x7f02000c;

	public static final int common_signin_btn_text_disabled_dark = 0x7f02000d;

	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02000e;

	public static final int common_signin_btn_text_disabled_focus_light = 0x7f02000f;

	public static final int common_signin_btn_text_disabled_light = 0x7f020010;

	public static final int common_signin_btn_text_focus_dark = 0x7f020011;

	public static final int common_signin_btn_text_focus_light = 0x7f020012;

	public static final int common_signin_btn_text_light = 0x7f020013;

	public static final int common_signin_btn_text_normal_dark = 0x7f020014;

	public static final int common_signin_btn_text_normal_light = 0x7f020015;

	public static final int common_signin_btn_text_pressed_dark = 0x7f020016;

	public static final int common_signin_btn_text_pressed_light = 0x7f020017;

	/**
	 * Each field is a static final int with a constant initializer, so javac copies the value into
	 * every class that reads it, and changing a number here needs those classes recompiled too.
	 */
	public static final int ic_launcher = 0x7f020018;

	public static final int ic_menu_back = 0x7f020019;

	public static final int ic_notification = 0x7f02001a;

	public static final int ic_plusone_medium_off_client = 0x7f02001b;

	public static final int ic_plusone_small_off_client = 0x7f02001c;

	public static final int ic_plusone_standard_off_client = 0x7f02001d;

	public static final int ic_plusone_tall_off_client = 0x7f02001e;

	public static final int ic_settings = 0x7f02001f;

	public static final int logo = 0x7f020020;

	public static final int powered_by_google_dark = 0x7f020021;

	public static final int powered_by_google_light = 0x7f020022;

	/**
	 * Last and highest value of the run; a new drawable id must take a value not already used in
	 * this class.
	 */
	public static final int sl_ab_menu_item = 0x7f020023;

}
