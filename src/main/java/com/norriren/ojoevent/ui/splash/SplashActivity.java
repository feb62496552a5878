/*
 * Shows a splash screen for two seconds, then opens the home screen if a user is stored in
 * preferences, or the login screen otherwise. Before choosing, it applies the saved locale. For a
 * stored user, it posts the user id, the saved password and the Firebase token to the backend
 * without waiting for the reply. The delayed navigation runs whether or not that call has
 * finished, and a failed call offers a retry through a snackbar.
 */
package com.norriren.ojoevent.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.data.entities.Token;
import com.norriren.ojoevent.data.entities.User;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.data.remote.api.RetrofitWebService;
import com.norriren.ojoevent.ui.home.HomeActivity;
import com.norriren.ojoevent.ui.login.LoginActivity;
import com.norriren.ojoevent.utils.LocaleUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    Intent intent;
    MyPreferences preferences;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferences = new MyPreferences(this);
        // Deserialised before the existence check; callTokenAPI depends on it and is reached only
        // when the "user" preference exists.
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        LocaleUtils.setLocale(this);
        if (preferences.isExists("user")) {
            callTokenAPI();
            intent = new Intent(this, HomeActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // The Handler uses the looper of the creating thread. After 2000 ms it starts the chosen
        // screen and finishes the splash so back does not return to it.
        new Handler().postDelayed(() -> {
            startActivity(intent);
            finish();
        }, 2000);
    }

    private void callTokenAPI() {
        // FirebaseInstanceId.getToken can return null if the instance id has not been generated
        // yet.
        Token token = new Token(user.getId(), preferences.getPreference("password"), FirebaseInstanceId.getInstance().getToken());
        RetrofitWebService.getService().postToken(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The snackbar stays until dismissed. Its retry action re-issues the whole
                // request, which can fail again and show another snackbar.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), view -> callTokenAPI());
                snackbar.show();
            }
        });
    }
}
