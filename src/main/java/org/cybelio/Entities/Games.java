/*
 * Holds one row of the games table as a Serializable value. GamesDataSource builds it from a
 * cursor, and it is passed between activities as the "Game" intent extra. The answered flag is
 * fixed at construction, while the three hint flags have setters so a caller can mirror what it
 * has stored.
 */
package org.cybelio.Entities;

import java.io.Serializable;

/**
 * One game of a level, as stored in the games table; travels between screens as the "Game" extra.
 */
public class Games implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String image256Path;
	private String hint3Text;
	/**
	 * 1 once the game has been answered and 0 otherwise; the column defaults to 0, and the data
	 * source only ever writes 1 to it.
	 */
	private int isAnswered;
	private int hint1;
	private int hint2;
	private int hint3;
	/**
	 * Derived from isAnswered in the constructor, so 1 gives true and 0 gives false; it is public
	 * and mutable, but nothing here writes it back to the database.
	 */
	public boolean checked;

	public Games(long id, String title, String image256Path, String hint3Text,
			int isAnswered, int hint1, int hint2, int hint3) {
		this.id = id;
		this.title = title;
		this.image256Path = image256Path;
		this.hint3Text = hint3Text;
		this.isAnswered = isAnswered;
		this.hint1 = hint1;
		this.hint2 = hint2;
		this.hint3 = hint3;
		this.checked = isAnswered == 1;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage256Path() {
		return image256Path;
	}

	public String getHint3Text() {
		return hint3Text;
	}

	public int getIsAnswered() {
		return isAnswered;
	}

	public int getHint1() {
		return hint1;
	}

	public void setHint1(int hint1) {
		this.hint1 = hint1;
	}

	public int getHint2() {
		return hint2;
	}

	public void setHint2(int hint2) {
		this.hint2 = hint2;
	}

	public int getHint3() {
		return hint3;
	}

	public void setHint3(int hint3) {
		this.hint3 = hint3;
	}
}
