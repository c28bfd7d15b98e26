/*
 * Shows one lesson page in a WebView and lets the user bookmark or unbookmark it from the toolbar.
 * onCreate sets up the ad banner, toolbar and WebView, then loads the page held in url; an intent
 * extra can replace that page. Bookmarks live in private SharedPreferences as two JSON string
 * arrays kept side by side: links under "links" and titles under "title". The current url is
 * looked up in the links list both to pick the toolbar icon and to decide whether a tap adds or
 * removes it. After every tap, invalidateOptionsMenu makes onCreateOptionsMenu run again, so the
 * icon follows the stored state.
 */
package com.belvanix.excelinarabic;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.webview.AdLoader;
import app.webview.Chapter9WebClient;
import app.util.bookmark.store.BookmarkStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Chapter9 extends AppCompatActivity{
    public AdView adView;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * The default page is a bundled asset, and the same string is the key matched against the
     * stored links list, so it must equal the saved entry exactly.
     */
    public String url = "file:///android_asset/9.html";
    public CoordinatorLayout coordinatorLayout;
    public AdLoader adManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);

        adManager = new AdLoader(this);
        adView = (AdView) findViewById(R.id.banner);
        adManager.loadBanner(adView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // url is replaced by the "url" extra only when the launching intent carries extras, so one
        // screen class can show a page other than the default.
        if (getIntent().getExtras() != null){
            url = getIntent().getStringExtra("url");
        }

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView.setWebViewClient(new Chapter9WebClient(this));

        WebSettings webSettings = webView.getSettings();

        // JavaScript runs in the page, while pages loaded from file URLs are kept from reading
        // other files or origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webView.loadUrl(url);

        webSettings.setBuiltInZoomControls(true);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu
        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sharedPreferences =
                getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);

        // A missing "links" key means nothing has been bookmarked yet, so the outline icon is
        // shown.
        String linksJson = sharedPreferences.getString("links", null);

        if (linksJson != null) {

            Gson gson = new Gson();

            ArrayList<String> bookmarks =
                    gson.fromJson(linksJson, new TypeToken<ArrayList<String>>() {}.getType());

            // Item 0 of the inflated browser menu is treated as the bookmark action; the filled
            // icon marks the current url as saved.
            if (bookmarks.contains(url)) {

                menu.getItem(0).setIcon(R.drawable.ic_bookmark);

            } else {

                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);

            }

        } else {

            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_bookmark) {

            SharedPreferences sharedPreferences =
                    getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);

            String linksJson = sharedPreferences.getString("links", null);

            String titlesJson = sharedPreferences.getString("title", null);

            // Both lists must exist before either is read; if either key is missing, the code
            // starts over with two new empty lists instead.
            if (linksJson != null && titlesJson != null) {

                Gson gson = new Gson();

                ArrayList<String> bookmarks =
                        gson.fromJson(linksJson, new TypeToken<ArrayList<String>>() {}.getType());

                ArrayList<String> bookmarkTitles =
                        gson.fromJson(titlesJson, new TypeToken<ArrayList<String>>() {}.getType());

                if (bookmarks.contains(url)) {

                    // Bookmark exists. Remove it.

                    int index = bookmarks.indexOf(url);
                    // The index is read before removal because afterwards indexOf would give -1.
                    // With links ["a","b"] and url "b", index is 1, so position 1 is the title
                    // handed to removeTitle, keeping both lists aligned.
                    bookmarks.remove(url);

                    BookmarkStore.saveBookmarks(bookmarks,
                            BookmarkStore.removeTitle(index, bookmarkTitles, sharedPreferences),
                            "links", bookmarkTitles, "title");

                    Snackbar.make(coordinatorLayout, "Bookmark Removed", Snackbar.LENGTH_LONG).show();

                } else {

                    // Bookmark doesn't exist. Add it.

                    bookmarks.add(url);

                    // The link is appended at the end, and addTitle gets the WebView and the
                    // current title list. Its result and both lists go to saveBookmarks under the
                    // same two keys read above.
                    BookmarkStore.saveBookmarks(bookmarks,
                            BookmarkStore.addTitle(webView, bookmarkTitles, sharedPreferences),
                            "links", bookmarkTitles, "title");

                    Snackbar.make(coordinatorLayout, "Bookmark Added", Snackbar.LENGTH_LONG).show();

                }

            } else {

                // First bookmark of app. Add it.

                ArrayList<String> bookmarks = new ArrayList<>();
                ArrayList<String> bookmarkTitles = new ArrayList<>();

                bookmarks.add(url);

                BookmarkStore.saveBookmarks(bookmarks,
                        BookmarkStore.addTitle(webView, bookmarkTitles, sharedPreferences),
                        "links", bookmarkTitles, "title");

                Snackbar.make(coordinatorLayout, "Bookmarked", Snackbar.LENGTH_LONG).show();

            }

            // Forces onCreateOptionsMenu to run again, so the icon switches between filled and
            // outline.
            invalidateOptionsMenu();

        }

        // Every item, including the bookmark action after it has been handled, is still passed on
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back walks the WebView history first and only leaves the screen when there is no earlier
        // page.
        if (webView.canGoBack()) {

            webView.goBack();

        } else {

            super.onBackPressed();

        }

    }
}
