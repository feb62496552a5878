/*
 * Drives the event home screen: it loads the signed-in user saved as JSON in preferences, fetches
 * the event's data from the web service, and fills the details tab, description web view, progress
 * bar, participant and contact lists and the map marker from it. The parsed response is kept in
 * result, where the navigation handlers read the SOS list and onMapReady reads the location, so
 * the map and the network reply can arrive in either order. A drawer and a bottom bar share one
 * selection handler that opens the other screens, and unread counts from the feed and message
 * repositories drive badges on the drawer items. When preferences say tracking was left on,
 * onCreate restarts the foreground tracking service and a ten-minute restart alarm.
 */
package com.norriren.ojoevent.ui.home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.components.receivers.RestartService;
import com.norriren.ojoevent.components.services.TrackingForegroundService;
import com.norriren.ojoevent.data.entities.User;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.data.remote.api.RetrofitWebService;
import com.norriren.ojoevent.databinding.ActivityMainBinding;
import com.norriren.ojoevent.ui.annpuncements.AnnouncementsActivity;
import com.norriren.ojoevent.ui.annpuncements.FeedRepository;
import com.norriren.ojoevent.ui.calendar.CalendarActivity;
import com.norriren.ojoevent.ui.chat.ChatActivity;
import com.norriren.ojoevent.ui.chat.MessageRepository;
import com.norriren.ojoevent.ui.chat_groups.ChatGroupsActivity;
import com.norriren.ojoevent.ui.contacts.ContactsActivity;
import com.norriren.ojoevent.ui.contacts.ContactsAdapter;
import com.norriren.ojoevent.ui.edit_profile.EditProfileActivity;
import com.norriren.ojoevent.ui.login.LoginActivity;
import com.norriren.ojoevent.ui.settings.SettingsActivity;
import com.norriren.ojoevent.ui.sos.SOSActivity;
import com.norriren.ojoevent.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the listener for both the drawer and the bottom navigation bar, so one
 * onNavigationItemSelected serves both menus, and as the map-ready callback.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback,
        BottomNavigationView.OnNavigationItemSelectedListener {

    private ActivityMainBinding binding;
    private ImageView ivUserImage;
    private TextView tvUserName;
    /**
     * Last successfully parsed event response; null until callGetEventApi parses one, and the menu
     * handlers and onMapReady check for that before reading it.
     */
    private JSONObject result;
    private MyPreferences preferences;
    private User user;
    /**
     * Null until onMapReady runs; the response handler skips the marker while it is null and
     * onMapReady adds the marker instead.
     */
    private GoogleMap map;
    /**
     * Shared by every screen launch; each branch overwrites it just before startActivity, so it
     * never carries extras from an earlier launch.
     */
    private Intent i;

    @Override
    protected void onResume() {
        super.onResume();
        // Selects the home tab again so the bar shows home after returning from a screen it
        // opened.
        binding.bnNavigation.setSelectedItemId(R.id.home);
        // Re-read from preferences on every resume, so name and picture changes saved while
        // another screen was open appear in the drawer header.
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        tvUserName.setText(user.getName());
        // An empty image path leaves the header image as it is; for a non-empty path both the
        // placeholder and the load-error fallback are the account icon.
        if (!user.getImage().isEmpty()) {
            Picasso.get().load(user.getImage())
                    .placeholder(R.drawable.ic_account_circle)
                    .error(R.drawable.ic_account_circle)
                    .into(ivUserImage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        preferences = new MyPreferences(this);
        // The user must be loaded before callGetEventApi runs at the end of onCreate, since the
        // request sends its id and event id.
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);

        binding.navView.setNavigationItemSelectedListener(this);
        // A launch from a notification jumps straight to the matching screen on top of home: the
        // value feed opens announcements, any other value opens the chat for the group_id extra,
        // which falls back to 0 when absent.
        if (getIntent().hasExtra("notification")) {
            if (getIntent().getStringExtra("notification").equals("feed")) {
                i = new Intent(this, AnnouncementsActivity.class);
            } else {
                i = new Intent(this, ChatActivity.class);
                i.putExtra("group_id", getIntent().getIntExtra("group_id", 0));
            }
            startActivity(i);
        }
        // Header views are looked up once here and filled in onResume, which always runs after
        // onCreate.
        View headerView = binding.navView.getHeaderView(0);
        ivUserImage = headerView.findViewById(R.id.iv_userImage);
        tvUserName = headerView.findViewById(R.id.tv_userName);

        // One button toggles the drawer, closing it when open and opening it otherwise.
        binding.btnMenu.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The two tabs share one area: details shows the info layout and hides the description web
        // view, and the activity tab below does the reverse, each also swapping which label
        // carries the filled accent background.
        binding.tvDetails.setOnClickListener(v -> {
            binding.tvDetails.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.white));
            binding.tvActivity.setBackgroundResource(0);
            binding.tvActivity.setTextColor(getResources().getColor(R.color.colorAccent));
            binding.llDetails.setVisibility(View.VISIBLE);
            binding.wvActivity.setVisibility(View.GONE);
        });

        binding.tvActivity.setOnClickListener(v -> {
            binding.tvActivity.setBackgroundResource(R.drawable.color_accent_rounded_shape5);
            binding.tvActivity.setTextColor(getResources().getColor(R.color.white));
            binding.tvDetails.setBackgroundResource(0);
            binding.tvDetails.setTextColor(getResources().getColor(R.color.colorAccent));
            binding.llDetails.setVisibility(View.GONE);
            binding.wvActivity.setVisibility(View.VISIBLE);
        });

        // The pull spinner is stopped at once; the loader view that callGetEventApi shows signals
        // the reload instead.
        binding.pullToRefresh.setOnRefreshListener(() -> {
            callGetEventApi();
            binding.pullToRefresh.setRefreshing(false);
        });
        binding.bnNavigation.setOnNavigationItemSelectedListener(this);
        // The map loads asynchronously and is handed to onMapReady later, possibly after the event
        // response has arrived.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Each repository's live unread count updates the badge on its drawer item; observing with
        // this activity ties the updates to its lifecycle.
        new FeedRepository(getApplication()).getUnReadCountLive().observe(this,
                (unRead)
                        -> setMenuCounter(R.id.feeds, unRead));
        new MessageRepository(getApplication()).getUnReadCountLive().observe(this,
                (unRead)
                        -> setMenuCounter(R.id.chat, unRead));
        // Tints the event progress bar green.
        binding.progress.getProgressDrawable().setColorFilter(
                Color.parseColor("#00b300"),
                PorterDuff.Mode.SRC_IN);
        callGetEventApi();
        // A stored flag of 1 means tracking was turned on earlier; it is resumed only when the
        // service is not already running, so a running service is not started a second time.
        if (preferences.getPreference("is_tracked").equals("1")) {
            if (!AppUtils.isMyServiceRunning(this, TrackingForegroundService.class)) {
                requestLocationUpdates();
            }
        }
    }

    /**
     * The drawer item's action view holds a tv_count label; a count of 0 hides the whole badge,
     * and any other count shows it with the number.
     */
    private void setMenuCounter(int itemId, int count) {
        TextView view = binding.navView.getMenu().findItem(itemId)
                .getActionView().findViewById(R.id.tv_count);
        view.setText(String.valueOf(count));
        if (count == 0) {
            binding.navView.getMenu().findItem(itemId).getActionView().setVisibility(View.GONE);
        } else {
            binding.navView.getMenu().findItem(itemId).getActionView().setVisibility(View.VISIBLE);
        }
    }

    private void requestLocationUpdates() {
        // Both fine and coarse location permissions are needed; if either is missing the user is
        // asked with request code 1, and onRequestPermissionsResult calls back into this method.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, TrackingForegroundService.class);
            ContextCompat.startForegroundService(this, intent);
            Toast.makeText(this, getString(R.string.tracking_started), Toast.LENGTH_SHORT).show();
            // This flag is what onCreate checks to resume tracking on a later launch.
            preferences.setPreference("is_tracked", "1");
            startAlarmManager();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 1);
        }
    }

    /** Tracking that waited for the location permissions starts once they are granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }

    /**
     * Schedules a wake-up broadcast to RestartService that fires now and repeats every 1000 * 60 *
     * 10 = 600000 ms, that is ten minutes. Request code 1 with the same intent gives the same
     * PendingIntent on each call, so scheduling again replaces the earlier alarm rather than
     * adding another.
     */
    private void startAlarmManager() {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(this, RestartService.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    1000 * 60 * 10,
                    pendingIntent);
            Log.e("Tracking", "Alarm Started");
        }
    }

    /**
     * Posts the user id, saved password and event id and fills the screen from the reply on the
     * main thread. A body of false means the credentials were rejected. Any other body must be
     * JSON with a data array whose first entry holds the event fields, plus event_attendas,
     * event_contact, event_location and event_sos arrays; a missing key or malformed body lands in
     * the outer catch, which shows the connection error toast and leaves the content hidden.
     */
    private void callGetEventApi() {
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://events-platform.example/api/event/eventdata/")
                .getEventData(user.getId(),
                        preferences.getPreference("password"),
                        user.getEvent_id())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call,
                                           @NonNull Response<ResponseBody> response) {
                        binding.loader.setVisibility(View.GONE);
                        try {
                            // The body can be read only once, so it is read into this string and
                            // both the false check and the JSON parse use it.
                            String resultString = response.body().string();
                            if (resultString.equals("false")) {
                                Toast.makeText(HomeActivity.this,
                                        getString(R.string.wrong_password), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // Stored before the views are filled so the menu handlers and a
                                // later onMapReady can read it.
                                result = new JSONObject(resultString);
                                binding.tvEventName.setText(result.getJSONArray(
                                        "data")
                                        .getJSONObject(0)
                                        .getString("event_name"));
                                binding.tvEventOrganizer.setText(
                                        result.getJSONArray("data")
                                                .getJSONObject(0)
                                                .getString("event_organizer_name"));
                                Picasso.get().load(result.getJSONArray(
                                        "data")
                                        .getJSONObject(0)
                                        .getString("event_logo"))
                                        .placeholder(R.drawable.ic_account_circle)
                                        .error(R.drawable.ic_account_circle)
                                        .into(binding.ivEventLogo);
                                // The description is HTML and is rendered as UTF-8 in the activity
                                // tab's web view.
                                binding.wvActivity.loadDataWithBaseURL("", result
                                                .getJSONArray("data").getJSONObject(0)
                                                .getString("event_discription"),
                                        "text/html", "UTF-8", "");
                                binding.tvStartDate.setText(result.getJSONArray("data")
                                        .getJSONObject(0).getString("event_start"));
                                binding.tvEndDate.setText(result.getJSONArray("data")
                                        .getJSONObject(0).getString("event_end"));
                                // Dates are parsed in their own try so a bad date only skips the
                                // progress bar while the remaining sections still fill.
                                try {
                                    // Only a leading yyyy-MM-dd is read, so each date becomes
                                    // local midnight at its start.
                                    SimpleDateFormat sdf =
                                            new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                    Date startDate = sdf.parse(result.getJSONArray("data")
                                            .getJSONObject(0).getString("event_start"));
                                    Date endDate = sdf.parse(result.getJSONArray("data")
                                            .getJSONObject(0).getString("event_end"));
                                    // Because daysBetween truncates toward zero, a start less than
                                    // a full day ahead gives 0 and counts as started; the result
                                    // turns negative only when the start is at least a day away.
                                    if (daysBetween(startDate, new Date()) < 0) {
                                        binding.tvProgress.setText(getString(R.string.not_started));
                                        binding.progress.setProgress(0);
                                    } else if (daysBetween(new Date(), endDate) < 0) {
                                        binding.tvProgress.setText(getString(R.string.finished));
                                        binding.progress.setProgress(100);
                                    } else {
                                        // Elapsed days over total days as a percentage: a start 3
                                        // days ago and an end 7 days ahead gives 3 * 100 / 10 =
                                        // 30. Math.max keeps a one-day event, whose span is 0,
                                        // from dividing by zero.
                                        int progress = daysBetween(startDate, new Date()) * 100
                                                / Math.max(1, daysBetween(startDate, endDate));
                                        binding.tvProgress.setText(String.format(getString(R.string.progress),
                                                daysBetween(startDate, new Date()),
                                                daysBetween(startDate, endDate)));
                                        binding.progress.setProgress(progress);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                binding.tvEventInfo.setText(result.getJSONArray("data")
                                        .getJSONObject(0).getString("event_info"));
                                // An empty attendee list hides its title and list; otherwise a
                                // horizontal list is bound to the array, with nested scrolling off
                                // so it moves with the surrounding scroll view.
                                if (result.getJSONArray("event_attendas").length() == 0) {
                                    binding.tvParticipants.setVisibility(View.GONE);
                                    binding.rvParticipants.setVisibility(View.GONE);
                                } else {
                                    ParticipantsAdapter participantsAdapter =
                                            new ParticipantsAdapter(HomeActivity.this,
                                                    result.getJSONArray("event_attendas"));
                                    binding.rvParticipants.setNestedScrollingEnabled(false);
                                    binding.rvParticipants.setLayoutManager(new LinearLayoutManager(
                                            HomeActivity.this,
                                            RecyclerView.HORIZONTAL, false));
                                    binding.rvParticipants.setAdapter(participantsAdapter);
                                }
                                // Contacts follow the same rule as attendees but are laid out
                                // vertically.
                                if (result.getJSONArray("event_contact").length() == 0) {
                                    binding.tvContacts.setVisibility(View.GONE);
                                    binding.rvContacts.setVisibility(View.GONE);
                                } else {
                                    ContactsAdapter contactsAdapter =
                                            new ContactsAdapter(HomeActivity.this,
                                                    result.getJSONArray("event_contact"));
                                    binding.rvContacts.setNestedScrollingEnabled(false);
                                    binding.rvContacts.setLayoutManager(new LinearLayoutManager(
                                            HomeActivity.this,
                                            RecyclerView.VERTICAL, false));
                                    binding.rvContacts.setAdapter(contactsAdapter);
                                }
                                // Only the first location is used. The marker is placed here only
                                // when the map is already ready; otherwise onMapReady places it
                                // from result.
                                if (result.getJSONArray("event_location").length() > 0) {
                                    LatLng latLng = new LatLng(Double.parseDouble(
                                            result.getJSONArray("event_location")
                                                    .getJSONObject(0)
                                                    .getString("lat")),
                                            Double.parseDouble(result
                                                    .getJSONArray("event_location")
                                                    .getJSONObject(0)
                                                    .getString("lng")));
                                    if (map != null) {
                                        Marker marker = map.addMarker(new MarkerOptions()
                                                .position(latLng)
                                                .title(result.getJSONArray("event_location")
                                                        .getJSONObject(0)
                                                        .getString("hall_name"))
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.ic_marker)));
                                        // Zoom 16 frames the hall closely, and showing the info
                                        // window displays the hall name without a tap.
                                        map.animateCamera(CameraUpdateFactory
                                                .newLatLngZoom(marker.getPosition(), 16));
                                        marker.showInfoWindow();
                                    }
                                    binding.tvHole.setText(result.getJSONArray("event_location")
                                            .getJSONObject(0)
                                            .getString("hall_name"));
                                    binding.tvAddress.setText(result.getJSONArray("event_location")
                                            .getJSONObject(0).getString("hall_address"));
                                    // Opens a map view intent with the hall coordinates as the
                                    // destination for directions.
                                    binding.ivDirection.setOnClickListener(view -> {
                                        i = new Intent(android.content.Intent.ACTION_VIEW,
                                                Uri.parse("http://maps.google.com/maps?daddr="
                                                        + latLng.latitude + ","
                                                        + latLng.longitude));
                                        startActivity(i);
                                    });
                                }
                                // The event content stays hidden until every section above has
                                // been filled without throwing.
                                binding.svEvent.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("okhttp", "" + e.getMessage());
                            Toast.makeText(HomeActivity.this, getString(R.string.error_in_connection),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    // Runs when no response arrived at all; the snackbar stays until the user taps
                    // retry, which repeats the whole request.
                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call,
                                          @NonNull Throwable t) {
                        binding.loader.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView()
                                .setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.setAction(
                                getString(R.string.retry), view -> {
                                    callGetEventApi();
                                });
                        snackbar.show();
                    }
                });
    }

    /**
     * Whole days from d1 to d2, negative when d2 is earlier, truncated toward zero by the integer
     * division: 36 hours gives 1 and minus 12 hours gives 0.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then switches from the description tab back to details,
        // and only then leaves the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (binding.wvActivity.getVisibility() == View.VISIBLE) {
            binding.tvDetails.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles items from both the drawer and the bottom bar; home has no case and only closes the
     * drawer. Returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.calendar:
                i = new Intent(this, CalendarActivity.class);
                // The organizer is taken from the label the response filled; the SOS list is
                // passed as a JSON array string only once result exists.
                i.putExtra("organizer", binding.tvEventOrganizer.getText().toString());
                try {
                    if (result != null) {
                        i.putExtra("sos", result
                                .getJSONArray("event_sos").toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(i);
                break;
            case R.id.contacts:
                i = new Intent(this, ContactsActivity.class);
                startActivity(i);
                break;
            case R.id.chat:
                i = new Intent(this, ChatGroupsActivity.class);
                startActivity(i);
                break;
            case R.id.feeds:
                i = new Intent(this, AnnouncementsActivity.class);
                startActivity(i);
                break;
            case R.id.sos:
                i = new Intent(this, SOSActivity.class);
                try {
                    if (result != null) {
                        i.putExtra("sos", result
                                .getJSONArray("event_sos").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(i);
                break;
            case R.id.settings:
                i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.edit_profile:
                i = new Intent(this, EditProfileActivity.class);
                startActivity(i);
                break;
            case R.id.logout:
                // Only the yes button clears stored preferences, opens login and finishes this
                // screen so back cannot return to it; no just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.logoutConfirmMessage))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes,
                                (dialog, whichButton) -> {
                                    preferences.clearPreferences();
                                    i = new Intent(this, LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                })
                        .setNegativeButton(android.R.string.no, null).show();
        }
        // Runs for every item, including logout, where the drawer closes before the dialog is
        // answered.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Whichever of the map and the response arrives second places the marker: here when result is
     * already set, and in the response handler otherwise. The marker added here uses the default
     * icon and does not open its info window.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        try {
            if (result != null) {
                LatLng latLng = new LatLng(Double.parseDouble(result.getJSONArray("event_location")
                        .getJSONObject(0)
                        .getString("lat")),
                        Double.parseDouble(result
                                .getJSONArray("event_location")
                                .getJSONObject(0)
                                .getString("lng")));
                Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng)
                        .title(result.getJSONArray("event_location")
                                .getJSONObject(0)
                                .getString("hall_name")));
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(marker.getPosition(), 16));
            }
        } catch (JSONException e) {
            // An empty location array or a missing key throws here, and the map then stays without
            // a marker.
            e.printStackTrace();
            Log.e("okhttp", e.getMessage());
        }
    }
}
