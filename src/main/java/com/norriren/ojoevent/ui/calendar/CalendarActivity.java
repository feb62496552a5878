/*
 * Shows the shared screen layout with the calendar title, puts the "organizer" extra into its text
 * view, and reveals the bottom navigation bar. Choosing home goes back; choosing sos opens
 * SOSActivity and closes this screen.
 */
package com.norriren.ojoevent.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.ui.sos.SOSActivity;
import com.norriren.ojoevent.utils.AppUtils;

public class CalendarActivity extends AppCompatActivity {

    private BottomNavigationView bnNavigation;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The listener ignores the calendar item, so this only moves the
        // highlight back to this screen.
        bnNavigation.setSelectedItemId(R.id.calendar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_screen, R.string.calendar);
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("organizer"));
        bnNavigation = findViewById(R.id.bn_navigation);
        bnNavigation.setVisibility(View.VISIBLE);
        bnNavigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.home) {
                onBackPressed();
            } else if (item.getItemId() == R.id.sos) {
                // putExtras(getIntent()) copies every extra, such as organizer, so the SOS screen
                // gets the same data.
                startActivity(new Intent(this, SOSActivity.class).putExtras(getIntent()));
                finish();
            }
            return true;
        });
    }
}
