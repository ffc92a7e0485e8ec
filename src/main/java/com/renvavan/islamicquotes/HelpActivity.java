/*
 * Shows an HTML page from the app's help assets in a WebView, using the file name from the
 * launching intent's "filename" extra.
 */
package com.renvavan.islamicquotes;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class HelpActivity extends Activity {

	WebView webComp = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("Islamic Quotes - Selim Kaya");
		
		setContentView(R.layout.help);
		
		webComp = (WebView) findViewById(R.id.showweb);
		
		
	WebSettings webSettings = webComp.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setSupportZoom(false);
	webSettings.setAllowFileAccess(true);
	webSettings.setLoadsImagesAutomatically(true);
	webSettings.setSavePassword(false);
	webSettings.setSaveFormData(false);
	
	String filename = getIntent().getExtras().getString("filename");
		
		try {
			// loadUrl returns before the page loads, so the catch only sees errors thrown by the
			// call itself, not an asset that cannot be found.
			webComp.loadUrl("file:///android_asset/help/"+filename);
		} catch (Exception ex1) {
			
			Toast.makeText(this, "I can't load your file", Toast.LENGTH_SHORT).show();
		}
	}
}
