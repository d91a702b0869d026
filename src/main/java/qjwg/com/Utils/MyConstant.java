/*
 * Central table of compile-time constants shared across the app: server endpoint addresses, local
 * file and database names, and the key strings under which user and ad data are cached. Endpoints
 * that end in a question mark expect the caller to append a query string; those without one are
 * complete paths. The key strings are the ones UserInfoUtil reads and writes in ACache, so
 * renaming one would orphan values already stored under the old name.
 */
package qjwg.com.Utils;

/**
 * 存放服务器的IP地址还有数据库路径
 */
public class MyConstant {

    /********************************************主页*****************************************************/
    public static final String QJWG = "http://editor.pano.example/"; // 官网
    /**
     * Same value as QJWG; both name the site root.
     */
    public static final String Home = "http://editor.pano.example/";
    /**
     * Unlike the query-style entries below, this endpoint has no trailing question mark.
     */
    public static final String AdUrl = "http://editor.pano.example/api/app/getindexurl"; // 广告接口
    /**
     * 本地相关网络地址
     */
    public static final String dbName = "city.db"; // 数据库名
    /**
     * Hard-codes the app's package directory, so it matches the real databases folder only while
     * the package name stays qjwg.com.activity.
     */
    public static final String dbPATH = "/data/data/qjwg.com.activity/databases/";//数据库存放的路径

    /**
     * File name for the downloaded ad image. adpath and adUrl below hold short key-style strings,
     * not actual paths or addresses.
     */
    public static final String adName = "ad.jpg";
    public static final String adpath = "adpath";
    public static final String adUrl = "adUrl";

    /**
     * UserInfoUtil uses these as cache keys for two ad flags.
     */
    public static final String isads = "isads";
    public static final String isadz = "isadz";

    /*******************************************个人中心****************************************************/


    public static final String panonum = "panonum";//全景总数量

    /**
     * Viewer prefixes. A panorama or video id is concatenated directly after the equals sign, so
     * id 42 follows the prefix as "42".
     */
    public static final String AllImageIP="http://editor.pano.example/panoview.aspx?pano_id=";  //全景图访问接口
    public static final String AllVideoIP="http://editor.pano.example/videoview.aspx?video_id=";  //全景视频访问接口


    public static final String Sign = "http://editor.pano.example//api/user/userqd";//签到
    public static final String LoginUrl = "https://editor.pano.example/api/app/login?";// 用户登录
    public static final String RegisterUrl = "https://editor.pano.example/api/app/register?";//用户注册
    public static final String InfoUrl = "https://editor.pano.example/api/appmy/getuser?";// 用户信息
    public static final String MessageUrl = "https://editor.pano.example/api/sms/Send?";// 短信获取验证码
    public static final String ImageUrl = "http://editor.pano.example/api/app/getpano?";// 效果图版块
    public static final String VideoUrl = "http://editor.pano.example/api/app/getvideo?";// 视频版块
    public static final String AboutUrl = "http://editor.pano.example/api/app/about";//关于我们
    public static final String FeedbackUrl = "http://editor.pano.example/api/app/addfeedback";//获取意见反馈的网址
    public static final String ZanUrl = "http://editor.pano.example/api/appmy/getpraise?";// 赞列表
    public static final String SayUrl = "http://editor.pano.example/api/appmy/getcomment?";// 评论列表
    public static final String SystemListUrl = "http://editor.pano.example/api/appmy/listnotice?";// 系统消息列表
    public static final String SystemMessageUrl = "http://editor.pano.example/api/appmy/getnotice?";// 系统消息
    public static final String GetCityUrl = "http://editor.pano.example/api/comdata/getdata?";// 获取城市
    public static final String CityUrl = "http://editor.pano.example/api/appmy/updatearea?";// 修改城市
    public static final String NameUrl = "http://editor.pano.example/api/appmy/updatenickname";// 修改姓名
    public static final String TelephoneUrl = "http://editor.pano.example/api/appmy/updatetel";// 修改电话
    public static final String EmailUrl = "http://editor.pano.example/api/appmy/updateemail";// 修改邮箱
    public static final String IntroduceUrl = "http://editor.pano.example/api/appmy/updatedec";// 修改个人介绍
    public static final String MyProductUrl = "http://editor.pano.example/api/appindex/getmypano?";//获取我的作品信息
    public static final String SwitchUrl = "http://editor.pano.example/api/appmy/sysset?";//用户开关接口
    public static final String UserFaceUrl = "http://editor.pano.example/api/appmy/updateavatar?";//用户头像接口
    public static final String DeletePanoUrl = "http://editor.pano.example/api/apppano/deletepano?";//删除全景接口
    public static final String MyProductInformation = "http://editor.pano.example/api/apppano/getpano?";//我的作品中的作品信息
    public static final String MyProductTitleModify = "http://editor.pano.example/api/apppano/updatepanoname?";//修改作品名称
    public static final String MyProductModify = "http://editor.pano.example/api/apppano/updatepano?";
    public static final String PanoSysUrl = "http://editor.pano.example/api/apppano/getpanocomment?";//获取该用户全景一条评论
    public static final String DeletePanoCommentUrl = "http://editor.pano.example/api/apppano/deletecomment?";//删除用户全景的一条评论
    public static final String FeatureUrl = "http://editor.pano.example/api/appindex/updatemypano?";//在全景特色功能列表中使用
    public static final String QueryPanoUrl = "http://editor.pano.example/api/appindex/getuppanostate?";//查询全景效果图是否上传成功或失败
    public static final String UploadPanoUrl = "http://editor.pano.example/api/appindex/uppano?";//上传全景
    public static final String MakePanoUrl = "http://editor.pano.example/api/appindex/createpano?";//效果图制作
    public static final String EffectUrl = "http://editor.pano.example/api/appindex/updateeffect?";//效果图制作
    /**
     * Points to a different host from every other endpoint in this class.
     */
    public static final String CCB_URL = "http://enc.bank.example/enc-server/getUrl";
    //    使用于修改界面的常量
    public static final String ModifyType = "Type";
    /**
     * These three values go with the ModifyType key: 1 for name, 2 for telephone and 3 for email.
     * They must stay distinct so code that switches on them can tell the fields apart.
     */
    public static final int ModifyName = 1;
    public static final int ModifyTelephone = 2;
    public static final int ModifyEmail = 3;
    //    在头像修改界面获取服务器中的头像信息
    public static final String FaceUrl = "FaceUrl";
    public static final String expires_in = "expires_in";
    /*******************************************存放键****************************************************/

    public static final String Counsel = "http://editor.pano.example//api/frontarticle/getother";//获取行业热点资讯信息

    /**
     * Cache keys read and written by UserInfoUtil. UserInfoUtil stores the avatar under FaceUrl,
     * not under Face.
     */
    public static final String Token = "Token";
    public static final String userId = "userId";
    public static final String tel = "tel";
    public static final String Face = "face";
    public static final String Nickname = "Nickname";


    /**
     * These are cache keys as well, written by UserInfoUtil.setIntegral and setStatus.
     */
    public static final String integral = "integral";//积分
    public static final String status = "status";//是否签到
}
