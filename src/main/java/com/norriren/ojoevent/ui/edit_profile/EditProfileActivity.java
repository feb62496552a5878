/*
 * Edits the name in the user record kept as JSON under the "user" preference: the name fills the
 * field, and saving a non-blank name writes the record back and closes the screen.
 */
package com.norriren.ojoevent.ui.edit_profile;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.utils.AppUtils;

public class EditProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_edit_profile, R.string.edit_profile);
        MyPreferences preferences = new MyPreferences(this);
        // The stored value must be a JSON object with a "name" property, or reading it here or
        // below throws.
        JsonObject user = JsonParser.parseString(preferences.getPreference("user")).getAsJsonObject();
        EditText etName = findViewById(R.id.et_name);
        etName.setText(user.get("name").getAsString());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // Trimming makes an all-space entry count as empty, so nothing is saved.
            if (name.isEmpty()) {
                etName.setError(getString(R.string.required));
            } else {
                // Other properties stay as loaded, since the whole object is written back.
                user.addProperty("name", name);
                preferences.setPreference("user", user.toString());
                finish();
            }
        });
    }
}
