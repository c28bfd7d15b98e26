/*
 * Acts as the home screen: a toolbar with a navigation drawer, an ad banner, and a set of buttons
 * that each open one chapter screen. onCreate wires everything up and creates one shared AdLoader.
 * That loader fills the banner and shows an interstitial after a chapter is opened or the bookmark
 * list is chosen from the drawer. Drawer choices go to onNavigationItemSelected, which opens the
 * bookmark list or the about screen, starts a share picker, or opens an outside store page, and
 * then closes the drawer. Back presses close an open drawer before they are allowed to leave the
 * activity.
 */
package com.belvanix.excelinarabic;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.webview.AdLoader;
import app.util.bookmark.store.BookmarkStore;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    public NavigationView navigationView;
    public com.google.android.gms.ads.AdView adView;
    public Button button;
    /**
     * Used both for the banner and for every interstitial request, so the click handlers rely on
     * onCreate having set it.
     */
    public AdLoader adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        // The loader is built before any listener is attached, because each chapter click and the
        // bookmark drawer item call it.
        adManager = new AdLoader(this);

        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.banner);

        adManager.loadBanner(adView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Kept only as a local here; the other methods look the drawer up again by id instead of
        // storing it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The button field is reused for every lookup below. Each listener is attached before the
        // field is overwritten, so reassigning it leaves earlier buttons working, and the field
        // ends up holding the last button.
        button = (Button) findViewById(R.id.chap);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The chapter opens through BookmarkStore.startScreen with this activity and the
                // target class; the interstitial is requested only after the new screen has been
                // started.
                BookmarkStore.startScreen(MainActivity.this, Chapter.class);
                adManager.showInterstitial();

            }
        });

        // The same pattern repeats, mapping ids chap1 to chap24 onto Chapter1 to Chapter24, for 25
        // chapter buttons in all. Adding a chapter needs a new id, a new activity class and
        // another block like this one.
        button = (Button) findViewById(R.id.chap1);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter1.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap2);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter2.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap3);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter3.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap4);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter4.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap5);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter5.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap6);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter6.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap7);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter7.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap8);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter8.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap9);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter9.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap10);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter10.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap11);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter11.class);
                adManager.showInterstitial();

            }
        });

        button = (Button) findViewById(R.id.chap12);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter12.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap13);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter13.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap14);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter14.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap15);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter15.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap16);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter16.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap17);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter17.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap18);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter18.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap19);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter19.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap20);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter20.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap21);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter21.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap22);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter22.class);
                adManager.showInterstitial();
            }
        });

        button = (Button) findViewById(R.id.chap23);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter23.class);
                adManager.showInterstitial();
            }
        });

        // This is the last chapter button; the button after it leaves the app instead of opening
        // one of its screens.
        button = (Button) findViewById(R.id.chap24);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BookmarkStore.startScreen(MainActivity.this, Chapter24.class);
                adManager.showInterstitial();
            }
        });

        // No interstitial is shown here; the click sends a view intent for a fixed store link.
        button = (Button) findViewById(R.id.full);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // With this category added, only activities that declare the browsable category
                // can receive the intent.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sampleapps.exceltutorial"));
                startActivity(i);
            }
        });

        // The toggle ties the toolbar's navigation button to the drawer, opening and closing it,
        // and uses the two strings as descriptions of those actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState runs after the listener is added so the toolbar icon matches the drawer's
        // current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Registering this activity routes drawer taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Each known branch first unchecks the drawer menu item at position 1 so it does not stay
     * highlighted, then launches its target. Any id, known or not, ends with the drawer closed and
     * true returned, so the tap counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_bookmark)
        {
            navigationView.getMenu().getItem(1).setChecked(false);
            Intent intent = new Intent(this, BookmarkActivity.class);
            startActivity(intent);
            // Only this drawer entry shows an interstitial; the about, share and more entries open
            // without one.
            adManager.showInterstitial();
        }

        else if (id == R.id.item_about)
        {
            navigationView.getMenu().getItem(1).setChecked(false);
            Intent i = new Intent(MainActivity.this, About.class);
            startActivity(i);
        }

        else if (id == R.id.item_share) {

            navigationView.getMenu().getItem(1).setChecked(false);

            // The share intent carries a fixed subject and a text that ends with a store link.
            // Wrapping it in createChooser makes the system show a picker of apps that accept
            // plain text, titled "Share via".
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "हिंदी में एक्सेल कोर्स");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "हिंदी में एक्सेल कोर्स " + "https://play.google.com/store/apps/details?id=com.sampleapps.excelinhindi");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        }

        else if (id == R.id.item_more) {

            navigationView.getMenu().getItem(1).setChecked(false);

            // Like the full-course button, this opens an outside link with a browsable view
            // intent.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Applications&hl=en"));
            startActivity(i);
        }

        // The drawer is found again by id and closed at its START edge, the same edge
        // onBackPressed checks.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is shut does the default
        // behaviour run and leave the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
