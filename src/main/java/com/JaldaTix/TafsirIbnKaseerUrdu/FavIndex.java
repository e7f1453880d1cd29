/*
 * Lists the favourite topics from SqliteHelper.getfavbooks and opens a tapped one in DetailIndex.
 * onResume replaces favArray together with the adapter, and the click listener indexes favArray by
 * position, so the rows shown and the array read always match. The window is full-screen, has no
 * title and is marked secure, which keeps its content out of screenshots.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.adapters.TopicAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

/**
 * Favourite topics. The list is reloaded on every resume, so a favourite removed in DetailIndex
 * is gone on return. Tapping one opens its text within its chapter.
 */
public class FavIndex extends Activity {
	private SqliteHelper db;
	private ListView favList;
	private ArrayList<Topics> favArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.favindex);
		db = new SqliteHelper(this);
		((TextView) findViewById(R.id.topbartitle)).setText(getIntent().getStringExtra("booknamefav"));
		favList = (ListView) findViewById(R.id.favlist);
		favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent movetoDetail = new Intent(FavIndex.this, DetailIndex.class);
				// The chapter and topic ids travel as strings, alongside fixed markers for the
				// source screen and the index type. AppTestBase.openTopic sends the same keys.
				movetoDetail.putExtra("classname", "FavIndex");
				// favArray is the list last given to the adapter in onResume, so position points
				// at the tapped row's topic.
				movetoDetail.putExtra("chaptertopics", favArray.get(position).getChapter_id_topics());
				movetoDetail.putExtra("indexnumber", "doubleindex");
				movetoDetail.putExtra("currentPosition", favArray.get(position).getTopic_id_topics());
				startActivity(movetoDetail);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		favArray = db.getfavbooks();
		favList.setAdapter(new TopicAdapter(this, favArray));
	}
}
