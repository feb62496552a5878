/*
 * Gives the main screen typed references to the views of layout activity_main. Each view is looked
 * up once by id when DataBinderMapperImpl builds this binding. Every field except the root comes
 * from findViewById under the root, so a view missing from the layout leaves its field null
 * instead of failing here. LayoutBinding supplies the binding behaviour, which for this
 * variable-free layout does no work on rebind.
 */
package com.norriren.ojoevent.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.norriren.ojoevent.R;

/** What the data binding compiler would make for layout/activity_main (none runs here). */
public class ActivityMainBinding extends LayoutBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final Button btnMenu;
    public final SwipeRefreshLayout pullToRefresh;
    public final ScrollView svEvent;
    public final ImageView ivEventLogo, ivDirection;
    /**
     * Several fields share one declaration; as finals, each must be assigned exactly once in the
     * constructor.
     */
    public final TextView tvEventName, tvEventOrganizer, tvDetails, tvActivity, tvStartDate, tvEndDate,
            tvProgress, tvEventInfo, tvParticipants, tvContacts, tvHole, tvAddress;
    public final LinearLayout llDetails;
    public final ProgressBar progress, loader;
    public final RecyclerView rvParticipants, rvContacts;
    public final WebView wvActivity;
    public final BottomNavigationView bnNavigation;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // This cast throws ClassCastException unless the layout's root element is a DrawerLayout.
        drawerLayout = (DrawerLayout) root;
        // findViewById searches the whole tree under root, so these views can sit at any depth,
        // and the order of the lookups does not matter.
        navView = root.findViewById(R.id.nav_view);
        btnMenu = root.findViewById(R.id.btn_menu);
        pullToRefresh = root.findViewById(R.id.pull_to_refresh);
        svEvent = root.findViewById(R.id.sv_event);
        ivEventLogo = root.findViewById(R.id.iv_event_logo);
        tvEventName = root.findViewById(R.id.tv_event_name);
        tvEventOrganizer = root.findViewById(R.id.tv_event_organizer);
        tvDetails = root.findViewById(R.id.tv_details);
        tvActivity = root.findViewById(R.id.tv_activity);
        llDetails = root.findViewById(R.id.ll_details);
        tvStartDate = root.findViewById(R.id.tv_start_date);
        tvEndDate = root.findViewById(R.id.tv_end_date);
        progress = root.findViewById(R.id.progress);
        tvProgress = root.findViewById(R.id.tv_progress);
        tvEventInfo = root.findViewById(R.id.tv_event_info);
        tvParticipants = root.findViewById(R.id.tv_participants);
        rvParticipants = root.findViewById(R.id.rv_participants);
        tvContacts = root.findViewById(R.id.tv_contacts);
        rvContacts = root.findViewById(R.id.rv_contacts);
        tvHole = root.findViewById(R.id.tv_hole);
        tvAddress = root.findViewById(R.id.tv_address);
        ivDirection = root.findViewById(R.id.iv_direction);
        wvActivity = root.findViewById(R.id.wv_activity);
        loader = root.findViewById(R.id.loader);
        bnNavigation = root.findViewById(R.id.bn_navigation);
    }
}
