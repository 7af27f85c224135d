/*
 * Models the nine-cell grid and provides helpers that convert, hash and read gesture data. It also
 * watches the app's files directory for gesture.key and token.key. A lazily created singleton sets
 * up both file references and two FileObservers on that directory. Each observer event for either
 * name refreshes a shared atomic flag telling whether that file is non-empty. PatternCell
 * instances are cached per position.
 */
package com.solmero.android.drprotection.lock;

import android.content.Context;
import android.os.FileObserver;
import android.util.Base64;

import com.solmero.android.common.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 手势密码保存位置
 */
public final class GestureStore {
    /**
     * token 文件
     */
    private static File tokenFile;
    /**
     * Static and shared by the singleton and the observers; set by the first construction.
     */
    public static File gestureFile;
    private static FileObserver gestureObserver;
    private static FileObserver tokenObserver;
    private static final AtomicBoolean gestureExists = new AtomicBoolean(false);
    private static final AtomicBoolean tokenExists = new AtomicBoolean(false);

    private static GestureStore instance;

    private GestureStore(Context context) {

        String storeFilePath = context.getFilesDir().getAbsolutePath();
        // The null checks keep a later construction from creating more observers.
        if (gestureFile == null) {
            gestureFile = new File(storeFilePath, "gesture.key");
            gestureExists.set(gestureFile.length() > 0);
            // Both observers watch the same directory, so each sees events for either file. The
            // repeated flag update is harmless.
            gestureObserver = new FileChangeObserver(storeFilePath);
            gestureObserver.startWatching();
        }
        if (tokenFile == null) {
            tokenFile = new File(storeFilePath, "token.key");
            tokenExists.set(tokenFile.length() > 0);
            tokenObserver = new FileChangeObserver(storeFilePath);
            tokenObserver.startWatching();
        }
    }

    public static GestureStore getInstance() {
        if (instance == null) {
            instance = new GestureStore(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Each byte of the string is one cell index, split into row b / 3 and column b % 3. A byte
     * outside 0 to 8 makes PatternCell.of throw IllegalArgumentException.
     */
    public static List<PatternCell> stringToPattern(String saved) {
        List<PatternCell> patternList = new ArrayList<>();
        byte[] byteArray =saved.getBytes();
        for (int i = 0; i < byteArray.length; i++) {
            byte b = byteArray[i];
            PatternCell patternCell = PatternCell.of(b/3,b%3);
            patternList.add(patternCell);
        }
        return patternList;
    }

    /**
     * Inverse of stringToPattern: cell (1, 2) becomes byte 5. A null list gives an empty string.
     */
    public static String patternToString(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternCell cell = pattern.get(i);
            res[i] = (byte) (cell.row * 3 + cell.column);
        }
        return new String(res);
    }

    /**
     * Checks the file on disk directly, unlike isAvailable, which returns the observer's cached
     * flag.
     */
    public static boolean hasGestureFile() {
        return gestureFile != null && gestureFile.exists()
                && gestureFile.length() > 0;
    }

    /**
     * Whether the gesture file holds a gesture, as the file observer last saw it.
     */
    public static boolean isAvailable() {
        return gestureExists.get();
    }

    public static byte[] readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        // Buffer is sized to the file length and filled by a single read. An empty file gives an
        // empty array, since read then returns 0 or less.
        byte[] buffer = new byte[(int) raf.length()];
        int offset = raf.read(buffer, 0, buffer.length);
        raf.close();
        if (offset <= 0) {
            return new byte[0];
        } else {
            return buffer;
        }
    }

    public static byte[] hashPattern(List<PatternCell> patternCells) throws NoSuchAlgorithmException {
        if (patternCells == null) {
            return null;
        } else {
            // Builds a string of one-based indices; for example, cells (0,0) then (1,1) give "15".
            // This differs from GesturePattern's form, so the two digests are not interchangeable.
            String patternString = "";

            for (PatternCell cell : patternCells) {
                patternString = patternString + (cell.row * 3 + cell.column + 1);
            }

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return md.digest(Base64.encode(patternString.getBytes(), 10));
        }
    }

    /**
     * 九宫格位置的封装类
     */
    public static final class PatternCell{
        /**
         * One shared instance per grid position, filled once in the static block.
         */
        static PatternCell[][] cells = new PatternCell[3][3];

        public int row;
        public int column;

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    cells[i][j] = new PatternCell(i, j);
                }
            }
        }

        private PatternCell(int row, int column) {
            checkRange(row, column);
            this.row = row;
            this.column = column;
        }

        /**
         * Returns the cached instance after the range check, so equal positions share one object.
         */
        public static synchronized PatternCell of(int row, int column) {
            checkRange(row, column);
            return cells[row][column];
        }

        private static void checkRange(int row, int column) {
            if (row < 0 || row > 2) {
                throw new IllegalArgumentException("row must be in range 0-2");
            }
            if (column < 0 || column > 2) {
                throw new IllegalArgumentException("column must be in range 0-2");
            }
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public final String toString() {
            return "(row=" + this.row + ",clmn=" + this.column + ")";
        }
    }

    /**
     * 手势密码文件的观察类
     * 文件变化时更新 gestureExists、tokenExists
     */
    final static class FileChangeObserver extends FileObserver {
        public FileChangeObserver(String path) {
            // Reacts to deletion, creation, files moved in and writes that close, the changes that
            // can alter whether a file is non-empty.
            super(path, DELETE | CREATE | MOVED_TO | CLOSE_WRITE);
        }

        @Override
        public final void onEvent(int event, String path) {
            // The path is the name relative to the watched directory, so only events for these two
            // names update a flag.
            if ("gesture.key".equals(path)) {
                gestureExists.set(gestureFile.length() > 0);
            }
            if ("token.key".equals(path)) {
                tokenExists.set(tokenFile.length() > 0);
            }
        }
    }
}
