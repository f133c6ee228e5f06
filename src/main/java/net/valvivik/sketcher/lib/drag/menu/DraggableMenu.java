/*
 * A menu strip that can be dragged vertically. It lays out a fixed row of ten buttons and three
 * separators, draws them once into a cached bitmap, and passes touch events to them. Draw paints a
 * translucent backing and the cached bitmap, and while the shared static Status is SELECTION it
 * also paints each element's popup. Touches go through TryStartMove, then TryMove, then
 * TryEndMove, and the first element that accepts an event keeps the others from seeing it.
 * GetDrawingStatus gathers the settings that the buttons keep in static fields.
 */
package net.valvivik.sketcher.lib.drag.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import net.valvivik.sketcher.helper.Dimensions;
import net.valvivik.sketcher.lib.drag.VerticallyDraggable;
import net.valvivik.sketcher.lib.drag.menu.buttons.ColorsMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.ExitMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.GridMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.NewMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.OpacityMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.RedoMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.SaveMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.StyleMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.UndoMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.WidthMenuButton;

public class DraggableMenu extends VerticallyDraggable {
    /**
     * Creates a bitmap the size of the menu and a canvas onto it; Init must come after both,
     * because it draws through drawer.
     */
    public DraggableMenu(float x, float y, int w, int h, Paint paint) {
        super(x, y, w, h, false);
        image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawer = new Canvas(image);

        int hd = Dimensions.Height;
        // Gives the base class four vertical positions built from the menu height h and hd.
        SetVerticalCenters(new float[] { -h, 0, hd - h, hd });

        Init(paint);
    }
    /**
     * Builds the layout only once. After an 8px margin, each button is ws/10 - 2 wide and each of
     * the three separators takes a third of what is left. For w = 488: ws = 480, h = 46 and space
     * = (480 - 460) / 3 = 6, so New sits at 1, Save at 48, the first separator at 94, Undo at 100,
     * and Exit ends at 485.
     */
    private void FillElements(float w) {
        if (elements != null) return;
        int m = 8;

        int ws = (int)(w - m);
        int h = ws/10 - 2;
        int space = (ws - h*10) / 3;
        elements = new ArrayList<MenuElement>();
        int p = 1;// left padding; each button is followed by a 1px gap
        elements.add(new NewMenuButton     (p + 0*h, h));
        elements.add(new SaveMenuButton    (p + 1 + 1*h, h));
        elements.add(new MenuSeperator     (p + 1 + 2*h, space));
        // Each p += space moves every later element right by one separator width.
        p += space;
        elements.add(new UndoMenuButton     (p + 1 + 2*h, h));
        elements.add(new RedoMenuButton     (p + 2 + 3*h, h));
        elements.add(new MenuSeperator      (p + 2 + 4*h, space));
        p += space;
        elements.add(new ColorsMenuButton      (p + 2 + 4*h, h));
        elements.add(new WidthMenuButton       (p + 3 + 5*h, h));
        elements.add(new OpacityMenuButton     (p + 4 + 6*h, h));
        elements.add(new MenuSeperator      (p + 4 + 7*h, space));
        p += space;
        elements.add(new StyleMenuButton       (p + 4 + 7*h, h));
        elements.add(new GridMenuButton        (p + 5 + 8*h, h));
        elements.add(new ExitMenuButton     (p + 6 + 9*h, h));
    }
    public void Init(Paint paint) {
        // Redraws while NO_CACHE or while this menu has no elements yet (the status is shared with
        // earlier menus); otherwise the cached bitmap is kept.
        if (Status != MenuDrawStatus.NO_CACHE && elements != null) return;
        float[] pts = Get();
        int y1 = (int)pts[1]+1, y2 = (int)pts[3]-1;

        FillElements(pts[2]);
        // Elements draw between 1px inside the menu's top and bottom, and the bitmap is first
        // cleared to transparent so no earlier drawing shows through.
        drawer.drawColor(0, PorterDuff.Mode.CLEAR);
        for (MenuElement el : elements)
            el.Draw(drawer, paint, y1, y2);

        if (Status == MenuDrawStatus.NO_CACHE)
            Status = MenuDrawStatus.SIMPLE;
        else if (Status == MenuDrawStatus.GO_SIMPLE)
            Status = MenuDrawStatus.SIMPLE;
    }

    @Override
    public void Draw(Canvas canvas, Paint paint) {
        float[] pts = Get();

        int h2 = (int)(pts[3] - pts[1]);
        paint.setColor(0x88000000);
        // The backing covers only half the menu height: the upper half while the top is above 230,
        // otherwise the lower half.
        if (pts[1] < 230f)
            canvas.drawRect(pts[0], pts[1], pts[2], pts[3] - h2 / 2, paint);
        else
            canvas.drawRect(pts[0], pts[1] + h2 / 2, pts[2], pts[3], paint);
        canvas.drawBitmap(image, pts[0], pts[1], null);

        // Popups are drawn straight onto the screen canvas, not into the cache, and only while a
        // button has set Status to SELECTION.
        if (Status == MenuDrawStatus.SELECTION) {
            int y1 = (int)pts[1]+1, y2 = (int)pts[3]-1;
            for (MenuElement el : elements)
                el.DrawExtend(canvas, paint, y1, y2);
        }

    }
    /**
     * The order is color, opacity, width and style, each read from its button class's static
     * state.
     */
    public int[] GetDrawingStatus() {
        return new int[] {
                ColorsMenuButton.GetColor(),
                OpacityMenuButton.GetOpacity(),
                WidthMenuButton.GetWidth(),
                StyleMenuButton.Status };
    }

    public boolean TryStartMove(MotionEvent e) {
        float[] pts = Get();
        float y = e.getY();
        if (y <= pts[1] || y >= pts[3]) return false;

        float x = e.getX();
        boolean moved = false;
        // Once an element accepts the touch, moved short-circuits the test, so later elements are
        // not tried; where two edges meet, the earlier element wins.
        for (MenuElement m : elements)
            if (moved || m.TryClick(x, y))
                moved = true;
        return moved;
    }
    public boolean TryMove(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        boolean moved = false;
        if (elements != null)
            for (MenuElement m : elements)
                if (moved || m.Move(x, y))
                    moved = true;
        return moved;
    }
    public boolean TryEndMove(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        boolean moved = false;
        for (MenuElement m : elements)
            if (moved || m.EndMove(x, y))
                moved = true;
        return moved;
    }

    List<MenuElement> elements;
    Bitmap image;
    Canvas drawer;

    /**
     * Shared by every menu and written by the color and opacity buttons to turn popup drawing on
     * and off.
     */
    public static MenuDrawStatus Status = MenuDrawStatus.NO_CACHE;
}
