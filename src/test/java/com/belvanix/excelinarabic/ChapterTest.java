/*
 * Robolectric tests that start the 25 chapter screens (Chapter, then Chapter1 to Chapter24), read
 * the URL each one asked its WebView to load, tap the bookmark menu item, and call the
 * WebViewClient callbacks directly. Bookmarks are checked by reading the Gson-encoded "links" and
 * "title" lists back from the "PREFERENCES_NAME" shared preferences. Every start idles the main
 * looper so that posted work runs before any assertion. MainActivityTest also uses the static
 * helpers chapter, page, start and shown.
 */
package com.belvanix.excelinarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {
    // One screen of each distinct implementation: the Chapter, Chapter4, Chapter9, Chapter12 and
    // Chapter3 kinds.
    private static final List<Class<? extends Activity>> KINDS = Arrays.asList(
            Chapter.class, Chapter4.class, Chapter9.class, Chapter12.class, Chapter3.class);

    /**
     * Maps a chapter number to its activity class by name: 0 gives Chapter and 7 gives Chapter7. A
     * missing class throws ClassNotFoundException, and a class that is not an Activity fails in
     * asSubclass with ClassCastException.
     */
    static Class<? extends Activity> chapter(int n) throws ClassNotFoundException {
        return Class.forName("com.belvanix.excelinarabic.Chapter" + (n == 0 ? "" : n)).asSubclass(Activity.class);
    }

    static String page(int n) {
        return "file:///android_asset/" + n + ".html";
    }

    /**
     * setup() carries the activity through creation to a visible, resumed state. The idle then
     * runs anything the activity posted, such as the ad stubs' failure callbacks, before a test
     * asserts. Tests pass null where no extras are wanted.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the last URL given to the WebView from Robolectric's shadow, which is the page the
     * activity asked for rather than anything rendered.
     */
    static String shown(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static Intent withUrl(String url) {
        return new Intent().putExtra("url", url);
    }

    /**
     * Decodes a list that the bookmark code saved as a JSON array string. A missing key gives a
     * null string, and Gson returns null for null input, so a list that was never saved comes back
     * as null.
     */
    private static List<String> stored(Activity activity, String key) {
        String json = activity.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getString(key, null);
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * Returns the latest toast so a test can tell which branch of the toggle ran: "Bookmarked",
     * "Bookmark Added" or "Bookmark Removed".
     */
    private static String tapBookmark(Activity chapter) {
        shadowOf(chapter).clickMenuItem(R.id.action_bookmark);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Assumes the bookmark item sits at index 0 of the toolbar menu. The drawable resource its
     * icon was created from tells the filled state apart from the border state.
     */
    private static int bookmarkIcon(Activity chapter) {
        Toolbar toolbar = chapter.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    /**
     * Minimal request for the request-based overloads of shouldOverrideUrlLoading and
     * onReceivedError; only getUrl carries data, and every other answer is fixed.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void eachChapterShowsItsOwnPage() throws Exception {
        // Covers 0 to 24 inclusive, which is 25 activities, each started with no extras.
        for (int n = 0; n <= 24; n++) {
            assertEquals(page(n), shown(start(chapter(n), null)));
        }
    }

    @Test
    public void urlExtraReplacesThePageWhereTheChapterAllowsIt() {
        for (Class<? extends Activity> kind : KINDS) {
            assertEquals(kind.getName(), page(7), shown(start(kind, withUrl(page(7)))));
        }
        // Chapter3 and Chapter12 keep their own page when the extra is absent or off-asset, or
        // when it climbs out of the asset folder with "..", whether written literally or
        // percent-encoded as %2e%2e.
        for (Class<? extends Activity> kind : Arrays.asList(Chapter3.class, Chapter12.class)) {
            String own = shown(start(kind, null));
            assertEquals(own, shown(start(kind, new Intent().putExtra("other", 1))));
            assertEquals(own, shown(start(kind, withUrl("https://example.com/page.html"))));
            assertEquals(own, shown(start(kind, withUrl("file:///android_asset/../secret.html"))));
            assertEquals(own, shown(start(kind, withUrl("file:///android_asset/%2e%2e/secret.html"))));
        }
        // The Chapter4 kind loads any url, granting file pages universal access only under assets.
        WebView assetPage = start(Chapter4.class, withUrl(page(7))).findViewById(R.id.webView);
        WebView webPage = start(Chapter4.class, withUrl("https://example.com/page.html")).findViewById(R.id.webView);
        assertTrue(assetPage.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(webPage.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void bookmarkToggleStoresAndRemovesThePageShown() {
        for (Class<? extends Activity> kind : KINDS) {
            Activity chapter = start(kind, null);
            // Preferences persist across the kinds in this loop, so they are cleared after each
            // start; otherwise earlier bookmarks would enter the expected lists.
            chapter.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit().clear().commit();
            String first = shown(chapter);
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(chapter));

            // On empty storage the first tap stores the shown page at index 0 of both lists.
            assertEquals("Bookmarked", tapBookmark(chapter));
            assertEquals(Arrays.asList(first), stored(chapter, "links"));
            // Under Robolectric a page's title is its url.
            assertEquals(Arrays.asList(first), stored(chapter, "title"));
            assertEquals(R.drawable.ic_bookmark, bookmarkIcon(chapter));

            WebView webView = chapter.findViewById(R.id.webView);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // Both callbacks are called here as a real navigation would call them; idling then
            // lets the activity refresh the icon for the new, unbookmarked page.
            client.shouldOverrideUrlLoading(webView, page(20));
            client.onPageStarted(webView, page(20), null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(chapter));

            // With a list already stored, a new page is appended, so the order is insertion order:
            // [first, page 20].
            assertEquals("Bookmark Added", tapBookmark(chapter));
            assertEquals(Arrays.asList(first, page(20)), stored(chapter, "links"));
            assertEquals(Arrays.asList(first, page(20)), stored(chapter, "title"));

            // A tap on a page that is already stored removes it from both lists and restores the
            // border icon.
            assertEquals("Bookmark Removed", tapBookmark(chapter));
            assertEquals(Arrays.asList(first), stored(chapter, "links"));
            assertEquals(Arrays.asList(first), stored(chapter, "title"));
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(chapter));

            // An earlier bookmark of another link may carry the same title: the title removed is
            // the one at the removed link's place.
            chapter.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                    .putString("links", new Gson().toJson(Arrays.asList(page(1), first, page(20))))
                    .putString("title", new Gson().toJson(Arrays.asList(page(20), first, page(20)))).commit();
            // Worked case: links are [p1, first, p20] and titles are [p20, first, p20]. Removing
            // p20 from links at index 2 must also drop title index 2, which leaves [p20, first].
            // Removing by title value would instead drop index 0 and leave [first, p20].
            assertEquals("Bookmark Removed", tapBookmark(chapter));
            assertEquals(Arrays.asList(page(1), first), stored(chapter, "links"));
            assertEquals(Arrays.asList(page(20), first), stored(chapter, "title"));
        }
    }

    @Test
    public void eachChapterKeepsLinksInItsWebViewAndFollowsPageLoads() throws Exception {
        for (int n = 0; n <= 24; n++) {
            Activity chapter = start(chapter(n), null);
            chapter.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit().clear().commit();
            WebView webView = chapter.findViewById(R.id.webView);
            ProgressBar progressBar = chapter.findViewById(R.id.progressBar);
            WebViewClient client = shadowOf(webView).getWebViewClient();

            // True from both overloads means the app handles the link itself and loads it into
            // this same WebView.
            assertTrue(client.shouldOverrideUrlLoading(webView, page(1)));
            assertEquals(page(1), shown(chapter));
            assertTrue(client.shouldOverrideUrlLoading(webView, request(page(2))));
            assertEquals(page(2), shown(chapter));

            client.onPageStarted(webView, page(2), null);
            assertEquals(View.VISIBLE, progressBar.getVisibility());
            client.onPageFinished(webView, page(2));
            assertEquals(View.GONE, progressBar.getVisibility());
            client.onPageStarted(webView, page(2), null);
            // An error must hide the progress bar just as a finished load does. The
            // WebResourceError is null, so the handler must not depend on it.
            client.onReceivedError(webView, request(page(2)), null);
            assertEquals(View.GONE, progressBar.getVisibility());

            // The started page is the one the bookmark toggle stores.
            tapBookmark(chapter);
            // The class name is the assertion message, so a failure names the chapter.
            assertEquals(chapter.getClass().getName(), Arrays.asList(page(2)), stored(chapter, "links"));
        }
    }

    @Test
    public void backGoesThroughPageHistoryBeforeClosing() {
        for (Class<? extends Activity> kind : KINDS) {
            Activity chapter = start(kind, null);
            WebView webView = chapter.findViewById(R.id.webView);
            // With two history entries, canGoBack is true, so the first back press must call
            // goBack and keep the activity open.
            shadowOf(webView).pushEntryToHistory(page(1));
            shadowOf(webView).pushEntryToHistory(page(2));

            chapter.onBackPressed();
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertFalse(chapter.isFinishing());

            // After one goBack there is no earlier entry, so the second press finishes the
            // activity.
            chapter.onBackPressed();
            assertTrue(chapter.isFinishing());
        }
    }
}
