/*
 * An empty RecyclerView item decoration that overrides nothing, so it keeps the base class's
 * behaviour.
 */
package com.bravevo.idolclock.ui

import android.support.v7.widget.RecyclerView

class FloatItemDecoration:RecyclerView.ItemDecoration() {

}
