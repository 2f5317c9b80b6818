// Stand-in for the engine's Go side: reads and writes the JSON files the engine keeps per profile
// (config and state). Config keys are the Go field names ("ManagementURL", ...) plus "LoggedIn".
package go;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public final class Config {
    public static final String MANAGEMENT_URL = "ManagementURL";
    public static final String LOGGED_IN = "LoggedIn";

    private Config() {}

    /** The file's JSON object; a missing file reads as an empty object. */
    public static JSONObject read(String path) {
        Path file = Paths.get(path);
        if (!Files.exists(file)) return new JSONObject();
        try {
            return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + path, e);
        } catch (JSONException e) {
            throw new IllegalStateException("broken JSON in " + path, e);
        }
    }

    /** Writes the object to the file, creating its directory. */
    public static void write(String path, JSONObject json) {
        Path file = Paths.get(path);
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.write(file, json.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
    }
}
