// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language: en_us translations from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Language {
    private static Language instance;

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = translations;
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            // Minecraft's default language reads only the game's own en_us file and the client
            // replaces it on resource reload. This stub instead merges the en_us files of every
            // assets namespace on the classpath, once. A key found in several files keeps the
            // value read last, with namespaces taken in alphabetical order.
            instance = new Language(loadAll());
        }
        return instance;
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }

    /** The translation with its %s / %d arguments filled in; a pattern that doesn't fit its arguments is shown as is. */
    public String format(String key, Object... args) {
        String pattern = getOrDefault(key);
        if (args.length == 0) {
            return pattern;
        }
        try {
            return String.format(Locale.ROOT, pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static Map<String, String> loadAll() {
        Map<String, String> out = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        for (String namespace : namespaces(loader)) {
            try {
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            out.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read the " + namespace + " language file", e);
            }
        }
        return out;
    }

    /** The folder names under assets/ in every classpath root, directory or jar. */
    private static TreeSet<String> namespaces(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                    if (dirs != null) {
                        for (File dir : dirs) {
                            names.add(dir.getName());
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String[] parts = entries.nextElement().getName().split("/");
                            if (parts.length > 2 && parts[0].equals("assets")) {
                                names.add(parts[1]);
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list the language files", e);
        }
        return names;
    }
}
