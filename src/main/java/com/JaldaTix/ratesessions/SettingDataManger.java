/*
 * Maps AppSetting to keys in the private SharedPreferences file named "app setting". getAppSetting
 * reads each key with a default. A fresh install therefore gets size 22, black text, and the font
 * named by the default_font string for both style and checked value. storeAppSetting writes all
 * five keys in one edit.
 */
package com.JaldaTix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.JaldaTix.TafsirIbnKaseerUrdu.R;

/**
 * Keeps the AppSetting and the bookmarked topic in the "app setting" preferences.
 */
public class SettingDataManger {
    private final Context context;
    private final SharedPreferences pref;

    public SettingDataManger(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("app setting", Context.MODE_PRIVATE);
    }

    public AppSetting getAppSetting() {
        // The default font name comes from resources, so it follows the app's string resources
        // rather than a literal.
        String defaultFont = context.getResources().getString(R.string.default_font);
        AppSetting setting = new AppSetting();
        setting.setArabicFont(pref.getInt("arabic_font", 22));
        setting.setArabicFontColor(pref.getString("arabic_font_color", "#000000"));
        setting.setArabicFontColorName(pref.getString("arabic_font_color_name", "Black"));
        // Style and checked value share one default, so they agree until a choice is stored.
        setting.setArabicFontStyle(pref.getString("arabic_font_style", defaultFont));
        setting.setCheckedvalue(pref.getString("checked_value", defaultFont));
        return setting;
    }

    public void storeAppSetting(AppSetting setting) {
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // getAppSetting call right after this already sees the new values.
        pref.edit()
                .putInt("arabic_font", setting.getArabicFont())
                .putString("arabic_font_color", setting.getArabicFontColor())
                .putString("arabic_font_color_name", setting.getArabicFontColorName())
                .putString("arabic_font_style", setting.getArabicFontStyle())
                .putString("checked_value", setting.getCheckedvalue())
                .apply();
    }

    public void setTopicBookmark(int topicId) {
        // The bookmark uses the same preferences file as the settings, under its own key.
        pref.edit().putInt("topic_bookmark", topicId).apply();
    }
}
