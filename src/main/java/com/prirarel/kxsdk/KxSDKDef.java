/*
 * Shared constants for the message protocol: two string keys and groups of integer event ids, one
 * group per system. Ids repeat across groups, for example 0 is UserEvent.LOGIN, StoreEvent.Pay and
 * AnalyticsEvent.RoleLogin. An id therefore has meaning only within the group of the system
 * handling it.
 */
package com.prirarel.kxsdk;

public class KxSDKDef {
    public static final String EVENT_ID = "eventID";
    public static final String EVENT_TAG = "tag";

    public class UserEvent {
        public static final int LOGIN = 0;
        public static final int LOGOUT = 1;
        public static final int OTHER_LOGIN = 2;
        public static final int ACCOUNT = 3;
        public static final int INFO = 4;
    }

    public class StoreEvent {
        public static final int Pay = 0;
    }

    public class CommonEvent {
        /**
         * CommonEvent ids start at 1, not 0, and KxSDKCommonSystem ignores any other id.
         */
        public static final int COPY = 1;
        public static final int PASTE = 2;
    }

    /**
     * Listed out of numeric order but covering 0 to 10 with no gaps. The values must stay
     * distinct, because KxSDKAnalyticsSystem tests the ids one after another.
     */
    public class AnalyticsEvent {
        public static final int RoleLogin = 0;
        public static final int RoleCreate = 1;
        public static final int Pay = 2;
        public static final int LevelUp = 3;
        public static final int TotalRevenue = 7;
        public static final int VIPLevelUp = 6;
        public static final int StartEvent = 4;
        public static final int ProfileAppend = 8;
        public static final int ProfileSetOnce = 9;
        public static final int ProfileSet = 10;
        public static final int UserEvent = 5;
    }
}
