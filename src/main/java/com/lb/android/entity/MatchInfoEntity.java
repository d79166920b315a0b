/*
 * Groups a match's player game data, every-score data and team counts.
 */
package com.lb.android.entity;

public class MatchInfoEntity {
	public PlayerGameData player_game_data;
	public EveryScoreData every_score_data;
	public MyTeamDataCount team_game_count;
}
