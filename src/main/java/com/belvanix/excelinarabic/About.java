package com.belvanix.excelinarabic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's name and a line about it.
 */
public class About extends AppCompatActivity {

    /**
     * Only inflates the layout; the screen has no behavior of its own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
