package com.JaldaTix.appDialogs;

import android.content.Context;

/**
 * Lists the text colours, all dark enough to read on the light text background; a tap hands the
 * colour to the listener and closes the dialog.
 */
public class ColorDialog extends ListChoiceDialog<FontColor> {

    public interface OnColorDialogListClickListener {
        void onColorListClick(FontColor fontcolor);
    }

    private OnColorDialogListClickListener listener;

    public ColorDialog(Context context) {
        super(context, "Font Color", new FontColor[] { new FontColor("Black", "#000000"),
                new FontColor("Dark Blue", "#0D47A1"), new FontColor("Dark Green", "#1B5E20"),
                new FontColor("Maroon", "#800000"), new FontColor("Brown", "#5D4037") });
    }

    public void setOnColorListClickListener(OnColorDialogListClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onChoice(FontColor fontcolor) {
        listener.onColorListClick(fontcolor);
    }
}
