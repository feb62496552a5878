/*
 * Binds each JSON contact to a row that shows its email and phone: tapping the email opens an
 * email chooser addressed to it, and tapping the phone opens the dialer. The array is held by
 * reference, so addContact appends to the same object the caller passed and signals the new last
 * row.
 */
package com.norriren.ojoevent.ui.sos;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoevent.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOSAdapter extends RecyclerView.Adapter<SOSAdapter.ViewHolder> {
    /**
     * Must be an Activity, because the phone tap casts it to request the call permission.
     */
    private final Context context;
    private final JSONArray contacts;

    public SOSAdapter(Context context, JSONArray contacts) {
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
            // A contact missing "email" stops binding before the phone is set; the exception is
            // only logged.
            JSONObject contact = contacts.getJSONObject(position);

            holder.tvEmail.setText(contact.getString("email"));
            holder.tvEmail.setOnClickListener(view -> {
                Intent i = new Intent(Intent.ACTION_SEND);
                // The recipient is read from the TextView, so it is whatever text the last bind
                // put there.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{holder.tvEmail.getText().toString()});
                i.putExtra(Intent.EXTRA_SUBJECT, "subject");
                i.putExtra(Intent.EXTRA_TEXT, "message");
                i.setType("message/rfc822");
                context.startActivity(Intent.createChooser(i, context.getString(R.string.chooseEmailApp)));
            });

            holder.tvPhone.setText(contact.getString("phone"));
            holder.tvPhone.setOnClickListener(view -> {
                // Without CALL_PHONE this tap only requests it, with code 9, and does not dial.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    phoneCall(holder.tvPhone.getText().toString());
                } else {
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    ActivityCompat.requestPermissions((Activity) context, permissions, 9);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void phoneCall(String phone) {
        // fromParts puts the number in as the tel scheme-specific part, and ACTION_DIAL opens the
        // dialer with it filled in.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        context.startActivity(callIntent);
    }

    @Override
    public int getItemCount() {
        return contacts.length();
    }

    public void addContact(JSONObject object) {
        contacts.put(object);
        // After put, the new row's index is length minus one: with 3 contacts the new row is
        // position 3.
        notifyItemInserted(contacts.length() - 1);
    }

    /**
     * Keeps both TextViews found once per inflated row, so binding does not search the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvEmail, tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvPhone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
