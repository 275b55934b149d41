/*
 * Gives the app one object for reaching the backend's HTTP endpoints, and each method returns a
 * Retrofit Call that has not been sent yet. Every overriding method hands its arguments unchanged
 * to delegate and returns the Call that delegate builds, so the actual request is built there. The
 * plain methods near the top take loose values and wrap them in the request object an override
 * expects, or in a fresh NullObject when the endpoint takes no parameters. They then call that
 * override on this same object, which forwards to delegate. Callers must still execute or enqueue
 * the returned Call, and because a Retrofit Call runs only once, a retry needs clone() or a new
 * call.
 */
package com.bravevo.idolclock.network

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
import com.bravevo.service.http.Service
import com.bravevo.service.temp.ExpressionData
import com.bravevo.service.temp.RemeetResponse
import com.bravevo.service.temp.TopicsData

import java.io.File

import okhttp3.MediaType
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
 * As a Kotlin object it has a single instance, created on first access. Because it implements
 * Service, code typed against that interface can receive it wherever it would receive delegate.
 */
object RemeetService : Service {
    /**
     * Evaluated once, while the object initializes, and every override below forwards to this same
     * instance. If evaluating RemeetServer.service throws, the first access to RemeetService fails
     * with an initialization error instead of returning calls.
     */
    private val delegate = RemeetServer.service

    /**
     * The inner call matches the GenerateChannelName overload below by argument type, not this
     * String version, so it does not recurse. The same overload resolution holds for every helper
     * here that calls a method of the same name.
     */
    fun generateChannelName(memberId: String): Call<RemeetResponse<Channel>> {
        return generateChannelName(GenerateChannelName(memberId))
    }

    /**
     * Example: uploadTalkTime("room1", 90) builds UploadTalkTime("room1", 90) and forwards it to
     * the override that posts to agora/uploadTalkTime, without checking the values.
     */
    fun uploadTalkTime(channelName: String, time: Int): Call<RemeetResponse<Void>> {
        return uploadTalkTime(UploadTalkTime(channelName, time))
    }

    /**
     * Wraps faccid in DeleteFriend for the friend/deleteFriend override; nothing is removed
     * locally, only the Call is prepared.
     */
    fun deleteFriend(faccid: String): Call<RemeetResponse<Void>> {
        return deleteFriend(DeleteFriend(faccid))
    }

    /**
     * The sign text travels as PersonalIntro to member/savePersonalLabel; an empty string is
     * passed through as is.
     */
    fun uploadPersonalIntro(sign: String): Call<RemeetResponse<Void>> {
        return uploadPersonalIntro(PersonalIntro(sign))
    }

    /**
     * Reaches friend/directAddFriend, which is a different endpoint from applyAddFriend's
     * friend/applyAddFriend request flow further down.
     */
    fun addFriend(faccid: String): Call<RemeetResponse<Void>> {
        return addFriend(AddFriend(faccid))
    }

    /**
     * Only wraps lastMemberId in GetOnlineUser; whatever value the caller passes, empty or not,
     * goes to talk/queryOnlineMemberList unchanged.
     */
    fun getOnlineUsers(lastMemberId: String): Call<RemeetResponse<OnlineUserList>> {
        return getOnlineUsers(GetOnlineUser(lastMemberId))
    }

    /**
     * Builds a new NullObject on each call, as do the other no-argument helpers, so no request
     * body instance is shared between calls.
     */
    fun getRecommendUsers(): Call<RemeetResponse<RecommendUserList>> {
        return getRecommendUsers(NullObject())
    }

    /**
     * The three recommend helpers differ only in the code put into RecommendAction: 0 here, 1 for
     * like and 2 for talk. All three go to the same recommend/clientAction override.
     */
    fun recommendActionDislike(memberId: String): Call<RemeetResponse<Void>> {
        return recommendAction(RecommendAction(memberId, 0))
    }

    /**
     * Sends code 1 for memberId; see the dislike helper above for the other codes.
     */
    fun recommendActionLike(memberId: String): Call<RemeetResponse<Void>> {
        return recommendAction(RecommendAction(memberId, 1))
    }

    /**
     * Sends code 2 for memberId through the same recommendAction override.
     */
    fun recommendActionTalk(memberId: String): Call<RemeetResponse<Void>> {
        return recommendAction(RecommendAction(memberId, 2))
    }

    /**
     * Arguments go into SaveArea positionally as city, longitude, latitude, altitude. Because
     * longitude and latitude are both Double, a caller that swaps them still compiles and sends
     * the swapped values.
     */
    fun saveArea(
            city: String,
            longitude: Double,
            latitude: Double,
            altitude: Double
    ): Call<RemeetResponse<Void>> {
        return saveMemberArea(SaveArea(city, longitude, latitude, altitude))
    }

    /**
     * Calls the override through the named argument dataNull, which must keep matching the
     * parameter name of queryAskAnswerList below, or this line stops compiling.
     */
    fun getQuickAnswer(): Call<RemeetResponse<QuestionList<QuestionAnswer>>> {
        return queryAskAnswerList(dataNull = NullObject())
    }

    /**
     * Wraps the caller's mutable list in QuestionList for me/saveAskAnswerList, pairing with
     * getQuickAnswer, which reads the same list type back.
     */
    fun saveQuickAnswer(list: MutableList<QuestionAnswer>): Call<RemeetResponse<Void>> {
        return saveAskAnswerList(QuestionList(list))
    }

    /**
     * examKey and resultValues are sent as given in TestQuestionSubmit; any formatting of
     * resultValues is left to the caller.
     */
    fun submitTestQuestion(examKey: String, resultValues: String): Call<RemeetResponse<TestResult>> {
        return submitTestQuestion(TestQuestionSubmit(examKey, resultValues))
    }

    /**
     * Example: like = true sends "1" and like = false sends "2". This encoding uses "2" for a
     * dislike, unlike forumThumbUpDown further down, which uses "0".
     */
    fun submitMatch(channelName: String, channelKey: String, like: Boolean): Call<RemeetResponse<SubmitMatchRes>> {
        return submitMatch(SubmitMatch(channelName, channelKey, if (like) "1" else "2"))
    }

    /**
     * Wraps the file as a multipart part named "file", uses file.name as the filename, and labels
     * the body "multipart/form-data". OkHttp reads the file only when the body is written, so the
     * file must still exist when the Call runs. A missing file fails at send time, not here.
     */
    fun postFile(file: File): Call<RemeetResponse<Resource>> {
        val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("multipart/form-data"), file))
        return postFile(part)
    }

    /**
     * imageUrl may be null, and Moment receives it unchanged; content is required.
     */
    fun postMoment(imageUrl: String?, content: String): Call<RemeetResponse<Void>> {
        return postMoment(Moment(imageUrl, content))
    }

    /**
     * Reuses QueryUserInfo, the same request type queryUserInfo sends, to ask member/queryMoment
     * for that member's moments.
     */
    fun queryMoment(memberId: String): Call<RemeetResponse<Moments>> {
        return queryMoment(QueryUserInfo(memberId))
    }

    /**
     * Sends a fresh NullObject to vote/queryVote; queryVoteList further down is a separate
     * endpoint with a separate result type.
     */
    fun queryVote(): Call<RemeetResponse<Vote>> {
        return queryVote(NullObject())
    }

    /**
     * Goes to match/saveBad through saveBad, not to the conversation/audio/report endpoint further
     * down, which takes matchId and conId as form fields.
     */
    fun reportChat(channelName: String, channelKey: String, content: String): Call<RemeetResponse<Void>> {
        return saveBad(RequestBad(channelName, channelKey, content))
    }

    /**
     * Fetches background/queryConfig with an empty NullObject body.
     */
    fun queryConfig(): Call<RemeetResponse<Configs>> {
        return queryConfig(NullObject())
    }

    /**
     * Both this helper and the override it calls share a name; the no-argument form is the one
     * callers use without building a NullObject.
     */
    fun getUserRedPacketInfo(): Call<RemeetResponse<RedPacketInfo>> {
        return getUserRedPacketInfo(NullObject())
    }

    /**
     * Wraps the invite code in BindInviteCode for redPacket/codeAction.
     */
    fun bindInviteCode(code: String): Call<RemeetResponse<Void>> {
        return bindInviteCode(BindInviteCode(code))
    }

    /**
     * The helper's name differs from the override it calls, queryUserRedPacket, which posts to
     * redPacket/queryUserRedPacket.
     */
    fun queryRedPacket(): Call<RemeetResponse<RedPacket>> {
        return queryUserRedPacket(NullObject())
    }

    /**
     * Wraps redPacketMemberId in ReceiveRedPacket for redPacket/drawUserRedPacket.
     */
    fun receiveRedPacket(redPacketMemberId: String): Call<RemeetResponse<Void>> {
        return receiveRedPacket(ReceiveRedPacket(redPacketMemberId))
    }

    /**
     * channelName and channelKey are the same pair used by submitMatch and reportChat, and here
     * they go to treasureBox/doOppositeSiteTreasureBox.
     */
    fun openTreasureBox(channelName: String, channelKey: String): Call<RemeetResponse<Treasure>> {
        return openTreasureBox(OpenTreasureBox(channelName, channelKey))
    }

    /**
     * Returns TreasureInfoList from member/getMyInfo, a path that two other overrides below decode
     * into ChannelItem and SmsSettingList.
     */
    fun getMyInfo(): Call<RemeetResponse<TreasureInfoList>> {
        return getMyInfo(NullObject())
    }

    /**
     * Example: like = true sends "1" and like = false sends "0", the reverse of what one might
     * assume from submitMatch's "2" for a dislike.
     */
    fun forumThumbUpDown(forumId: String, like: Boolean): Call<RemeetResponse<Void>> {
        return forumThumbUpDown(ThumbUpDown(forumId, if (like) "1" else "0"))
    }

    /**
     * From here on, each override passes its arguments unchanged to the same-named method on
     * delegate, and the annotation states the endpoint path. Nothing in this object alters the
     * request or the response.
     */
    @POST("match/getStickers")
    override fun getExpressions(@Body nullObject: NullObject): Call<RemeetResponse<MatchStickers>> {
        return delegate.getExpressions(nullObject)
    }

    /**
     * Pairs with getExpressions: that one reads stickers from match/getStickers, this one saves an
     * ExpressionData to match/saveSticker.
     */
    @POST("match/saveSticker")
    override fun postExpression(@Body expressionData: ExpressionData): Call<RemeetResponse<Void>> {
        return delegate.postExpression(expressionData)
    }

    /**
     * member/getMyInfo also appears on getSmsSettings and getMyInfo; the three differ only in the
     * response type they decode into.
     */
    @POST("member/getMyInfo")
    override fun getPersonalChannelInfo(@Body nullObject: NullObject): Call<RemeetResponse<ChannelItem>> {
        return delegate.getPersonalChannelInfo(nullObject)
    }

    /**
     * Takes no parameters beyond the empty NullObject body and returns AliveUserList.
     */
    @POST("alive/getAllAlive")
    override fun getAllAlive(@Body nullObject: NullObject): Call<RemeetResponse<AliveUserList>> {
        return delegate.getAllAlive(nullObject)
    }

    /**
     * The SubscribeSinger body decides which singer is subscribed; the candidates come from
     * getAllSinger below.
     */
    @POST("singer/subSinger")
    override fun postSelectSinger(@Body subscribeSinger: SubscribeSinger): Call<RemeetResponse<Void>> {
        return delegate.postSelectSinger(subscribeSinger)
    }

    @POST("singer/getAllSinger")
    override fun getAllSinger(@Body nullObject: NullObject): Call<RemeetResponse<SingerList>> {
        return delegate.getAllSinger(nullObject)
    }

    /**
     * Form-encoded, so each value goes as a field; the openId parameter is sent under the field
     * name qqCode.
     */
    @FormUrlEncoded
    @POST("member/qqlogin")
    override fun qqLogin(
        @Field("qqCode") openId: String,
        @Field("type") type: String
    ): Call<RemeetResponse<UserInfo>> {
        return delegate.qqLogin(openId, type)
    }

    /**
     * Overload with the same path that also sends headimg; Kotlin picks this one when the caller
     * supplies three strings.
     */
    @FormUrlEncoded
    @POST("member/qqlogin")
    override fun qqLogin(
        @Field("qqCode") openId: String,
        @Field("type") type: String,
        @Field("headimg") headImg: String
    ): Call<RemeetResponse<UserInfo>> {
        return delegate.qqLogin(openId, type, headImg)
    }

    /**
     * The String helper getOnlineUsers above builds the GetOnlineUser body and lands here.
     */
    @POST("talk/queryOnlineMemberList")
    override fun getOnlineUsers(@Body data: GetOnlineUser): Call<RemeetResponse<OnlineUserList>> {
        return delegate.getOnlineUsers(data)
    }

    /**
     * Returns a QqCode from member/generateQqCode without any request parameters.
     */
    @POST("member/generateQqCode")
    override fun generateQqCode(@Body nullObject: NullObject): Call<RemeetResponse<QqCode>> {
        return delegate.generateQqCode(nullObject)
    }

    @POST("channel/queryChannelHome")
    override fun getChannelList(@Body nullObject: NullObject): Call<RemeetResponse<ChannelList>> {
        return delegate.getChannelList(nullObject)
    }

    /**
     * Pairs with updateChannelDesc and updateChannelName below, which change a channel after it
     * exists.
     */
    @POST("channel/createChannel")
    override fun createChannel(@Body createChannel: CreateChannel): Call<RemeetResponse<Void>> {
        return delegate.createChannel(createChannel)
    }

    /**
     * One endpoint handles both following and cancelling, chosen by the FollowOrCancel body.
     */
    @POST("channel/followChannel")
    override fun followOrCancel(@Body followOrCancel: FollowOrCancel): Call<RemeetResponse<Void>> {
        return delegate.followOrCancel(followOrCancel)
    }

    @POST("channel/updateChannelDescription")
    override fun updateChannelDesc(@Body updateChannelDesc: UpdateChannelDesc): Call<RemeetResponse<Void>> {
        return delegate.updateChannelDesc(updateChannelDesc)
    }

    @POST("channel/updateChannelName")
    override fun updateChannelName(@Body updateChannelName: UpdateChannelName): Call<RemeetResponse<Void>> {
        return delegate.updateChannelName(updateChannelName)
    }

    /**
     * Lists comments matching a SearchForumComment, while postComment below adds one.
     */
    @POST("channel/queryChannelForumCommentList")
    override fun queryCommentList(@Body searchForumComment: SearchForumComment): Call<RemeetResponse<ChannelCommentList>> {
        return delegate.queryCommentList(searchForumComment)
    }

    @POST("channel/postComment")
    override fun postComment(@Body channelComment: ChannelComment): Call<RemeetResponse<Void>> {
        return delegate.postComment(channelComment)
    }

    @POST("member/home")
    override fun getUserInfo(): Call<RemeetResponse<UserInfo>> {
        return delegate.getUserInfo()
    }

    /**
     * Public, private and followed forum queries all post the same QueryForums type to
     * channel/queryCommonForum2. Which list comes back depends on that body, and the three methods
     * differ only in their result type.
     */
    @POST("channel/queryCommonForum2")
    override fun queryPublicForums(@Body queryForums: QueryForums): Call<RemeetResponse<QueryForumResponse>> {
        return delegate.queryPublicForums(queryForums)
    }

    /**
     * Same path and body type as queryPublicForums, but decoded into ForumList.
     */
    @POST("channel/queryCommonForum2")
    override fun queryPrivateForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>> {
        return delegate.queryPrivateForums(queryForums)
    }

    /**
     * Same path again, also decoded into ForumList, so this method and queryPrivateForums have
     * identical signatures apart from their names.
     */
    @POST("channel/queryCommonForum2")
    override fun queryFollowForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>> {
        return delegate.queryFollowForums(queryForums)
    }

    @POST("member/saveMoment")
    override fun postMoment(@Body moment: Moment): Call<RemeetResponse<Void>> {
        return delegate.postMoment(moment)
    }

    @POST("member/queryMoment")
    override fun queryMoment(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<Moments>> {
        return delegate.queryMoment(queryUserInfo)
    }

    /**
     * Private forums are posted here and searched through searchPersonalForum on
     * channel/queryPrivateForum.
     */
    @POST("channel/postPrivateForum")
    override fun postPrivateForum(@Body privateForumRequest: PrivateForumRequest): Call<RemeetResponse<Void>> {
        return delegate.postPrivateForum(privateForumRequest)
    }

    @POST("channel/queryForum")
    override fun querySingleForum(@Body forumId: ForumId): Call<RemeetResponse<ForumItem>> {
        return delegate.querySingleForum(forumId)
    }

    /**
     * The Boolean helper forumThumbUpDown above builds this ThumbUpDown with "1" or "0".
     */
    @POST("channel/thumbUpOrDownForum")
    override fun forumThumbUpDown(@Body thumbUpDown: ThumbUpDown): Call<RemeetResponse<Void>> {
        return delegate.forumThumbUpDown(thumbUpDown)
    }

    /**
     * Reached from the Boolean submitMatch helper, which encodes the choice as "1" or "2".
     */
    @POST("match/submitMatch")
    override fun submitMatch(@Body submitMatch: SubmitMatch): Call<RemeetResponse<SubmitMatchRes>> {
        return delegate.submitMatch(submitMatch)
    }

    @POST("match/saveBad")
    override fun saveBad(@Body bad: RequestBad): Call<RemeetResponse<Void>> {
        return delegate.saveBad(bad)
    }

    /**
     * Like getUserInfo, this takes no body and returns the friend list directly as List<Friend>.
     */
    @POST("friend/getFriends")
    override fun getFriends(): Call<RemeetResponse<List<Friend>>> {
        return delegate.getFriends()
    }

    /**
     * Overloaded with the ForumRequest version below. The static type of the argument picks the
     * path, channel/postForum here and channel/postCommonForum there.
     */
    @POST("channel/postForum")
    override fun postForum(@Body forum: Forum): Call<RemeetResponse<Void>> {
        return delegate.postForum(forum)
    }

    @POST("channel/postCommonForum")
    override fun postForum(@Body forumRequest: ForumRequest): Call<RemeetResponse<Void>> {
        return delegate.postForum(forumRequest)
    }

    @POST("match/talkHistory")
    override fun getTalkHistory(@Body nullObject: NullObject): Call<RemeetResponse<HistoryResponse>> {
        return delegate.getTalkHistory(nullObject)
    }

    @POST("match/queryMatchRemaining")
    override fun queryMatchRemain(@Body nullObject: NullObject): Call<RemeetResponse<MatchRemain>> {
        return delegate.queryMatchRemain(nullObject)
    }

    /**
     * Multipart; the part must already carry its form name and filename, as the File helper
     * postFile above builds it.
     */
    @Multipart
    @POST("staticResource/upload")
    override fun postFile(@Part file: MultipartBody.Part): Call<RemeetResponse<Resource>> {
        return delegate.postFile(file)
    }

    @POST("channel/queryPrivateForum")
    override fun searchPersonalForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>> {
        return delegate.searchPersonalForum(searchForum)
    }

    /**
     * Shares SearchForum with searchPersonalForum but posts to channel/queryCommonForum, without
     * the 2 suffix used by queryPublicForums.
     */
    @POST("channel/queryCommonForum")
    override fun searchCommonForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>> {
        return delegate.searchCommonForum(searchForum)
    }

    /**
     * The no-argument getRecommendUsers helper supplies the NullObject.
     */
    @POST("recommend/oppsiteSex")
    override fun getRecommendUsers(@Body dataNull: NullObject): Call<RemeetResponse<RecommendUserList>> {
        return delegate.getRecommendUsers(dataNull)
    }

    @POST("activity/participation")
    override fun readReward(@Body rewardId: RewardId): Call<RemeetResponse<Void>> {
        return delegate.readReward(rewardId)
    }

    /**
     * Reached from the three helpers above with codes 0, 1 and 2.
     */
    @POST("recommend/clientAction")
    override fun recommendAction(@Body recommendAction: RecommendAction): Call<RemeetResponse<Void>> {
        return delegate.recommendAction(recommendAction)
    }

    /**
     * The String helper generateChannelName above wraps memberId and calls this.
     */
    @POST("agora/generateChannelName")
    override fun generateChannelName(@Body data: GenerateChannelName): Call<RemeetResponse<Channel>> {
        return delegate.generateChannelName(data)
    }

    @POST("agora/uploadTalkTime")
    override fun uploadTalkTime(@Body data: UploadTalkTime): Call<RemeetResponse<Void>> {
        return delegate.uploadTalkTime(data)
    }

    /**
     * Entries added here are listed by queryEvaluateList and removed by deleteCommentWall.
     */
    @POST("evaluate/addEvaluate")
    override fun addCommentWall(@Body addCommentWall: AddCommentWall): Call<RemeetResponse<Void>> {
        return delegate.addCommentWall(addCommentWall)
    }

    @POST("member/getInfo")
    override fun queryUserInfo(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<User>> {
        return delegate.queryUserInfo(queryUserInfo)
    }

    @POST("friend/deleteFriend")
    override fun deleteFriend(@Body data: DeleteFriend): Call<RemeetResponse<Void>> {
        return delegate.deleteFriend(data)
    }

    @POST("idol/queryVoiceDisplay")
    override fun voiceQuery(@Body nullObject: NullObject): Call<RemeetResponse<VoiceDisplayList>> {
        return delegate.voiceQuery(nullObject)
    }

    /**
     * Sends a MemberIdList and gets SessionData back; the same body type is used by
     * likeEachOtherList and queryLiked.
     */
    @POST("member/onlineStatus")
    override fun queryOnlineStatus(@Body memberIdList: MemberIdList): Call<RemeetResponse<SessionData>> {
        return delegate.queryOnlineStatus(memberIdList)
    }

    /**
     * Starts a friend request. getApplyAddFriendList reads pending requests, and
     * applyAddFriendResult answers one.
     */
    @POST("friend/applyAddFriend")
    override fun applyAddFriend(@Body applyAddFriend: ApplyAddFriend): Call<RemeetResponse<Void>> {
        return delegate.applyAddFriend(applyAddFriend)
    }

    @POST("friend/applyAddFriendList")
    override fun getApplyAddFriendList(@Body nullObject: NullObject): Call<RemeetResponse<ApplyFriendList>> {
        return delegate.getApplyAddFriendList(nullObject)
    }

    @POST("friend/applyAddFriendResult")
    override fun applyAddFriendResult(@Body applyAddFriendResult: ApplyAddFriendResult): Call<RemeetResponse<Void>> {
        return delegate.applyAddFriendResult(applyAddFriendResult)
    }

    /**
     * Posts a ClockRequest to idol/punchReply and is one of the few calls whose response carries a
     * body type other than Void.
     */
    @POST("idol/punchReply")
    override fun clock(@Body clockRequest: ClockRequest): Call<RemeetResponse<ClockResponse>> {
        return delegate.clock(clockRequest)
    }

    @POST("idol/tuneUploadMessage")
    override fun teachPost(@Body teachMessage: TeachMessageWrapper): Call<RemeetResponse<Void>> {
        return delegate.teachPost(teachMessage)
    }

    @POST("idol/opinionUploadMessage")
    override fun uploadFeedback(@Body feedbackWrapper: FeedbackWrapper): Call<RemeetResponse<Void>> {
        return delegate.uploadFeedback(feedbackWrapper)
    }

    /**
     * Shares member/getMyInfo with getPersonalChannelInfo and getMyInfo, decoding into
     * SmsSettingList. updateSmsSettings sends the same type back to a different path.
     */
    @POST("member/getMyInfo")
    override fun getSmsSettings(@Body nullObject: NullObject): Call<RemeetResponse<SmsSettingList>> {
        return delegate.getSmsSettings(nullObject)
    }

    @POST("sms/saveSmsStatus")
    override fun updateSmsSettings(@Body smsSettingList: SmsSettingList): Call<RemeetResponse<Void>> {
        return delegate.updateSmsSettings(smsSettingList)
    }

    @POST("feedback/getFeedbackByType")
    override fun getFeedbackByType(@Body feedbackType: FeedbackType): Call<RemeetResponse<List<Feedback>>> {
        return delegate.getFeedbackByType(feedbackType)
    }

    /**
     * Sends to sms/receivedMsgFromFriendOrStranger, while sendSmsMessage below targets
     * sms/notOnlineFriendsSendMsg with its own body type.
     */
    @POST("sms/receivedMsgFromFriendOrStranger")
    override fun sendSmsMessageToPerson(@Body sendMessageToFriend: SendMessageToFriend): Call<RemeetResponse<Void>> {
        return delegate.sendSmsMessageToPerson(sendMessageToFriend)
    }

    @POST("feedback/addFeedback")
    override fun addFeedback(@Body feedback: Feedback): Call<RemeetResponse<Void>> {
        return delegate.addFeedback(feedback)
    }

    @POST("sms/notOnlineFriendsSendMsg")
    override fun sendSmsMessage(@Body sendSMSMessage: SendSMSMessage): Call<RemeetResponse<Void>> {
        return delegate.sendSmsMessage(sendSMSMessage)
    }

    /**
     * Takes a single MemberId rather than the MemberIdList used by the online-status and like
     * queries.
     */
    @POST("evaluate/queryEvaluateList")
    override fun queryEvaluateList(@Body memberId: MemberId): Call<RemeetResponse<WallCommentList>> {
        return delegate.queryEvaluateList(memberId)
    }

    @POST("evaluate/delEvaluate")
    override fun deleteCommentWall(@Body deleteCommentWall: DeleteCommentWall): Call<RemeetResponse<Void>> {
        return delegate.deleteCommentWall(deleteCommentWall)
    }

    @POST("idol/queryOpinionMessage")
    override fun queryFeedback(@Body nullObject: NullObject): Call<RemeetResponse<IdolFeedbackList>> {
        return delegate.queryFeedback(nullObject)
    }

    @POST("likeMe/queryLikeMeList")
    override fun queryLikeMeList(@Body nullObject: NullObject): Call<RemeetResponse<LikeMeList>> {
        return delegate.queryLikeMeList(nullObject)
    }

    /**
     * Removes one entry described by DeleteLikeItem from the list that queryLikeMeList returns.
     */
    @POST("likeMe/deleteDislike")
    override fun deleteLikeme(@Body deleteLikeItem: DeleteLikeItem): Call<RemeetResponse<Void>> {
        return delegate.deleteLikeme(deleteLikeItem)
    }

    /**
     * Same MemberIdList body and LikeMeMemberList result as queryLiked, but a different path.
     */
    @POST("member/getLikeMeMemberList")
    override fun likeEachOtherList(@Body memberIdList: MemberIdList): Call<RemeetResponse<LikeMeMemberList>> {
        return delegate.likeEachOtherList(memberIdList)
    }

    @POST("likeMe/clickShare")
    override fun likeClickShare(@Body nullObject: NullObject): Call<RemeetResponse<Void>> {
        return delegate.likeClickShare(nullObject)
    }

    @POST("member/getLiked")
    override fun queryLiked(@Body memberIdList: MemberIdList): Call<RemeetResponse<LikeMeMemberList>> {
        return delegate.queryLiked(memberIdList)
    }

    @POST("background/queryConfig")
    override fun queryConfig(@Body nullObject: NullObject): Call<RemeetResponse<Configs>> {
        return delegate.queryConfig(nullObject)
    }

    @POST("vote/queryVoteList")
    override fun queryVoteList(@Body nullObject: NullObject): Call<RemeetResponse<VoteList>> {
        return delegate.queryVoteList(nullObject)
    }

    @POST("vote/queryVote")
    override fun queryVote(@Body nullObject: NullObject): Call<RemeetResponse<Vote>> {
        return delegate.queryVote(nullObject)
    }

    /**
     * Saves a RequestVote, which is a different type from the Vote that queryVote returns.
     */
    @POST("vote/saveVote")
    override fun saveVote(@Body vote: RequestVote): Call<RemeetResponse<Void>> {
        return delegate.saveVote(vote)
    }

    //报告对方聊天异常
    @FormUrlEncoded
    @POST("conversation/audio/report")
    override fun report(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>> {
        // Form-encoded with matchId, conId and commDesc, all strings passed through unchanged.
        return delegate.report(matchId, conId, commDesc)
    }

    //卓量音频聊天评价
    @FormUrlEncoded
    @POST("conversation/audio/comm")
    override fun commentChat(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commResult") commResult: Int,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>> {
        // commResult is the only Int field; it is sent as its decimal text in the form body.
        return delegate.commentChat(matchId, conId, commResult, commDesc)
    }

    //报告对方IM聊天异常
    @FormUrlEncoded
    @POST("conversation/im/report")
    override fun reportIM(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>> {
        // Same fields as the audio report, posted to conversation/im/report instead.
        return delegate.reportIM(matchId, conId, commDesc)
    }

    //卓量IM聊天评价
    @FormUrlEncoded
    @POST("conversation/im/comm")
    override fun commentIMChat(
        @Field("matchId") matchId: String,
        @Field("conId") conId: String,
        @Field("commResult") commResult: Int,
        @Field("commDesc") commDesc: String
    ): Call<RemeetResponse<Void>> {
        // Same four fields as commentChat, posted under the im path.
        return delegate.commentIMChat(matchId, conId, commResult, commDesc)
    }


    /**
     * Exchanges a WXCODE body for WxLoginInfo at weixin/getOpenid.
     */
    @POST("weixin/getOpenid")
    override fun getWXLoginInfo(@Body code: WXCODE): Call<RemeetResponse<WxLoginInfo>> {
        return delegate.getWXLoginInfo(code)
    }

    @POST("virtual/queryTicket")
    override fun queryTicket(@Body nullObject: NullObject): Call<RemeetResponse<Ticket>> {
        return delegate.queryTicket(nullObject)
    }

    /**
     * The nested generic type must match what delegate declares, or this override does not
     * compile.
     */
    @POST("exam/queryExam")
    override fun queryTestQuestion(@Body dataNull: NullObject): Call<RemeetResponse<ExamSubjectList<TestQuestion<TestQuestionAnswer>>>> {
        return delegate.queryTestQuestion(dataNull)
    }

    /**
     * The String helper submitTestQuestion above builds this TestQuestionSubmit.
     */
    @POST("exam/submitExam")
    override fun submitTestQuestion(@Body testQuestionSubmit: TestQuestionSubmit): Call<RemeetResponse<TestResult>> {
        return delegate.submitTestQuestion(testQuestionSubmit)
    }

    /**
     * Sends QueryUserSig and returns a UserSig from tencent/getUserSig.
     */
    @POST("tencent/getUserSig")
    override fun queryUserSig(@Body queryUserSig: QueryUserSig): Call<RemeetResponse<UserSig>> {
        return delegate.queryUserSig(queryUserSig)
    }

    /**
     * Both quick-answer endpoints use QuestionList<QuestionAnswer>, one to save and one to read
     * back.
     */
    @POST("me/saveAskAnswerList")
    override fun saveAskAnswerList(@Body data: QuestionList<QuestionAnswer>): Call<RemeetResponse<Void>> {
        return delegate.saveAskAnswerList(data)
    }

    @POST("me/queryAskAnswerList")
    override fun queryAskAnswerList(@Body dataNull: NullObject): Call<RemeetResponse<QuestionList<QuestionAnswer>>> {
        return delegate.queryAskAnswerList(dataNull)
    }

    /**
     * The four-value saveArea helper builds this SaveArea.
     */
    @POST("background/saveMemberArea")
    override fun saveMemberArea(@Body area: SaveArea): Call<RemeetResponse<Void>> {
        return delegate.saveMemberArea(area)
    }

    @POST("member/savePersonalLabel")
    override fun uploadPersonalIntro(@Body data: PersonalIntro): Call<RemeetResponse<Void>> {
        return delegate.uploadPersonalIntro(data)
    }

    /**
     * Reached from the String addFriend helper with the id wrapped in AddFriend.
     */
    @POST("friend/directAddFriend")
    override fun addFriend(@Body data: AddFriend): Call<RemeetResponse<Void>> {
        return delegate.addFriend(data)
    }

    /**
     * Sends CheckUpdate and decodes the answer into Update.
     */
    @POST("client/checkupdate")
    override fun checkUpdate(@Body data: CheckUpdate): Call<RemeetResponse<Update>> {
        return delegate.checkUpdate(data)
    }

    /**
     * The second part name closes the name quote and appends a filename. A Content-Disposition
     * built from it therefore reads name="file";filename="voice.mp3", while length travels as its
     * own part.
     */
    @Multipart
    @POST("member/modifyAudio")
    override fun uploadAudio(
        @Part("length") length: RequestBody,
        @Part("file\";filename=\"voice.mp3") voice: RequestBody
    ): Call<RemeetResponse<Void>> {
        return delegate.uploadAudio(length, voice)
    }

    /**
     * Pairs a prepared file part with a userId part; the caller builds the MultipartBody.Part
     * itself, as postFile does for the other upload.
     */
    @Multipart
    @POST("api/remeet/log/upload")
    override fun uploadProphetFailedFile(
        @Part file: MultipartBody.Part,
        @Part("userId") userId: String
    ): Call<RemeetResponse<Void>> {
        return delegate.uploadProphetFailedFile(file, userId)
    }

    /**
     * Uses the same quoting as uploadAudio, with a space after the semicolon, giving
     * filename="image.png" for the body.
     */
    @Multipart
    @POST("member/modifyHeadImg")
    override fun uploadImage(@Part("file\"; filename=\"image.png") imgs: RequestBody): Call<RemeetResponse<Void>> {
        return delegate.uploadImage(imgs)
    }

    /**
     * The dotted names are sent literally. Example: startIndex 0 and pageSize 20 produce
     * page.startIndex=0&page.numPerPage=20 in the form body.
     */
    @FormUrlEncoded
    @POST("member/getTopic")
    override fun getTopics(
        @Field("page.startIndex") startIndex: Int,
        @Field("page.numPerPage") pageSize: Int
    ): Call<RemeetResponse<TopicsData>> {
        return delegate.getTopics(startIndex, pageSize)
    }

    /**
     * Sends only the mobile field; checkCode below completes the exchange with the code the user
     * received.
     */
    @FormUrlEncoded
    @POST("verifycode/send")
    override fun sendCode(@Field("mobile") mobile: String): Call<RemeetResponse<SendCode>> {
        return delegate.sendCode(mobile)
    }

    /**
     * Returns UserInfo on success, so this call doubles as the login result; verifyType is sent as
     * a number.
     */
    @FormUrlEncoded
    @POST("verifycode/check")
    override fun checkCode(
        @Field("mobile") mobile: String,
        @Field("verifyCode") code: String,
        @Field("verifyType") type: Int
    ): Call<RemeetResponse<UserInfo>> {
        return delegate.checkCode(mobile, code, type)
    }


    /**
     * Form fields age and sex are Int, nickname is a String, all passed through unchanged.
     */
    @FormUrlEncoded
    @POST("member/registInfoUpdate")
    override fun register(
        @Field("age") age: Int,
        @Field("sex") sex: Int,
        @Field("nickname") nickname: String
    ): Call<RemeetResponse<Void>> {
        return delegate.register(age, sex, nickname)
    }

    /**
     * Reads every topic as TruthList; saveTruth below writes them back as SaveTruth.
     */
    @POST("member/queryAllTopic")
    override fun queryTruth(@Body nullObject: NullObject): Call<RemeetResponse<TruthList>> {
        return delegate.queryTruth(nullObject)
    }

    @POST("member/saveAllTopic")
    override fun saveTruth(@Body saveTruth: SaveTruth): Call<RemeetResponse<Void>> {
        return delegate.saveTruth(saveTruth)
    }

    @POST("idol/queryIdolList")
    override fun idolQuery(@Body nullObject: NullObject): Call<RemeetResponse<IdolList>> {
        // Returns IdolList from idol/queryIdolList with an empty body.
        return delegate.idolQuery(nullObject)
    }

    //奖励活动start
    @POST("activity/getAllActivity")
    override fun queryRewards(@Body nullObject: NullObject): Call<RemeetResponse<RewardList>> {
        // Returns the reward list whose entries readReward and uploadReward act on.
        return delegate.queryRewards(nullObject)
    }

    @POST("activity/userUploadImg")
    override fun uploadReward(@Body uploadRewardImg: UploadRewardImg): Call<RemeetResponse<Void>> {
        // Sends an UploadRewardImg body rather than a multipart file, so any image must already be
        // referenced inside it.
        return delegate.uploadReward(uploadRewardImg)
    }
    //奖励活动end

    //房间活动start
    @POST("sharing/queryRoomByRoomNumber")
    override fun queryRoomByRoomNum(@Body queryRoom: QueryRoom): Call<RemeetResponse<RoomItem>> {
        // Looks up one room by its number, while queryPublicRoom lists rooms without a key.
        return delegate.queryRoomByRoomNum(queryRoom)
    }

    @POST("sharing/queryRoom")
    override fun queryPublicRoom(@Body nullObject: NullObject): Call<RemeetResponse<RoomList>> {
        // Takes an empty body and returns RoomList.
        return delegate.queryPublicRoom(nullObject)
    }

    @POST("sharing/queryAudienceList")
    override fun querySpeaker(@Body querySpeaker: QuerySpeaker): Call<RemeetResponse<SpeakerList>> {
        // Lists the audience of the room described by QuerySpeaker and returns it as a
        // SpeakerList.
        return delegate.querySpeaker(querySpeaker)
    }
    //房间活动end

    //红包start
    @POST("redPacket/getUserRedPacketInfo")
    override fun getUserRedPacketInfo(@Body nullObject: NullObject): Call<RemeetResponse<RedPacketInfo>> {
        // The no-argument getUserRedPacketInfo helper above supplies the body.
        return delegate.getUserRedPacketInfo(nullObject)
    }

    @POST("redPacket/codeAction")
    override fun bindInviteCode(@Body bindInviteCode: BindInviteCode): Call<RemeetResponse<Void>> {
        // Reached from the String bindInviteCode helper.
        return delegate.bindInviteCode(bindInviteCode)
    }

    @POST("redPacket/queryUserRedPacket")
    override fun queryUserRedPacket(@Body nullObject: NullObject): Call<RemeetResponse<RedPacket>> {
        // Reached from the helper queryRedPacket, whose name differs from this one.
        return delegate.queryUserRedPacket(nullObject)
    }

    @POST("redPacket/drawUserRedPacket")
    override fun receiveRedPacket(@Body receiveRedPacket: ReceiveRedPacket): Call<RemeetResponse<Void>> {
        // Reached from receiveRedPacket(String) with the member id wrapped.
        return delegate.receiveRedPacket(receiveRedPacket)
    }
    //红包end

    //宝箱转盘
    @POST("treasureBox/doOppositeSiteTreasureBox")
    override fun openTreasureBox(@Body openTreasureBox: OpenTreasureBox): Call<RemeetResponse<Treasure>> {
        // Reached from the two-string openTreasureBox helper.
        return delegate.openTreasureBox(openTreasureBox)
    }

    /**
     * Third method on member/getMyInfo, here decoded into TreasureInfoList. The no-argument
     * getMyInfo helper above calls it.
     */
    @POST("member/getMyInfo")
    override fun getMyInfo(@Body nullObject: NullObject): Call<RemeetResponse<TreasureInfoList>> {
        return delegate.getMyInfo(nullObject)
    }
    //宝箱转盘end
}
