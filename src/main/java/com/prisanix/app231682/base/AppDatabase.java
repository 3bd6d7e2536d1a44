/*
 * Room database over six cached entity types, with nested values turned into columns by
 * CommonTypeConverter; getInstance builds it once and returns the same object afterward.
 */
package com.prisanix.app231682.base;

import android.content.Context;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import com.prisanix.app231682.base.utils.CommonTypeConverter;
import entity.AttributeRecord;
import entity.PageDetailsEntity;
import entity.PageEntity;
import entity.PostRecord;
import entity.TagEntity;

@Database(entities = {PostRecord.class, AttributeRecord.class, TagEntity.class, PageEntity.class,
        PageDetailsEntity.class, PostEntity.class}, version = 1, exportSchema = false)
@TypeConverters({CommonTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract PostDao postDao();

    // Synchronized, so two first calls cannot both build it; using the application context keeps
    // an activity from being held.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
        }
        return instance;
    }
}
