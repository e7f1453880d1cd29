package com.JaldaTix.appDialogs;

/**
 * A text colour offered by ColorDialog: its name and a code that Color.parseColor reads.
 */
public class FontColor {
    private final String colorName, colorCode;

    public FontColor(String colorName, String colorCode) {
        this.colorName = colorName;
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }

    @Override
    public String toString() {
        return colorName;
    }
}
