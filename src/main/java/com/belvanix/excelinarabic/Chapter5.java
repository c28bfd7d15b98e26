/*
 * Hosts one chapter page in a WebView with a banner ad, a toolbar whose arrow acts as back, and a
 * bookmark toggle in the menu. onCreate settles the url field (the bundled 5.html unless the
 * intent carries extras), sets up the WebView and loads the page. The two menu callbacks share
 * that url with a JSON link list in preferences: one reads the list to choose the icon, and the
 * other adds or removes url and then invalidates the menu.
 */
package com.belvanix.excelinarabic;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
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

import app.webview.AdLoader;
import app.webview.Chapter5WebViewClient;
import app.util.bookmark.store.BookmarkStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Chapter5 extends AppCompatActivity {
   /**
    * Passed to BookmarkStore.addTitle when a bookmark is added, and used by onBackPressed for
    * history navigation.
    */
   public WebView webView;
   public ProgressBar progressBar;
   // Default chapter page; an intent extra "url" replaces it.
   public String url="file:///android_asset/5.html";
   public CoordinatorLayout coordinatorLayout;
   public AdLoader adLoader;
   public AdView adView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_browser);
      adLoader = new AdLoader(this);
      adView = (AdView) findViewById(R.id.banner);
      adLoader.loadBanner(adView);

      final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      // An empty title leaves the toolbar with only the arrow and the menu.
      this.getSupportActionBar().setTitle("");
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back);



      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            onBackPressed();
         }
      });

      if(getIntent().getExtras()!=null)
      {
         // When extras are present without "url", url becomes null; isAssetPage treats null as not
         // an asset.
         url=getIntent().getStringExtra("url");
      }
      webView=(WebView)findViewById(R.id.webView);
      progressBar=(ProgressBar)findViewById(R.id.progressBar);

      webView.setWebViewClient(new Chapter5WebViewClient(this));
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setAllowUniversalAccessFromFileURLs(isAssetPage(url));

      webView.loadUrl(url);
      webView.getSettings().setBuiltInZoomControls(true);
      coordinatorLayout=(CoordinatorLayout)findViewById(R.id.main_content);
   }

   /**
    * Accepts only file: URLs with no authority and a path under /android_asset/. Paths containing
    * ".." are rejected, so a path cannot climb out of that folder.
    */
   private static boolean isAssetPage(String pageUrl) {
      if (pageUrl == null) {
         return false;
      }
      Uri uri = Uri.parse(pageUrl);
      String authority = uri.getAuthority();
      String path = uri.getPath();
      return "file".equalsIgnoreCase(uri.getScheme())
            && (authority == null || authority.isEmpty())
            && path != null
            && path.startsWith("/android_asset/")
            && !path.contains("..");
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.browser, menu);
      SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", Activity.MODE_PRIVATE);
      String serializedLinks = sharedPreferences.getString("links", null);
      if (serializedLinks != null) {
         ArrayList<String> links = new Gson().fromJson(serializedLinks, new TypeToken<ArrayList<String>>() {
         }.getType());
         // Icon state comes from whether url appears in the saved list; no saved list means the
         // outline icon.
         if (links.contains(url)) {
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
         SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", Activity.MODE_PRIVATE);
         String serializedLinks = sharedPreferences.getString("links", null);
         String serializedTitles = sharedPreferences.getString("title", null);
         // Both "links" and "title" must already be stored for the existing lists to be loaded and
         // edited.
         if (serializedLinks != null && serializedTitles != null) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(serializedLinks, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = gson.fromJson(serializedTitles, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (links.contains(url)) {
               // indexOf must run before remove. Removing b from [a, b, c] leaves [a, c], so the
               // index 1 found first is what removeTitle uses to drop the matching title.
               int index = links.indexOf(url);
               links.remove(url);
               BookmarkStore.saveBookmarks(links, BookmarkStore.removeTitle(index, titles, sharedPreferences), "links", titles, "title");
               Snackbar.make(coordinatorLayout, "Bookmark Removed", Snackbar.LENGTH_LONG).show();
            } else {
               // New links are appended to the end of the list; addTitle receives the WebView and
               // the title list.
               links.add(url);
               BookmarkStore.saveBookmarks(links, BookmarkStore.addTitle(webView, titles, sharedPreferences), "links", titles, "title");
               Snackbar.make(coordinatorLayout, "Bookmark Added", Snackbar.LENGTH_LONG).show();
            }
         } else {
            // With either key missing, the saved data is rebuilt as one-entry lists holding only
            // this page.
            ArrayList<String> links = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            links.add(url);
            BookmarkStore.saveBookmarks(links, BookmarkStore.addTitle(webView, titles, sharedPreferences), "links", titles, "title");
            Snackbar.make(coordinatorLayout, "Bookmarked", Snackbar.LENGTH_LONG).show();
         }
         // Triggers onCreateOptionsMenu again to refresh the bookmark icon.
         invalidateOptionsMenu();
      }
      // Every item, bookmark or not, still returns the superclass result.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onBackPressed()
   {
      if(webView.canGoBack())
      {
         webView.goBack();
         return ;
      }
      super.onBackPressed();
   }
}
