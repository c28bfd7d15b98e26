package com.belvanix.excelinarabic;

/**
 * The Chapter screen with chapter 17's page as its default.
 */
public class Chapter17 extends Chapter {

    /**
     * Assigned in the constructor, so it is set before any lifecycle callback runs.
     */
    public Chapter17() {
        currentUrl = "file:///android_asset/17.html";
    }
}
