/*
 * Dialog click listener whose only action is to dismiss the dialog it belongs to, whichever button
 * was pressed.
 */
package app.webview;

import android.content.DialogInterface;

import com.belvanix.excelinarabic.BookmarkActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public final BookmarkActivity activity;

    public DismissListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
