package z1;

import android.content.Context;

import java.io.File;

/**
 * Hands out files kept in the app's files folder.
 */
public class StorageProvider {
    private final File folder;

    public StorageProvider(Context context) {
        this.folder = context.getFilesDir();
    }

    public File getFile(String fileName) {
        return new File(folder, fileName);
    }
}
