/*
 * Holds app-wide constants and shared state as public static fields: integer codes that tell
 * screens and request modes apart, boolean flags that carry state between screens, and server
 * endpoint URLs. Every URL is the base path joined with a route, computed once when the class is
 * first initialised. None of the fields is final, so any code can reassign them, and changing path
 * after initialisation does not reach URLs already built.
 */
package com.example.me.weizai.Bean;

public class Cantant {
    /**
     * Codes 1 through 8 are all distinct, so each one can select a single case in a switch or
     * serve as a request code.
     */
    public static int Set_Product_Name = 1;
    public static int Product_Manage = 2;
    public static int Add_Product_Name = 3;
    public static int Change_Product_Name = 4;
    public static int Product_manage_change = 5;
    public static int Product_Up_Load = 6;
    public static int About_Us = 7;
    public static int Company_Profile = 8;

    //交互变量名称
    /**
     * 主页刷新判断
     */
    public static boolean news_manage_flag = false;
    /**
     * Starts false and, being static, keeps its value for the life of the process, so one screen
     * can set it and a later screen can read and reset it.
     */
    public static boolean product_manage_flag = false;

    /**
     * Three distinct values 3, 1 and 2; their declared order does not match their numeric order,
     * so compare them by name, not by position.
     */
    public static int xiangche = 3;
    public static int shiping = 1;
    public static int paizhao = 2;

    public static boolean account_manange_flag = false;//账户管理从添加返回的标识
    public static boolean account_manange_flag_technical = false;//技术账户管理从添加返回的标识
    /**
     * 企业信息状态
     */


    public static int change_information_code = 0;

    /**
     * 产品标识
     */

    public static int product_add = 1;//添加产品
    /**
     * The product codes are 1, 3 and 2 in declared order; first_product_add takes 3, not the
     * number after product_add.
     */
    public static int first_product_add = 3;//首页添加产品
    public static int product_change = 2;//修改产品名称

    /**
     * 添加业务分析
     */
    public static int add_banshi = 1;
    /**
     * add_banshi and change_banshi differ (1 and 2), so one int can hold either mode.
     */
    public static int change_banshi = 2;
    /**
     * 添加账号时的状态码
     */

    public static int add_information = 0;
    /**
     * 问题状态
     */
    public static int write_questions = 4;//直接撰写
    /**
     * write_questions and change_questions are 4 and 5, distinct from each other.
     */
    public static int change_questions = 5;//修改撰写

    /**
     * 编辑问题成功后的请求码
     */

    public static int edit_questions_success = 0;

    /**
     * add_product_name_success, edit_questions_success, change_technical_success,
     * change_news_success and small_video_back are all 0, so the value alone cannot tell which
     * action succeeded.
     */
    public static int add_product_name_success = 0;

    /**
     * 删除技术及修改账户信息成功
     */
    public static int change_technical_success = 0;
    /**
     * 忘记密码跳转类型
     */
    public static int reset_password_first = 1;

    /**
     * 修改留言成功
     */
    public static int change_news_success = 0;

    /**
     * 从展示小视频返回成功
     */
    public static int small_video_back = 0;


    //常量变量
    public static String path1 = "http://192.168.0.200:85";
    /**
     * Read from the weizai.path system property when it is set, otherwise the built-in default;
     * the lookup runs once, at class initialisation, so the property must be set before Cantant is
     * first used.
     */
    public static String path = System.getProperty("weizai.path", "http://app.demo-service.example");

    /**
     * 到达详情的获取数据名称
     */
    public static String Constants = "launchBundle";
    /**
     * 可到达详情的位置
     */
    public static int come_to_tiwen_details = 1;//提问详情

    /**
     * come_to_tiwen_details is 1 and this is 2, giving two distinct launch targets.
     */
    public static int come_to_order_liebiao = 2;//委托列表


    /**
     * app是否重启
     */
    public static boolean app_back = false;

    //地址请求
    public static String login = Cantant.path + "/login";//登录
    /**
     * Each URL field is path concatenated with a route, evaluated in declaration order; path is
     * declared earlier, so it is already set here, e.g. register becomes path followed by
     * /register-savant. Placed above path, these would be built with the string null instead.
     */
    public static String register = Cantant.path + "/register-savant";//注册
    /**
     * Ends with mobile=, so the phone number has to be appended to form a complete request.
     */
    public static String tuxing_yanzheng = Cantant.path + "/check/verify?mobile=";//图形验证码获取
    public static String phone_code = Cantant.path + "/check/mobile-code";//获取手机验证码
    public static String home = Cantant.path + "/home";//首页数据
    public static String company_information = Cantant.path + "/user/com-info";//企业信息
    public static String Cantant_us = Cantant.path + "/doc/contact-us";//联系我们

    public static String product_liebiao = Cantant.path + "/savant/list";//产品列表

    public static String buy_product = Cantant.path + "/savant/query";//产品购买意向

    public static String product_details = Cantant.path + "/savant/detail";//产品详情

    public static String news_liebiao = Cantant.path + "/news/list";//新闻列表

    public static String news_details = Cantant.path + "/news/detail";//新闻详情

    public static String order_liebiao = Cantant.path + "/manager/savant/query-list";//委托列表

    public static String my_questions_liebiao = Cantant.path + "/manager/doc/question-list";//我的提问列表

    public static String my_questions_details = Cantant.path + "/manager/doc/question-detail";//我的提问详情

    public static String skill_liebiao = Cantant.path + "/manager/doc/tech-list";//技术用户列表

    public static String product_tag_liebiao = Cantant.path + "/manager/savant/category";//产品分类列表

    public static String send_questions = Cantant.path + "/manager/doc/create-question";//发送问题

    public static String get_information = Cantant.path + "/manager/personal/user-info";//获取账户信息

    public static String change_information = Cantant.path + "/manager/personal/edit-userinfo";//修改企业信息

    public static String geren_infor  =  Cantant.path + "/manager/personal/index";//个人

    public static String replay  = Cantant.path + "/manager/doc/create-reply";//回复

    public static String add_child_cantant  = Cantant.path + "/manager/personal/add-account";//创建子账户

    public static String account_manager  = Cantant.path + "/manager/personal/my-account";//账户管理

    public static String delete_account  = Cantant.path + "/manager/personal/del-account";//删除账户

    /**
     * Same address as my_questions_liebiao; send_questions and manager_send_quesyion likewise
     * share one route.
     */
    public static String manager_tiwen_liebiao  = Cantant.path + "/manager/doc/question-list";//提问管理数据

    public static String manager_send_quesyion  = Cantant.path + "/manager/doc/create-question";//提问管理数据

    public static String manager_question_liebiao  = Cantant.path + "/manager/doc/faq-list";//提问管理数据

    /**
     * Same address as news_liebiao.
     */
    public static String manager_news_liebiao = Cantant.path + "/news/list";//公司动态管理数据

    public static String manager_add_news = Cantant.path + "/manager/news/create-news";//管理添加公司动态

    public static String manager_delete_news = Cantant.path + "/manager/news/del-news";//管理删除公司动态

    public static String manager_product_liebiao = Cantant.path + "/manager/savant/category-list";//管理产品

    public static String manager_product_delete_name = Cantant.path + "/manager/savant/del-category";//删除名称

    public static String manager_product_change = Cantant.path + "/manager/savant/edit-category";//修改名称

    public static String manager_product_add = Cantant.path + "/manager/savant/add-category";//添加名称

    public static String manager_information_add = Cantant.path + "/manager/personal/edit-cominfo";//添加企业信息
    /**
     * Same address as company_information.
     */
    public static String manager_information_company = Cantant.path + "/user/com-info";//查看企业信息

    public static String manager_delete_product = Cantant.path + "/manager/savant/delete-product";//删除某个名称下的产品

    /**
     * Same address as product_tag_liebiao.
     */
    public static String manager_choose_product_tag = Cantant.path + "/manager/savant/category";//产品分类列表

    public static String manager_upload_product = Cantant.path + "/manager/savant/create-product";//上传产品

    public static String manager_bianji_product = Cantant.path + "/manager/savant/edit-product";//编辑产品

    public static String manager_bianji_news = Cantant.path + "/manager/news/edit-news";//编辑新闻

    public static String manager_fenpei_skill = Cantant.path + "/manager/doc/allot-ques";//分配问题

    public static String manager_change_order_status = Cantant.path + "/manager/savant/query-status";//修改委托订单状态

    public static String manager_delete_qustions = Cantant.path + "/manager/doc/del-question";//我的提问-删除

    public static String find_password = Cantant.path + "/password/repass";//找回密码

    public static String manager_edit_questions = Cantant.path + "/manager/doc/edit-question";//我的提问-编辑

    public static String change_questions_status = Cantant.path + "/manager/doc/ques-status";//更改已读

    public static String manager_add_banshi = Cantant.path + "/manager/personal/add-unit";//添加具体业务

    public static String manager_edit_banshi = Cantant.path + "/manager/personal/edit-unit";//编辑具体业务

    public static String manager_edit_technical = Cantant.path + "/manager/personal/edit-account";//编辑技术用户

    public static String manager_delete_banshi = Cantant.path + "/manager/personal/del-unit";//删除具体业务

    public static String reset_password = Cantant.path + "/manager/personal/reset";//重置密码

    /**
     * Same address as manager_change_order_status; managerchange_order_status below uses a
     * different route, query-allot.
     */
    public static String change_order_status = Cantant.path + "/manager/savant/query-status";//订单状态修改

    public static String managerchange_order_status = Cantant.path + "/manager/savant/query-allot";//订单状态修改

    public static String tuisong = Cantant.path + "/manager/basic/jpush";//推送修改

}
