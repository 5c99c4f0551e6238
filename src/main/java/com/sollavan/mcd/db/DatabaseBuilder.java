package com.sollavan.mcd.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps an object to and from a row of its table.
 */
public abstract class DatabaseBuilder<T> {
	public abstract T build(Cursor cursor);

	public abstract ContentValues deconstruct(T t);
}
