/*
 * Adapts BookChapter items to rows of the stock simple_list_item_1 layout. That layout's root is a
 * TextView, so the row from the superclass can be cast and relabelled.
 */
package com.JaldaTix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JaldaTix.objects.BookChapter;

import java.util.ArrayList;

/**
 * A row per chapter with its name; a chapter whose topics are stored (colour "1") is shown on
 * green.
 */
public class ChapterAdapter extends ArrayAdapter<BookChapter> {

    public ChapterAdapter(Context context, ArrayList<BookChapter> chapters) {
        super(context, android.R.layout.simple_list_item_1, chapters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and labels it with the item's toString. That
        // label is then replaced with the chapter name.
        TextView row = (TextView) super.getView(position, convertView, parent);
        BookChapter chapter = getItem(position);
        row.setText(chapter.getChapter_name_chapterbook());
        // The background is set in both branches because rows are recycled. A null colour does not
        // equal "1" and so gives a transparent background.
        row.setBackgroundColor("1".equals(chapter.getChaptercolor()) ? Color.parseColor("#C8E6C9") : Color.TRANSPARENT);
        return row;
    }
}
