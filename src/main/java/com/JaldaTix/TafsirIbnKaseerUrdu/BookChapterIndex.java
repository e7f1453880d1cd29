/*
 * Shows the chapter list of the book whose id is kept in the "my pref" preferences, reading
 * chapters from the local SQLite helper and opening the topic screen for any chapter whose topics
 * are already stored. A chapter without stored topics is fetched from a server while online,
 * either alone or together with every chapter from db.getunDowloadedChapter. The inner AsyncTask
 * posts the chapter id, parses the reply into topics, saves them and calls updateChapterColor. In
 * full-book mode each finished task starts the next from onPostExecute, sharing the fields key, i,
 * chapter_id and chaptName with the activity. Ads, a rate prompt counted in preferences, a
 * drop-down menu and an exit panel complete the screen.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.ChapterAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.DropDown.OndropDownButtonListener;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookChapterIndex extends Activity {
	/**
	 * Built once by dialog() and then reused, so the style and cancel button chosen on the first
	 * call stay for this activity instance.
	 */
	private ProgressDialog pDialog;
	private View searchbuttonclick, Dropbutton, DropDowncontain, favbuttontopbar;
	private ChapterAdapter chapAdapter;
	private ArrayList<Topics> topicArray;
	private ArrayList<BookChapter> BookChapterArray,ChapterArray;
	private ListView chapterList;
	private Handler mHandler;
	private TextView BookName;
	private ImageView favbuttontopbarimg, searchbutton;
	private String BookNameString, chapter_id,chaptName;
	private List<NameValuePair> params;
	private SqliteHelper db;
	/**
	 * Endpoint that each fetch task posts to; the server reply is JSON unless it contains the
	 * "!Error!" marker.
	 */
	private String chapter_index_string = "http://books.example/admin/urdu_books/books_process.php";
	private JsonParsingClass parsingOBJ;
	public String book_id_post;
	private DropDown menuContainer;
	/**
	 * List position last tapped, saved under "key" plus the book id so onResume can scroll back to
	 * it.
	 */
	public int saved_pos_2 = 0;
	private ServiceHandler serviceHandler;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	public AdView adView2,adview;
	/**
	 * counter holds the stored "count" value for the rate prompt; key is 0 for a single chapter
	 * and 1 for the full book; i indexes ChapterArray in full-book mode and is the progress
	 * counter in single mode; MAX is the chapter count used as the progress maximum.
	 */
	int counter,key=0,i=0,MAX;
	/**
	 * Latest task of a fetch, kept so the cancel button and onDestroy can stop the chain.
	 */
	private getSpecificTopicJSOn topicTask = null;
	boolean ShowDialog=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; FLAG_SECURE keeps the content
		// out of screenshots and non-secure displays.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.bookchapter);
		
		adview=(AdView) findViewById(R.id.adview);
		AdRequest requst=new AdRequest.Builder().build();
		adview.loadAd(requst);
		
		adView2=(AdView) findViewById(R.id.adview_banner);
		AdRequest requst2=new AdRequest.Builder().build();
		adView2.loadAd(requst2);
		
		pref=getSharedPreferences("my pref", MODE_PRIVATE);
		editor=pref.edit();
		
		// With no stored id this is the empty string, and the chapter query below runs with it.
		book_id_post = pref.getString("book_id", "");
		System.out.println("bookid=="+book_id_post);
		BookNameString="\u062a\u0641\u0633\u06cc\u0631\u0627\u0628\u0646 \u06a9\u062b\u06cc\u0631";
		
		 counter=pref.getInt("count", 0);
		System.out.println("counter2=="+counter);
		// The prompt appears only once the stored count is 3 or more and "dialog" has not been set
		// to false; each of its buttons resets the count to 0.
		if(counter >=3){
		     ShowDialog= pref.getBoolean("dialog", true);
		   
		    if(ShowDialog){
		      RateAppDialog();
		    }	 
		}
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						

						Intent gotosearch = new Intent(BookChapterIndex.this,
								SearchIndex.class);
						startActivity(gotosearch);
					}
				});
		// Must run after book_id_post is read and before the listeners below, since it creates db
		// and chapterList and loads the chapters for that id.
		AccessViews();
		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty favourites list shows a toast instead of opening the favourites screen.
				ArrayList<Topics> favArray = db.getfavbooks();
				if (favArray.size() == 0) {
					Toast.makeText(
							BookChapterIndex.this,
							getResources().getString(
									R.string.empty_favoruit_list),
							Toast.LENGTH_LONG).show();
				} else {
					Intent movetoFav = new Intent(BookChapterIndex.this,
							FavIndex.class);
					movetoFav.putExtra("booknamefav", BookNameString);
					startActivity(movetoFav);
				}

			}
		});

		

		topbarOBJects();
		
		Dropbutton = findViewById(R.id.morebuttonlayout);

		Dropbutton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});

		// Creates menuContainer, which the more-button, the item click and the scroll listener in
		// onResume all use.
		managemydropdown();


		chapterList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position and first chapter id are stored per book; for book id "7" and a tap on
				// row 4, "key7" becomes 4.
				saved_pos_2 = position;
				
				System.out.println("poss=="+saved_pos_2);
						pref=getSharedPreferences("my pref", MODE_PRIVATE);
						editor=pref.edit();
						editor.putInt("key"+book_id_post, saved_pos_2);
						System.out.println("poss=="+saved_pos_2);
				
						editor.apply();
						// parseInt throws NumberFormatException if the stored chapter id is not
						// numeric; index 0 exists because a row was tapped.
						int firstchapterid=Integer.parseInt(BookChapterArray.get(0).getTopic_id_chapterbook());
						editor.putInt("first_chapter_id"+book_id_post, firstchapterid);
						editor.apply();
						
				menuContainer.hideMenu();
				chapter_id = BookChapterArray.get(position)
						.getTopic_id_chapterbook();
				System.out.println("chapter_id=="+chapter_id);
				
				chaptName = BookChapterArray.get(position)
						.getChapter_name_chapterbook();
				// Loaded before the dialog so full-book mode has its list; its size becomes MAX.
				ChapterArray=db.getunDowloadedChapter();
				System.out.println("arraySize2=="+ChapterArray.size());
				// Topics already stored for this chapter open TopicIndex directly; otherwise they
				// must be downloaded first.
				topicArray = db.gettopicsindexinfo(chapter_id,"doubleindex");
				System.out.println("topicArray=="+topicArray.size());

				if (!topicArray.isEmpty()) {
					Intent topicsIntent = new Intent(BookChapterIndex.this,
							TopicIndex.class);
					topicsIntent.putExtra("specifictopics", chapter_id);
					topicsIntent.putExtra("classname", "BookChapterIndex");
					topicsIntent.putExtra("bookname",BookNameString);
					startActivity(topicsIntent);
				} else {

					// Offline, the network dialog is shown instead of the download choice.
					if (serviceHandler.isOnline()) {
						
							// key is reset to 0 for each dialog, since index 0 is preselected; it
							// becomes 1 only if the second option is picked.
							key = 0;
							// The OK button reads key, which the choice listener sets from the
							// picked label.
							final String items[] = { "This Chapter Only", "Download full Book" };
							AlertDialog.Builder builder = new AlertDialog.Builder(
									BookChapterIndex.this);
							builder.setTitle("          Select Option");
							builder.setSingleChoiceItems(items, 0,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int pos) {
											if (items[pos] == "This Chapter Only") {
												key = 0;
											} else if (items[pos] == "Download full Book") {
												key = 1;
											}
										}

									});
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int pos) {
											// Full-book mode starts at index 0 with the first
											// listed chapter; later chapters are started from
											// onPostExecute, one after another.
											if(key==1){
												MAX=ChapterArray.size();
												System.out.println("MaxSize=="+ChapterArray.size());
												dialog();
												// Shown here because onPreExecute skips showing the
												// dialog when key is 1.
												pDialog.show();
												i=0;
												pDialog.setMax(MAX);
												
												
									    chapter_id = ChapterArray.get(i).getTopic_id_chapterbook();
									    chaptName = ChapterArray.get(i).getChapter_name_chapterbook();
											System.out.println("id_again=="+chapter_id);
													topicTask=	new getSpecificTopicJSOn(chapter_id);
														topicTask
															.execute(chapter_index_string);
												
											  }else if(key==0){
												  // Single mode fetches the tapped chapter, whose id
												  // was set into chapter_id above; onPreExecute shows
												  // the dialog.
												  dialog();
												  
												  new getSpecificTopicJSOn(chapter_id)
													.execute(chapter_index_string);
												  
											  }
										}
									});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int pos) {

										}
									});
							builder.create();
							builder.show();

					} else {
						networkconnectioncheck();
					}
				}
			}
		});
	}
	/**
	 * Non-cancelable prompt: "Rate App" and "Never" set "dialog" to false so onCreate stops
	 * showing it, while "Later" only resets the count so it returns once the count is 3 or more
	 * again.
	 */
	public void RateAppDialog()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Rate App");
	     builder.setCancelable(false);
	    builder.setMessage("\u0627\u06af\u0631 \u0622\u067e \u06a9\u0648 \u06c1\u0645\u0627\u0631\u06cc \u06cc\u06c1 \u06a9\u0627\u0648\u0634 \u067e\u0633\u0646\u062f \u0622\u0626\u06d2 \u062a\u0648 \u067e\u0644\u06d2 \u0633\u0679\u0648\u0631 \u067e\u0631 \u0627\u0633 \u0627\u06cc\u067e \u06a9\u0648 \u0631\u06cc\u0679 \u06a9\u0631 \u06a9\u06d2 \u0627\u067e\u0646\u06cc \u0631\u0627\u0626\u06d2 \u06a9\u0627 \u0627\u0638\u06c1\u0627\u0631 \u06a9\u0631\u06cc\u06ba\u060c \u0634\u06a9\u0631\u06cc\u06c1");
	    builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {

	         @Override
	         public void onClick(DialogInterface dialog, int which) {
	        	 
	        	 editor.putBoolean("dialog", false).apply();
	        	 editor.putInt("count", 0);
	             editor.apply();

	             Intent rateintent=new Intent(Intent.ACTION_VIEW);
	             // A market URI with this package name opens the app's store page.
	             rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
	             startActivity(rateintent);
	         }
	     });
	    builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {

	         @Override
	         public void onClick(DialogInterface dialog, int which) {
	        	 editor.putInt("count", 0);
	             editor.apply();
	             
	         }
	     });
	    builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	editor.putBoolean("dialog", false).apply();
	       	 editor.putInt("count", 0);
	            editor.apply();
	            

	        }
	   });

	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Both branches call hideMenu, so any change of scroll state closes the drop-down menu.
		chapterList.setOnScrollListener(new OnScrollListener() {
			 int mPosition = 0;
			    int mOffset = 0;

			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
				 int offset = 0;
				final int currentFirstVisibleItem = chapterList
						.getFirstVisiblePosition();
				
				View view = chapterList.getChildAt(0);

		            if (view != null) {
		                offset = view.getTop();

		            }
				if ( mPosition< currentFirstVisibleItem|| ( mPosition == currentFirstVisibleItem && mOffset <= offset )) {
					menuContainer.hideMenu();
				} else if (  mPosition > currentFirstVisibleItem|| ( mPosition == currentFirstVisibleItem && mOffset >= offset )) {

					menuContainer.hideMenu();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		
		// Posting defers setSelection until after the adapter set further down is in place, so the
		// saved row is selected in the reloaded list; 0 is used if nothing is stored.
		chapterList.post(new Runnable() {
		public void run() {
			pref=getSharedPreferences("my pref", MODE_PRIVATE);
			editor=pref.edit();
					int possresume=pref.getInt("key"+book_id_post, 0);
				
				  chapterList.setSelection(possresume);
				 System.out.println("possresume=="+possresume);
		}
		});
		
		
		// Reloaded on every resume so chapters changed by a finished download show their new
		// state.
		BookChapterArray = db.getchapterindexinfo(book_id_post);

		chapAdapter = new ChapterAdapter(BookChapterIndex.this,
				BookChapterArray);
		chapterList.setAdapter(chapAdapter);
		chapAdapter.notifyDataSetChanged();

	}

	
	@Override
	public void onBackPressed() {


		showExitDialog();
	}

	/**
	 * Each back press toggles the exit panel and reattaches its button listeners; Exit finishes
	 * the activity and Cancel only hides the panel.
	 */
	private void showExitDialog() {
		menuContainer.hideMenu();
	LinearLayout backpress_layout=(LinearLayout) findViewById(R.id.backpress_linear);
		if(backpress_layout.getVisibility()==View.GONE){
			backpress_layout.setVisibility(View.VISIBLE);
			backpress_layout.setClickable(true);
		}else{
			backpress_layout.setVisibility(View.GONE);
		}
		Button exit_btn = (Button) findViewById(R.id.exit_btn);
		Button more_btn = (Button) findViewById(R.id.more_btn);
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		exit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		more_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a store search for the publisher's apps.
				String MARKET="market://search?q=pub:\"SamplePublisher\"";
				 Intent i = new Intent(Intent.ACTION_VIEW);
					 i.setData(Uri.parse(MARKET));
					   startActivity(i);
				
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backpress_layout.setVisibility(View.GONE);
				
			}
		});
		
		
		
		
		
		
	}


	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog window does not outlive the activity; a running full-book
		// download is cancelled so it chains no further chapters and does not restart the activity.
		dismissProgressDialog();
		if (topicTask != null) {
			topicTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Guards against a dialog that was never built or is already closed.
	 */
	private void dismissProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	/**
	 * Does nothing once pDialog exists; the first call decides whether the dialog gets the
	 * full-book cancel button.
	 */
	public void dialog(){
		if (pDialog == null) {
			System.out.println("newkey=="+key);
			if(key==1){
				
				pDialog = new ProgressDialog(this);
				pDialog.setMessage(getResources().getString(R.string.waits_message));
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setIndeterminate(false);

				pDialog.setCancelable(false);
				
				System.out.println("MaxSizeNew=="+MAX);
				pDialog.setMax(MAX);
				// Cancel stops the running task, drops pending mHandler messages and restarts this
				// activity through finish plus startActivity(getIntent()).
				pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,"              Cancel", new DialogInterface.OnClickListener() {
					 
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 if (topicTask != null
									&& topicTask.getStatus() != AsyncTask.Status.FINISHED) {
								topicTask.cancel(true);
							}
							mHandler.removeCallbacksAndMessages(null);
							dismissProgressDialog();
					        pDialog.dismiss();
					        pDialog.cancel();
					        finish();
					        startActivity(getIntent());
					 }
					  });
			}else{
				pDialog = new ProgressDialog(this);
				pDialog.setMessage(getResources().getString(
						R.string.waits_message));
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setIndeterminate(false);

				pDialog.setCancelable(false);
			}
		}
		
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		

		// Refreshes the list rows when the screen is left.
		chapAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps the stored brightness setting to window brightness by substring, testing "2", "4", "6",
	 * "8" and "10" in that order; "10" contains none of the first four, so it gets 0.99. A match
	 * also starts RefreshScreen.
	 */
	private void brightnessCheck() {
		if (appsetting.getBrightnessvalue().contains("2")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.2F;
			getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("4")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.4F;
			getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("6")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.6F;
			getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("8")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.8F;
			getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("10")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99F;
			getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
	}

	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);
		// Menu callbacks open settings with the book name, the store page, the publisher search, a
		// social page in the browser, or a share sheet with the store link.
		menuContainer.setOnbuttonListener(new OndropDownButtonListener() {

			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent movetoSetting = new Intent(BookChapterIndex.this,
						SettingScreen.class);
				movetoSetting.putExtra("bookname", BookNameString);
				startActivity(movetoSetting);
				

			}

			@Override
			public void onRatusClick() {
				Intent rateintent=new Intent(Intent.ACTION_VIEW);
				 rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				 startActivity(rateintent);
				
			}

			@Override
			public void onMoreAppClick() {
				String MARKET="market://search?q=pub:SamplePublisher";
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setData(Uri.parse(MARKET));
				   startActivity(i);
				
			}

			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage"));
				startActivity(browserIntent);
			}
			

			@Override
			public void onInviteFriendsClick() {

				
				shareMsg("Tafsir Ibn Kasir"+"\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
			}
		});

	}
	/**
	 * Sends plain text through the system chooser with an empty subject.
	 */
	private void shareMsg(String smsBody) {

		 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		   sharingIntent.setType("text/plain");
		
		    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody);
		    startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);

	}

	/**
	 * Creates the helpers used by the click handlers and the background task, and gives the list
	 * its first adapter; onResume builds a new one with fresh data.
	 */
	private void AccessViews() {

		parsingOBJ = new JsonParsingClass();
		mHandler = new Handler();
		serviceHandler = new ServiceHandler(this);
		db = new SqliteHelper(this);

		BookChapterArray = db.getchapterindexinfo(book_id_post);
		chapterList = (ListView) findViewById(R.id.chapterlist);
		chapAdapter = new ChapterAdapter(BookChapterIndex.this,
				BookChapterArray);
		chapterList.setAdapter(chapAdapter);

	}

	/**
	 * Downloads and stores the topics of one chapter; in full-book mode each instance starts the
	 * next one when it finishes.
	 */
	private class getSpecificTopicJSOn extends AsyncTask<String, Integer, Void> {
		String CID;
		/**
		 * The request body reads the activity's chapter_id field at run time rather than CID, so
		 * callers set that field before execute.
		 */
		public getSpecificTopicJSOn(String cid) {
			CID = cid;
			
		
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog only in single mode and only while the activity is not finishing.
			if (!BookChapterIndex.this.isFinishing()) {
				if (!pDialog.isShowing()&&key!=1) {
					
					pDialog.show();
					
					
				}
				
		}
			}

		@Override
		protected Void doInBackground(String... urls) {

			// The body is Cid with the chapter id and Data set to "Detail".
			params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("Cid", chapter_id));
			params.add(new BasicNameValuePair("Data", "Detail"));

			String chapter_url = urls[0];

			String jsonStr1 = serviceHandler.makeServiceCall(chapter_url,
					ServiceHandler.POST, params);

			topicArray = new ArrayList<Topics>();
			
			// A reply containing "!Error!" leaves topicArray null, which onPostExecute turns into
			// the network dialog.
			if (!jsonStr1.contains("!Error!")) {
				
				if(key!=1)
				{
				// Single mode shows simulated progress from the current i up to 100 in 15 ms
				// steps; starting from 0 that is 100 updates over about 1.5 seconds.
				while (i < 100) {
					i += 1;
				
					publishProgress(i);
					SystemClock.sleep(15);
				}
				}
				
				
				
				// Parsed topics are tagged with the chapter name, saved under the book name, and
				// the chapter is passed to updateChapterColor with 1.
				topicArray = parsingOBJ.TopicsForSpeChap(jsonStr1, chaptName);
				db.addTopicsInfodb(topicArray,BookNameString);
				db.updateChapterColor(1, Integer.parseInt(chapter_id));
				System.out.println("chap_idd=="+chapter_id);
				System.out.println("update=="+db.updateChapterColor(1, Integer.parseInt(chapter_id)));
				// In single mode the activity restarts itself so the list reloads with the updated
				// chapter.
				if(key!=1){
				finish();
				startActivity(getIntent());}
			}
			else {
				topicArray = null;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Progress can arrive before the dialog is built, hence the null check.
			if(pDialog!=null)
			{
			pDialog.setProgress(progress[0]);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!BookChapterIndex.this.isFinishing()) {
				if(pDialog!=null)
				{
					// Full-book mode keeps the dialog open until the last index; with 5 chapters
					// it closes when i is 4.
					if(key!=1){
				pDialog.dismiss();
				pDialog.cancel();
					}else{
					System.out.println("newMaxSize=="+ChapterArray.size());
					System.out.println("i=="+i);
					if((i)==ChapterArray.size()-1){
						System.out.println("Here");
						pDialog.dismiss();
						pDialog.cancel();
					}
					}
				}
			}
			       try{
				// Null means the server reported an error, so the dialog is closed and the network
				// dialog shown.
				if (topicArray == null) {
					runOnUiThread(new Runnable() {
						public void run() {
							System.out.println("NetworkFailedFirst");
							if (!BookChapterIndex.this.isFinishing()) {
								if(pDialog!=null){
								pDialog.dismiss();
								pDialog.cancel();}
							}
							networkconnectioncheck();
						}
					});
				} 
				else {
					if(key==1){
						System.out.println("arraySize3=="+ChapterArray.size());
						
						// Chains the next chapter: with 3 chapters, i goes 0 to 1 to 2, and at 2
						// the check fails and the activity restarts to show the new state.
						if(i<ChapterArray.size()-1){
							i+=1;
							chapter_id = ChapterArray.get(i).getTopic_id_chapterbook();
							chaptName = ChapterArray.get(i).getChapter_name_chapterbook();
							System.out.println("id=="+chapter_id);
							topicTask=	new getSpecificTopicJSOn(chapter_id);
						 topicTask.execute(chapter_index_string);
						 publishProgress(i);
						 System.out.println("progress=="+i);
						}else
						{
							finish();
							startActivity(getIntent());
						}
					}else{
					// In single mode a non-empty result opens TopicIndex for the chapter just
					// fetched.
					if (!topicArray.isEmpty()){
						Intent topicsIntent = new Intent(BookChapterIndex.this,
								TopicIndex.class);
						topicsIntent.putExtra("specifictopics", chapter_id);
						topicsIntent.putExtra("classname", "BookChapterIndex");
						topicsIntent.putExtra("bookname",BookNameString);
						startActivity(topicsIntent);
					}
					}
				}
			}catch(Exception e){
					// Any exception while handling the result is shown to the user as a network
					// failure.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							System.out.println("NetworkFailed");
							networkconnectioncheck();		
						}
					});
				}
			}
		

	}

	/**
	 * Themed, non-cancelable dialog: "try again" opens the Wi-Fi settings and "exit" closes this
	 * activity.
	 */
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(BookChapterIndex.this,
						android.R.style.Theme_Holo_Light_Dialog));

		alertDialogBuilder.setTitle(R.string.network_connection_check);

		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								startActivity(connectionintent);

								// Only checked after the settings screen has been started.
								if (serviceHandler.isOnline()) {
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {

										}
									}, 4000);
								}

							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();
				
								finish();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

}
