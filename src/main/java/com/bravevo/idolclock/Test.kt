/*
 * Activity that inflates the test layout and passes its scroll view to ShareLayoutInit.
 */
package com.bravevo.idolclock

import android.widget.ScrollView
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.modules.clock.ShareLayoutInit

class Test : BaseActivity() {
    override fun getContentViewId() =  R.layout.test

    override fun initView() {
        super.initView()
        // The cast throws if contentview is missing or is not a ScrollView.
        ShareLayoutInit().init(findViewById(R.id.contentview) as ScrollView)
    }
}
