/*
 * Shows one bundled HTML chapter in a WebView, with an ad banner and a toolbar back arrow, and
 * lets the reader toggle a bookmark for the page shown. onCreate sets the url field to a default
 * asset page, or to an intent "url" extra that passes isAssetUrl, and loads it; that same string
 * is the bookmark key. Bookmarks live in the "PREFERENCES_NAME" preferences as two Gson JSON
 * string arrays, "links" and "title", matched by position. A toggle calls invalidateOptionsMenu so
 * onCreateOptionsMenu redraws the icon, and back presses walk the WebView history before leaving
 * the activity.
 */
package com.belvanix.excelinarabic;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.util.bookmark.store.BookmarkStore;
import app.webview.AdLoader;
import app.webview.Chapter16WebClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Chapter16 extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Default page, replaced only by a requested URL that passes isAssetUrl; also the bookmark
     * key, so a match needs an exact string.
     */
    public String url = "file:///android_asset/16.html";
    public AdLoader adHelper;
    public AdView adView;
    public CoordinatorLayout mainContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since each findViewById below looks in this layout.
        setContentView(R.layout.activity_browser);

        adHelper = new AdLoader(Chapter16.this);
        adView = (AdView) findViewById(R.id.banner);
        adHelper.loadBanner(adView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked so only the arrow and the menu show.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Routed through onBackPressed, so the arrow steps back through page history first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });    // Custom back button

        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String requestedUrl = intent.getStringExtra("url");
            if (isAssetUrl(requestedUrl))
                url = requestedUrl;
        }
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView.setWebViewClient(new Chapter16WebClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Loads the url chosen above, so that check must run first.
        webView.loadUrl(url);
        webView.getSettings().setBuiltInZoomControls(true);

        // Assigned last, but read only later, by the Snackbar in onOptionsItemSelected.
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.browser, menu);
        // Runs again after each invalidateOptionsMenu, so the icon follows the saved list; only
        // "links" is read here.
        String linksJSON = this.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getString("links", null);

        if (linksJSON != null) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(linksJSON, new TypeToken<ArrayList<String>>() {}.getType());
            // Item 0 is taken as the bookmark action, so menu order matters. It is filled only on
            // an exact match, and bordered otherwise, including when nothing is saved.
            if (links.contains(url))
                menu.getItem(0).setIcon(R.drawable.ic_bookmark);
            else
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        } else
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String message;
        int id = item.getItemId();

        if (id == R.id.action_bookmark) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            String linksJSON = sharedPreferences.getString("links", null);
            String titleJSON = sharedPreferences.getString("title", null);
            // Both keys must exist to edit the stored lists; if either is missing, the else branch
            // starts new lists instead.
            if (linksJSON != null && titleJSON != null) {
                Gson gson = new Gson();
                ArrayList<String> links = gson.fromJson(linksJSON, new TypeToken<ArrayList<String>>() {}.getType());
                ArrayList<String> titles = gson.fromJson(titleJSON, new TypeToken<ArrayList<String>>() {}.getType());

                // The index is taken before removal so the paired title can be dropped. indexOf
                // and remove both act on the first equal entry: [a, url, b] gives index 1 and
                // leaves [a, b].
                if (links.contains(url)) {
                    int index = links.indexOf(url);
                    links.remove(url);
                    // removeTitle is evaluated as an argument, so it runs before saveBookmarks is
                    // entered.
                    BookmarkStore.saveBookmarks(links,
                            BookmarkStore.removeTitle(index, titles, sharedPreferences), "links", titles, "title");
                    message = "Bookmark Removed";
                } else {
                    // The url is appended at the end, and addTitle, given the WebView, supplies
                    // the paired entry.
                    links.add(url);
                    BookmarkStore.saveBookmarks(links,
                            BookmarkStore.addTitle(webView, titles, sharedPreferences), "links", titles, "title");
                    message = "Bookmark Added";
                }
            } else {
                // Both lists start empty and hold only this page.
                ArrayList<String> links = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                links.add(url);
                message = "Bookmarked";
                BookmarkStore.saveBookmarks(links,
                        BookmarkStore.addTitle(webView, titles, sharedPreferences), "links", titles, "title");
            }

            // invalidateOptionsMenu rebuilds the menu so onCreateOptionsMenu swaps the icon.
            Snackbar.make(mainContent, message, Snackbar.LENGTH_LONG).show();
            this.invalidateOptionsMenu();
        }

        // The bookmark action also returns the superclass result, not true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts only non-null URLs under the app's asset folder. Any "..", also a percent-encoded
     * one, is rejected so the path cannot climb out of that folder.
     */
    private static boolean isAssetUrl(String candidate) {
        return candidate != null && candidate.startsWith("file:///android_asset/") && !Uri.decode(candidate).contains("..");
    }

    @Override
    public void onBackPressed() {
        // It goes back in WebView history while there is some; only at the first page does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            super.onBackPressed();
    }
}
