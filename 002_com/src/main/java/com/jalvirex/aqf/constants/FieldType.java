package com.jalvirex.aqf.constants;

/**
 * Field identifiers for quote data. Values are not unique across the interface, so one number can
 * mean different fields in different quote kinds.
 */
public interface FieldType {

    int UPPERCENT = 1; //涨跌幅
    
    int NOW = 2; //现价
    
    int UP = 3; //涨跌
    
    /**
     * Shares the value 4 with BUY, so a switch over these constants cannot hold both as separate
     * cases.
     */
    int QQQH_YESTERADAY = 4; //昨收
    
    int BUY = 4; //买入价
    
    int SELL = 5; //卖出价
    
    int VOLUME = 6; //总手
    
    /**
     * Shares 14 with AMOUNT; the QQQH_ prefix marks a separate numbering from the plain stock
     * fields.
     */
    int QQQH_VOLUME = 14; //成交量
    
    int QQQH_TURNOVER = 15;
    
    int AMOUNT = 14; //成交额
    
    int MIN5CHANGE = 7; //涨速
    
    int HSL = 8; //换手
    
    /**
     * QQQH_JJ and QQQH_ZJ reuse 7 and 6, the values of MIN5CHANGE and VOLUME.
     */
    int QQQH_JJ = 7; // 卖价
    
    int QQQH_ZJ = 6; // 买价
    
    int QQQH_OPEN = 8; // 今开
    
    int QQQH_NOW = 9; // 最新价
    
    int QQQH_MAXPRICE = 10; // 最高价
    
    int QQQH_LOWPRICE = 11; // 最低价
    
    int QQQH_ZRCC = 12; // 昨日持仓
    
    /**
     * The trailing numbers in these comments are the plain-stock ids for the same meaning, for
     * example settlement 17 here against THEDEAL 25.
     */
    int QQQH_THEDEAL = 17; // 结算价  25
    
    int QQQH_UP = 23; // 涨跌  3
    
    int QQQH_UPPERCENT = 24; // 涨跌幅  1
    
    /**
     * Named amplitude but commented as turnover; the value 25 is what callers match on.
     */
    int QQQH_AMPLITUDE = 25; // 成交额  14
    
    int QQQH_OPENINTEREST = 13; // 持仓量  
    
    int QQQH_EXCHANGETIME = 60; //  服务器时间  
    
    int QQQH_BIDVOLUME1 = 40; // 买量一
    
    int QQQH_BIDVOLUME2 = 41; // 买量二
    
    int QQQH_BIDVOLUME3 = 42; // 买量三
    
    int QQQH_BIDVOLUME4 = 43; // 买量四
    
    int QQQH_BIDVOLUME5 = 44; // 买量五
    
    int QQQH_ASKVOLUME1 = 45; // 卖量一
    
    int QQQH_ASKVOLUME2 = 46; // 卖量二
    
    int QQQH_ASKVOLUME3 = 47; // 卖量三
    
    int QQQH_ASKVOLUME4 = 48; // 卖量四
    
    int QQQH_ASKVOLUME5 = 49; // 卖量五
    
    int QQQH_BIDPRICE1 = 30; // 买价一
    
    int QQQH_BIDPRICE2 = 31; // 买价二
    
    int QQQH_BIDPRICE3 = 32; // 买价三
    
    int QQQH_BIDPRICE4 = 33; // 买价四
    
    int QQQH_BIDPRICE5 = 34; // 买价五
    
    int QQQH_ASKPRICE1 = 35; // 卖价一
    
    int QQQH_ASKPRICE2 = 36; // 卖价二
    
    int QQQH_ASKPRICE3 = 37; // 卖价三
    
    int QQQH_ASKPRICE4 = 38; // 卖价四
    
    int QQQH_ASKPRICE5 = 39; // 卖价五
    
    int MAXPRICE = 10; //最高

    int LOWPRICE = 11; //最低
    
    int OPEN = 9; //今开
    
    int YESTERDAY = 12; //昨收
    
    int VOLRATE = 15; //量比
    
    int FLUX = 16; //现手
    
    int FOLD = 17;
    
    int INSIDE = 18; //内盘
    
    int OUTSIDE = 19; //外盘
    
    int VOLBASE = 20; //总手基数
    
    int PLATETYPE = 21;  //板所属类型
    
    int NAME = 22; //名称

    /**
     * MARKET and CODE reuse 23 and 24, the same values as QQQH_UP and QQQH_UPPERCENT.
     */
    int MARKET = 23;
    
    int CODE = 24;
    
    int UPSTKPERCENT = 37;
    
    int LIMITUP = 45;//涨停价 
    
    int LIMITDOWN = 46;//跌停价
    
    int PGR = 13;//平均价对必须是用总金额和总成交量计算
    
    int THEDEAL = 25;

    int SJL = 26;
    
    int LTSZ = 27;
    
    int PYNAME = 28;
    
    /**
     * Shares 28 with PYNAME, and QQQH_AVERAGE shares 26 with SJL.
     */
    int QQQH_XQJ = 28; //行权价
    
    int QQQH_AVERAGE = 26; //均价
    
    int WC = 29;

    int WB =30;
    
    int ZSZ = 31;
    
    int MGJZ = 32;
    
    int NEWSTOCKOPEN = 33;//新股最新价
    
    int TOPSTOCKCODE = 35;
    
    int LEDTHESTOCKNAME = 38;

	int LEDTHESTOCKROSE = 39;

	int LEDTHESTOCKPRICE = 40;
	
    int ROUNDLOT = 41;//每手
    
    int BUYVOLUME1 = 42;//买一量
    
    int SELLVOLUME1 = 43;//卖一量
    
    int SERNO  = 44;//档数
    
    int ISSUSPEND = 48; //停牌
    
    int LTAG = 47; //盘后标志
    
    /**
     * Declared out of numeric order: ZGB is 49, between LTAG 47 and UPAMOUNT 50.
     */
    int UPAMOUNT = 50; //涨家数
    int ZGB = 49; //总股本
    
    int FLATAMOUNT = 51; //平家数
    int DOWNAMOUNT = 52; //降家数
    int BOND30OL = 53;//30天涨幅
    int RATE_DISCOUNT = 54;//折算率
    
    int DBFTIME = 55;
    
    int DBDATE = 56;
    
    int ZBNB = 73; //折本溢价率
    
    int JLY = 74; //净率溢价率
}
