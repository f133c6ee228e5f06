/*
 * A menu button that redoes one step through LayerManager and posts a short message; it does
 * nothing when no redo is available.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class RedoMenuButton extends MenuButton {
    public RedoMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        if (LayerManager.GetNumRedo() > 0) {
            LayerManager.Redo();
            MessageDrawer.Message = MobSketcher.Current.getResources().getString(R.string.menu_edit_redo);
            MessageDrawer.Count = 10;
        }
    }

    static int id = R.drawable.redo;
    static String name = "REDO";
}
