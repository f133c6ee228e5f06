/*
 * Draws a short centred message from shared static state. Any code sets Message and a positive
 * Count, and DrawMessage, called with the canvas size, paints a translucent rounded box with the
 * text in the middle while Count is above zero.
 */
package net.valvivik.sketcher.lib.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import net.valvivik.sketcher.helper.Global;

public class MessageDrawer {
    public static String Message = "";
    public static int Count = 0;

    public static void DrawMessage(Canvas canvas, Paint paint, int width, int height) {
        if(Count>0) {
            // Text height is a fifteenth of the canvas height, and the box is half the width wide
            // and twice the text height tall; for example, height 1500 gives 100px text in a 200px
            // box.
            int messageTextSize=height/15;
            paint.setColor(0x88000000);    //Color
            float radius=messageTextSize/4;
            // A darker shape one pixel larger on every side is drawn first, so the lighter fill
            // drawn next gets a thin outline.
            Global.DrawOval(canvas, paint, (width / 4)-1, (height / 2 - messageTextSize)-1,
                    width/2+2,
                    messageTextSize*2+2,
                    radius);
            paint.setColor(0x88ffffff);    //Color
            Global.DrawOval(canvas, paint, width / 4, height / 2 - messageTextSize,
                    width/2,
                    messageTextSize*2,
                    radius);

            paint.setColor(Color.BLACK);    //Color

            paint.setTextSize(messageTextSize);
            // Moves the baseline by half of ascent plus descent, so the glyphs are vertically
            // centred on height/2.
            float textCenterY=-(paint.descent()+ paint.ascent())/2;
            canvas.drawText(Message, width/2,height / 2+textCenterY, paint);
        }
    }
}
