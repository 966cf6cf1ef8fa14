/*
 * Stores queued requests and a capped log of messages in a local SQLite database through the
 * platform's open helper. The helper creates four tables on first open, and on upgrade it drops
 * and recreates them. Requests come back as QueuedRequest objects and can be counted in total or
 * by operation symbol; that operation count decides which rows are loaded. Adding a message prunes
 * the message table to its newest 100 rows once it holds more than 100.
 */
package database;

import logging.Log2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.sexp.Message2;
import app.value.Symbol;

import java.util.ArrayList;

public final class RequestDatabase extends SQLiteOpenHelper {
    public RequestDatabase(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
    }
    /* Create database */
    @Override public void onCreate(SQLiteDatabase db)
    {
        // The request table holds the serialized request text, its operation name, a sequence
        // number and an immediate marker that loadRequests compares with 'yes'.
        db.execSQL
        (
            "CREATE TABLE \"request\" ("
                +"\"_id\" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                +"\"request\" TEXT NOT NULL,"
                +"\"op\" TEXT NOT NULL,"
                +"\"message\" TEXT NOT NULL,"
                +"\"seq\" INTEGER NOT NULL,"
                +"\"immediate\" TEXT NOT NULL"
                +");"
        );
        db.execSQL
        (
            "CREATE TABLE \"parameter\" ("
                +"\"_id\" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                +"\"name\" TEXT NOT NULL,"
                +"\"value\" TEXT NOT NULL"
            +");"
        );

        // insertMessage writes these rows, and AUTOINCREMENT makes _id grow with insertion order,
        // which deleteOldMessages relies on to find the newest rows.
        db.execSQL
        (
            "CREATE TABLE \"message\" ("
                +"\"_id\" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                +"\"description\" TEXT NOT NULL,"
                +"\"type\" TEXT NOT NULL,"
                +"\"time\" INTEGER NOT NULL"
                +");"
        );

        db.execSQL
        (
            "CREATE TABLE \"response\" ("
                +"\"_id\" INTEGER NOT NULL,"
                +"\"response\" TEXT NOT NULL,"
                +"\"status_code\" INTEGER,"
                +"CONSTRAINT \"PK_response\" PRIMARY KEY (\"_id\"),"
                +"FOREIGN KEY (\"_id\") REFERENCES \"request\" (\"_id\")"
                +");"
        );
    }
    /* Upgrade database */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log2.debug("DB", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS message");
        // response is dropped before request, the table its foreign key references.
        db.execSQL("DROP TABLE IF EXISTS response");
        db.execSQL("DROP TABLE IF EXISTS request");
        db.execSQL("DROP TABLE IF EXISTS parameter");
        // Rebuilds the same four empty tables, so every stored request, response, parameter and
        // message is lost on upgrade.
        onCreate(db);
    }
    /**
     * Returns null when no database can be opened, otherwise a possibly empty list of
     * QueuedRequest in _id order.
     */
    public ArrayList loadRequests() {
        SQLiteDatabase db = getWritableDatabase();
        if(db==null)
            return null;
        int instantReqCount;
        ArrayList requests = new ArrayList();
        // While any request with the selnoNorLogin operation is queued, only rows marked immediate
        // are loaded; when none is queued, every row is loaded.
        instantReqCount =countRequestsByOp(Symbol.selnoNorLogin);

        if(instantReqCount == 0) {
            Cursor cursor = db.rawQuery("SELECT _id, request, seq, op, message FROM request ORDER by _id", null);
            for(QueuedRequest queuedRequest; cursor.moveToNext(); requests.add(queuedRequest)) {
                queuedRequest = new QueuedRequest();

                queuedRequest.id = cursor.getInt(0);
                queuedRequest.request = cursor.getString(1);
                queuedRequest.seq = cursor.getInt(2);
                queuedRequest.op = cursor.getString(3);
                cursor.getString(4);

                Log2.info("DB", "Parsing the request returned from DB");
                Log2.verbose("DB", "Request String : " + cursor.getString(1));

                Message2.parse(queuedRequest.request);

                Log2.debug("DB", "seq = ["+queuedRequest.seq+"] id = ["+queuedRequest.id+"] name = ["+queuedRequest.op+"]");
            }

            cursor.close();
        } else {
            // The marker must be exactly the text 'yes'; any other value in immediate keeps the
            // row out.
            Cursor cursor = db.rawQuery("SELECT _id, request, seq, op, message FROM request WHERE [immediate] = 'yes' ORDER by _id", null);
            for(QueuedRequest queuedRequest; cursor.moveToNext(); requests.add(queuedRequest)) {
                queuedRequest = new QueuedRequest();
                queuedRequest.id = cursor.getInt(0);
                queuedRequest.request = cursor.getString(1);
                queuedRequest.seq = cursor.getInt(2);
                queuedRequest.op = cursor.getString(3);
                cursor.getString(4);

                Log2.info("DB", "Parsing the IMMEDIATE request returned from DB");
                Message2.parse(queuedRequest.request);
                Log2.debug("DB", "seq = ["+queuedRequest.seq+"] id = ["+queuedRequest.id+"] name = ["+queuedRequest.op+"]");
            }
            cursor.close();
        }

        return requests;
    }

    public int countRequests() {
        SQLiteDatabase db = getWritableDatabase();
        if(db==null)
            return 0;
        Cursor cursor = db.rawQuery("SELECT count(*) FROM request", null);
        int requestCount = 0;
        if(cursor.moveToNext())
            requestCount = cursor.getInt(0);

        cursor.close();
        Log2.debug("DB", "There are ["+requestCount+"] requests in DB");
        return requestCount;
    }

    public int countRequestsByOp(Symbol op) {
        SQLiteDatabase db = getWritableDatabase();
        if(db==null)
            return 0;
        // The op is matched by its wire form, bound as a parameter, so the stored op text must be
        // in that same form.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM request WHERE [op] = ?",
            new String[] { String.valueOf(op.toWireForm()) });
        int requestCount = 0;
        if(cursor.moveToNext())
            requestCount = cursor.getInt(0);

        cursor.close();
        Log2.debug("DB", "There are ["+requestCount+"] ["+op.name+"] requests in DB");
        return requestCount;
    }

    /**
     * This and the next three methods only forward to countRequestsByOp, countRequests,
     * loadRequests and insertMessage.
     */
    public int countRequests(Symbol op) { return countRequestsByOp(op); }

    public int countAllRequests() { return countRequests(); }

    public ArrayList getRequests() { return loadRequests(); }

    public void addRecord(RequestRecord record) { insertMessage(record); }

    /**
     * Stores the record's description, type and time, then prunes the table; a failed insert
     * returns before pruning.
     */
    public void insertMessage(RequestRecord record) {
        String description = record.description;
        long time = record.time;
        String type = record.type;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("description", description);
        values.put("time", Long.valueOf(time));
        values.put("type", type);

        /* Insert Message into DB */
        long id = db.insert("message", null, values);
        // insert reports failure as -1 instead of throwing, so in that case nothing is counted or
        // deleted.
        if(id == -1) {
            Log2.debug("DB", "Can't insert a message: ["+description+"] time = ["+time+"]");
            return;
        }

        /* If the number of messages is too large, delete some messages */
        int num = countRows(getWritableDatabase(), "message");
        // Pruning starts at 101 rows: with ids 1 to 101 present, deleteOldMessages removes id 1
        // and keeps 100.
        if(num > 100)
            deleteOldMessages(getWritableDatabase());
    }

    /**
     * tbl is joined into the SQL text rather than bound, so it must be a table name; returns 0 if
     * db is null.
     */
    int countRows(SQLiteDatabase db, String tbl) {
        if(db==null)
            return 0;
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+tbl, null);
        int num = 0;
        if(cursor.moveToNext()) {
            num = cursor.getInt(0);
        }
        cursor.close();

        Log2.debug("DB", "There are ["+num+"] messages in DB");
        return num;
    }

    void deleteOldMessages(SQLiteDatabase db) {
        if(db==null)
            return;
        // Reads the 100 highest ids, newest first; since ids only grow, these are the most recent
        // messages.
        Cursor cursor = db.rawQuery("SELECT _id FROM message ORDER BY _id DESC LIMIT 100", null);
        /* Find the min ID among the newest messages */
        int minID = Integer.MAX_VALUE;
        int i=0;
        for(i=0; cursor.moveToNext(); i++) {
            int id = cursor.getInt(0);
            if(id<minID)
                minID = id;
        }
        cursor.close();

        Log2.debug("DB", "The min ID for message table to delete is ["+minID+"]");

        // With fewer than 100 rows there is nothing to drop, and minID may still be
        // Integer.MAX_VALUE, which would match every row.
        if(i<100)
            return;

        /* Delete all rows whose ID is smaller than the min ID */
        int deleted = db.delete("message", "_id < "+minID, null);
        Log2.debug("DB", "Delete ["+deleted+"] rows of messages");
    }



}
