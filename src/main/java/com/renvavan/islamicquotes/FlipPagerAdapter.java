/*
 * Supplies ViewPager pages from a static array of quotes, which Load fills by splitting an asset
 * text file. Load must run before the pager calls getCount, because getCount reads that array.
 * Each page is inflated fresh, gets a random background from bks, and uses the font, color and
 * size given to the constructor.
 */
package com.renvavan.islamicquotes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Random;

public class FlipPagerAdapter  extends PagerAdapter{


	/**
	 * The array is static, so every adapter instance shows the texts from the most recent Load.
	 */
	public static String[] butunsozler = null;
	Typeface fontfamily = null;
	int fontcolor;
	int fontsize;

	private int[] bks = {R.drawable.bk12, R.drawable.bk14, R.drawable.bk18, R.drawable.bk19, R.drawable.a1, 
			R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7};

	/**
	 * This constructor leaves the typeface null and the color and size at 0.
	 */
	public FlipPagerAdapter() {
		
	}
	public FlipPagerAdapter(Typeface fontfamily, int fontcolor, int fontsize) {
		this.fontfamily = fontfamily;
		this.fontcolor = fontcolor;
		this.fontsize = fontsize;
		
	}

	@Override
	public int getCount() {
		return butunsozler.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.flippage, null);
		LinearLayout bklayout = (LinearLayout) view.findViewById(R.id.background);
		TextView txtSoz = (TextView) view.findViewById(R.id.txtSoz);

		// Random backround image
		
		Random rand = new Random();

		// The nextInt bound is exclusive, so n runs from 0 to 10 across the 11 drawables.
		int n = rand.nextInt(bks.length);			
		bklayout.setBackgroundResource(bks[n]);
		
		txtSoz.setTextColor(fontcolor);
		txtSoz.setTextSize(fontsize);
		txtSoz.setTypeface(fontfamily);
		txtSoz.setText(butunsozler[position].toString());

		((ViewPager) collection).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View) object);

	}

	public String getItem(int position) {
		return butunsozler[position];
	}

	public static void Load(Context context, String filename) {
		// "&" is escaped for the regex, so "a&b&c" gives three pages. Trailing empty pieces are
		// dropped, so "a&b&" gives two.
		butunsozler = utils.getTextFileFromAsset(context, "text", filename).split("\\&");
	}

}
