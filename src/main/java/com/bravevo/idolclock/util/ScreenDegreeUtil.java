/*
 * Declares an empty utility class with no fields or methods.
 */
package com.bravevo.idolclock.util;

public class ScreenDegreeUtil {
}
