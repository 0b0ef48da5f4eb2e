/*
 * Gives each item an int identifier through getUniqueId.
 */
package com.jalrefen.uicomponent.list;

public interface Idable {
	int getUniqueId();
}
