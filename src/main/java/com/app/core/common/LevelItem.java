package com.app.core.common;

/**
 * One row of the level chart, as the server's "levelDatas" entries give it.
 */
public class LevelItem {
    public int levelNo;
    public String levelName;
    public String levelImage;
    public int levelCoins;
    public int gameCoins;
}
