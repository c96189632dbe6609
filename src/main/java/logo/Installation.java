/*
 * Keeps one random UUID per app install. It is written to a file in the app's files directory the
 * first time it is needed, then read back and held in a static field for the rest of the process.
 */
package logo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 应用安装相关信息获取
 */
public class Installation {
    /**
     * Null until a read succeeds. A failed attempt leaves it null, so that call returns null and
     * the next call tries again.
     */
    private static String installationId = null;

    /**
     * 获取UUID
     * 如果尚未生成，则生成并存入文件
     * 如果已经生成，则直接读取文件返回
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            try {
                File installation = new File(context.getFilesDir(), "MYINSTALLATION");
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }

                // The id is always read from the file, even right after writing it, so a file left
                // by an earlier run wins over a new UUID.
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                AppLog.error("Installation", e);
            }
        }
        return installationId;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset; the UUID text is ASCII, so it reads back as
        // written. An empty file yields an empty id, which is then cached.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes());
        out.close();
    }
}
