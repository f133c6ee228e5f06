/*
 * A menu button that cycles a static stroke-style mode and posts a message naming it;
 * DraggableMenu.GetDrawingStatus reads that mode.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import android.content.res.Resources;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class StyleMenuButton extends MenuButton {
    public StyleMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        // Status starts at 1 and runs 0, 1, 2, 3 and back to 0, which by the message each one
        // picks means butt, round, square and spray.
        Status = (Status+1) % 4;

        Resources res = MobSketcher.Current.getResources();
        switch (Status) {
            case 0: MessageDrawer.Message = res.getString(R.string.menu_style_butt); break;
            case 1: MessageDrawer.Message = res.getString(R.string.menu_style_round); break;
            case 2: MessageDrawer.Message = res.getString(R.string.menu_style_square); break;
            case 3: MessageDrawer.Message = res.getString(R.string.menu_style_spray); break;
        }
        MessageDrawer.Count = 25;
    }

    static public int Status = 1;

    static int id = R.drawable.style;
    static String name = "STYLE";
}
