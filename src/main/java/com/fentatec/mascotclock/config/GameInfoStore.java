/*
 * Registers the three mascot games as GameInfo records and serves them by id from one shared
 * instance. Each game's id, name, three icons and description sit at the same index in parallel
 * arrays. buildGameInfo joins one index into a record, and init stores the records in a
 * LinkedHashMap, so iteration keeps the first, second, third order.
 */
package com.fentatec.mascotclock.config;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.dao.model.GameInfo;

import java.util.LinkedHashMap;

public class GameInfoStore {
    public static GameInfoStore instance;
    private int[] clockListIcons = new int[]{R.drawable.role_clocklist_max,
            R.drawable.role_clocklist_cindy, R.drawable.role_clocklist_ein};
    private int[] editIcons = new int[]{R.drawable.ic_max_edit, R.drawable.ic_cindy_edit, R.drawable.ic_ein_edit};
    private int[] chooseIcons = new int[]{R.drawable.gamechoose_max, R.drawable.gamechoose_cindy, R.drawable.gamechoose_ein};
    private String[] gameNames = new String[]{com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")};
    private String[] gameIds = new String[]{com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""), com.b.a.a.a.b.a("")};
    private String[] gameDescriptions = new String[]{"", "", ""};
    public LinkedHashMap<String, GameInfo> gameInfos = new LinkedHashMap<>();

    GameInfoStore() {
    }

    /**
     * Each call replaces the shared instance with a freshly filled one; getInstance calls it only
     * while instance is null.
     */
    public static void init() {
        instance = new GameInfoStore();
        instance.registerFirstGame();
        instance.registerSecondGame();
        instance.registerThirdGame();

    }

    public static GameInfoStore getInstance() {
        if (instance == null) init();
        return instance;
    }

    void registerFirstGame() {
        gameInfos.put(gameIds[0], buildGameInfo(0));
    }

    void registerSecondGame() {
        gameInfos.put(gameIds[1], buildGameInfo(1));
    }

    void registerThirdGame() {
        gameInfos.put(gameIds[2], buildGameInfo(2));
    }

    public GameInfo getGameInfo(String gameId) {
        return gameInfos.get(gameId);
    }

    /**
     * Index must be 0 to 2, and any other value throws ArrayIndexOutOfBoundsException. If two ids
     * were equal, the later put would replace the earlier entry.
     */
    public GameInfo buildGameInfo(int index) {
        return new GameInfo(gameIds[index], gameNames[index], clockListIcons[index], editIcons[index],
                chooseIcons[index], gameDescriptions[index]);
    }
}
