/*
 * A menu button that, when tapped, asks the current MobSketcher instance to exit the application.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;

public class ExitMenuButton extends MenuButton {
    public ExitMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    public void Clicked(float x1, float y1) {
        MobSketcher.Current.ExitApplication();
    }

    static int id = R.drawable.exit;
    static String name = "EXIT";
}
