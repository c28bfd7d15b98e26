package com.belvanix.excelinarabic;

/**
 * The Chapter screen with chapter 19's page as its default.
 */
public class Chapter19 extends Chapter {

    /**
     * Assigned in the constructor, so it is set before any lifecycle callback runs.
     */
    public Chapter19() {
        currentUrl = "file:///android_asset/19.html";
    }
}
