// Stand-in for Play Games' LeaderboardVariant (sign-in service): the time span and collection a
// load asks for. The local stand-in keeps one all-time public list.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
