/*
 * Exercises the static LayerManager history. CreateLayers starts it, Next pushes the current
 * picture as a new state, and Undo and Redo walk between states, with undo capped at NumLayers -
 * 1.
 */
package net.valvivik.sketcher.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerManagerTest {

    @Test
    public void ringKeepsNineUndosAndANewStateDropsRedo() {
        // Red is drawn once and must survive twelve Next calls, so each new state carries the
        // picture forward.
        LayerManager.CreateLayers();
        LayerManager.GetCurrentDrawer().drawColor(Color.RED);
        for (int i = 0; i < 12; i++)
            LayerManager.Next();
        assertEquals(LayerManager.NumLayers - 1, LayerManager.GetNumUndo());
        assertEquals(Color.RED, LayerManager.GetCurrentBitmap().getPixel(0, 0));

        // Twelve undos stop at 0 and leave nine redos.
        for (int i = 0; i < 12; i++)
            LayerManager.Undo();
        assertEquals(0, LayerManager.GetNumUndo());
        assertEquals(9, LayerManager.GetNumRedo());

        LayerManager.Redo();
        LayerManager.Redo();
        // After two redos, Next drops the remaining seven redos and adds one undo: 2 + 1 = 3.
        LayerManager.Next();
        assertEquals(3, LayerManager.GetNumUndo());
        assertEquals(0, LayerManager.GetNumRedo());
    }
}
