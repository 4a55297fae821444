// Stand-in for Fabric Loader's FabricLoader (host interface; not shipped with the mod).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> {
            Path dir = Path.of("config").toAbsolutePath();
            try {
                return Files.createDirectories(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /** config/ under the working folder, created if missing. */
    Path getConfigDir();
}
