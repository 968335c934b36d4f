/*
 * Shared colour and font size constants; COLOR_WHITE is the slightly bluish panel background and
 * COLOR_REAL_WHITE is pure white for the notice window.
 */
package de.garmetec.alphaportfolio;

import java.awt.Color;

public class Config {
    public static final Color COLOR_WHITE = new Color(245,245,255);
    public static final Color COLOR_REAL_WHITE = new Color(255,255,255);
    public static final float FONT_SIZE_SMALL = 14.0f;
    public static final float FONT_SIZE_MEDIUM = 15.0f;
    public static final float FONT_SIZE_BIG = 16.0f;
}
