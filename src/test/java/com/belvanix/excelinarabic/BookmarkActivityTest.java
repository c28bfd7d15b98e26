/*
 * Checks the bookmark screen against preferences seeded directly: helpers write and read the
 * "links" and "title" keys of the "PREFERENCES_NAME" file as Gson JSON lists, start the screen
 * through ChapterTest.start, render one adapter row to read its title, and fire a row's long-press
 * listener to get the dialog it opens.
 */
package com.belvanix.excelinarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /**
     * commit writes synchronously, unlike apply, so the data is in place before the screen is
     * started.
     */
    private static void store(List<String> links, List<String> titles) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                .putString("links", new Gson().toJson(links))
                .putString("title", new Gson().toJson(titles))
                .commit();
    }

    /**
     * Gives null when the key was never written.
     */
    private static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    // The list is loaded by an AsyncTask; here its background step runs at once on the caller's
    // thread, so the list is ready when the main looper is idle.
    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static BookmarkActivity show() {
        return ChapterTest.start(BookmarkActivity.class, null);
    }

    private static String row(BookmarkActivity screen, int position) {
        // Asks the adapter for the view at this position directly, so no layout pass is needed;
        // the title is read from its R.id.title child.
        View view = screen.listView.getAdapter().getView(position, null, screen.listView);
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    private static AlertDialog longPress(BookmarkActivity screen, int position) {
        // Calls the listener at once with a null view and the position as id, since the screen's
        // listener uses only the position.
        screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, position, position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsStoredBookmarksByTitle() {
        store(Arrays.asList(ChapterTest.page(3), ChapterTest.page(5)), Arrays.asList("Formulas", ""));
        BookmarkActivity screen = show();
        assertEquals(2, screen.listView.getCount());
        assertEquals("Formulas", row(screen, 0));
        // The second row was stored with an empty title and is expected to read "Bookmark 2", a
        // name built from its one-based position.
        assertEquals("Bookmark 2", row(screen, 1));
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void showsTheEmptyViewWhenNothingIsStored() {
        BookmarkActivity screen = show();
        assertEquals(0, screen.listView.getCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void tappingARowOpensItsPageInAChapterScreen() {
        store(Arrays.asList(ChapterTest.page(3), ChapterTest.page(5)), Arrays.asList("Formulas", "Charts"));
        BookmarkActivity screen = show();
        // Clicks position 1, the page(5) row; the started intent is then launched as a Chapter
        // screen to check it shows that page.
        screen.listView.performItemClick(null, 1, 1);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Chapter.class.getName(), started.getComponent().getClassName());
        assertEquals(ChapterTest.page(5), ChapterTest.shown(ChapterTest.start(Chapter.class, started)));
    }

    @Test
    public void deleteRemovesTheBookmarkFromBothListsAndReloads() {
        store(Arrays.asList(ChapterTest.page(3), ChapterTest.page(5), ChapterTest.page(7)),
                Arrays.asList("Formulas", "Charts", "Formulas"));
        BookmarkActivity screen = show();
        // A title shared with an earlier bookmark goes with its own link.
        longPress(screen, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work queued by the Delete click finishes before the stored
        // lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Gson().toJson(Arrays.asList(ChapterTest.page(3), ChapterTest.page(5))), stored("links"));
        assertEquals(new Gson().toJson(Arrays.asList("Formulas", "Charts")), stored("title"));

        // After the first delete two rows remain, so position 0 is the page(3) bookmark titled
        // Formulas.
        AlertDialog dialog = longPress(screen, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(new Gson().toJson(Arrays.asList(ChapterTest.page(5))), stored("links"));
        assertEquals(new Gson().toJson(Arrays.asList("Charts")), stored("title"));
        // The list on screen must shrink as well, not only the stored lists.
        assertEquals(1, screen.listView.getCount());
        assertEquals("Charts", row(screen, 0));
    }

    @Test
    public void cancelLeavesTheBookmark() {
        store(Arrays.asList(ChapterTest.page(3)), Arrays.asList("Formulas"));
        BookmarkActivity screen = show();
        AlertDialog dialog = longPress(screen, 0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Cancel leaves the stored link and the single row untouched.
        assertEquals(new Gson().toJson(Arrays.asList(ChapterTest.page(3))), stored("links"));
        assertEquals(1, screen.listView.getCount());
    }
}
