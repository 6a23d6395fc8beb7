// Stand-in for Forge's event bus (Forge is not served here): listeners by event type, called on post.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class EventBus {
	private final List<Listener> listeners = new ArrayList<>();

	/** Listens for the event type that the consumer takes, resolved with typetools as Forge does. */
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> listener) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
		if (type == TypeResolver.Unknown.class) {
			throw new IllegalStateException("Could not resolve the event type of " + listener);
		}
		listeners.add(new Listener(type, event -> listener.accept((T) event)));
	}

	/** Listens with each static @SubscribeEvent method of a class, for the event type of its parameter. */
	public void register(Class<?> subscriber) {
		for (Method method : subscriber.getMethods()) {
			if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
				listeners.add(new Listener(method.getParameterTypes()[0], event -> {
					try {
						method.invoke(null, event);
					} catch (InvocationTargetException exception) {
						throw new IllegalStateException(exception.getCause());
					} catch (IllegalAccessException exception) {
						throw new IllegalStateException(exception);
					}
				}));
			}
		}
	}

	public void post(Event event) {
		for (Listener listener : listeners) {
			if (listener.type.isInstance(event)) {
				listener.handler.accept(event);
			}
		}
	}

	private record Listener(Class<?> type, Consumer<Event> handler) {
	}
}
