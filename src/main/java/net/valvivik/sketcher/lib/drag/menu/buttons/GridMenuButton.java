/*
 * A menu button that steps a static grid mode through four values and posts a message naming the
 * new mode.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import android.content.res.Resources;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class GridMenuButton extends MenuButton {
    public GridMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        // Status cycles 0, 1, 2, 3 and back to 0, which by the message chosen for each means none,
        // horizontal, vertical and both.
        Status = (Status+1) % 4;

        Resources res = MobSketcher.Current.getResources();
        switch (Status) {
            case 0: MessageDrawer.Message = res.getString(R.string.menu_grid_none); break;
            case 1: MessageDrawer.Message = res.getString(R.string.menu_grid_hor); break;
            case 2: MessageDrawer.Message = res.getString(R.string.menu_grid_ver); break;
            case 3: MessageDrawer.Message = res.getString(R.string.menu_grid_both); break;
        }
        MessageDrawer.Count = 25;
    }

    public static int Status = 0;

    static int id = R.drawable.grid;
    static String name = "GRID";
}
