/*
 * Five layout ids with consecutive values; as compile-time constants they are copied into each
 * class that reads them.
 */
package com.dralelio.whatsappbackup;

/**
 * Layout resource ids.
 */
public final class LayoutRes {

	public static final int _action_bar = 0x7f030000;

	public static final int activity_main = 0x7f030001;

	public static final int activity_settings = 0x7f030002;

	public static final int activity_welcome = 0x7f030003;

	public static final int admob = 0x7f030004;

}
