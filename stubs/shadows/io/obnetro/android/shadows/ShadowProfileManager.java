// Stand-in for the engine's Go side: serves ProfileManager's natives with profiles kept as files
// under configDir: profiles/<name>/config.json and profiles/<name>/state.json, the active profile's
// name in active_profile. The "default" profile always exists. Errors are thrown as exceptions.
package io.obnetro.android.shadows;

import go.Config;
import go.Seq;
import io.obnetro.android.Profile;
import io.obnetro.android.ProfileArray;
import io.obnetro.android.ProfileManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ProfileManager.class)
public class ShadowProfileManager {
    private static final String DEFAULT = "default";

    @RealObject private ProfileManager real;

    @Implementation protected static int __NewProfileManager(String configDir) {
        return Seq.register(new File(configDir));
    }

    @Implementation protected Profile getActiveProfile() {
        return profile(active(), true);
    }

    @Implementation protected ProfileArray listProfiles() {
        List<String> names = new ArrayList<>();
        names.add(DEFAULT);
        File[] dirs = profilesDir().listFiles(File::isDirectory);
        if (dirs != null) {
            Stream.of(dirs).map(File::getName).filter(n -> !n.equals(DEFAULT)).sorted().forEach(names::add);
        }
        String active = active();
        List<Profile> profiles = new ArrayList<>();
        for (String name : names) profiles.add(profile(name, name.equals(active)));
        return new ProfileArray(Seq.register(List.copyOf(profiles)));
    }

    @Implementation protected void switchProfile(String profileName) {
        requireExisting(profileName);
        writeActive(profileName);
    }

    @Implementation protected void addProfile(String profileName) {
        requireNew(profileName);
        if (!profileDir(profileName).mkdirs()) throw new IllegalStateException("cannot create profile " + profileName);
    }

    @Implementation protected void removeProfile(String profileName) {
        if (DEFAULT.equals(profileName)) throw new IllegalArgumentException("cannot remove the default profile");
        requireExisting(profileName);
        if (profileName.equals(active())) throw new IllegalStateException("cannot remove the active profile " + profileName);
        try (Stream<Path> paths = Files.walk(profileDir(profileName).toPath())) {
            for (Path p : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot remove profile " + profileName, e);
        }
    }

    @Implementation protected void renameProfile(String oldName, String newName) {
        if (DEFAULT.equals(oldName)) throw new IllegalArgumentException("cannot rename the default profile");
        requireExisting(oldName);
        requireNew(newName);
        boolean wasActive = oldName.equals(active());
        if (!profileDir(oldName).renameTo(profileDir(newName))) {
            throw new IllegalStateException("cannot rename profile " + oldName + " to " + newName);
        }
        if (wasActive) writeActive(newName);
    }

    /** Clears the logged-in mark in the profile's config. */
    @Implementation protected void logoutProfile(String profileName) {
        requireExisting(profileName);
        String path = configPath(profileName);
        JSONObject config = Config.read(path);
        if (config.remove(Config.LOGGED_IN) != null) Config.write(path, config);
    }

    @Implementation protected String getActiveConfigPath() { return configPath(active()); }

    @Implementation protected String getConfigPath(String profileName) {
        requireExisting(profileName);
        return configPath(profileName);
    }

    @Implementation protected String getActiveStateFilePath() { return statePath(active()); }

    @Implementation protected String getStateFilePath(String profileName) {
        requireExisting(profileName);
        return statePath(profileName);
    }

    private File configDir() { return (File) GoValues.of(real); }
    private File profilesDir() { return new File(configDir(), "profiles"); }
    private File profileDir(String name) { return new File(profilesDir(), name); }
    private File activeFile() { return new File(configDir(), "active_profile"); }
    private String configPath(String name) { return new File(profileDir(name), "config.json").getPath(); }
    private String statePath(String name) { return new File(profileDir(name), "state.json").getPath(); }

    private boolean exists(String name) {
        return DEFAULT.equals(name) || (name != null && !name.isEmpty() && profileDir(name).isDirectory());
    }

    private void requireExisting(String name) {
        if (!exists(name)) throw new IllegalArgumentException("profile not found: " + name);
    }

    private void requireNew(String name) {
        if (name == null || name.isBlank() || name.contains("/") || name.contains("\\")
                || name.equals(".") || name.equals("..")) {
            throw new IllegalArgumentException("invalid profile name: " + name);
        }
        if (exists(name)) throw new IllegalArgumentException("profile already exists: " + name);
    }

    /** The name in active_profile, or "default" when unset or gone. */
    private String active() {
        File file = activeFile();
        if (!file.exists()) return DEFAULT;
        try {
            String name = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            return exists(name) ? name : DEFAULT;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
    }

    private void writeActive(String name) {
        try {
            Files.createDirectories(configDir().toPath());
            Files.write(activeFile().toPath(), name.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write " + activeFile(), e);
        }
    }

    private static Profile profile(String name, boolean active) {
        Map<String, Object> fields = new ConcurrentHashMap<>();
        fields.put("ID", name);
        fields.put("Name", name);
        fields.put("Email", "");
        fields.put("IsActive", active);
        return new Profile(Seq.register(fields));
    }
}
