/*
 * Collects the server endpoints the app calls as public static final String constants, plus a
 * timeout value, a software number and a set of type codes. Most endpoints are full literals that
 * spell out the same scheme, host, port and rest prefix held in urlHead; some are built as urlHead
 * plus a path, which yields the same kind of string. Constants ending in a slash are prefixes that
 * a caller completes by appending an id or other segment. Every member is a constant expression
 * that Java copies into each class reading it, so a changed value needs those classes rebuilt.
 */
package activity.farmlandmanager.manong.farmlandmanagement.httputils;

/**
 * All members are static, so nothing here needs an instance; no constructor is declared, so Java
 * supplies a public default one.
 */
public class UrlUtil {

	/**
	 * Ends in the rest segment and a slash, so appending a path with no leading slash, as
	 * getBalanceVo does with "wallets/getBalanceVo", gives a complete endpoint. Changing it moves
	 * only the constants built from it, not the literals that repeat the prefix in full.
	 */
	public static final String urlHead = "http://www.agriservice.example:8088/growers/rest/";
	/**
	 * Host and port only, with no path and no trailing slash, so any relative path joined to it
	 * needs its own leading slash.
	 */
	public static final String urlImage = "http://www.agriservice.example:8088";
	/**
	 * Holds 10000 with no unit attached in this class; the unit is whatever the code reading it
	 * applies.
	 */
	public static final int timeout = 10000;
	/**
	 * Kept as the text "110"; the same digits are written straight into findCommonHelps,
	 * findNewVersionInfo, findUserEvents and softwareDownload, so changing this constant leaves
	 * those four as they are.
	 */
	public static final String sw_bh = "110";
	
	public static final String login = "http://www.agriservice.example:8088/growers/rest/user/login";                                                 //登录接口
	public static final String noLanding = "http://www.agriservice.example:8088/growers/rest/user/noLanding";                                          //无需登录接口
	public static final String sendCaptcha = "http://www.agriservice.example:8088/growers/rest/user/sendCaptcha";                                      //发送验证码
	/**
	 * Ends in a slash, so a caller appends one more segment; appending "110" gives a path ending
	 * in findSoftServiceAgreement/110.
	 */
	public static final String findSoftServiceAgreement = "http://www.agriservice.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/";    //协议内容
	/**
	 * Built from urlHead, so this and the other wallets constants follow any change to the prefix,
	 * while the neighbouring literals do not.
	 */
	public static final String getBalanceVo = urlHead+"wallets/getBalanceVo";                                                                          //查询账户余额
	public static final String getBillDetailsVo = urlHead + "wallets/getBillDetailsVo";                                                                //账单明细
	public static final String getBillCheckList = urlHead+"wallets/getBillCheckList";                                                                  //账单查询
	/**
	 * Already ends in the 110 segment with no trailing slash, so as written it is a complete path
	 * rather than a prefix.
	 */
	public static final String findCommonHelps = "http://www.agriservice.example:8088/growers/rest/softCommonManage/findCommonHelps/110";                    //常见问题
	public static final String findNewVersionInfo = "http://www.agriservice.example:8088/growers/rest/versionManage/findNewVersionInfo/110";            //新版本信息
	public static final String farm_manager = "http://www.agriservice.example:8088/growers/help/farm-manager/farm_manager.html";     //web页面(农田在线帮助类)
	
	/**
	 * A prefix ending in a slash: with 7 appended the result ends in getMessageList/7, and
	 * delMessage below follows the same pattern.
	 */
	public static final String getMessageList = "http://www.agriservice.example:8088/growers/rest/getMessageList/"; //公告消息列表
	public static final String delMessage = "http://www.agriservice.example:8088/growers/rest/delMessage/";               //公告消息删除
	/**
	 * The 110 segment is fixed in the literal and followed by a slash, so one more segment goes
	 * after it; appending 3 gives a path ending in findUserEvents/110/3.
	 */
	public static final String findUserEvents = "http://www.agriservice.example:8088/growers/rest/eventManage/findUserEvents/110/";  //事件列表
	public static final String findUserEventsType = "http://www.agriservice.example:8088/growers/rest/eventManage/findUserEventsType/"; //事件类型
	public static final String removePushEvent ="http://www.agriservice.example:8088/growers/rest/eventManage/removePushEvent";       //删除事件
	public static final String depApproval = "http://www.agriservice.example:8088/growers/rest/eventManage/depApproval";              //事件同意接口
	public static final String softwareDownload = "http://www.agriservice.example:8088/growers/rest/versionManage/softwareDownload/110"; //软件下载
	public static final String modifyPushEventRead = "http://www.agriservice.example:8088/growers/rest/eventManage/modifyPushEventRead";  //事件状态更改接口
	public static final String addSoftFeedback = "http://www.agriservice.example:8088/growers/rest/softCommonManage/addSoftFeedback";  //反馈信息添加
	/**
	 * findUserMessages and findUserMessage differ by one letter and point at different server
	 * paths, both taking an appended segment, so choose by path, not by the look of the name.
	 */
	public static final String findUserMessages = "http://www.agriservice.example:8088/growers/rest/useQusetion/findUserMessages/"; //问题列表
	public static final String findUserMessage = "http://www.agriservice.example:8088/growers/rest/useQusetion/findUserMessage/"; //问题回复
	/**
	 * The server matches these path segments as text, so useQusetion and the other segments here
	 * must stay character for character as written.
	 */
	public static final String addUserMessage = "http://www.agriservice.example:8088/growers/rest/useQusetion/addUserMessage"; //问题添加
	public static final String addUserMessagesReply = "http://www.agriservice.example:8088/growers/rest/useQusetion/addUserMessagesReply"; //问题继续问答
    public static final String removeUserMessagess = "http://www.agriservice.example:8088/growers/rest/useQusetion/removeUserMessagess";//问题删除
	
	//农田推荐施肥
	
	public static final String ferManage="ferManage/";                                                                                                                      //肥料
	/**
	 * Prefix under ferManageNew; the segment appended after the slash completes the path.
	 */
	public static final String findFertilizerPlans = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerPlans/";                                                //显示施肥计划
	public static final String AddFertilizerPlans = "http://www.agriservice.example:8088/growers/rest/ferManageNew/AddFertilizerPlans";
	public static final String AddFertilizerOrder = "http://www.agriservice.example:8088/growers/rest/ferManageNew/AddFertilizerOrder";
	public static final String removeFertilizerPlan = "http://www.agriservice.example:8088/growers/rest/ferManageNew/removeFertilizerPlan";                                        //删除施肥计划
	public static final String findFertilizerPlanRound = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerPlanRound/";                                //显示施肥周期
	public static final String findFertilizerProposalPlan = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerProposalPlan/";                         //推荐方案
	public static final String findFertilizerGoods = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerGoods/";                                        //推荐化肥
	/**
	 * Holds exactly the same string as findFertilizerGoods, so both reach one endpoint, yet
	 * changing one constant does not change the other.
	 */
	public static final String findFertilizerGood = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerGoods/";
	/**
	 * Sits under ferManageNew, while findFertilizerGoodsDetail on the next line sits under
	 * fertilizerManage; the names differ by one letter but reach different server areas.
	 */
	public static final String findFertilizerGoodDetail = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findFertilizerGoodDetail/";
	public static final String findFertilizerGoodsDetail = "http://www.agriservice.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsDetail/";
	public static final String findFerRealTimeData = "http://www.agriservice.example:8088/growers/rest/ferManageNew/homePage/findFerRealTimeData/";                         //查看实时数据
	public static final String findCropsType = "http://www.agriservice.example:8088/growers/rest/cropsManage/findCropsType/";
	/**
	 * Has no trailing slash and sits under ferManage, whereas findWfApplschs ends in a slash under
	 * ferManageNew and so takes an appended segment.
	 */
	public static final String findWfApplsch = "http://www.agriservice.example:8088/growers/rest/ferManage/findWfApplsch";
	public static final String findWfApplschs = "http://www.agriservice.example:8088/growers/rest/ferManageNew/findWfApplschs/";                                                 //作物生长阶段
	/**
	 * Carries the same comment as findFertilizerGoods but points at fertilizerOrderManage, a
	 * different server area.
	 */
	public static final String findFertilizerOrders = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrders/";                             //推荐化肥
	public static final String modifyFertilizerOrders = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrders";                          //提交推荐化肥 
	public static final String modifyFertilizerOrdersPay = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrdersPay";                    //修改化肥订单支付状态  
	public static final String removeFertilizerOrders = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/removeFertilizerOrders";                      //删除推荐化肥
	/**
	 * findFertilizerOrderBriefly and findFertilizerOrderDetail both end in a slash, so each is
	 * completed with an appended segment.
	 */
	public static final String findFertilizerOrderBriefly = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderBriefly/";
	public static final String findFertilizerOrderDetail = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderDetail/";
	public static final String addFertilizerOrders = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/addFertilizerOrders";                             // 下订单
	public static final String findFertilizerGoodsshops = "http://www.agriservice.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsshops/";
	public static final String modifyFertilizerGoodsshops = "http://www.agriservice.example:8088/growers/rest/fertilizerManage/modifyFertilizerGoodsshops";
	public static final String addFertilizerGoodsshop = "http://www.agriservice.example:8088/growers/rest/fertilizerManage/addFertilizerGoodsshop";
	public static final String removeFertilizerGoodsshops = "http://www.agriservice.example:8088/growers/rest/fertilizerManage/removeFertilizerGoodsshops";
	public static final String cancelFertilizerOrder = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/cancelFertilizerOrder";
	/**
	 * Under orderManage with no trailing slash; findFertilizerOrderTrackDetail further down
	 * carries the same comment but is under fertilizerOrderManage and ends in a slash.
	 */
	public static final String getOrderTrackDetail = "http://www.agriservice.example:8088/growers/rest/orderManage/getOrderTrackDetail";                                   // 物流跟踪
	/**
	 * This and the next constant nest one level deeper, under a fertilizerOrder segment inside
	 * fertilizerOrderManage.
	 */
	public static final String returnOfGoods = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/fertilizerOrder/returnOfGoods";                              // 申请退货
	public static final String findReturnOfGoodDetail = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/fertilizerOrder/findReturnOfGoodDetail";           // 查询退货进度
	public static final String findFertilizerOrderReturnRecord = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderReturnRecord/";        // 退货记录
	//我的购物车                                                                                                                                                            
	public static final String findEcUseroplistAll = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findEcUseroplistAll/";                                // 查询购物车所有
	/**
	 * Nests under a fuzzyQuery segment and has no trailing slash, unlike findEcUseroplistAll just
	 * above, which takes an appended segment.
	 */
	public static final String findEcUseroplist = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/fuzzyQuery/findEcUseroplist";                              // 模糊查询 
	public static final String getCrops = "http://www.agriservice.example:8088/growers/rest/cropsT/getCrops/";
	
	//灌溉控制
	public static final String setUpPass = "http://www.agriservice.example:8088/growers/rest/paymPass/setUpPass";                                                             //设置密码
	/**
	 * Sits under landIrriDetailManage, while applyIrriPlan and findApplyIrriPlnas below sit under
	 * irriManage.
	 */
	public static final String findIrriDetail = "http://www.agriservice.example:8088/growers/rest/landIrriDetailManage/findIrriDetail";                                                        //生产和显示灌溉信息
	public static final String applyIrriPlan = "http://www.agriservice.example:8088/growers/rest/irriManage/applyIrriPlan";                                                 //实时下发灌溉计划接口
	public static final  String findApplyIrriPlnas = "http://www.agriservice.example:8088/growers/rest/irriManage/findApplyIrriPlnas";                                            //查询该灌溉计划下的实时信息
	/**
	 * Grouped with irrigation, but its path is under fertilizerOrderManage.
	 */
	public static final String findIrriPlanslabhs = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findIrriPlanslabhs";                               //查询所有实时信息
	public static final String showETcDisplay = "http://www.agriservice.example:8088/growers/rest/irriManage/showETcDisplay/";                                               //ETa-显示数据接口
	public static final String showIrriDisplay = "http://www.agriservice.example:8088/growers/rest/irriManage/showIrriDisplay/";                                              //实际灌溉量显示数据接口
	public static final String homePageDisplay = "http://www.agriservice.example:8088/growers/rest/irriManage/homePageDisplay";                                               //首页显示接口    -  土壤墒情，当前叶面积，累计灌溉量，阶段累计ETa 
	public static final String showIrriPlanMore = "http://www.agriservice.example:8088/growers/rest/irriManage/showIrriPlanMore/";                                           //灌溉计划历史数据
	/**
	 * Differs from showIrriPlanMore only by the trailing 2 in its segment; both end in a slash and
	 * take an appended segment.
	 */
	public static final String showIrriPlanMore2 = "http://www.agriservice.example:8088/growers/rest/irriManage/showIrriPlanMore2/";                                           //灌溉计划历史数据
	public static final String addCroplandCrops = "http://www.agriservice.example:8088/growers/rest/cropland/addCroplandCrops";                                               //添加地块接口
	public static final String getCroplandList = "http://www.agriservice.example:8088/growers/rest/cropland/getCroplandList";                                                  //地块列表接口
	public static final String findLandPlanting = "http://www.agriservice.example:8088/growers/rest/cropland/findLandPlanting/";                                              //种植配置接口
	public static final String addUserSubmitArbitraryDate = "http://www.agriservice.example:8088/growers/rest/userSubmitDataManage/addUserSubmitArbitraryDate";               //提交拍摄信息接口：上传视频ID
	/**
	 * getCroplandInfo and getCroplandInfoByUser share a comment but differ in form: the first ends
	 * in a slash and takes a segment, the second does not.
	 */
	public static final String findCroplandBasicInfo = "http://www.agriservice.example:8088/growers/rest/cropland/findCroplandBasicInfo/";                                    //地块基本信息查询接口
	public static final String modifyCroplandBasicInfo = "http://www.agriservice.example:8088/growers/rest/cropland/modifyCroplandBasicInfo";                                           //更改地块基本信息
	public static final String modifyCropsInCropland = "http://www.agriservice.example:8088/growers/rest/cropland/modifyCropsInCropland";                                       //更改地块作物信息
	public static final String getCroplandInfo = "http://www.agriservice.example:8088/growers/rest/cropland/getCroplandInfo/";                                                   //地块信息查询
	public static final String getCroplandInfoByUser = "http://www.agriservice.example:8088/growers/rest/cropland/getCroplandInfoByUser";                                      //地块信息查询
	public static final String confirmPlanting = "http://www.agriservice.example:8088/growers/rest/cropland/confirmPlanting";                                                  //确认种植接口
	public static final String addCropland = "http://www.agriservice.example:8088/growers/rest/cropland/addCropland";                                                         //添加地块
	/**
	 * This and findPlanLists nest under a makeAnAppointment segment inside landIrriDetailManage.
	 */
	public static final String addPlan = "http://www.agriservice.example:8088/growers/rest/landIrriDetailManage/makeAnAppointment/addPlan";                                    //预约灌溉_添加灌溉计划
	public static final String findPlanLists = "http://www.agriservice.example:8088/growers/rest/landIrriDetailManage/makeAnAppointment/findPlanLists";                         //预约灌溉_查询灌溉记录
	/**
	 * Ends in a slash, so a segment is appended; appending 12 gives a path ending in
	 * delCroplandInfo/12, and optionDefaultCropland works the same way.
	 */
	public static final String delCroplandInfo = "http://www.agriservice.example:8088/growers/rest/cropland/delCroplandInfo/";                                                 //删除地块接口
	public static final String optionDefaultCropland = "http://www.agriservice.example:8088/growers/rest/cropland/optionDefaultCropland/";                                      //默认地块
	public static final String modifyPlanting = "http://www.agriservice.example:8088/growers/rest/cropland/modifyPlanting";                                                    //修改地块配置 
	public static final String harvestCrop = "http://www.agriservice.example:8088/growers/rest/cropland/harvestCrop";                                                          //收获作物
	
	//账户注册接口
	public static final String addAccInfoStor = "http://www.agriservice.example:8088/growers/rest/alipay/addAccInfoStor";                                                            //添加账户信息
	/**
	 * updateAccInfoS and updateAccInfoStor differ only by their endings and reach two separate
	 * alipay paths.
	 */
	public static final String updateAccInfoS = "http://www.agriservice.example:8088/growers/rest/alipay/updateAccInfoS";                                                             //修改账户信息
	public static final String updateAccInfoStor = "http://www.agriservice.example:8088/growers/rest/alipay/updateAccInfoStor";                                                    //账户信息
	public static final String updateBasic = "http://www.agriservice.example:8088/growers/rest/userInfo/updateBasic";                                                                 //修改基本信息
	public static final String updatePict = "http://www.agriservice.example:8088/growers/rest/userInfo/updatePict";                                                                //修改头像
	public static final String updateIphone = "http://www.agriservice.example:8088/growers/rest/userInfo/updateIphone";                                                                 //修改手机号码
	//重置密码
	public static final String person_sendCaptcha ="http://www.agriservice.example:8088/growers/rest/userInfo/sendCaptcha";                                                              //发送验证码
	/**
	 * Ends in a slash, so a segment is appended before use.
	 */
	public static final String getIphone =  "http://www.agriservice.example:8088/growers/rest/paymPass/getIphone/";
	public static final String sendCaptchas =  "http://www.agriservice.example:8088/growers/rest/paymPass/sendCaptcha/";
	public static final String getAccInfoStorList =  "http://www.agriservice.example:8088/growers/rest/alipay/getAccInfoStorList";
    public static final String getBasicInfo = "http://www.agriservice.example:8088/growers/rest/userInfo/getBasicInfo";    
    public static final String fieldsPutForward = "http://www.agriservice.example:8088/growers/rest/alipay/fieldsPutForward";
    
    //支付
    public static final String getOrderALL = "http://www.agriservice.example:8088/growers/rest/orderManage/getOrderALL";
    /**
     * The orderManage constants in this group all end without a slash, unlike the prefix-style
     * constants elsewhere.
     */
    public static final String getOrderDetail = "http://www.agriservice.example:8088/growers/rest/orderManage/getOrderDetail";
    public static final String applyFerOrder = "http://www.agriservice.example:8088/growers/rest/orderManage/applyFerOrder";
    public static final String cancelOrder = "http://www.agriservice.example:8088/growers/rest/orderManage/cancelOrder";
    public static final String deleteOrder = "http://www.agriservice.example:8088/growers/rest/orderManage/deleteOrder";
    /**
     * The constant name differs from its path, which ends in updateOrder, so search by the path
     * segment when matching it to the server.
     */
    public static final String upStringOrder = "http://www.agriservice.example:8088/growers/rest/orderManage/updateOrder";
	public static final String findFertilizerOrderTrackDetail = "http://www.agriservice.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderTrackDetail/";                                   // 物流跟踪
    /**
     * The whitepay constants are built from urlHead, while the alipay ones between them are full
     * literals, so only the whitepay ones follow a change to the prefix.
     */
    public static final String whitepayByPass = urlHead+"whitepay/whitepayByPass";
    public static final String findFirstUseThenPayDetail = urlHead+"whitepay/findFirstUseThenPayDetail";
    public static final String goAlipayThenPay = "http://www.agriservice.example:8088/growers/rest/alipay/goAlipayThenPay";
    public static final String goAlipayFertBurc = "http://www.agriservice.example:8088/growers/rest/alipay/goAlipayFertBurc";
    public static final String getIsWhiteList = urlHead+"whitepay/getIsWhiteList";
    
    //修改推荐施肥定时器
    public static final String findFertFormula = urlHead+"ferManage/findFertFormula";
    public static final String addFerFormula = urlHead+"ferManage/addFerFormula";
    public static final String modifyFertFormula = urlHead+"ferManage/modifyFertFormula";
    public static final String removeFertFormula = urlHead+"ferManage/removeFertFormula";
    
    //作物类型
    public static final String getCropListList = urlHead+"cropsT/getCropListList";
    /**
     * Ends in a slash and takes an appended segment, unlike getCropListList above.
     */
    public static final String getCropSeedList = urlHead+"cropsT/getCropSeedList/";
    
    //智能化采集设备
    public static final String findFerFormula = urlHead+"ferManage/findFerFormula";
    
    //验证验证码
    public static final String valiVerific = "http://www.agriservice.example:8088/growers/rest/paymPass/valiVerific";
    
    /**
     * Sits under unionPay, apart from the alipay payment constants.
     */
    public static final String payForfertpurc = "http://www.agriservice.example:8088/growers/rest/unionPay/payForfertpurc";
    
    //种类
    public static final String hegulei = "101";
    public static final String doulei = "102";
    public static final String shulei = "103";
    public static final String xianweilei = "200";
    public static final String youtangliaolei = "201";
    public static final String shucailei = "202";
    public static final String shuiguolei = "203";
    public static final String sicaolei = "204";
    public static final String teyonglei = "205";
}
