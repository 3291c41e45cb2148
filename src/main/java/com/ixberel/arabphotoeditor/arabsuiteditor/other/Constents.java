package com.ixberel.arabphotoeditor.arabsuiteditor.other;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * State that the screens hand to each other through static fields rather than through intents.
 */
public class Constents {
    /** The saved file that DownloadedPhotoActivity shows. */
    public static File downloadedImage;
    /** Set by SplashActivity from the device's connectivity; no ad is asked for without it. */
    public static boolean internetAvailable;
    /** True while SuitActivity was opened from the editor to change the suit. */
    public static boolean isSuitEditing;
    /** The captured editor layout that SaveActivity shows and saves. */
    public static Bitmap resultBitmap;
    /** The picked or taken photo that EditActivity puts under the suit. */
    public static Uri selectedImageUri;
    /** Drawable id of the chosen suit. */
    public static int selectedSuit;
}
