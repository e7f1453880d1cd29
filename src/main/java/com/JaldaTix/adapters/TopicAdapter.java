/*
 * Shows each Topics item in a stock single-line row, putting the topic name in place of the
 * superclass's toString label. FavIndex uses it for its list.
 */
package com.JaldaTix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

/**
 * A row per topic with its name.
 */
public class TopicAdapter extends ArrayAdapter<Topics> {

    public TopicAdapter(Context context, ArrayList<Topics> topics) {
        super(context, android.R.layout.simple_list_item_1, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTopic_name_topics());
        return row;
    }
}
