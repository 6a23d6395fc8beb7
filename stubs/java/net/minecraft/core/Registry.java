// Stand-in for Minecraft's Registry (the game is not served here): ids to values in registration order, with tags.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	private final ResourceLocation name;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
	private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();

	public Registry(ResourceLocation name) {
		this.name = name;
	}

	/**
	 * A repeated id overwrites silently in this stub, where Minecraft's registry throws on a
	 * duplicate key.
	 */
	public void register(ResourceLocation id, T value) {
		byId.put(id, value);
		ids.put(value, id);
		holders.put(id, new Holder.Reference<>());
	}

	/** Replaces every entry's tags with the given tag contents. */
	public void bindTags(Map<TagKey<T>, List<ResourceLocation>> tags) {
		holders.values().forEach(holder -> holder.tags.clear());
		tags.forEach((tag, members) -> members.stream().map(holders::get)
				.filter(holder -> holder != null).forEach(holder -> holder.tags.add(tag)));
	}

	/** getKey */
	public ResourceLocation m_7981_(T value) {
		return ids.get(value);
	}

	/** containsKey */
	public boolean m_7804_(ResourceLocation id) {
		return byId.containsKey(id);
	}

	/** get: null when absent */
	public T m_7745_(ResourceLocation id) {
		return byId.get(id);
	}

	/** getResourceKey */
	public Optional<ResourceKey<T>> m_7854_(T value) {
		return Optional.ofNullable(ids.get(value)).map(id -> new ResourceKey<>(name, id));
	}

	/** getHolderOrThrow */
	public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
		Holder.Reference<T> holder = holders.get(key.location());
		if (holder == null) {
			throw new IllegalStateException("Missing key in " + name + ": " + key.location());
		}
		return holder;
	}

	@Override
	public Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
