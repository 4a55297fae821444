// Stand-in plumbing for the host: its console and resource look-ups, shared by the game's stand-ins (not shipped with the mod).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class HostStub {
    /** Where the stand-ins print (sounds, opened links); the launcher points it at its output. */
    public static PrintStream out = System.out;

    private static Map<String, String> lang;
    private static final Map<class_2960, Optional<BufferedImage>> textures = new HashMap<>();

    private HostStub() {
    }

    public static synchronized void clearCaches() {
        lang = null;
        textures.clear();
    }

    static synchronized String translate(String key) {
        // Only en_us.json files are read, whatever language is chosen, unlike the game, which
        // loads the selected language over English.
        if (lang == null) {
            lang = new HashMap<>();
            for (URL url : assetFiles("lang/en_us.json")) {
                JsonObject json = readJson(url);
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) lang.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return lang.getOrDefault(key, key);
    }

    static boolean soundDeclared(class_2960 id) {
        try {
            Enumeration<URL> urls = loader().getResources("assets/" + id.method_12836() + "/sounds.json");
            while (urls.hasMoreElements()) {
                if (readJson(urls.nextElement()).has(id.method_12832())) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    static synchronized BufferedImage texture(class_2960 id) {
        return textures.computeIfAbsent(id, k -> {
            URL url = loader().getResource("assets/" + k.method_12836() + "/" + k.method_12832());
            try {
                return Optional.ofNullable(url == null ? null : ImageIO.read(url));
            } catch (Exception e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** Every assets/<namespace>/<rel> on the class path, in directories and jars alike. */
    private static List<URL> assetFiles(String rel) {
        List<URL> found = new ArrayList<>();
        Pattern inJar = Pattern.compile("assets/[^/]+/" + Pattern.quote(rel));
        try {
            Enumeration<URL> roots = loader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(root.toURI()))) {
                        for (Path ns : dirs) {
                            Path file = ns.resolve(rel);
                            if (Files.isRegularFile(file)) found.add(file.toUri().toURL());
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarURLConnection jar = (JarURLConnection) root.openConnection();
                    for (JarEntry entry : java.util.Collections.list(jar.getJarFile().entries())) {
                        if (inJar.matcher(entry.getName()).matches()) {
                            found.add(new URL("jar:" + jar.getJarFileURL() + "!/" + entry.getName()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            out.println("cannot list assets: " + e);
        }
        return found;
    }

    private static JsonObject readJson(URL url) {
        try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(r);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            out.println("cannot read " + url + ": " + e);
            return new JsonObject();
        }
    }

    private static ClassLoader loader() {
        return HostStub.class.getClassLoader();
    }
}
