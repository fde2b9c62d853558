/*
 * Reads a text file from the app's assets into one String by joining its lines.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 描述：读取assets目录下的json文件
 */
public class AssetJsonReader {
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separator;
                // JSON still parses because newlines are only whitespace there.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a missing file or a read error, whatever was read so far is returned, possibly an
            // empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
