// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<Plugin, List<Listener>> listeners = new HashMap<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.computeIfAbsent(plugin, key -> new ArrayList<>()).add(listener);
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		listeners.remove(plugin);
	}

	public void callEvent(Object event) {
		List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
		for (List<Listener> list : listeners.values()) {
			for (Listener listener : list) {
				// Only public methods are found here, whereas Bukkit also registers private and
				// protected @EventHandler methods declared on the listener class.
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						handlers.add(Map.entry(method, listener));
					}
				}
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
		for (Map.Entry<Method, Listener> handler : handlers) {
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}
}
