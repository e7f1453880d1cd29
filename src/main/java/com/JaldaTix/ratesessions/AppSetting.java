/*
 * Value holder passed between SettingDataManger and the screens. getAppSetting fills five fields,
 * and storeAppSetting writes those same five back. brightnessvalue is neither read nor written by
 * SettingDataManger.
 */
package com.JaldaTix.ratesessions;

/**
 * The reader's display settings: text size, colour (code and name), font style and the label of
 * the checked font button. Brightness is only read.
 */
public class AppSetting {
    /**
     * Text size as an int. It reads as 22 when nothing has been stored yet.
     */
    private int arabicFont;
    private String arabicFontColor, arabicFontColorName, arabicFontStyle, checkedvalue, brightnessvalue;

    public int getArabicFont() {
        return arabicFont;
    }

    public void setArabicFont(int arabicFont) {
        this.arabicFont = arabicFont;
    }

    public String getArabicFontColor() {
        return arabicFontColor;
    }

    public void setArabicFontColor(String arabicFontColor) {
        this.arabicFontColor = arabicFontColor;
    }

    public String getArabicFontColorName() {
        return arabicFontColorName;
    }

    public void setArabicFontColorName(String arabicFontColorName) {
        this.arabicFontColorName = arabicFontColorName;
    }

    public String getArabicFontStyle() {
        return arabicFontStyle;
    }

    public void setArabicFontStyle(String arabicFontStyle) {
        this.arabicFontStyle = arabicFontStyle;
    }

    public String getCheckedvalue() {
        return checkedvalue;
    }

    public void setCheckedvalue(String checkedvalue) {
        this.checkedvalue = checkedvalue;
    }

    /**
     * This class has no setter for the field, so it is null on every instance built in this code.
     */
    public String getBrightnessvalue() {
        return brightnessvalue;
    }
}
