/*
 * Persists MircoPaymentEvent records in one SQLite table and reads them back. Each method opens
 * the database through SQLiteOpenHelper and closes it before returning, so no connection is held
 * between calls. Amount and status are written as decimal text and parsed back to int when read.
 * The signature column is stored unchanged, so a loaded event carries the same signature it was
 * saved with.
 */
package com.android.gamelib.thirdpart.mircopayment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

class MircoPaymentDBHelper extends SQLiteOpenHelper
{
	/**
	 * Used as the table name and, by the one-argument constructor, also as the database file name.
	 */
	private static final String tableName = "__jr_mirco_payment_";

	private static final String col_Id = "_id";

	private static final String col_PayOrderId = "PayOrderId";

	private static final String col_Amount = "realPayAmount";

	private static final String col_PayStatus = "payStatus";

	private static final String col_ExternalRetCode = "externalRetCode";

	private static final String col_Signature = "signature";

	public MircoPaymentDBHelper(Context context)
	{
		super(context, tableName, null, 1);
	}

	public MircoPaymentDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Every column is VARCHAR; _id is the primary key, so a second insert with an already
		// stored non-null id is rejected.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("+col_Id+" VARCHAR PRIMARY KEY,"+col_PayOrderId+" VARCHAR,"+col_Amount+" VARCHAR,"+col_PayStatus+" VARCHAR,"+col_ExternalRetCode+" VARCHAR,"+col_Signature+" VARCHAR)");
	}

	/**
	 * Empty: raising the version leaves the existing table and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public void insertPayEvent(MircoPaymentEvent event)
	{
		SQLiteDatabase sql = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(col_Id, event.getId());
		values.put(col_PayOrderId, event.getPayOrderId());
		// Stored as text, e.g. 100 becomes "100"; getAllPayEvents turns it back into 100 with
		// getInt.
		values.put(col_Amount, String.valueOf(event.getPayAmount()));
		values.put(col_PayStatus, String.valueOf(event.getPayStatus()));
		values.put(col_ExternalRetCode, event.getExternalRetCode());
		values.put(col_Signature, event.getSignature());
		// SQLiteDatabase.insert reports a failed insert, such as a duplicate _id, by returning -1
		// rather than throwing.
		sql.insert(tableName, "", values);
		sql.close();
	}

	/**
	 * Returns every stored row in no defined order, or an empty list when the table has no rows.
	 */
	public ArrayList<MircoPaymentEvent> getAllPayEvents()
	{
		ArrayList<MircoPaymentEvent> list = new ArrayList<MircoPaymentEvent>();
		SQLiteDatabase sql = getReadableDatabase();
		Cursor cursor = sql.query(tableName, new String[]
		{ col_Id, col_PayOrderId, col_Amount, col_PayStatus, col_ExternalRetCode, col_Signature }, null, null, null, null, null);
		while (cursor.moveToNext())
		{
			MircoPaymentEvent event = new MircoPaymentEvent();
			event.setId(cursor.getString(cursor.getColumnIndex(col_Id)));
			event.setPayOrderId(cursor.getString(cursor.getColumnIndex(col_PayOrderId)));
			event.setPayAmount(cursor.getInt(cursor.getColumnIndex(col_Amount)));
			event.setPayStatus(cursor.getInt(cursor.getColumnIndex(col_PayStatus)));
			event.setExternalRetCode(cursor.getString(cursor.getColumnIndex(col_ExternalRetCode)));
			event.setSignature(cursor.getString(cursor.getColumnIndex(col_Signature)));
			list.add(event);
		}

		cursor.close();
		sql.close();
		
		return list;

	}

	public void delPayEventByPayOrderId(String payOrderId)
	{
		SQLiteDatabase sql = getWritableDatabase();
		// Removes all rows whose PayOrderId matches, which may be several or none; the id is bound
		// as a parameter, not spliced into the SQL text.
		sql.execSQL("DELETE FROM " + tableName + " WHERE "+col_PayOrderId+"=?", new Object[]
		{ payOrderId });
		sql.close();
	}

}
