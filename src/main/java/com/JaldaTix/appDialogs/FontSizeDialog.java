package com.JaldaTix.appDialogs;

import android.content.Context;

/**
 * Lists the text sizes; a tap hands the size to the listener and closes the dialog.
 */
public class FontSizeDialog extends ListChoiceDialog<FontSize> {

    public interface OnFontSizeListClickListener {
        void onFontSizeListclick(FontSize fontsize);
    }

    private OnFontSizeListClickListener listener;

    public FontSizeDialog(Context context) {
        super(context, "Font Size", new FontSize[] { new FontSize(16), new FontSize(18), new FontSize(20),
                new FontSize(22), new FontSize(26), new FontSize(30) });
    }

    public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onChoice(FontSize fontsize) {
        listener.onFontSizeListclick(fontsize);
    }
}
