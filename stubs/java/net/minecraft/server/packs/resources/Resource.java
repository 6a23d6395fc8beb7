// Stand-in for Minecraft's Resource (the game is not served here): one file of a data pack.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {
	private final Path file;

	public Resource(Path file) {
		this.file = file;
	}

	/** open */
	public InputStream m_215507_() throws IOException {
		return Files.newInputStream(file);
	}

	public JsonElement readJson() {
		try {
			return JsonParser.parseString(Files.readString(file));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
