/*
 * Holds the network addresses the app calls, as public static final String constants. Three base
 * addresses come first: public_url, public_url_pay and public_java_url_new. Most of the other
 * constants join a path onto one of those bases, and a few spell out a full address on a separate
 * host. Every initializer is a constant expression, so the compiler folds each address into one
 * string and copies that value into any class that reads it. If a base changes, the classes that
 * use it must be recompiled too. There are no methods and no shared mutable state, and nothing has
 * to be called in any order.
 */
package dy.util;

/**
 * 接口地址
 */
public class XiaoMeiApi {
    public final static String public_url = "http://php.jobs.example/";
    /**
     * Unlike public_url, this base has no trailing slash, so the constants built on it
     * (PAY_LUCK_MONEY, PAY_RECHARGE, PAY_RESUME) begin their paths with one. Keep the two sides
     * consistent if either one changes.
     */
    public final static String public_url_pay = "http://pay.jobs.example/api";

    /**
     * Base for the group whose paths start with segments such as jp/app/v1, jp/v1/wallet, member,
     * prop or banner. Like public_url, it ends with a slash. Changing it moves every constant
     * built on it, but not BRANDMERCHANTLIST, which writes the same host out in full.
     */
    public final static String public_java_url_new = "http://restapi.jobs.example/";


    /**
     * A standalone address with its own host and an explicit port. It is not built from any base,
     * so moving the other servers leaves it unchanged.
     */
    public final static String COUNTLYURL = "http://stats.jobs.example:9527";
    public final static String GETDID = public_url + "System/getDIDV2";
    public final static String SEND_MSG = public_url + "Message/send_msg";
    /**
     * The UCenter/ segment is shared with DZ_SET_FAST_RECRUIT and DZ_SET_FAST_FIND_JOB, which also
     * use snake_case method words.
     */
    public final static String LOGOFF_ACCOUNT = public_url + "UCenter/destroy_action";
    /**
     * Spelled out in full on its own host rather than built on public_url, so it does not follow
     * changes to any base. Its path index/send_msg differs from the Message/send_msg path held by
     * SEND_MSG.
     */
    public final static String SEND_Logoff_MSG = "http://www.jobs.example/index/send_msg";

    /**
     * An image host kept apart from the API bases. Its host also differs from the one in
     * Image_path further down.
     */
    public final static String public_Image_Url = "http://img-dp.jobs.example/";

    /**
     * REGISTER, REGISTERALL and DZREGISTER point at three different first segments (User/,
     * FastRecruit/, company/), so they are not interchangeable. CHECKCODE and
     * AUTHENTICATIONUSERINFO also resolve to register paths under FastRecruit/.
     */
    public final static String REGISTER = public_url + "User/registerV2";
    public final static String REGISTERALL = public_url + "FastRecruit/register";
    public final static String DZREGISTER = public_url + "company/registerV3";
    //用户登录
    public final static String LOGIN = public_url + "User/loginV3";

    /**
     * LOGIN, LOGINALL, LOGINNEW and the later DZLOGIN and DZLOGIN_ONKEY each resolve to a
     * different string. Pick one by its full path, not by its name.
     */
    public final static String LOGINALL = public_url + "FastRecruit/login";
    public final static String CHECKCODE = public_url + "FastRecruit/registerV3";
    /**
     * company/loginV3 here differs from LOGIN's User/loginV3 only in the first segment.
     */
    public final static String LOGINNEW = public_url + "company/loginV3";
    //地点选择
    public final static String GETCITYLISTV2 = public_url + "User/getCityListV2";
    //修改密码
    public final static String SETPASSWORD = public_url + "FastRecruit/SetPassword";
    //获取验证码
    public final static String GETCHECKCODE = public_url + "Message/sms";
    //语音验证码
    public final static String GETVOICECHECKCODE = public_url + "Message/voiceSms";
    //第三方登陆接口
    public final static String THIRDPARTYLOGIN = public_url + "company/thirdpartylogin";
    //获取职位一级分类
    public final static String GETPOSITIONLIST = public_url + "Company/getPositionList";
    //三级联动
    public final static String GETSELECTPOSITIONLIST = public_url + "User/getSelectPositionList";
    //添加职位
    public final static String ADDJOB = public_url + "company/addJob";
    //设置个人信息
    public final static String SETPERSONALINFO = public_url + "FastRecruit/setPersonalInfo";
    //获取个人信息
    public final static String GETCOMPANYPERSONALINFO = public_url + "FastRecruit/getCompanyPersonalInfo";
    //取消职位
    public final static String SETJOBEND = public_url + "company/setJobEnd";
    //删除职位
    public final static String DELJOB = public_url + "company/delJob";
    //个人信息认证
    public final static String AUTHENTICATIONUSERINFO = public_url + "FastRecruit/registerV2";
    //设置微信号
    public final static String SETCOMPANYDESCRIPTION = public_url + "FastRecruit/setCompanyDescription";
    //添加商圈
    public final static String CREATEMERCHANT = public_url + "company/createMerchant";
    //获取商圈信息
    public final static String GETCOMPANYMERCHANTINFO = public_url + "company/getCompanyMerchantInfo";
    //修改商圈
    public final static String MODCOMPANYMERCHANT = public_url + "company/modCompanyMerchant";
    //删除商圈
    public final static String DELCOMPANYMERCHANT = public_url + "company/delCompanyMerchant";
    //获取公司或商户列表
    public final static String GETCOMPANYMERCHANTLIST = public_url + "company/getCompanyMerchant";
    //获取商户列表
    public final static String BRANDMERCHANTLIST = "http://restapi.jobs.example/job/app/brand/merchantList";
    //获取商圈联系人列表
    public final static String GETCONTACTLIST = public_url + "company/getContactList";
    //添加商圈联系人
    public final static String ADDCONTACT = public_url + "company/addContact";
    //修改商圈联系人
    public final static String MODCONTACT = public_url + "company/modContact";
    //删除商圈联系人
    public final static String DELCONTACT = public_url + "company/delContact";
    //获取商圈联系人
    public final static String GETCONTACTPOSITION = public_url + "company/getContactPosition";
    //获取商圈联系人邀约权限
    public final static String GETINVITEPERMISSIONS = public_url + "company/getInvitePermissions";
    //获取公司相册
    public final static String GETCOMPANYPHOTO = public_url + "company/getCompanyPhoto";
    //点赞列表
    public final static String GETLIKELIST = public_url + "company/getLikeList";
    //获取职位列表
    public final static String GETALLPOSITIONLIST = public_url + "company/getAllPositionList";
    //获取招聘现场的家长
    public final static String GETUSERLISTBYORDER = public_url + "FastRecruit/getUserListByOrder";
    //消息
    public final static String GETEASEMOBLIST = public_url + "FastRecruit/getEasemobList";
    //保存商户
    public final static String SAVEMERCHANT = public_url + "FastRecruit/saveMerchant";
    //获取邀请简历
    public final static String DZGETRESUMELIST = public_url + "company/getResumeList";
    //获取地址
    public final static String DZGETADDRESS = public_url + "company/getAddress";
    //获取公司信息
    public final static String GETCOMPANYINFO = public_url + "FastRecruit/getCompanyInfo";
    //获取历史职位
    public final static String GETHISTORYPOSITION = public_url + "company/getJobList";
    //获取历史职位
    public final static String GETPUBLISHJOBLISTFORINTERVIEW = public_url + "company/getPublishJobListForInterview";
    //设置简历信息
    public final static String GETCOMPANYMESSAGE = public_url + "FastRecruit/getCompanyMessage";
    ///删除简历信息
    public final static String DELCOMPANYMESSAGE = public_url + "company/delCompanyMessage";
    //邀约记录
    public final static String SHOWNEARUSERLIST = public_url + "FastRecruit/showNearUserList";
    //获取地址
    public final static String GETADDRESS = public_url + "User/getAddress";
    //新的详情
    public final static String INIT = public_url + "company.companyDetail";
    //获取职位列表
    public final static String GETPUBLICPOSITION = public_url + "company.getJobPublish";
    //发布职位
    public final static String PUBLISHJOB = public_url + "CompanyJob/postJob";
    //余额不足
    public final static String JOBISHCENOUGH = public_url + "CompanyJob/jobIsHcenough";
    //余额不足
    public final static String HCNOTENOUGH = public_url + "CompanyJob/hcNotEnough";
    //邀约简历
    public final static String INVITEDINTERVIEW = public_url + "company/InvitedInterviewV2";
    //H5约谈邀约简历接口
    public final static String SENDINTERVIEW = public_url + "KuaiZhao/send_interview";

    //获取获取更新用户信息
    public final static String GETUSERMESSAGE = public_url + "FastRecruit/getUserMessage";
    //获取获取简历详情
    public final static String GETRESUMEPREVIEWINFOV2 = public_url + "User/getResumePreviewInfoV3";

    //获取领取红包信息
    public final static String GETREDPACKINFO = public_url + "FastRecruit/getRedPackInfo";
    //红包
    public final static String GETMERCHANT = public_url + "FastRecruit/getMerchant";

    //红包
    public final static String CHECKISINTERVIEW = public_url + "FastRecruit/checkIsInterview";

    //红包
    public final static String GETREDPACK = public_url + "FastRecruit/getRedPack";

    //红包
    public final static String UPDATEBRUSHREDINFO = public_url + "FastRecruit/updateBrushRedInfo";

    //红包
    public final static String GETBRUSHREDINFO = public_url + "FastRecruit/getBrushRedInfo";

    //缓存简历
    public final static String EXCHANGEMSG = public_url + "FastRecruit/exchangeMsg";
    //缓存简历
    public final static String ISEXCHANGEMSG = public_url + "FastRecruit/isExchangeMsg";

    //选择支付方式支付
    public final static String CHOOSEPACKAGE = public_url + "FastRecruit/choosePackage";

    //同意领取红包
    public final static String CHOOSEREDRULS = public_url + "FastRecruit/chooseRedRulsV2";

    //是否完成
    public final static String ISCOMPLETE = public_url + "FastRecruit/isComplete";

    //邀约后发送的消息
    public final static String THANKSMSG = public_url + "FastRecruit/thanksMsg";

    /**
     * ADDMERCHANTPHOTOS, GETMERCHANTPHOTOLIST and DELMERCHANPHOTOS share the FastRecruit/ segment.
     * Each path word is copied into the address exactly as written, so the constant's string must
     * match the server route character for character.
     */
    public final static String ADDMERCHANTPHOTOS = public_url + "FastRecruit/addMerchantPhotos";

    public final static String GETMERCHANTPHOTOLIST = public_url + "FastRecruit/getMerchantPhotoList";

    public final static String GETSHARERESOURSE = public_url + "FastRecruit/getShareResourse";

    public final static String DELMERCHANPHOTOS = public_url + "FastRecruit/delMerchanPhotos";

    /**
     * The method word GetHistoryWorkList is capitalized. The join keeps case, so the resolved path
     * is exactly User/GetHistoryWorkList.
     */
    public final static String GETHISTORYWORKLIST = public_url + "User/GetHistoryWorkList";
    /**
     * ADDCOMPANYMERCHANT and EDITCOMPANYMERCHANTUP use a capital-C Company/ segment, while other
     * routes here use lowercase company/. Each string is sent as written.
     */
    public final static String ADDCOMPANYMERCHANT = public_url + "Company/addCompanyMerchant";
    public final static String EDITCOMPANYMERCHANTUP = public_url + "Company/editCompanyMerchantUp";
    /**
     * CLOSELAZYMODE, OPENLAZYMODE, GETLAZYMODEINFO, GETLAZYMODEJOBLIST and the later
     * GETOPENLAZYMODEHISTORY all sit under FastRecruit/. Of these five, only OpenLazyMode starts
     * with a capital letter.
     */
    public final static String CLOSELAZYMODE = public_url + "FastRecruit/closeLazyMode";
    public final static String OPENLAZYMODE = public_url + "FastRecruit/OpenLazyMode";
    public final static String GETLAZYMODEINFO = public_url + "FastRecruit/getLazyModeInfo";
    public final static String GETLAZYMODEJOBLIST = public_url + "FastRecruit/getLazyModeJobListV2";

    /**
     * GETUSERINDEXV2 and GETUSERINDEX resolve to User/getUserIndexV2 and User/getUserIndex, which
     * are two separate paths on the same base.
     */
    public final static String GETUSERINDEXV2 = public_url + "User/getUserIndexV2";

    public final static String GETFASTCOMPANYINFO = public_url + "FastRecruit/getFastCompanyInfo";

    public final static String CREATEORDER = public_url
            + "company/createOrder";
    //获取用户个人信息
    public final static String GETUSERINDEX = public_url
            + "User/getUserIndex";
    /**
     * GETUSERWALLETV2 (User/getUserWalletV2) and the later GETMYWALLET (User/getMyWallet) are
     * distinct paths on the same base.
     */
    public final static String GETUSERWALLETV2 = public_url
            + "User/getUserWalletV2";


    //微信支付
    public final static String PAYWEIXIN = public_url + "Pay/Weixin";
    //支付宝支付
    public final static String ZHIFUBAO = public_url
            + "pay/zhifubao";


    /**
     * The refreshRedPack family uses three separate FastRecruit/ paths. REFRESHREDPACK ends in V1,
     * REFRESHREDPACKLIST ends in V2 and REFRESHREDPACKLISTV3 ends in V3.
     */
    public final static String REFRESHREDPACK = public_url + "FastRecruit/refreshRedPackV1";
    public final static String REFRESHREDPACKLIST = public_url + "FastRecruit/refreshRedPackListV2";
    public final static String REFRESHREDPACKLISTV3 = public_url + "FastRecruit/refreshRedPackListV3";
    /**
     * FINDREDPACK and FINDREDPACKV1 differ only by the V1 suffix on the path.
     */
    public final static String FINDREDPACK = public_url + "FastRecruit/findRedPack";
    public final static String FINDREDPACKV1 = public_url + "FastRecruit/findRedPackV1";
    public final static String IGNOREREDPACK = public_url + "FastRecruit/ignoreRedPack";
    /**
     * The lowercase r in Payredpack is kept as written. PAYTICKET and QUERYLOTTERYTICKET follow
     * under the same FastRecruit/ segment.
     */
    public final static String PAYREDPACK = public_url + "FastRecruit/Payredpack";
    public final static String PAYTICKET = public_url + "FastRecruit/payTicket";
    public final static String QUERYLOTTERYTICKET = public_url + "FastRecruit/queryLotteryTicket";
    /**
     * The name lacks a suffix, but the path is FastRecruit/getJobListV2. It is distinct from
     * GETJOBLISTBYES (UserV3/getJobListByESV3) and GETJOBLISTBYTALK (company/getJobListByTalk).
     */
    public final static String GETJOBLIST = public_url + "FastRecruit/getJobListV2";
    public final static String GETWELFARETAGS = public_url + "FastRecruit/getWelfareTags";
    /**
     * GETSYSTEMMESSAGEDZ and the later GETSYSTEMMESSAGEDY end in DZ and DY, and that suffix is
     * part of the path, so they are two separate addresses.
     */
    public final static String GETSYSTEMMESSAGEDZ = public_url + "FastRecruit/getSystemMessageDZ";

    //校验地点
    public final static String SHOWNEARBYUSER = public_url + "company/showNearbyUser";


    /**
     * Every constant from here to UPDATEINTERVIEWSTATUS is under lowercase company/, except
     * CHATINVITEINTERVIEW, which uses Company/.
     */
    public final static String GETJOBDEFAULTRESOURCE = public_url + "company/getJobDefaultResource";
    public final static String GETJOBRESOURCE = public_url + "company/getJobResource";
    /**
     * GETPUBLISHJOBLIST, GETPUBLISHJOBLISTFORINTERVIEW, PUBLISHJOBLISTV2 and PUBLISHJOBLIST are
     * four different addresses. The last one is on public_java_url_new.
     */
    public final static String GETPUBLISHJOBLIST = public_url + "company/getPublishJobList";
    /**
     * DZGETCOMPANYINDEX (company/), GETCOMPANYINDEX (User/) and FASTRECRUITGETCOMPANYINDEX
     * (FastRecruit/) end in the same getCompanyIndex word but differ in the first segment.
     */
    public final static String DZGETCOMPANYINDEX = public_url + "company/getCompanyIndex";
    public final static String ADDINTERESTRESUME = public_url + "company/addInterestResume";
    public final static String CHATINVITEINTERVIEW = public_url + "Company/chatInviteInterview";
    public final static String GETCARDLIST = public_url + "company/getCardList";
    public final static String GETCOMPANYINTERVIEWLIST = public_url + "company/getCompanyInterviewList";
    public final static String GETHELPCATEGORY = public_url + "company/getHelpCategory";
    /**
     * This GETINDUSTRY is on public_url. DzGETINDUSTRY further down resolves to
     * jp/app/v1/config/getIndustry on public_java_url_new, which is another host.
     */
    public final static String GETINDUSTRY = public_url + "company/getIndustry";
    public final static String GETJOBINTERVIEWRESULT = public_url + "company/getJobInterviewResult";
    public final static String GETJOBLISTBYTALK = public_url + "company/getJobListByTalk";
    public final static String GETOTHERJOBLIST = public_url + "company/getOtherJobList";
    public final static String GETSCALE = public_url + "company/getScale";
    public final static String UPDATEAPPLYSTATUS = public_url + "company/updateApplyStatus";
    public final static String UPDATEINTERVIEWSTATUS = public_url + "company/updateInterviewStatusV2";


    /**
     * Another standalone host, not derived from public_Image_Url or from any API base. It ends in
     * a slash, so anything joined to it should not start with one.
     */
    public final static String Image_path = "http://img.jobs.example/img/main/resume/";

    //获取文章语音列表
    public final static String ARTICLE_LIST = public_url + "Article/article_list";
    //获取文章语音详情
    public final static String ARTICLE_DETAIL = public_url + "Article/article_detail";
    //获取文章语音
    public final static String ARTICLE_AUDIO_LIST = public_url + "Article/article_audio_list";
    //更新错误日志
    public final static String UPDATEERROR = public_url + "User/updateError";
    /**
     * GETCITYEXPECT, FASTGETWORK and several constants below use a capitalized method word
     * (GetCityExpect, FastGetWork). The join copies case as written.
     */
    public final static String GETCITYEXPECT = public_url
            + "User/GetCityExpect";
    //消息按位置找到用户
    public final static String GETHISTORYUSER = public_url
            + "FastRecruit/getHistoryUser";
    /**
     * FASTGETWORK and FASTGETWORKV2 are separate paths that differ only by the V2 suffix.
     */
    public final static String FASTGETWORK = public_url
            + "User/FastGetWork";
    public final static String FASTGETWORKV2 = public_url
            + "User/FastGetWorkV2";
    public final static String GETFASTINTERVIEWLIST = public_url
            + "User/getFastInterviewList";
    /**
     * FEEDBACK resolves to User/addFeedback, while FASTRECRUITADDFEEDBACK uses
     * FastRecruit/addfeedback with a lowercase f, so the two strings differ.
     */
    public final static String FEEDBACK = public_url
            + "User/addFeedback";
    /**
     * From here the topic constants come in pairs: one on a Topic path and a matching NEW constant
     * on a Circle path. For example, ADDTOPIC gives User/addTopic and ADDNEWTOPIC gives
     * UserV2/addCircleTopicV2.
     */
    public final static String ADDTOPIC = public_url
            + "User/addTopic";
    /**
     * ADDNEWTOPIC is the only constant in this class under the UserV2/ segment.
     */
    public final static String ADDNEWTOPIC = public_url
            + "UserV2/addCircleTopicV2";
    /**
     * GETTOPICLISTV3 (User/getTopicListV3) pairs with GETNEWTOPICLIST, which resolves to
     * UserV3/getCircleItemListV3.
     */
    public final static String GETTOPICLISTV3 = public_url
            + "User/getTopicListV3";
    public final static String GETNEWTOPICLIST = public_url
            + "UserV3/getCircleItemListV3";
    /**
     * LABELLIST resolves to User/getCircleList, so its path belongs with the Circle set.
     */
    public final static String LABELLIST = public_url
            + "User/getCircleList";
    /**
     * ADDTOPICREVIEW and ADDNEWTOPICREVIEW resolve to User/addTopicReview and
     * User/addCircleReviewV2; only the Circle one carries a version.
     */
    public final static String ADDTOPICREVIEW = public_url
            + "User/addTopicReview";
    public final static String ADDNEWTOPICREVIEW = public_url
            + "User/addCircleReviewV2";
    /**
     * GETTOPICDETAILS and GETNEWTOPICDETAILS resolve to User/getTopicDetails and
     * User/getCircleItem.
     */
    public final static String GETTOPICDETAILS = public_url
            + "User/getTopicDetails";
    public final static String GETNEWTOPICDETAILS = public_url
            + "User/getCircleItem";
    /**
     * SETGOODSTATUS and SETGOODSTATUSNEW resolve to User/setGoodStatus and
     * User/setCircleGoodStatus.
     */
    public final static String SETGOODSTATUS = public_url
            + "User/setGoodStatus";
    public final static String SETGOODSTATUSNEW = public_url
            + "User/setCircleGoodStatus";
    /**
     * GETTOPICREVIEWLIST and GETNEWTOPICREVIEWLIST resolve to User/getTopicReviewList and
     * User/getCircleReviewList.
     */
    public final static String GETTOPICREVIEWLIST = public_url
            + "User/getTopicReviewList";
    public final static String GETNEWTOPICREVIEWLIST = public_url
            + "User/getCircleReviewList";
    /**
     * TOPICREPORT and TOPICNEWREPORT follow the same pairing: User/topicReport and
     * User/circleItemReport.
     */
    public final static String TOPICREPORT = public_url
            + "User/topicReport";
    public final static String TOPICNEWREPORT = public_url
            + "User/circleItemReport";
    //官方反馈
    public final static String GETGUESTBYJOB = public_url
            + "FastRecruit/getGuestbyJob";
    //官方反馈
    public final static String GETTALKBYJOB = public_url
            + "FastRecruit/getTalkbyJob";
    //设置消息（是否应聘）
    public final static String SETINTERVIEWSTATUS = public_url
            + "User/setInterviewStatusV2";
    //获取应聘简历
    public final static String GETAPPLYRESUMELIST = public_url
            + "User/getApplyResumeList";
    /**
     * Built on public_url but under the UserV3/ segment. GETAPPLYRESUMELIST above
     * (User/getApplyResumeList) is a different path.
     */
    public final static String GETUSERAPPLYRESUMELIST = public_url
            + "UserV3/getUserApplyResumeListV3";
    //获取应聘简历预览信息
    public final static String GETAPPLYRESUMEINFO = public_url
            + "company/getApplyResumeInfo";
    //获取简历
    public final static String GETRESUMELIST = public_url
            + "User/getResumeList";
    //获取简历
    public final static String GETRESUMELISTALLUP = public_url
            + "company/getAllResumeListUp";
    //获取简历
    public final static String GETRESUMELISTBYJOBID = public_url
            + "company/jp/app/v1/resume/resumeListByJobId";
    //获取简历详细信息
    public final static String GETRESUMEINFO = public_url
            + "User/getResumeInfo";
    //获取简历信息
    public final static String GETRESUMEPREVIEWINFO = public_url
            + "User/getResumePreviewInfo";
    //创建简历
    public final static String GETRESUMECHARACTERRESOURCE = public_url
            + "User/getResumeCharacterResource";
    //更新简历
    public final static String UPDATERESUME = public_url
            + "User/updateResume";
    //删除简历
    public final static String DELRESUME = public_url
            + "User/delResume";
    //修改我的简历
    public final static String UPDATEMYWORKEXPERIENCE = public_url
            + "User/updateMyWorkExperience";
    //创建简历
    public final static String CREATERESUME = public_url
            + "User/createResume";
    //获取城市列表
    public final static String GETCITYLIST = public_url
            + "User/getCityList";
    //获取职位信息
    public final static String DZGETJOBINFO = public_url
            + "company/getJobInfo";
    /**
     * GETJOBINFO (User/getJobInfo), DZGETJOBINFO (company/getJobInfo) and GETJOBINFOFORIM
     * (UserV3/getJobInfoForIM) are three routes with similar names, so choose by the full string.
     */
    public final static String GETJOBINFO = public_url
            + "User/getJobInfo";
    public final static String GETJOBINFOFORIM = public_url
            + "UserV3/getJobInfoForIM";
    public final static String GETJOBLISTBYES = public_url
            + "UserV3/getJobListByESV3";
    public final static String GETJOBCOMMENTLIST = public_url
            + "User/getJobCommentList";
    //获取省市地区列表
    public final static String GETCITYDISTRICTLIST = public_url
            + "User/getCityDistrictList";
    //获取省市地区列表
    public final static String GETMCITYDISTRICTLIST = public_url
            + "User/getMCityDistrictList";
    /**
     * CHECKADMIN, CHECKIDENTIFICATION and GETUID all sit under User/ on public_url.
     */
    public final static String CHECKADMIN = public_url
            + "User/checkAdmin";
    public final static String CHECKIDENTIFICATION = public_url
            + "User/checkIdentification";
    public final static String GETUID = public_url
            + "User/getUid";

    //收藏list
    public final static String GETCOLLECTLIST = public_url
            + "UserV3/getCollectListV3";
    //商圈详情
    public final static String GETBRANDDETAILS = public_url
            + "User/getBrandDetail";
    /**
     * GETBRANDINDEX uses UserV3/getBrandIndexV3, while GETBRANDDETAILS above uses
     * User/getBrandDetail, so the two brand routes are on different segments.
     */
    public final static String GETBRANDINDEX = public_url
            + "UserV3/getBrandIndexV3";
    //商圈商户
    public final static String GETMERCHANTLIST = public_url
            + "User/getMerchantListV3";
    /**
     * GETCOMPANYMERCHANTINDEX and GETNEARMERCHANTS both sit under User/, the latter with the
     * capitalized word GetNearMerchants.
     */
    public final static String GETCOMPANYMERCHANTINDEX = public_url
            + "User/getCompanyMerchantIndex";
    public final static String GETNEARMERCHANTS = public_url
            + "User/GetNearMerchants";

    //职位申请
    public final static String APPLYRESUME = public_url
            + "User/applyResumeV2";
    //职位批量申请
    public final static String BATCHAPPLYRESUME = public_url
            + "User/batchApplyResume";
    //上传职位评论
    public final static String ADDJOBCOMMENT = public_url
            + "User/addJobComment";
    //设置我的资料里的工作经验
    public final static String SETWORKMODE = public_url
            + "User/setWorkMode";
    //获取默认简历
    public final static String WORKINDEX = public_url
            + "User/workIndex";

    //品牌列表
    public final static String GETBRANDLIST = public_url
            + "User/getBrandList";
    //商圈类型列表
    public final static String MERCHANTTYPELIST = public_url
            + "User/getMerchantTypeList";

    //获取工作经验详情
    public final static String GETWORKEXPERIENCEINFOLIST = public_url
            + "User/getWorkExperienceInfoList";
    //删除工作经验
    public final static String DELWORKEXPERIENCE = public_url
            + "User/delWorkExperience";
    //更新工作经验
    public final static String UPDATEWORKEXPERIENCE = public_url
            + "User/updateWorkExperience";
    /**
     * The trailing 2 is only in the constant name; the path is company/getUnreadMsgCount.
     * GETUNREADMSGCOUNTDZ and GETUNREADMSGCOUNTDY use FastRecruit/ with DZ and DY suffixes
     * instead.
     */
    public final static String GETUNREADMSGCOUNT2 = public_url
            + "company/getUnreadMsgCount";

    //获取用户教育经验
    public final static String GETEDUCATIONEXPERIENCEINFOLIST = public_url
            + "User/getEducationExperienceInfoList";
    //更新用户教育经验
    public final static String UPDATEEDUCATIONEXPERIENCE = public_url
            + "User/updateEducationExperience";
    //删除用户教育经验
    public final static String DELEDUCATIONEXPERIENCE = public_url
            + "User/delEducationExperience";
    //显示用户应聘职位
    public final static String GETEXPECTEDJOBPOSITIONLIST = public_url
            + "User/getExpectedJobPositionList";
    //校园招聘
    public final static String GETSCHOOLINDEX = public_url
            + "User/getSchoolIndex";
    public final static String GETUSERBACKGROUNDLIST = public_url
            + "User/getUserBackgroundList";
    //条形栏
    public final static String GETINVITATIONUSERLIST = public_url
            + "User/getInvitationUserList";
    //收藏
    public final static String ADDCOMPANYCOLLECT = public_url
            + "User/addCompanyCollect";
    //收藏
    public final static String ADDJOBCOLLECT = public_url
            + "User/addJobCollect";
    //收藏
    public final static String ADDRESUMEPHOTO = public_url
            + "User/addResumePhoto";
    //显示公司首页所有的内容
    public final static String GETCOMPANYINDEX = public_url
            + "User/getCompanyIndex";
    //显示公司职位列表
    public final static String GETOTHERMERCHANTJOBLIST = public_url
            + "User/getOtherMerchantJobList";
    //删除用户图片
    public final static String DELUSERRESUMEPHOTO = public_url
            + "User/delUserResumePhoto";
    /**
     * DELCOLLECT resolves to User/delCollect. The matching add routes are split across
     * ADDCOMPANYCOLLECT and ADDJOBCOLLECT, which are two separate paths.
     */
    public final static String DELCOLLECT = public_url
            + "User/delCollect";
    public final static String SETATTENTIONBRAND = public_url
            + "User/setAttentionBrand";
    public final static String GETNEARPOSITIONJOBLIST = public_url
            + "User/getNearPositionJobList";
    //全部红包显示
    public final static String GETJOBREWARDS = public_url
            + "User/getJobRewardsV2";
    //全部显示获取简历信息
    public final static String GETUSERINTERVIEWINFO = public_url
            + "User/getUserInterviewInfo";
    /**
     * GETUSERINTERVIEWINFO, GETUSERINTERVIEWLIST and GETUSERINTERVIEWNOTE share the
     * User/getUserInterview prefix and differ only in the last word.
     */
    public final static String GETUSERINTERVIEWLIST = public_url
            + "User/getUserInterviewList";
    public final static String GETUSERINTERVIEWNOTE = public_url
            + "User/getUserInterviewNote";
    //首页热门商圈获取
    public final static String GETHOTCITYLIST = public_url
            + "User/getHotCityList";
    //获取正在工作
    public final static String GETWAITTINGWORK = public_url
            + "User/getWaittingWork";
    //关于我们：
    public final static String GETABOUTUSLIST = public_url
            + "FastRecruit/getAboutUsList";
    //转移自己的位置
    public final static String UPDATEMAP = public_url
            + "User/updateMap";

    //申请invitation code:
    public final static String ACTIVECARD = public_url
            + "User/checkInvitationCode";

    //代金券
    public final static String BILLDETAILS = public_url
            + "User/BillDetails";
    //更新邀请列表
    public final static String GETMYINVITATIONINFO = public_url
            + "User/getMyInvitationInfoV2";
    //动态列表
    public final static String GETUSERPOPULARITYLIST = public_url
            + "User/getUserPopularityList";
    //动态列表
    public final static String GETPOPULARITYLIST = public_url
            + "User/getPopularityList";
    //动态点赞
    public final static String SETPOPULARITY = public_url
            + "User/setPopularity";
    //搜索
    public final static String GETSERCHKEYWORD = public_url
            + "User/getSerchKeyword";
    //修改信息
    public final static String UPDATEUSERINFO = public_url
            + "User/updateUserInfo";
    /**
     * A User/ path. UPDATEPUSHINFO and DZUPDATEPUSHINFO resolve to FastRecruit/updatePushInfo,
     * which is a different address.
     */
    public final static String UPDATEBAIDUPUSHINFO = public_url
            + "User/updateBaiduPushInfo";
    public final static String DELUSERMESSAGE = public_url
            + "User/delUserMessage";
    //提現到手機
    public final static String TAKEMYMONEYTOMOBILE = public_url
            + "User/takeMyMoneyToMobile";
    //提現到银行卡
    public final static String TAKEMYMONEYTOBANK = public_url
            + "User/takeMyMoneyToBank";
    /**
     * UPDATEBANKCARD resolves to User/UpdateBankCard on public_url. GETBANKCARD is also on
     * public_url, while GETBANKLIST and ADDBANK are on public_java_url_new.
     */
    public final static String UPDATEBANKCARD = public_url
            + "User/UpdateBankCard";
    //初始化可邀约人
    public final static String GETCHANCELIST = public_url
            + "User/getChanceList";
    //邀约他
    public final static String SETCHANCE = public_url
            + "User/setChance";
    public final static String GETUSERTOPICLIST = public_url
            + "User/getUserTopicList";
    public final static String GETMYWALLET = public_url
            + "User/getMyWallet";
    //任务舱
    public final static String GETUSERTASK = public_url
            + "User/GetUserTask";
    /**
     * DOWNLOADEARNMONEY and SHAREAPP both sit under User/; SHAREAPP's word ShareApp is
     * capitalized.
     */
    public final static String DOWNLOADEARNMONEY = public_url
            + "User/downloadEarnMoney";
    //分享评论
    public final static String SHAREAPP = public_url
            + "User/ShareApp";
    /**
     * GETACTIVITYDETAILS and APPLYACTIVITY use User/ on public_url. The activity constants
     * getActivityList and ACTIVITY_SHARE near the end are on public_java_url_new.
     */
    public final static String GETACTIVITYDETAILS = public_url
            + "User/getActivityDetails";
    public final static String APPLYACTIVITY = public_url
            + "User/applyActivity";
    /**
     * GETNEWMYTOPICLIST resolves to User/getMyCircleItemList, the Circle counterpart of
     * GETUSERTOPICLIST above.
     */
    public final static String GETNEWMYTOPICLIST = public_url
            + "User/getMyCircleItemList";
    /**
     * DELTOPIC and DELTOPICNEW resolve to User/delTopic and User/delCircleItem, following the same
     * Topic and Circle split.
     */
    public final static String DELTOPIC = public_url
            + "User/delTopic";
    public final static String DELTOPICNEW = public_url
            + "User/delCircleItem";
    /**
     * Under UserV3/ with a V3 path suffix, which the constant name repeats.
     */
    public final static String GETBRANDPOSITIONLISTV3 = public_url
            + "UserV3/getBrandPositionListV3";
    //职位举报option
    public final static String ADDREPORTLIST = public_url
            + "FastRecruit/addReportList";
    /**
     * BINDINGMOBILE, CHECKREPLACEMOBILE and REPLACEMOBILE are capitalized method words under
     * lowercase company/.
     */
    public final static String BINDINGMOBILE = public_url
            + "company/BindingMobile";
    public final static String CHECKREPLACEMOBILE = public_url
            + "company/CheckReplaceMobile";
    public final static String REPLACEMOBILE = public_url
            + "company/ReplaceMobile";
    //信息置为已读
    public final static String UPDATESTATUS = public_url
            + "company/updateStatus";
    //领取信息
    public final static String AKEYBROADCAST = public_url
            + "Company/aKeyBroadcast";

    //快招位置概览
    public final static String APPLYJOBINDEXV7 = public_url
            + "FastRecruit/findJobIndex";
    //快招查看图片
    public final static String GETMERCHANTINFO = public_url
            + "User/getMerchantInfoV2";
    public final static String SHOWNEWUSERLIST = public_url
            + "FastRecruit/showNewUserList";
    /**
     * GETRECHARGELIST uses Company/, RECHARGE uses company/ and RECHARGETICKET uses FastRecruit/.
     * WALLETRECHARGE and memberRecharge are recharge routes on public_java_url_new.
     */
    public final static String GETRECHARGELIST = public_url
            + "Company/getRechargeList";
    public final static String RECHARGE = public_url
            + "company/recharge";
    public final static String RECHARGETICKET = public_url
            + "FastRecruit/rechargeTicket";
    //公司最新信息
    public final static String SHOWCOMPANYJOBLIST = public_url
            + "FastRecruit/showCompanyJobList";
    //公司最新信息(已读未读)
    public final static String SHOWINTERVIEWLIST = public_url
            + "FastRecruit/showInterviewList";

    /**
     * AUTHENTICATIONINFO and AUTHENTICATIONINFOUSER carry the Company and User endings in the path
     * word itself, not only in the name.
     */
    public final static String AUTHENTICATIONINFO = public_url + "FastRecruit/authenticationInfoCompany";

    public final static String AUTHENTICATIONINFOUSER = public_url + "FastRecruit/authenticationInfoUser";

    public final static String CALLPHONE = public_url + "FastRecruit/callphone";
    //设置推送信息
    public final static String UPDATEPUSHINFO = public_url + "FastRecruit/updatePushInfo";
    //获取红包招聘列表
    public final static String SHOWMERCHANTLIST = public_url + "FastRecruit/showMerchantList";
    //获取红包招聘列表
    public final static String GETCOMPANYINFOV2 = public_url + "FastRecruit/getCompanyInfoV2";
    //登录
    public final static String DZLOGIN = public_url + "FastRecruit/loginv3";
    //无密码登录
    public final static String DZLOGIN_ONKEY = public_url + "FastRecruit/noPasswordLogin";
    //地图上点击用户
    public final static String GETALLPOSITION = public_url + "company/getJobList";
    /**
     * FASTRECRUITGETPOSITIONLIST resolves to FastRecruit/getPositionList, while GETPOSITIONLIST
     * near the top resolves to Company/getPositionList.
     */
    public final static String FASTRECRUITGETPOSITIONLIST = public_url + "FastRecruit/getPositionList";
    //职位详情展示
    public final static String FASTRECRUITGETCOMPANYINDEX = public_url + "FastRecruit/getCompanyIndex";
    //feedback
    public final static String FASTRECRUITADDFEEDBACK = public_url + "FastRecruit/addfeedback";
    //收藏简历
    public final static String FASTRECRUITADDRESUMEPHOTO = public_url + "FastRecruit/addResumePhoto";
    /**
     * GETCOMPANYINFOLIST resolves to company/getCompanyInfo. GETCOMPANYINFO and GETCOMPANYINFOV2
     * use FastRecruit/getCompanyInfo and FastRecruit/getCompanyInfoV2.
     */
    public final static String GETCOMPANYINFOLIST = public_url + "company/getCompanyInfo";
    //updateCompanyPhoto
    public final static String UPLOADCOMPANYPHOTO = public_url + "company/uploadCompanyPhoto";
    /**
     * DZ_SET_FAST_RECRUIT and DZ_SET_FAST_FIND_JOB use snake_case method words under UCenter/,
     * like LOGOFF_ACCOUNT.
     */
    public final static String DZ_SET_FAST_RECRUIT = public_url + "UCenter/set_fast_recruit";
    public final static String DZ_SET_FAST_FIND_JOB = public_url + "UCenter/set_fast_find_job";
    //对方遭到、自己发布筛选
    public final static String GETMARKRESUMEPREVIEWLIST = public_url + "company/getMarkResumePreviewList";
    /**
     * CREATEJOB (company/createJob), ADDJOB (company/addJob) and PUBLISHJOB (CompanyJob/postJob)
     * are three separate job routes. PUBLISHJOB is the only one under CompanyJob/.
     */
    public final static String CREATEJOB = public_url + "company/createJob";
    public final static String MODCOMPANYDETAIL = public_url + "company/modCompanyDetail";
    public final static String DELCOMPANYPHOTO = public_url + "company/delCompanyPhoto";

    public final static String GETCONDITION = public_url + "company/getCondition";
    public final static String GETEXAMPLEJOBINFO = public_url + "company/getExampleJobInfo";
    public final static String GETEXAMPLEJOBLIST = public_url + "company/getExampleJobList";
    /**
     * Upload routes are split between two segments. UPLOADMERCHANTPHOTOALBUM, UPLOADUSERLOGO and
     * UPLOADUSERRESUMEPHOTO use User/, while UPLOADCOMPANYLOGO and UPLOADCOMPANYPHOTO use
     * company/.
     */
    public final static String UPLOADMERCHANTPHOTOALBUM = public_url + "User/uploadMerchantPhotoAlbum";
    public final static String UPLOADCOMPANYLOGO = public_url + "company/uploadCompanyLogo";
    public final static String UPLOADUSERLOGO = public_url + "User/uploadUserLogo";
    public final static String UPLOADUSERRESUMEPHOTO = public_url + "User/uploadUserResumePhoto";
    public final static String ADDCHARMRESUMEPHOTO = public_url + "User/addCharmResumePhoto";

    public final static String UPDATECHARMRESUME = public_url + "User/UpdateCharmResume";
    /**
     * The path ends in V2 (User/GetCityRecommendPositionV2) although the constant name does not.
     */
    public final static String GETCITYRECOMMENDPOSITION = public_url + "User/GetCityRecommendPositionV2";

    public final static String GETAUTHENTICATIONLIST = public_url + "FastRecruit/getAuthenticationList";


    /**
     * ADDBLACKLIST and REMOVEBLACKLIST form a pair under FastRecruit/.
     */
    public final static String ADDBLACKLIST = public_url + "FastRecruit/addBlackList";
    public final static String REMOVEBLACKLIST = public_url + "FastRecruit/removeBlackList";


    /**
     * SETJOBREWARDS and UPDATEJOBINFO end their paths in V2 under company/. GETJOBREWARDS
     * (User/getJobRewardsV2) uses a different segment.
     */
    public final static String SETJOBREWARDS = public_url + "company/setJobRewardsV2";
    public final static String GETRESERVECONTACT = public_url + "company/getReserveContact";
    public final static String UPDATEJOBINFO = public_url + "company/updateJobInfoV2";
    public final static String GETRESPONSIBILITYLIST = public_url + "company/getResponsibilityList";
    public final static String GETMERCHANTCATEGORYLIST = public_url + "User/getMerchantCategoryList";
    public final static String GETUNREADMSGCOUNTDZ = public_url + "FastRecruit/getUnreadMsgCountDZ";
    public final static String GETJOBMSGBYUSER = public_url + "FastRecruit/getJobMsgByUser";
    public final static String GETUNREADMSGCOUNTDY = public_url + "FastRecruit/getUnreadMsgCountDY";
    public final static String GETVISITORMESSAGEDY = public_url + "FastRecruit/getVisitorMessageDY";
    public final static String GETSYSTEMMESSAGEDY = public_url + "FastRecruit/getSystemMessageDY";
    /**
     * The name ends in MOREJOB, but the path is FastRecruit/getVisitorMessageJobListDY.
     */
    public final static String GETVISITORMESSAGEDYMOREJOB = public_url + "FastRecruit/getVisitorMessageJobListDY";
    public final static String CHECKMOBILE = public_url + "FastRecruit/checkMobile";
    public final static String GETREDPACKMESSAGEDZ = public_url + "FastRecruit/getRedpackMessageDZ";
    /**
     * GETHBDETAILP (FastRecruit/getHbDetail), GETHBDETAILV2 (FastRecruit/getHbDetailV2) and
     * GETHBDETAIL (jp/v1/wallet/getHbDetail) are three separate addresses. The first two are on
     * public_url; the third is on public_java_url_new.
     */
    public final static String GETHBDETAILP = public_url + "FastRecruit/getHbDetail";
    public final static String GETREDPACKMESSAGEDZV2 = public_url + "FastRecruit/getRedpackMessageDZV2";
    public final static String GETHBDETAILV2 = public_url + "FastRecruit/getHbDetailV2";
    public final static String CHECKMERCHANTMSG = public_url + "FastRecruit/checkMerchantMsg";
    public final static String DZUPDATEPUSHINFO = public_url + "FastRecruit/updatePushInfo";
    public final static String CHECKUSERINFOISPERFECT = public_url + "FastRecruit/checkUserInfoIsPerfect";
    /**
     * GETUSERDID, GETDID and GETCOMPANYDID share the System/ segment and differ in the method
     * word.
     */
    public final static String GETUSERDID = public_url + "System/getUserDID";
    /**
     * GETMYREDPACKE (FastRecruit/getMyRedpacke) differs from GETREDPACKE, which is
     * jp/v1/wallet/getRedpacke on public_java_url_new.
     */
    public final static String GETMYREDPACKE = public_url + "FastRecruit/getMyRedpacke";
    /**
     * Both CHECKEASEMOB constants end their paths in V2, even though their names do not.
     */
    public final static String CHECKEASEMOBMSG = public_url + "FastRecruit/checkEasemobMsgV2";//老板
    public final static String CHECKEASEMOBMSGBYUSER = public_url + "FastRecruit/checkEasemobMsgByUSERV2";//员工
    /**
     * A full address on its own host, not derived from public_url or any other base.
     */
    public final static String GETAPPSAPP = "http://api.jobs.example/User/getRecommendedAppsDX";
    public final static String GETCOMPANYDID = public_url + "System/getCompanyDID";
    public final static String PUSHDEVICE = public_url + "System/pushDevice";

    /**
     * GET_INDUSTRY_POSITION is public_url plus System/get_industry_position. GETINDUSTRYPOSITION
     * is public_java_url_new plus jp/app/v1/config/getIndustryPosition. The names differ only by
     * underscores.
     */
    public final static String GET_INDUSTRY_POSITION = public_url + "System/get_industry_position";
    public final static String GETJOBMERCHANTLISTFORCITY = public_url + "Company/getJobMerchantListForCity";
    public final static String COMMON_QUESTION = public_url + "System/common_question";
    public final static String GET_QR_CODE = public_url + "/Mp/getShareQRcode";
    /**
     * Resolves to Company/company_resume_list, a snake_case word like the System/ routes above it.
     */
    public final static String COMPANY_RESUME_LIST = public_url + "Company/company_resume_list";

    //people finder
    public final static String GETFINDERINDEX = public_url + "SocializingUser/getFinderIndex";

    public final static String PUBLISHJOBLISTV2 = public_url + "Company/publishJobListV2";

    public final static String CHECK_MERCHANT = public_url + "Company/check_merchant";

    public final static String ADDCAUTHPHOTO = public_url + "FastRecruit/addCAuthPhoto";


    public final static String PAY_LUCK_MONEY = public_url_pay + "/Order/pay_luck_money";
    public final static String PAY_RECHARGE = public_url_pay + "/Order/pay_recharge";
    public final static String PAY_RESUME = public_url_pay + "/Order/pay_resume";

    /**
     * ADD_AUTHENTICATION_INFO is under Company/, unlike AUTHENTICATIONINFO, which is under
     * FastRecruit/.
     */
    public final static String ADD_AUTHENTICATION_INFO = public_url + "Company/addAuthenticationInfo";


    public final static String RESUMELIST = public_java_url_new + "jp/app/v1/resume/resumeListv1";

    public final static String RESUMEDETAIL = public_java_url_new + "jp/app/v1/resume/resumeDetail";

    /**
     * GETJOBTAG and GETJOBADVTAG sit under jp/app/v1/config/. GETOPENCITY, DzGETINDUSTRY,
     * GETINDUSTRYGROUP, GETINDUSTRYPOSITION and GETPOSITIONCONFIG share that prefix.
     */
    public final static String GETJOBTAG = public_java_url_new + "jp/app/v1/config/getJobtag";


    /**
     * The four msg list constants share jp/app/v1/msg/ and differ only in the letters and number
     * inside the method word.
     */
    public final static String ZPKBMSG04LIST = public_java_url_new + "jp/app/v1/msg/zpkbMsg04List";
    public final static String ZPKBMSG01LIST = public_java_url_new + "jp/app/v1/msg/zpkbMsg01List";
    public final static String XTKBMSG03LIST = public_java_url_new + "jp/app/v1/msg/xtkbMsg03List";
    public final static String XTKBMSG01LIST = public_java_url_new + "jp/app/v1/msg/xtkbMsg01List";

    public final static String PUBLISHJOBLIST = public_java_url_new + "jp/app/v1/job/publishJobList";

    /**
     * INVITEINTERVIEW and SAVEINTERVIEW share jp/app/v1/interview/. INVITEDINTERVIEW and
     * SENDINTERVIEW near the top are separate public_url routes.
     */
    public final static String INVITEINTERVIEW = public_java_url_new + "jp/app/v1/interview/inviteInterview";

    public final static String SAVEINTERVIEW = public_java_url_new + "jp/app/v1/interview/saveInterview";

    /**
     * NOTSHOW (jp/app/v1/job/notShow) and MERCHANTNOTSHOW (jp/app/v1/company/merchantNotShow)
     * differ in both segment and method word.
     */
    public final static String NOTSHOW = public_java_url_new + "jp/app/v1/job/notShow";

    public final static String PUBLISHJOBDETAIL = public_java_url_new + "jp/app/v1/job/publishJobDetail";

    /**
     * FINDRECOMAPP and QUERYRECOMAPPS share the jp/app/v1/recom/ prefix.
     */
    public final static String FINDRECOMAPP = public_java_url_new + "jp/app/v1/recom/findRecomApp";

    public final static String QUERYRECOMAPPS = public_java_url_new + "jp/app/v1/recom/queryRecomApps";

    public final static String GETOPENCITY = public_java_url_new + "jp/app/v1/config/getOpenCity";

    public final static String DzGETINDUSTRY = public_java_url_new + "jp/app/v1/config/getIndustry";

    public final static String GETINDUSTRYGROUP = public_java_url_new + "jp/app/v1/config/getIndustryGroup";

    public final static String GETINDUSTRYPOSITION = public_java_url_new + "jp/app/v1/config/getIndustryPosition";

    public final static String GETPOSITIONCONFIG = public_java_url_new + "jp/app/v1/config/getPositionConfig";

    public final static String APPLYSTATUS = public_java_url_new + "jp/app/v1/apply/applyStatus";

    public final static String ADDWEIGHT = public_java_url_new + "jp/app/v1/job/addWeight";

    //tuijian
    public final static String NEARBYMERCHANT = public_java_url_new + "jp/app/v1/public/nearByMerchant";

    //pull
    public final static String GETUSERBYJOBID = public_java_url_new + "jp/app/v1/company/getUserByJobId";
    /**
     * GETUSERBYJOBID and GETUSERBYMECHART share jp/app/v1/company/.
     */
    public final static String GETUSERBYMECHART = public_java_url_new + "jp/app/v1/company/getUserByMechart";

    public final static String ALLRESUMELISTPAGE = public_java_url_new + "jp/app/v1/resume/allResumeListPage";

    /**
     * MERCHANTSAVEMERCHANT (jp/app/v1/company/saveMerchant) and SAVEMERCHANT
     * (FastRecruit/saveMerchant on public_url) share a method word but not a host.
     */
    public final static String MERCHANTSAVEMERCHANT = public_java_url_new + "jp/app/v1/company/saveMerchant";

    public final static String MERCHANTNOTSHOW = public_java_url_new + "jp/app/v1/company/merchantNotShow";

    /**
     * FAIRLIST, FAIRDETAIL and MERCHANTJOBLIST use a job/app/ prefix with no version segment.
     * BRANDMERCHANTLIST at the top has the same shape on the same host, but it is written out in
     * full.
     */
    public final static String FAIRLIST = public_java_url_new + "job/app/fair/list";
    public final static String FAIRDETAIL = public_java_url_new + "job/app/fair/detail";
    public final static String MERCHANTJOBLIST = public_java_url_new + "job/app/merchant/jobList";

    /**
     * One of only two jp/app/v2/ paths in the class; the other is QUERYGOODSLIST, under store/.
     */
    public final static String GETPUSHJOBDEFAULTMERCHANT = public_java_url_new + "jp/app/v2/company/getPushJobDefaultMerchant";

    public final static String GETJOBADVTAG = public_java_url_new + "jp/app/v1/config/getJobAdvTag";

    public final static String GETPOSITIONBYNAME = public_java_url_new + "jp/app/v1/public/getPositionByName";

    public final static String GETOPENLAZYMODEHISTORY = public_url + "FastRecruit/getOpenLazyModeHistory";

    public final static String QUERYPUBLISHJOB = public_java_url_new + "jp/app/v1/job/queryPublishJob";

    public final static String QUERYADBYCHANNELLOCATION = public_java_url_new + "jp/app/v1/ad/queryAdByChannelLocationv1";

    /**
     * ABOUTUS is on public_url under company/, while GETABOUTUSLIST uses
     * FastRecruit/getAboutUsList.
     */
    public final static String ABOUTUS = public_url + "company/aboutUs";

    /**
     * From USER_Rights_List down to userRightsRecord, the paths sit under member/, prop/ or
     * config/faq/ with no jp/ prefix. Several of these names are camelCase, but they are
     * compile-time constants like the rest.
     */
    public final static String USER_Rights_List = public_java_url_new + "member/userRightsList";

    //getRightsExplain
    public final static String getRightsExplain = public_java_url_new + "member/getRightsExplain";

    //getVipFaq
    public final static String getVipFaq = public_java_url_new + "config/faq/getVipFaq";

    //getMemberProduct
    public final static String getMemberProduct = public_java_url_new + "member/getMemberProduct";

    //memberRecharge
    public final static String memberRecharge = public_java_url_new + "member/memberRecharge";

    //issuedFreeRights
    public final static String issuedFreeRights = public_java_url_new + "prop/issuedFreeRights";

    /**
     * buyProps and getPropsDetail further down also sit under prop/.
     */
    public final static String userPropsList = public_java_url_new + "prop/userPropsList";

    //convertRights
    public final static String convertRights = public_java_url_new + "prop/convertRights";

    //getAvailablePropsCount
    public final static String getAvailablePropsCount = public_java_url_new + "prop/getAvailablePropsCount";
    //userRightsRecord
    public final static String userRightsRecord = public_java_url_new + "prop/userRightsRecord";

    //getPayDetailList
    public final static String GETPAYDETAILLIST = public_java_url_new + "jp/v1/wallet/getPayDetailList";

    //getWalletDetailList
    public final static String getWalletDetailList = public_java_url_new + "jp/v1/wallet/getWalletDetailList";

    //getWalletAmount
    public final static String getWalletAmount = public_java_url_new + "jp/v1/wallet/getWalletAmount";

    public final static String WALLETRECHARGE = public_java_url_new + "jp/v1/wallet/recharge";

    //withdraw
    public final static String WITHDRAW = public_java_url_new + "jp/v1/wallet/withdraw";

    public final static String GETHBDETAIL = public_java_url_new + "jp/v1/wallet/getHbDetail";
    public final static String GETREDPACKE = public_java_url_new + "jp/v1/wallet/getRedpacke";
    public final static String GETREDPACKEDETAIL = public_java_url_new + "jp/v1/wallet/getRedpackeDetail";
    public final static String ISGETREDPACKE = public_java_url_new + "jp/v1/wallet/isGetRedpacke";

    /**
     * CHECKVERSION resolves to FastRecruit/checkUpdate; the path word and the constant name
     * differ.
     */
    public final static String CHECKVERSION = public_url + "FastRecruit/checkUpdate";

    public final static String getJobMerchantById = public_java_url_new + "jp/app/v1/job/getJobMerchantById";

    /**
     * getUserAgree and bindUserAgree share userAgree/, a segment with no version prefix.
     */
    public final static String getUserAgree = public_java_url_new + "userAgree/getUserAgree";

    public final static String bindUserAgree = public_java_url_new + "userAgree/bindUserAgree";

    /**
     * PUSHPREORDER (jp/open/v1/pay/) and WXPUSHORDER (jp/wx/v1/pay/) use different second
     * segments, and both paths end in v1. They are separate from PAYWEIXIN and ZHIFUBAO on
     * public_url and from the PAY_ routes on public_url_pay.
     */
    public final static String PUSHPREORDER = public_java_url_new+"jp/open/v1/pay/pushPreOrderv1";
    public final static String WXPUSHORDER = public_java_url_new+"jp/wx/v1/pay/pushWxPreOrderv1";


    /**
     * getListByCityId and getActivityList share the banner/ segment.
     */
    public final static String getListByCityId = public_java_url_new + "banner/getListByCityId";

    public final static String USER_MESSAGE= public_java_url_new+"userMessage/getPageList";

    public final static String QUERYGOODSLIST= public_java_url_new+"jp/app/v2/store/queryGoodsList";

    public final static String GETBANKLIST= public_java_url_new+"jp/v1/wallet/getBankList";

    public final static String ADDBANK= public_java_url_new+"jp/v1/wallet/addBank";

    /**
     * GETBANKCARD is on public_url (User/getBankCard), unlike GETBANKLIST and ADDBANK just above,
     * which are on public_java_url_new.
     */
    public final static String GETBANKCARD= public_url+"User/getBankCard";

    public final static String getActivityList= public_java_url_new+"banner/getActivityList";

    /**
     * ACTIVITY_SHARE resolves to activity/share, apart from the jp/app/v1/share/ routes below it.
     */
    public final static String ACTIVITY_SHARE= public_java_url_new+"activity/share";

    public final static String buyProps= public_java_url_new+"prop/buyProps";

    public final static String getPropsDetail= public_java_url_new+"prop/getPropsDetail";

    /**
     * searchAnswer shares config/faq/ with getVipFaq, while autoReply below uses talkMsg/.
     */
    public final static String searchAnswer = public_java_url_new + "config/faq/searchAnswer";

    public final static String autoReply = public_java_url_new + "talkMsg/autoReply";

    /**
     * The last five constants share jp/app/v1/share/. SHARE_TO_MOMENT_POSTER and
     * SHARE_ACTIVITY_TO_POSTER differ by Job versus Activity in the path word.
     */
    public final static String SHARE_TO_MOMENT= public_java_url_new+"jp/app/v1/share/shareToMoment";

    public final static String SHARE_TO_MOMENT_POSTER = public_java_url_new+"jp/app/v1/share/getShareJobPoster";

    public final static String SHARE_ACTIVITY_TO_POSTER = public_java_url_new+"jp/app/v1/share/getShareActivityPoster";

    public final static String SHARE_TO_MINI_APP = public_java_url_new+"jp/app/v1/share/shareToMiniApp";

    public final static String SHARE_ACTIVITY_TO_MINI_APP = public_java_url_new+"jp/app/v1/share/shareActivityToMiniApp";

}
