/*
 * Maps plan icon keys to drawable resource ids, so a plan that stores its icon only as a key
 * string can still be drawn. The companion holds the keys as compile-time constants that any code
 * can use without an instance. planIconMap, by contrast, is built per instance, so each PlanIcon()
 * creates and fills a new map. A lookup goes from a stored key through planIconMap to an id from
 * R.drawable, and any key not among the 29 entries gives null from the HashMap.
 */
package com.bravevo.idolclock.modules.clock.data

import com.bravevo.idolclock.R

class PlanIcon {
    /**
     * Each key's text matches the name of its drawable: for example, PLAN_RUN holds plan_run and
     * maps to R.drawable.plan_run. A new icon needs both a constant here and an entry in
     * planIconMap, or looking up its key will return null.
     */
    companion object{
        const val DEFAULT_ICON1 = "default_icon1"
        const val DEFAULT_ICON2 = "default_icon2"
        const val DEFAULT_ICON3 = "default_icon3"
        const val DEFAULT_ICON4 = "default_icon4"
        const val DEFAULT_ICON5 = "default_icon5"
        const val DEFAULT_ICON6 = "default_icon6"

        const val PLAN_BATH = "plan_bath"
        const val PLAN_DANCE = "plan_dance"
        const val PLAN_DAY_SUMMARY = "plan_day_summary"
        const val PLAN_DEEP_THOUGHT = "plan_deep_thought"
        const val PLAN_EXPRESS_LOVE = "plan_express_love"
        const val PLAN_FINISH_HOMEWORK = "plan_finish_homework"
        const val PLAN_GETUP_EARLY = "plan_getup_early"
        const val PLAN_HAVE_GOOD_BREAKFAST = "plan_have_good_breakfast"
        const val PLAN_LAUD = "plan_laud"
        const val PLAN_LUNCH_SLEEP = "plan_lunch_sleep"
        const val PLAN_NO_PLAY_GAME = "plan_no_play_game"
        const val PLAN_ONLY_IMPORTANT_EVENT = "plan_only_important_event"
        const val PLAN_PRACTICE_SKILL = "plan_practice_skill"
        const val PLAN_READ_BOOK = "plan_read_book"
        const val PLAN_RECITE_WORD = "plan_recite_word"
        const val PLAN_REJECT_SWEET = "plan_reject_sweet"
        const val PLAN_RUN = "plan_run"
        const val PLAN_SITUP = "plan_situp"
        const val PLAN_SLEEP_EARLY = "plan_sleep_early"
        const val PLAN_WALK = "plan_walk"
        const val PLAN_WATCH_TED = "plan_watch_ted"
        const val PLAN_WRITE = "plan_write"
        const val PLAN_YOGA = "plan_yoga"
    }
    /**
     * Holds 29 entries: six default icons and 23 plan icons, one for each companion constant. The
     * property is a val, but the HashMap itself is mutable, so a caller can add or overwrite
     * entries on its own instance while other instances keep their own maps. Keys are unique, so
     * assigning the same key twice would replace the earlier id.
     */
    val planIconMap = HashMap<String, Int>().apply {
        this[DEFAULT_ICON1] = R.drawable.default_icon1
        this[DEFAULT_ICON2] = R.drawable.default_icon2
        this[DEFAULT_ICON3] = R.drawable.default_icon3
        this[DEFAULT_ICON4] = R.drawable.default_icon4
        this[DEFAULT_ICON5] = R.drawable.default_icon5
        this[DEFAULT_ICON6] = R.drawable.default_icon6

        this[PLAN_BATH] = R.drawable.plan_bath
        this[PLAN_DANCE] = R.drawable.plan_dance
        this[PLAN_DAY_SUMMARY] = R.drawable.plan_day_summary
        this[PLAN_DEEP_THOUGHT] = R.drawable.plan_deep_thought
        this[PLAN_EXPRESS_LOVE] = R.drawable.plan_express_love
        this[PLAN_FINISH_HOMEWORK] = R.drawable.plan_finish_homework
        this[PLAN_GETUP_EARLY] = R.drawable.plan_getup_early
        this[PLAN_HAVE_GOOD_BREAKFAST] = R.drawable.plan_have_good_breakfast
        this[PLAN_LAUD] = R.drawable.plan_laud
        this[PLAN_LUNCH_SLEEP] = R.drawable.plan_lunch_sleep
        this[PLAN_NO_PLAY_GAME] = R.drawable.plan_no_play_game
        this[PLAN_ONLY_IMPORTANT_EVENT] = R.drawable.plan_only_important_event
        this[PLAN_PRACTICE_SKILL] = R.drawable.plan_practice_skill
        this[PLAN_READ_BOOK] = R.drawable.plan_read_book
        this[PLAN_RECITE_WORD] = R.drawable.plan_recite_word
        this[PLAN_REJECT_SWEET] = R.drawable.plan_reject_sweet
        this[PLAN_RUN] = R.drawable.plan_run
        this[PLAN_SITUP] = R.drawable.plan_situp
        this[PLAN_SLEEP_EARLY] = R.drawable.plan_sleep_early
        this[PLAN_WALK] = R.drawable.plan_walk
        this[PLAN_WATCH_TED] = R.drawable.plan_watch_ted
        this[PLAN_WRITE] = R.drawable.plan_write
        this[PLAN_YOGA] = R.drawable.plan_yoga
    }
}
