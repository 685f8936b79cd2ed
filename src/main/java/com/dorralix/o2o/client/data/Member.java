/*
 * Keeps the signed-in member's profile in a one-table SQLite database, member.db, keyed by
 * memberId. Each call opens its own helper and database, does one query, insert or delete on the
 * calling thread, and closes it again, so no connection lives between calls. save replaces any row
 * with the same id, so saving a fresh server reply updates the stored copy.
 */
package com.dorralix.o2o.client.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorralix.o2o.client.app.Application;

/**
 * The signed-in member, parsed by Gson from the member reply and kept in the app's local SQLite
 * database under its memberId (the "memberID" preference).
 */
public class Member {

    public long memberId;
    public String memberName;
    /**
     * Picture address.
     */
    public String memberHead;
    public long memberCompanyId;
    public String phone;
    public String companyName;
    public double balance;

    /**
     * @return the stored member with this id, or null
     */
    public static Member findOne(long memberId) {
        // Opening the database runs Store.onCreate the first time, when member.db does not exist
        // yet.
        SQLiteDatabase db = new Store(Application.getContext()).getReadableDatabase();
        Cursor cursor = db.query(Store.TABLE, null, "memberId = ?",
                new String[]{String.valueOf(memberId)}, null, null, null);
        Member member = null;
        // memberId is the primary key, so there is at most one row. No row leaves member null.
        if (cursor.moveToFirst()) {
            member = new Member();
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column.
            member.memberId = cursor.getLong(cursor.getColumnIndexOrThrow("memberId"));
            member.memberName = cursor.getString(cursor.getColumnIndexOrThrow("memberName"));
            // A NULL TEXT column reads back as null.
            member.memberHead = cursor.getString(cursor.getColumnIndexOrThrow("memberHead"));
            member.memberCompanyId = cursor.getLong(cursor.getColumnIndexOrThrow("memberCompanyId"));
            member.phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
            member.companyName = cursor.getString(cursor.getColumnIndexOrThrow("companyName"));
            member.balance = cursor.getDouble(cursor.getColumnIndexOrThrow("balance"));
        }
        // The cursor is closed before its database.
        cursor.close();
        db.close();
        return member;
    }

    public static void deleteByID(long memberId) {
        SQLiteDatabase db = new Store(Application.getContext()).getWritableDatabase();
        // Deleting an id that is not stored changes nothing.
        db.delete(Store.TABLE, "memberId = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Stores this member, replacing a stored one with the same id.
     */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("memberId", memberId);
        values.put("memberName", memberName);
        values.put("memberHead", memberHead);
        values.put("memberCompanyId", memberCompanyId);
        values.put("phone", phone);
        values.put("companyName", companyName);
        values.put("balance", balance);
        SQLiteDatabase db = new Store(Application.getContext()).getWritableDatabase();
        // CONFLICT_REPLACE removes the old row with that memberId first. For example, saving
        // member 42 twice leaves one row holding the second values.
        db.insertWithOnConflict(Store.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    private static class Store extends SQLiteOpenHelper {
        static final String TABLE = "member";

        Store(Context context) {
            // Schema version 1. onCreate only runs for a new file, so an existing table keeps the
            // columns it was created with.
            super(context, "member.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // An INTEGER PRIMARY KEY column is SQLite's rowid, so memberId doubles as the row key.
            db.execSQL("CREATE TABLE " + TABLE + " (memberId INTEGER PRIMARY KEY, memberName TEXT,"
                    + " memberHead TEXT, memberCompanyId INTEGER, phone TEXT, companyName TEXT, balance REAL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
