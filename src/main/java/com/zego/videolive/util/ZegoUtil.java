/*
 * Shares the SDK's log files from the app's private storage with another app. Each file becomes a
 * FileProvider content URI, and the user picks the receiving app from a chooser.
 */
package com.zego.videolive.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zego.videolive.R;

import java.io.File;
import java.util.ArrayList;

public class ZegoUtil {

    /**
     * Must match the provider's authorities in the manifest and res/xml/file_paths.xml.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.zego.videolive.fileprovider";

    /**
     * Offers the SDK's log files (files/zegolog) to another app through a share chooser. Nothing
     * happens while the folder holds no files.
     */
    public static void sendLogs(Activity activity) {
        // listFiles returns null when the folder does not exist.
        File[] logFiles = new File(activity.getFilesDir(), "zegolog").listFiles();
        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        ArrayList<Uri> uris = new ArrayList<>();
        for (File logFile : logFiles) {
            uris.add(FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, logFile));
        }

        Intent intent;
        // ACTION_SEND carries one URI; several need ACTION_SEND_MULTIPLE with a list extra.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("text/plain");
        // Lets the chosen app read the content URIs without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.tx_share_with)));
    }
}
