package com.bravevo.idolclock.modules.teach

import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.extension.lookBigImg
import com.bravevo.idolclock.`object`.IdolClockUser
import kotlinx.android.synthetic.main.fragment_teach.view.*
import org.jetbrains.anko.startActivity

class TeachFragment : BaseFragment() {
    override val contentViewId: Int
        get() = R.layout.fragment_teach

    override fun initView() {
        super.initView()
        // Header and the avatar's full-size view both read the current idol from IdolClockUser.
        view.headIv.loadHeadImg(IdolClockUser.idol.headImg)
        view.nicknameTv.text = IdolClockUser.idol.nickname
    }

    override fun initEvent() {
        super.initEvent()
        // Expressions and idol photos open the same grid screen with different data. The ?. skips
        // the launch when the fragment has no context.
        view.textRl.setOnClickListener { context?.startActivity<TeachTextActivity>() }
        view.expressionRl.setOnClickListener { context?.startActivity<ExpressionActivity>() }
        view.voiceRl.setOnClickListener { context?.startActivity<TeachVoiceActivity>() }
        view.imgRl.setOnClickListener { context?.startActivity<IdolImageActivity>() }
        view.headIv.setOnClickListener { view.headIv.lookBigImg(activity, IdolClockUser.idol.headImg) }
    }
}
