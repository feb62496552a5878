/*
 * Exposes the live count of unread feed rows from the shared AppDatabase; observers get a new
 * count whenever the feed table changes.
 */
package com.norriren.ojoevent.ui.annpuncements;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norriren.ojoevent.data.local.db.AppDatabase;

public class FeedRepository {
    private final AppDatabase database;

    public FeedRepository(Application application) {
        database = AppDatabase.getInstance(application);
    }

    public LiveData<Integer> getUnReadCountLive() {
        return database.unreadDao().countFeeds(false);
    }
}
