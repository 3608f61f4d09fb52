/*
 * Holds the storage folder name, a font-size table, and a check for whether a file exists in that
 * folder on external storage.
 */
package com.fennero.gen;

import android.os.Environment;

import java.io.File;

public class FT {
    final static public File sdCard = Environment.getExternalStorageDirectory();

    public static String SD_DIRECTORY = "FilmNews";
    public static String NEWS_DETAIL = SD_DIRECTORY + "/news-detail";

    public static int[] fontSize = {14, 15, 17, 19};

    public static boolean isFileExists(String file) {
        // The path is the external storage root, then SD_DIRECTORY, then the given relative name.
        File f = new File(sdCard.getAbsolutePath() + "/" + SD_DIRECTORY + "/" + file);
        return f.exists();
    }

}
