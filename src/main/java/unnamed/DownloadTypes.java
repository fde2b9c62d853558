/*
 * A file name with progress from 0, plus static type codes 1 to 3.
 */
package unnamed;

public class DownloadTypes {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    public String fileName;
    public int progress = 0;
}
