/*
 * Lets callers ask the application whether it is currently in the background.
 */
package com.bravevo.idolclock;

public interface AbsApplication {
    boolean isBackground();
}
