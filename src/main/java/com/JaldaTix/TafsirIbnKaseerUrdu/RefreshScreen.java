package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;

/**
 * Started by the brightnessCheck methods after they change the window brightness.
 */
public class RefreshScreen extends Activity {
}
