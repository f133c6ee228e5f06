package net.valvivik.sketcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import net.valvivik.sketcher.enums.AppMode;
import net.valvivik.sketcher.helper.Dimensions;
import net.valvivik.sketcher.views.AppView;
import net.valvivik.sketcher.views.LoadingView;
import net.valvivik.sketcher.views.SplashView;

/**
 * The start activity. It shows one full-screen view for each AppMode: loading, splash, then the
 * drawing screen.
 */
public class MobSketcher extends Activity {

    public static MobSketcher Current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Current = this;
        // Sized before any view exists, since Global.GetPaint fixes its text size on first use.
        Dimensions.SetWidthHeight();
        setGameMode(AppMode.LOADING);
    }

    public static void setGameMode(AppMode mode) {
        switch (mode) {
            case LOADING: Current.setContentView(new LoadingView()); break;
            case SPLASH: Current.setContentView(new SplashView()); break;
            case APP: Current.setContentView(new AppView()); break;
        }
    }

    /**
     * The app keeps its state in statics, so the process ends too: a relaunch starts clean.
     */
    public void ExitApplication() {
        finish();
        Process.killProcess(Process.myPid());
    }

}
