/*
 * Room database over the feed and message tables, shared as one instance that is built on first
 * use.
 */
package com.norriren.ojoevent.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norriren.ojoevent.data.entities.Feed;
import com.norriren.ojoevent.data.entities.Message;

@Database(entities = {Feed.class, Message.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract UnreadDao unreadDao();

    // synchronized, so two first calls cannot build two databases; the application context keeps
    // the singleton from holding an activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "ojoevent.db")
                    .build();
        }
        return instance;
    }
}
