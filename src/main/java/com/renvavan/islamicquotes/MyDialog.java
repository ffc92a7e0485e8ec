/*
 * Shows a modal prompt built from the messageprompt layout, with the given text in black and one
 * "Kapat" button that closes it. The static ShowMessage also records the caller's application
 * context in a shared static field.
 */
package com.renvavan.islamicquotes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyDialog {

	static String incomingword = "";
	static String incomingmeaning = "";
	static Context context;
	
	public static void ShowMessage(Context context,String s) {
		
		// Keeps the application context of the most recent caller, so no activity is held.
		MyDialog.context=context.getApplicationContext();
		// The builder and inflater use the passed context, so callers pass an activity that can
		// host the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.messageprompt, null);
		
		
		TextView promptmessage= (TextView) convertView.findViewById(R.id.promptmessage);
		promptmessage.setTextColor(Color.BLACK);
		
		promptmessage.setText(s);

		alertDialog.setView(convertView);
		
		// The listener is empty; pressing the button just dismisses the dialog.
		alertDialog.setNegativeButton("Kapat",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						
					}
				});
		
		

		alertDialog.create().show();
		
	}
	
	

}
