/*
 * Rebuilds a BookmarkActivity's bookmark list from two JSON string arrays in SharedPreferences,
 * one of links and one of titles, paired by index. run reaches the activity through the task it is
 * given and writes straight into that activity's bookmarkList, adapter, listView and emptyView.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SimpleAdapter;

import com.belvanix.excelinarabic.BookmarkActivity;
import com.belvanix.excelinarabic.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkLoader implements Runnable {
    public final BookmarkActivity.LoadBookmarksTask loader;

    public BookmarkLoader(BookmarkActivity.LoadBookmarksTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        SharedPreferences mPreferences = loader.activity.getSharedPreferences("PREFERENCES_NAME",
                Context.MODE_PRIVATE);

        String listOfLinksJSON = mPreferences.getString("links", null);
        String listOfTitlesJSON = mPreferences.getString("title", null);

        loader.activity.bookmarkList = new ArrayList<HashMap<String, Object>>();

        // Both keys must be present. Otherwise the freshly replaced bookmarkList stays empty and
        // no adapter is bound here.
        if (listOfLinksJSON != null && listOfTitlesJSON != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> links = gson.fromJson(listOfLinksJSON, listType);
            ArrayList<String> titles = gson.fromJson(listOfTitlesJSON, listType);

            HashMap<String, Object> item;

            // Titles are read at the same index as links, so the titles array needs at least as
            // many entries as links. An empty title becomes a 1-based label: an empty title at i =
            // 2 shows as "Bookmark 3".
            for (int i = 0; i < links.size(); i++) {
                item = new HashMap<String, Object>();
                if (titles.get(i).length() == 0) {
                    item.put(BookmarkActivity.TITLE, "Bookmark " + (i + 1));
                } else
                    item.put(BookmarkActivity.TITLE, titles.get(i));
                item.put(BookmarkActivity.LINK, links.get(i));

                loader.activity.bookmarkList.add(item);
            }
            String[] from = {BookmarkActivity.TITLE, BookmarkActivity.LINK};
            // to holds a single id, so only the TITLE value is bound, into R.id.title. LINK stays
            // in each row map without a view.
            int[] to = {R.id.title};
            loader.activity.adapter = new SimpleAdapter(loader.activity, loader.activity.bookmarkList, R.layout.bookmark_list_row, from, to);
            loader.activity.listView.setAdapter(loader.activity.adapter);
        }
        loader.activity.emptyView.setVisibility(View.VISIBLE);
        // AdapterView shows this view in place of the list whenever its adapter is null or empty.
        loader.activity.listView.setEmptyView(loader.activity.emptyView);
    }
}
