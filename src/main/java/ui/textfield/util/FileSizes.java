package ui.textfield.util;

import android.content.Context;

import java.io.File;

public final class FileSizes {

    public final Context context;

    public FileSizes(Context context) {
        this.context = context;
    }

    // Length of a plain file, or the summed length of everything below a directory.
    public static long directorySize(File dir) {
        // Anything that is not a directory, including a missing path, yields File.length(), which
        // is 0 when the file does not exist.
        if (!dir.isDirectory()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or denied access, so such a directory counts as
        // 0.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                size += directorySize(children[i]);
            }
        }
        return size;
    }

}
