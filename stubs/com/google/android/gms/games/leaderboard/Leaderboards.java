// Stand-in for Play Games' leaderboard calls (sign-in service); Games.Leaderboards answers them.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface Leaderboards {
    Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);

    Intent getAllLeaderboardsIntent(GoogleApiClient client);

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int collection);

    PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int collection, int maxResults);

    PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int span, int collection, int maxResults);

    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    /**
     * Unlike the library's result types, these have no getStatus(), so a load here cannot report a
     * failed status.
     */
    interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }

    interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }
}
