// Stand-in for Forge's FMLPaths (Forge is not served here): folders under the working folder, created on use.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR("config");

	private final String folder;

	FMLPaths(String folder) {
		this.folder = folder;
	}

	public Path get() {
		try {
			return Files.createDirectories(Path.of(folder));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
