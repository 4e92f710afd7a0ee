/*
 * Maps login-history rows between SQLite and Java objects. createTable defines the schema,
 * fromCursor fills this object from a cursor row, and toContentValues builds the values for a
 * write. The _id column is generated by the database and is never read or written here.
 */
package com.q1.sdk.internal.database.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One row of the login history: the account, its stored (masked) password and the last login time.
 */
public class AccountHistory {
    public static final String TABLE_NAME = "account_history";

    private String account;
    private String password;
    private long dt;

    public AccountHistory() {
    }

    public AccountHistory(String account, String password, long dt) {
        this.account = account;
        this.password = password;
        this.dt = dt;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, password TEXT, dt INTEGER)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from any version drops the table, so all saved history is lost. oldVersion and
        // newVersion are not consulted.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        createTable(db);
    }

    /**
     * Overwrites this instance's fields and returns it. The cursor must already be on a row, and a
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public AccountHistory fromCursor(Cursor cursor) {
        account = cursor.getString(cursor.getColumnIndexOrThrow("account"));
        password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        dt = cursor.getLong(cursor.getColumnIndexOrThrow("dt"));
        return this;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        values.put("dt", dt);
        return values;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
