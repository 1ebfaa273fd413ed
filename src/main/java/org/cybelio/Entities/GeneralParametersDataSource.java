/*
 * Reads and writes the one totals row of the generalparameters table. getGeneralParameters copies
 * the row into a GeneralParameters value, and each update method writes one of that value's fields
 * back. open must come first because the database handle is only set there.
 */
package org.cybelio.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and stores the player's total score and answer count.
 */
public class GeneralParametersDataSource {
	private SQLiteDatabase database;
	private final MySQLiteHelper dbHelper;

	public GeneralParametersDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public GeneralParameters getGeneralParameters() {
		Cursor cursor = database.query(MySQLiteHelper.TABLE_GENERALPARAMETERS,
				new String[] { "totalscore", "totalanswers" }, null, null, null, null, null);
		// Assumes the row inserted by MySQLiteHelper.onCreate exists; no other row is ever added.
		cursor.moveToFirst();
		GeneralParameters parameters = new GeneralParameters(cursor.getInt(0), cursor.getInt(1));
		cursor.close();
		return parameters;
	}

	public void updateTotalScore(GeneralParameters parameters) {
		update("totalscore", parameters.getTotalScore());
	}

	public void updateTotalAnswers(GeneralParameters parameters) {
		update("totalanswers", parameters.getTotalAnswers());
	}

	private void update(String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// With no where clause every row is updated, which here is the single row created with the
		// schema.
		database.update(MySQLiteHelper.TABLE_GENERALPARAMETERS, values, null, null);
	}
}
