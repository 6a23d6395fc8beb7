// Stand-in for Minecraft's ResourceManager (the game is not served here): the files of one data pack folder, which
// holds data/<namespace>/...
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	private final Path data;

	public ResourceManager(Path dataPack) {
		this.data = dataPack.resolve("data");
	}

	/** listResources: each file under data/<namespace>/<folder>/ as namespace:folder/file, if the filter takes it. */
	public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
		Map<ResourceLocation, Resource> found = new TreeMap<>();
		try (Stream<Path> files = Files.walk(data)) {
			files.filter(Files::isRegularFile).map(data::relativize).filter(file -> file.getNameCount() > 2).forEach(file -> {
				ResourceLocation id = ResourceLocation.m_135820_(file.getName(0) + ":"
						+ file.subpath(1, file.getNameCount()).toString().replace('\\', '/'));
				if (id != null && id.m_135815_().startsWith(folder + "/") && filter.test(id)) {
					found.put(id, new Resource(data.resolve(file)));
				}
			});
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return found;
	}

	/** The JSON files under a folder, by id without the folder and the ".json". */
	public Map<ResourceLocation, JsonElement> listJson(String folder) {
		Map<ResourceLocation, JsonElement> found = new TreeMap<>();
		m_214159_(folder, id -> id.m_135815_().endsWith(".json")).forEach((id, resource) -> found.put(
				new ResourceLocation(id.m_135827_(), id.m_135815_().substring(folder.length() + 1, id.m_135815_().length() - 5)),
				resource.readJson()));
		return found;
	}
}
