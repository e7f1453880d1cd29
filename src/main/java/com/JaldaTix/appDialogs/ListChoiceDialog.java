/*
 * Builds a list dialog from a fixed array, showing each choice by its toString. The tapped item is
 * reported through the abstract onChoice, which ColorDialog and FontSizeDialog implement.
 */
package com.JaldaTix.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists its choices; a tap hands the choice to onChoice and closes the dialog.
 */
abstract class ListChoiceDialog<T> extends Dialog {

    ListChoiceDialog(Context context, String title, final T[] choices) {
        super(context);
        setTitle(title);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, choices));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the adapter was given, so choices[position] is
                // the row that was shown. onChoice runs before dismiss.
                onChoice(choices[position]);
                dismiss();
            }
        });
        setContentView(list);
    }

    abstract void onChoice(T choice);
}
