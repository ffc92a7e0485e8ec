/*
 * Shows a fixed about text: the screen inflates the about layout, then puts the constant below
 * into its one text view at size 17.
 */
package com.renvavan.islamicquotes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

    static final String aboutme = "Islamic Quotes - Selim Kaya" + "\n\n" +
            "CopyRight (C) 2020" + "\n" + "Selim Kaya" + "\n\n" +
            "E-mail: selim.kaya@mail.example" + "\n";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Islamic Quotes - Selim Kaya");
        setContentView(R.layout.about);

        TextView AboutText = (TextView) findViewById(R.id.AboutText);
        AboutText.setTextSize(17);
        AboutText.setText(aboutme);

    }
}
