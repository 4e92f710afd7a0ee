/*
 * Process-wide SQLite helper for the database file h.db at schema version 1, built on first use
 * from the SDK manager's context; AccountHistory creates and upgrades the tables.
 */
package com.q1.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.internal.database.bean.AccountHistory;

public class HistoryDbHelper extends SQLiteOpenHelper
{
    private static volatile HistoryDbHelper INSTANCE;

    private HistoryDbHelper(Context context)
    {
        super(context, "h.db", null, 1);
    }

    public static HistoryDbHelper getInstance()
    {

        // Double-checked locking: the volatile field publishes a fully built helper to other
        // threads, and the inner check stops two threads that both saw null from building two
        // helpers.
        if (INSTANCE == null)
            synchronized (HistoryDbHelper.class)
            {
                if (INSTANCE == null)
                    INSTANCE = new HistoryDbHelper(SdkManager.getInstance().getContext());
            }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        AccountHistory.createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        AccountHistory.upgradeTable(sqLiteDatabase,oldVersion,newVersion);
    }
}
