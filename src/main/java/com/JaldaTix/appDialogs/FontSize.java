/*
 * Wraps one text size. toString returns the bare number, which is the label ListChoiceDialog's
 * ArrayAdapter shows.
 */
package com.JaldaTix.appDialogs;

/**
 * A text size offered by FontSizeDialog.
 */
public class FontSize {
    private final int fontsize;

    public FontSize(int fontsize) {
        this.fontsize = fontsize;
    }

    public int getFontsize() {
        return fontsize;
    }

    @Override
    public String toString() {
        return Integer.toString(fontsize);
    }
}
