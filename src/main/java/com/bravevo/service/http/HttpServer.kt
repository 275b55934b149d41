/*
 * Builds a Retrofit client for a remote API and gives callers a ServiceProxy that implements the
 * Service interface. The HttpServer constructor derives the base URL from the domain. It then
 * assembles an OkHttp client with a body-level logging interceptor and a second interceptor that
 * adds a "ticket" header whenever the mutable token is non-empty, and lets Retrofit generate the
 * Service implementation. ServiceProxy forwards each Service method unchanged to that generated
 * instance and adds shortcut overloads that wrap plain arguments into request DTOs. The companion
 * invoke creates a server, sets its token once and returns only the proxy, and each method hands
 * back an unexecuted Retrofit Call that the caller must execute or enqueue.
 */
package com.bravevo.service.http

import com.google.gson.GsonBuilder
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

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.Part

/**
 * Owns one OkHttp client and one Retrofit-generated Service for a single domain. The domain is
 * fixed at construction, while token may be reassigned at any time and takes effect on the next
 * request that passes through the header interceptor.
 */
class HttpServer(val domain: String) {

    /**
     * Connect timeout in seconds; it is converted to Long when handed to OkHttp.
     */
    private val DEFAULT_TIMEOUT = 45

    private val BASE_URL by lazy {
        // Only emptiness is checked here; a blank or malformed domain passes this test and fails
        // later, when Retrofit parses the URL in baseUrl.
        if (domain.isEmpty()) {
            throw Exception("DOMAIN CAN NOT BE NULL")
        }

        "${domain}remeet/api/"
    }

    /**
     * Both are assigned exactly once in init; retrofit is kept only as the factory that produced
     * service.
     */
    private val retrofit: Retrofit
    private val service: Service
    /**
     * Read by the header interceptor on every request rather than captured when the client is
     * built, so assigning a new value changes the header of all later requests. The empty string
     * means no ticket header is sent.
     */
    var token = ""

    init {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // In OkHttp a timeout of zero means no limit, so writes and reads have no time bound and
        // only connection setup is limited by the 45 seconds above.
        clientBuilder.writeTimeout(0L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(0L, TimeUnit.SECONDS)
        // Added before the ticket interceptor, and application interceptors run in the order they
        // are added, so this one sees each request before the ticket header is attached.
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { })
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        clientBuilder.addInterceptor(interceptor)
        // Runs for every call made through this client, after the logging interceptor; it rebuilds
        // the request only when a token is present.
        clientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // The request as Retrofit built it, with URL, method, headers and converted body
                // already set.
                val original = chain.request()

                //在这里你可以做一些关于请求头参数的设置
                if (token.isEmpty()) {
                    // With no token the request goes on untouched, which is the case between
                    // construction and the first assignment of token.
                    return chain.proceed(original)
                } else {
                    // header() replaces any existing "ticket" value rather than adding a second
                    // one, and method and body are carried over so JSON bodies and multipart
                    // uploads are forwarded as built. Example: with token "abc", a request with no
                    // ticket header leaves here carrying ticket: abc.
                    val request = original.newBuilder()
                            .headers(original.headers())
                            .header("ticket", token)
                            .method(original.method(), original.body())
                            .build()
                    return chain.proceed(request)
                }
            }

        })
        // Reading BASE_URL here triggers the empty-domain check. The Gson converter, built with
        // default settings, serializes body DTOs to JSON and parses each response into the
        // RemeetResponse type declared by the Service method.
        retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()

        // Retrofit generates this implementation from the annotations on the Service interface
        // methods; the one instance is shared by every ServiceProxy handed out by proxy.
        service = retrofit.create(Service::class.java)
    }

    /**
     * Each read builds a new ServiceProxy, but all of them wrap the same service and therefore
     * share this server's client and its current token.
     */
    val proxy: ServiceProxy
        get() = ServiceProxy(this.service)

    /**
     * Implements Service by forwarding every method to the generated instance, so the overrides
     * add no behavior of their own. The annotations repeated on their parameters are not read by
     * Retrofit, which builds requests from the Service interface methods it generated. The
     * non-override methods at the top are shortcuts that build the DTO a Service method expects
     * and then call the matching override.
     */
    class ServiceProxy(private val service: Service) : Service {

        // Overload resolution on the DTO type sends this to the override of the same name below,
        // so each shortcut still ends in a single service call.
        fun generateChannelName(memberId: String): Call<RemeetResponse<Channel>> {
            return generateChannelName(GenerateChannelName(memberId))
        }

        fun uploadTalkTime(channelName: String, time: Int): Call<RemeetResponse<Void>> {
            return uploadTalkTime(UploadTalkTime(channelName, time))
        }

        fun deleteFriend(faccid: String): Call<RemeetResponse<Void>> {
            return deleteFriend(DeleteFriend(faccid))
        }

        fun uploadPersonalIntro(sign: String): Call<RemeetResponse<Void>> {
            return uploadPersonalIntro(PersonalIntro(sign))
        }

        fun addFriend(faccid: String): Call<RemeetResponse<Void>> {
            return addFriend(AddFriend(faccid))
        }

        // The id is sent unchanged inside a GetOnlineUser body; an empty string is not rejected
        // here and goes out as is.
        fun getOnlineUsers(lastMemberId: String): Call<RemeetResponse<OnlineUserList>> {
            return getOnlineUsers(GetOnlineUser(lastMemberId))
        }

        // The Service method takes a body even though no input is supplied, so a fresh NullObject
        // is built for it; the other no-argument shortcuts below follow the same pattern.
        fun getRecommendUsers(): Call<RemeetResponse<RecommendUserList>> {
            return getRecommendUsers(NullObject())
        }

        // The three recommendAction shortcuts differ only in the action code sent with the member:
        // 0 for dislike, 1 for like and 2 for talk.
        fun recommendActionDislike(memberId: String): Call<RemeetResponse<Void>> {
            return recommendAction(RecommendAction(memberId, 0))
        }

        fun recommendActionLike(memberId: String): Call<RemeetResponse<Void>> {
            return recommendAction(RecommendAction(memberId, 1))
        }

        fun recommendActionTalk(memberId: String): Call<RemeetResponse<Void>> {
            return recommendAction(RecommendAction(memberId, 2))
        }

        // The values go into SaveArea in the order city, longitude, latitude, altitude. Because
        // three of them are Double, a swapped longitude and latitude would compile without
        // complaint. The target is saveMemberArea, a differently named Service method.
        fun saveArea(city: String, longitude: Double, latitude: Double, altitude: Double): Call<RemeetResponse<Void>> {
            return saveMemberArea(SaveArea(city, longitude, latitude, altitude))
        }

        // Reads go through queryAskAnswerList and writes through saveAskAnswerList, so the same
        // QuestionList<QuestionAnswer> shape is fetched, changed by the caller and sent back with
        // saveQuickAnswer.
        fun getQuickAnswer(): Call<RemeetResponse<QuestionList<QuestionAnswer>>> {
            return queryAskAnswerList(NullObject())
        }

        fun saveQuickAnswer(list: List<QuestionAnswer>): Call<RemeetResponse<Void>> {
            return saveAskAnswerList(QuestionList(list))
        }

        // Both strings are forwarded unchanged inside TestQuestionSubmit, and the reply is parsed
        // as TestResult.
        fun submitTestQuestion(examKey: String, resultValues: String): Call<RemeetResponse<TestResult>> {
            return submitTestQuestion(TestQuestionSubmit(examKey, resultValues))
        }

        // The boolean becomes a string code: true sends "1" and false sends "2", so only these two
        // values can be produced here.
        fun submitMatch(channelName: String, channelKey: String, like: Boolean): Call<RemeetResponse<SubmitMatchRes>> {
            return submitMatch(SubmitMatch(channelName, channelKey, if (like) "1" else "2"))
        }

        // Builds one multipart part named "file" whose filename is the file's own name, then
        // passes the ready part to the override. Example: /tmp/a.jpg is uploaded as part "file"
        // with filename a.jpg.
        fun postFile(file: File): Call<RemeetResponse<Resource>> {
            // The content type is fixed to multipart/form-data for every file, whatever its
            // extension. The body streams the file when the call is sent, not here, so a missing
            // file surfaces as a failure of the executed call.
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
            return postFile(part)
        }

        // imageUrl may be null; the default Gson instance built above omits null fields, so such a
        // moment is sent without an image field.
        fun postMoment(imageUrl: String?, content: String): Call<RemeetResponse<Void>> {
            return postMoment(Moment(imageUrl, content))
        }

        // Reuses QueryUserInfo as the request body, the same DTO that queryUserInfo sends.
        fun queryMoment(memberId: String): Call<RemeetResponse<Moments>> {
            return queryMoment(QueryUserInfo(memberId))
        }

        fun queryVote(): Call<RemeetResponse<Vote>> {
            return queryVote(NullObject())
        }

        // Sends a RequestBad body through saveBad; unlike report and reportIM further down, it
        // identifies the chat by channelName and channelKey rather than matchId and conId.
        fun reportChat(channelName: String, channelKey: String, content: String): Call<RemeetResponse<Void>> {
            return saveBad(RequestBad(channelName, channelKey, content))
        }

        fun queryConfig(): Call<RemeetResponse<Configs>> {
            return queryConfig(NullObject())
        }

        fun getUserRedPacketInfo(): Call<RemeetResponse<RedPacketInfo>> {
            return getUserRedPacketInfo(NullObject())
        }

        fun bindInviteCode(code: String): Call<RemeetResponse<Void>> {
            return bindInviteCode(BindInviteCode(code))
        }

        // The shortcut name differs from the Service method it reaches, queryUserRedPacket, which
        // matters when tracing calls.
        fun queryRedPacket(): Call<RemeetResponse<RedPacket>> {
            return queryUserRedPacket(NullObject())
        }

        fun receiveRedPacket(redPacketMemberId: String): Call<RemeetResponse<Void>> {
            return receiveRedPacket(ReceiveRedPacket(redPacketMemberId))
        }

        fun getPersonalChannelInfo(): Call<RemeetResponse<ChannelItem>> {
            return getPersonalChannelInfo(NullObject())
        }

        fun getChannelList(): Call<RemeetResponse<ChannelList>> {
            return getChannelList(NullObject())
        }

        // From here on each override passes its argument straight to the generated service and
        // returns that Call unchanged; no retry, caching or error mapping happens in this class.
        override fun addCommentWall(@Body addCommentWall: AddCommentWall): Call<RemeetResponse<Void>> {
            return service.addCommentWall(addCommentWall)
        }

        override fun addFeedback(@Body feedback: Feedback): Call<RemeetResponse<Void>> {
            return service.addFeedback(feedback)
        }

        override fun addFriend(@Body data: AddFriend): Call<RemeetResponse<Void>> {
            return service.addFriend(data)
        }

        override fun applyAddFriend(@Body applyAddFriend: ApplyAddFriend): Call<RemeetResponse<Void>> {
            return service.applyAddFriend(applyAddFriend)
        }

        override fun applyAddFriendResult(@Body applyAddFriendResult: ApplyAddFriendResult): Call<RemeetResponse<Void>> {
            return service.applyAddFriendResult(applyAddFriendResult)
        }

        override fun bindInviteCode(@Body bindInviteCode: BindInviteCode): Call<RemeetResponse<Void>> {
            return service.bindInviteCode(bindInviteCode)
        }

        // The reply is parsed as UserInfo, the same type returned by getUserInfo and both qqLogin
        // overloads, so code login and QQ login results share one response shape.
        override fun checkCode(@Field("mobile") mobile: String, @Field("verifyCode") code: String, @Field("verifyType") type: Int): Call<RemeetResponse<UserInfo>> {
            return service.checkCode(mobile, code, type)
        }

        override fun checkUpdate(@Body data: CheckUpdate): Call<RemeetResponse<Update>> {
            return service.checkUpdate(data)
        }

        override fun clock(@Body clockRequest: ClockRequest): Call<RemeetResponse<ClockResponse>> {
            return service.clock(clockRequest)
        }

        // commentChat and commentIMChat take identical arguments and differ only in the Service
        // method they reach; report and reportIM below follow the same pairing.
        override fun commentChat(@Field("matchId") matchId: String, @Field("conId") conId: String, @Field("commResult") commResult: Int, @Field("commDesc") commDesc: String): Call<RemeetResponse<Void>> {
            return service.commentChat(matchId, conId, commResult, commDesc)
        }

        override fun commentIMChat(@Field("matchId") matchId: String, @Field("conId") conId: String, @Field("commResult") commResult: Int, @Field("commDesc") commDesc: String): Call<RemeetResponse<Void>> {
            return service.commentIMChat(matchId, conId, commResult, commDesc)
        }

        override fun createChannel(@Body createChannel: CreateChannel): Call<RemeetResponse<Void>> {
            return service.createChannel(createChannel)
        }

        override fun deleteCommentWall(@Body deleteCommentWall: DeleteCommentWall): Call<RemeetResponse<Void>> {
            return service.deleteCommentWall(deleteCommentWall)
        }

        override fun deleteFriend(@Body data: DeleteFriend): Call<RemeetResponse<Void>> {
            return service.deleteFriend(data)
        }

        override fun deleteLikeme(@Body deleteLikeItem: DeleteLikeItem): Call<RemeetResponse<Void>> {
            return service.deleteLikeme(deleteLikeItem)
        }

        override fun followOrCancel(@Body followOrCancel: FollowOrCancel): Call<RemeetResponse<Void>> {
            return service.followOrCancel(followOrCancel)
        }

        override fun forumThumbUpDown(@Body thumbUpDown: ThumbUpDown): Call<RemeetResponse<Void>> {
            return service.forumThumbUpDown(thumbUpDown)
        }

        override fun generateChannelName(@Body data: GenerateChannelName): Call<RemeetResponse<Channel>> {
            return service.generateChannelName(data)
        }

        // Callers of overrides like this one must build the NullObject themselves, since only some
        // endpoints have a no-argument shortcut above.
        override fun generateQqCode(@Body nullObject: NullObject): Call<RemeetResponse<QqCode>> {
            return service.generateQqCode(nullObject)
        }

        override fun getAllAlive(@Body nullObject: NullObject): Call<RemeetResponse<AliveUserList>> {
            return service.getAllAlive(nullObject)
        }

        override fun getAllSinger(@Body nullObject: NullObject): Call<RemeetResponse<SingerList>> {
            return service.getAllSinger(nullObject)
        }

        override fun getApplyAddFriendList(@Body nullObject: NullObject): Call<RemeetResponse<ApplyFriendList>> {
            return service.getApplyAddFriendList(nullObject)
        }

        override fun getChannelList(@Body nullObject: NullObject): Call<RemeetResponse<ChannelList>> {
            return service.getChannelList(nullObject)
        }

        override fun getExpressions(@Body nullObject: NullObject): Call<RemeetResponse<MatchStickers>> {
            return service.getExpressions(nullObject)
        }

        override fun getFeedbackByType(@Body feedbackType: FeedbackType): Call<RemeetResponse<List<Feedback>>> {
            return service.getFeedbackByType(feedbackType)
        }

        // One of only two methods here that take no argument at all, together with getUserInfo;
        // neither passes a body object through this layer.
        override fun getFriends(): Call<RemeetResponse<List<Friend>>> {
            return service.getFriends()
        }

        override fun getMyInfo(@Body nullObject: NullObject): Call<RemeetResponse<TreasureInfoList>> {
            return service.getMyInfo(nullObject)
        }

        override fun getOnlineUsers(@Body data: GetOnlineUser): Call<RemeetResponse<OnlineUserList>> {
            return service.getOnlineUsers(data)
        }

        override fun getPersonalChannelInfo(@Body nullObject: NullObject): Call<RemeetResponse<ChannelItem>> {
            return service.getPersonalChannelInfo(nullObject)
        }

        override fun getRecommendUsers(@Body dataNull: NullObject): Call<RemeetResponse<RecommendUserList>> {
            return service.getRecommendUsers(dataNull)
        }

        override fun getSmsSettings(@Body nullObject: NullObject): Call<RemeetResponse<SmsSettingList>> {
            return service.getSmsSettings(nullObject)
        }

        override fun getTalkHistory(@Body nullObject: NullObject): Call<RemeetResponse<HistoryResponse>> {
            return service.getTalkHistory(nullObject)
        }

        // Paging uses two integers under the dotted keys page.startIndex and page.numPerPage, and
        // the reply type TopicsData comes from the temp package, like ExpressionData and
        // RemeetResponse.
        override fun getTopics(@Field("page.startIndex") startIndex: Int, @Field("page.numPerPage") pageSize: Int): Call<RemeetResponse<TopicsData>> {
            return service.getTopics(startIndex, pageSize)
        }

        override fun getUserInfo(): Call<RemeetResponse<UserInfo>> {
            return service.getUserInfo()
        }

        override fun getUserRedPacketInfo(@Body nullObject: NullObject): Call<RemeetResponse<RedPacketInfo>> {
            return service.getUserRedPacketInfo(nullObject)
        }

        override fun getWXLoginInfo(@Body code: WXCODE): Call<RemeetResponse<WxLoginInfo>> {
            return service.getWXLoginInfo(code)
        }

        override fun idolQuery(@Body nullObject: NullObject): Call<RemeetResponse<IdolList>> {
            return service.idolQuery(nullObject)
        }

        override fun likeClickShare(@Body nullObject: NullObject): Call<RemeetResponse<Void>> {
            return service.likeClickShare(nullObject)
        }

        override fun likeEachOtherList(@Body memberIdList: MemberIdList): Call<RemeetResponse<LikeMeMemberList>> {
            return service.likeEachOtherList(memberIdList)
        }

        override fun openTreasureBox(@Body openTreasureBox: OpenTreasureBox): Call<RemeetResponse<Treasure>> {
            return service.openTreasureBox(openTreasureBox)
        }

        override fun postComment(@Body channelComment: ChannelComment): Call<RemeetResponse<Void>> {
            return service.postComment(channelComment)
        }

        override fun postExpression(@Body expressionData: ExpressionData): Call<RemeetResponse<Void>> {
            return service.postExpression(expressionData)
        }

        // Expects a ready MultipartBody.Part; the postFile(File) shortcut above builds one under
        // the name "file".
        override fun postFile(@Part file: MultipartBody.Part): Call<RemeetResponse<Resource>> {
            return service.postFile(file)
        }

        // postForum is overloaded on Forum and ForumRequest; Kotlin picks the overload from the
        // argument's static type at compile time, so each request shape reaches its own Service
        // declaration.
        override fun postForum(@Body forum: Forum): Call<RemeetResponse<Void>> {
            return service.postForum(forum)
        }

        override fun postForum(@Body forumRequest: ForumRequest): Call<RemeetResponse<Void>> {
            return service.postForum(forumRequest)
        }

        override fun postMoment(@Body moment: Moment): Call<RemeetResponse<Void>> {
            return service.postMoment(moment)
        }

        override fun postPrivateForum(@Body privateForumRequest: PrivateForumRequest): Call<RemeetResponse<Void>> {
            return service.postPrivateForum(privateForumRequest)
        }

        override fun postSelectSinger(@Body subscribeSinger: SubscribeSinger): Call<RemeetResponse<Void>> {
            return service.postSelectSinger(subscribeSinger)
        }

        // Overloaded: the three-argument form below also passes headImg, and both forms return
        // UserInfo.
        override fun qqLogin(@Field("qqCode") openId: String, @Field("type") type: String): Call<RemeetResponse<UserInfo>> {
            return service.qqLogin(openId, type)
        }

        override fun qqLogin(@Field("qqCode") openId: String, @Field("type") type: String, @Field("headimg") headImg: String): Call<RemeetResponse<UserInfo>> {
            return service.qqLogin(openId, type, headImg)
        }

        override fun queryAskAnswerList(@Body dataNull: NullObject): Call<RemeetResponse<QuestionList<QuestionAnswer>>> {
            return service.queryAskAnswerList(dataNull)
        }

        override fun queryCommentList(@Body searchForumComment: SearchForumComment): Call<RemeetResponse<ChannelCommentList>> {
            return service.queryCommentList(searchForumComment)
        }

        override fun queryConfig(@Body nullObject: NullObject): Call<RemeetResponse<Configs>> {
            return service.queryConfig(nullObject)
        }

        override fun queryEvaluateList(@Body memberId: MemberId): Call<RemeetResponse<WallCommentList>> {
            return service.queryEvaluateList(memberId)
        }

        override fun queryFeedback(@Body nullObject: NullObject): Call<RemeetResponse<IdolFeedbackList>> {
            return service.queryFeedback(nullObject)
        }

        override fun queryFollowForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>> {
            return service.queryFollowForums(queryForums)
        }

        override fun queryLikeMeList(@Body nullObject: NullObject): Call<RemeetResponse<LikeMeList>> {
            return service.queryLikeMeList(nullObject)
        }

        override fun queryLiked(@Body memberIdList: MemberIdList): Call<RemeetResponse<LikeMeMemberList>> {
            return service.queryLiked(memberIdList)
        }

        override fun queryMatchRemain(@Body nullObject: NullObject): Call<RemeetResponse<MatchRemain>> {
            return service.queryMatchRemain(nullObject)
        }

        override fun queryMoment(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<Moments>> {
            return service.queryMoment(queryUserInfo)
        }

        override fun queryOnlineStatus(@Body memberIdList: MemberIdList): Call<RemeetResponse<SessionData>> {
            return service.queryOnlineStatus(memberIdList)
        }

        override fun queryPrivateForums(@Body queryForums: QueryForums): Call<RemeetResponse<ForumList>> {
            return service.queryPrivateForums(queryForums)
        }

        override fun queryPublicForums(@Body queryForums: QueryForums): Call<RemeetResponse<QueryForumResponse>> {
            return service.queryPublicForums(queryForums)
        }

        override fun queryPublicRoom(@Body nullObject: NullObject): Call<RemeetResponse<RoomList>> {
            return service.queryPublicRoom(nullObject)
        }

        override fun queryRewards(@Body nullObject: NullObject): Call<RemeetResponse<RewardList>> {
            return service.queryRewards(nullObject)
        }

        override fun queryRoomByRoomNum(@Body queryRoom: QueryRoom): Call<RemeetResponse<RoomItem>> {
            return service.queryRoomByRoomNum(queryRoom)
        }

        override fun querySingleForum(@Body forumId: ForumId): Call<RemeetResponse<ForumItem>> {
            return service.querySingleForum(forumId)
        }

        override fun querySpeaker(@Body querySpeaker: QuerySpeaker): Call<RemeetResponse<SpeakerList>> {
            return service.querySpeaker(querySpeaker)
        }

        override fun queryTestQuestion(@Body dataNull: NullObject): Call<RemeetResponse<ExamSubjectList<TestQuestion<TestQuestionAnswer>>>> {
            return service.queryTestQuestion(dataNull)
        }

        override fun queryTicket(@Body nullObject: NullObject): Call<RemeetResponse<Ticket>> {
            return service.queryTicket(nullObject)
        }

        override fun queryTruth(@Body nullObject: NullObject): Call<RemeetResponse<TruthList>> {
            return service.queryTruth(nullObject)
        }

        override fun queryUserInfo(@Body queryUserInfo: QueryUserInfo): Call<RemeetResponse<User>> {
            return service.queryUserInfo(queryUserInfo)
        }

        override fun queryUserRedPacket(@Body nullObject: NullObject): Call<RemeetResponse<RedPacket>> {
            return service.queryUserRedPacket(nullObject)
        }

        override fun queryUserSig(@Body queryUserSig: QueryUserSig): Call<RemeetResponse<UserSig>> {
            return service.queryUserSig(queryUserSig)
        }

        override fun queryVote(@Body nullObject: NullObject): Call<RemeetResponse<Vote>> {
            return service.queryVote(nullObject)
        }

        override fun queryVoteList(@Body nullObject: NullObject): Call<RemeetResponse<VoteList>> {
            return service.queryVoteList(nullObject)
        }

        override fun readReward(@Body rewardId: RewardId): Call<RemeetResponse<Void>> {
            return service.readReward(rewardId)
        }

        override fun receiveRedPacket(@Body receiveRedPacket: ReceiveRedPacket): Call<RemeetResponse<Void>> {
            return service.receiveRedPacket(receiveRedPacket)
        }

        override fun recommendAction(@Body recommendAction: RecommendAction): Call<RemeetResponse<Void>> {
            return service.recommendAction(recommendAction)
        }

        // Returns RemeetResponse<Void>, so no user data comes back from registration itself.
        override fun register(@Field("age") age: Int, @Field("sex") sex: Int, @Field("nickname") nickname: String): Call<RemeetResponse<Void>> {
            return service.register(age, sex, nickname)
        }

        override fun report(@Field("matchId") matchId: String, @Field("conId") conId: String, @Field("commDesc") commDesc: String): Call<RemeetResponse<Void>> {
            return service.report(matchId, conId, commDesc)
        }

        override fun reportIM(@Field("matchId") matchId: String, @Field("conId") conId: String, @Field("commDesc") commDesc: String): Call<RemeetResponse<Void>> {
            return service.reportIM(matchId, conId, commDesc)
        }

        override fun saveAskAnswerList(@Body data: QuestionList<QuestionAnswer>): Call<RemeetResponse<Void>> {
            return service.saveAskAnswerList(data)
        }

        override fun saveBad(@Body bad: RequestBad): Call<RemeetResponse<Void>> {
            return service.saveBad(bad)
        }

        override fun saveMemberArea(@Body area: SaveArea): Call<RemeetResponse<Void>> {
            return service.saveMemberArea(area)
        }

        override fun saveTruth(@Body saveTruth: SaveTruth): Call<RemeetResponse<Void>> {
            return service.saveTruth(saveTruth)
        }

        override fun saveVote(@Body vote: RequestVote): Call<RemeetResponse<Void>> {
            return service.saveVote(vote)
        }

        override fun searchCommonForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>> {
            return service.searchCommonForum(searchForum)
        }

        override fun searchPersonalForum(@Body searchForum: SearchForum): Call<RemeetResponse<ForumList>> {
            return service.searchPersonalForum(searchForum)
        }

        override fun sendCode(@Field("mobile") mobile: String): Call<RemeetResponse<SendCode>> {
            return service.sendCode(mobile)
        }

        override fun sendSmsMessage(@Body sendSMSMessage: SendSMSMessage): Call<RemeetResponse<Void>> {
            return service.sendSmsMessage(sendSMSMessage)
        }

        override fun sendSmsMessageToPerson(@Body sendMessageToFriend: SendMessageToFriend): Call<RemeetResponse<Void>> {
            return service.sendSmsMessageToPerson(sendMessageToFriend)
        }

        override fun submitMatch(@Body submitMatch: SubmitMatch): Call<RemeetResponse<SubmitMatchRes>> {
            return service.submitMatch(submitMatch)
        }

        override fun submitTestQuestion(@Body testQuestionSubmit: TestQuestionSubmit): Call<RemeetResponse<TestResult>> {
            return service.submitTestQuestion(testQuestionSubmit)
        }

        override fun teachPost(@Body teachMessage: TeachMessageWrapper): Call<RemeetResponse<Void>> {
            return service.teachPost(teachMessage)
        }

        override fun updateChannelDesc(@Body updateChannelDesc: UpdateChannelDesc): Call<RemeetResponse<Void>> {
            return service.updateChannelDesc(updateChannelDesc)
        }

        override fun updateChannelName(@Body updateChannelName: UpdateChannelName): Call<RemeetResponse<Void>> {
            return service.updateChannelName(updateChannelName)
        }

        override fun updateSmsSettings(@Body smsSettingList: SmsSettingList): Call<RemeetResponse<Void>> {
            return service.updateSmsSettings(smsSettingList)
        }

        // Both parts are raw RequestBody values the caller must build, including length. The part
        // names carry escaped quotes so that a filename is placed in the part header, voice.mp3
        // here and image.png for uploadImage.
        override fun uploadAudio(@Part("length") length: RequestBody, @Part("file\";filename=\"voice.mp3") voice: RequestBody): Call<RemeetResponse<Void>> {
            return service.uploadAudio(length, voice)
        }

        override fun uploadFeedback(@Body feedbackWrapper: FeedbackWrapper): Call<RemeetResponse<Void>> {
            return service.uploadFeedback(feedbackWrapper)
        }

        override fun uploadImage(@Part("file\"; filename=\"image.png") imgs: RequestBody): Call<RemeetResponse<Void>> {
            return service.uploadImage(imgs)
        }

        override fun uploadPersonalIntro(@Body data: PersonalIntro): Call<RemeetResponse<Void>> {
            return service.uploadPersonalIntro(data)
        }

        // Mixes a ready MultipartBody.Part with a String part; because userId is not a
        // RequestBody, Retrofit turns it into a part body with the Gson converter factory
        // registered above.
        override fun uploadProphetFailedFile(@Part file: MultipartBody.Part, @Part("userId") userId: String): Call<RemeetResponse<Void>> {
            return service.uploadProphetFailedFile(file, userId)
        }

        override fun uploadReward(@Body uploadRewardImg: UploadRewardImg): Call<RemeetResponse<Void>> {
            return service.uploadReward(uploadRewardImg)
        }

        // The UploadTalkTime shortcut near the top resolves to this override.
        override fun uploadTalkTime(@Body data: UploadTalkTime): Call<RemeetResponse<Void>> {
            return service.uploadTalkTime(data)
        }

        // Last of the forwarding overrides. Because ServiceProxy implements Service, each new
        // Service method needs a matching override here before the code compiles.
        override fun voiceQuery(@Body nullObject: NullObject): Call<RemeetResponse<VoiceDisplayList>> {
            return service.voiceQuery(nullObject)
        }
    }

    companion object {
        /**
         * Lets callers write HttpServer(domain, token) and receive a ServiceProxy directly. The
         * HttpServer itself is not returned, so its token cannot be changed later, and each
         * request from this proxy sends the given ticket, or none if token is empty. An empty
         * domain makes this throw from the constructor.
         */
        operator fun invoke(domain: String, token: String): ServiceProxy {
            val server = HttpServer(domain)
            // Set after construction but before any request can run, which is enough because the
            // interceptor reads token per request.
            server.token = token

            // The interceptor object holds a reference to the server, so the server stays
            // reachable for as long as the proxy's client is in use.
            return server.proxy
        }
    }
}
