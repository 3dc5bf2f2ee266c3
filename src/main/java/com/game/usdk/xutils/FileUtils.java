package com.game.usdk.xutils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as name.png in the app's files folder and returns its path; recycles the
     * bitmap afterwards when asked.
     */
    public String saveBitmap(Context context, String name, Bitmap bitmap, boolean recycle) throws IOException {
        File file = new File((context != null ? context : this.context).getFilesDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
