/*
 * Fills the two text views of the stock simple_list_item_2 layout directly. ArrayAdapter's own
 * getView expects the whole row to be a single TextView when no text view id is given.
 */
package com.JaldaTix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

/**
 * A row per search result: the topic name over its chapter name.
 */
public class SearchAdapter extends ArrayAdapter<Topics> {

    public SearchAdapter(Context context, ArrayList<Topics> topics) {
        super(context, android.R.layout.simple_list_item_2, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both text views, so only their texts are rewritten.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTopic_name_topics());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getChaptername_topics());
        return row;
    }
}
