/*
 * Fills a RecyclerView with one item_participant row per object in a JSONArray, showing each
 * participant's name and loading their image URL with Picasso. The adapter keeps the array it was
 * given and reads it at bind time. The row count is always its current length.
 */
package com.norriren.ojoevent.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norriren.ojoevent.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder> {
    private final Context context;
    private final JSONArray participants;

    public ParticipantsAdapter(Context context, JSONArray participants) {
        this.context = context;
        this.participants = participants;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_participant, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject participant = participants.getJSONObject(position);
            holder.tvName.setText(participant.getString("name"));
            // An empty image string skips Picasso; otherwise the placeholder shows while loading
            // and the error drawable replaces a failed load.
            if (!participant.getString("image").isEmpty()) {
                Picasso.get().load(participant.getString("image"))
                        .placeholder(R.drawable.ic_account_circle)
                        .error(R.drawable.ic_account_circle)
                        .into(holder.ivImage);
            }
        } catch (JSONException e) {
            // A missing name or image key throws here; catching it keeps one bad element from
            // stopping the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return participants.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;
        private final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
