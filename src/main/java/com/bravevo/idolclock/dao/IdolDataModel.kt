/*
 * Stores the app's plan types, clock records, idol profile, idol media, idol messages and chat
 * messages in SQLite through IdolDataBaseOpenHelper. Writes map a model object's fields to
 * ContentValues, and reads copy cursor columns into new model objects. Each saveOrUpdate method
 * treats an id of -1 as "not stored yet": it inserts the row, then writes the new row id back into
 * the object, so a later call with the same object updates that row. The plain save methods only
 * append rows stamped with the current time. getClockPlans can also write rows, because it creates
 * a clock record for any plan type that has none.
 */
package com.bravevo.idolclock.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.modules.clock.data.ClockPlan
import com.bravevo.idolclock.modules.clock.data.PlanType
import com.bravevo.idolclock.modules.idol.data.Idol
import com.bravevo.idolclock.modules.teach.data.ExpressionData
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog

/**
 * Keeps one open helper for its whole lifetime and asks it for a database on every call instead of
 * holding one.
 */
class IdolDataModel(context: Context) {
    private val TAG = "IdolDataModel"
    /**
     * Assigned in the init block at the end of the class, which runs during construction and so
     * before any method can use it.
     */
    private val idolDataBaseOpenHelper: IdolDataBaseOpenHelper
    fun saveOrUpdatePlanType(planType: PlanType) {
        val values = ContentValues()
        values.put("plan_name", planType.planName)
        values.put("create_time", planType.createTime)
        values.put("plan_icon", planType.icon)
        values.put("clock_last_days", planType.lastDays)
        values.put("plan_type", planType.planType)
        values.put("plan_content", planType.planContent)
        // Example: a new PlanType with id -1 is inserted and gets a row id such as 5, which is
        // copied into planType.id; the next call with that object takes the else branch and
        // updates the row where id=5.
        if (planType.id == -1) {
            // SQLiteDatabase.insert returns the new row id as a Long, or -1 if the insert fails,
            // so a failed insert leaves the id at -1 and the next save tries to insert again.
            val id: Int =
                idolDataBaseOpenHelper.writableDatabase.insert("plan", null, values)
                    .toInt()
            planType.id = id
        } else {
            // The id column is written with the same value the where clause matches on, so the row
            // keeps its key.
            values.put("id", planType.id)
            getWritableDataBase().update(
                "plan",
                values,
                "id=?",
                arrayOf(
                    planType.id.toString()
                )
            )
        }
    }

    /**
     * This is a computed property, so every read runs a new query over the whole plan table and
     * builds new PlanType objects; changes to them are not stored until they are passed to
     * saveOrUpdatePlanType.
     */
    val planTypes: List<PlanType>
        get() {
            val list: MutableList<PlanType> = ArrayList()
            val cursor =
                getDataBase().query("plan", null, null, null, null, null, null)
            // An empty table gives an empty list.
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val planType = PlanType()
                    planType.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                    planType.id = cursor.getInt(cursor.getColumnIndex("id"))
                    planType.planName = cursor.getString(cursor.getColumnIndex("plan_name"))
                    planType.icon = cursor.getString(cursor.getColumnIndex("plan_icon"))
                    planType.lastDays = cursor.getInt(cursor.getColumnIndex("clock_last_days"))
                    planType.planContent = cursor.getString(cursor.getColumnIndex("plan_content"))
                    planType.planType = cursor.getInt(cursor.getColumnIndex("plan_type"))
                    list.add(planType)
                }
            }
            cursor.close()
            return list
        }

    /**
     * The plan name, content and type are not written to plan_clock; getClockPlans copies them
     * from the owning PlanType on every read.
     */
    fun saveOrUpdateClockPlan(plan: ClockPlan) {
        val values = ContentValues()
        values.put("create_time", plan.createTime)
        values.put("status", plan.status)
        values.put("last_time", plan.lastTime)
        values.put("start_time", plan.startTime)
        values.put("end_time", plan.endTime)
        values.put("clock_time", plan.clockTime)
        values.put("pid", plan.pid)
        values.put("plan_icon", plan.planIcon)
        values.put("finish_flag", plan.finishFlag)
        if (plan.id == -1) {
            val id = idolDataBaseOpenHelper.writableDatabase.insert(
                "plan_clock", null,
                values
            )
                .toInt()
            plan.id = id
        } else {
            values.put("id", plan.id)
            getWritableDataBase().update(
                "plan_clock",
                values,
                "id=?",
                arrayOf(
                    plan.id.toString()
                )
            )
        }
    }

    /**
     * Returns one ClockPlan for each PlanType passed in, in the same order.
     */
    fun getClockPlans(planTypes: List<PlanType>): List<ClockPlan> {
        /**
         * 每个计划取最新的一条打卡记录，没有记录时新建一条
         */
        val retList: MutableList<ClockPlan> =
            ArrayList()
        for (planType in planTypes) {
            // Example: if plan type 3 has clock rows created at 100 and 200, only the row created
            // at 200 is read.
            val cursor = getDataBase().rawQuery(
                "select * from plan_clock where pid=? order by create_time desc limit 1;",
                arrayOf(planType.id.toString())
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToNext()
                val plan = ClockPlan()
                plan.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                plan.clockTime = cursor.getLong(cursor.getColumnIndex("clock_time"))
                plan.endTime = cursor.getLong(cursor.getColumnIndex("end_time"))
                plan.id = cursor.getInt(cursor.getColumnIndex("id"))
                plan.lastTime = cursor.getLong(cursor.getColumnIndex("last_time"))
                plan.startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
                plan.status = cursor.getInt(cursor.getColumnIndex("status"))
                plan.planIcon = cursor.getString(cursor.getColumnIndex("plan_icon"))
                plan.pid = cursor.getInt(cursor.getColumnIndex("pid"))
                plan.finishFlag = cursor.getInt(cursor.getColumnIndex("finish_flag"))
                // These three fields do not exist in plan_clock, so they come from the plan type
                // rather than the cursor.
                plan.planContent = planType.planContent
                plan.planType = planType.planType
                plan.planName = planType.planName
                retList.add(plan)
            } else {
                // In the fallback record only the creation time, owner, name, status, icon,
                // content and type are set; every other field keeps the ClockPlan default.
                val newPlan = ClockPlan()
                newPlan.createTime = System.currentTimeMillis()
                newPlan.id = -1
                newPlan.pid = planType.id
                newPlan.planName = planType.planName
                newPlan.status = ClockPlan.UNADDED
                newPlan.planIcon = planType.icon
                newPlan.planContent = planType.planContent
                newPlan.planType = planType.planType
                // Saving gives the record a real row id, so the next call finds this row and does
                // not create a second record for the plan.
                saveOrUpdateClockPlan(newPlan) //保存打卡计划
                retList.add(newPlan)
            }
            cursor.close()
        }
        return retList
    }

    /**
     * 保存当前的爱豆信息
     */
    fun saveOrUpdateIdol(idol: Idol) {
        val values = ContentValues()
        values.put("nickname", idol.nickname)
        values.put("call_self", idol.callSelf)
        values.put("call_user", idol.callUser)
        values.put("headimg", idol.headImg)
        // The owner id is read from IdolClockUser when the save runs, not from the Idol object.
        values.put("uid", IdolClockUser.id)
        values.put("voice_type", idol.voiceType)
        // On update create_time is not put into the values, so the stored creation time stays the
        // same.
        if (idol.id != -1) { //更新
            XLog.i(TAG, "更新爱豆信息")
            values.put("iid", idol.id)
            idolDataBaseOpenHelper.writableDatabase.update(
                "idol", values, "iid=?",
                arrayOf(idol.id.toString())
            )
        } else { //初次创建
            // One timestamp is used for both the row and the object, so the two match exactly.
            val createTime = System.currentTimeMillis()
            values.put("create_time", createTime)
            val id = idolDataBaseOpenHelper.writableDatabase.insert(
                "idol",
                null,
                values
            )
                .toInt()
            idol.id = id
            idol.createTime = createTime
            XLog.i(TAG, "创建爱豆，获取到插入表中爱豆为：$idol")
        }
    }

    /**
     * If no row matches, this returns an Idol built with its default values and does not set its
     * id to the argument; if several rows match, the last row read decides the values.
     */
    fun getIdol(id: Int): Idol {
        val cursor = getDataBase().query(
            "idol",
            null,
            "iid=?",
            arrayOf(id.toString()),
            null,
            null,
            null
        )
        val idol = Idol()
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                idol.id = id
                idol.nickname = cursor.getString(cursor.getColumnIndex("nickname"))
                idol.callSelf = cursor.getString(cursor.getColumnIndex("call_self"))
                idol.callUser = cursor.getString(cursor.getColumnIndex("call_user"))
                idol.createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                idol.headImg = cursor.getString(cursor.getColumnIndex("headimg"))
                idol.voiceType = cursor.getInt(cursor.getColumnIndex("voice_type"))
            }
        }
        cursor.close()
        // Logs the idol even when no row was found, which shows the default values.
        XLog.i(TAG, idol.toString())
        return idol
    }

    /**
     * 保存爱豆表情包
     */
    fun saveExpression(idolId: Int, url: String) {
        // Appends a new row on every call, so saving the same URL twice stores it twice; the
        // returned row id is not used.
        val values = ContentValues()
        values.put("image_url", url)
        values.put("iid", idolId)
        values.put("create_time", System.currentTimeMillis())
        idolDataBaseOpenHelper.writableDatabase.insert("idol_expression", null, values)
    }

    /**
     * 获取爱豆表情包
     */
    fun getExpressions(idolId: Int): List<ExpressionData> {
        // Returns an empty list when the idol has no stored expressions; the query sets no order.
        val expressions: MutableList<ExpressionData> =
            ArrayList()
        val cursor = getDataBase().query(
            "idol_expression", null, "iid=?", arrayOf(idolId.toString()), null, null,
            null
        )
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val url = cursor.getString(cursor.getColumnIndex("image_url"))
                val expressionData = ExpressionData(url)
                expressions.add(expressionData)
            }
        }
        cursor.close()
        return expressions
    }

    /**
     * Has the same shape as saveExpression, but it writes to idol_image.
     */
    fun saveImage(idolId: Int, url: String) {
        val values = ContentValues()
        values.put("image_url", url)
        values.put("iid", idolId)
        values.put("create_time", System.currentTimeMillis())
        idolDataBaseOpenHelper.writableDatabase.insert(
            "idol_image",
            null,
            values
        )
    }

    /**
     * Uses ExpressionData only to carry the image URL, just as getExpressions does.
     */
    fun getImage(idolId: Int): List<ExpressionData> {
        val expressions: MutableList<ExpressionData> =
            ArrayList()
        val cursor = getDataBase().query(
            "idol_image", null, "iid=?", arrayOf(idolId.toString()), null, null,
            null
        )
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val url = cursor.getString(cursor.getColumnIndex("image_url"))
                val expressionData = ExpressionData(url)
                expressions.add(expressionData)
            }
        }
        cursor.close()
        return expressions
    }

    /**
     * Appends a stamped message row for the idol, and duplicates are kept.
     */
    fun saveSpeechcraft(idolId: Int, msg: String) {
        val values = ContentValues()
        values.put("message", msg)
        values.put("iid", idolId)
        values.put("create_time", System.currentTimeMillis())
        idolDataBaseOpenHelper.writableDatabase.insert(
            "idol_speechcraft",
            null,
            values
        )
    }

    /**
     * Has the same shape as saveSpeechcraft, but it writes to idol_task_speechcraft.
     */
    fun saveTaskSpeechcraft(idolId: Int, msg: String) {
        val values = ContentValues()
        values.put("message", msg)
        values.put("iid", idolId)
        values.put("create_time", System.currentTimeMillis())
        idolDataBaseOpenHelper.writableDatabase.insert(
            "idol_task_speechcraft",
            null,
            values
        )
    }

    /**
     * Chat messages are keyed on mid instead of id, with -1 still meaning not yet inserted.
     */
    fun saveOrUpdateChatMsg(chatMsgData: ChatMsgData) {
        val values = ContentValues()
        values.put("msg_type", chatMsgData.type)
        values.put("sendTime", chatMsgData.sendTime)
        values.put("extra", chatMsgData.extra)
        values.put("msg_status", chatMsgData.msgStatus)
        values.put("fromId", chatMsgData.fromId)
        values.put("toId", chatMsgData.toId)
        values.put("content", chatMsgData.content)
        values.put("image_url", chatMsgData.imageUrl)
        values.put("voice_url", chatMsgData.voiceUrl)
        // A new message gets its row id written back into mid, so saving it again, for example
        // after msg_status changes, updates that row.
        if (chatMsgData.mid == -1) {
            val id = getWritableDataBase().insert("chat_msg", null, values)
                .toInt()
            chatMsgData.mid = id
        } else {
            values.put("mid", chatMsgData.mid)
            getWritableDataBase().update(
                "chat_msg",
                values,
                "mid=?",
                arrayOf(
                    chatMsgData.mid.toString()
                )
            )
        }
    }

    /**
     * Reads every chat message with no filter and no order in the query.
     */
    fun getChatMsgs(): List<ChatMsgData> {
        val cursor = getDataBase().query("chat_msg", null, null, null, null, null, null)
        val chatMsgDataList: MutableList<ChatMsgData> =
            ArrayList()
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val chatMsgData = ChatMsgData()
                chatMsgData.mid = cursor.getInt(cursor.getColumnIndex("mid"))
                chatMsgData.type = cursor.getInt(cursor.getColumnIndex("msg_type"))
                chatMsgData.sendTime = cursor.getLong(cursor.getColumnIndex("sendTime"))
                chatMsgData.content = cursor.getString(cursor.getColumnIndex("content"))
                chatMsgData.extra = cursor.getString(cursor.getColumnIndex("extra"))
                chatMsgData.voiceUrl = cursor.getString(cursor.getColumnIndex("voice_url"))
                chatMsgData.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"))
                chatMsgData.msgStatus = cursor.getInt(cursor.getColumnIndex("msg_status"))
                chatMsgData.fromId = cursor.getString(cursor.getColumnIndex("fromId"))
                chatMsgData.toId = cursor.getString(cursor.getColumnIndex("toId"))
                // Called only after all columns have been copied, so whatever it works out is
                // based on the stored values.
                chatMsgData.initMsgInfo()
                chatMsgDataList.add(chatMsgData)
            }
        }
        cursor.close()
        return chatMsgDataList
    }

    /**
     * Returns -1 when the query returns no rows.
     */
    fun getLastInsertId(tableName: String, idName: String): Int {
        var id = -1
        // last_insert_rowid() holds the most recent insert made on this database connection,
        // whatever its table; selecting it from tableName returns one row for each row of that
        // table, each with the same value, so an empty table gives no row even after an insert
        // elsewhere.
        val cursor = idolDataBaseOpenHelper.readableDatabase
            .rawQuery("select last_insert_rowid() from $tableName", null)
        if (cursor != null && cursor.count > 0) {
            if (cursor.moveToNext()) {
                // The one column is last_insert_rowid() itself, not idName.
                id = cursor.getInt(0)
            }
        }
        cursor.close()
        return id
    }

    /**
     * Used by every reader in this class; the writers call getWritableDataBase or the helper
     * directly.
     */
    private fun getDataBase(): SQLiteDatabase {
        return idolDataBaseOpenHelper.readableDatabase
    }

    private fun getWritableDataBase(): SQLiteDatabase {
        return idolDataBaseOpenHelper.writableDatabase
    }

    /**
     * Creates the helper from the given context.
     */
    init {
        idolDataBaseOpenHelper = IdolDataBaseOpenHelper(context)
    }
}
