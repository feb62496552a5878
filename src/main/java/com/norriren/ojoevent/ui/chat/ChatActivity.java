/*
 * Shows the shared screen layout with the chat title and fills its text view from the group
 * string, formatted with the "group_id" extra, which is 0 when absent.
 */
package com.norriren.ojoevent.ui.chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norriren.ojoevent.R;
import com.norriren.ojoevent.utils.AppUtils;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_screen, R.string.chat);
        ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.group, getIntent().getIntExtra("group_id", 0)));
    }
}
