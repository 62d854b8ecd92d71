/*
 * Holds a material breakdown as two lists, zhucai and fucai, of HydroelectricDetailed groups; each
 * group has a name, a unit and a list of HydroelectricDetailedItem entries giving spec, a
 * fractional count and a unit. The field names match the keys in the sample JSON, and both lists
 * share one element type, so a group can be moved between them unchanged.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * Neither list is initialised, so both stay null until assigned; counts are doubles and the sample
 * has fractional and zero values such as 182.46 and 0, so treating them as whole numbers would
 * drop data.
 */
public class HydroelectricDetailedListBean {


    /**
     * zhucai : [{"name":"冷水管","items":[{"spec":"(dn20)","count":182.46,"unit":"米"},{"spec":"(dn25)","count":26.59,"unit":"米"}],"unit":"米"},{"name":"热水管","items":[{"spec":"(dn20)","count":182.46,"unit":"米"},{"spec":"(dn25)","count":26.59,"unit":"米"}],"unit":"米"},{"name":"排水管","items":[{"spec":"110","count":14.2,"unit":"米"},{"spec":"50","count":9.56,"unit":"米"},{"spec":"75","count":2.1,"unit":"米"},{"spec":"50直接","count":38.4,"unit":"米"}],"unit":"米"},{"name":"开关线0.1","items":[{"spec":"(1.5平方)","count":60.8,"unit":"米"},{"spec":"(2.5平方)","count":25.7,"unit":"米"},{"spec":"(3.5平方)","count":12.5,"unit":"米"}],"unit":"米"},{"name":"圆弹","items":[{"spec":"305*33","count":2470,"unit":"米"}],"unit":"米"},{"name":"PVC发泡板","items":[{"spec":"(10mm)","count":212.52,"unit":"米"}],"unit":"米"},{"name":"石膏","items":[{"spec":"(15kg)","count":34.4,"unit":"个"}],"unit":"个"},{"name":"胶水","items":[{"spec":"虎头","count":5,"unit":"桶"},{"spec":"狗头","count":2.5,"unit":"桶"}],"unit":"桶"},{"name":"玻璃胶","items":[{"spec":"984","count":30,"unit":"支"}],"unit":"支"},{"name":"国标漆","items":[{"spec":"(6kg)","count":0,"unit":"是"}],"unit":"是"},{"name":"纸筋标志","items":[{"spec":"100卷","count":0.1,"unit":"捆"}],"unit":"捆"}]
     * fucai : [{"name":"室外配电箱","items":[{"spec":"600*400","count":1,"unit":"个"}],"unit":"个"},{"name":"弯头","items":[{"spec":"(dn20)","count":84.3,"unit":"个"},{"spec":"(dn25)","count":16.1,"unit":"个"}],"unit":"个"},{"name":"三通","items":[{"spec":"(dn20)","count":86.6,"unit":"个"},{"spec":"(dn25)","count":16.1,"unit":"个"}],"unit":"个"},{"name":"阀门","items":[{"spec":"(dn20)","count":8,"unit":"个"},{"spec":"(dn25)","count":2,"unit":"个"}],"unit":"个"},{"name":"支架","items":[{"spec":"300*1250","count":24.6,"unit":"个"},{"spec":"400*1250","count":7,"unit":"个"},{"spec":"500*1250","count":5,"unit":"个"},{"spec":"600*1250","count":6,"unit":"个"}],"unit":"个"},{"name":"通丝杆","items":[{"spec":"3000*8","count":20,"unit":"box"}],"unit":"box"},{"name":"销头丝杆","items":[{"spec":"3000","count":20,"unit":"个"},{"spec":"6000","count":18,"unit":"个"}],"unit":"个"},{"name":"丝母","items":[{"spec":"","count":1300,"unit":"个"}],"unit":"个"},{"name":"电钻螺丝","items":[{"spec":"2000","count":9.8,"unit":"盒"},{"spec":"5000","count":2.6,"unit":"大盒"}],"unit":"盒"},{"name":"水泥钉","items":[{"spec":"","count":5.6,"unit":"盒"}],"unit":"盒"},{"name":"扳手","items":[{"spec":"(活动)","count":3,"unit":"支"},{"spec":"(套筒)","count":2,"unit":"副"}],"unit":"支"},{"name":"过坡","items":[{"spec":"23*3.9","count":88,"unit":"个"},{"spec":"(dn25)","count":13,"unit":"个"}],"unit":"个"},{"name":"三角卡子","items":[{"spec":"","count":244,"unit":"个"}],"unit":"个"},{"name":"静止剂","items":[{"spec":"(300kg)","count":0.1,"unit":"袋"}],"unit":"袋"},{"name":"水泥","items":[{"spec":"(标准水泥)","count":1.5,"unit":"吨"}],"unit":"吨"},{"name":"电子补料机","items":[{"spec":"(包含一个075*150 3.0管)","count":1,"unit":"台"}],"unit":"台"},{"name":"打尘机","items":[{"spec":"40*1.5管","count":1,"unit":"个"}],"unit":"个"},{"name":"PPR自动焊接机","items":[{"spec":"(dn20,25)","count":1,"unit":"个"}],"unit":"个"},{"name":"排气系统","items":[{"spec":"","count":1,"unit":"套"}],"unit":"套"},{"name":"工具箱","items":[{"spec":"","count":1,"unit":"个"}],"unit":"个"},{"name":"电流打压设备","items":[{"spec":"","count":1,"unit":"台"}],"unit":"台"},{"name":"冲击钻","items":[{"spec":"避让枪头","count":1,"unit":"个"},{"spec":"22*200","count":1,"unit":"个"},{"spec":"16*200","count":1,"unit":"个"},{"spec":"12*200","count":1,"unit":"个"},{"spec":"10*200","count":1,"unit":"个"},{"spec":"6*200 6*400","count":1,"unit":"个"},{"spec":"水钻专用机","count":1,"unit":"个"}],"unit":"个"}]
     */

    public List<HydroelectricDetailed> zhucai;
    /**
     * An item's unit can differ from its group's: in the sample a group in 盒 has items of 9.8 盒
     * and 2.6 大盒, so summing them to 12.4 would mix units, and a group in 支 likewise has 3 支 and 2
     * 副; totals need to be taken per item unit.
     */
    public List<HydroelectricDetailed> fucai;

}
