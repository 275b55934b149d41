/*
 * Creates the app's SQLite schema: a SQLiteOpenHelper that builds nine tables for plans, plan
 * check-ins, users, idols, idol stickers and images, two kinds of idol phrases, and chat messages.
 * Table and column names are public constants in the companion object, so queries can use the same
 * strings. The CREATE statements are instance fields built from those constants when the helper is
 * constructed. Android runs them in onCreate only when the database file is first opened at
 * version 1.
 */
package com.bravevo.idolclock.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Passes null as the cursor factory, so SQLite's default cursors are used; the name and version
 * come from DBNAME and VERSION below.
 */
class IdolDataBaseOpenHelper(context: Context) : SQLiteOpenHelper(context, DBNAME, null, VERSION) {
    /**
     * Android calls this only when the database file does not exist yet. No table declares a
     * foreign key, so the order of these statements does not affect whether they succeed.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // plan: id is an autoincrement key and plan_name and plan_icon must be non-null; SQLite
        // does not enforce varchar lengths, so longer names are stored in full.
        db?.execSQL(CREATE_PLAN_TB)
        // plan_clock rows point to a plan through the non-null pid column, but the schema neither
        // checks that the plan exists nor removes rows along with it; bigint columns get integer
        // affinity and hold 64-bit values.
        db?.execSQL(CREATE_PLAN_CLOCK_TB)
        // user: uid is the autoincrement key and every other column may be null.
        db?.execSQL(CREATE_USER_TB)
        // idol rows need a uid, but as with pid the link to user is not enforced; iid is the
        // idol's own autoincrement key.
        db?.execSQL(CREATE_IDOL_TB)
        // idol_expression and idol_image have the same three columns and no primary key, so the
        // same iid and image_url pair can be inserted more than once.
        db?.execSQL(CREATE_EXPRESSION_TB)
        db?.execSQL(CREATE_IMAGE_TB)
        // idol_speechcraft and idol_task_speechcraft follow the same shape, found only by iid and
        // holding a required message text.
        db?.execSQL(CREATE_SPEECHCRAFT_TB)
        db?.execSQL(CREATE_TASK_SPEECHCRAFT_TB)
        // chat_msg: mid autoincrements and msg_type is the only other required column; fromId and
        // toId are plain integers with no link to user or idol.
        db?.execSQL(CREATE_CHAT_MSG_TB)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Some constants name a column in several tables, such as CREATE_TIME, UID, HEADIMG, NICKNAME,
     * IID and IMAGE_URL, so changing one alters every table that uses it.
     */
    companion object {
        //数据库名称
        private const val DBNAME = "IdolDataBase.db"
        //数据库版本号
        private const val VERSION = 1


        //计划类型表名
        const val PLAN_TABLE = "plan"
        //计划类型表的<PlanName 名字>列名称
        const val PLAN_NAME = "plan_name"
        //计划类型表的<PlanContent 计划内容>列名称
        const val PLAN_CONTENT = "plan_content"
        //计划类型表的<PlanType 计划日期重复类型>列名称
        const val PLAN_TYPE = "plan_type"
        //计划类型表的<PlanIcon 计划icon>列名称
        const val PLAN_ICON = "plan_icon"
        //计划类型表的<ClockLastDays 持续计划天数>列名称
        const val CLOCK_LAST_DAYS = "clock_last_days"
        //<CreateTime 创建时间>列名称
        const val CREATE_TIME = "create_time"
        //打卡计划表的<Status 计划状态>列名称
        const val STATUS = "status"
        //用户表和偶像表的<Uid 用户id>列名称
        const val UID = "uid"
        //用户表和偶像表的<HeadImg 头像>列名称
        const val HEADIMG = "headimg"
        //用户表和偶像表的<NickName 昵称>列名称
        const val NICKNAME = "nickname"
        //打卡计划表的<LastTime 完成一次计划持续时间>列名称
        const val LAST_TIME = "last_time"
        //打卡计划表名
        const val PLAN_CLOCK_TABLE = "plan_clock"
        //打卡计划表的<ClockTime 完成一次计划时间，默认为零>列名称
        const val CLOCK_TIME = "clock_time"
        //打卡计划表的<StartTime 可打卡开始时间>列名称
        const val START_TIME = "start_time"
        //打卡计划表的<EndTime 可打卡结束时间>列名称
        const val END_TIME = "end_time"
        //打卡计划表的<PID 关联计划表的Id>列名称
        const val PID = "pid"
        //打卡计划表的<PlanFinishFlag 打卡计划完成标志>列名称
        const val PLAN_FINISH_FLAG = "finish_flag"

        //对话消息表名
        const val CHAT_MSG_TABLE = "chat_msg"
        //对话消息表的<MID 消息id>列名称
        const val MID = "mid"
        //对话消息表的<MsgType 消息类型>列名称
        const val MSG_TYPE = "msg_type"
        //对话消息表的<SendTime 消息发送时间>列名称
        const val SEND_TIME = "sendTime"
        //对话消息表的<Extra 消息描述>列名称
        const val EXTRA = "extra"
        //对话消息表的<MsgStatus 消息状态>列名称
        const val MSG_STATUS = "msg_status"
        //对话消息表的<FromId 发出方id>列名称
        const val FROMID = "fromId"
        //对话消息表的<ToId 接受方>列名称
        const val TOID = "toId"
        //对话消息表的<Content 消息内容>列名称
        const val CONTENT = "content"
        //对话消息表的<ImageUrl 图片资源地址>列名称
        const val IMAGE_URL = "image_url"
        //对话消息表的<VoiceUrl 语音资源地址>列名称
        const val VOICE_URL = "voice_url"

        //用户表名
        const val USER_TABLE = "user"

        //偶像表名
        const val IDOL_TABLE = "idol"
        //偶像表的<Iid 偶像id>列名称
        const val IID = "iid"
        //偶像表的<callself 对自己的称呼>列名称
        const val CALL_SELF = "call_self"
        //偶像表的<callUser 对亲爱的的称呼>列名称
        const val CALL_USER = "call_user"
        //偶像表的<voiceType 语音包类型>列名称
        const val VOICE_TYPE = "voice_type"
        //用户表的<Sex 用户性别>列名称
        const val SEX = "sex"
        //用户表的<Age 用户年龄>列名称
        const val AGE = "age"

        //偶像表情包表名
        const val EXPRESSION_TABLE = "idol_expression"
        //偶像图片表名
        const val IMAGE_TABLE = "idol_image"

        //替换语音表名
        const val SPEECHCRAFT_TABLE = "idol_speechcraft"
        //完成计划语音表名
        const val SPEECHCRAFT_TASK_TABLE = "idol_task_speechcraft"
        //<MESSAGE 说话内容>列名称
        const val MESSAGE = "message"
    }

    //创建计划表
    private val CREATE_PLAN_TB = "create table " + PLAN_TABLE +
            "(" +
            "id integer primary key autoincrement," +
            PLAN_NAME + " varchar(100) not null," +
            PLAN_CONTENT + " text," +
            PLAN_TYPE + " integer," +
            PLAN_ICON + " varchar(50) not null," +
            CLOCK_LAST_DAYS + " integer," +
            CREATE_TIME + " bigint);"

    //创建计划打卡表
    private val CREATE_PLAN_CLOCK_TB = "create table " + PLAN_CLOCK_TABLE +
            "(" +
            "id integer primary key autoincrement," +
            PLAN_ICON + " varchar(50) not null," +
            PID + " integer not null," +
            CREATE_TIME + " bigint," +
            STATUS + " int," +
            PLAN_FINISH_FLAG + " int," +
            LAST_TIME + " bigint," +
            START_TIME + " bigint," +
            END_TIME + " bigint," +
            CLOCK_TIME + " bigint);"

    //创建用户表
    private val CREATE_USER_TB = "create table " + USER_TABLE +
            "(" +
            UID + " integer primary key autoincrement," +
            NICKNAME + " varchar(30)," +
            CREATE_TIME + " bigint," +
            HEADIMG + " text," +
            AGE + " int," +
            SEX + " int);"

    //创建偶像表
    private val CREATE_IDOL_TB = "create table " + IDOL_TABLE +
            "(" +
            IID + " integer primary key autoincrement," +
            UID + " integer not null," +
            NICKNAME + " varchar(50)," +
            CALL_SELF + " text," +
            CALL_USER + " text," +
            VOICE_TYPE + " int," +
            HEADIMG + " text," +
            CREATE_TIME + " bigint);"

    //创建偶像emo表情表
    private val CREATE_EXPRESSION_TB = "create table " + EXPRESSION_TABLE +
            "(" +
            IID + " integer not null," +
            IMAGE_URL + " text not null," +
            CREATE_TIME + " bigint);"

    //创建偶像emo图片表
    private val CREATE_IMAGE_TB = "create table " + IMAGE_TABLE +
            "(" +
            IID + " integer not null," +
            IMAGE_URL + " text not null," +
            CREATE_TIME + " bigint);"

    //创建偶像替换语音表
    private val CREATE_SPEECHCRAFT_TB = "create table " + SPEECHCRAFT_TABLE +
            "(" +
            IID + " integer not null," +
            MESSAGE + " text not null," +
            CREATE_TIME + " bigint);"

    //创建计划执行语音表
    private val CREATE_TASK_SPEECHCRAFT_TB = "create table " + SPEECHCRAFT_TASK_TABLE +
            "(" +
            IID + " integer not null," +
            MESSAGE + " text not null," +
            CREATE_TIME + " bigint);"

    //创建对话消息表
    private val CREATE_CHAT_MSG_TB = "create table " + CHAT_MSG_TABLE +
            "(" +
            MID + " integer primary key autoincrement," +
            MSG_TYPE + " integer not null," +
            SEND_TIME + " bigint," +
            EXTRA + " text," +
            MSG_STATUS + " integer," +
            FROMID + " integer," +
            CONTENT + " text," +
            IMAGE_URL + " text," +
            VOICE_URL + " text," +
            TOID + " integer);"
}
