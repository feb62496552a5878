/*
 * Counts rows by read state. Returning LiveData makes Room rerun each count and notify observers
 * whenever its table changes.
 */
package com.norriren.ojoevent.data.local.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface UnreadDao {

    @Query("SELECT COUNT(*) FROM feed WHERE is_read = :read")
    LiveData<Integer> countFeeds(boolean read);

    @Query("SELECT COUNT(*) FROM message WHERE is_read = :read")
    LiveData<Integer> countMessages(boolean read);
}
