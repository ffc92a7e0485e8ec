/*
 * Checks the colour and size editor. The preferences file and an index arrive as extras, and each
 * value is stored under a key prefixed with that index, e.g. "2fontred" for index 2. Bars start
 * from stored values or defaults, and moving them updates the labels and preview. Save writes all
 * values and finishes with RESULT_OK.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetColorsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void barsStartFromStoredValuesRepaintThePreviewAndSaveUnderTheIndex() {
        SharedPreferences prefs = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
        prefs.edit().putInt("2fontred", 40).commit();
        Intent intent = new Intent(context, SetColorsActivity.class).putExtra("prefname", "colors").putExtra("con", 2);
        SetColorsActivity screen = Robolectric.buildActivity(SetColorsActivity.class, intent).setup().get();

        int[] bars = {R.id.seekBarRed, R.id.seekBarGreen, R.id.seekBarBlue, R.id.seekBarRed1,
                R.id.seekBarGreen1, R.id.seekBarBlue1, R.id.seekBarFontsize};
        // Background bars default to 255 and font bars to 0, except the preloaded red of 40, and
        // the size bar defaults to 20.
        int[] expected = {255, 255, 255, 40, 0, 0, 20};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(expected[i], ((SeekBar) screen.findViewById(bars[i])).getProgress());
        }
        EditText preview = (EditText) screen.findViewById(R.id.testEdit);
        // The preview's text colour comes from the font bars, rgb(40, 0, 0) here.
        assertEquals(Color.rgb(40, 0, 0), preview.getCurrentTextColor());

        ((SeekBar) screen.findViewById(R.id.seekBarRed)).setProgress(100);
        ((SeekBar) screen.findViewById(R.id.seekBarFontsize)).setProgress(30);
        // Moving the background red bar to 100 updates its label and turns the preview background
        // to rgb(100, 255, 255); the size bar sets the text size to 30.
        assertEquals("100", ((TextView) screen.findViewById(R.id.txtRedValue)).getText().toString());
        assertEquals(Color.rgb(100, 255, 255), ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(30f, preview.getTextSize(), 0.01);

        screen.findViewById(R.id.save).performClick();
        // Save stores every value, including untouched ones such as 2backblue at 255 and the
        // preloaded 2fontred at 40; the size uses the shorter "fontsz" suffix.
        assertEquals(100, prefs.getInt("2backred", -1));
        assertEquals(40, prefs.getInt("2fontred", -1));
        assertEquals(30, prefs.getInt("2fontsz", -1));
        assertEquals(255, prefs.getInt("2backblue", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
