/*
 * Empty final class: declares no resource ids and cannot be subclassed.
 */
package com.dralelio.whatsappbackup;

public final class PlaceholderRes {

}
