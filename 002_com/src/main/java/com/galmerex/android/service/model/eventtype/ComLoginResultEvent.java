/*
 * Carries one login outcome flag; the no-argument constructor leaves success at false.
 */
package com.galmerex.android.service.model.eventtype;

public class ComLoginResultEvent {

    public boolean success;

    public ComLoginResultEvent() {
    }

    public ComLoginResultEvent(boolean success) {
        this.success = success;
    }
}
