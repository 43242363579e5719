// Stand-in for Play Games (sign-in service): the API and scope names, and leaderboards kept in memory
// for the one local player: per leaderboard the best submitted score counts, loads answer from it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";
    public static final String ACTION_SHOW_LEADERBOARD = "games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public static final Leaderboards Leaderboards = new Leaderboards() {
        private final Map<String, Long> best = new HashMap<String, Long>();

        @Override
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        @Override
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_LEADERBOARD);
        }

        // The local player is the only one, so a kept score ranks first; a signed-out client gets none.
        private synchronized List<LeaderboardScore> scores(GoogleApiClient client, String leaderboardId) {
            List<LeaderboardScore> list = new ArrayList<LeaderboardScore>();
            Long score = best.get(leaderboardId);
            if (client.isConnected() && score != null) {
                list.add(new LeaderboardScore(1, score));
            }
            return list;
        }

        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
                String leaderboardId, int span, int collection) {
            // span and collection are ignored, since this stub keeps a single list per
            // leaderboard.
            final List<LeaderboardScore> list = scores(client, leaderboardId);
            return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
                @Override
                public LeaderboardScore getScore() {
                    return list.isEmpty() ? null : list.get(0);
                }
            });
        }

        @Override
        public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                int span, int collection, int maxResults) {
            // maxResults is ignored too, so the buffer holds at most the one kept score.
            final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores(client, leaderboardId));
            return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
                @Override
                public LeaderboardScoreBuffer getScores() {
                    return buffer;
                }
            });
        }

        @Override
        public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
                int span, int collection, int maxResults) {
            // The service centres this page on the player, but this stub answers exactly as
            // loadTopScores does.
            return loadTopScores(client, leaderboardId, span, collection, maxResults);
        }

        @Override
        public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long old = best.get(leaderboardId);
            if (client.isConnected() && (old == null || score > old)) {
                best.put(leaderboardId, score);
            }
        }
    };
}
