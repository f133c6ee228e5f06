/*
 * A menu button that saves the drawing through LayerManager.SaveBitmap while its static Enabled
 * flag is set, and reports success or failure as a message.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class SaveMenuButton extends MenuButton {
    public SaveMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        if (Enabled) {
            boolean success = LayerManager.SaveBitmap();
            if (success) {
                Enabled = false;
                MessageDrawer.Message = MobSketcher.Current.getResources().getString(R.string.menu_file_save);
                MessageDrawer.Count = 50;
            }
            else {
                MessageDrawer.Message = MobSketcher.Current.getResources().getString(R.string.menu_file_error);
                MessageDrawer.Count = 50;
            }
        }
    }

    static public boolean Enabled = false;

    static int id = R.drawable.save;
    static String name = "SAVE";
}
