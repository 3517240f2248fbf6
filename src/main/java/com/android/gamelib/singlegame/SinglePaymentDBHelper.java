/*
 * SQLite store of pending payment results for SinglePayReport. The database file has the same name
 * as its single table and opens at version 1. onCreate makes one table of string columns keyed by
 * the event id. Insert, read-all and delete-by-order-id each open the database, do their work and
 * close it again. Amount and status are written as text and read back with getInt.
 */
package com.android.gamelib.singlegame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

class SinglePaymentDBHelper extends SQLiteOpenHelper {

	private static final String col_Id = "_id";// id(主键)
	private static final String col_OrderId = "OrderId";// 订单号
	private static final String col_Amount = "realPayAmount";// 实际支付金额
	private static final String col_PayStatus = "payStatus";// 支付结果
	private static final String col_ExternalRetCode = "externalRetCode";// 外部代码(预留)
	private static final String col_Signature = "signature";// 签名
	private static final String tableName = "__jr_single_payment_";

	public SinglePaymentDBHelper(Context context) {
		// onUpgrade is empty, so raising this version leaves the existing table unchanged.
		this(context, tableName, null, 1);
	}

	public SinglePaymentDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// Every column is VARCHAR. getInt later turns stored text such as "500" back into 500.
		sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
			+ col_Id + " VARCHAR PRIMARY KEY,"
			+ col_OrderId + " VARCHAR,"
			+ col_Amount + " VARCHAR,"
			+ col_PayStatus + " VARCHAR,"
			+ col_ExternalRetCode + " VARCHAR,"
			+ col_Signature + " VARCHAR)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 在消息表中插入一条支付结果消息
	 * 
	 */
	public void insertPayEvent(SinglePaymentEvent event) {
		SQLiteDatabase sql = this.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(col_Id, event.getId());
		value.put(col_OrderId, event.getOrderId());
		value.put(col_Amount, String.valueOf(event.getPayAmount()));
		value.put(col_PayStatus, String.valueOf(event.getPayStatus()));
		value.put(col_ExternalRetCode, event.getExternalRetCode());
		value.put(col_Signature, event.getSignature());
		// A duplicate _id makes SQLiteDatabase.insert return -1 without throwing, so that row is
		// simply not added.
		sql.insert(tableName, "", value);
		sql.close();
	}

	/**
	 * 获取所有支付结果
	 * 
	 */
	public ArrayList<SinglePaymentEvent> getAllPayEvents() {
		ArrayList<SinglePaymentEvent> list = new ArrayList<SinglePaymentEvent>();
		SQLiteDatabase sql = this.getReadableDatabase();
		// No selection or ordering is given, so every row comes back in SQLite's own order. An
		// empty table gives an empty list.
		Cursor cursor = sql.query(tableName, new String[] { col_Id,col_OrderId,col_Amount,
				col_PayStatus, col_ExternalRetCode,col_Signature }, null, null,
				null, null, null);
		
		while (cursor.moveToNext()) {
			SinglePaymentEvent event = new SinglePaymentEvent();
			event.setId(cursor.getString(cursor.getColumnIndex(col_Id)));
			event.setOrderId(cursor
					.getString(cursor.getColumnIndex(col_OrderId)));
			event.setPayAmount(cursor.getInt(cursor.getColumnIndex(col_Amount)));
			event.setPayStatus(cursor
					.getInt(cursor.getColumnIndex(col_PayStatus)));
			event.setExternalRetCode(cursor.getString(cursor
					.getColumnIndex(col_ExternalRetCode)));
			event.setSignature(cursor.getString(cursor
					.getColumnIndex(col_Signature)));
			list.add(event);
		}
		
		cursor.close();
		// The returned events are plain objects filled from the cursor, so the list stays usable
		// after both closes.
		sql.close();
		return list;
	}

	/**
	 * 删除指定订单号的支付结果事件
	 * 
	 */
	public void delPayEventByOrderId(String orderId) {
		SQLiteDatabase sql = this.getWritableDatabase();
		// The order id is bound as a parameter. Every row with that id is deleted, and none if
		// nothing matches. A null id binds NULL, and an SQL comparison with NULL never matches.
		sql.execSQL("DELETE FROM " + tableName + " WHERE " + col_OrderId
				+ "=?", new Object[] { orderId });
		sql.close();
	}

}
