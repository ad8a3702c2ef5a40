/*
 * Singleton SQLiteOpenHelper for the database, which creates and migrates the single RTI
 * transaction table. One static handle is opened with write access and handed out for both reads
 * and writes. The thin insert, update, delete and select helpers all use that handle directly, so
 * one of the two get*Database methods must have opened it first. close shuts the helper and clears
 * the singleton, so the next getInstance builds a fresh helper.
 */
package com.elnenia.reusablesmobilev2.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseMain extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "elnenia";
    /**
     * Raising this number runs onUpgrade on existing installs, which drops the table together with
     * all stored rows.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Reset to null by close; getInstance has no locking, so two threads calling it at the same
     * moment could each create a helper.
     */
    public static DatabaseMain mInstance = null;
    /**
     * Static, so it outlives any single helper instance; each getter reopens it once it has been
     * closed.
     */
    private static SQLiteDatabase writableDb;
    private Context myContext;

    private DatabaseMain(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseMain getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DatabaseMain(context);
        }
        return mInstance;
    }

    @Override
    public void close() {
        super.close();
        mInstance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RTITransactionTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any older schema is dropped and recreated
        if (oldVersion != DATABASE_VERSION) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + RTITransactionTable.TABLENAME);
                onCreate(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearDb(SQLiteDatabase db) {
        try {
            db.execSQL("DELETE FROM "+RTITransactionTable.TABLENAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen())
            writableDb = super.getWritableDatabase();
        return writableDb;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (writableDb == null || !writableDb.isOpen())
            writableDb = super.getWritableDatabase();
        return writableDb;
    }

    /**
     * Deletes every row of the named table and returns how many rows were removed.
     */
    public synchronized int clearTable(String tableName)
    {
        return this.writableDb.delete(tableName, null, null);
    }

    public long insertData(String table, ContentValues values) {
        return this.writableDb.insert(table, null, values);
    }

    public int updateData(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return this.writableDb.update(table, values, whereClause, whereArgs);
    }

    public int deleteData(String table, String whereClause, String[] whereArgs) {
        return this.writableDb.delete(table, whereClause, whereArgs);
    }

    public Cursor selectData(String table){
        return writableDb.query(table, null, null, null, null, null, null);
    }

    public Cursor selectData(String table, String sortOrder){
        return writableDb.query(table, null, null, null, null, null, sortOrder);
    }

    public Cursor selectData(String table, String selection, String[] selectionArgs) {
        return writableDb.query(table, null, selection, selectionArgs, null, null, null);
    }

    public Cursor selectData(String table, String selection, String[] selectionArgs, String groupby) {
        return writableDb.query(table, null, selection, selectionArgs, groupby, null, null);
    }

    public Cursor selectData(String table, String selection, String[] selectionArgs, String groupby, String having) {
        return writableDb.query(table, null, selection, selectionArgs, groupby, having, null);
    }

    public Cursor selectData(String table, String selection, String[] selectionArgs, String groupby, String having, String sortOrder) {
        return writableDb.query(table, null, selection, selectionArgs, groupby, having, sortOrder);
    }

    /**
     * The flag is not read; the text is always run as a raw SQL statement with no bound arguments.
     */
    public Cursor selectData(String sql, boolean isRawQuery) {
        return writableDb.rawQuery(sql, null);
    }
}
