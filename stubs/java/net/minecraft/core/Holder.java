// Stand-in for Minecraft's Holder (the game is not served here): a registry entry with the tags bound to it.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
	/** is */
	boolean m_203656_(TagKey<T> tag);

	final class Reference<T> implements Holder<T> {
		final Set<TagKey<T>> tags = new HashSet<>();

		@Override
		public boolean m_203656_(TagKey<T> tag) {
			return tags.contains(tag);
		}
	}
}
