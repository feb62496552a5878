/*
 * Shows the shared screen layout with the contacts title and the header back button from
 * AppUtils.setScreen, and sets nothing else.
 */
package com.norriren.ojoevent.ui.contacts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norriren.ojoevent.R;
import com.norriren.ojoevent.utils.AppUtils;

public class ContactsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_screen, R.string.contacts);
    }
}
