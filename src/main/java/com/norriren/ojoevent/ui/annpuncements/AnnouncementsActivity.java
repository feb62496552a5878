/*
 * Shows the shared screen layout under the feeds title; AppUtils.setScreen also wires the header's
 * back button, and nothing else is filled in.
 */
package com.norriren.ojoevent.ui.annpuncements;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norriren.ojoevent.R;
import com.norriren.ojoevent.utils.AppUtils;

public class AnnouncementsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_screen, R.string.feeds);
    }
}
