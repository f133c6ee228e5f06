/*
 * Menu button that, when at least one undo step exists, reverts the last layer change and shows
 * the localized undo text by setting the shared message counter to 10.
 */
package net.valvivik.sketcher.lib.drag.menu.buttons;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.MenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;

public class UndoMenuButton extends MenuButton {

    static String name = "UNDO";
    static int id = R.drawable.undo;
    public UndoMenuButton(int pos, int width) {
        super(pos, width, name, id);
    }

    @Override
    public void Clicked(float x, float y) {
        // The guard means a tap with empty undo history neither calls Undo nor shows the message.
        if(LayerManager.GetNumUndo()>0){
            LayerManager.Undo();
            MessageDrawer.Message=MobSketcher.Current.getResources().getString(R.string.menu_edit_undo);
            MessageDrawer.Count=10;
        }
    }
}
