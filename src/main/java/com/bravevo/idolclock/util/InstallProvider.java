/*
 * Plain FileProvider subclass, so it can be declared as a provider of its own.
 */
package com.bravevo.idolclock.util;

import android.support.v4.content.FileProvider;

public class InstallProvider extends FileProvider {
}
