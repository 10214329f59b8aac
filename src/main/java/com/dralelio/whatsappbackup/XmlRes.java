package com.dralelio.whatsappbackup;

/**
 * Xml resource ids.
 */
public final class XmlRes {

	/**
	 * Type byte 0x04 marks xml resources; prefs is that type's only entry, index 0.
	 */
	public static final int prefs = 0x7f040000;

}
