/*
 * Stand-in for the JSON factory: the Drive stand-in keeps its files' metadata as properties, so
 * this only fills its place in the builder.
 */
package com.google.b.a.d.a;

public class a {
}
