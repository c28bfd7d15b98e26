/*
 * Shows one bundled HTML chapter page in a WebView, with a banner ad, a back-arrow toolbar and a
 * bookmark toggle in the options menu. onCreate decides which page to load and then loads it:
 * either the default asset, or a URL from the intent that isAssetUrl accepts. Bookmarks are kept
 * in the private preferences file "PREFERENCES_NAME" as two Gson-encoded string arrays, under the
 * keys "links" and "title". onOptionsItemSelected adds or removes this page's url, then calls
 * invalidateOptionsMenu so Android reruns onCreateOptionsMenu and the icon matches the stored
 * state.
 */
package com.belvanix.excelinarabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.util.bookmark.store.BookmarkStore;
import app.webview.AdLoader;
import app.webview.Chapter21WebViewClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Chapter21 extends AppCompatActivity {

    public WebView webView;
    /**
     * Default page, replaced in onCreate only by an intent "url" extra that isAssetUrl accepts; a
     * missing or rejected extra keeps it. Both menu methods compare stored links against this
     * value, not against whatever page the WebView has navigated to since.
     */
    public String url = "file:///android_asset/21.html";
    public ProgressBar progressBar;
    public AdView adView;
    public AdLoader adManager;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        adManager = new AdLoader(this);
        adView = (AdView) findViewById(R.id.banner);
        adManager.loadBanner(adView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow goes through onBackPressed, so it steps back through WebView history
        // before leaving, the same as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent().getExtras() != null) {
            String requested = getIntent().getStringExtra("url");
            if (isAssetUrl(requested))
                url = requested;
        }

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView.setWebViewClient(new Chapter21WebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.loadUrl(url);
        webView.getSettings().setBuiltInZoomControls(true);
        // Anchor for the bookmark Snackbar; menu clicks only arrive after onCreate, so it is set
        // by then.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Bookmark icon
        getMenuInflater().inflate(R.menu.browser, menu);
        // Assumes the bookmark action is item 0 of the browser menu. With no "links" key the page
        // counts as unbookmarked; stored links that contain url give the filled ic_bookmark icon,
        // and anything else gives the outline.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String json = preferences.getString("links", null);
        if (json != null) {
            Gson jsonConverter = new Gson();
            ArrayList<String> urls = jsonConverter.fromJson(json,
                    new TypeToken<ArrayList<String>>() {}.getType());
            if (urls.contains(url))
                menu.getItem(0).setIcon(R.drawable.ic_bookmark);
            else
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        }
        else
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {
            String message;
            SharedPreferences preferences = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            String json = preferences.getString("links", null);
            String titlesJson = preferences.getString("title", null);
            // Both keys must exist before the stored lists are edited; the two lists are kept
            // parallel by index, so the title at position i belongs to the link at position i.
            if (json != null && titlesJson != null) {
                Gson jsonConverter = new Gson();
                ArrayList<String> links = jsonConverter.fromJson(json,
                        new TypeToken<ArrayList<String>>() {}.getType());
                ArrayList<String> titles = jsonConverter.fromJson(titlesJson,
                        new TypeToken<ArrayList<String>>() {}.getType());
                if (links.contains(url)) {
                    //Remove bookmark
                    int index = links.indexOf(url);
                    // index is read before the link is removed so it still points at the matching
                    // title; with links [a, b, c] and url b, index is 1 and entry 1 is dropped
                    // from titles as well.
                    links.remove(url);
                    // The titles list goes through removeTitle before saving. The links and
                    // their key come first, then the titles and their key.
                    BookmarkStore.saveBookmarks(links, BookmarkStore.removeTitle(index,
                            titles, preferences), "links", titles, "title");
                    message = "Bookmark Removed";
                }
                else {
                    // A new bookmark goes at the end of links; addTitle receives the WebView along
                    // with titles.
                    links.add(url);
                    BookmarkStore.saveBookmarks(links, BookmarkStore.addTitle(webView,
                            titles, preferences), "links", titles, "title");
                    message = "Bookmark Added";
                }
            }
            else {
                // Reached when either key is missing; both lists start empty, so the links list
                // that is saved holds only this url.
                ArrayList<String> links = new ArrayList<String>();
                ArrayList<String> titles = new ArrayList<String>();
                links.add(url);
                BookmarkStore.saveBookmarks(links, BookmarkStore.addTitle(webView,
                        titles, preferences), "links", titles, "title");
                message = "Bookmarked";
            }

            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Moves back within the WebView's own history while it has any; only when none is left
        // does the activity's default back handling close it.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Accepts only file-scheme URLs with a null or empty authority, a path starting with
     * /android_asset/, and no ".." segment. A file path like /android_asset/7.html passes. A host
     * part, a path outside /android_asset/, a path like /android_asset/../x, or null all fail.
     */
    private static boolean isAssetUrl(String value) {
        if (value == null)
            return false;
        Uri uri = Uri.parse(value);
        String path = uri.getPath();
        String authority = uri.getAuthority();
        return "file".equalsIgnoreCase(uri.getScheme())
                && (authority == null || authority.isEmpty())
                && path != null && path.startsWith("/android_asset/")
                && !uri.getPathSegments().contains("..");
    }
}
