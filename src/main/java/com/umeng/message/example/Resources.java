/*
 * Holds fixed integer resource ids in two nested classes, Ids for views and Layout for layouts;
 * CustomMessageHandler reads Layout.notification_view and the four notification_* view ids to fill
 * its custom notification. These are compile-time constants, so Java copies their values into the
 * classes that read them, and a changed value needs those classes rebuilt too.
 */
package com.umeng.message.example;

public final class Resources {

    /**
     * View ids. RemoteViews setters look each id up inside the inflated notification_view, so
     * notification_title, notification_text and the two icon ids must name views of that layout.
     */
    public static final class Ids {
        public static final int action_settings = 2131559238;
        public static final int Content = 2131559090;
        public static final int dayTxv = 2131558546;
        public static final int edtContent = 2131558561;
        public static final int edtDay = 2131558547;
        public static final int edtDefaults = 2131558567;
        public static final int edtFlags = 2131558566;
        public static final int edtHour = 2131558549;
        public static final int edtLargeIconDrawable = 2131558571;
        public static final int edtLayoutContentId = 2131558585;
        public static final int edtLayoutIconDrawableId = 2131558589;
        public static final int edtLayoutIconId = 2131558587;
        public static final int edtLayoutId = 2131558581;
        public static final int edtLayoutTitleId = 2131558583;
        public static final int edtMinute = 2131558550;
        public static final int edtMonth = 2131558545;
        public static final int edtRepeatingInterval = 2131558554;
        public static final int edtRepeatingNum = 2131558553;
        public static final int edtSecond = 2131558551;
        public static final int edtSmallIconDrawable = 2131558569;
        public static final int edtSoundDrawable = 2131558573;
        public static final int edtTicker = 2131558563;
        public static final int edtTitle = 2131558559;
        public static final int edtYear = 2131558543;
        public static final int flagsLl = 2131558565;
        public static final int hmsLl = 2131558548;
        public static final int largeIconDrawableLl = 2131558570;
        public static final int layoutContentLl = 2131558584;
        public static final int layoutIconDrawableLl = 2131558588;
        public static final int layoutIconLl = 2131558586;
        public static final int layoutIdLl = 2131558580;
        public static final int layoutTitleLl = 2131558582;
        public static final int monthTxv = 2131558544;
        public static final int play1Ll = 2131558574;
        public static final int play2Ll = 2131558577;
        public static final int repeatingLl = 2131558552;
        public static final int smallIconDrawableLl = 2131558568;
        public static final int soundDrawableLl = 2131558572;
        public static final int spPlayLights = 2131558576;
        public static final int spPlaySound = 2131558578;
        public static final int spPlayVibrate = 2131558575;
        public static final int spRepeatingUnit = 2131558556;
        public static final int spScreenOn = 2131558579;
        public static final int spSpecialDay = 2131558557;
        public static final int specialDayLl = 2131558555;
        public static final int tickerLl = 2131558562;
        public static final int Title = 2131559089;
        public static final int titleLl = 2131558558;
        public static final int yearTxv = 2131558542;
        public static final int ymdLl = 2131558541;
        public static final int builderLl = 2131558564;
        public static final int contentLl = 2131558560;
        /**
         * The large icon view gets a Bitmap through setImageViewBitmap and the small icon view a
         * drawable resource id through setImageViewResource, so each must be an image view for its
         * setter to apply.
         */
        public static final int notification_large_icon = 2131559117;
        public static final int notification_small_icon = 2131559118;
        public static final int Datetime = 2131559091;
        public static final int notificationLl = 2131558540;
        /**
         * Both text ids receive plain strings through setTextViewText, notification_text taking
         * msg.text and notification_title taking msg.title, so they must be text views.
         */
        public static final int notification_text = 2131559103;
        public static final int notification_title = 2131558772;
    }
    /**
     * Layout ids. RemoteViews resolves notification_view in the package named by
     * context.getPackageName(), so that layout must belong to the app's own package.
     */
    public static final class Layout {
        public static final int localnotification_item = 2130903215;
        /**
         * The only layout read by the handler; the other three entries have no reader in these
         * classes.
         */
        public static final int notification_view = 2130903232;
        public static final int activity_add_localnotification = 2130903065;
        public static final int activity_test = 2130903080;
    }
}
