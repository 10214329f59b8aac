/*
 * Stand-in for Google's date-time type: milliseconds since the epoch.
 */
package com.google.b.a.f;

public class w {

    public final long value;

    public w(long value) {
        this.value = value;
    }
}
