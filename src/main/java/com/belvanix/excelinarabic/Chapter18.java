package com.belvanix.excelinarabic;

/**
 * The Chapter screen with chapter 18's page as its default.
 */
public class Chapter18 extends Chapter {

    /**
     * Assigned in the constructor, so it is set before any lifecycle callback runs.
     */
    public Chapter18() {
        currentUrl = "file:///android_asset/18.html";
    }
}
