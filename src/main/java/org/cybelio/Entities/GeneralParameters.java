package org.cybelio.Entities;

/**
 * The player's running totals, kept in the single row of the generalparameters table.
 */
public class GeneralParameters {
	/**
	 * No bounds: hints lower the score, so it can go below zero.
	 */
	private int totalScore;
	private int totalAnswers;

	public GeneralParameters(int totalScore, int totalAnswers) {
		this.totalScore = totalScore;
		this.totalAnswers = totalAnswers;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getTotalAnswers() {
		return totalAnswers;
	}

	public void setTotalAnswers(int totalAnswers) {
		this.totalAnswers = totalAnswers;
	}
}
