/*
 * Shows the splash screen and then decides where the app goes next, based on whether this book's
 * chapter list is already in the local SQLite database. If chapters are stored, BookChapterIndex
 * opens after a short delay. If none are stored and the device is online, an AsyncTask posts a
 * request for the chapter list, saves the parsed result to the database and then opens
 * BookChapterIndex. Otherwise a blocking network dialog is shown. The activity, its delayed
 * runnables and the task all share bookchapterArray and the single mHandler, whose pending posts
 * are cleared in onDestroy.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.JaldaTix.adapters.BasicAdapter;
import com.JaldaTix.database.PromotedApps;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.JsonParsingClass;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashScreen extends Activity {
    private SqliteHelper db;
    private ArrayList<PromotedApps> promoted_apps_list;
    private SettingDataManger datamanager;
    private AppSetting appsetting;
    private JsonParsingClass parsingOBJ;
    private ArrayList<BookIndex> bookindexArray, bookIndexArray;
    private ProgressBar progressBar, progressBar2;
    private ArrayList<NameValuePair> basicnamesArray;
    private List<NameValuePair> params;
    private View dialogview;
    private Bitmap bitmap;
    private String bookindex_responce;
    private ProgressDialog pDialog;

    public static final int CUSTOM_PROGRESS_DIALOG = 0;

    private ListView bookIndexList;

    /**
     * Server endpoint that doInBackground posts the chapter request to.
     */
    private String double_index_string = "http://books.example/admin/urdu_books/books_process.php";
    /**
     * One book id is used for the database lookup, the server request and the "book_id"
     * preference.
     */
    public String Book_id_post="1";//book id is set manually

    public String BookNameString = "تفسیرابن کثیر";

    private ServiceHandler servicehandler;

    private BasicAdapter bookAdapter;

    private Handler mHandler;

    /**
     * Set to null when the server reply carries the error marker or the offline reload throws;
     * onPostExecute treats null as a failed download.
     */
    private ArrayList<BookChapter> bookchapterArray;  //chapters loaded from the database or parsed from the server

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    int counter = 0;
    private String imgURL = "http://books.example/admin/malay_books/";
    private String imgPath;
    int myProgress;

    private Runnable changeAct = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashScreen.this, BookChapterIndex.class);
            intent.putExtra("classname", "SplashScreen");
            intent.putExtra("bookname", BookNameString);
            startActivity(intent);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.splashscreen);
        // Must run before the chapter check below, because it creates db, servicehandler and
        // mHandler, which that check uses.
        AccessView();


        progressbar();



        // The book id is written on every launch. The "count" value is raised only while the
        // "dialog" flag is true, which it is by default: a first launch reads 0 and stores 1.
        pref = getSharedPreferences("my pref", MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("book_id", Book_id_post);
        editor.apply();
        boolean ShowDialog = pref.getBoolean("dialog", true);

        if (ShowDialog == true)
        {
            System.out.println("counter==" + counter);
            counter = pref.getInt("count", 0);
            counter++;
            editor.putInt("count", counter);
            editor.apply();
        }

        // Reloads the chapters so that the branch below sees the current database contents; an
        // empty list means none are stored yet.
        bookchapterArray=db.getchapterindexinfo(Book_id_post);

        System.out.println("bookdata"+bookchapterArray);

        if(!bookchapterArray.isEmpty())
        {
            // Chapters are already stored, so no network call is made and the next screen opens
            // after 2000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent moveIntenttochapter = new Intent(SplashScreen.this,BookChapterIndex.class);
                    moveIntenttochapter.putExtra("classname","SplashScreen");
                    moveIntenttochapter.putExtra("bookname",BookNameString);
                    startActivity(moveIntenttochapter);
                    finish();
                }
            }, 2000);

        }
        else
        {
            if (servicehandler.isOnline()) {
                // Waits 3000 ms before starting the download, so the splash stays visible.
                // onDestroy removes this post if the user leaves first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new getDataFromInternet().execute();
                    }

                }, 3000);

            } else {
                // Offline with an empty database: the dialog lets the user open Wi-Fi settings or
                // exit.
                networkconnectioncheck();
                try {
                    bookchapterArray = db.getchapterindexinfo(Book_id_post);
                }
                catch (Exception e) {
                    bookchapterArray = null;
                }
            }

        }
    }

    /**
     * Sets up the bars: the second one is hidden and the first starts at 0 with its secondary
     * progress at 10. It also caches the inner box that onPostExecute hides after a failure.
     */
    private void progressbar() {
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(10);
        dialogview = findViewById(R.id.innerbox);

    }

    /**
     * Downloads the chapter list off the UI thread. onPreExecute shows a modal dialog,
     * doInBackground fetches, parses and stores the list, and onPostExecute either opens the next
     * screen or shows the network dialog.
     */
    private class getDataFromInternet extends AsyncTask<Void, Integer, Void> {

        int myProgress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SplashScreen.this);
            // The dialog cannot be cancelled, so the user cannot dismiss it while the request
            // runs; onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setMessage(getResources().getString(R.string.waits_message));
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Making a request to url and getting response
            basicnamesArray = new ArrayList<NameValuePair>();
            // Form fields for the POST: the book id and the kind of data requested.
            basicnamesArray.add(new BasicNameValuePair("Bid", Book_id_post));
            basicnamesArray.add(new BasicNameValuePair("Data", "Chapters"));

            String jsonStr1 = servicehandler.makeServiceCall(double_index_string, ServiceHandler.POST, basicnamesArray);

            bookchapterArray = new ArrayList<BookChapter>();

            // A reply containing the "!Error!" marker counts as failure and leaves
            // bookchapterArray null. Any other reply is parsed and written to the database, so the
            // next launch takes the stored-chapters path.
            if (!jsonStr1.contains("!Error!")) {
                bookchapterArray = parsingOBJ.doubleindexchapterparsing(jsonStr1);
                System.out.println("size of book  Array is" + bookchapterArray.size());
                db.addChapterInfodb(bookchapterArray);
            } else {
                bookchapterArray = null;
            }

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
            // The secondary bar runs 20 ahead of the primary one: a value of 30 gives 30 and 50.
            progressBar.setSecondaryProgress(values[0] + 20);

            Log.d("checkprogressupdate", "PROGRESSUPDATEWORK");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either outcome, so it never stays over the error
            // dialog or the next screen.
            pDialog.dismiss();
            try {
                // Null here means the server reported an error. onPostExecute already runs on the
                // UI thread, so the posted runnable runs right away.
                if (bookchapterArray == null) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            networkconnectioncheck();
                            // Hides the inner box so that only the network dialog remains on
                            // screen.
                            dialogview.setVisibility(View.INVISIBLE);

                        }
                    });
                } else {
                    Intent movetonext = new Intent(SplashScreen.this, BookChapterIndex.class);
                    movetonext.putExtra("classname", "SplashScreen");
                    movetonext.putExtra("bookname", BookNameString);

                    startActivity(movetonext);
                    finish();
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        networkconnectioncheck();
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Leaving before the delay ends must not open the next screen or start the download.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Creates the database helper, settings, HTTP helper, handler and parser that the rest of the
     * class relies on. It also reads the promoted-apps rows and the stored chapters for this book.
     */
    private void AccessView() {
        db = new SqliteHelper(this);
        promoted_apps_list = new ArrayList<PromotedApps>();

        datamanager = new SettingDataManger(this);
        appsetting = datamanager.getAppSetting();


        promoted_apps_list = db.getPromotedAppsData();

        bookchapterArray=db.getchapterindexinfo(Book_id_post);

        servicehandler = new ServiceHandler(this);
        mHandler = new Handler();
        parsingOBJ = new JsonParsingClass();
    }


    /**
     * Builds a modal, Holo-light-themed dialog. Its "try again" button opens Wi-Fi settings and
     * finishes this activity; its "exit" button only finishes it.
     */
    @SuppressLint("InlinedApi")
    private void networkconnectioncheck() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                android.R.style.Theme_Holo_Light_Dialog));
        alertDialogBuilder.setTitle(R.string.network_connection_check);
        alertDialogBuilder.setMessage(R.string.please_check_yournetwork_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.try_again,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent connectionintent = new Intent(
                                        Settings.ACTION_WIFI_SETTINGS);
                                startActivity(connectionintent);
                                finish();
                                if (servicehandler.isOnline()) {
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
                            // Dismissing and then cancelling before finishing closes the dialog
                            // and ends the splash screen, so the app leaves.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                dialog.cancel();
                                SplashScreen.this.finish();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
