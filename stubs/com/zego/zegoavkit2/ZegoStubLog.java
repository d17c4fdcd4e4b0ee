// Part of the stand-in for the maker's live-room SDK (com.zego.zegoliveroom / com.zego.zegoavkit2); not
// an SDK class itself. It holds the SDK log file <folder>/zegoavlog1.txt (folder set through
// ZegoLiveRoom.setLogPath) and posts the SDK's callbacks on the main looper.
// Log line: "<yyyy-MM-dd HH:mm:ss.SSS> <userID or -> <method> <arg> <arg> ..." (a View is written as
// "<SimpleClassName>#<id>").
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ZegoStubLog {
    private static String folder;

    private ZegoStubLog() {
    }

    public static void setFolder(String logFolder) {
        folder = logFolder;
    }

    /** The log file, or null while no folder is set. */
    public static File file() {
        return folder == null || folder.isEmpty() ? null : new File(folder, "zegoavlog1.txt");
    }

    public static synchronized void write(String user, String method, Object... args) {
        File f = file();
        if (f == null) {
            return;
        }
        StringBuilder line = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(user == null || user.isEmpty() ? "-" : user).append(' ').append(method);
        for (Object a : args) {
            line.append(' ').append(a instanceof View ? a.getClass().getSimpleName() + "#" + ((View) a).getId() : a);
        }
        f.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8")) {
            w.write(line.append('\n').toString());
        } catch (IOException e) {
            Log.w("ZegoStubLog", "cannot write " + f, e);
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
