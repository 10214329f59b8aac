/*
 * View ids held as int constants and looked up through MainActivity.findView, as ChosenViewUpdater
 * does; the 32 values fill one run with no gaps or repeats, listed by name rather than by value.
 */
package com.dralelio.whatsappbackup;

/**
 * View id resources.
 */
public final class IdRes {

	public static final int ad = 0x7f0b001f;

	public static final int b_change = 0x7f0b001a;

	/**
	 * ChosenViewUpdater sets the view with this id to GONE once an account has been chosen.
	 */
	public static final int b_choose = 0x7f0b0017;

	public static final int b_restore = 0x7f0b001b;

	public static final int b_save = 0x7f0b001c;

	public static final int book_now = 0x7f0b000e;

	public static final int buyButton = 0x7f0b000a;

	public static final int buy_now = 0x7f0b000f;

	public static final int buy_with_google = 0x7f0b0010;

	public static final int classic = 0x7f0b0011;

	public static final int grayscale = 0x7f0b0012;

	public static final int holo_dark = 0x7f0b0005;

	public static final int holo_light = 0x7f0b0006;

	public static final int hybrid = 0x7f0b0000;

	public static final int iv_home = 0x7f0b0014;

	public static final int iv_settings = 0x7f0b0015;

	/**
	 * Made visible by ChosenViewUpdater in the same step that hides b_choose, so the two views
	 * swap places.
	 */
	public static final int ll_choosen = 0x7f0b0018;

	public static final int ll_main = 0x7f0b0016;

	public static final int match_parent = 0x7f0b000c;

	public static final int monochrome = 0x7f0b0013;

	public static final int none = 0x7f0b0001;

	public static final int normal = 0x7f0b0002;

	public static final int production = 0x7f0b0007;

	public static final int sandbox = 0x7f0b0008;

	public static final int satellite = 0x7f0b0003;

	public static final int selectionDetails = 0x7f0b000b;

	public static final int strict_sandbox = 0x7f0b0009;

	public static final int terrain = 0x7f0b0004;

	public static final int tv_choosen = 0x7f0b0019;

	public static final int tv_latest_save = 0x7f0b001d;

	public static final int vs_ad = 0x7f0b001e;

	/**
	 * A new id must take a value not used above, since two names sharing a value would resolve to
	 * the same view.
	 */
	public static final int wrap_content = 0x7f0b000d;

}
