/*
 * Drives the whole app under Robolectric with native graphics, touching it as a finger would and
 * checking what each job leaves behind. app() puts back the static state, launches MobSketcher and
 * waits through the loading and splash screens to the AppView. The touch helpers then send
 * MotionEvents to that view. The assertions read the current layer bitmap, a drawn frame of the
 * screen, MessageDrawer.Message and the static button flags. Every test calls app() first, so
 * choices made in an earlier test do not carry over.
 */
package net.valvivik.sketcher;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import net.valvivik.sketcher.helper.LayerManager;
import net.valvivik.sketcher.lib.drag.menu.DraggableMenu;
import net.valvivik.sketcher.lib.drag.menu.MenuDrawStatus;
import net.valvivik.sketcher.lib.drag.menu.buttons.ColorsMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.GridMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.NewMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.OpacityMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.SaveMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.StyleMenuButton;
import net.valvivik.sketcher.lib.drag.menu.buttons.WidthMenuButton;
import net.valvivik.sketcher.lib.draw.MessageDrawer;
import net.valvivik.sketcher.views.AppView;
import net.valvivik.sketcher.views.LoadingView;
import net.valvivik.sketcher.views.SplashView;

/**
 * Each job through the launched app, touched as a finger does. The default screen is 320 by 470,
 * so the strip is 20 high and its buttons are centred at these x values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobSketcherTest {

    /**
     * Centres 30 apart, with a 36 gap after SAVE, REDO and OPACITY that splits the strip into
     * groups.
     */
    static final int NEW = 15, SAVE = 45, UNDO = 81, REDO = 111, COLOR = 147, WIDTH = 177,
            OPACITY = 207, STYLE = 243, GRID = 273, EXIT = 303, WHITE = Color.WHITE;

    /**
     * Reassigned by app() and again after the recreate in the launch test.
     */
    ActivityController<MobSketcher> controller;
    MobSketcher activity;
    View view;

    /**
     * The first child of the content frame is the view passed to setContentView, so its class
     * tells which AppMode screen is showing.
     */
    View content() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each time so posted work runs; on
     * timeout the assertion message names the expected class.
     */
    void waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(content()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(type.getSimpleName(), type.isInstance(content()));
    }

    /**
     * Passing null as the target only works for static fields; setAccessible lets it reach fields
     * the test cannot assign by name.
     */
    static void reset(Class<?> type, String field, int value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.setInt(null, value);
    }

    /** Launches the app up to the drawing screen, as a new process would start it. */
    void app() throws Exception {
        // Width starts at index 6 and style at 1, while the other pickers and the grid start at 0.
        DraggableMenu.Status = MenuDrawStatus.NO_CACHE;
        reset(ColorsMenuButton.class, "SelectedIndex", 0);
        reset(OpacityMenuButton.class, "SelectedIndex", 0);
        reset(WidthMenuButton.class, "SelectedIndex", 6);
        StyleMenuButton.Status = 1;
        GridMenuButton.Status = 0;
        NewMenuButton.Enabled = SaveMenuButton.Enabled = false;
        MessageDrawer.Message = "";
        // After create() alone, onCreate has already set the LoadingView, so it is checked before
        // the later lifecycle steps let the app move on.
        controller = Robolectric.buildActivity(MobSketcher.class).create();
        activity = controller.get();
        assertTrue(content() instanceof LoadingView);
        controller.start().resume().visible();
        waitFor(SplashView.class);
        waitFor(AppView.class);
        view = content();
    }

    /**
     * A single-pointer event with down time and event time 0, sent through dispatchTouchEvent as a
     * real touch is.
     */
    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap(int x, float y) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    /**
     * y 10 is the middle of the 20-high strip, so this presses the button at x.
     */
    void tap(int x) {
        tap(x, 10);
    }

    /** A level stroke across the middle of the screen. */
    void stroke() {
        // The line passes x 160, where the tests sample the layer.
        touch(ACTION_DOWN, 40, 300);
        touch(ACTION_MOVE, 160, 300);
        touch(ACTION_UP, 280, 300);
    }

    /** Drags from a picker button down to y; the picker chooses while the frame is drawn. */
    void pick(int x, float y) {
        // Pressing at y 10 starts on the picker button in the strip.
        touch(ACTION_DOWN, x, 10);
        touch(ACTION_MOVE, x, y);
        frame();
        touch(ACTION_UP, x, y);
    }

    Bitmap frame() {
        // Draws the whole view, strip and grid included, rather than only the layer, into a bitmap
        // of the view's size.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** Threads in an AppView's tick loop, from this test and any earlier one. */
    static Set<Thread> appViewThreads() {
        // Matches threads whose stack is inside AppView's run method.
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().equals(AppView.class.getName()) && f.getMethodName().equals("run")))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    /**
     * Reads the layer being drawn on, so the strip and grid lines never show up here.
     */
    static int pixel(int x, int y) {
        return LayerManager.GetCurrentBitmap().getPixel(x, y);
    }

    @Test
    public void launchShowsLoadingSplashThenCanvas() throws Exception {
        // Captured before launch, so loops left by earlier tests can be set aside.
        Set<Thread> earlier = appViewThreads();
        app();
        assertEquals(view.getWidth(), LayerManager.GetCurrentBitmap().getWidth());
        assertEquals(view.getHeight(), LayerManager.GetCurrentBitmap().getHeight());
        assertEquals(WHITE, pixel(160, 300));

        // Recreated, as on rotation: the old view's loop ends and the new strip has its buttons.
        Set<Thread> loop = appViewThreads();
        // Polls up to 100 times, 20 ms apart, until a loop thread that was not there before
        // appears.
        for (int i = 0; i < 100 && earlier.containsAll(loop); i++, loop = appViewThreads())
            Thread.sleep(20);
        loop.removeAll(earlier);
        // The launch must start exactly one new loop.
        assertEquals(1, loop.size());
        controller.recreate();
        activity = controller.get();
        waitFor(SplashView.class);
        waitFor(AppView.class);
        view = content();
        // Grid status starts at 0, so the first tap on the recreated strip shows Horizontal.
        tap(GRID);
        assertEquals("Horizontal", MessageDrawer.Message);
        // The loop of the view that was replaced must end within 5 s.
        Thread old = loop.iterator().next();
        old.join(5000);
        assertFalse(old.isAlive());
    }

    @Test
    public void strokeLandsOnNewLayer() throws Exception {
        app();
        stroke();
        // One stroke is one undo step.
        assertEquals(1, LayerManager.GetNumUndo());
        assertEquals(Color.BLACK, pixel(160, 300));
        // 30 px below the line stays white, so the default stroke is narrower than 60.
        assertEquals(WHITE, pixel(160, 330));
        assertTrue(NewMenuButton.Enabled && SaveMenuButton.Enabled);
    }

    @Test
    public void undoAndRedoButtons() throws Exception {
        app();
        // With an empty history, Undo and Redo show no message.
        tap(UNDO);
        tap(REDO);
        assertEquals("", MessageDrawer.Message);
        stroke();
        tap(UNDO);
        assertEquals("Undo", MessageDrawer.Message);
        assertEquals(WHITE, pixel(160, 300));
        tap(REDO);
        assertEquals("Redo", MessageDrawer.Message);
        assertEquals(Color.BLACK, pixel(160, 300));
    }

    @Test
    public void newClearsCanvasAndHistory() throws Exception {
        app();
        stroke();
        stroke();
        tap(UNDO);
        // At this point there is one undo and one redo, and New clears both.
        tap(NEW);
        assertEquals("New", MessageDrawer.Message);
        assertEquals(WHITE, pixel(160, 300));
        assertEquals(0, LayerManager.GetNumUndo());
        assertEquals(0, LayerManager.GetNumRedo());
        assertFalse(NewMenuButton.Enabled || SaveMenuButton.Enabled);
        MessageDrawer.Message = "";
        // New is disabled once the canvas is clear, so a second tap shows no message.
        tap(NEW);
        assertEquals("", MessageDrawer.Message);
    }

    @Test
    public void saveAsksPermissionThenWritesPng() throws Exception {
        app();
        stroke();
        File dir = new File(Environment.getExternalStorageDirectory(), "Sketcher");
        // Without the permission, the save fails, asks for WRITE_EXTERNAL_STORAGE, creates no
        // folder and leaves Save enabled for another try.
        tap(SAVE);
        assertEquals("Save failed", MessageDrawer.Message);
        assertEquals(WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists());
        assertTrue(SaveMenuButton.Enabled);

        // Once granted, the save writes exactly one PNG and disables Save until the next change.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tap(SAVE);
        assertEquals("Saved", MessageDrawer.Message);
        assertFalse(SaveMenuButton.Enabled);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The file holds the same pixels as the layer.
        assertEquals(Color.BLACK, saved.getPixel(160, 300));
        assertEquals(WHITE, saved.getPixel(160, 330));
    }

    @Test
    public void colourPickerSetsNextStroke() throws Exception {
        app();
        // 18 rows of 26 px: y 195 is the eighth, red.
        pick(COLOR, 195);
        stroke();
        assertEquals(Color.RED, pixel(160, 300));
    }

    @Test
    public void widthPickerOffersOnlyWidthsUnderATenth() throws Exception {
        app();
        // The bottom of the screen clamps to the widest width offered: 32, not 44.
        pick(WIDTH, 469);
        stroke();
        // Counts painted pixels in column 160 from y 250 to 349; a stroke 32 wide centred at 300
        // covers 32 of them.
        int dark = 0;
        for (int y = 250; y < 350; y++)
            if (pixel(160, y) != WHITE) dark++;
        assertEquals(32, dark);
    }

    @Test
    public void opacityPickerBlendsNextStroke() throws Exception {
        app();
        // 16 rows of 29 px below a margin of 2: y 248 is the ninth, alpha 0x80.
        pick(OPACITY, 248);
        stroke();
        // Black at alpha 0x80 over white gives 255 × (1 − 128/255) = 127 = 0x7f; the delta of 1
        // allows for rounding.
        assertEquals(0x7f, Color.red(pixel(160, 300)), 1);
    }

    @Test
    public void styleCyclesAndSprayScatters() throws Exception {
        app();
        // Four taps run the whole cycle from the style app() sets.
        String[] names = {"Square", "Spray", "Butt", "Round"};
        for (String name : names) {
            tap(STYLE);
            assertEquals(name, MessageDrawer.Message);
            // Of the 200 columns from 60 to 259, fewer than 150 are painted on the line, and at
            // least one has a dot 20 px above or below it.
            if (name.equals("Spray")) {
                stroke();
                int onLine = 0, offLine = 0;
                for (int x = 60; x < 260; x++) {
                    if (pixel(x, 300) != WHITE) onLine++;
                    if (pixel(x, 280) != WHITE || pixel(x, 320) != WHITE) offLine++;
                }
                assertTrue("gaps on the line " + onLine, onLine < 150);
                assertTrue("dots beside it " + offLine, offLine > 0);
            }
        }
    }

    @Test
    public void gridCyclesAndDrawsLines() throws Exception {
        app();
        // The cycle starts from status 0, which app() sets.
        String[] names = {"Horizontal", "Vertical", "Both", "No grid"};
        for (int i = 0; i < 4; i++) {
            tap(GRID);
            assertEquals(names[i], MessageDrawer.Message);
            // The step is 470 / 16 = 29 both ways: a row line at y 87, a column line at x 87.
            Bitmap f = frame();
            // 87 is 3 × 29. Row lines appear only for Horizontal and Both, and column lines only
            // for Vertical and Both; the assertion message names the mode.
            assertEquals(names[i], i == 0 || i == 2, f.getPixel(100, 87) != WHITE);
            assertEquals(names[i], i == 1 || i == 2, f.getPixel(87, 100) != WHITE);
        }
    }

    @Test
    public void stripFollowsTwoFingersAndEasesToRest() throws Exception {
        app();
        // The strip spans y 0 to 20; a touch on either edge draws instead of pressing GRID.
        tap(GRID, 0);
        tap(GRID, 20);
        assertEquals(0, GridMenuButton.Status);
        assertEquals(2, LayerManager.GetNumUndo());

        // The first finger lands at y 100, on the canvas.
        touch(ACTION_DOWN, 160, 100);
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 160;
        coords[0].y = 400;
        coords[1].x = 200;
        coords[1].y = 400;
        // Both pointers move to y 400, 300 below the first finger's start, so the strip moves from
        // y 0–20 to 300–320. The next assertions check that the old place is white and the new one
        // is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        Bitmap f = frame();
        assertEquals(WHITE, f.getPixel(SAVE, 10));
        assertNotEquals(WHITE, f.getPixel(SAVE, 310));

        // Let go at 300: the nearest resting place is the bottom, 450.
        touch(ACTION_UP, 160, 400);
        // Time for the AppView loop to ease the strip from its top at 300 to 450, which is 150
        // away, whereas the top, 0, is 300 away.
        Thread.sleep(1500);
        f = frame();
        // The strip now spans y 450 to 470.
        assertEquals(WHITE, f.getPixel(SAVE, 440));
        assertNotEquals(WHITE, f.getPixel(SAVE, 460));
        // At its new place, y 460 presses GRID rather than drawing, so the undo count stays 2.
        tap(GRID, 460);
        assertEquals("Horizontal", MessageDrawer.Message);
        assertEquals(2, LayerManager.GetNumUndo());
    }

    @Test
    public void exitFinishesAndEndsProcess() throws Exception {
        app();
        // The shadow records killProcess instead of ending the test JVM, so the kill can be
        // checked.
        tap(EXIT);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
