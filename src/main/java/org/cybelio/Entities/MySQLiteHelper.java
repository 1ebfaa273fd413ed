/*
 * Defines the SQLite schema for games and totals and seeds it once, when the database file is
 * first created. The seed is one totals row at zero and one games row per line of the games.txt
 * asset. Each data source builds its own instance and opens it through getWritableDatabase, which
 * runs onCreate only if the file does not exist yet.
 */
package org.cybelio.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the games and generalparameters tables and fills them on first use: the games from
 * assets/games.txt (level;title;image path;hint string name per line), the totals at 0 and 0.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	public static final String TABLE_GAMES = "games";
	public static final String TABLE_GENERALPARAMETERS = "generalparameters";
	private static final String DATABASE_NAME = "cybelio.db";
	/**
	 * onUpgrade is empty, so raising this number would leave the existing tables and seeded rows
	 * as they are.
	 */
	private static final int DATABASE_VERSION = 1;
	private final Context context;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("create table " + TABLE_GAMES + " (_id integer primary key autoincrement, "
				+ "level integer not null, title text not null, image256path text not null, "
				+ "hint3text text not null, isanswered integer not null default 0, "
				+ "hint1 integer not null default 0, hint2 integer not null default 0, "
				+ "hint3 integer not null default 0)");
		database.execSQL("create table " + TABLE_GENERALPARAMETERS
				+ " (_id integer primary key, totalscore integer not null, totalanswers integer not null)");
		ContentValues parameters = new ContentValues();
		// A fixed _id of 1 keeps the totals in one known row.
		parameters.put("_id", 1);
		parameters.put("totalscore", 0);
		parameters.put("totalanswers", 0);
		database.insert(TABLE_GENERALPARAMETERS, null, parameters);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("games.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs at least four semicolon-separated fields; any extra fields are
				// ignored, and a shorter line throws ArrayIndexOutOfBoundsException out of
				// onCreate.
				String[] fields = line.split(";");
				ContentValues game = new ContentValues();
				// A level that is not an integer throws NumberFormatException.
				game.put("level", Integer.parseInt(fields[0]));
				game.put("title", fields[1]);
				game.put("image256path", fields[2]);
				game.put("hint3text", fields[3]);
				database.insert(TABLE_GAMES, null, game);
			}
			reader.close();
		} catch (IOException e) {
			// onCreate runs inside the helper's transaction, so this failure rolls back the tables
			// too, and creation is retried on the next open.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
