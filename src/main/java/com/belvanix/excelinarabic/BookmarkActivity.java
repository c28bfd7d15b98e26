/*
 * Builds the bookmark screen from rows held in bookmarkList, each a map from the TITLE and LINK
 * keys to strings. On every resume a LoadBookmarksTask hands a BookmarkLoader to the UI thread to
 * refill the rows. Taps and long presses look up bookmarkList by the clicked position, so it must
 * stay in the adapter's row order.
 */
package com.belvanix.excelinarabic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.webview.BookmarkLoader;
import app.webview.DismissListener;
import app.webview.RemoveBookmarkListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the stored bookmarks by title. A tap opens the page in a chapter screen; a long press asks
 * whether to delete it.
 */
public class BookmarkActivity extends AppCompatActivity {
    public static final String TITLE = "title";
    public static final String LINK = "link";

    public ArrayList<HashMap<String, Object>> bookmarkList;
    public SimpleAdapter adapter;
    public ListView listView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        listView = (ListView) findViewById(R.id.list);
        emptyView = (TextView) findViewById(R.id.empty);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookmarkActivity.this, Chapter.class);
                // The row's LINK value goes in the "url" extra for the Chapter screen to open; the
                // cast expects a String stored under that key.
                intent.putExtra("url", (String) bookmarkList.get(position).get(LINK));
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String title = (String) bookmarkList.get(position).get(TITLE);
                String link = (String) bookmarkList.get(position).get(LINK);
                // This row's title and link are captured now and handed to the listener that runs
                // when Delete is pressed.
                new AlertDialog.Builder(BookmarkActivity.this)
                        .setTitle("Delete bookmark?")
                        .setMessage(title)
                        .setPositiveButton("Delete", new RemoveBookmarkListener(BookmarkActivity.this, link, title))
                        .setNegativeButton("Cancel", new DismissListener(BookmarkActivity.this))
                        .show();
                // Returning true consumes the long press, so it is not also handled as a tap that
                // would open the page.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded each time the screen is shown, so bookmarks added meanwhile appear.
        new LoadBookmarksTask().execute();
    }

    public class LoadBookmarksTask extends AsyncTask<Void, Void, Void> {
        public BookmarkActivity activity = BookmarkActivity.this;

        @Override
        protected Void doInBackground(Void... params) {
            // The task does no loading of its own here: it posts a BookmarkLoader to the UI
            // thread, where the list's views may be changed.
            activity.runOnUiThread(new BookmarkLoader(this));
            return null;
        }
    }
}
