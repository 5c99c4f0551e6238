package com.quavivio.app.bus.util;

/**
 * Something to do when a control's action is triggered.
 */
public interface ActionTask {
	void toDo(String... params);
}
