/*
 * Room row for one feed item, keyed by id, with its read flag in column is_read.
 */
package com.norriren.ojoevent.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "feed")
public class Feed {
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "is_read")
    public boolean read;
}
