/*
 * Shows one local HTML asset page in a WebView under a toolbar and a banner ad, and lets the
 * reader toggle a bookmark for the page on display. Bookmarks live in the "PREFERENCES_NAME"
 * preferences as two JSON string lists, "links" and "title", which the other chapter activities
 * here also read and write. onCreateOptionsMenu reads "links" to pick the bookmark icon.
 * onOptionsItemSelected updates both lists and then invalidates the menu, so the icon is computed
 * again from storage. Back presses walk the WebView history before the activity closes.
 */
package com.belvanix.excelinarabic;

import android.content.Context;
import android.content.SharedPreferences;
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
import app.webview.ChapterWebClient;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Chapter extends AppCompatActivity {

    public WebView webView;
    public CoordinatorLayout mainContent;
    public ProgressBar progressBar;
    public AdLoader adHelper;
    /**
     * Page shown when the intent carries no extras; onCreate may replace it with the "url" extra.
     */
    public String currentUrl = "file:///android_asset/0.html";
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        //Adding Banner Ad
        adHelper = new AdLoader(this);
        adView = findViewById(R.id.banner);
        adHelper.loadBanner(adView);

        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow goes through onBackPressed, so it steps back through pages just as the
        // system back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An intent with any extras makes the "url" extra decide the page; without extras the
        // default asset stays.
        if(getIntent().getExtras()!=null)
            currentUrl = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The client is given this activity, and the WebView gets it before the first load begins.
        webView.setWebViewClient(new ChapterWebClient(Chapter.this));
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript runs for the asset pages, but pages loaded from file URLs get no access to
        // content from other origins.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.loadUrl(currentUrl);
        webView.getSettings().setBuiltInZoomControls(true);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.browser, menu);

        //To check if the current page is bookmarked
        SharedPreferences pref = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        // "links" is a JSON array of bookmarked URLs and is null until the first bookmark is
        // saved.
        String data = pref.getString("links",null);
        if(data!=null)
        {
            ArrayList<String> bookmarked = (new Gson()).fromJson(data,
                    new TypeToken<ArrayList<String>>() {}.getType());
            if(bookmarked.contains(currentUrl))
                menu.getItem(0).setIcon(R.drawable.ic_bookmark);
            else
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        }
        else
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_bookmark) {

            // These are the same preferences file and keys that onCreateOptionsMenu reads, so both
            // methods agree on bookmark state.
            SharedPreferences pref = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            String links = pref.getString("links",null);
            String heading = pref.getString("title",null);
            String message = "Bookmarked";

            // If either stored list is missing, both lists start over and the current URL is the
            // only link.
            if(links == null || heading == null) {
                ArrayList<String> linksList = new ArrayList<>();
                ArrayList<String> headingList = new ArrayList<>();
                linksList.add(currentUrl);
                // saveBookmarks gets the links list under "links" and the headings list under
                // "title", plus the value that addTitle returns for the WebView's page.
                BookmarkStore.saveBookmarks(linksList, BookmarkStore.addTitle(webView, headingList, pref), "links", headingList, "title");
            }
            else
            {
                Gson gson = new Gson();
                ArrayList<String> linksList =
                        gson.fromJson(links,new TypeToken<ArrayList<String>>(){}.getType());
                ArrayList<String> headingList =
                        gson.fromJson(heading, new TypeToken<ArrayList<String>>() {}.getType());
                // The action is a toggle: a URL already stored is removed and a new one is
                // appended.
                if(linksList.contains(currentUrl))
                {
                    // The index is read before removal so it still gives the URL's position for
                    // removeTitle. Example: links [a, b, c] with current b gives index 1, and
                    // links becomes [a, c].
                    int index = linksList.indexOf(currentUrl);
                    linksList.remove(currentUrl);
                    BookmarkStore.saveBookmarks(linksList,BookmarkStore.removeTitle(index,headingList,pref),"links", headingList,"title");
                    message = "Bookmark Removed";
                }
                else
                {
                    linksList.add(currentUrl);
                    BookmarkStore.saveBookmarks(linksList, BookmarkStore.addTitle(webView,headingList,pref),"links", headingList,"title");
                    message = "Bookmark Added";
                }
            }
            // "Bookmarked" is shown only on the first save, because the other branches overwrite
            // the message.
            Snackbar.make(mainContent, message, Snackbar.LENGTH_LONG).show();
            // Rebuilding the menu runs onCreateOptionsMenu again, which rereads "links" and
            // switches the icon.
            invalidateOptionsMenu();
        }

        // Every item, the bookmark item included, is still passed to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Earlier pages in this WebView are left first; the activity closes only when there is no
        // history.
        if(webView.canGoBack()){
            webView.goBack();
        }
        else
            super.onBackPressed();
    }
}
