/*
 * An Android screen that shows one topic's title and text from a list read through SqliteHelper,
 * with previous/next paging, sharing, a favourite toggle and a dropdown menu. onCreate loads the
 * list in one of two ways, chosen by the launching intent's "classname" extra. It then finds the
 * views, applies the stored font settings and scans the list for the topic whose id matches the
 * "currentPosition" extra. The field currentPosition is the index into topicArray that
 * SetTextToView, onClick, checkfavdatapresence and PrevNextButtonClick all read. Every view these
 * methods write to must be looked up before SetTextToView first runs.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * A single onClick, dispatching on view id, serves the search, favourites-list, share, previous,
 * next and favourite-toggle buttons.
 */
public class DetailIndex extends Activity implements View.OnClickListener
{
	private TextView			detailtext;
	/**
	 * currentTopicId holds a topic id, not a list index; it is compared with getTopic_id_topics.
	 * chapname, ChapterId and value are set only on the "searched" path, and chaptertopics and
	 * indexnumber only on the other path.
	 */
	private String				indexnumber, chaptertopics, chapname, ChapterId, currentTopicId, value;
	/**
	 * Index into topicArray. The search loop in onCreate sets it, and PrevNextButtonClick moves it
	 * by one.
	 */
	private int					currentPosition;
	private Button				nextButton, prevButton, shareButton, favButton;
	private DropDown			menuContainer;
	private TextView			BookName, bookchap;
	private View				favbuttontopbar, searchbuttonclick;
	private ImageView			favbuttontopbarimg, searchbutton;
	private View				Dropbutton, DropDowncontain;
	private SettingDataManger	datamanager;
	/**
	 * favArray is filled only when the top-bar favourites button is tapped, and only its size is
	 * checked.
	 */
	private ArrayList<Topics>	topicArray,	favArray;
	private SqliteHelper		db;
	/**
	 * ClassName is sent to FavIndex as the "classname" extra.
	 */
	private String				ClassName	= "DetailIndex", BookNameString;
	/**
	 * Holds the latest favdatapresent result for the topic now shown.
	 */
	private Boolean				dataPresence;
	private TextView			titleheading;
	private AppSetting			appsetting;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE makes the system treat the window content as secure, which blocks
		// screenshots of it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.detailindex);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder()
				.build();
		adview.loadAd(adrequest);
		// Settings are read once here. Font size, colour and style are applied only during
		// onCreate.
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		db = new SqliteHelper(this);
		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(this);
		bookchap = (TextView) findViewById(R.id.bookchap);
		// The launcher must supply a "classname" extra. If it is missing, getStringExtra returns
		// null and this equals call throws.
		if (getIntent().getStringExtra("classname").equals("searched"))
		{
			currentTopicId = getIntent().getStringExtra("currentPosition");
			chapname = getIntent().getStringExtra("chapname");
			ChapterId = getIntent().getStringExtra("ChapterId");
			value = getIntent().getStringExtra("value");
			// This path loads by chapter id with the fixed second argument "doubleindex". The
			// other path passes chaptertopics and indexnumber through OBJectsCreation.
			topicArray = db.gettopicsindexinfo(ChapterId, "doubleindex");
			bookchap.setVisibility(View.VISIBLE);
		}
		else
		{
			currentTopicId = getIntent().getStringExtra("currentPosition");
			chaptertopics = getIntent().getStringExtra("chaptertopics");
			indexnumber = getIntent().getStringExtra("indexnumber");
			bookchap.setVisibility(View.GONE);
			OBJectsCreation();
		}
		// The order matters. These calls look up BookName, detailtext, titleheading and favButton,
		// and fontsstyling and SetTextToView use those views afterwards.
		topbarOBJects();
		Accessviews();
		ButtonListners();
		fontsstyling();
		detailtext.setTextSize(appsetting.getArabicFont());
		// Color.parseColor throws IllegalArgumentException if the stored colour string is not a
		// recognised format.
		detailtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		titleheading.setTextSize(appsetting.getArabicFont());
		titleheading.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// menuContainer is only assigned by managemydropdown below, but this listener runs
				// only on a later tap, by which time it is set.
				menuContainer.showHideMenu();
			}
		});
		managemydropdown();
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		// Find the requested topic in the list and show it
		for (currentPosition = 0; currentPosition < topicArray.size(); currentPosition++)
		{
			// Ids are matched as strings. When nothing matches, no text is shown and the loop
			// leaves currentPosition equal to topicArray.size().
			if (topicArray.get(currentPosition).getTopic_id_topics().equals(currentTopicId))
			{
				SetTextToView();
				break;
			}
		}
		detailtext.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false lets the TextView still handle the touch, for example scrolling,
				// after the menu closes.
				menuContainer.hideMenu();
				return false;
			}
		});
	}

	/**
	 * The stored style is compared in turn with four string resources: the first with
	 * equalsIgnoreCase, the rest exactly. Each branch loads one asset font onto the text, heading,
	 * book name and chapter views. With no match, the current typefaces stay.
	 */
	private void fontsstyling()
	{
		String defaultfonts = getResources().getString(R.string.default_font);
		String regular = getResources().getString(R.string.regular);
		String BComposet = getResources().getString(R.string.BComposet);
		String kacstBook = getResources().getString(R.string.KacstBook);
		if (defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/AdobeArabic-Regular234.otf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if (regular.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/DroidNaskhRegular.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if (BComposet.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/BCompset.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if (kacstBook.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/KacstBook.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
	}

	/**
	 * The stored value is tested with contains, in order, so the first digit found wins. For
	 * example, "6" gives brightness 0.6f. "10" contains none of 2, 4, 6 or 8, so it reaches the
	 * last branch and gets 0.99f. Each branch then starts RefreshScreen.
	 */
	private void brightnessCheck()
	{
		if (appsetting.getBrightnessvalue().contains("2"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.2f;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
		else if (appsetting.getBrightnessvalue().contains("4"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.4f;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
		else if (appsetting.getBrightnessvalue().contains("6"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.6f;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
		else if (appsetting.getBrightnessvalue().contains("8"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.8f;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
		else if (appsetting.getBrightnessvalue().contains("10"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99f;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}
	}

	private void topbarOBJects()
	{
		BookName = (TextView) findViewById(R.id.topbartitle);
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbar.setOnClickListener(this);
	}

	/**
	 * Requires a valid currentPosition. The ".txt" suffix is stripped from both the detail text
	 * and the topic name before display. The favourite button is refreshed for the new topic at
	 * the end.
	 */
	private void SetTextToView()
	{
		detailtext.setText(topicArray.get(currentPosition).getDetail_topics().replace(".txt", ""));
		titleheading.setText(topicArray.get(currentPosition).getTopic_name_topics().replace(".txt", ""));
		BookNameString = topicArray.get(currentPosition).getBooknamefav();
		BookName.setText(BookNameString);
		// When the book name equals the chapter name, the chapter name passed in the intent is
		// shown instead. Only the "searched" path sets chapname, and bookchap is hidden on
		// the other path.
		if (topicArray.get(currentPosition).getBooknamefav().equalsIgnoreCase(topicArray.get(currentPosition).getChaptername_topics()))
		{
			bookchap.setText(chapname);
		}
		else bookchap.setText(topicArray.get(currentPosition).getChaptername_topics());
		checkfavdatapresence();
	}

	private void Accessviews()
	{
		detailtext = (TextView) findViewById(R.id.detailtext);
		titleheading = (TextView) findViewById(R.id.titleheading);
	}

	private void OBJectsCreation()
	{
		// Used only on the non-search path. Its arguments come from the "chaptertopics" and
		// "indexnumber" extras.
		topicArray = db.gettopicsindexinfo(chaptertopics, indexnumber);
	}

	private void ButtonListners()
	{
		// Besides finding the four bottom buttons, this assigns favButton, which
		// checkfavdatapresence needs.
		nextButton = (Button) findViewById(R.id.next_btn);
		prevButton = (Button) findViewById(R.id.prev_btn);
		shareButton = (Button) findViewById(R.id.share_btn);
		favButton = (Button) findViewById(R.id.fav_btn_red);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.share_btn:
				// The three-argument shareMsg joins the topic name, the detail text and the store
				// link with newlines.
				shareMsg(topicArray.get(currentPosition).getTopic_name_topics(), topicArray.get(currentPosition).getDetail_topics(),
						"https://play.google.com/store/apps/details?id=" + getPackageName());
				break;
			case R.id.prev_btn:
				PrevNextButtonClick(false);
				System.out.println("ppp1==" + Integer.parseInt(topicArray.get(currentPosition).getTopic_id_topics()));
				// The bookmark is written after the move, so it records the topic now shown. At
				// the end of the list the position is unchanged and the same id is written again.
				// Integer.parseInt throws NumberFormatException on a non-numeric id.
				datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(currentPosition).getTopic_id_topics()));
				break;
			case R.id.next_btn:
				PrevNextButtonClick(true);
				System.out.println("ppp2==" + Integer.parseInt(topicArray.get(currentPosition).getTopic_id_topics()));
				datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(currentPosition).getTopic_id_topics()));
				break;
			case R.id.searchbuttonclick:
				Intent gotosearch = new Intent(this, SearchIndex.class);
				startActivity(gotosearch);
				break;
			case R.id.favbuttonlayout:
				// The favourites list is fetched fresh on each tap. FavIndex opens only if it is
				// non-empty, receiving the current topic's chapter id and book name.
				favArray = db.getfavbooks();
				if (favArray.size() != 0)
				{
					Intent movetoFav = new Intent(this, FavIndex.class);
					movetoFav.putExtra("classname", ClassName);
					movetoFav.putExtra("chapid", topicArray.get(currentPosition).getChapter_id_topics());
					movetoFav.putExtra("booknamefav", topicArray.get(currentPosition).getBooknamefav());
					startActivity(movetoFav);
				}
				else
				{
					Toast.makeText(this, getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.fav_btn_red:
				// Toggles the favourite. If it is absent, a copy with id, name, detail and chapter
				// id is stored; if present, it is deleted by id. Either way checkfavdatapresence
				// queries again to set the button background.
				dataPresence = db.favdatapresent(topicArray.get(currentPosition).getTopic_id_topics());
				if (!dataPresence)
				{
					Topics topicInfoOBJ = new Topics();
					topicInfoOBJ.setTopic_id_topics(topicArray.get(currentPosition).getTopic_id_topics());
					System.out.println("topicId-->" + topicArray.get(currentPosition).getTopic_id_topics());
					topicInfoOBJ.setTopic_name_topics(topicArray.get(currentPosition).getTopic_name_topics());
					System.out.println("topicName-->" + topicArray.get(currentPosition).getTopic_name_topics());
					topicInfoOBJ.setDetail_topics(topicArray.get(currentPosition).getDetail_topics());
					System.out.println("detail-->" + topicArray.get(currentPosition).getDetail_topics());
					topicInfoOBJ.setChapter_id_topics(topicArray.get(currentPosition).getChapter_id_topics());
					System.out.println("chapid-->" + topicArray.get(currentPosition).getChapter_id_topics());
					db.addfavtopics(topicInfoOBJ);
					checkfavdatapresence();
				}
				else
				{
					System.out.println("dele-->");
					db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
					checkfavdatapresence();
				}
				break;
		}
	}

	private void managemydropdown()
	{
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		// The DropDown is built over the container view; Dropbutton and the text touch listener
		// show or hide it.
		menuContainer = new DropDown(DetailIndex.this, DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener()
		{
			@Override
			public void onSettingsClick()
			{
				// The menu is closed before leaving, so it is not left open when the user returns.
				menuContainer.hideMenu();
				Intent movetoSetting = new Intent(DetailIndex.this, SettingScreen.class);
				movetoSetting.putExtra("bookname", BookNameString);
				startActivity(movetoSetting);
			}

			@Override
			public void onRatusClick()
			{
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateintent);
			}

			@Override
			public void onMoreAppClick()
			{
				final String MARKET = "market://search?q=pub:ExamplePublisher";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}

			@Override
			public void onFblikeClick()
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepublisher"));
				startActivity(browserIntent);
			}

			@Override
			public void onInviteFriendsClick()
			{
				// Invites use the one-argument shareMsg with a fixed app name and store link.
				shareMsg("Tafsir Ibn Kasir" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
			}
		});
	}

	private void shareMsg(String smsBody)
	{
		// Sends plain text with an empty subject through the system chooser.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void checkfavdatapresence()
	{
		// Queries the database each time rather than trusting cached state. A stored favourite
		// gets the selectunfav background, meaning a tap removes it, and the rest get selectfav.
		dataPresence = db.favdatapresent(topicArray.get(currentPosition).getTopic_id_topics());
		if (dataPresence)
		{
			favButton.setBackgroundResource(R.drawable.selectunfav);
		}
		else
		{
			favButton.setBackgroundResource(R.drawable.selectfav);
		}
	}

	// "Next" steps toward the start of the list, "previous" toward its end
	private void PrevNextButtonClick(Boolean isNext)
	{
		// For example, with five topics at position 2, next shows index 1 and previous shows index
		// 3. Next at index 0 or previous at index 4 only shows a toast.
		if (isNext)
		{
			if (currentPosition > 0)
			{
				currentPosition--;
				SetTextToView();
			}
			else
			{
				Toast.makeText(DetailIndex.this, getResources().getString(R.string.move_forward), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			if (currentPosition < topicArray.size() - 1)
			{
				currentPosition++;
				SetTextToView();
			}
			else
			{
				Toast.makeText(DetailIndex.this, getResources().getString(R.string.move_backword), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Despite the parameter names, callers pass the topic name, the detail text and a link, joined
	 * by newlines.
	 */
	private void shareMsg(String bookname, String title, String smsBody)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bookname + "\n" + title + "\n" + smsBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
}
