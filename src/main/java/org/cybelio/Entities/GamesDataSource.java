/*
 * Wraps the games table. getAllLevelGames turns one level's rows into Games objects in _id order,
 * and each update method sets a single flag column to 1 in one game's row. open must be called
 * before any query or update because the database handle is only assigned there, and close
 * releases the helper afterwards.
 */
package org.cybelio.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a level's games and stores answers and used hints.
 */
public class GamesDataSource {
	/**
	 * Null until open is called; every query and update goes through it.
	 */
	private SQLiteDatabase database;
	private final MySQLiteHelper dbHelper;

	public GamesDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public List<Games> getAllLevelGames(int level) {
		List<Games> games = new ArrayList<Games>();
		// Columns are read back by position, so this projection order must match the getInt and
		// getString indexes in the loop. Ordering by _id keeps games in the order they were
		// inserted from the asset file.
		Cursor cursor = database.query(MySQLiteHelper.TABLE_GAMES,
				new String[] { "_id", "title", "image256path", "hint3text", "isanswered", "hint1", "hint2", "hint3" },
				"level = ?", new String[] { String.valueOf(level) }, null, null, "_id");
		while (cursor.moveToNext()) {
			games.add(new Games(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
		}
		cursor.close();
		return games;
	}

	public void updateAnswered(Games game) {
		update(game, "isanswered");
	}

	public void updateHint(Games game, int hint) {
		// The column name is built from the number, so hint 2 gives hint2; only 1, 2 and 3 name
		// real columns.
		update(game, "hint" + hint);
	}

	private void update(Games game, String column) {
		ContentValues values = new ContentValues();
		values.put(column, 1);
		// Matches on _id only, so the row is found whatever its level; an id with no row changes
		// nothing.
		database.update(MySQLiteHelper.TABLE_GAMES, values, "_id = ?", new String[] { String.valueOf(game.getId()) });
	}
}
