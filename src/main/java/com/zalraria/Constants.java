/*
 * Collects shared constants as implicit public static final fields: a log tag, the external
 * storage root with a subdirectory name, preference file names, a category key, and intent action
 * strings in the nested ACTION interface. sdCard is resolved once, when the interface is first
 * initialized.
 */
package com.zalraria;

import android.os.Environment;

import java.io.File;

public interface Constants {

    public static final String SPACE = "";
    public static final String TAG = "FTP-FilmNews";

    public final static File sdCard = Environment.getExternalStorageDirectory();
    public static final String SD_DIRECTORY = "ftp";
    public static final String PREFS_NAME = "ta-news";
    public static final String PREF_APP = "ta-news-pref";
    public static final String CATEGORY = "category";

    public interface ACTION {
        public static String MAIN_ACTION = "action.main";
        public static String PLAY_ACTION = "action.play";
        public static String PAUSE_ACTION = "action.pause";
        public static String PREV_ACTION = "action.prev";
        public static String NEXT_ACTION = "action.next";
        public static String STARTFOREGROUND_ACTION = "action.startforeground";
        public static String STOPFOREGROUND_ACTION = "action.stopforeground";
        public static String CLOSE_ACTION = "action.close";
    }
}
