/*
 * Stand-in for RxCache 2's (VictorAlbertos) JSON converter, here under the name its callers in this project use
 * (the library's own name was lost): writes an object to a file as JSON (Gson) and reads it back as a given type.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class DiskConverter {
    private final Gson gson = new Gson();

    public void toJson(Object src, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(src, writer);
        }
    }

    public <T> T fromJson(File file, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }
}
