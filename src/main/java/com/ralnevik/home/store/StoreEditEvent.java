/*
 * Event that carries whether the store list enters or leaves edit mode.
 */
package com.ralnevik.home.store;

public class StoreEditEvent {
    private boolean edit;

    public StoreEditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
