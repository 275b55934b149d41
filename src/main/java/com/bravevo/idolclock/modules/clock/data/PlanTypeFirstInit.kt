/*
 * Builds the preset plans offered before the user adds any, and writes them out through
 * PlanDataManager. The list is filled once, when PlanTypeFirstInit is constructed, with 24
 * PlanType entries in four groups: five keep plans, six study plans, six sport plans and seven
 * life plans. Every entry gets the same createTime, a lastDays of 0 and an icon key from
 * PlanIcon's constants. id is never set, so each entry keeps the default of -1. Construct the
 * object, then call initPlanTypes to pass the entries on in list order.
 */
package com.bravevo.idolclock.modules.clock.data

class PlanTypeFirstInit {

    /**
     * let returns its last expression, the filled ArrayList, which is then exposed only as a
     * read-only List. The entries themselves stay mutable PlanType objects.
     */
    val planTypes: List<PlanType> = ArrayList<PlanType>().let {
        // Read once before any entry is built, so all 24 entries share one timestamp. That
        // timestamp is when this object was constructed, not when initPlanTypes is called.
        val currentTimeMillis = System.currentTimeMillis()
        // 保持计划
        it.add(PlanType().apply {
            planName = "早点睡觉"
            planContent = "良好的睡眠有助于恢复精力"
            // PLAN_KEEP is code 2, and all five entries before the study group use it.
            planType = PlanType.PLAN_KEEP
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_SLEEP_EARLY
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "早起"
            planContent = "早起让你的一天延长了一倍"
            planType = PlanType.PLAN_KEEP
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_GETUP_EARLY
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "吃一顿丰盛的早餐"
            planContent = "真香！"
            planType = PlanType.PLAN_KEEP
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_HAVE_GOOD_BREAKFAST
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "拒绝甜食"
            planContent = "宝宝不胖！"
            planType = PlanType.PLAN_KEEP
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_REJECT_SWEET
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "不打游戏"
            planContent = "辣鸡游戏毁我青春"
            planType = PlanType.PLAN_KEEP
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_NO_PLAY_GAME
            lastDays = 0
        })

        // 学习计划
        it.add(PlanType().apply {
            planName = "完成所有课业"
            planContent = "学习使我快落！"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_FINISH_HOMEWORK
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "背英语单词"
            planContent = "单词背的越多你就越强"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_RECITE_WORD
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "认真阅读一本书"
            planContent = "你上次打开书是什么时候？"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_READ_BOOK
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "看一段TED视频"
            planContent = "学习了知识还锻炼了听力"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_WATCH_TED
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "写作"
            planContent = "万一火了呢？"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_WRITE
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "练习一样新技能"
            planContent = "入门只需要20个小时"
            planType = PlanType.PLAN_STUDY
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_PRACTICE_SKILL
            lastDays = 0
        })

        // 运动计划
        it.add(PlanType().apply {
            planName = "跑步"
            planContent = "没有什么问题是跑步解决不了的"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_RUN
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "仰卧起坐"
            planContent = "如果有，就再来几组仰卧起坐"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_SITUP
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "瑜伽"
            planContent = "据说能变美"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_YOGA
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "跳舞"
            planContent = "just dance"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_DANCE
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "散步"
            planContent = "和我在成都的街头走一走"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_WALK
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "冥想"
            planContent = "清空大脑"
            planType = PlanType.PLAN_SPORT
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_DEEP_THOUGHT
            lastDays = 0
        })

        // 生活计划
        it.add(PlanType().apply {
            planName = "午间小睡"
            planContent = "醒来后精力充沛"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_LUNCH_SLEEP
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "只做重要的事情"
            planContent = "根据优先级安排好计划"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_ONLY_IMPORTANT_EVENT
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "说一句我爱你"
            planContent = "告诉你爱的人你爱他"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_EXPRESS_LOVE
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "说一句赞美的话"
            planContent = "从今天开始变得受欢迎"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_LAUD
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "沐浴"
            planContent = "神清气爽"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_BATH
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "复盘你的一天"
            planContent = "你学到了什么？"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            icon = PlanIcon.PLAN_DAY_SUMMARY
            lastDays = 0
        })

        it.add(PlanType().apply {
            planName = "做一件让自己快乐的小事"
            planContent = "对自己好一些"
            planType = PlanType.PLAN_LIFE
            createTime = currentTimeMillis
            // Uses the same icon key as the breakfast entry, so both plans map to
            // R.drawable.plan_have_good_breakfast.
            icon = PlanIcon.PLAN_HAVE_GOOD_BREAKFAST
            lastDays = 0
        })

        // Returned from let as the value of planTypes. Without it, the block would yield the
        // Boolean from the last add call, which does not fit List<PlanType>.
        it
    }
    /**
     * 初始化时候写入默认计划
     */
    fun initPlanTypes() {
        // Makes one updatePlanType call per entry, in list order, using the same PlanType objects
        // each time. Calling this twice passes the identical objects again, with their createTime
        // unchanged.
        planTypes.forEach { PlanDataManager.updatePlanType(it) }
    }
}
