package com.belvanix.excelinarabic;

/**
 * The Chapter screen with chapter 20's page as its default.
 */
public class Chapter20 extends Chapter {

    /**
     * Assigned in the constructor, so it is set before any lifecycle callback runs.
     */
    public Chapter20() {
        currentUrl = "file:///android_asset/20.html";
    }
}
