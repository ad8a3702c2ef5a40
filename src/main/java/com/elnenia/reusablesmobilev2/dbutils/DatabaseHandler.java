/*
 * Stores and queries RTI transaction records, each with a status of failure, success or offline,
 * in one SQLite table through the shared DatabaseMain helper. Callers insert a row with addRTI
 * when a request is made. They later change its status by RTI and module or by row id, list or
 * count rows per module, and collect offline rows for resending. Every write method locks both
 * this instance and the static obj, so writes from separate handler instances are serialized,
 * while the read methods take no lock. Before each write the helper's database is opened once more
 * if the first attempt throws.
 */
package com.elnenia.reusablesmobilev2.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseHandler {

    /**
     * Reassigned inside the write methods when opening the database fails, so it is not final.
     */
    DatabaseMain databaseMain;
    private final Context context;

    /**
     * Lock shared by every DatabaseHandler instance; the method-level synchronized only covers one
     * instance.
     */
    public static Object obj = new Object();

    public DatabaseHandler(Context ctx) {
        this.context = ctx;
        databaseMain = DatabaseMain.getInstance(context);
    }

    /**
     * Deletes every RTI row, not just one module's rows, before closing the helper.
     * DatabaseMain.close also resets its singleton, so later handlers get a new helper.
     */
    public void closeDb()
    {
        databaseMain.clearTable(RTITransactionTable.TABLENAME);
        databaseMain.close();
    }

    /**
     * Stores an empty request rather than null, because SQLiteStatement.bindString rejects a null
     * value.
     */
    public synchronized void addRTI(String rti, String quantity, String moduleName, int status)
    {
        addRTI(rti, quantity, moduleName, status, "");
    }

    /**
     * insert RTI
     * @param rti - RTI / Request Id
     * @param moduleName - Module name
     * @param quantity - Quantity
     * @param status - failure or success or offline // 0= Failure, 1- Success , 2- Offline
     * @param request - Request
     */
    public synchronized void addRTI(String rti, String quantity, String moduleName, int status, String request)
    {
        // Taken on top of the method lock so that inserts from different handler instances cannot
        // interleave.
        synchronized (obj) {

            SQLiteDatabase writableDatabase = null;
            try {
                // If this open throws, the helper is fetched again from getInstance and the open
                // is tried once more; a second failure propagates to the caller.
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }
            ContentValues cv = new ContentValues();
            cv.put(RTITransactionTable.RTI, rti);

            // The _id column is left out, so SQLite assigns it as the row id; later lookups treat
            // the highest _id as the newest row.
            String sql =
                    "INSERT INTO " + RTITransactionTable.TABLENAME + " (" + RTITransactionTable.RTI + "," +
                            RTITransactionTable.MODULE_NAME + "," + RTITransactionTable.STATUS +
                            "," +
                            RTITransactionTable.QUANTITY + "," + RTITransactionTable.REQUEST +
                            "," + RTITransactionTable.LAST_UPDATED_TIME +
                            ") VALUES (?,?,?,?,?,?);";

            Log.e("Sql:" + sql);

            SQLiteStatement preparedStatement = writableDatabase.compileStatement(sql);
            writableDatabase.beginTransaction();

            Calendar calander = Calendar.getInstance();
            // Timestamps are stored as text in month/day/year 24-hour form. Text in this form does
            // not sort chronologically across years, so ordering elsewhere uses _id.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Log.e("Time", simpleDateFormat.format(calander.getTime()));

            // Bind positions follow the column order in the SQL above: rti, module, status,
            // quantity, request, time. Any argument bound with bindString must be non-null.
            preparedStatement.bindString(1, rti);
            preparedStatement.bindString(2, moduleName);
            preparedStatement.bindLong(3, status);
            preparedStatement.bindString(4, quantity);
            preparedStatement.bindString(5, request);
            preparedStatement.bindString(6, simpleDateFormat.format(calander.getTime()));
            preparedStatement.execute();
            // Marking success before endTransaction makes endTransaction commit the insert instead
            // of rolling it back.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            preparedStatement.close();
        }
    }

    /**
     * Changes only the newest row for this RTI and module. For example, if rows with _id 4 and 9
     * both match, only row 9 changes.
     */
    public synchronized void updateRTI(String rti, String moduleName, boolean status, String reason)
    {
        synchronized (obj) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }

            ContentValues cv = new ContentValues();
            // Success leaves any earlier reason in place; failure overwrites it with the given
            // reason.
            if (status)
                cv.put(RTITransactionTable.STATUS, RTITransactionTable.STATUS_SUCCESS);
            else {
                cv.put(RTITransactionTable.STATUS, RTITransactionTable.STATUS_FAILURE);
                cv.put(RTITransactionTable.REASON, reason);
            }
            int updatedRows = writableDatabase.update(RTITransactionTable.TABLENAME, cv, RTITransactionTable.Z_PK + " in (select " + RTITransactionTable.Z_PK + " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.RTI + "=? and " + RTITransactionTable.MODULE_NAME + "=? ORDER BY " + RTITransactionTable.Z_PK + " desc limit 1)", new String[]{rti, moduleName});
            Log.e("updated records:" + updatedRows);
        }
    }

    /**
     * Sets every AUDIT row to success, whatever its current status; the subquery selects all of
     * them, not only the latest.
     */
    public synchronized void updateAuditScanStatus()
    {
        synchronized (obj) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }

            ContentValues cv = new ContentValues();
            cv.put(RTITransactionTable.STATUS, RTITransactionTable.STATUS_SUCCESS);

            int updatedRows = writableDatabase.update(RTITransactionTable.TABLENAME, cv, RTITransactionTable.Z_PK + " in (select " + RTITransactionTable.Z_PK + " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME + "=?)", new String[]{"AUDIT"});
            Log.e("updated records:" + updatedRows);
        }
    }

    /**
     * Targets the single row whose _id equals z_PK, and status is written as given, so callers
     * pass one of the RTITransactionTable status codes.
     */
    public synchronized void updateRTI(int z_PK, int status, String reason)
    {
        synchronized (obj) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }

            ContentValues cv = new ContentValues();
            cv.put(RTITransactionTable.STATUS, status);
            // A null or empty reason leaves the stored reason unchanged instead of clearing it.
            if (!TextUtils.isEmpty(reason))
                cv.put(RTITransactionTable.REASON, reason);
            int updatedRows = writableDatabase.update(RTITransactionTable.TABLENAME, cv, RTITransactionTable.Z_PK + " in (select " + RTITransactionTable.Z_PK + " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.Z_PK + "=? ORDER BY " + RTITransactionTable.Z_PK + " desc limit 1)", new String[]{z_PK + ""});
            Log.e("updated records:" + updatedRows);
        }
    }

    /**
     * Removes every row of the module, whatever its status.
     */
    public synchronized void clearRTI(String moduleName)
    {
        synchronized (obj) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }
            int deletedRows = writableDatabase.delete(RTITransactionTable.TABLENAME, RTITransactionTable.MODULE_NAME + "=?", new String[]{moduleName});
            Log.e("deleted records:" + deletedRows);
        }
    }

    /**
     * Returns rows newest first, built from an ordered select. SCRAP_RTI and SCRAP_RTI_IMAGE rows
     * are merged into one list whichever of the two names is passed, matched case-insensitively.
     */
    public ArrayList<RTI> getRTIList(String moduleName) {
        ArrayList<RTI> list = new ArrayList<>();
        SQLiteDatabase readableDatabase = databaseMain.getReadableDatabase();

        String query = "";
        String[] queryArgs = null;
        // A null name also takes this branch, and String.valueOf turns it into the literal text
        // "null", which only matches rows stored with that module name.
        if (TextUtils.isEmpty(moduleName) || !(moduleName.equalsIgnoreCase("SCRAP_RTI") || moduleName.equalsIgnoreCase("SCRAP_RTI_IMAGE"))) {
            query = "select " + RTITransactionTable.RTI + "," + RTITransactionTable.REASON + "," + RTITransactionTable.STATUS + "," + RTITransactionTable.MODULE_NAME + "," + RTITransactionTable.REQUEST + "," + RTITransactionTable.Z_PK +
                    "," + RTITransactionTable.LAST_UPDATED_TIME + "," + RTITransactionTable.QUANTITY + " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME + "=? order by " + RTITransactionTable.Z_PK + " desc";
            queryArgs = new String[]{String.valueOf(moduleName)};
        } else
            query = "select " + RTITransactionTable.RTI + "," + RTITransactionTable.REASON + "," + RTITransactionTable.STATUS + "," + RTITransactionTable.MODULE_NAME + "," + RTITransactionTable.REQUEST + "," + RTITransactionTable.Z_PK +
                    "," + RTITransactionTable.LAST_UPDATED_TIME + "," + RTITransactionTable.QUANTITY + " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME + "='SCRAP_RTI'" + " OR " + RTITransactionTable.MODULE_NAME + "='SCRAP_RTI_IMAGE'" + " order by " + RTITransactionTable.Z_PK + " desc";

        Cursor cursor = readableDatabase.rawQuery(query, queryArgs);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The RTI constructor takes _id (column 5) first, then rti, reason, status,
                // module, request, time and quantity, which is why the indices are out of order.
                list.add(new RTI(cursor.getInt(5), cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(6),cursor.getString(7)));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return list;
    }

    /**
     * Collects offline rows from every module except AUDIT, oldest first, since it orders by _id
     * ascending.
     */
    public ArrayList<RTI> getOfflineRTIList() {
        ArrayList<RTI> list = new ArrayList<>();
        // The result is discarded, but the call makes sure the shared handle that selectData reads
        // from is open.
        databaseMain.getReadableDatabase();
        String query = "select " + RTITransactionTable.RTI + "," + RTITransactionTable.REASON + "," + RTITransactionTable.STATUS + "," + RTITransactionTable.MODULE_NAME + "," + RTITransactionTable.REQUEST + "," + RTITransactionTable.Z_PK +
                "," + RTITransactionTable.LAST_UPDATED_TIME + "," + RTITransactionTable.QUANTITY +
                " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.STATUS + "=" + RTITransactionTable.STATUS_OFFLINE
                + " AND " + RTITransactionTable.MODULE_NAME + "<>'AUDIT'" + " order by " + RTITransactionTable.Z_PK;
        Cursor cursor = databaseMain.selectData(query, true);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(new RTI(cursor.getInt(5), cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(6),cursor.getString(7)));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return list;
    }

    /**
     * moduleName must not be null because equalsIgnoreCase is called on it. count on the rti
     * column skips rows whose rti is NULL.
     */
    public int getRTICount(String moduleName) {
        SQLiteDatabase readableDatabase = databaseMain.getReadableDatabase();

        String query = "";
        String[] queryArgs = null;
        // The two scrap modules are counted together, which matches how getRTIList merges them.
        if (moduleName.equalsIgnoreCase("SCRAP_RTI") || moduleName.equalsIgnoreCase("SCRAP_RTI_IMAGE"))
            query = "select count(" + RTITransactionTable.RTI + ") from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME + "='SCRAP_RTI' OR " + RTITransactionTable.MODULE_NAME + "='SCRAP_RTI_IMAGE'";
        else {
            query = "select count(" + RTITransactionTable.RTI + ") from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME + "=?";
            queryArgs = new String[]{moduleName};
        }

        Cursor cursor = readableDatabase.rawQuery(query, queryArgs);
        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return 0;
    }

    /**
     * Deletes every row matching both rti and module, not only the newest one.
     */
    public synchronized void deleteRTI(String rti, String moduleName)
    {
        synchronized (obj) {
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = databaseMain.getWritableDatabase();
            }catch (Exception e){
                e.printStackTrace();
                databaseMain = DatabaseMain.getInstance(context);
                writableDatabase = databaseMain.getWritableDatabase();
            }
            int deletedRows = writableDatabase.delete(RTITransactionTable.TABLENAME, RTITransactionTable.RTI + "=? AND " + RTITransactionTable.MODULE_NAME + "=?", new String[]{rti, moduleName});
            Log.e("deleted records:" + deletedRows);
        }
    }

    /**
     * An empty or null name checks offline rows in all modules except AUDIT. A non-empty name
     * checks only that module, which includes AUDIT when AUDIT is named.
     */
    public boolean isOfflineRecordAvailable(String moduleName) {
        SQLiteDatabase readableDatabase = databaseMain.getReadableDatabase();

        String query = "select " + RTITransactionTable.RTI +
                " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.STATUS
                + "=" + RTITransactionTable.STATUS_OFFLINE + " AND " + RTITransactionTable.MODULE_NAME + "<>'AUDIT'" ;
        String[] queryArgs = null;

        if (!TextUtils.isEmpty(moduleName)) {
            query = "select " + RTITransactionTable.RTI +
                    " from " + RTITransactionTable.TABLENAME + " where " + RTITransactionTable.MODULE_NAME
                    + "=? AND " + RTITransactionTable.STATUS + "=" + RTITransactionTable
                    .STATUS_OFFLINE;
            queryArgs = new String[]{moduleName};
        }

        Cursor cursor = readableDatabase.rawQuery(query, queryArgs);
        if (cursor != null) {
            boolean available = cursor.getCount() > 0;
            cursor.close();
            return available;
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return false;
    }

}
