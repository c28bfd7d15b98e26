package com.belvanix.excelinarabic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher would, with Robolectric as the host, and prints what the
 * home screen shows. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // setup() runs create, start and resume, as a real launch would.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted during startup must run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(home.getString(R.string.app_name));
        // Every child of the chap button's parent is cast to Button, so any other kind of view
        // there fails the cast.
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.chap).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("[" + ((Button) buttons.getChildAt(i)).getText() + "]");
        }
        for (int i = 0; i < home.navigationView.getMenu().size(); i++) {
            System.out.println("drawer: " + home.navigationView.getMenu().getItem(i).getTitle());
        }
        System.out.println("banner: " + (home.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
    }
}
