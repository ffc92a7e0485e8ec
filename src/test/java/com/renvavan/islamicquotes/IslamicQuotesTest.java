/*
 * Exercises the quote reader screen under Robolectric: paging through the quotes from the asset
 * file, the stored font, size and colour, the buttons that change them, sharing, and the options
 * menu. Quotes are the asset text split on "&", and pages are compared against that same array, so
 * the file's order and separator are part of what is checked. Settings live in the "settings"
 * preferences. The tests pause the activity before reading them back, because the position and
 * font name are expected to be saved at that point.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IslamicQuotesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance from the same asset the reader loads; index i is the quote the
     * reader should show at pager position i.
     */
    private final String[] quotes = utils.getTextFileFromAsset(context, "text", "islamicquotes.txt").split("&");

    /**
     * The "sender" extra tells the reader where it was opened from; "main" is what MainActivity
     * sends, and setup() takes the activity through create, start and resume.
     */
    private ActivityController<IslamicQuotes> open(String sender) {
        Intent intent = new Intent(context, IslamicQuotes.class).putExtra("sender", sender);
        return Robolectric.buildActivity(IslamicQuotes.class, intent).setup();
    }

    /**
     * Idles first so pending pager work has run; a ViewPager keeps only the current page and its
     * neighbours as children, so the list holds a few pages, not one per quote.
     */
    private static List<TextView> pages(IslamicQuotes reader) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        List<TextView> pages = new ArrayList<TextView>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add((TextView) pager.getChildAt(i).findViewById(R.id.txtSoz));
        }
        return pages;
    }

    /**
     * The counter label is one-based position over total, e.g. pager item 2 of 12 quotes reads
     * "3/12".
     */
    private static String counter(IslamicQuotes reader) {
        return ((TextView) reader.findViewById(R.id.txtSozsayisi)).getText().toString();
    }

    @Test
    public void readerShowsAQuoteAPageInTheStoredStyleAndStoresWhereItIs() {
        int color = Color.rgb(200, 220, 240);
        // Position 2, size index 10, a light colour and the "serif" font are stored before the
        // screen opens, so the test can see each one applied.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("lastreadingpos", 2)
                .putInt("fontsize", 10).putInt("fontcolor", color).putString("fontname", "serif").commit();
        // Every page background must be one of these eleven drawables, though which one is not
        // fixed.
        List<Integer> backgrounds = Arrays.asList(R.drawable.bk12, R.drawable.bk14, R.drawable.bk18,
                R.drawable.bk19, R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4,
                R.drawable.a5, R.drawable.a6, R.drawable.a7);

        ActivityController<IslamicQuotes> controller = open("main");
        IslamicQuotes reader = controller.get();
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        assertTrue(quotes.length >= 2);
        assertEquals(quotes.length, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/" + quotes.length, counter(reader));
        List<String> shown = new ArrayList<String>();
        for (TextView page : pages(reader)) {
            shown.add(page.getText().toString());
            // Stored size index 10 is expected to give 28 pixels of text.
            assertEquals(28f, page.getTextSize(), 0.01);
            assertEquals(color, page.getCurrentTextColor());
            assertEquals(Typeface.SERIF, page.getTypeface());
            // The background sits on the page's parent view, so the drawable's resource id is read
            // from there.
            int background = shadowOf(((android.view.View) page.getParent()).getBackground()).getCreatedFromResId();
            assertTrue(backgrounds.contains(background));
        }
        // The current page is always among the created children, so quote 2 must be on one of
        // them.
        assertTrue(shown.contains(quotes[2]));

        pager.setCurrentItem(4);
        assertEquals("5/" + quotes.length, counter(reader));
        // Pausing is when the reader is expected to save: position 4 is stored, while the font
        // size stays at the 10 it loaded.
        controller.pause();
        assertEquals(4, context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("lastreadingpos", -1));
        assertEquals(10, context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("fontsize", -1));
    }

    @Test
    public void fontButtonCyclesTheFourFonts() {
        ActivityController<IslamicQuotes> controller = open("main");
        IslamicQuotes reader = controller.get();

        // With no font stored, the first click selects monocorsiva, a custom typeface, so it can
        // only be checked as neither built-in serif nor sans serif.
        reader.findViewById(R.id.ivYazitipi).performClick();
        Typeface monocorsiva = pages(reader).get(0).getTypeface();
        assertNotNull(monocorsiva);
        assertFalse(monocorsiva == Typeface.SERIF || monocorsiva == Typeface.SANS_SERIF);
        // The custom fonts are stored under their .ttf file names, read back after a pause.
        controller.pause();
        assertEquals("monocorsiva.ttf", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("fontname", null));

        reader.findViewById(R.id.ivYazitipi).performClick();
        assertEquals(Typeface.SANS_SERIF, pages(reader).get(0).getTypeface());
        reader.findViewById(R.id.ivYazitipi).performClick();
        assertEquals(Typeface.SERIF, pages(reader).get(0).getTypeface());
        // The cycle runs monocorsiva, sans serif, serif, comic, so the fourth click lands on
        // comic.ttf.
        reader.findViewById(R.id.ivYazitipi).performClick();
        controller.pause();
        assertEquals("comic.ttf", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("fontname", null));
    }

    @Test
    public void colourButtonGivesEveryPageANewLightColour() {
        IslamicQuotes reader = open("main").get();

        // One click recolours every created page.
        reader.findViewById(R.id.ivYazirengi).performClick();

        for (TextView page : pages(reader)) {
            // Each new colour must be opaque, with red, green and blue each between 155 and 254.
            int color = page.getCurrentTextColor();
            assertEquals(255, Color.alpha(color));
            for (int channel : new int[] {Color.red(color), Color.green(color), Color.blue(color)}) {
                assertTrue(channel >= 155 && channel <= 254);
            }
        }
    }

    @Test
    public void sizeButtonsStepThroughTheTableAndStopAtItsEnds() {
        IslamicQuotes reader = open("main").get();
        // From the default size, one step up is expected to give 24 pixels.
        reader.findViewById(R.id.ivIncfontsize).performClick();
        assertEquals(24f, pages(reader).get(0).getTextSize(), 0.01);

        // Index 44 and index 0 serve as the table's ends here: a step up from 44 gives 96 pixels
        // and a step down from 0 gives 8.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("fontsize", 44).commit();
        // The screen is reopened so the newly stored index is loaded.
        reader = open("main").get();
        reader.findViewById(R.id.ivIncfontsize).performClick();
        assertEquals(96f, pages(reader).get(0).getTextSize(), 0.01);

        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("fontsize", 0).commit();
        reader = open("main").get();
        reader.findViewById(R.id.ivDecfontsize).performClick();
        assertEquals(8f, pages(reader).get(0).getTextSize(), 0.01);
    }

    @Test
    public void shareCopiesTheQuoteAndOffersItAsPlainText() {
        IslamicQuotes reader = open("main").get();
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(1);

        // Share both copies the current quote to the clipboard and starts a chooser that wraps a
        // plain-text ACTION_SEND.
        reader.findViewById(R.id.ivShare).performClick();
        assertEquals(quotes[1], ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(quotes[1], send.getStringExtra(Intent.EXTRA_TEXT));

        // The options menu is inflated into a RoboMenu, and items are dispatched through
        // onMenuItemSelected as the framework would; the share item must start the same chooser.
        RoboMenu menu = new RoboMenu(reader);
        reader.onCreateOptionsMenu(menu);
        reader.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_paylas));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(reader).getNextStartedActivity().getAction());
    }

    @Test
    public void menuOpensAboutAndHelpWithTheirPages() throws Exception {
        IslamicQuotes reader = open("main").get();
        RoboMenu menu = new RoboMenu(reader);
        reader.onCreateOptionsMenu(menu);

        reader.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_about));
        Intent about = shadowOf(reader).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about screen's text must equal the AboutActivity.aboutme constant.
        assertEquals(AboutActivity.aboutme,
                ((TextView) aboutScreen.findViewById(R.id.AboutText)).getText().toString());

        reader.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_help));
        Intent help = shadowOf(reader).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // Help loads its page from the assets by file URL, and the read below confirms that asset
        // exists and is not empty.
        assertEquals("file:///android_asset/help/help.html",
                shadowOf((WebView) helpScreen.findViewById(R.id.showweb)).getLastLoadedUrl());
        assertTrue(context.getAssets().open("help/help.html").read() != -1);
    }

    @Test
    public void allThreeReadersReadTheOneQuotesFile() {
        IslamicQuotes reader = open("main").get();
        TimerBroadcastReceiver receiver = new TimerBroadcastReceiver();
        // The receiver is created directly rather than by a broadcast, so its context field is set
        // by hand.
        receiver.context = context;

        String text = utils.getTextFileFromAsset(context, "text", "islamicquotes.txt");
        assertTrue(text.contains("&"));
        // All three readers must return exactly the same text, trailing newlines included.
        assertEquals(text, reader.getTextFileFromAsset("text/islamicquotes.txt"));
        assertEquals(text, receiver.getTextFileFromAsset());
        // A missing asset gives an empty string rather than an exception, because utils catches
        // the IOException and returns what it read.
        assertEquals("", utils.getTextFileFromAsset(context, "text", "missing.txt"));
    }
}
