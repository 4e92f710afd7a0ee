/*
 * Singleton data access for the account history table through the shared HistoryDbHelper. Insert
 * first deletes every row with the same account and then adds the new one, so each account saved
 * through it keeps a single current row. queryAll reads every row, newest first by the dt column.
 */
package com.q1.sdk.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.q1.sdk.database.HistoryDbHelper;
import com.q1.sdk.internal.database.bean.AccountHistory;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryDao implements BaseDao<AccountHistory>
{
    private HistoryDbHelper database;
    private static volatile AccountHistoryDao INSTANCE;

    private AccountHistoryDao()
    {
        database = HistoryDbHelper.getInstance();
    }

    public static AccountHistoryDao getInstance()
    {
        if (INSTANCE == null)
            synchronized (AccountHistoryDao.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new AccountHistoryDao();
                }
            }
        return INSTANCE;
    }


    public int deleteByAccount(String account)
    {
        // Returns how many rows were deleted, which is 0 when no row has that account; the account
        // is bound as a query argument.
        return database.getWritableDatabase().delete(AccountHistory.TABLE_NAME, " account= ? " , new String[]{account});
    }

    public long insert(AccountHistory accounthistory)
    {
        // Stays 0 for a null argument, so nothing is written; SQLiteDatabase.insert returns -1
        // when the insert fails.
        long id = 0;
        if (accounthistory != null)
        {
            // The delete must come before the insert, or the new row would sit beside the old rows
            // for the same account.
            deleteByAccount(accounthistory.getAccount());
            ContentValues values = accounthistory.toContentValues();
            id = database.getWritableDatabase().insert(AccountHistory.TABLE_NAME, null, values);
        }
        return id;
    }

    public List<AccountHistory> queryAll()
    {

        Cursor cursor = database.getReadableDatabase().query(AccountHistory.TABLE_NAME, null, null, null, null, null," dt desc ");
        // The row count presizes the list; an empty table gives an empty list, not null.
        List<AccountHistory> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext())
		{
            list.add(new AccountHistory().fromCursor(cursor));
        }
        cursor.close();
        return list;
    }
}
