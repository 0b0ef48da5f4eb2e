/*
 * Holds the app's routing constants: numeric page ids, string keys for values passed between
 * screens, and host names for scheme links. Each page id is built as module number times 1000 plus
 * an offset, so the thousands part names the module and the rest names the page within it. The
 * keys and hosts are plain text, so what matters to anything reading them is the value, not the
 * constant's name. Every value is a compile-time constant, so nothing here is computed at run
 * time.
 */
package m;

public class RouterConfig {

    public static final String ROUTE_INDEX = "route_index";

    //模块
    public static final int MODULE_MAIN = 0;
    /**
     * Module numbers form the thousands part of every page id below. A new module needs a number
     * not used here, or its pages would share a range with an existing module.
     */
    public static final int MODULE_LOGIN = 1;
    public static final int MODULE_HOME = 2;
    public static final int MODULE_ACCOUNT = 3;
    public static final int MODULE_CHILDREN = 4;
    public static final int MODULE_BOOKLIST = 5; //书籍列表
    public static final int MODULE_BOOKDETAIL = 6; //书籍详情
    public static final int MODULE_SEARCH = 7; //搜索

    //页面
    public static final int PAGE_START = MODULE_MAIN * 1000 + 1;
    /**
     * 1 * 1000 + 1 = 1001, and the login pages run from 1001 to 1008. Offsets must stay between 1
     * and 999, because an offset of 1000 would give 2000, which lies inside the home module's
     * range.
     */
    public static final int PAGE_LOGIN = MODULE_LOGIN * 1000 + 1;
    public static final int PAGE_REGISTER = MODULE_LOGIN * 1000 + 2;
    public static final int PAGE_RESET_PWD_CHECK = MODULE_LOGIN * 1000 + 3;
    public static final int PAGE_RESET_PWD = MODULE_LOGIN * 1000 + 4;
    public static final int PAGE_PROFILE_SET = MODULE_LOGIN * 1000 + 5;        //通用创建用户页面
    public static final int PAGE_BIND_ACCOUNT = MODULE_LOGIN * 1000 + 6;          //绑定已有账号
    public static final int PAGE_BIND_PHONE = MODULE_LOGIN * 1000 + 7;                //绑定手机号
    public static final int PAGE_SAFETY_CHECK = MODULE_LOGIN * 1000 + 8;            //账号安全验证页
    /**
     * 2 * 1000 + 2 = 2002. Offset 1 of the home module is not taken by any constant here.
     */
    public static final int PAGE_HOME = MODULE_HOME * 1000 + 2;
    /**
     * These are declared after home but built from MODULE_MAIN, so their ids are 2 and 3, next to
     * PAGE_START's 1.
     */
    public static final int PAGE_COMMON_WEB = MODULE_MAIN * 1000 + 2;
    public static final int PAGE_INVITATION = MODULE_MAIN * 1000 + 3;


    //子页面
    public static final String FROM = "from";
    /**
     * From here on the constants are string names rather than ids. Changing a value's text, not
     * just the constant's name, changes every key stored or compared with it.
     */
    public static final String TITLE = "title";
    public static final String TARGET_PAGE = "targetPage";
    public static final String SUB_PAGE = "subPage";
    public static final String SUB_SAFETY_BIND = "safetyBind";
    public static final String FROM_START = "start";
    public static final String FROM_BIND_PHONE_OPERATION = "from_bind_phone_operation";//更换手机号
    public static final String FROM_LAST_PAGE_LOGIN = "from_last_page_login";//登录来的
    public static final String FROM_LAST_PAGE_BIND_ACCOUNT = "from_last_page_bind_account";//来自绑定页面
    public static final String FROM_NEED_REQUEST_VISITOR_ACCOUNT = "from_need_request_new_visitor_account";//游客登录，需要 生成一个新的游客账号
    public static final String FROM_WEB_URL = "from_web_url";
    public static final String ADD_CHILD_INDEX = "add_child_index";
    public static final String FROM_LOGIN_WAY = "loginWay";// 登录方式


    /**
     * COME_FROM ("come_from") and FROM ("from") are separate keys, so a value written under one is
     * not found by looking up the other.
     */
    public static final String COME_FROM = "come_from";
    public static final String FROM_OTHER_MODULE = "from_other_module";// 从其他模块来Login
    public static final String FROM_ACCOUNT_CENTER_VIP = "account_center_vip"; //从账户中心跳转开通VIP页面
    public static final String FROM_ACCOUNT_CENTER_HOME_AND_SETTING_HOME = "account_center_home_and_setting_home"; //从账户中心和设置主页跳转时
    public static final String FROM_ACCOUNT_CENTER_BIND = "account_center_bind"; //从账户中心跳转绑定账户页面
    public static final String FROM_ACCOUNT_CENTER_CID = "from_account_center_cid"; //从账户中心跳转进行cid部分埋点的额外参数

    //分享
    public static final String BOOK_CODE = "bookCode";
    /**
     * Letter case matters in these keys. Most are camelCase while SCREEN_SHOT is snake_case, so
     * each must be written exactly as its constant holds it.
     */
    public static final String SOURCE_CODE = "sourceCode";
    public static final String BOOK_FINISHED_READ = "finishedRead";
    public static final String AUTHOR_CODE = "authorCode";
    public static final String AUTHOR_NAME = "authorName";
    public static final String PRESS_CODE = "pressCode";
    public static final String PRESS_NAME = "pressName";
    public static final String SCREEN_SHOT = "screen_shot";
    public static final String PIC_POSITION = "picPosition";
    public static final String READ = "read";

    //child&book detail module
    public static final String BOOK_DETAIL = "book_detail";
    public static final String METHOD = "method";
    public static final String MUTE_STATUS = "mute_status";

    //bookPackage
    public static final String CARGO_TYPE = "cargoType";

    //BOOK_LIST
    public static final int PAGE_BOOK_CLASSIFY = MODULE_BOOKLIST * 1000 + 1;//列表目录页
    /**
     * The book list pages are 5001 to 5003.
     */
    public static final int PAGE_BOOK_LIST = MODULE_BOOKLIST * 1000 + 2;//书籍列表页
    public static final int PAGE_BOOK_PACKAGE = MODULE_BOOKLIST * 1000 + 3;//绘本包

    //BOOK_detail
    public static final int PAGE_BOOK_DETAIL = MODULE_BOOKDETAIL * 1000 + 1;//绘本集详情页
    /**
     * The book detail pages are 6001 to 6004. PAGE_SEARCH below is 7 * 1000 + 1 = 7001.
     */
    public static final int PAGE_BOOK_PIC_LIST = MODULE_BOOKDETAIL * 1000 + 2;//绘本大图列表
    public static final int PAGE_BOOK_EVALUATE_LIST = MODULE_BOOKDETAIL * 1000 + 3;//绘本评价列表
    public static final int PAGE_BOOK_PURCHASE = MODULE_BOOKDETAIL * 1000 + 4;//绘本集详情-购买页

    //search
    public static final int PAGE_SEARCH = MODULE_SEARCH * 1000 + 1;//搜索页



    //ACCOUNT
    public static final int PAGE_ABOUT_US = MODULE_ACCOUNT * 1000 + 1;//关于我们
    /**
     * Account pages take 3001 to 3007 and 3010 to 3014. The ids 3008 and 3009 belong to the two
     * baby pages declared in the child group.
     */
    public static final int PAGE_ORDER_RECORD = MODULE_ACCOUNT * 1000 + 2;//订单记录
    public static final int PAGE_ELLA_COIN = MODULE_ACCOUNT * 1000 + 3;//ella币
    public static final int PAGE_RED_PACKET = MODULE_ACCOUNT * 1000 + 4;//红包
    public static final int PAGE_FEED_BACK = MODULE_ACCOUNT * 1000 + 5;//意见反馈
    public static final int PAGE_PARENT_PROFILE = MODULE_ACCOUNT * 1000 + 6;//家长信息
    public static final int PAGE_VIP_MEMBER = MODULE_ACCOUNT * 1000 + 7;//会员
    public static final int PAGE_SETTING_HOME = MODULE_ACCOUNT * 1000 + 10;//设置
    public static final int PAGE_SETTING_BIND = MODULE_ACCOUNT * 1000 + 11;//账号绑定
    public static final int PAGE_SETTING_RESET = MODULE_ACCOUNT * 1000 + 12;//密码重置
    public static final int PAGE_BABY_PROFILE = MODULE_ACCOUNT * 1000 + 13;// 具体宝贝profile设置
    public static final int PAGE_BABY_HOME = MODULE_ACCOUNT * 1000 + 14;// 宝贝列表


    //child
    public static final int PAGE_CHILDREN_MODE_HOME = MODULE_CHILDREN * 1000 + 1;//儿童模式 主页
    /**
     * This is 4002, and this group's ids run from 4001 to 4003.
     */
    public static final int PAGE_CHILDREN_MODE_NEST = MODULE_CHILDREN * 1000 + 2;
    public static final int PAGE_CHILDREN_MODE_EYE_PROTECT = MODULE_CHILDREN * 1000 + 3;//儿童模式 护眼
    /**
     * This is built from MODULE_ACCOUNT, not MODULE_CHILDREN: 3 * 1000 + 8 = 3008, so its
     * thousands part reads as the account module. With the next constant it fills the gap between
     * PAGE_VIP_MEMBER (3007) and PAGE_SETTING_HOME (3010). Across all modules, no two page ids
     * share a value.
     */
    public static final int PAGE_ABOUT_BABY_HOME = MODULE_ACCOUNT * 1000 + 8;//儿童模式 宝贝主页
    public static final int PAGE_ABOUT_ADD_BABY = MODULE_ACCOUNT * 1000 + 9;//儿童模式 添加宝贝



    /**
     * schema路由配置
     */

    public static final String ROUTER_HOST_LOGIN = "login";//登录页
    /**
     * Host names are lowercase and join words with dots, as in reset.password. Several hosts share
     * a word, such as info.user and user, but each is still a distinct string.
     */
    public static final String ROUTER_HOST_REGISTER = "register";//注册页
    public static final String ROUTER_HOST_VERIFICATION = "verification";//验证码
    public static final String ROUTER_HOST_RESET_PASSWORD = "reset.password";//重置密码
    public static final String ROUTER_HOST_CONFIRM_PASSWORD = "confirm.password";//确认密码
    public static final String ROUTER_HOST_PHONE_USER = "phone.user ";//用户信息
    public static final String ROUTER_HOST_BINDING = "binding";//通用绑定用户信息
    public static final String ROUTER_HOST_BINDING_USER = "binding.user";//绑定用户信息
    public static final String ROUTER_HOST_HOME = "home";//首页
    public static final String ROUTER_HOST_STUDY = "study";//学习页
    public static final String ROUTER_HOST_TRAIN = "train";//培训页
    public static final String ROUTER_HOST_DISCOVERY = "discovery";//发现页
    public static final String ROUTER_HOST_MINE = "mine";//我的页
    public static final String ROUTER_HOST_INFO_USER = "info.user";//用户信息
    public static final String ROUTER_HOST_RECORDS = "records";//订单记录
    public static final String ROUTER_HOST_COIN_MINE = "coin.mine";//ella币
    public static final String ROUTER_HOST_COUPON_MINE = "coupon.mine";//优惠券
    public static final String ROUTER_HOST_VIP = "vip";//会员
    public static final String ROUTER_HOST_PROTECTION = "protection";//儿童保护
    public static final String ROUTER_HOST_FEEDBACK = "feedback";//意见反馈
    public static final String ROUTER_HOST_ABOUT = "about";//关于我们
    public static final String ROUTER_HOST_INFO_CHILD = "info.child";//宝宝个人信息
    public static final String ROUTER_HOST_LIST_BOOK = "list.book";//书列表
    public static final String ROUTER_HOST_CATEGORY_BOOK = "category.book";//按分类书列表
    public static final String ROUTER_HOST_DETAIL_BOOK = "detail.book";//书详情
    public static final String ROUTER_HOST_READING = "reading";//阅读页
    public static final String ROUTER_HOST_PAYMENT = "payment";//付款页
    public static final String ROUTER_HOST_COMMENTS = "comments";//评论
    public static final String ROUTER_HOST_SEARCH = "search";//搜索页
    public static final String ROUTER_HOST_BROWSER = "browser";//网页
    public static final String ROUTER_HOST_VIDEO_PLAYER = "video.player";//视频播放
    public static final String ROUTER_HOST_DETAIL_USER = "user";//用户信息

    /**
     * As above, the full text is the host: home.child, add.child and info.child differ only in the
     * part before the dot.
     */
    public static final String ROUTER_HOST_HOME_CHILD = "home.child";//宝宝主页
    public static final String ROUTER_HOST_ADD_CHILD = "add.child";//新增宝宝
    public static final String ROUTER_HOST_ALL_BOOK = "all.book";//显示全为你精选的书集
    public static final String ROUTER_HOST_NEW_BOOK = "new.book";//显示全新书集
    public static final String ROUTER_HOST_ROOM_BOOK = "room.book";//显示书房书集
    public static final String ROUTER_HOST_BOOK_PACKAGE = "package.book";//显示绘本包
    public static final String ROUTER_HOST_PIC_PREVIEW = "preview.pic";//图片浏览
    public static final String ROUTER_HOST_MODIFY_PASSWORD = "modify.password";//设置新密码
    public static final String ROUTER_HOST_TEST = "test";

    //path
    public static final String PART_CODE = "part_code";
    /**
     * The PART_* keys are snake_case and share a part_ prefix, unlike the camelCase ROUTE_* keys
     * that follow.
     */
    public static final String PART_TYPE = "part_type";
    public static final String PART_SOURCE = "part_source";
    public static final String PART_STYLE = "part_style";
    public static final String PART_TITLE = "part_title";

    /**
     * ROUTE_FROM_KEY holds the key text "routeFrom". The ROUTE_FROM_VALUE_* constants after it are
     * value strings, so equality checks must match their exact case, as in backCover.
     */
    public static final String ROUTE_FROM_KEY = "routeFrom";
    public static final String ROUTE_FROM_VALUE_READER = "reader";
    public static final String ROUTE_FROM_VALUE_BACK_COVER = "backCover";

    /**
     * routeTo has the same layout: one key constant and two value constants, evaluate and share.
     */
    public static final String ROUTE_TO_KEY = "routeTo";
    public static final String ROUTE_TO_VALUE_EVALUATE = "evaluate";
    public static final String ROUTE_TO_VALUE_SHARE = "share";

}
