/*
 * Teach home screen. It shows the current idol's head image and nickname from IdolClockUser and
 * wires four rows to open the text, expression, voice and photo screens. Tapping the head image
 * opens it full-size.
 */
package com.bravevo.idolclock.modules.teach

import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.extension.lookBigImg
import com.bravevo.idolclock.`object`.IdolClockUser
import kotlinx.android.synthetic.main.fragment_teach.view.*
import org.jetbrains.anko.startActivity

class TeachFragment : BaseFragment() {
    override fun getContentViewId() = R.layout.fragment_teach

    override fun initView() {
        super.initView()
        // requireView throws if the fragment has no view yet, so this must only run after the view
        // exists.
        requireView().headIv.loadHeadImg(IdolClockUser.idol.headImg)
        requireView().nicknameTv.text = IdolClockUser.idol.nickname
    }

    override fun initEvent() {
        super.initEvent()
        // Each launch uses context?., so a tap that arrives while the fragment is detached does
        // nothing.
        requireView().textRl.setOnClickListener { context?.startActivity<TeachTextActivity>() }
        requireView().expressionRl.setOnClickListener { context?.startActivity<ExpressionActivity>() }
        requireView().voiceRl.setOnClickListener { context?.startActivity<TeachVoiceActivity>() }
        requireView().imgRl.setOnClickListener { context?.startActivity<IdolImageActivity>() }
        requireView().headIv.setOnClickListener { requireView().headIv.lookBigImg(requireActivity(), IdolClockUser.idol.headImg) }
    }
}
