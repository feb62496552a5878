/*
 * Logs in with email and password and, on success, stores the response and the password for the
 * rest of the app before opening HomeActivity. The button requires both fields to be non-empty,
 * then callLoginApi posts them. A body of "false" means rejected credentials. Any other body is
 * saved as the "user" JSON that EditProfileActivity and TrackingForegroundService read. A network
 * failure shows an indefinite snackbar whose retry calls callLoginApi again with the same values.
 */
package com.norriren.ojoevent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.data.remote.api.RetrofitWebService;
import com.norriren.ojoevent.ui.home.HomeActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etEmail = findViewById(R.id.et_email);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Only emptiness is checked, with no trimming, so a single space passes and goes to
            // the server.
            if (etEmail.getText().toString().isEmpty()) {
                etEmail.setError(getString(R.string.required));
            } else if (etPassword.getText().toString().isEmpty()) {
                etPassword.setError(getString(R.string.required));
            } else {
                callLoginApi(etEmail.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    private void callLoginApi(String email, String password) {
        RetrofitWebService.getService().login(email, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is null for a non-2xx response. The NullPointerException
                    // that follows is caught below and shown as a connection error, like an
                    // unreadable body.
                    String resultString = response.body().string();
                    if (resultString.equals("false")) {
                        Toast.makeText(LoginActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    } else {
                        MyPreferences preferences = new MyPreferences(LoginActivity.this);
                        preferences.setPreference("user", resultString);
                        preferences.setPreference("password", password);
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, getString(R.string.error_in_connection), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The retry lambda keeps the original email and password, so edits made in the
                // fields after the failure are not used.
                snackbar.setAction(getString(R.string.retry), view -> callLoginApi(email, password));
                snackbar.show();
            }
        });
    }
}
