/*
 * Checks the strip's drag clamping and its release easing without Android. Get()[0] is the
 * starting 5 plus a drag offset, clamped to the centre range −20 to 470.
 */
package net.valvivik.sketcher.lib.drag;

import static org.junit.Assert.*;

import org.junit.Test;

public class HorizontallyDraggableTest {

    static HorizontallyDraggable strip() {
        HorizontallyDraggable d = new HorizontallyDraggable(5, 0, 10, 10, false);
        d.SetHorizontalCenters(new float[] {-20, 0, 450, 470});
        return d;
    }

    @Test
    public void dragIsClampedToTheCentersAndResumesWhereItStopped() {
        HorizontallyDraggable d = strip();
        // +600 clamps to 470 (Get 475), and −200 clamps to −20 (Get −15). +50 leaves 55, and the
        // next drag adds 10 from there, giving 65.
        d.StartMove(100f);
        d.Move(700f);
        assertEquals(475, d.Get()[0], 0);
        d.Move(-100f);
        assertEquals(-15, d.Get()[0], 0);
        d.Move(150f);
        d.EndMove();
        d.StartMove(0f);
        d.Move(10f);
        assertEquals(65, d.Get()[0], 0);
    }

    @Test
    public void releaseEasesAFifthAtATimeToTheNearestCenter() {
        HorizontallyDraggable d = strip();
        d.StartMove(0f);
        // The offset is 300; the nearest centre is 450, 150 away, whereas 0 is 300 away.
        d.Move(300f);
        // Return does nothing while the finger is still down.
        assertFalse(d.Return());
        assertEquals(305, d.Get()[0], 0);
        d.EndMove();
        // One step moves a fifth of the gap, (450 − 300) / 5 = 30, so Get goes from 305 to 335.
        assertTrue(d.Return());
        assertEquals(335, d.Get()[0], 0.001);
        while (d.Return());
        assertEquals(455, d.Get()[0], 0.1);
    }
}
