package com.belvanix.excelinarabic;

/**
 * The Chapter screen with chapter 2's page as its default.
 */
public class Chapter2 extends Chapter {

    /**
     * Assigned in the constructor, so it is set before any lifecycle callback runs.
     */
    public Chapter2() {
        currentUrl = "file:///android_asset/2.html";
    }
}
