// Stand-in for Play Games (com.google.android.gms.games.leaderboard.ScoreSubmissionData): the submitted score.
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
    private final long score;

    public ScoreSubmissionData(long score) {
        this.score = score;
    }

    public long getScore() {
        return score;
    }
}
