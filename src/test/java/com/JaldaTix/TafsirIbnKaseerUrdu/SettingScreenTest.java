/*
 * Tests for the settings screen: font style radio buttons, size and colour list dialogs, and back
 * and menu navigation. openTopic and fontOf come from the base class and show the stored choices
 * applied to a topic's detail text.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingScreenTest extends AppTestBase {

    private SettingScreen open() {
        return launch(SettingScreen.class, intent(SettingScreen.class));
    }


    /**
     * Relies on the dialog's content frame holding the ListView directly as its first child.
     */
    private static ListView listIn(Dialog dialog) {
        return (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aPickedFontStyleIsKeptAndUsedForTheText() {
        seedBook();
        SettingScreen settings = open();
        // Style "a" is checked by default. Checking a button is saved at once, since a new
        // settings instance shows it.
        assertTrue(((RadioButton) settings.findViewById(R.id.a)).isChecked());
        ((RadioButton) settings.findViewById(R.id.e)).setChecked(true);

        assertTrue(((RadioButton) open().findViewById(R.id.e)).isChecked());
        TextView detail = openTopic("101").findViewById(R.id.detailtext);
        assertEquals("fonts/KacstBook.ttf", fontOf(detail));

        ((RadioButton) open().findViewById(R.id.f)).setChecked(true);
        detail = openTopic("101").findViewById(R.id.detailtext);
        // Style "f" uses a typeface that is not loaded from the app's font assets.
        assertFalse(fontOf(detail).startsWith("fonts/"));
        assertTrue(((RadioButton) open().findViewById(R.id.f)).isChecked());
    }

    @Test
    public void sizeAndColourDialogsAreSavedWhenLeavingAndUsedForTheText() {
        seedBook();
        SettingScreen settings = open();
        settings.findViewById(R.id.arabic_font_size_btn).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // List position 5 is size 30, and picking it also closes the dialog.
        listIn(sizes).performItemClick(null, 5, 5);
        assertEquals("30", text(settings, R.id.arabic_fontsizeText));
        assertFalse(sizes.isShowing());

        settings.findViewById(R.id.arabic_font_color_btn).performClick();
        // Position 3 is Maroon, which appears below as #800000.
        listIn(ShadowDialog.getLatestDialog()).performItemClick(null, 3, 3);
        assertEquals("Maroon", text(settings, R.id.arabic_fontcolorText));
        // The values are saved when the screen pauses, so the detail screen opened next reads
        // them.
        controllerOf(settings).pause();

        TextView detail = openTopic("101").findViewById(R.id.detailtext);
        // The text size in pixels divided by scaledDensity gives sp, here 30.
        assertEquals(30f, detail.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.parseColor("#800000"), detail.getCurrentTextColor());
        assertEquals("30", text(open(), R.id.arabic_fontsizeText));
    }

    @Test
    public void backAfterAChangeMenuAndTopBarNavigation() {
        SettingScreen settings = open();
        // Back with nothing changed starts no screen. After a change, back starts the chapter
        // list.
        settings.onBackPressed();
        assertNull(nextStarted());

        settings = open();
        ((RadioButton) settings.findViewById(R.id.b)).setChecked(true);
        settings.onBackPressed();
        assertEquals(BookChapterIndex.class.getName(), nextStarted().getComponent().getClassName());

        settings = open();
        settings.findViewById(R.id.morebuttonlayout).performClick();
        // The settings menu item only shows a toast while already in settings.
        settings.findViewById(R.id.dropdown_settings).performClick();
        assertEquals(app.getString(R.string.already_in_setting), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        settings.findViewById(R.id.searchbuttonclick).performClick();
        assertEquals(BookChapterIndex.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
