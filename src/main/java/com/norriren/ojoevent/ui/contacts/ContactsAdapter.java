/*
 * Feeds a RecyclerView from a JSONArray of contact objects, one item_sos row per element, showing
 * each contact's name, phone and email. The adapter keeps the array it was given and reads it at
 * bind time. The row count is always the array's current length.
 */
package com.norriren.ojoevent.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoevent.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private final Context context;
    private final JSONArray contacts;

    public ContactsAdapter(Context context, JSONArray contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sos, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject contact = contacts.getJSONObject(position);
            holder.tvName.setText(contact.getString("name"));
            // Visibility is set on every bind, so the name view is shown whatever state the
            // inflated row started in.
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(contact.getString("phone"));
            holder.tvEmail.setText(contact.getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return contacts.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName, tvPhone, tvEmail;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvEmail = itemView.findViewById(R.id.tv_email);
        }
    }
}
