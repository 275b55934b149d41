/*
 * Declares the HTTP API as a Retrofit interface. Retrofit generates the implementation at runtime,
 * and each method maps to one POST endpoint whose relative path is resolved against the client's
 * base URL. Arguments reach the server in one of three ways: a JSON body built by the configured
 * converter from an `@Body` object, form-encoded `@Field` pairs, or multipart `@Part` sections.
 * Every result is a `Call` of `RemeetResponse` wrapping the expected payload type. Nothing is sent
 * until the caller executes or enqueues that `Call`.
 */
package com.bravevo.service.http

import com.bravevo.service.data.UserInfo
import com.bravevo.service.dto.AddCommentWall
import com.bravevo.service.dto.AddFriend
import com.bravevo.service.dto.AliveUserList
import com.bravevo.service.dto.ApplyAddFriend
import com.bravevo.service.dto.ApplyAddFriendResult
import com.bravevo.service.dto.ApplyFriendList
import com.bravevo.service.dto.BindInviteCode
import com.bravevo.service.dto.Channel
import com.bravevo.service.dto.ChannelComment
import com.bravevo.service.dto.ChannelCommentList
import com.bravevo.service.dto.ChannelItem
import com.bravevo.service.dto.ChannelList
import com.bravevo.service.dto.CheckUpdate
import com.bravevo.service.dto.ClockRequest
import com.bravevo.service.dto.ClockResponse
import com.bravevo.service.dto.Configs
import com.bravevo.service.dto.CreateChannel
import com.bravevo.service.dto.DeleteCommentWall
import com.bravevo.service.dto.DeleteFriend
import com.bravevo.service.dto.DeleteLikeItem
import com.bravevo.service.dto.ExamSubjectList
import com.bravevo.service.dto.Feedback
import com.bravevo.service.dto.FeedbackType
import com.bravevo.service.dto.FeedbackWrapper
import com.bravevo.service.dto.FollowOrCancel
import com.bravevo.service.dto.Forum
import com.bravevo.service.dto.ForumId
import com.bravevo.service.dto.ForumItem
import com.bravevo.service.dto.ForumList
import com.bravevo.service.dto.ForumRequest
import com.bravevo.service.dto.Friend
import com.bravevo.service.dto.GenerateChannelName
import com.bravevo.service.dto.GetOnlineUser
import com.bravevo.service.dto.HistoryResponse
import com.bravevo.service.dto.IdolFeedbackList
import com.bravevo.service.dto.IdolList
import com.bravevo.service.dto.LikeMeList
import com.bravevo.service.dto.LikeMeMemberList
import com.bravevo.service.dto.MatchRemain
import com.bravevo.service.dto.MatchStickers
import com.bravevo.service.dto.MemberId
import com.bravevo.service.dto.MemberIdList
import com.bravevo.service.dto.Moment
import com.bravevo.service.dto.Moments
import com.bravevo.service.dto.NullObject
import com.bravevo.service.dto.OnlineUserList
import com.bravevo.service.dto.OpenTreasureBox
import com.bravevo.service.dto.PersonalIntro
import com.bravevo.service.dto.PrivateForumRequest
import com.bravevo.service.dto.QqCode
import com.bravevo.service.dto.QueryForumResponse
import com.bravevo.service.dto.QueryForums
import com.bravevo.service.dto.QueryRoom
import com.bravevo.service.dto.QuerySpeaker
import com.bravevo.service.dto.QueryUserInfo
import com.bravevo.service.dto.QueryUserSig
import com.bravevo.service.dto.QuestionAnswer
import com.bravevo.service.dto.QuestionList
import com.bravevo.service.dto.ReceiveRedPacket
import com.bravevo.service.dto.RecommendAction
import com.bravevo.service.dto.RecommendUserList
import com.bravevo.service.dto.RedPacket
import com.bravevo.service.dto.RedPacketInfo
import com.bravevo.service.dto.RequestBad
import com.bravevo.service.dto.RequestVote
import com.bravevo.service.dto.Resource
import com.bravevo.service.dto.RewardId
import com.bravevo.service.dto.RewardList
import com.bravevo.service.dto.RoomItem
import com.bravevo.service.dto.RoomList
import com.bravevo.service.dto.SaveArea
import com.bravevo.service.dto.SaveTruth
import com.bravevo.service.dto.SearchForum
import com.bravevo.service.dto.SearchForumComment
import com.bravevo.service.dto.SendCode
import com.bravevo.service.dto.SendMessageToFriend
import com.bravevo.service.dto.SendSMSMessage
import com.bravevo.service.dto.SessionData
import com.bravevo.service.dto.SingerList
import com.bravevo.service.dto.SmsSettingList
import com.bravevo.service.dto.SpeakerList
import com.bravevo.service.dto.SubmitMatch
import com.bravevo.service.dto.SubmitMatchRes
import com.bravevo.service.dto.SubscribeSinger
import com.bravevo.service.dto.TeachMessageWrapper
import com.bravevo.service.dto.TestQuestion
import com.bravevo.service.dto.TestQuestionAnswer
import com.bravevo.service.dto.TestQuestionSubmit
import com.bravevo.service.dto.TestResult
import com.bravevo.service.dto.ThumbUpDown
import com.bravevo.service.dto.Ticket
import com.bravevo.service.dto.Treasure
import com.bravevo.service.dto.TreasureInfoList
import com.bravevo.service.dto.TruthList
import com.bravevo.service.dto.Update
import com.bravevo.service.dto.UpdateChannelDesc
import com.bravevo.service.dto.UpdateChannelName
import com.bravevo.service.dto.UploadRewardImg
import com.bravevo.service.dto.UploadTalkTime
import com.bravevo.service.dto.User
import com.bravevo.service.dto.UserSig
import com.bravevo.service.dto.VoiceDisplayList
import com.bravevo.service.dto.Vote
import com.bravevo.service.dto.VoteList
import com.bravevo.service.dto.WXCODE
import com.bravevo.service.dto.WallCommentList
import com.bravevo.service.dto.WxLoginInfo
import com.bravevo.service.temp.ExpressionData
import com.bravevo.service.temp.RemeetResponse
import com.bravevo.service.temp.TopicsData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Each call to a method here returns a new `Call`. A `Call` can be executed or enqueued only once,
 * so a retry has to `clone()` it or call the method again. Every endpoint here is a POST,
 * including pure queries, so caching or retry logic keyed on GET never applies.
 */
interface Service {

    @POST("member/home")
    fun getUserInfo(): Call<RemeetResponse<UserInfo>>

    /**
     * Form encoding sends `mobile=<phoneNum>` as `application/x-www-form-urlencoded`, with the
     * value percent-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("verifycode/send")
    fun sendCode(@Field("mobile") phoneNum: String): Call<RemeetResponse<SendCode>>

    /**
     * Like `getUserInfo` and both `qqLogin` overloads, this returns `UserInfo`, so callers can
     * treat a code check as a login result. The `Int` `verifyType` is written into the form as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("verifycode/check")
    fun checkCode(
        @Field("mobile") phoneNum: String,
        @Field("verifyCode") verifyCode: String,
        @Field("verifyType") verifyType: Int
    ): Call<RemeetResponse<UserInfo>>

    /**
     * The wrapper's payload type is `Void`, so only the status carried by `RemeetResponse` itself
     * is of use to callers. The same holds for every `Void` endpoint below.
     */
    @FormUrlEncoded
    @POST("member/registInfoUpdate")
    fun register(
        @Field("age") age: Int,
        @Field("sex") sex: Int,
        @Field("nickname") nickname: String
    ): Call<RemeetResponse<Void>>

    /**
     * Retrofit builds the part header as `form-data; name="<value>"`. The escaped quotes in this
     * value therefore yield `name="file"; filename="image.png"`, which gives the server a filename
     * for the upload. The `RequestBody` must already carry the image bytes and their media type.
     */
    @Multipart
    @POST("member/modifyHeadImg")
    fun uploadImage(@Part("file\"; filename=\"image.png") imgs: RequestBody): Call<RemeetResponse<Void>>

    /**
     * `NullObject` is sent as a JSON body, not as an empty one. Every endpoint that takes it
     * therefore receives the same serialized object whatever the caller wants.
     */
    @POST("sharing/queryRoom")
    fun queryPublicRoom(@Body dataNull: NullObject): Call<RemeetResponse<RoomList>>

    @POST("sharing/queryRoomByRoomNumber")
    fun queryRoomByRoomNum(@Body queryRoom: QueryRoom): Call<RemeetResponse<RoomItem>>

    @POST("agora/generateChannelName")
    fun generateChannelName(@Body data: GenerateChannelName): Call<RemeetResponse<Channel>>

    @POST("agora/uploadTalkTime")
    fun uploadTalkTime(@Body data: UploadTalkTime): Call<RemeetResponse<Void>>

    /**
     * Posts a `CheckUpdate` body and reads an `Update` payload. Whether an update exists is judged
     * from that payload, not from the HTTP status.
     */
    @POST("client/checkupdate")
    fun checkUpdate(@Body data: CheckUpdate): Call<RemeetResponse<Update>>

    @POST("member/queryAllTopic")
    fun queryTruth(@Body dataNull: NullObject): Call<RemeetResponse<TruthList>>

    @POST("member/saveAllTopic")
    fun saveTruth(@Body saveTruth: SaveTruth): Call<RemeetResponse<Void>>

    /**
     * `QueryUserInfo` also serves as the request for `queryMoment`, so one object can load both a
     * member's profile and their moments.
     */
    @POST("member/getInfo")
    fun queryUserInfo(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<User>>

    @POST("activity/getAllActivity")
    fun queryRewards(@Body dataNull: NullObject): Call<RemeetResponse<RewardList>>

    @POST("activity/participation")
    fun readReward(@Body rewardId: RewardId): Call<RemeetResponse<Void>>

    @POST("sms/notOnlineFriendsSendMsg")
    fun sendSmsMessage(@Body sendSMSMessage: SendSMSMessage): Call<RemeetResponse<Void>>

    @POST("sms/receivedMsgFromFriendOrStranger")
    fun sendSmsMessageToPerson(@Body sendMessageToFriend: SendMessageToFriend): Call<RemeetResponse<Void>>

    @POST("sms/saveSmsStatus")
    fun updateSmsSettings(@Body smsSettingList: SmsSettingList): Call<RemeetResponse<Void>>

    /**
     * The path `member/getMyInfo` is shared with `getMyInfo` and `getPersonalChannelInfo`. Each of
     * the three reads the reply through a different type: `SmsSettingList`, `TreasureInfoList` or
     * `ChannelItem`. Callers must pick the method whose type matches the fields they need.
     */
    @POST("member/getMyInfo")
    fun getSmsSettings(@Body dataNull: NullObject): Call<RemeetResponse<SmsSettingList>>

    @POST("recommend/oppsiteSex")
    fun getRecommendUsers(@Body dataNull: NullObject): Call<RemeetResponse<RecommendUserList>>

    @POST("friend/directAddFriend")
    fun addFriend(@Body data: AddFriend): Call<RemeetResponse<Void>>

    @POST("friend/applyAddFriend")
    fun applyAddFriend(@Body applyAddFriend: ApplyAddFriend):Call<RemeetResponse<Void>>

    @POST("friend/applyAddFriendList")
    fun getApplyAddFriendList(@Body dataNull: NullObject):Call<RemeetResponse<ApplyFriendList>>

    @POST("friend/applyAddFriendResult")
    fun applyAddFriendResult(@Body applyAddFriendResult: ApplyAddFriendResult):Call<RemeetResponse<Void>>

    @POST("friend/deleteFriend")
    fun deleteFriend(@Body data: DeleteFriend): Call<RemeetResponse<Void>>

    /**
     * Sends an empty body, as `getUserInfo` does. The payload is declared as a bare `List<Friend>`
     * rather than a list DTO.
     */
    @POST("friend/getFriends")
    fun getFriends(): Call<RemeetResponse<List<Friend>>>

    @POST("singer/getAllSinger")
    fun getAllSinger(@Body dataNull: NullObject): Call<RemeetResponse<SingerList>>

    @POST("sharing/queryAudienceList")
    fun querySpeaker(@Body querySpeaker: QuerySpeaker): Call<RemeetResponse<SpeakerList>>

    @POST("singer/subSinger")
    fun postSelectSinger(@Body subscribeSinger: SubscribeSinger): Call<RemeetResponse<Void>>

    @POST("recommend/clientAction")
    fun recommendAction(@Body recommendAction: RecommendAction): Call<RemeetResponse<Void>>

    @POST("vote/queryVote")
    fun queryVote(@Body dataNull: NullObject): Call<RemeetResponse<Vote>>

    @POST("vote/queryVoteList")
    fun queryVoteList(@Body dataNull: NullObject): Call<RemeetResponse<VoteList>>

    @POST("vote/saveVote")
    fun saveVote(@Body vote: RequestVote): Call<RemeetResponse<Void>>

    @POST("channel/queryChannelHome")
    fun getChannelList(@Body dataNull: NullObject): Call<RemeetResponse<ChannelList>>

    @POST("channel/followChannel")
    fun followOrCancel(@Body followOrCancel: FollowOrCancel): Call<RemeetResponse<Void>>

    /**
     * Sends `qqCode` and `type` as form fields. Kotlin chooses this overload or the next one by
     * the number of arguments.
     */
    @FormUrlEncoded
    @POST("member/qqlogin")
    fun qqLogin(@Field("qqCode") openId: String, @Field("type") type: String): Call<RemeetResponse<UserInfo>>

    /**
     * Same path as the overload above, with an extra `headimg` field. Passing a head image is the
     * only difference in the request.
     */
    @FormUrlEncoded
    @POST("member/qqlogin")
    fun qqLogin(@Field("qqCode") openId: String, @Field("type") type: String, @Field("headimg") headImg: String): Call<RemeetResponse<UserInfo>>

    /**
     * Shares the `SearchForum` request type with `searchPersonalForum`. The two calls differ only
     * in path, `queryCommonForum` versus `queryPrivateForum`.
     */
    @POST("channel/queryCommonForum")
    fun searchCommonForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>>

    @POST("channel/queryPrivateForum")
    fun searchPersonalForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>>

    /**
     * This method, `queryPublicForums` and `queryFollowForums` all post `QueryForums` to
     * `channel/queryCommonForum2`. This one and `queryFollowForums` read the reply as `ForumList`,
     * while `queryPublicForums` reads it as `QueryForumResponse`. Which kind of forums comes back
     * is decided by the fields set in `QueryForums`, not by the method name.
     */
    @POST("channel/queryCommonForum2")
    fun queryPrivateForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>>

    @POST("channel/queryCommonForum2")
    fun queryPublicForums(@Body queryForums: QueryForums): Call<RemeetResponse<QueryForumResponse>>

    @POST("channel/queryCommonForum2")
    fun queryFollowForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>>

    /**
     * Channel name and description are changed through separate endpoints, each with its own
     * request type.
     */
    @POST("channel/updateChannelName")
    fun updateChannelName(@Body updateChannelName: UpdateChannelName): Call<RemeetResponse<Void>>

    @POST("channel/updateChannelDescription")
    fun updateChannelDesc(@Body updateChannelDesc: UpdateChannelDesc): Call<RemeetResponse<Void>>

    @POST("member/saveMoment")
    fun postMoment(@Body moment: Moment): Call<RemeetResponse<Void>>

    @POST("member/queryMoment")
    fun queryMoment(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<Moments>>

    /**
     * Returns a `SubmitMatchRes` payload. `queryMatchRemain` and `getTalkHistory` below read
     * related match data without input.
     */
    @POST("match/submitMatch")
    fun submitMatch(@Body submitMatch: SubmitMatch): Call<RemeetResponse<SubmitMatchRes>>

    @POST("match/queryMatchRemaining")
    fun queryMatchRemain(@Body dataNull: NullObject): Call<RemeetResponse<MatchRemain>>

    @POST("match/talkHistory")
    fun getTalkHistory(@Body dataNull: NullObject): Call<RemeetResponse<HistoryResponse>>

    @POST("conversation/audio/comm")
    @FormUrlEncoded
    fun commentChat(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commResult") commResult: Int,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>>

    @POST("conversation/im/comm")
    @FormUrlEncoded
    fun commentIMChat(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commResult") commResult: Int,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>>

    /**
     * Like `commentChat` but without `commResult`. `reportIM` is the same request under the `im`
     * path segment.
     */
    @POST("conversation/audio/report")
    @FormUrlEncoded
    fun report(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>>

    @POST("conversation/im/report")
    @FormUrlEncoded
    fun reportIM(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>>

    @POST("channel/createChannel")
    fun createChannel(@Body createChannel: CreateChannel): Call<RemeetResponse<Void>>

    @POST("member/generateQqCode")
    fun generateQqCode(@Body dataNull: NullObject): Call<RemeetResponse<QqCode>>

    /**
     * The `WXCODE` object is sent as JSON, and a `WxLoginInfo` is read back, in contrast to the
     * form-encoded `qqLogin`.
     */
    @POST("weixin/getOpenid")
    fun getWXLoginInfo(@Body code: WXCODE): Call<RemeetResponse<WxLoginInfo>>

    /**
     * Kotlin resolves the two `postForum` overloads by argument type. A `Forum` goes to
     * `channel/postForum`, while a `ForumRequest` goes to `channel/postCommonForum`.
     */
    @POST("channel/postForum")
    fun postForum(@Body forum: Forum): Call<RemeetResponse<Void>>

    @POST("channel/postCommonForum")
    fun postForum(@Body forumRequest: ForumRequest): Call<RemeetResponse<Void>>

    @POST("channel/postPrivateForum")
    fun postPrivateForum(@Body privateForumRequest: PrivateForumRequest): Call<RemeetResponse<Void>>

    @POST("channel/queryForum")
    fun querySingleForum(@Body forumId: ForumId): Call<RemeetResponse<ForumItem>>

    @Multipart
    @POST("staticResource/upload")
    fun postFile(@Part file: MultipartBody.Part): Call<RemeetResponse<Resource>>

    @POST("match/saveSticker")
    fun postExpression(@Body expressionData: ExpressionData): Call<RemeetResponse<Void>>

    /**
     * Takes no input and returns no payload. Only the wrapper's status tells the caller whether
     * the share was recorded.
     */
    @POST("likeMe/clickShare")
    fun likeClickShare(@Body dataNull: NullObject): Call<RemeetResponse<Void>>

    @POST("likeMe/queryLikeMeList")
    fun queryLikeMeList(@Body dataNull: NullObject): Call<RemeetResponse<LikeMeList>>

    @POST("likeMe/deleteDislike")
    fun deleteLikeme(@Body deleteLikeItem: DeleteLikeItem): Call<RemeetResponse<Void>>

    /**
     * `MemberIdList` is the request for this call, `queryOnlineStatus` and `queryLiked`. This call
     * and `queryLiked` both read a `LikeMeMemberList`, but from different paths.
     * `queryOnlineStatus` reads `SessionData` instead.
     */
    @POST("member/getLikeMeMemberList")
    fun likeEachOtherList(@Body memberIdList: MemberIdList):Call<RemeetResponse<LikeMeMemberList>>

    @POST("member/onlineStatus")
    fun queryOnlineStatus(@Body memberIdList: MemberIdList):Call<RemeetResponse<SessionData>>

    @POST("channel/postComment")
    fun postComment(@Body channelComment: ChannelComment):Call<RemeetResponse<Void>>

    @POST("channel/queryChannelForumCommentList")
    fun queryCommentList(@Body searchForumComment: SearchForumComment):Call<RemeetResponse<ChannelCommentList>>

    /**
     * Up and down votes go through one endpoint, so the direction must travel inside
     * `ThumbUpDown`.
     */
    @POST("channel/thumbUpOrDownForum")
    fun forumThumbUpDown(@Body thumbUpDown: ThumbUpDown):Call<RemeetResponse<Void>>

    /**
     * Returns the opened `Treasure`. `getMyInfo` below reads the member's treasure data as
     * `TreasureInfoList` from the shared `member/getMyInfo` path.
     */
    @POST("treasureBox/doOppositeSiteTreasureBox")
    fun openTreasureBox(@Body openTreasureBox: OpenTreasureBox):Call<RemeetResponse<Treasure>>

    @POST("member/getMyInfo")
    fun getMyInfo(@Body nullObject: NullObject): Call<RemeetResponse<TreasureInfoList>>

    /**
     * Two parts are sent. `length` is a plain part, and the voice part uses the same escaped-quote
     * naming as `uploadImage` to give the server `filename="voice.mp3"`. The caller must encode
     * the length into a `RequestBody` itself.
     */
    @Multipart
    @POST("member/modifyAudio")
    fun uploadAudio(
        @Part("length") length: RequestBody,
        @Part("file\";filename=\"voice.mp3") voice: RequestBody
    ): Call<RemeetResponse<Void>>

    /**
     * Three red-packet queries follow. This one reads `RedPacketInfo` and `queryUserRedPacket`
     * reads `RedPacket`, both from a `NullObject` body. `receiveRedPacket` instead sends a
     * `ReceiveRedPacket` and returns no payload.
     */
    @POST("redPacket/getUserRedPacketInfo")
    fun getUserRedPacketInfo(@Body nullObject: NullObject): Call<RemeetResponse<RedPacketInfo>>

    @POST("redPacket/drawUserRedPacket")
    fun receiveRedPacket(@Body receiveRedPacket: ReceiveRedPacket): Call<RemeetResponse<Void>>

    @POST("redPacket/queryUserRedPacket")
    fun queryUserRedPacket(@Body nullObject: NullObject): Call<RemeetResponse<RedPacket>>

    @POST("redPacket/codeAction")
    fun bindInviteCode(@Body bindInviteCode: BindInviteCode):Call<RemeetResponse<Void>>

    /**
     * Reads the comment wall for the member in `MemberId`. `addCommentWall` and
     * `deleteCommentWall` change the same wall and return no payload.
     */
    @POST("evaluate/queryEvaluateList")
    fun queryEvaluateList(@Body memberId: MemberId): Call<RemeetResponse<WallCommentList>>

    @POST("evaluate/addEvaluate")
    fun addCommentWall(@Body addCommentWall: AddCommentWall):Call<RemeetResponse<Void>>

    @POST("evaluate/delEvaluate")
    fun deleteCommentWall(@Body deleteCommentWall: DeleteCommentWall):Call<RemeetResponse<Void>>

    //查询在线用户列表
    @POST("talk/queryOnlineMemberList")
    fun getOnlineUsers(@Body getOnlineUsers: GetOnlineUser):Call<RemeetResponse<OnlineUserList>>

    //查询引导提交测验试题
    @POST("exam/queryExam")
    fun queryTestQuestion(@Body dataNull: NullObject): Call<RemeetResponse<ExamSubjectList<TestQuestion<TestQuestionAnswer>>>>

    //提交测试题
    @POST("exam/submitExam")
    fun submitTestQuestion(@Body testQuestionSubmit: TestQuestionSubmit): Call<RemeetResponse<TestResult>>

    // 查询配置
    @POST("background/queryConfig")
    fun queryConfig(@Body dataNull: NullObject): Call<RemeetResponse<Configs>>

    // 保存用户地区
    @POST("background/saveMemberArea")
    fun saveMemberArea(@Body saveArea: SaveArea): Call<RemeetResponse<Void>>

    /**
     * Posts a `RequestBad` and returns no payload.
     */
    @POST("match/saveBad")
    fun saveBad(@Body requestBad: RequestBad): Call<RemeetResponse<Void>>

    /**
     * Reads the sticker set as `MatchStickers`. `postExpression` earlier saves a sticker as
     * `ExpressionData` under the same `match` prefix.
     */
    @POST("match/getStickers")
    fun getExpressions(@Body dataNull: NullObject): Call<RemeetResponse<MatchStickers>>

    @POST("idol/queryIdolList")
    fun idolQuery(@Body data: NullObject): Call<RemeetResponse<IdolList>>

    @POST("idol/tuneUploadMessage")
    fun teachPost(@Body data: TeachMessageWrapper): Call<RemeetResponse<Void>>

    /**
     * Separate from `addFeedback` below: this call posts a `FeedbackWrapper` under the `idol`
     * prefix, and its entries are read back through `queryFeedback` as `IdolFeedbackList`.
     */
    @POST("idol/opinionUploadMessage")
    fun uploadFeedback(@Body data: FeedbackWrapper): Call<RemeetResponse<Void>>

    @POST("idol/queryOpinionMessage")
    fun queryFeedback(@Body data: NullObject): Call<RemeetResponse<IdolFeedbackList>>

    @POST("idol/queryVoiceDisplay")
    fun voiceQuery(@Body data: NullObject): Call<RemeetResponse<VoiceDisplayList>>

    @POST("alive/getAllAlive")
    fun getAllAlive(@Body data: NullObject): Call<RemeetResponse<AliveUserList>>

    /**
     * A multipart upload whose file part names itself, as in `postFile`. `userId` is a `String`
     * rather than a `RequestBody`, so Retrofit passes it through the configured converter, and the
     * exact bytes sent depend on that converter.
     */
    @Multipart
    @POST("api/remeet/log/upload")
    fun uploadProphetFailedFile(@Part file: MultipartBody.Part, @Part("userId") userId: String): Call<RemeetResponse<Void>>

    /**
     * Field names containing dots are sent literally, as `page.startIndex` and `page.numPerPage`.
     * The server is left to map them onto a nested page object.
     */
    @POST("member/getTopic")
    @FormUrlEncoded
    fun getTopics(@Field("page.startIndex") startIndex: Int, @Field("page.numPerPage") pageSize: Int): Call<RemeetResponse<TopicsData>>

    /**
     * The list read here has the same type, `QuestionList<QuestionAnswer>`, that
     * `saveAskAnswerList` accepts. A fetched list can therefore be edited and posted back
     * unchanged in shape.
     */
    @POST("me/queryAskAnswerList")
    fun queryAskAnswerList(@Body data: NullObject): Call<RemeetResponse<QuestionList<QuestionAnswer>>>

    @POST("me/saveAskAnswerList")
    fun saveAskAnswerList(@Body data: QuestionList<QuestionAnswer>): Call<RemeetResponse<Void>>

    @POST("member/savePersonalLabel")
    fun uploadPersonalIntro(@Body data: PersonalIntro): Call<RemeetResponse<Void>>

    @POST("activity/userUploadImg")
    fun uploadReward(@Body uploadRewardImg: UploadRewardImg): Call<RemeetResponse<Void>>

    /**
     * Reads a `Ticket` payload from a `NullObject` body.
     */
    @POST("virtual/queryTicket")
    fun queryTicket(@Body dataNull: NullObject):Call<RemeetResponse<Ticket>>

    /**
     * `Feedback` is both the request here and the element type returned by `getFeedbackByType`.
     * Entries written through this call are shaped like those read back, and the `FeedbackType`
     * filter picks which come back.
     */
    @POST("feedback/addFeedback")
    fun addFeedback(@Body feedback: Feedback): Call<RemeetResponse<Void>>

    @POST("feedback/getFeedbackByType")
    fun getFeedbackByType(@Body feedbackType: FeedbackType): Call<RemeetResponse<List<Feedback>>>

    /**
     * Posts a `ClockRequest` and reads a `ClockResponse`. It is one of the few write calls here
     * that returns a payload.
     */
    @POST("idol/punchReply")
    fun clock(@Body clockRequest: ClockRequest): Call<RemeetResponse<ClockResponse>>

    @POST("member/getMyInfo")
    fun getPersonalChannelInfo(@Body nullObject: NullObject): Call<RemeetResponse<ChannelItem>>

    @POST("member/getLiked")
    fun queryLiked(@Body memberIdList: MemberIdList): Call<RemeetResponse<LikeMeMemberList>>

    /**
     * Posts `QueryUserSig` and reads the signature as `UserSig`. The result comes only from the
     * wrapper's payload, like every other call in this interface.
     */
    @POST("tencent/getUserSig")
    fun queryUserSig(@Body queryUserSig: QueryUserSig): Call<RemeetResponse<UserSig>>
}
