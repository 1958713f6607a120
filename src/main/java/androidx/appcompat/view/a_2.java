package androidx.appcompat.view;

/**
 * Joins a folder or file name and its suffix, as LiveCopyFileTask builds its output names.
 */
public final class a_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
