/*
 * Empty AppGlideModule, so Glide's annotation processor generates the app's GlideApp API.
 */
package com.bravevo.idolclock;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {
}
