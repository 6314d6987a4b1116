package com.umeng.analytics;

public class MobclickAgent {

    /**
     * What the app is: an app or a game, reported as such or for a device maker (OEM).
     */
    public enum EScenarioType {
        E_UM_NORMAL(0), E_UM_ANALYTICS_OEM(1), E_UM_GAME_OEM(2);

        private final int value;

        EScenarioType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }
}
