/*
 * Keeps one shared crash recorder: init stores the application context and installs it as the
 * default uncaught-exception handler, remembering the handler it replaces. collectDeviceInfo fills
 * a shared map with version and Build values, and it must run before a crash for those lines to
 * reach the log. On a crash, uncaughtException writes the map plus the stack trace to a file, then
 * forwards the crash to the remembered handler, or only logs it when there was none.
 */
package com.bravevo.idolclock;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The uncaught-exception handler: writes each crash, with the device's details, to a log file under
 * crash/ in the app's files folder, then hands the crash on to the handler that was there before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    /**
     * Insertion order is kept, so the version lines come first, then Build fields in reflection
     * order; a repeated key overwrites its value in place.
     */
    private final Map<String, String> infos = new LinkedHashMap<>();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private ExceptionHandler() {
    }

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Read before the swap, so the crash can still reach whatever handler was installed
        // earlier.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Notes the app's version and the device's Build fields for the crash logs.
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            infos.put("versionName", String.valueOf(info.versionName));
            infos.put("versionCode", String.valueOf(info.versionCode));
        } catch (Exception e) {
            Log.e(TAG, "no package info", e);
        }
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                // Static fields are read with a null receiver; any field whose read throws is
                // skipped silently.
                field.setAccessible(true);
                infos.put(field.getName(), String.valueOf(field.get(null)));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The external storage root, or null when none is mounted.
     */
    public String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written first, so it exists before the previous handler takes over.
        saveCrashInfo(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Log.e(TAG, "uncaught", ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        sb.append(writer);
        // Names have one-second resolution, so two crashes within the same second share a name and
        // the later file replaces the earlier one.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        try {
            dir.mkdirs();
            FileWriter out = new FileWriter(new File(dir, "crash-" + time + ".log"));
            out.write(sb.toString());
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
    }
}
