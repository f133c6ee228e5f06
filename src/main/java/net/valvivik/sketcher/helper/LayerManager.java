/*
 * Keeps the drawing history as a ring of NumLayers full-screen bitmaps, each with its own Canvas,
 * and exposes undo, redo and saving. StartLayer is the oldest kept state, CurrentLayer the one
 * shown and drawn on, and MaxLayer the newest; all indices wrap modulo NumLayers. Next begins a
 * new step by copying the current picture forward, Undo and Redo only move CurrentLayer, and
 * SaveBitmap writes the current layer as a PNG. CreateLayers must run before any other call, after
 * Dimensions is set.
 */
package net.valvivik.sketcher.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;

public class LayerManager {


    /**
     * Ring size; because Next never lets the newest slot sit on the oldest once steps exist, at
     * most NumLayers-1 undo steps are kept.
     */
    public static int NumLayers = 10;
    public static Bitmap[] Layers;
    public static Canvas[] Drawers;
    public static int MaxLayer = 0;
    public static int CurrentLayer = 0;
    public static int StartLayer = 0;

    public static void CreateLayers(){
        //Create Layers
        Layers = new Bitmap[NumLayers];
        Drawers = new Canvas[NumLayers];
        for (int i = 0; i < NumLayers; i++) {
            Layers[i] = Bitmap.createBitmap(Dimensions.Width, Dimensions.Height, Bitmap.Config.ARGB_8888);
            Drawers[i] = new Canvas(Layers[i]);
            Drawers[i].drawColor(Color.WHITE);
        }
        // All three indices on slot 0 mean a single state with nothing to undo or redo.
        MaxLayer = CurrentLayer = StartLayer = 0;
    }

    /**
     * Only slot 0 gets a fresh white bitmap; the other slots keep their old pixels but are
     * unreachable until Next moves into them again, since every index returns to 0.
     */
    public static void ResetLayers(){
        Layers[0] = Bitmap.createBitmap(Dimensions.Width, Dimensions.Height, Bitmap.Config.ARGB_8888);
        Drawers[0] = new Canvas(Layers[0]);
        Drawers[0].drawColor(Color.WHITE);
        MaxLayer = CurrentLayer = StartLayer = 0;
    }

    public static int GetNumUndo(){
        // Counts the steps from StartLayer to CurrentLayer around the ring, e.g. start 8 and
        // current 2 give (2+10-8)%10 = 4.
        return ((CurrentLayer + NumLayers - StartLayer) % NumLayers);
    }

    public static int GetNumRedo(){
        // The same wrap distance, measured from CurrentLayer forward to MaxLayer; Next sets both
        // equal, so any new step drops the redo history.
        return ((MaxLayer + NumLayers - CurrentLayer) % NumLayers);
    }

    public static void Undo(){
        if(GetNumUndo() > 0)
            CurrentLayer = (CurrentLayer + NumLayers - 1) % NumLayers;
    };

    public static void Redo(){
        if(GetNumRedo() > 0)
            CurrentLayer = (CurrentLayer + 1) % NumLayers;
    };

    /**
     * Moves to the following slot and makes it the newest; when that slot is the oldest kept
     * state, StartLayer is pushed forward so that state is dropped. The old picture is then drawn
     * into the new slot so drawing continues from it.
     */
    public static void Next(){
        int tmp = CurrentLayer;
        CurrentLayer = (CurrentLayer + 1) % NumLayers;
        MaxLayer = CurrentLayer;
        if(MaxLayer == StartLayer)
            StartLayer = (StartLayer + 1) % NumLayers;
        // The copy happens after the index moves, so tmp still names the source slot.
        Drawers[CurrentLayer].drawBitmap(Layers[tmp], 0, 0, null);
    };

    //Get Permissions

    private static boolean isWriteStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(MobSketcher.Current, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * Starts the system permission prompt and returns false at once, because the answer arrives
     * later through the activity; the save that asked for it does not happen.
     */
    private static boolean requestStoragePermission() {

        ActivityCompat.shouldShowRequestPermissionRationale(MobSketcher.Current, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //This will ask the permission
        ActivityCompat.requestPermissions(MobSketcher.Current, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        return false;
    }

    private static boolean isStoragePermissionGranted() {
        // Below Android 6 the write permission is granted at install, so true is returned
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isWriteStorageAllowed()) {
                return true;
            } else {
                return requestStoragePermission();
            }
        }
        return true;
    }

    /**
     * Returns false without saving when the permission is missing, the folder cannot be made or
     * writing fails.
     */
    public static boolean SaveBitmap(){
        //Get Permissions
        if(!isStoragePermissionGranted())
            return false;

        //Init Vars
        Bitmap tmp = Layers[CurrentLayer];
        String name = MobSketcher.Current.getResources().getString(R.string.app_name
        );
        // mkdir creates only this one folder, named after the app, under the external storage
        // root.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + name);
        if (!dir.exists()) {
            if(!dir.mkdir())
                return false;
        }

        //Get Current Date
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        // Files are named to the second, so two saves within the same second use the same file and
        // the second replaces the first.
        File file = new File(dir, timeStamp + ".png");

        //Save
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // The quality of 100 has no effect for lossless PNG.
            tmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static Bitmap GetCurrentBitmap(){
        return Layers[CurrentLayer];
    }

    /**
     * Drawing should go through this Canvas after Next, so that it lands on the new step.
     */
    public static Canvas GetCurrentDrawer(){
        return Drawers[CurrentLayer];
    }

}
