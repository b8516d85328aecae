/*
 * A plain holder with no accessors, so code in this package reads and writes iconId and name
 * directly.
 */
package com.solnevo.flyct.gnpagro;

/**
 * One row of the navigation drawer: its icon resource and label.
 */
public class DrawerListItem {
    int iconId;
    String name;
}
