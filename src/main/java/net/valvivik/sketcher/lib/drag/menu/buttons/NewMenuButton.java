/*
 * A menu button that clears the drawing through LayerManager.ResetLayers and posts a message, but
 * only while its static Enabled flag is set.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class NewMenuButton extends MenuButton {
    public NewMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        if (Enabled) {
            LayerManager.ResetLayers();
            // Turns off both New and Save, so neither acts again until its Enabled flag is set
            // true again.
            Enabled = false;
            SaveMenuButton.Enabled = false;
            MessageDrawer.Message = MobSketcher.Current.getResources().getString(R.string.menu_file_new);
            MessageDrawer.Count = 25;
        }
    }

    static public boolean Enabled = false;

    static int id = R.drawable.clear;
    static String name = "NEW";
}
