/*
 * Lets the user choose background and text colours, each set with red, green and blue seek bars,
 * plus a font size for one numbered configuration, and previews them live on a sample text field.
 * onCreate loads the stored values from a named SharedPreferences file into fields and bars. Each
 * seek bar callback updates one field and repaints the preview. The save button writes the fields
 * back under keys prefixed by the configuration index, then returns RESULT_OK.
 */
package com.renvavan.islamicquotes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetColorsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	EditText testedit;
	SeekBar blue, green, red,red1,green1,blue1, fontsize;
	String fontname;
	Button btnback, btnsave;
	int fontred, fontgreen,fontblue;
	int backred, backgreen,backblue;
	int fontsz; 
	TextView rv,gv,bv, bv1, rv1,gv1,fv ;
	/**
	 * Configuration index taken from the launching intent; it is prefixed to every preference key,
	 * so several configurations share one preferences file.
	 */
	int conind=0;
	/**
	 * Stays true until onCreate has applied the stored values; while it is true, onProgressChanged
	 * returns at once.
	 */
	Boolean first=true;
	String prefname;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorandfontsettings);
	    
		btnsave = (Button) findViewById(R.id.save);
		btnsave.setOnClickListener(this);
		
		// Expects the extras "prefname" (the preferences file name) and "con" (the configuration
		// index) from the caller.
		Bundle b = getIntent().getExtras();
		prefname=b.getString("prefname");
		conind=b.getInt("con");

		
		rv = (TextView) findViewById(R.id.txtRedValue);
		rv1 = (TextView) findViewById(R.id.txtRedValue1);
		gv = (TextView) findViewById(R.id.txtGreenValue);
		gv1 = (TextView) findViewById(R.id.txtGreenValue1);
		bv = (TextView) findViewById(R.id.txtBlueValue);
		bv1 = (TextView) findViewById(R.id.txtBlueValue1);
		
		fv = (TextView) findViewById(R.id.txtFontSizeValue);
		
		red = (SeekBar) findViewById(R.id.seekBarRed);
		red.setOnSeekBarChangeListener(this);
		green = (SeekBar) findViewById(R.id.seekBarGreen);
		green.setOnSeekBarChangeListener(this);
		blue = (SeekBar) findViewById(R.id.seekBarBlue);
		blue.setOnSeekBarChangeListener(this);
		
		red1 = (SeekBar) findViewById(R.id.seekBarRed1);
		red1.setOnSeekBarChangeListener(this);
		green1 = (SeekBar) findViewById(R.id.seekBarGreen1);
		green1.setOnSeekBarChangeListener(this);
		blue1 = (SeekBar) findViewById(R.id.seekBarBlue1);
		blue1.setOnSeekBarChangeListener(this);
		
		fontsize = (SeekBar) findViewById(R.id.seekBarFontsize);
		fontsize.setOnSeekBarChangeListener(this);
		
		
		// Each setProgress below fires onProgressChanged, which returns early because first is
		// still true, so the fields are set here directly. Defaults are a white background
		// (255,255,255), black text (0,0,0) and size 20.
		if(first){
		    backred=LoadPreferences(conind,"backred",255);
		    red.setProgress(backred);
		    backgreen=LoadPreferences(conind,"backgreen",255);
			green.setProgress(backgreen);
			backblue=LoadPreferences(conind,"backblue",255);
		    blue.setProgress(backblue);
		    
			fontred=LoadPreferences(conind,"fontred",0);
			red1.setProgress(fontred);
			fontgreen=LoadPreferences(conind,"fontgreen",0);
			green1.setProgress(fontgreen);
			fontblue=LoadPreferences(conind,"fontblue",0);
			blue1.setProgress(fontblue);
			
			fontsz=LoadPreferences(conind,"fontsz",20);
			fontsize.setProgress(fontsz);
			first=false;
		}
		
		
		// testedit is looked up only after the bars are set, which is why those early callbacks
		// must not reach the preview code.
		testedit=(EditText) findViewById(R.id.testEdit);

		testedit.setTextSize(LoadPreferences(conind,"fontsz",20));
		
		// Alpha is fixed at 255, so the preview colours are always opaque.
		testedit.setBackgroundColor(Color.argb(255, LoadPreferences(conind,"backred",255), LoadPreferences(conind,"backgreen", 255), LoadPreferences(conind,"backblue",255)));
		testedit.setTextColor(Color.argb(255, LoadPreferences(conind,"fontred",0), LoadPreferences(conind,"fontgreen", 0), LoadPreferences(conind,"fontblue",0)));
		

		
		// The labels show bar positions, which can differ from the stored values if a bar clamps a
		// value to its range.
		rv.setText(String.valueOf(red.getProgress()));
		gv.setText(String.valueOf(green.getProgress()));
		bv.setText(String.valueOf(blue.getProgress()));
		
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));

		fv.setText(String.valueOf(fontsize.getProgress()));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save:			
			    // Each field is written as it stands; a bar the user never moved keeps the value
			    // loaded in onCreate.
			    savepref("fontsz",fontsz);
			    savepref("backred",backred);
				savepref("backgreen",backgreen);
				savepref("backblue",backblue);
				savepref("fontred",fontred);
				savepref("fontgreen",fontgreen);
				savepref("fontblue",fontblue);
				savepref("fontname",fontname);
				// The result intent carries an empty bundle, so the caller learns only RESULT_OK.
				Bundle b = new Bundle();
				Intent i = new Intent();
				i.putExtras(b);
				setResult(RESULT_OK,i);
				finish();
			
		}		
	}

	// Preference keys are prefixed with the configuration index
	public int LoadPreferences(int conind,String prefitem, int defvalue) {
		// For example, conind 2 with "backred" reads the key "2backred" and returns defvalue when
		// that key is absent.
		SharedPreferences myPrefs = this.getSharedPreferences(prefname,MODE_PRIVATE);
		prefitem=String.valueOf(conind)+prefitem;
		return myPrefs.getInt(prefitem, defvalue);
	}
	
	public void savepref(String preferencename, int backlightvalue){
		// Uses the field conind, the same prefix onCreate passes to LoadPreferences; commit writes
		// synchronously before returning.
		preferencename=String.valueOf(conind)+preferencename;
		SharedPreferences myPrefs = this.getSharedPreferences(prefname, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt(preferencename, backlightvalue);		
		prefsEditor.commit();
	}

	public void savepref(String preferencename, String value){
		preferencename=String.valueOf(conind)+preferencename;
		SharedPreferences myPrefs = this.getSharedPreferences(prefname, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(preferencename, value);		
		prefsEditor.commit();
	}
		
	@Override
	public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
		// Ignore the callbacks fired while the initial values are loaded
		if(first) return;
		
		// Only the field for the moved bar changes; the preview below is then rebuilt from all
		// seven fields.
		switch (seekBar.getId()) {
		case R.id.seekBarFontsize:
			fontsz = progressValue;
			break;
		case R.id.seekBarRed:			
			backred = progressValue;
			break;
		case R.id.seekBarGreen:			
			backgreen = progressValue;
			break;
		case R.id.seekBarBlue:			
			backblue = progressValue;
			break;
		case R.id.seekBarRed1:			
			fontred = progressValue;
			break;
		case R.id.seekBarGreen1:			
			fontgreen = progressValue;
			break;
		case R.id.seekBarBlue1:			
			fontblue = progressValue;
			break;
		}	
		
		// An int passed to setTextSize is read as scaled pixels (sp).
		testedit.setTextSize(fontsz);
		testedit.setBackgroundColor(Color.argb(255, backred, backgreen, backblue));
		testedit.setTextColor(Color.argb(255, fontred, fontgreen, fontblue));

		rv.setText(String.valueOf(red.getProgress()));
		gv.setText(String.valueOf(green.getProgress()));
		bv.setText(String.valueOf(blue.getProgress()));
		
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));

		fv.setText(String.valueOf(fontsize.getProgress()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
