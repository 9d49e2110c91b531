/*
 * Holds shared constants: preference and intent key strings, a resolution request code, and
 * integer codes that each service passes to ActivityInterface.onSuccess so one listener can tell
 * which request finished, e.g. 14 from the ad-removal task and 16 from the comment-removal task.
 */
package briredor.asia.andriod.utils;

public class Constants
{
        public static final String PROPERTY_REG_ID = "registration_id";
        public static final String PROPERTY_APP_VERSION = "appVersion";
        public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        public static final String EXTRA_MESSAGE = "message";
        
        
        /**
         * Codes run 1 to 16 with no repeats; a new service needs a fresh number.
         */
        public static int LOGIN_SERVICE = 1;
        public static int REGISTRATION_SERVICE = 2;
        public static int FACEBOOK_REGISTRATION_SERVICE = 3;
        public static int GET_ADD_SERVICE = 4;
        public static int GET_ADD_PROFILE_SERVICE = 5;
        public static int FAVOURITE = 6;
        public static int ADD_LIKES = 7;
        public static int ASK_QUESTION = 8;
        public static int AD_SELECTION = 9;
        public static int GET_MANAGED_SERVICE = 10;
        public static int ABOUT_SERVICE = 11;
        public static int OTHER_LISTING_SERVICE = 12;
        public static int EDIT_AD_SERVICE = 13;
        public static int REMOVE_AD_SERVICE = 14;
        public static int CREDIT_POINTS_SERVICE = 15;
        public static int REMOVE_COMMENT_SERVICE = 16;
}
