/*
 * String ids held as int constants for getString calls; the 73 values fill one run with no gaps or
 * repeats, and an id that matches no resource makes getString throw Resources.NotFoundException at
 * run time.
 */
package com.dralelio.whatsappbackup;

/**
 * String resource ids.
 */
public final class StringRes {

	/**
	 * Values do not follow name order, so find a free value by checking all 73 rather than taking
	 * the one after a neighbour.
	 */
	public static final int FAQ = 0x7f060047;

	/**
	 * Each field is a static final int with a constant initializer, so javac copies it into every
	 * reading class, and renumbering here needs those classes rebuilt.
	 */
	public static final int admob_id = 0x7f060048;

	/**
	 * ChosenViewUpdater fetches this text with getString and passes it as the first format
	 * argument of choosen, so the name appears inside that sentence.
	 */
	public static final int app_name = 0x7f060020;

	public static final int auth_client_needs_enabling_title = 0x7f060001;

	public static final int auth_client_needs_installation_title = 0x7f060002;

	public static final int auth_client_needs_update_title = 0x7f060003;

	public static final int auth_client_play_services_err_notification_msg = 0x7f060004;

	public static final int auth_client_requested_by_msg = 0x7f060005;

	public static final int auth_client_using_bad_version_title = 0x7f060000;

	public static final int authentication_error_ticker = 0x7f060028;

	public static final int automatic_restore_text = 0x7f060045;

	public static final int cant_clear = 0x7f060046;

	public static final int change_account = 0x7f060035;

	public static final int choose_account = 0x7f060032;

	/**
	 * Read with getString(choosen, appName, accountName, fileLabel), which formats like
	 * String.format; with a chosen count of 3 the third argument is "3." followed by
	 * WBService.dbFileName, and a format specifier asking for a fourth argument would make
	 * formatting throw MissingFormatArgumentException.
	 */
	public static final int choosen = 0x7f060033;

	public static final int clear = 0x7f060023;

	public static final int common_google_play_services_enable_button = 0x7f060011;

	public static final int common_google_play_services_enable_text = 0x7f060010;

	public static final int common_google_play_services_enable_title = 0x7f06000f;

	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f06000a;

	public static final int common_google_play_services_install_button = 0x7f06000e;

	public static final int common_google_play_services_install_text_phone = 0x7f06000c;

	public static final int common_google_play_services_install_text_tablet = 0x7f06000d;

	public static final int common_google_play_services_install_title = 0x7f06000b;

	public static final int common_google_play_services_invalid_account_text = 0x7f060017;

	public static final int common_google_play_services_invalid_account_title = 0x7f060016;

	public static final int common_google_play_services_needs_enabling_title = 0x7f060009;

	public static final int common_google_play_services_network_error_text = 0x7f060015;

	public static final int common_google_play_services_network_error_title = 0x7f060014;

	public static final int common_google_play_services_notification_needs_installation_title = 0x7f060007;

	public static final int common_google_play_services_notification_needs_update_title = 0x7f060008;

	public static final int common_google_play_services_notification_ticker = 0x7f060006;

	public static final int common_google_play_services_unknown_issue = 0x7f060018;

	public static final int common_google_play_services_unsupported_date_text = 0x7f06001b;

	public static final int common_google_play_services_unsupported_text = 0x7f06001a;

	public static final int common_google_play_services_unsupported_title = 0x7f060019;

	public static final int common_google_play_services_update_button = 0x7f06001c;

	public static final int common_google_play_services_update_text = 0x7f060013;

	public static final int common_google_play_services_update_title = 0x7f060012;

	public static final int common_signin_button_text = 0x7f06001d;

	public static final int common_signin_button_text_long = 0x7f06001e;

	public static final int first_time_here = 0x7f06002f;

	public static final int first_time_message = 0x7f06002e;

	public static final int initializing = 0x7f060024;

	public static final int latest_save = 0x7f060041;

	public static final int limitations_message = 0x7f060037;

	public static final int limitations_title = 0x7f060038;

	public static final int missing_services = 0x7f06002d;

	public static final int missing_whatsapp = 0x7f06002c;

	public static final int not_connected_ticker = 0x7f060026;

	public static final int not_connected_to_wifi_ticker = 0x7f060027;

	public static final int nothing_to_save = 0x7f06003e;

	public static final int ooops = 0x7f060030;

	public static final int please_remove = 0x7f06003f;

	public static final int pro_only = 0x7f060040;

	public static final int restore = 0x7f060031;

	public static final int restore_io_error_ticker = 0x7f06002a;

	public static final int restore_text = 0x7f060043;

	public static final int restore_text_root = 0x7f060044;

	public static final int restored = 0x7f06003c;

	public static final int restored_title = 0x7f060042;

	public static final int restoring = 0x7f06003a;

	public static final int save_io_error_ticker = 0x7f060029;

	public static final int save_now = 0x7f060034;

	public static final int saved = 0x7f06003b;

	public static final int saving = 0x7f060039;

	public static final int saving_error = 0x7f06003d;

	public static final int settings = 0x7f060022;

	public static final int share = 0x7f060036;

	public static final int std_notification = 0x7f06002b;

	public static final int welcome = 0x7f060021;

	public static final int welcome_message = 0x7f060025;

	/**
	 * Last field, though neither last by name nor highest by value; a new id can go anywhere as
	 * long as its value is unused.
	 */
	public static final int wallet_buy_button_place_holder = 0x7f06001f;

}
