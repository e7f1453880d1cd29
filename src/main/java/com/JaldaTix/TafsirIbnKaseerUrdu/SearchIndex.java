/*
 * Searches the topic index through SqliteHelper, lists the matching topics, and opens DetailIndex
 * for a tapped row. onCreate builds the views, loads saved query suggestions into the autocomplete
 * field, and wires the submit, clear, home and menu buttons. The submit and clear handlers replace
 * topicsArray and the list adapter together, which the row-click handler relies on to map a
 * position to a topic. onResume attaches a scroll listener and a fresh CustomKeyboard bound to the
 * search field, and onBackPressed uses that keyboard, so back depends on onResume having run. The
 * dropdown menu is built last in onCreate.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.SearchAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchIndex extends Activity{

	private SearchAdapter searchAdapter;
	/**
	 * Results of the latest submit or clear. It is null until one of them runs and is indexed by
	 * list position in the row-click handler, so it must be replaced together with the adapter on
	 * searched_list.
	 */
	private ArrayList<Topics>topicsArray;
	private ListView searched_list;
	/**
	 * Text of the last submit or clear, passed to DetailIndex as the search value and written back
	 * into the field on a row tap.
	 */
	private String inputSearchString;

	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private TextView BookName;
    private ImageView homebuttontopbarimg;
    private SqliteHelper db;
 	private View homebuttontopbar;

 	
 	 	  //----------------All views now-----------------
 		private View crossbutton;
 		private View  searchlayout;
 		private AutoCompleteTextView inputsearchedit;
 		private View  submitt;
 		
 		/**
 		 * Saved past queries backing the autocomplete dropdown; reloaded from the database after
 		 * each submit.
 		 */
 		private ArrayList<String>suggestionsArray;
 		private ArrayAdapter<String> adapter;;	
    
      private View DropDowncontain;
	  private View Dropbutton;
	  private DropDown 	menuContainer;
	  private String classname;
	  /**
	   * Assigned only in onResume; onBackPressed dereferences it.
	   */
	  CustomKeyboard mCustomKeyboard;
	 //-------------onCreate(Bundle) ------------------------
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				 WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.searchindex);
		AdView adview=(AdView)findViewById(R.id.adview);
		AdRequest adrequest=new AdRequest.Builder().build();
		adview.loadAd(adrequest);
	
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		// db must exist before getSuggestionsArray is called below.
		db = new SqliteHelper(this);
		
		//------------------All views-------------------------
		
		searchlayout=findViewById(R.id.searchlayout);
		crossbutton=findViewById(R.id.crossbutton);
		inputsearchedit=(AutoCompleteTextView)findViewById(R.id.inputsearchedit);
		submitt=findViewById(R.id.submitt);
		searched_list=(ListView)findViewById(R.id.searched_list);
		topbarOBJects();
		// Suggestions are read here and handed to the dropdown adapter; each submit refreshes it.
		suggestionsArray=db.getSuggestionsArray();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				suggestionsArray);
		inputsearchedit.setAdapter(adapter);
		// Home finishes this screen and starts BookChapterIndex with CLEAR_TOP, so activities
		// stacked above an existing chapter index are closed.
		homebuttontopbar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent gotomain=new Intent(SearchIndex.this,BookChapterIndex.class);
				gotomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(gotomain);
			}
		});
		submitt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputSearchString=inputsearchedit.getText().toString();
				// A non-empty query is searched and then saved as a suggestion. Empty input is not
				// saved and runs a fixed placeholder query instead, so no blank entry reaches the
				// suggestions table.
				if(inputSearchString.length()>0){
					topicsArray=db.getsearchindexinfo(inputSearchString);
					db.addSuggestionstoTable(inputSearchString);
				}else{
					topicsArray=db.getsearchindexinfo("hhhhhhhh");
				}
				// A new adapter is built on every submit instead of updating the old one, which
				// keeps it paired with the new topicsArray.
				searchAdapter=new SearchAdapter(SearchIndex.this,topicsArray);
				searched_list.setAdapter(searchAdapter);
				// An empty result still replaces the list, clearing earlier hits, and a centred
				// toast says nothing matched.
				if(topicsArray.size()==0){
					Toast t =Toast.makeText(SearchIndex.this, getResources().getString(R.string.no_result_found), Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				 // Reloading after addSuggestionstoTable lets the query just saved appear in the
				 // dropdown at once. clear then addAll swaps the adapter's contents in place,
				 // because the adapter was built over the earlier list.
				 suggestionsArray=db.getSuggestionsArray();
				 adapter.clear();
				 adapter.addAll(suggestionsArray);
					searchAdapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
			

				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		});
		crossbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is emptied before it is read, so the length check here is always
				// false. The list is reset to the placeholder query's results and nothing is saved
				// as a suggestion.
				inputsearchedit.setText("");
				inputSearchString=inputsearchedit.getText().toString();
				if(inputSearchString.length()>0){
					topicsArray=db.getsearchindexinfo(inputSearchString);
					db.addSuggestionstoTable(inputSearchString);
				}else{
					topicsArray=db.getsearchindexinfo("hhhhhhhh");
				}
				searchAdapter=new SearchAdapter(SearchIndex.this,topicsArray);

				searched_list.setAdapter(searchAdapter);
			}
		});
		Dropbutton=findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// menuContainer is assigned in managemydropdown at the end of onCreate, so it is
				// set before any click can arrive.
				menuContainer.showHideMenu();
				
			}
		});
		searched_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Closes the menu and opens DetailIndex for topicsArray[position], passing its
				// topic id, chapter name and chapter id, plus the last query and the marker
				// classname "searched".
				menuContainer.hideMenu();
				Intent movetoDetail=new Intent(SearchIndex.this,DetailIndex.class);
				movetoDetail.putExtra("classname", "searched");
				movetoDetail.putExtra("currentPosition", topicsArray.get(position).getTopic_id_topics());
				movetoDetail.putExtra("chapname", topicsArray.get(position).getChaptername_topics());
				movetoDetail.putExtra("ChapterId", topicsArray.get(position).getChapter_id_topics());
				movetoDetail.putExtra("value", inputSearchString);
				// Restores the field to the last submitted query with the cursor at the end,
				// discarding anything typed since that submit.
				inputsearchedit.setText(inputSearchString);
				inputsearchedit.setSelection((inputsearchedit.getText().length()));
				startActivity(movetoDetail);
			}
		});
		managemydropdown();
	}
	 //------------------------onBackPressed()--------
	 @Override
	 public void onBackPressed() {
		// When the keyboard reports itself visible, back does not leave the screen: a keyboard is
		// rebound to the search field and hidden if it is still showing. Otherwise the activity
		// finishes.
		if(mCustomKeyboard.isCustomKeyboardVisible()){
		 	    mCustomKeyboard= new CustomKeyboard(this,R.id.keyboardview,R.xml.qwerty);
		 	    mCustomKeyboard.registerEditText(R.id.inputsearchedit);
		 	   if( mCustomKeyboard.isCustomKeyboardVisible())
			    mCustomKeyboard.hideCustomKeyboard();
		}else{
			finish();
			
		}
	}
		//------------------onResume()--------------------
			@Override
			protected void onResume() {
				// On every resume a new scroll listener replaces the old one, and a new custom
				// keyboard is bound to the search field and hidden if visible, so the screen
				// resumes with it hidden.
				super.onResume();
				//*****************Scroller position******************************
				searched_list.setOnScrollListener(new OnScrollListener() {
					int    mPosition=0;
				    int    mOffset=0;
				    @Override
				    public void onScrollStateChanged(AbsListView view, int scrollState) {
				        // Both branches hide the dropdown, so any scroll-state change closes the
				        // menu whichever way the list moved.
				        int position = searched_list.getFirstVisiblePosition();
				        View v = searched_list.getChildAt(0);
				        int offset = (v == null) ? 0 : v.getTop();
				        if (mPosition < position || (mPosition == position && mOffset < offset)){
				        	menuContainer.hideMenu();

				        }else
				        	menuContainer.hideMenu();
				    }


				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}
				});
				 mCustomKeyboard= new CustomKeyboard(this,R.id.keyboardview,R.xml.qwerty);
				 mCustomKeyboard.registerEditText(R.id.inputsearchedit);
				if(mCustomKeyboard.isCustomKeyboardVisible())
				mCustomKeyboard.hideCustomKeyboard();
			}
			
			
			/**
			 * Builds the dropdown menu over R.id.dropdowncontainer and routes its five actions:
			 * the settings screen, the store page for this package, a publisher search, a share of
			 * text with the store link, and a fixed web page.
			 */
			private void managemydropdown() {
				DropDowncontain=findViewById(R.id.dropdowncontainer);
				menuContainer=new DropDown(this, DropDowncontain);
				menuContainer.setOnbuttonListener(new  DropDown.OndropDownButtonListener() {
					
					@Override
					public void onSettingsClick() {
						menuContainer.hideMenu();
						Intent movetoSetting=new Intent(SearchIndex.this,SettingScreen.class);
						// SettingScreen reads this fixed bookname extra into BookNameString.
						movetoSetting.putExtra("bookname", "asda");
						startActivity(movetoSetting);
					}
					
					@Override
					public void onRatusClick() {
						Intent rateintent=new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
						startActivity(rateintent);	
					}
					
					@Override
					public void onMoreAppClick() {
						String MARKET = "market://search?q=pub:SampleDeveloper";
				    	Intent i = new Intent(Intent.ACTION_VIEW);
				    	i.setData(Uri.parse(MARKET));
				    	startActivity(i);
					}
					
					@Override
					public void onInviteFriendsClick() {
						shareMsg("Tafsir Ibn Kasir\nhttps://play.google.com/store/apps/details?id="
								+ getPackageName());
					}
					
					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.developer.page"));
						startActivity(browserIntent);
					}
				});
			   }
			
			
		
			/**
			 * homebuttontopbar must be fetched here, before onCreate attaches its click listener.
			 * The title is set to the search label.
			 */
			private void  topbarOBJects(){
				//-------------return top bar buttons objects-----------------
		        BookName=(TextView) findViewById(R.id.topbartitle);
				BookName.setText(getResources().getString(R.string.search));
				
				homebuttontopbar=findViewById(R.id.searchbuttonclick);
				homebuttontopbarimg=(ImageView)findViewById(R.id.searchbutton);
				homebuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
				
			}
		
	 
	 	/**
	 	 * Shares plain text with an empty subject through the system chooser.
	 	 */
	 	private void shareMsg(String smsBody) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	 
	 
	 private void brightnessCheck() {

			if (appsetting.getBrightnessvalue().contains("2")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.2f;
				getWindow().setAttributes(lp);
				startActivity(new Intent(SearchIndex.this,
						RefreshScreen.class));
			} else if (appsetting.getBrightnessvalue().contains("4")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.4f;
				getWindow().setAttributes(lp);
				startActivity(new Intent(SearchIndex.this,
						RefreshScreen.class));
			} else if (appsetting.getBrightnessvalue().contains("6")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.6f;
				getWindow().setAttributes(lp);
				startActivity(new Intent(SearchIndex.this,
						RefreshScreen.class));
			} else if (appsetting.getBrightnessvalue().contains("8")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.8f;
				getWindow().setAttributes(lp);
				startActivity(new Intent(SearchIndex.this,
						RefreshScreen.class));
			} else if (appsetting.getBrightnessvalue().contains("10")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 0.99f;
				getWindow().setAttributes(lp);
				startActivity(new Intent(SearchIndex.this,
						RefreshScreen.class));
			}

		}

}
