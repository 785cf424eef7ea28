package com.evdelix.channel_base.common;

import com.evdelix.channel_base.bean.UnionGameInfo;

/**
 * What the SDK remembers while the game runs: its start time and the last reported role.
 */
public class CacheManager {
    /**
     * One shared instance for the whole process.
     */
    private static final CacheManager instance = new CacheManager();
    private int initTime;
    /**
     * This is null until the game reports a role.
     */
    private UnionGameInfo gameInfo;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * @param initTime unix time in seconds
     */
    public void initTime(int initTime) {
        // An int of seconds overflows once the time passes 2147483647.
        this.initTime = initTime;
    }

    public int getInitTime() {
        return initTime;
    }

    public UnionGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(UnionGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
