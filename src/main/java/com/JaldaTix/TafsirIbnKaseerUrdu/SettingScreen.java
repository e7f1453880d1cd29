/*
 * Lets the user choose the Arabic font style, size and colour, holding the choices in an
 * AppSetting loaded through SettingDataManger. onCreate must run Accessviews first, because it
 * loads appsetting and the views that setListenertobuttons, setTextToViews and the radio code then
 * use. A style change is stored at once. Size and colour picks only update appsetting in memory
 * and are stored in onPause. The change flag records whether anything differs from the values on
 * entry, and if so back reopens BookChapterIndex.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.appDialogs.ColorDialog;
import com.JaldaTix.appDialogs.FontColor;
import com.JaldaTix.appDialogs.FontSize;
import com.JaldaTix.appDialogs.FontSizeDialog;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SettingScreen extends Activity implements OnClickListener{

	private ImageView homebuttontopbarimg;
	private View homebuttontopbar;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private SqliteHelper db;
	private ImageView morebutton;
	private TextView topbartitle;
	private ArrayList<Topics>	favArray;
	private String	BookNameString;
	private RadioGroup fontstylegroup;
	private RadioButton fontstylebutton;
	
	
	/**
	 * Set when a setting differs from its value on entry. It is never reset, so a choice that is
	 * later reverted still counts.
	 */
	private Boolean change=false;
	
	private View  arabic_fontSize_btn;
	private TextView arabic_fontSizeText;
	
	private View  arabic_fontColor_btn;;
	private TextView arabic_fontColorText;
	
	//-----------------Brightne stuff--------------------
	private String brightnessvalue;
	private TextView brightness_Text;
	
	/**
	 * Size, as digits, and colour name as saved when the screen opened; each new pick is compared
	 * against these.
	 */
	private String fontsizevalue;
	private String fontcolorvalue;
	
	private View DropDowncontain;
	private View Dropbutton;
	private DropDown 	menuContainer;
	  private View brigtness_btn;
	//-----------onCreate-------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				 WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.settingsscreen);
		AdView adview=(AdView)findViewById(R.id.adview);
		AdRequest adrequest=new AdRequest.Builder().build();
		adview.loadAd(adrequest);

		Accessviews();
		setListenertobuttons();
		setTextToViews();
		
		//-----------------------
		
		  String defaults,regular,BComposet,kacstBook;
		  defaults=getResources().getString(R.string.mobileownfonts);
		  regular=getResources().getString(R.string.regular);
		  BComposet=getResources().getString(R.string.BComposet);
		  kacstBook=getResources().getString(R.string.KacstBook);
		  
		// The stored style is matched against four resource labels to pre-check a radio button.
		// These checks run before the change listener is attached below, so restoring the saved
		// choice does not mark a change. With no match, R.id.a is only assigned to the field and
		// is not checked.
		if(appsetting.getCheckedvalue().equals(defaults)){
			fontstylebutton=(RadioButton)findViewById(R.id.f);
			fontstylebutton.setChecked(true);
		}else if(appsetting.getCheckedvalue().equals(regular)){
			fontstylebutton=(RadioButton)findViewById(R.id.b);
			fontstylebutton.setChecked(true);
		}else if(appsetting.getCheckedvalue().equals(BComposet)){
			fontstylebutton=(RadioButton)findViewById(R.id.d);
			fontstylebutton.setChecked(true);
		}else if(appsetting.getCheckedvalue().equals(kacstBook)){
			fontstylebutton=(RadioButton)findViewById(R.id.e);
			fontstylebutton.setChecked(true);
		}
		else
			fontstylebutton=(RadioButton)findViewById(R.id.a);
		fontstylegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's own text becomes both the checked value and the font style,
				// and it is stored immediately rather than waiting for onPause.
				int selectedid = fontstylegroup.getCheckedRadioButtonId(); // get selected radio button from RadioGroup
				fontstylebutton = (RadioButton) findViewById(selectedid);
				String checkvaluenow=fontstylebutton.getText().toString();
				appsetting.setCheckedvalue(checkvaluenow);
				appsetting.setArabicFontStyle(checkvaluenow);
				datamanager.storeAppSetting(appsetting);
				change=true;
				   }
			});
		
		Dropbutton=findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
				
			}
		});
		managemydropdown();
		BookNameString=getIntent().getStringExtra("bookname");
		
	}
	       @Override
	        public void onBackPressed() {
	        	
	        	// super.onBackPressed finishes this screen first. When something changed,
	        	// BookChapterIndex is then started with CLEAR_TOP, closing any activities stacked
	        	// above an existing instance.
	        	super.onBackPressed();
	        	if(change.equals(true)){
	        		
	        		Intent backtoMain=new Intent(this,BookChapterIndex.class);
					backtoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(backtoMain);
	        	}
		}
		
		
		@Override
		protected void onPause() {

			super.onPause();
			// Size and colour dialog picks only change appsetting in memory; this save persists
			// them when the screen is left.
			datamanager.storeAppSetting(appsetting);
		}
		//---------------Accessviews()---------------
		private void Accessviews() {
			db = new SqliteHelper(this);
			datamanager = new SettingDataManger(this);
			appsetting = datamanager.getAppSetting();
			fontstylegroup=(RadioGroup)findViewById(R.id.radioGender);
			// The activity also handles clicks on the group. onClick matches neither setting row
			// for it, so such a click only hides the menu.
			fontstylegroup.setOnClickListener(this);
			
			arabic_fontSize_btn=findViewById(R.id.arabic_font_size_btn);
			arabic_fontColor_btn=findViewById(R.id.arabic_font_color_btn);
			
			arabic_fontSizeText=(TextView)findViewById(R.id.arabic_fontsizeText);
			arabic_fontColorText=(TextView)findViewById(R.id.arabic_fontcolorText);
		    
		    
			// Home goes straight to BookChapterIndex with CLEAR_TOP, bypassing onBackPressed and
			// so ignoring the change flag.
			homebuttontopbar = findViewById(R.id.searchbuttonclick);
			topbartitle = (TextView) findViewById(R.id.topbartitle);
			topbartitle.setText(getResources().getString(R.string.settings));
			
			morebutton = (ImageView) findViewById(R.id.morebutton);
			morebutton.setBackgroundResource(R.drawable.more_icon);
			
			homebuttontopbar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent movetoMain = new Intent(SettingScreen.this,
							BookChapterIndex.class);
					movetoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(movetoMain);
				}
			});
							
			homebuttontopbarimg = (ImageView) findViewById(R.id.searchbutton);
			homebuttontopbarimg.setBackgroundResource(R.drawable.top_bar_icon);
			// Baseline for detecting a size or colour change: the saved size and colour name.
			fontsizevalue=Integer.toString(appsetting.getArabicFont());
			fontcolorvalue=appsetting.getArabicFontColorName();
		}

		//------------------setListenertobuttons();
		private void setListenertobuttons() {
			arabic_fontSize_btn.setOnClickListener(this);
			arabic_fontColor_btn.setOnClickListener(this);
		}

		//-----------------setTextToViews-------------------------
		private void setTextToViews() {
			// Shows the saved size as digits and the colour by its name.
			arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
			arabic_fontColorText.setText(appsetting.getArabicFontColorName());
		}
		/**
		 * Builds the same five-action dropdown as the search screen, except that the settings
		 * action only reports that this screen is already open.
		 */
		private void managemydropdown() {
			DropDowncontain=findViewById(R.id.dropdowncontainer);
			menuContainer=new DropDown(this, DropDowncontain);
			menuContainer.setOnbuttonListener(new  DropDown.OndropDownButtonListener() {
				
				@Override
				public void onSettingsClick() {
					
					Toast.makeText(SettingScreen.this, getResources().getString(R.string.already_in_setting), Toast.LENGTH_LONG).show();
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
		 * Shares plain text with an empty subject through the system chooser.
		 */
		private void shareMsg(String smsBody) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}

		@Override
		public void onClick(View v) {
			// Every click, including one on the radio group, first closes the dropdown. The view
			// is then matched by identity against the two setting rows.
			menuContainer.hideMenu();
		 if(v==arabic_fontSize_btn){
			 FontSizeDialog arabicFontDialog=new FontSizeDialog(this);
			 arabicFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					arabic_fontSizeText.setText(Integer.toString(fontsize.getFontsize()));
					appsetting.setArabicFont(fontsize.getFontsize());
					// The pick is applied even if it is unchanged, but change is set only when its
					// digits differ from fontsizevalue. For example, if the screen opened at 20,
					// picking 20 leaves change false and picking 24 sets it.
					if(!(fontsizevalue.equalsIgnoreCase(Integer.toString(fontsize.getFontsize())))){
						change=true;
					}
				}
			});
			 arabicFontDialog.show();  
		 }else if(v==arabic_fontColor_btn){
			 ColorDialog arabicColordialog=new ColorDialog(this);
			 arabicColordialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {
				
				@Override
				public void onColorListClick(FontColor fontcolor) {
					arabic_fontColorText.setText(fontcolor.getColorName());
					// Both the colour code and its name are stored. Only the name is compared with
					// fontcolorvalue, ignoring case, to decide whether change is set.
					appsetting.setArabicFontColor(fontcolor.getColorCode());
					appsetting.setArabicFontColorName(fontcolor.getColorName());
					if(!(fontcolorvalue.equalsIgnoreCase(fontcolor.getColorName()))){
						change=true;
					}
				}
			});
			 arabicColordialog.show();
		 }
		}
	
}
