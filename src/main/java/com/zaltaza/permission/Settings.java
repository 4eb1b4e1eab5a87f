/*
 * Holds one static int shared across the process, starting at zero.
 */
package com.zaltaza.permission;

public class Settings {
    public static int value;
}
