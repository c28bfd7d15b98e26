/*
 * Keeps a chapter screen's links inside its own WebView and mirrors the loading state onto that
 * screen. The progress bar shows at page start and hides on finish or error, the started URL is
 * saved in chapter.url, and the options menu is invalidated after each of these events.
 */
package app.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.bookmark.store.BookmarkStore;

public class Chapter8WebClient extends WebViewClient{
    public final com.belvanix.excelinarabic.Chapter8 chapter;

    public Chapter8WebClient(com.belvanix.excelinarabic.Chapter8 chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // Loads into the chapter's WebView, not the view argument. Returning true stops the
        // WebView from loading the URL itself.
        chapter.webView.loadUrl(url);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The check guards a call that takes a WebResourceRequest, a type added in Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BookmarkStore.loadRequest(request, chapter.webView);
        }
        // Returning true causes the current WebView to abort loading the URL,
        // while returning false causes the WebView to continue loading the URL as usual.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        chapter.progressBar.setVisibility(View.VISIBLE);
        // Saved at start, so the field holds the URL being attempted even if that load later
        // fails.
        chapter.url = url;
        chapter.invalidateOptionsMenu();
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        chapter.progressBar.setVisibility(View.GONE);
        chapter.invalidateOptionsMenu();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
        super.onReceivedError(view, request, error);
        chapter.progressBar.setVisibility(View.GONE);
        chapter.invalidateOptionsMenu();
    }
}
