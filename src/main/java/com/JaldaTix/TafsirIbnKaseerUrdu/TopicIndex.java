/*
 * Lists the topics of one chapter or index for the current book and opens DetailIndex for the
 * topic the user taps. The calling screen's "classname" extra decides which chapter key and index
 * kind are used, and both values feed the database query in AccessViews and the extras sent to
 * DetailIndex. The screen also shows a banner ad and an interstitial, a top bar with search and
 * favourites shortcuts, and a drop-down menu with rate, more-apps, page, share and settings
 * actions. onResume restores the scroll position to the last tapped row and shows the interstitial
 * once it has loaded.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.TopicAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class TopicIndex extends Activity{
    /**
     * Row index of the last tapped topic; onResume scrolls back to it after returning from
     * DetailIndex.
     */
    public int saved_alpha_pos=0;
    private SettingDataManger datamanager;
    private AppSetting appsetting;
    //Advertisment  banner

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private View favbuttontopbar;
    private DropDown menuContainer;
    private TopicAdapter topicAdapter;

    private ArrayList<Topics> topicArray;

    private SqliteHelper db;
    private ListView chapterList;
    private String BookNameString,ClassName;
    private TextView BookName;
    private View Dropbutton,DropDowncontain,searchbuttonclick;
    private String SpecificCHapterTopics;
    private ImageView searchbutton,favbuttontopbarimg;
    /**
     * "doubleindex" when opened from BookChapterIndex, "singleindex" from MainIndex, and otherwise
     * null. It selects the query in gettopicsindexinfo and is forwarded to DetailIndex.
     */
    private String indexnumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The screen reuses the chapter-list layout; its list view is filled with topics in
        // AccessViews.
        setContentView(R.layout.bookchapter);

        // Add the AdView.
        AdView adview = (AdView)findViewById(R.id.adview);
        AdRequest adrequest = new
                AdRequest.Builder().build();
        adview.loadAd(adrequest);

        // The interstitial is requested only here; onResume shows it on any resume once it has
        // loaded.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        AdRequest adRequest2=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);


        searchbuttonclick=findViewById(R.id.searchbuttonclick);
        searchbutton=(ImageView)findViewById(R.id.searchbutton);
        searchbutton.setImageResource(R.drawable.search_icon);

        searchbuttonclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotosearch=new Intent(TopicIndex.this,SearchIndex.class);
                startActivity(gotosearch);
            }
        });

        // The caller must send a "classname" extra, because calling equals on a missing one throws
        // NullPointerException. For any other caller name, both SpecificCHapterTopics and
        // indexnumber stay null.
        ClassName=getIntent().getStringExtra("classname");
        BookNameString=getIntent().getStringExtra("bookname");

        if(ClassName.equals("BookChapterIndex")){
            SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");

            indexnumber="doubleindex";
        }

        else if(ClassName.equals("FavIndex")){

            // Coming from FavIndex sets only the chapter key and leaves indexnumber null, and that
            // null reaches both the query and DetailIndex.
            SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");
        }
        else if(ClassName.equals("MainIndex")){
            SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");
            indexnumber="singleindex";
        }

        datamanager= new SettingDataManger(this);
        appsetting=datamanager.getAppSetting();

        favbuttontopbarimg=(ImageView)findViewById(R.id.favbuttontopbar);
        favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
        favbuttontopbar = findViewById(R.id.favbuttonlayout);
        // The favourites are queried on every tap, so the check always reflects the current
        // database. An empty list shows a toast instead of opening FavIndex, which receives the
        // book name under the "booknamefav" key.
        favbuttontopbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                ArrayList<Topics> favArray = db.getfavbooks() ;
                if(favArray.size()==0)
                {
                    Toast.makeText(TopicIndex.this, getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Intent movetoFav = new Intent(TopicIndex.this,FavIndex.class);
                    movetoFav.putExtra("booknamefav",BookNameString);
                    startActivity(movetoFav);
                }
            }
        });
        // Must come after the extras are read, since it queries topics using SpecificCHapterTopics
        // and indexnumber. It also creates chapterList, which the listener below needs.
        AccessViews();

        topbarOBJects();

        Dropbutton=findViewById(R.id.morebuttonlayout);
        Dropbutton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                 menuContainer.showHideMenu();
            }
        });

        // Creates menuContainer. The drop-down button, the item clicks and the scroll listener all
        // call it, so it must exist before any of them can fire.
        managemydropdown();

        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saved_alpha_pos=position;

                // Closes any open menu before moving to the detail screen.
                menuContainer.hideMenu();

                // The bookmark stores the topic id as an int, so an id of "12" is saved as 12. A
                // non-numeric id would throw NumberFormatException before the screen opens.
                datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(position).getTopic_id_topics()));

                Intent movetoDetail=new Intent(TopicIndex.this, DetailIndex.class);

                // "currentPosition" holds the topic id string, not the row index in this list.
                movetoDetail.putExtra("currentPosition",topicArray.get(position).getTopic_id_topics());
                movetoDetail.putExtra("indexnumber",indexnumber);
                movetoDetail.putExtra("classname","thisis");

                movetoDetail.putExtra("chaptertopics",SpecificCHapterTopics);

                movetoDetail.putExtra("bookname",BookNameString);

                startActivity(movetoDetail);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Refreshes the rows on pause as well as on resume.
        topicAdapter.notifyDataSetChanged();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // A new scroll listener is set on every resume, replacing the previous one.
        chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
            int mPosition = 0;
            int mOffset = 0;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                final int currentFirstVisibleItem = chapterList.getFirstVisiblePosition();

                View v = chapterList.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();

                // Both branches hide the menu, so any change in scroll state closes the drop-down.
                if (mPosition < currentFirstVisibleItem || (mPosition == currentFirstVisibleItem && mOffset < offset)) {
                    menuContainer.hideMenu();//if down
                } else {
                    menuContainer.hideMenu(); //if top
                }
            }
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // Posting delays the selection until the list has been laid out, so the restored row is
        // applied after the adapter has filled the view.
        chapterList.post(new Runnable() {
            @Override
            public void run() {
                chapterList.setSelection(saved_alpha_pos);
            }
        });

        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        topicAdapter.notifyDataSetChanged();
    }
    private void topbarOBJects() {
        BookName=(TextView)findViewById(R.id.topbartitle);
        BookName.setText(BookNameString);

    }
    /**
     * Chooses the window brightness from the first digit found in the stored setting: "2", "4",
     * "6" and "8" map to 0.2 through 0.8, and "10" maps to 0.99. Each match also starts
     * RefreshScreen.
     */
    private void brightnessCheck() {
        if(appsetting.getBrightnessvalue().contains("2")){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.2f;
            getWindow().setAttributes(lp);

            Intent refreshingintent=new Intent(TopicIndex.this,RefreshScreen.class);
            startActivity(refreshingintent);
        }
        else if(appsetting.getBrightnessvalue().contains("4")){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.4f;
            getWindow().setAttributes(lp);

            Intent refreshingintent=new Intent(TopicIndex.this,RefreshScreen.class);
            startActivity(refreshingintent);

        }
        else if(appsetting.getBrightnessvalue().contains("6")){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.6f;
            getWindow().setAttributes(lp);

            Intent refreshingintent=new Intent(TopicIndex.this,RefreshScreen.class);
            startActivity(refreshingintent);

        }
        else if(appsetting.getBrightnessvalue().contains("8")){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.8f;
            getWindow().setAttributes(lp);

            Intent refreshingintent=new Intent(TopicIndex.this,RefreshScreen.class);
            startActivity(refreshingintent);

        }
        else if(appsetting.getBrightnessvalue().contains("10")){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.99f;
            getWindow().setAttributes(lp);

            Intent refreshingintent=new Intent(TopicIndex.this,RefreshScreen.class);
            startActivity(refreshingintent);

        }
    }
    private void AccessViews() {
        db= new SqliteHelper(this);
        // The query result both feeds the adapter and serves item clicks, where the row position
        // indexes into this same list.
        topicArray=db.gettopicsindexinfo(SpecificCHapterTopics,indexnumber);
        chapterList=(ListView)findViewById(R.id.chapterlist);
        topicAdapter= new TopicAdapter(this,topicArray);
        chapterList.setAdapter(topicAdapter);

    }

    private void managemydropdown() {
        DropDowncontain=findViewById(R.id.dropdowncontainer);
        menuContainer= new DropDown(this,DropDowncontain);

        // Callbacks for the drop-down menu's buttons; each one starts an external or in-app
        // screen.
        menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

            @Override
            public void onRatusClick() {
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // The market URI opens the store page for this app's own package.
                rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
            }

            @Override
            public void onMoreAppClick() {
                // Opens a store search for the publisher's apps.
                String MARKET = "market://search?q=pub:SamplePublisher";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                startActivity(i);
            }

            @Override
            public void onFblikeClick() {
                // Opens the publisher's page in the browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepublisherpage"));
                startActivity(browserIntent);
            }

            @Override
            public void onInviteFriendsClick() {
                // Shares the app title followed by a store link built from the package name.
                shareMsg("Tafsir Ibn Kasir\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            }

            @Override
            public void onSettingsClick() {
                // Hides the menu before leaving, so it is closed when the user returns.
                menuContainer.hideMenu();
                Intent movetoSetting = new Intent(TopicIndex.this,SettingScreen.class);
                movetoSetting.putExtra("bookname",BookNameString);
                startActivity(movetoSetting);
            }
        });


    }

    /**
     * Sends the text as plain text through the system chooser titled "Share via", with an empty
     * subject.
     */
    private void shareMsg(String smsBody)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ""
        );
        sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
