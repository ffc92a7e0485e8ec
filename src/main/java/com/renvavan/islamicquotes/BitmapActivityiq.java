/*
 * Shows one image fetched from the server. onCreate locks portrait, hides the title, adds a banner
 * ad and starts loading an interstitial. It then reads the file path from the launching intent and
 * passes it to a background task. The task downloads the image into the shared resim field and,
 * back on the UI thread, puts it in the image view and closes its spinner. The interstitial is
 * shown only if it has finished loading, which is checked at creation and on each pause.
 */
package com.renvavan.islamicquotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BitmapActivityiq extends Activity {

    ImageView showimage;
    TextView tvcaption;
    String subdir;
    String filename;
    Bitmap resim;
    int searchtype = 0;
    boolean showphrasestoo = true;
    private static final int ACTIVITY_PREFERENCES = 77;
    int activedic = 0;
    LinearLayout reklam = null;
    ScrollView scrollview = null;
    ScrollView meaningscroll = null;
    private InterstitialAd interstitial;
    String currentfilename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitmapmainex);
        showimage = (ImageView) findViewById(R.id.ivImage);
        tvcaption = (TextView) findViewById(R.id.tvCaption);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        ((LinearLayout) findViewById(R.id.reklam)).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        interstitial = new InterstitialAd(BitmapActivityiq.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // This shows an ad only if the request started just above has already finished loading;
        // otherwise nothing happens here and onPause checks again.
        displayInterstitial();

        Bundle extras = getIntent().getExtras();
        // The notification built in AlarmReceiveriq sets this extra to the folder plus the file
        // name.
        String fullpathandfilename = extras.getString("fullpathandfilename");
        extras.getString("soz");
        DownloadImageFromFtp di = new DownloadImageFromFtp();
        di.execute(fullpathandfilename);

    }

    class DownloadImageFromFtp extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        TextView tv;
        String filepath;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(BitmapActivityiq.this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading. Please wait.");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This runs off the UI thread, so the network read does not block the screen. The
            // bitmap travels through the field resim, not the return value.
            filepath = params[0];
            resim = utils.readImagefromftp(getBaseContext(), filepath);
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // onPostExecute runs on the UI thread, so touching the view is allowed here. A null
            // result clears the image view.
            showimage.setImageBitmap(resim);
            pd.cancel();
            pd.dismiss();
        }
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Maps an image path to its caption path by swapping the folder and the extension, e.g.
     * /x/iqnotifications/a.png becomes /x/iqimagecaptions/a.txt. On an exception it returns the
     * path it was given.
     */
    private String getCaption(String fullpath) {
        try {
            String caption = utils.readfromftp(this,
                    fullpath.replace("iqnotifications", "iqimagecaptions").replace(".jpg", ".txt")
                            .replace(".png", ".txt"));
            return caption;
        } catch (Exception e) {
            e.printStackTrace();
            return fullpath;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen leaves the foreground, an interstitial that has finished loading is
        // shown.
        displayInterstitial();
    }
}
