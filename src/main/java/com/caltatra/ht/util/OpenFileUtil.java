/*
 * Opens a local file in another app with an ACTION_VIEW intent whose type comes from the file's
 * extension. openFile builds the uri and asks getMIMEType for a type from the inherited
 * MIME_MapTable. It falls back to the untyped intent from showOpenTypeDialog when no type matches
 * or the typed start throws. Both paths store their intent in the shared static field.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil extends MIMETable {

    public static Intent intent = null;

    public static void openFile(String filesPath, Context context) {
        Uri uri = Uri.parse("file://" + filesPath);
        // From Android 7.0 on, a FileProvider content uri replaces the file uri, and a default VM
        // policy replaces whatever StrictMode policy was set.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(context,"com.caltatra.ht.fileProvider", new File(filesPath));

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String type = getMIMEType(filesPath);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (!type.equals("*/*")) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                context.startActivity(showOpenTypeDialog(uri));
            }
        } else {
            context.startActivity(showOpenTypeDialog(uri));
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which the typed intent in openFile does not set.
     */
    private static Intent showOpenTypeDialog(Uri uri) {
        Log.e("ViChildError", "showOpenTypeDialog");
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // The same uri as openFile's, with its read grant: a provider uri from Android 7.0 on.
        intent.setDataAndType(uri, "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The extension keeps its dot and is lowercased, so "Report.PDF" yields ".pdf"; each row's
     * first column is compared, and when several rows match, the last one's type wins.
     */
    private static String getMIMEType(String filePath) {
        String mType = "*/*";

        // 获取扩展名位置，并判断扩展名是否存在
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex < 0) {
            return mType;
        }

        /* 获取文件的扩展名 */
        String end = filePath.substring(dotIndex, filePath.length()).toLowerCase(
                Locale.CHINA);

        if (end == "") {
            return mType;
        }

        // 判断扩展名是否在 MIME_MapTable 中
        for (int i = 0; i < MIME_MapTable.length; i++) {
            if (end.equals(MIME_MapTable[i][0])) {
                mType = MIME_MapTable[i][1];
            }
        }
        return mType;
    }
}
