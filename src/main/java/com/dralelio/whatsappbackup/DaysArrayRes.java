/*
 * Holds two array resource ids, copied as compile-time constants into each class that reads them.
 */
package com.dralelio.whatsappbackup;

/**
 * Array resource ids.
 */
public final class DaysArrayRes {

	public static final int days_labels = 0x7f090000;

	public static final int days_values = 0x7f090001;

}
