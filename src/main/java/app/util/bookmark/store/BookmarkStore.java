package app.util.bookmark.store;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Keeps the bookmarked links and their page titles as two parallel JSON lists in preferences, and
 * the small navigation steps the chapter screens share.
 */
public class BookmarkStore {

    /**
     * Writes both lists as JSON under their keys with the given editor and applies them.
     */
    public static void saveBookmarks(ArrayList<String> links, SharedPreferences.Editor editor, String linksKey,
                                     ArrayList<String> titles, String titlesKey) {
        // Both lists are written through one editor and one apply, so links and titles are stored
        // together. apply returns before the values reach disk.
        Gson gson = new Gson();
        editor.putString(linksKey, gson.toJson(links));
        editor.putString(titlesKey, gson.toJson(titles));
        editor.apply();
    }

    /**
     * Appends the title of the page shown and returns the editor that saveBookmarks writes with.
     */
    public static SharedPreferences.Editor addTitle(WebView webView, ArrayList<String> titles,
                                                    SharedPreferences preferences) {
        titles.add(webView.getTitle());
        return preferences.edit();
    }

    /**
     * Removes the title at the index its link had, so both lists stay paired, and returns the
     * editor.
     */
    public static SharedPreferences.Editor removeTitle(int index, ArrayList<String> titles,
                                                       SharedPreferences preferences) {
        titles.remove(index);
        return preferences.edit();
    }

    /**
     * Only the request's URL string is passed on, so the navigation continues in the given WebView
     * as a plain URL load.
     */
    public static void loadRequest(WebResourceRequest request, WebView webView) {
        webView.loadUrl(request.getUrl().toString());
    }

    /**
     * Uses an explicit intent, so the screen class must be declared as an activity.
     */
    public static void startScreen(Activity activity, Class<? extends Activity> screenClass) {
        activity.startActivity(new Intent(activity, screenClass));
    }
}
