/*
 * Runs on a dialog click and deletes one link, with the title at the same index, from the two JSON
 * arrays kept in SharedPreferences. It writes both arrays back and starts a new LoadBookmarksTask
 * on the activity. The dialog is dismissed whether or not the arrays were stored.
 */
package app.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belvanix.excelinarabic.BookmarkActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RemoveBookmarkListener implements DialogInterface.OnClickListener {
    public final BookmarkActivity activity;
    public final String link;
    public final String title;

    public RemoveBookmarkListener(BookmarkActivity activity, String link, String title) {
        this.activity = activity;
        this.link = link;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPreferences = activity.getSharedPreferences("PREFERENCES_NAME",
                Context.MODE_PRIVATE);
        String listOfLinksJSON = mPreferences.getString("links", null);
        String listOfTitlesJSON = mPreferences.getString("title", null);

        if (listOfLinksJSON != null && listOfTitlesJSON != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> links = gson.fromJson(listOfLinksJSON, listType);
            ArrayList<String> titles = gson.fromJson(listOfTitlesJSON, listType);

            // The title is removed at the link's first match, so the two lists stay paired even
            // where titles repeat.
            int index = links.indexOf(link);
            // A link that is absent gives -1, so nothing is removed, but both arrays are still
            // rewritten and a reload still starts.
            if (index >= 0) {
                links.remove(index);
                titles.remove(index);
            }

            SharedPreferences.Editor mEditor = mPreferences.edit();
            mEditor.putString("links", new Gson().toJson(links));
            mEditor.putString("title", new Gson().toJson(titles));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads of the same preferences see the new arrays.
            mEditor.apply();
            activity.new LoadBookmarksTask().execute();

        }
        dialog.dismiss();
    }
}
