// Stand-in for NeoForge 21.1's mod container. The host gives it the game directory; a registered config is
// read from <game dir>/config/<file name>, and written with its defaults when the file is absent.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Path gameDir;

    public ModContainer(Path gameDir) {
        this.gameDir = gameDir;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        // Every type goes under config here; NeoForge keeps server configs in each world's
        // serverconfig folder.
        Path file = gameDir.resolve("config").resolve(fileName);
        boolean exists = Files.exists(file);
        CommentedConfig data = exists ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : TomlFormat.newConfig();
        spec.acceptConfig(data);
        if (!exists) {
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            new TomlWriter().write(data, file, WritingMode.REPLACE);
        }
    }
}
