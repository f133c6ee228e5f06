/*
 * A button whose drag picks the stroke opacity from sixteen levels, from 0xff down to 0x10. It
 * works like the color button: a click sets the shared status to SELECTION, DrawExtend shows a
 * strip of levels with the one under the finger enlarged, and ending the drag sets GO_SIMPLE.
 * GetOpacity reads the static SelectedIndex.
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

public class OpacityMenuButton extends MenuButton {
    public OpacityMenuButton(int pos, int width) {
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
    public boolean EndMove(float x1, float y1) {
        if (moving) {
            currentY = y1;
            DraggableMenu.Status = MenuDrawStatus.GO_SIMPLE;
            // After a drag ends, the last index computed in DrawExtend stays selected.
            moving = false;
            return true;
        }
        return false;
    }

    static public int GetOpacity() {
        return opacities[SelectedIndex];
    }
    private Bitmap GetImage(Paint paint, int imw, int h) {
        if (image != null)
            return image;
        image = Bitmap.createBitmap(imw, h, Bitmap.Config.ARGB_8888);
        drawer = new Canvas(image);

        // With h = 800 and 16 levels, colorHeight = 798 / 16 = 49, totalHeight = 786 and margin =
        // 7.
        colorCount = opacities.length;
        colorHeight = (h-2)/colorCount;
        totalHeight = colorCount*colorHeight + 2;
        margin = (h-totalHeight)/2;

        // The strip is black on its left half and white on its right, so each black row at partial
        // alpha shows its level against both.
        paint.setColor(Color.BLACK);
        drawer.drawRect(0 ,0, imw/2, totalHeight, paint);
        paint.setColor(Color.WHITE);
        drawer.drawRect(imw/2 ,0, imw, totalHeight, paint);

        for (int i = 0; i < colorCount; i++) {
            paint.setColor(GetOpacityColor(Color.BLACK, i));
            drawer.drawRect(0, 1 + i * colorHeight,
                    imw, 1 + (i+1) * colorHeight,
                    paint);
        }

        return image;
    }
    /**
     * Keeps the color's red, green and blue and takes the alpha from opacities[index]: 0xffff0000
     * with index 8 gives 0x80ff0000.
     */
    public int GetOpacityColor(int color, int index) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(opacities[index], r,g,b);
    }
    /**
     * Needs margin and colorHeight from GetImage; the index clamps to 0..15.
     */
    public void CalculateSelectedIndex(float y1) {
        int sel = (int)(y1 - margin)/colorHeight;
        SelectedIndex = Math.min(Math.max(sel, 0), opacities.length-1);
    }
    public void DrawExtend(Canvas canvas, Paint paint, int y1, int y2) {
        if (!moving) return;
        int hd = Dimensions.Height;

        canvas.drawBitmap(GetImage(paint, W, hd), X, margin, null);

        // draw on selected index
        CalculateSelectedIndex(currentY);
        // The highlight frame is split black and white like the strip, then filled with the
        // current palette color at the chosen alpha, so the preview shows over both backgrounds.
        paint.setColor(Color.BLACK);
        canvas.drawRect(X - 12, margin + SelectedIndex*colorHeight - 8,
                X + W/2, margin + (SelectedIndex+1)*colorHeight + 8,
                paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(X + W/2, margin + SelectedIndex*colorHeight - 8,
                X + W + 12, margin + (SelectedIndex+1)*colorHeight + 8,
                paint);
        paint.setColor(GetOpacityColor(ColorsMenuButton.GetColor(), SelectedIndex));
        canvas.drawRect(X - 10, margin + SelectedIndex*colorHeight - 6,
                X + W + 10, margin + (SelectedIndex+1)*colorHeight + 6,
                paint);
    }

    static int id = R.drawable.opacity;
    static String name = "OPACITY";
    static int[] opacities = {
            0xff,0xf0,0xe0,0xd0,
            0xc0,0xb0,0xa0,0x90,
            0x80,0x70,0x60,0x50,
            0x40,0x30,0x20,0x10
    };
    static int SelectedIndex = 0;

    Bitmap image;
    Canvas drawer;
    boolean moving = false;
    float startX = 0, startY = 0, currentY = 0;
    int margin = 0;
    int colorCount = 0, colorHeight = 0, totalHeight = 0;
}
