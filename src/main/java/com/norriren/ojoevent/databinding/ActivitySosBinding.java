/*
 * Typed references to the views of layout activity_sos, found once by id under the root that
 * DataBinderMapperImpl passes in. Unlike ActivityMainBinding, it casts nothing, so any root view
 * type works, and an id absent from the layout leaves its field null.
 */
package com.norriren.ojoevent.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norriren.ojoevent.R;

/** What the data binding compiler would make for layout/activity_sos (none runs here). */
public class ActivitySosBinding extends LayoutBinding {
    public final Button btnBack;
    public final RecyclerView rvClients;
    public final Button btnSosSms;
    public final Button btnSosEmail;
    public final BottomNavigationView bnNavigation;

    public ActivitySosBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnBack = root.findViewById(R.id.btn_back);
        rvClients = root.findViewById(R.id.rv_clients);
        btnSosSms = root.findViewById(R.id.btn_sos_sms);
        btnSosEmail = root.findViewById(R.id.btn_sos_email);
        bnNavigation = root.findViewById(R.id.bn_navigation);
    }
}
