/*
 * Shows the splash bitmap, adds a caption near the lower right after two seconds, and one second
 * later switches the app to APP mode on the UI thread, with a background thread driving the
 * timing.
 */
package net.valvivik.sketcher.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.enums.AppMode;
import net.valvivik.sketcher.helper.Global;

public class SplashView extends View 
{
	Paint paint;
	/**
	 * Set by the timer thread to show the caption; onDraw reads it on the UI thread.
	 */
	boolean company;

	public SplashView() {
		super(MobSketcher.Current);
		company = false;
		paint = Global.GetPaint();
		paint.setColor(0x88000000);
		new Thread() {
			@Override
			public void run() {
				splash();
			}
		}.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		paint.setTextSize(h / 20);
		canvas.drawBitmap(Global.Splash, 0, 0, null);
		// The caption baseline sits at 11/12 of the width and 29/30 of the height, with text size
		// h/20.
		if (company)
			canvas.drawText("studio.example", w * 11 / 12, h * 29 / 30, paint);
	}

	public void splash() {
		Global.Sleep(2000);
		company = true;
		// postInvalidate is used because this runs on the timer thread, not the UI thread.
		postInvalidate();
		Global.Sleep(1000);
		MobSketcher.Current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobSketcher.setGameMode(AppMode.APP);
			}
		});
	}
}
