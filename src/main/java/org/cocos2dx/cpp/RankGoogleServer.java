/*
 * Connects Lua game code to Play Games leaderboards. init builds a GoogleApiClient with the Games,
 * Plus and Drive scopes and stores the activity. login, showLeaderboards, getAllLeaderboards and
 * commit connect only when the client is not already connected. The score queries load
 * asynchronously and report to a Lua function on the GL thread through Cocos2dxLuaJavaBridge. init
 * must come before every other call, because only disconnect checks mGoogleApiClient for null.
 */
package org.cocos2dx.cpp;

import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class RankGoogleServer {

    private static final int REQUEST_LEADERBOARD = 10001;

    /**
     * Same value as REQUEST_LEADERBOARD, so an activity result with code 10001 may come from
     * either the sign-in request or the leaderboard request.
     */
    static int RC_SIGN_IN = 10001;


    static GoogleApiClient mGoogleApiClient;
    static AppActivity context;

    /**
     * Starts true. commit uses it to start at most one connect while disconnected, and
     * getAllLeaderboards clears it. Nothing shown sets it back to true.
     */
    public static boolean isConnect = true;

    public static final String[] Rank_ID = {
            "LEADERBOARD_ID_1", "LEADERBOARD_ID_2", "LEADERBOARD_ID_3",
            "LEADERBOARD_ID_4", "LEADERBOARD_ID_5"
    };

    static int functionID = -1;
    static int myScoreFuncID = -1;

    public static void init(AppActivity appActivity) {

        mGoogleApiClient = new GoogleApiClient.Builder(appActivity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.e("---->", "onConnectionSuspended");
                        // Reconnects straight away after a suspension.
                        mGoogleApiClient.connect();
                    }

                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.e("---->", "onConnected");
                    }
                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.e("--->", "onConnectionFailed  getErrorCode:" + connectionResult.getErrorCode());
                        if (connectionResult.hasResolution()) {

                            try {
                                // Uses context, which is assigned only after build(). This works
                                // because the callback fires after a later connect().
                                connectionResult.startResolutionForResult(context, RC_SIGN_IN);
                            } catch (IntentSender.SendIntentException e) {
                                // If the resolution intent cannot be sent, it falls back to a
                                // plain reconnect attempt.
                                mGoogleApiClient.connect();
                            }
                        }
                    }
                }).addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                .build();

        context = appActivity;
    }

    public static void login() {
        // Starts a connect only when not already connected. Nothing reports back to the caller.
        if (!mGoogleApiClient.isConnected()) {

            Log.e("google", "login  2");
            mGoogleApiClient.connect();
        }

    }

    public static void disconnect() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    public static void showLeaderboards(String LEADERBOARD_ID) {
        Log.e("", "showLeaderboards");
        // When not connected, this only starts a connect and shows nothing, so the caller has to
        // ask again once connected.
        if (mGoogleApiClient.isConnected()) {
            context.startActivityForResult(Games.Leaderboards
                    .getLeaderboardIntent(mGoogleApiClient, LEADERBOARD_ID), REQUEST_LEADERBOARD);

        } else {
            mGoogleApiClient.connect();


        }

    }

    /**
     * There is no connection check here. If the player has no score, the Lua function gets the id
     * alone.
     */
    public static void getMyScore(final String LEADERBOARD_ID, final int funcID) {

        // The last id asked for; each result answers the funcID of its own call.
        myScoreFuncID = funcID;
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, LEADERBOARD_ID,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                        LeaderboardScore leaderboardScore = result.getScore();
                        // The reply is "id|rank|rawScore", for example "LB|3|1500". It is the id
                        // alone when the player has no score.
                        String rankStr = LEADERBOARD_ID;
                        if (leaderboardScore != null) {
                            rankStr += "|" + leaderboardScore.getRank() + "|" + leaderboardScore.getRawScore();
                        }

                        final String rankStr2 = rankStr;
                        // Lua runs on the GL thread, so the reply moves there. The function is
                        // released right after its one call so its handle is not kept.
                        context.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcID, rankStr2);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(funcID);
                            }
                        });
                    }
                });
    }

    public static void getTopsPlayerScore(final String LEADERBOARD_ID, final int funcid) {
        if (mGoogleApiClient.isConnected()) {
            // Shared with getAllPlayerScore; the result answers the funcid of its own call.
            functionID = funcid;

            // Loads up to 10 top scores, but only the first one is used.
            Games.Leaderboards.loadTopScores(mGoogleApiClient, LEADERBOARD_ID,
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10).setResultCallback(
                    new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult result) {
                            Log.e("---onResult>", "getAllPlayerScore onResult");

                            LeaderboardScoreBuffer leaderboardScoreBuffer = result.getScores();

                            // When the buffer is null, no reply is sent and funcid is never
                            // released.
                            if (leaderboardScoreBuffer != null) {
                                String rankStr = LEADERBOARD_ID;

                                // only the top entry is reported
                                for (final LeaderboardScore leaderboardScore : leaderboardScoreBuffer) {

                                    // The result is "id|topRawScore". The break below stops after
                                    // the first entry, and an empty buffer sends the id alone.
                                    rankStr += "|" + leaderboardScore.getRawScore();

                                    break;
                                }
                                // Released after reading and before posting. rankStr is already a
                                // plain String at that point, so it does not depend on the buffer.
                                leaderboardScoreBuffer.release();

                                final String rankStr2 = rankStr;
                                context.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcid, rankStr2);
                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcid);
                                    }
                                });

                                Log.e("---rankStr>", rankStr);
                            }
                        }
                    });
        }
    }


    public static void getAllPlayerScore(String LEADERBOARD_ID, int funcid) {


        if (mGoogleApiClient.isConnected()) {
            functionID = funcid;

            // Loads up to 10 player-centred scores. The result only reads the count and frees the
            // buffer, and nothing is sent back to Lua.
            Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, LEADERBOARD_ID,
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10).setResultCallback(
                    new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult result) {
                            Log.e("---onResult>", "loadPlayerCenteredScores onResult");

                            LeaderboardScoreBuffer leaderboardScoreBuffer = result.getScores();

                            if (leaderboardScoreBuffer != null) {

                                leaderboardScoreBuffer.getCount();
                                leaderboardScoreBuffer.release();

                                Log.e("---onResult>", "loadPlayerCenteredScores onResult");
                            }
                        }
                    });
        }
    }


    public static void getAllLeaderboards() {

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            // Clearing the flag stops commit from starting its one connect attempt.
            isConnect = false;
            context.startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);

        }
    }

    public static void commit(String LEADERBOARD_ID, int score) {
        Log.e("commit", "commit");
        if (!mGoogleApiClient.isConnected()) {
            if (isConnect) {
                mGoogleApiClient.connect();
                isConnect = false;
            }
        } else {
            // Scores of zero or below are not submitted. The submit is sent without waiting for or
            // checking a result.
            if (score > 0)
                Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID, score);
        }

    }

}
