/*
 * Stroke-width picker button. A tap starts a drag and switches the draggable menu to selection
 * mode. Moves track the finger's Y, and release ends the drag and sets the menu status to
 * GO_SIMPLE. While dragging, DrawExtend draws a cached bitmap with one white bar per usable width,
 * maps the current Y to a row, and stores it in the static SelectedIndex. It then highlights that
 * row. GetWidth lets any caller read the chosen width from the static table.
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

public class WidthMenuButton extends MenuButton {

        static String name = "WIDTH";
        static int id = R.drawable.width;
        /**
         * The widths are in ascending order, so the ones below the size limit always form a prefix
         * of the array, and row i can index widths[i] directly.
         */
        static int[] widths={1,2,4,8,12,16,24,32,44,60,80,104,130,160,200,250};
        /**
         * Static, so it is shared by all instances; index 6 selects 24 until the user drags.
         */
        static int SelectedIndex=6;

        Canvas drawer;
        Bitmap image;
        boolean moving=false;

    public WidthMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    float startX=0;
    float startY=0;
    float currentY=0;
    @Override
    public void Clicked(float x, float y) {
        startX =x;
        startY =y;
        currentY =y;
        moving=true;
        DraggableMenu.Status= MenuDrawStatus.SELECTION;
    }

    @Override
    public boolean Move(float x, float y) {
        if(moving) {
            currentY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean EndMove(float x,float y) {
        if(moving) {
            currentY = y;
            DraggableMenu.Status = MenuDrawStatus.GO_SIMPLE;
            moving = false;
            return true;
        }
        return false;
    }

    /**
     * Counts widths below a tenth of the screen width plus one. For example, Width 1080 gives a
     * limit of 109, which admits 1 through 104, so 12 rows.
     */
    private int GetWidthsLength() {
        int length=0;
        int maxWidth=Dimensions.Width/10+1;
        for(int w:widths){
            if(w<maxWidth)
                length++;
        }
        return length;
    }
    public static int GetWidth(){
        return widths[SelectedIndex];
    }

    int margin=0;
    int rowCount=0;
    int rowHeight=0;
    int totalHeight=0;

    private Bitmap GetImage(Paint paint,int width,int height){

        // The bitmap is built once and reused. margin, rowHeight and totalHeight are set only
        // here, so CalculateSelectedIndex relies on this having run first.
        if(image!=null)
            return image;

        image=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawer=new Canvas(image);
        rowCount=GetWidthsLength();
        // rowCount must be nonzero here.
        rowHeight=(height-2)/rowCount;
        // Rows take the floored share of the height minus a 1px border on each side. For example,
        // height 1000 with 12 rows gives rowHeight 83, totalHeight 998 and margin 1.
        totalHeight=rowHeight*rowCount+2;
        margin=(height-totalHeight)/2;

        ColorsMenuButton.GetColor();
        paint.setColor(Color.BLACK);
        drawer.drawRect(0,0,width,totalHeight,paint);

        paint.setColor(Color.WHITE);
        for(int i=0;i<rowCount;i++){
            int w=widths[i];
            // Each bar is w pixels wide and centred on W/2.
            int startX=W/2-w/2;
            paint.setStrokeWidth(w);
            drawer.drawRect(startX,i*rowHeight+1,startX+w,(i+1)*rowHeight+1,paint);        }
        return image;
    }
    public void CalculateSelectedIndex(float y){
        // Subtracts the margin, divides by the row height, then clamps to 0..rows-1. For example,
        // margin 1, rowHeight 83 and y 300 give index 3; a y above the margin gives 0.
        int index=(int)(y-margin)/rowHeight;
        index=Math.max(index,0);
        index=Math.min(index,GetWidthsLength()-1);
        SelectedIndex=index;
    }
    @Override
    public void DrawExtend(Canvas canvas, Paint paint,int width, int height) {
        if(moving) {
            // The passed height is replaced by the full screen height, so the picker always spans
            // the screen.
            height=Dimensions.Height;
            canvas.drawBitmap(GetImage(paint,W,height),X,margin,null);
            CalculateSelectedIndex(currentY);
            int color=ColorsMenuButton.GetColor();
            // The highlight is white when the current colour is black and black otherwise, so it
            // contrasts with the bar redrawn on top in the current colour.
            if(color==Color.BLACK)
                paint.setColor(Color.WHITE);
            else
                paint.setColor(Color.BLACK);
            // The highlight box extends 12px past the bar column on each side and 8px above and
            // below the row.
            canvas.drawRect(X-12,margin+SelectedIndex*rowHeight-8,X+W+12,margin+(SelectedIndex+1)*rowHeight+8,paint);
           int w=widths[SelectedIndex];
            int startX=W/2-w/2;
            paint.setColor(color);
            paint.setStrokeWidth(widths[SelectedIndex]);
            canvas.drawRect(X+startX,margin+SelectedIndex*rowHeight-8,X+startX+w,margin+(SelectedIndex+1)*rowHeight+8,paint);
        }
    }
}
