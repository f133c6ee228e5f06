/*
 * Main drawing surface: finger strokes are collected into a Drawing, previewed over the current
 * layer bitmap and, on release, rendered through LayerManager. onTouchEvent sends each touch
 * either to the DraggableMenu or to the stroke in progress. onDraw composes the layer, the live
 * stroke, the grid, the menu and the message into an off-screen bitmap, then copies it to the
 * screen. A thread started in the constructor ticks every 20 ms and asks for a redraw while the
 * menu or a message still needs it, until the view is detached.
 */
package net.valvivik.sketcher.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.helper.Dimensions;
import net.valvivik.sketcher.helper.Global;
import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.DraggableMenu;
import net.valvivik.sketcher.lib.drag.menu.buttons.GridMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.NewMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.SaveMenuButton;
import net.valvivik.sketcher.lib.draw.Drawing;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class AppView extends View implements Runnable {

	final int BackgroundColor = Color.WHITE;
	final int TextColor = 0xCC000000;
	final int GridColor = 0x22000000;
	/**
	 * Written on the UI thread in onDetachedFromWindow and read by the tick thread, hence
	 * volatile.
	 */
	volatile boolean running;
	Paint paint;
	DraggableMenu menu;
	/**
	 * True only while a one-finger stroke is being drawn; a two-finger move clears it.
	 */
	boolean moving = false;
	Drawing drawing;
	int w = Dimensions.Width;
	int h = Dimensions.Height;
	float touchX, touchY;
	/**
	 * Full-size off-screen buffer: onDraw paints everything here first, then copies it to the view
	 * canvas with one drawBitmap.
	 */
	Bitmap bufferBitmap;
	Canvas bufferCanvas;

	public AppView() {
		super(MobSketcher.Current, null);
		paint = Global.GetPaint();
		paint.setColor(TextColor);
		// The menu spans the full width, is w/16 tall and starts at the top-left corner.
		menu = new DraggableMenu(0, 0, w, w / 16, paint);
		
		bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(bufferBitmap);
		
		// The tick thread never draws itself; it only calls postInvalidate, which may be called
		// off the UI thread.
		new Thread(this).start();
	}

	private void DrawSettings(Canvas canvas) {
		// Status 1 draws horizontal lines, 2 vertical, 3 both; any other value draws no grid.
		// Spacing is Height/16 both ways, so with Height 1600 lines fall every 100 px, up to but
		// not including h or w.
		int gridState = GridMenuButton.Status;
		paint.setColor(GridColor);
		paint.setStrokeWidth(1);
		int blockHeight = Dimensions.Height / 16;
		if (gridState == 1 || gridState == 3) {
			for (int i = blockHeight; i < h; i += blockHeight) {
				canvas.drawLine(0, i, w, i, paint);
			}
		}
		if (gridState == 2 || gridState == 3) {
			for (int i = blockHeight; i < w; i += blockHeight) {
				canvas.drawLine(i, 0, i, h, paint);
			}
		}

	}

	private void DrawPath(Canvas canvas, boolean image) {
		if (drawing == null)
			return;
		Drawing d = drawing;
		int color = d.GetColor();
		paint.setColor(color);
		paint.setStrokeWidth(d.Width);
		// Styles 0 to 2 index Paint.Cap.values() (BUTT, ROUND, SQUARE) for a stroked path, style 3
		// is spray, and any higher value draws nothing.
		if (drawing.Style < 3) {
			paint.setStrokeCap(Paint.Cap.values()[drawing.Style]);
			paint.setStyle(Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			if (image)
				canvas.drawPath(d.GetMyPath(), paint);
			else
				canvas.drawPath(d.GetPath(image), paint);
			// Restores FILL so the menu, text and spray circles drawn later are filled.
			paint.setStyle(Style.FILL);
		} else if (drawing.Style == 3) {
			// spray style: scattered dots interpolated between consecutive points
			paint.setStrokeCap(Paint.Cap.ROUND);
			float[] p = d.GetPoints();
			int l = p.length / 2;
			// A fixed seed gives the same scatter on every redraw, so the spray preview does not
			// jump between frames.
			Random rnd = new Random(2018);
			float deltaLoc = d.Width + 10;
			int pLenght = d.Width / 2 + 5;
			// For Width 10: offsets lie strictly between -20 and 20, each segment gets 10 dots,
			// and rndWidth is (int)(1 / 0.15) + 1 = 7.
			int rndWidth = (int) (Math.log10(d.Width) / 0.15) + 1;
			for (int i = 0; i < l - 1; i++) {
				int k = i + 1;
				// Dot j sits at fraction j/pLenght along the segment from point i to point k,
				// before the random offsets are added.
				for (int j = 0; j < pLenght; j++)
					canvas.drawCircle(
							(p[i * 2] * (pLenght - j) + p[k * 2] * (j))
									/ pLenght + rnd.nextInt() % deltaLoc,
							(p[i * 2 + 1] * (pLenght - j) + p[k * 2 + 1] * (j))
									/ pLenght + rnd.nextInt() % deltaLoc,
							1 + rnd.nextInt() % rndWidth, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Items are painted in order, each covering the earlier ones: background, layer bitmap,
		// live stroke, grid, menu, message.
		bufferCanvas.drawColor(Color.WHITE);
		Bitmap bitmap = LayerManager.GetCurrentBitmap();
		bufferCanvas.drawBitmap(bitmap, 0, 0, null);
		DrawPath(bufferCanvas, false);
		DrawSettings(bufferCanvas);
		paint.setColor(Color.BLACK);
		menu.Draw(bufferCanvas, paint);
		MessageDrawer.DrawMessage(bufferCanvas, paint, w, h);
		canvas.drawBitmap(bufferBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		float pressure = event.getPressure();
		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch taken by the menu starts no stroke; otherwise a new Drawing is built from
			// the menu's current status.
			if (menu.TryStartMove(event))
				break;
			menu.StartMove(event);
			moving = true;
			drawing = new Drawing(menu.GetDrawingStatus());
			drawing.Add(touchX, touchY, pressure);
			break;
		case MotionEvent.ACTION_UP:
			menu.EndMove();
			if (menu.TryEndMove(event))
				break;
			if (moving) {
				drawing.Add(touchX, touchY, pressure);
				MovingFinished();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A second finger drags the menu and drops the unfinished stroke, so lifting the
			// fingers afterwards commits nothing.
			if (pointerCount == 2) {
				menu.Move(event);
				drawing = null;
				moving = false;
				menu.TryEndMove(event);
			} else if (pointerCount == 1) {
				if (menu.TryMove(event))
					break;
				if (moving)
					drawing.Add(touchX, touchY, pressure);
			}
			break;
		}
		// Every event asks for a redraw; returning true keeps the rest of the gesture coming to
		// this view.
		postInvalidate();
		return true;
	}

	private void MovingFinished() {
		moving = false;
		// The stroke is rendered only after Next(), onto whichever drawer is current then; nulling
		// drawing afterwards removes the live preview.
		LayerManager.Next();
		DrawPath(LayerManager.GetCurrentDrawer(), true);
		drawing = null;
		NewMenuButton.Enabled = true;
		SaveMenuButton.Enabled = true;
	}

	private boolean MainLoop() {
		// Count falls by one per tick, and redraws continue while it stays at 0 or above, so a
		// Count of 5 keeps five more ticks redrawing.
		MessageDrawer.Count--;

		boolean result = false;
		result |= menu.Return();
		if (MessageDrawer.Count > -1)
			result = true;

		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A discarded view, as when the activity is destroyed, ends its loop.
		running = false;
	}

	@Override
	public void run() {
		running = true;
		while (running) {
			try {
				// The 20 ms pause limits the loop to about 50 ticks a second; an interrupt is only
				// logged and the loop goes on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (MainLoop())
				postInvalidate();
		}
	}
}
