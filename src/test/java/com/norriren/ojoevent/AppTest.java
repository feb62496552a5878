/*
 * Drives the app's screens end to end under Robolectric against a local EventsServer serving a
 * JSON data file. Each test stores a signed-in user in MyPreferences, starts an activity, and runs
 * the main looper until asynchronous work lands. It then checks views, toasts, started intents and
 * services, and what the server recorded. The @Before and @After methods give each test a new
 * server on a free port, whose address reaches the app through a system property. Helpers such as
 * await, home and opened wrap the Robolectric shadows the tests read.
 */
package com.norriren.ojoevent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norriren.ojoevent.components.receivers.RestartService;
import com.norriren.ojoevent.components.services.TrackingForegroundService;
import com.norriren.ojoevent.data.local.db.AppDatabase;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.ui.calendar.CalendarActivity;
import com.norriren.ojoevent.ui.edit_profile.EditProfileActivity;
import com.norriren.ojoevent.ui.home.HomeActivity;
import com.norriren.ojoevent.ui.login.LoginActivity;
import com.norriren.ojoevent.ui.settings.SettingsActivity;
import com.norriren.ojoevent.ui.sos.SOSActivity;
import com.norriren.ojoevent.ui.splash.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.EventsServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Both location permissions in the order the app is expected to request them;
     * assertArrayEquals compares requests against this array, so the order matters.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Class name relative to the app package, the form getShortClassName gives back in
     * startedService.
     */
    static final String SERVICE = ".components.services.TrackingForegroundService";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the Robolectric application: tests write the signed-in user here before starting
     * screens and read back what screens stored.
     */
    final MyPreferences preferences = new MyPreferences(app);
    /**
     * Reassigned in errorPathsPullToRefreshAndRetry, so stopServer stops whichever instance is
     * current.
     */
    EventsServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the data file path is resolved against the
        // working directory of the test run.
        server = new EventsServer(0, "stubs/events.json");
        // Published before any activity starts, so the value is already set when a screen first
        // reads it.
        System.setProperty("ojoevent.server", "http://127.0.0.1:" + server.getPort());
        // Creating Picasso's content provider hands Picasso its context, as happens at app start
        // on a device.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores a user in the JSON shape the login answer has, plus the password. Id 1 gets the first
     * user's name and password and any other id the second's. The event argument picks which event
     * Home loads.
     */
    void signIn(int id, int event) {
        preferences.setPreference("user", "{\"id\":" + id + ",\"name\":\"" + (id == 1 ? "Amal Haddad" : "Bruno Keller")
                + "\",\"image\":\"\",\"event_id\":" + event + "}");
        preferences.setPreference("password", id == 1 ? "amal2026" : "bruno2026");
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward, running every task posted or delayed up to
        // that point, such as the splash's delayed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, as a device would, until the condition holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms looper time plus 50 ms real sleep, about 5 s in all, so HTTP
        // or database work on other threads can post its results back.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        // Gives the final state instead of throwing, so callers either assert on it or, like home,
        // ignore a timeout.
        return condition.getAsBoolean();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The response comes first: the map is ready once the screen shows. */
    static HomeActivity home(Intent intent) throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).create();
        // Waits after create alone until the loader view is GONE, so the event data is in place
        // before start, resume and visible. The timeout isn't asserted, so a failed load still
        // returns the activity, which errorPathsPullToRefreshAndRetry relies on.
        await(() -> home.get().findViewById(R.id.loader).getVisibility() == View.GONE);
        return home.start().resume().visible().get();
    }

    static Intent next(Activity activity) {
        // Pops the next started intent: each call consumes one, and null means none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent opened(Activity activity, String screen) {
        Intent intent = next(activity);
        // Matches only the class-name suffix, so a screen's simple name is enough; a null intent
        // fails with a NullPointerException rather than an assertion message.
        assertTrue(intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    static String[] asked(Activity activity) {
        // Only the most recent permission request is returned; earlier ones can't be read here.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    String startedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Pops the next started service, or null when nothing was started since the last call.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The README's start: after the splash's 2 s, prints the login screen. */
    @Test
    public void start() {
        Activity activity = start(SplashActivity.class, null);
        // Nothing has opened at 1900 ms; the extra 100 ms crosses the 2 s delay.
        idle(1900);
        assertNull(next(activity));
        idle(100);
        // The recorded login intent is replayed into a real LoginActivity so its layout can be
        // printed.
        activity = start(LoginActivity.class, opened(activity, "LoginActivity"));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Depth-first walk of the view tree; a shown empty TextView, such as an input, is printed
        // as its hint in brackets.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void splashWithUserPostsTokenAndOpensHome() throws Exception {
        signIn(1, 1);
        SplashActivity splash = start(SplashActivity.class, null);
        // Splash is expected to post user 1's id and this install's push token, which the server
        // records as "token 1 <token>".
        assertTrue(await(() -> server.received.contains("token 1 " + FirebaseInstanceId.getInstance().getToken())));
        // Then the splash delay runs out, and Home opens instead of Login because a user is
        // stored.
        idle(2000);
        opened(splash, "HomeActivity");
    }

    LoginActivity login(String email, String password) {
        // Fills both fields and taps the button; the server's answer arrives later, so callers
        // await its effects.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        assertEquals("Required", ((TextView) login("", "x").findViewById(R.id.et_email)).getError());
        // The server checks the email and password together, so a wrong password gets the answer
        // "false".
        login("amal@example.com", "amal");
        assertTrue(await(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(preferences.isExists("user"));
    }

    @Test
    public void loginStoresUserAndOpensHome() throws Exception {
        LoginActivity login = login("bruno@example.com", "bruno2026");
        // The screen finishing marks that the login answer has been handled.
        assertTrue(await(login::isFinishing));
        // The stored user is the server's login answer without email and password, and the typed
        // password is stored separately; joining them checks both in one assert.
        assertEquals("{\"id\":2,\"name\":\"Bruno Keller\",\"image\":\"\",\"event_id\":2}bruno2026",
                preferences.getPreference("user") + preferences.getPreference("password"));
        opened(login, "HomeActivity");
    }

    @Test
    public void headerShowsUserAndTheNameSavedInEditProfile() {
        signIn(1, 1);
        // Built with setup and no waiting, so the header name has to come from the stored user
        // alone.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("Amal Haddad", text(home.get(), R.id.tv_userName));
        EditProfileActivity edit = start(EditProfileActivity.class, null);
        type(edit, R.id.et_name, " ");
        click(edit, R.id.btn_save);
        // A blank name is refused: the screen stays open and the name isn't kept.
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_name, "Amal H.");
        click(edit, R.id.btn_save);
        // Pausing and resuming Home is enough for the header to show the saved name.
        home.pause().resume();
        assertEquals("Amal H.", text(home.get(), R.id.tv_userName));
    }

    @Test
    public void showsTheEventAndDirectionsToItsHall() throws Exception {
        signIn(1, 1);
        HomeActivity home = home(null);
        String shown = "";
        for (int id : new int[]{R.id.tv_event_name, R.id.tv_event_organizer, R.id.tv_start_date, R.id.tv_end_date,
                R.id.tv_event_info, R.id.tv_hole, R.id.tv_address}) {
            // Joining the seven fields with | lets one assertEquals cover them all, empty ones
            // included.
            shown += text(home, id) + "|";
        }
        assertEquals("Harbour Tech Summit|Harbour Events Ltd|2020-01-01 09:00:00|2040-12-31 18:00:00|"
                + "Badges at the north door.|Pier Hall|Pier Road 1, Amsterdam|", shown);
        // The activity tab's HTML is loaded through loadDataWithBaseURL, whose last data the
        // shadow keeps.
        assertTrue(shadowOf((WebView) home.findViewById(R.id.wv_activity)).getLastLoadDataWithBaseURL().data.contains("Programme"));
        // Two participant rows and one contact row are laid out.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.rv_participants)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.rv_contacts)).getChildCount());
        // A one-element array lets the lambda hand the map back out.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync posts the callback to the view, so the looper has to run before map[0] is
        // set.
        await(() -> map[0] != null);
        assertEquals("Pier Hall", map[0].getMarkers().get(0).getTitle());
        click(home, R.id.iv_direction);
        // The direction icon opens a maps link whose destination is the hall's coordinates.
        assertEquals("http://maps.google.com/maps?daddr=52.3791,4.9003", next(home).getDataString());
    }

    @Test
    public void progressAndEmptyLists() throws Exception {
        signIn(1, 1);
        // Event 1 is under way; the day number depends on today's date, hence the pattern.
        assertTrue(text(home(null), R.id.tv_progress).matches("Day \\d+ of 7670"));
        signIn(1, 3);
        assertEquals("Not started", text(home(null), R.id.tv_progress));
        signIn(2, 2);
        HomeActivity home = home(null);
        // User 2's event 2 has ended, and its participant title and contacts list are expected to
        // be hidden.
        assertEquals("Finished", text(home, R.id.tv_progress));
        assertFalse(home.findViewById(R.id.tv_participants).isShown() || home.findViewById(R.id.rv_contacts).isShown());
    }

    @Test
    public void errorPathsPullToRefreshAndRetry() throws Exception {
        signIn(1, 9);
        HomeActivity home = home(null);
        // A Home for event 9 is expected to end in the connection-error toast.
        assertEquals("Error in connection", ShadowToast.getTextOfLatestToast());
        // findUser checks the id and the password, so after this the refresh gets the answer
        // "false".
        preferences.setPreference("password", "x");
        // The private refresh listener is read by reflection so a refresh can run without a swipe
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.pull_to_refresh))).onRefresh();
        assertTrue(await(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed refresh the event content stays hidden.
        assertFalse(home.findViewById(R.id.sv_event).isShown());
        signIn(1, 1);
        // The next Home's request can't connect; the new server reuses the same port so that the
        // retry reaches it.
        server.stop();
        HomeActivity failed = home(null);
        server = new EventsServer(server.getPort(), "stubs/events.json");
        // The retry action sits in a Snackbar and is found by the Material library's action id
        // once it appears.
        assertTrue(await(() -> failed.findViewById(com.google.android.material.R.id.snackbar_action) != null));
        click(failed, com.google.android.material.R.id.snackbar_action);
        assertTrue(await(failed.findViewById(R.id.sv_event)::isShown));
    }

    static boolean drawerOpen(HomeActivity home, boolean open) {
        // DrawerLayout moves its drawer in computeScroll, which runs while drawing. So each of up
        // to 20 rounds runs the looper and then draws the root view onto a 1×1 bitmap.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20 && drawer.isDrawerOpen(GravityCompat.START) != open; i++) {
            idle(50);
            drawer.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        return drawer.isDrawerOpen(GravityCompat.START) == open;
    }

    @Test
    public void tabsBackAndLogout() throws Exception {
        signIn(2, 2);
        HomeActivity home = home(null);
        click(home, R.id.tv_activity);
        // Tapping the activity tab shows the web view.
        assertTrue(home.findViewById(R.id.wv_activity).isShown());
        click(home, R.id.btn_menu);
        assertTrue(drawerOpen(home, true));
        // Back first closes the drawer, then returns from the activity tab to details, and only
        // the third back finishes Home.
        home.onBackPressed();
        assertTrue(drawerOpen(home, false));
        home.onBackPressed();
        assertTrue(home.findViewById(R.id.ll_details).isShown() && !home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Negative, then positive: cancelling logout keeps the user, and confirming removes it and
        // opens Login.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(preferences.isExists("user"));
            home.onNavigationItemSelected(new RoboMenuItem(R.id.logout));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Runs the work that the dialog click posted to the main looper.
            idle(0);
        }
        assertFalse(preferences.isExists("user"));
        opened(home, "LoginActivity");
    }

    @Test
    public void itemsAndNotificationsOpenTheirScreens() throws Exception {
        signIn(1, 1);
        HomeActivity home = home(null);
        // Menu items line up by index with the screen names below; the loop leaves the Calendar
        // intent in intent.
        int[] items = {R.id.feeds, R.id.chat, R.id.contacts, R.id.settings, R.id.edit_profile, R.id.sos, R.id.calendar};
        Intent intent = null;
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(new RoboMenuItem(items[i]));
            intent = opened(home, ("AnnouncementsActivity ChatGroupsActivity ContactsActivity SettingsActivity "
                    + "EditProfileActivity SOSActivity CalendarActivity").split(" ")[i]);
        }
        // Calendar is started with the intent Home built, so it gets whatever extras Home put
        // there.
        CalendarActivity calendar = start(CalendarActivity.class, intent);
        assertEquals("Harbour Events Ltd", text(calendar, R.id.tv_text));
        // The SOS item in the bottom bar passes the contacts on in the "sos" extra, expected to
        // hold the event's safety address.
        calendar.<BottomNavigationView>findViewById(R.id.bn_navigation).setSelectedItemId(R.id.sos);
        assertTrue(opened(calendar, "SOSActivity").getStringExtra("sos").contains("safety@"));
        // The notification extra routes Home straight to a screen; a chat notification also passes
        // group_id on.
        opened(home(new Intent().putExtra("notification", "feed")), "AnnouncementsActivity");
        intent = opened(home(new Intent().putExtra("notification", "chat").putExtra("group_id", 7)), "ChatActivity");
        assertEquals(7, intent.getIntExtra("group_id", 0));
    }

    @Test
    public void badgeFollowsUnreadRows() throws Exception {
        signIn(2, 2);
        // The chat item's action view serves as the unread badge.
        TextView badge = (TextView) ((NavigationView) home(null).findViewById(R.id.nav_view)).getMenu().findItem(R.id.chat).getActionView();
        assertTrue(await(() -> badge.getVisibility() == View.GONE));
        AppDatabase db = AppDatabase.getInstance(app);
        // Rows are (id, is_read): (1,0), (2,0), (3,1) give two unread, so the badge shows "2".
        // Marking all as read then hides it with "0".
        for (String sql : new String[]{"INSERT INTO message VALUES (1, 0), (2, 0), (3, 1)", "UPDATE message SET is_read = 1"}) {
            // The write runs on its own thread, since Room by default refuses to begin a
            // transaction on the main thread. The end of the transaction is where Room checks for
            // changed tables.
            Thread thread = new Thread(() -> db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL(sql)));
            thread.start();
            thread.join();
            assertTrue(await(() -> badge.getVisibility() == (sql.startsWith("INSERT") ? View.VISIBLE : View.GONE)));
            assertEquals(sql.startsWith("INSERT") ? "2" : "0", badge.getText().toString());
        }
    }

    @Test
    public void settingsSwitchRunsTheServiceThatSendsFixes() throws Exception {
        signIn(1, 1);
        shadowOf(app).grantPermissions(LOCATION);
        SettingsActivity settings = start(SettingsActivity.class, null);
        // Switching on stores is_tracked "1" and starts the service; the concatenation checks both
        // at once.
        click(settings, R.id.sw_tracking);
        assertEquals("1" + SERVICE, preferences.getPreference("is_tracked") + startedService());
        // A started-service intent is only recorded, so the service is built and created here to
        // run it.
        TrackingForegroundService service = Robolectric.buildService(TrackingForegroundService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // A simulated GPS fix is expected to reach the server as user 1's location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location());
        assertTrue(await(() -> server.received.contains("location 1 52.37,4.9")));
        click(settings, R.id.sw_tracking);
        assertEquals("0", preferences.getPreference("is_tracked"));
        // Switching off stores "0" and stops the service.
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void homeStartsTrackingThatIsOnAndSetsTheAlarm() throws Exception {
        signIn(2, 2);
        preferences.setPreference("is_tracked", "1");
        shadowOf(app).grantPermissions(LOCATION);
        home(null);
        assertEquals(SERVICE, startedService());
        assertEquals("Tracking started", ShadowToast.getTextOfLatestToast());
        // 600000 ms: a repeating alarm every ten minutes.
        assertEquals(600000, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().interval);
    }

    @Test
    public void alarmRestartsAStoppedServiceOnlyWhileTrackingIsOn() {
        // With tracking off the receiver starts nothing.
        new RestartService().onReceive(app, null);
        assertNull(startedService());
        preferences.setPreference("is_tracked", "1");
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, TrackingForegroundService.class);
        // While the service is listed as running, it isn't started again.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        new RestartService().onReceive(app, null);
        assertNull(startedService());
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        // Tracking on and no running service: now the receiver starts it.
        new RestartService().onReceive(app, null);
        assertEquals(SERVICE, startedService());
    }

    @Test
    public void withoutPermissionsHomeAndSettingsAskAndHomeStartsOnGrant() throws Exception {
        signIn(2, 2);
        preferences.setPreference("is_tracked", "1");
        HomeActivity home = home(null);
        // Tracking is on but permission is missing, so Home asks for both location permissions and
        // starts nothing yet.
        assertArrayEquals(LOCATION, asked(home));
        preferences.setPreference("is_tracked", "0");
        SettingsActivity settings = start(SettingsActivity.class, null);
        click(settings, R.id.sw_tracking);
        assertArrayEquals(LOCATION, asked(settings));
        assertNull(startedService());
        shadowOf(app).grantPermissions(LOCATION);
        // Request code 1 with new int[2], two zeros, which equal PERMISSION_GRANTED.
        home.onRequestPermissionsResult(1, LOCATION, new int[2]);
        assertEquals(SERVICE, startedService());
    }

    /**
     * 52.37, 4.9 is the position that appears in the expected server entry and in the SOS texts.
     */
    static Location location() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.37);
        location.setLongitude(4.9);
        return location;
    }

    /**
     * Signs in user 1, grants only the given permissions, sets a last known GPS position and opens
     * SOS with two contacts as JSON.
     */
    SOSActivity sos(String... granted) {
        signIn(1, 1);
        shadowOf(app).grantPermissions(granted);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location());
        return start(SOSActivity.class, new Intent().putExtra("sos",
                "[{\"phone\":\"+111\",\"email\":\"a@sos.example\"},{\"phone\":\"+222\",\"email\":\"b@sos.example\"}]"));
    }

    static Intent chosen(SOSActivity sos) {
        // Email goes through a chooser, so the actual intent is inside EXTRA_INTENT.
        return next(sos).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void smsAndEmailSendTheLocationToAllContacts() {
        SOSActivity sos = sos(LOCATION);
        String text = "\n http://maps.google.com/maps?f=q&q=52.37,4.9&z=16";
        click(sos, R.id.btn_sos_sms);
        Intent sms = next(sos);
        // Both numbers follow smsto: joined by ";", and the body carries the location link.
        assertEquals("smsto:+111;+222;" + text, sms.getDataString() + sms.getStringExtra("sms_body"));
        click(sos, R.id.btn_sos_email);
        Intent email = chosen(sos);
        assertArrayEquals(new String[]{"a@sos.example", "b@sos.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("OjoEvent SOS From Amal Haddad" + text,
                email.getStringExtra(Intent.EXTRA_SUBJECT) + email.getStringExtra(Intent.EXTRA_TEXT));
        // After recreating the activity and running the looper, no location listener may stay
        // registered.
        sos.recreate();
        idle(0);
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void listShowsContactsWhosePhoneDialsAndEmailOpensChooser() {
        SOSActivity sos = sos(Manifest.permission.CALL_PHONE);
        View first = ((ViewGroup) sos.findViewById(R.id.rv_clients)).getChildAt(0);
        TextView phone = first.findViewById(R.id.tv_phone);
        TextView email = first.findViewById(R.id.tv_email);
        assertEquals("+111 a@sos.example", phone.getText() + " " + email.getText());
        phone.performClick();
        // The "+" of the number is percent-encoded as %2B in the tel: URI.
        assertEquals("tel:%2B111", next(sos).getDataString());
        email.performClick();
        assertArrayEquals(new String[]{"a@sos.example"}, chosen(sos).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void withoutPermissionButtonsAndPhoneAskAndOpenNothing() {
        // Starts with no permission granted.
        SOSActivity sos = sos();
        for (int id : new int[]{R.id.btn_sos_sms, R.id.btn_sos_email}) {
            click(sos, id);
            assertArrayEquals(LOCATION, asked(sos));
        }
        ((ViewGroup) sos.findViewById(R.id.rv_clients)).getChildAt(0).findViewById(R.id.tv_phone).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked(sos));
        // Every started intent is a permission request, so no SMS, email or call was opened.
        for (Intent intent; (intent = next(sos)) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", intent.getAction());
        }
    }

    @Test
    public void sosWithoutExtraShowsNoListAndNavigatesHomeOrToCalendar() {
        SOSActivity sos = start(SOSActivity.class, null);
        // Without the sos extra the contact list stays hidden.
        assertFalse(sos.findViewById(R.id.rv_clients).isShown());
        sos.onNavigationItemSelected(new RoboMenuItem(R.id.calendar));
        opened(sos, "CalendarActivity");
        sos = start(SOSActivity.class, null);
        sos.onNavigationItemSelected(new RoboMenuItem(R.id.home));
        // The home item finishes SOS instead of starting a new Home.
        assertTrue(sos.isFinishing());
    }
}
