/*
 * Exposes the live count of unread message rows from the shared AppDatabase; observers get a new
 * count whenever the message table changes.
 */
package com.norriren.ojoevent.ui.chat;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.norriren.ojoevent.data.local.db.AppDatabase;

public class MessageRepository {
    private final AppDatabase database;

    public MessageRepository(Application application) {
        database = AppDatabase.getInstance(application);
    }

    public LiveData<Integer> getUnReadCountLive() {
        return database.unreadDao().countMessages(false);
    }
}
