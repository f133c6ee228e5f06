/*
 * A button whose drag picks a drawing color from a fixed palette. A click starts tracking the
 * finger and sets the shared menu status to SELECTION. The menu then calls DrawExtend, which shows
 * a tall strip of swatches and enlarges the one under the finger. The pick is stored in the static
 * SelectedIndex, which GetColor reads.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.Dimensions;
import net.valvivik.sketcher.lib.drag.menu.DraggableMenu;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.drag.menu.MenuDrawStatus;

public class ColorsMenuButton extends MenuButton {
    public ColorsMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        startX = x1;
        startY = y1;
        currentY = y1;
        moving = true;
        DraggableMenu.Status = MenuDrawStatus.SELECTION;
    }
    public boolean Move(float x1, float y1) {
        if (moving) {
            currentY = y1;
            return true;
        }
        return false;
    }
    /**
     * Ending a drag sets GO_SIMPLE and stops tracking; the last index computed while drawing stays
     * selected.
     */
    public boolean EndMove(float x1, float y1) {
        if (moving) {
            currentY = y1;
            DraggableMenu.Status = MenuDrawStatus.GO_SIMPLE;
            moving = false;
            return true;
        }
        return false;
    }

    static public int GetColor() {
        return colors[SelectedIndex];
    }

    private Bitmap GetImage(Paint paint, int imw, int h) {
        if (image != null)
            return image;
        image = Bitmap.createBitmap(imw, h, Bitmap.Config.ARGB_8888);
        drawer = new Canvas(image);

        // The rows share h - 2 evenly and any remainder becomes a centering margin: with h = 800
        // and 18 colors, colorHeight = 44, totalHeight = 794 and margin = 3.
        colorCount = colors.length;
        colorHeight = (h-2)/colorCount;
        totalHeight = colorCount*colorHeight + 2;
        margin = (h-totalHeight)/2;

        paint.setColor(Color.BLACK);
        drawer.drawRect(0 ,0, imw, totalHeight, paint);
        for (int i = 0; i < colorCount; i++) {
            paint.setColor(colors[i]);
            drawer.drawRect(1, 1 + i * colorHeight,
                            imw - 1, 1 + (i+1) * colorHeight,
                            paint);
        }

        return image;
    }
    /**
     * Must run after GetImage, which sets margin and colorHeight. With margin 3 and colorHeight
     * 44, y = 500 gives 497 / 44 = 11; results outside 0..17 clamp to the nearest end.
     */
    public void CalculateSelectedIndex(float y1) {
        int sel = (int)(y1 - margin)/colorHeight;
        SelectedIndex = Math.min(Math.max(sel, 0), colors.length-1);
    }
    public void DrawExtend(Canvas canvas, Paint paint, int y1, int y2) {
        if (!moving) return;
        int hd = Dimensions.Height;

        // The strip has the button's x and width and is Dimensions.Height tall.
        canvas.drawBitmap(GetImage(paint, W, hd), X, margin, null);

        // draw on selected index
        CalculateSelectedIndex(currentY);
        // A black frame 12px wider and 8px taller on each side, with the chosen color filled 2px
        // inside it, makes the selected swatch stand out.
        paint.setColor(Color.BLACK);
        canvas.drawRect(X - 12, margin + SelectedIndex*colorHeight - 8,
                X + W + 12, margin + (SelectedIndex+1)*colorHeight + 8,
                paint);
        paint.setColor(colors[SelectedIndex]);
        canvas.drawRect(X - 10, margin + SelectedIndex*colorHeight - 6,
                X + W + 10, margin + (SelectedIndex+1)*colorHeight + 6,
                paint);
    }

    static int id = R.drawable.color;
    static String name = "COLOR";
    static int[] colors = {
            0xff000000, 0xff444444, 0xff888888, 0xffbbbbbb, 0xffffffff,
            0xffffff00, 0xffff9900, 0xffff0000, 0xff550000, 0xffff0088,
            0xffff00ff, 0xff8800ff, 0xff000055, 0xff0000ff, 0xff0088ff,
            0xff00ffff, 0xff00ff00, 0xff005500
    };
    static int SelectedIndex = 0;

    Bitmap image;
    Canvas drawer;
    boolean moving = false;
    float startX = 0, startY = 0, currentY = 0;
    int margin = 0;
    int colorCount = 0, colorHeight = 0, totalHeight = 0;
}
