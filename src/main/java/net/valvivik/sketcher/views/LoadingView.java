/*
 * Shows a centred loading caption on black while a background thread runs Global.Init, then
 * switches the app to SPLASH mode on the UI thread.
 */
package net.valvivik.sketcher.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.enums.AppMode;
import net.valvivik.sketcher.helper.Global;

public class LoadingView extends View {

	Paint paint;

	public LoadingView() {
		super(MobSketcher.Current);
		paint = Global.GetPaint();
		paint.setColor(0xFF555555);
		// Loading runs off the UI thread so this view can draw while Global.Init works.
		new Thread() {
			@Override
			public void run() {
				load();
			}
		}.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		paint.setTextSize(h / 15);
		canvas.drawColor(Color.BLACK);
		canvas.drawText(getResources().getString(R.string.loading) + "...",
				w / 2, h / 2, paint);
	}

	private void load() {
		long time = System.currentTimeMillis();
		Global.Sleep(500);
		Global.Init();
		// Pads the wait to about one second in total: if the 500 ms sleep plus Init took 700 ms,
		// it sleeps 300 ms more.
		Global.Sleep(1000 - (System.currentTimeMillis() - time));
		// The mode change is posted to the UI thread because this code runs on the loading thread.
		MobSketcher.Current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobSketcher.setGameMode(AppMode.SPLASH);
			}
		});
	}
}
