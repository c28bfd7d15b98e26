/*
 * Robolectric tests of the home screen. Each test gets a fresh MainActivity through
 * ChapterTest.start. Chapter buttons must start their chapter and replace the InterstitialAd held
 * by adManager. Drawer rows open bookmarks, About, a share chooser and the developer's store page.
 * Back must close an open drawer before leaving, and the banner must appear only after its
 * listener hears onAdLoaded. The ad stubs never load, so ad behaviour is checked through object
 * identity and by calling listeners by hand.
 */
package com.belvanix.excelinarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import app.webview.AdLoader;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;
    private DrawerLayout drawer;

    @Before
    public void startHome() {
        home = ChapterTest.start(MainActivity.class, null);
        drawer = home.findViewById(R.id.drawer_layout);
    }

    /**
     * Clicks the navigation row at this child index: 0 bookmarks, 1 About, 2 share, 3 more apps.
     * The drawer must then be closed. Returns the next started intent, or null if the row started
     * none.
     */
    private Intent choose(int row) {
        drawer.openDrawer(Gravity.START);
        home.navigationView.getChildAt(row).performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachChapterButtonStartsItsChapterAndAsksForAnInterstitial() throws Exception {
        for (int n = 0; n <= 24; n++) {
            // assertNotSame then proves that the click built a new InterstitialAd object, not just
            // reused the old one.
            InterstitialAd before = home.adManager.interstitialAd;
            // Looks up R.id.chap, R.id.chap1 and so on by field name, so a missing id fails with
            // NoSuchFieldException.
            home.findViewById(R.id.class.getField(n == 0 ? "chap" : "chap" + n).getInt(null)).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ChapterTest.chapter(n).getName(), started.getComponent().getClassName());
            // Starting the chapter with the exact intent the button sent must still show its own
            // page.
            assertEquals(ChapterTest.page(n), ChapterTest.shown(ChapterTest.start(ChapterTest.chapter(n), started)));
            assertNotSame(before, home.adManager.interstitialAd);
        }
    }

    @Test
    public void drawerAndStoreButtonOpenTheirScreens() {
        InterstitialAd before = home.adManager.interstitialAd;
        assertEquals(BookmarkActivity.class.getName(), choose(0).getComponent().getClassName());
        assertNotSame(before, home.adManager.interstitialAd);

        before = home.adManager.interstitialAd;
        Intent about = choose(1);
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        // Unlike the bookmarks row, About leaves the interstitial untouched.
        assertSame(before, home.adManager.interstitialAd);
        ArrayList<View> found = new ArrayList<>();
        // The About screen must show the app name exactly once.
        ChapterTest.start(About.class, about).getWindow().getDecorView()
                .findViewsWithText(found, home.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        Intent chooser = choose(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.sampleapps.excelinhindi"));

        Intent more = choose(3);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Applications&hl=en",
                more.getDataString());

        home.findViewById(R.id.full).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, full.getAction());
        assertTrue(full.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.sampleapps.exceltutorial", full.getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        drawer.openDrawer(Gravity.START);
        home.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerShowsOnlyOnceAnAdHasLoaded() {
        AdView banner = home.findViewById(R.id.banner);
        // The banner starts INVISIBLE. The stub AdView only ever reports a failed load, so
        // onAdLoaded is called by hand.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        banner.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A separate AdLoader on the same activity; whatever its state before, showInterstitial
        // must leave its interstitialAd set.
        AdLoader loader = new AdLoader(home);
        loader.showInterstitial();
        assertNotNull(loader.interstitialAd);
    }
}
