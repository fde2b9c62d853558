/*
 * Utilities for the app's online update feature: comparing version strings and building the folder
 * where downloaded packages go.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class UpdateUtils {
    public UpdateUtils() {
    }

    /**
     * Returns true only when value is strictly newer than version. Either string being null or
     * empty returns false. The part before the first dash is compared one dot-separated number at
     * a time. Example: "1.2.10" against "1.2.9" compares 1 with 1, then 2 with 2, then 10 with 9,
     * and returns true.
     */
    public static boolean VersionComparison(String value, String version) {
        if (value != null && value.length() != 0) {
            if (version != null && version.length() != 0) {
                String[] values = value.split("-");
                String[] versions = version.split("-");
                String valueMainVersion = values[0];
                String versionMainVersion = versions[0];
                int valueBigVersion = 0;
                int versionBigVersion = 0;
                if (values.length > 1) {
                    // The piece after the first dash is parsed as an integer after its first four
                    // characters are skipped. Without a dash the number is 0.
                    valueBigVersion = Integer.parseInt(values[1].substring(4));
                }

                if (versions.length > 1) {
                    versionBigVersion = Integer.parseInt(versions[1].substring(4));
                }

                int j;
                int k = 0;
                // After each segment, getValue returns the index of the dot or of the string end.
                // Adding 1 moves past the dot, and at the end it reaches length + 1.
                for (j = 0; j < valueMainVersion.length() && k < versionMainVersion.length(); ) {
                    int[] value2 = getValue(valueMainVersion, j);
                    int[] version2 = getValue(versionMainVersion, k);
                    if (value2[0] < version2[0]) {
                        return false;
                    }

                    if (value2[0] > version2[0]) {
                        return true;
                    }

                    j = value2[1] + 1;
                    k = version2[1] + 1;
                }

                // Both main versions are fully used, so they are equal. The suffix numbers decide,
                // and they must be strictly greater.
                if (j == valueMainVersion.length() + 1 && k == versionMainVersion.length() + 1) {
                    return valueBigVersion > versionBigVersion;
                } else {
                    // One side ran out first. value counts as newer only if it still has segments
                    // left. Example: "1.2.1" against "1.2" is true, and "1.2" against "1.2.1" is
                    // false.
                    return j < valueMainVersion.length() + 1;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads digits from start up to the next dot or the end. It returns the parsed number and the
     * stop index.
     */
    public static int[] getValue(String value, int start) {
        int[] valueTotal = new int[2];
        int i = start;
        StringBuilder buffer = new StringBuilder();

        while (i < value.length() && value.charAt(i) != '.') {
            buffer.append(value.charAt(i));
            ++i;
        }

        // An empty or non-numeric segment, as in "1..2", makes Integer.parseInt throw
        // NumberFormatException.
        valueTotal[0] = Integer.parseInt(buffer.toString());
        valueTotal[1] = i;
        return valueTotal;
    }

    /**
     * Path under the external storage root: Android/data/, then the package name, then
     * online_update/, with a trailing separator.
     */
    public static String getFilePath() {
        String path = "Android/data/" + AppContextHolder.context().getPackageName();
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path + File.separator + "online_update/";
        return apkPath;
    }
}
