/*
 * Keeps input events in four shared static lists, one per event kind, which any code can read or
 * append to; clear() empties all four in one call.
 */
package com.solnotix.libgdx.zumpatalentov.util;

import java.util.ArrayList;
import java.util.List;

public final class InputData {
	public static List<MouseEvent> mouseEvents = new ArrayList<MouseEvent>();
	public static List<KeyTypedEvent> keyTypedEvents = new ArrayList<KeyTypedEvent>();
	public static List<KeyChangedEvent> keyChangedEvents = new ArrayList<KeyChangedEvent>();
	public static List<MouseScrolledEvent> mouseScrolledEvents = new ArrayList<MouseScrolledEvent>();
	
	public static void clear() {
		mouseEvents.clear();
		keyTypedEvents.clear();
		keyChangedEvents.clear();
		mouseScrolledEvents.clear();
	}
}
