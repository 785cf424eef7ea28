/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.gundam.sdk.shell.open;

/**
 * The game's id and screen orientation, given to initSdk as "gameParams".
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation = UCOrientation.PORTRAIT;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public UCOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
