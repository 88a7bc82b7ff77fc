/*
 * Decodes fixed-layout binary quote records from a ByteBuffer into JSONObjects, with one static
 * method per record kind. Each method reads its fields in a fixed order from the buffer's current
 * position and advances it, so the caller must place the buffer at the start of a record. The
 * buffer's byte order decides how numbers decode, and PriceProtocolUtil.receiveFixedData sets
 * little-endian on the buffers it fills. Too few remaining bytes make the relative gets throw
 * BufferUnderflowException, which no method catches. A JSON failure is printed and the partly
 * filled object is still returned.
 */
package com.jalvirex.android.quotation_push.utils;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 数据解析工具类
 */
public class DataParsingTools {

	/**
	 * Reads nine 4-byte ints, 36 bytes in all: the totals first, then the A group, then the B
	 * group, each stored under its own key.
	 */
	public static JSONObject IndexSHDataParsing(ByteBuffer resBuffer) {
		JSONObject dataJson = new JSONObject();
		try {
			// These reads are relative, so the caller's position moves the full 36 bytes before
			// any JSON is built.
			int upNum = resBuffer.getInt(); // 上涨家数
			int downNum = resBuffer.getInt(); //下跌家数
			int sameNum = resBuffer.getInt(); // 平盘家数
			int aUpNum = resBuffer.getInt(); // A上涨家数
			int aDownNum = resBuffer.getInt(); //A下跌家数
			int aSameNum = resBuffer.getInt(); // A平盘家数
			int bUpNum = resBuffer.getInt(); // B上涨家数
			int bDownNum = resBuffer.getInt(); //B下跌家数
			int bSameNum = resBuffer.getInt(); // B平盘家数
			
			dataJson.put("upNum", upNum);
			dataJson.put("downNum", downNum);
			dataJson.put("sameNum", sameNum);
			dataJson.put("aUpNum", aUpNum);
			dataJson.put("aDownNum", aDownNum);
			dataJson.put("aSameNum", aSameNum);
			dataJson.put("bUpNum", bUpNum);
			dataJson.put("bDownNum", bDownNum);
			dataJson.put("bSameNum", bSameNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
	
	/**
	 * Uses the same layout as IndexSHDataParsing with a third C group added, which makes twelve
	 * ints and 48 bytes.
	 */
	public static JSONObject IndexSZDataParsing(ByteBuffer resBuffer) {
		JSONObject dataJson = new JSONObject();
		try {
			int upNum = resBuffer.getInt(); // 上涨家数
			int downNum = resBuffer.getInt(); //下跌家数
			int sameNum = resBuffer.getInt(); // 平盘家数
			int aUpNum = resBuffer.getInt(); // A上涨家数
			int aDownNum = resBuffer.getInt(); //A下跌家数
			int aSameNum = resBuffer.getInt(); // A平盘家数
			int bUpNum = resBuffer.getInt(); // B上涨家数
			int bDownNum = resBuffer.getInt(); //B下跌家数
			int bSameNum = resBuffer.getInt(); // B平盘家数
			int cUpNum = resBuffer.getInt(); // C上涨家数
			int cDownNum = resBuffer.getInt(); //C下跌家数
			int cSameNum = resBuffer.getInt(); // C平盘家数
			
			dataJson.put("upNum", upNum);
			dataJson.put("downNum", downNum);
			dataJson.put("sameNum", sameNum);
			dataJson.put("aUpNum", aUpNum);
			dataJson.put("aDownNum", aDownNum);
			dataJson.put("aSameNum", aSameNum);
			dataJson.put("bUpNum", bUpNum);
			dataJson.put("bDownNum", bDownNum);
			dataJson.put("bSameNum", bSameNum);
			dataJson.put("cUpNum", cUpNum);
			dataJson.put("cDownNum", cDownNum);
			dataJson.put("cSameNum", cSameNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
	
	/**
	 * @description  10000沪深实时行情数据解析
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse10000(ByteBuffer resBuffer) {
		 // The record is an 8-byte code followed by 28 four-byte floats, 120 bytes in total, and
		 // every float is read so the position ends just past the record.
		 byte[] tmpStrBuf = new byte[8];						   //证券代码
		 // get(dst, 0, 8) throws BufferUnderflowException if fewer than 8 bytes remain, before any
		 // other field is touched.
		 resBuffer.get(tmpStrBuf,0,8);                          //取证券代码
		 // The code is decoded with the platform default charset and not trimmed, so any padding
		 // bytes in the 8-byte field stay in mStockCode.
		 String mStockCode = new String(tmpStrBuf);
		 float high = resBuffer.getFloat();			   //当日最高;
		 float low = resBuffer.getFloat();				   //当日最低;
		 float now = resBuffer.getFloat();				   //现价;
		 float yesterday = resBuffer.getFloat();			   //昨收 ;
		 float lbprice = resBuffer.getFloat();				   //参考价;

		 float buyprice1 = resBuffer.getFloat();			   //申买价1;
		 float buyprice2 = resBuffer.getFloat();			   //申买价2;
		 float buyprice3 = resBuffer.getFloat();			   //申买价3;
		 float buyprice4 = resBuffer.getFloat();			   //申买价4;
		 float buyprice5 = resBuffer.getFloat();			   //申买价5

		 float buyvol1 = resBuffer.getFloat();				   //申买量1;
		 float buyvol2 = resBuffer.getFloat();				   //申买量2;
		 float buyvol3 = resBuffer.getFloat();				   //申买量3;
		 float buyvol4 = resBuffer.getFloat();				   //申买量4;
		 float buyvol5 = resBuffer.getFloat();				   //申买量5;

		 float sellprice1 = resBuffer.getFloat();			   //申卖价1;
		 float sellprice2 = resBuffer.getFloat();			   //申卖价2;
		 float sellprice3 = resBuffer.getFloat();			   //申卖价3;
		 float sellprice4 = resBuffer.getFloat();			   //申卖价4;
		 float sellprice5 = resBuffer.getFloat();			   //申卖价5;

		 float sellvol1 = resBuffer.getFloat();				   //申卖量1;
		 float sellvol2 = resBuffer.getFloat();				   //申卖量2;
		 float sellvol3 = resBuffer.getFloat();				   //申卖量3;
		 float sellvol4 = resBuffer.getFloat();				   //申卖量4;
		 float sellvol5 = resBuffer.getFloat();				   //申卖量5;

		 float volume = resBuffer.getFloat();				   //成交量;
		 float amount = resBuffer.getFloat();				   //成交金额;
		 float syl1 = resBuffer.getFloat();

		 JSONObject dataJson = new JSONObject();
		 try {
			 dataJson.put("mStockCode", mStockCode);
			 dataJson.put("high", high);
			 dataJson.put("low", low);
			 dataJson.put("now", now);
			 dataJson.put("volume", volume);
			 dataJson.put("amount", amount);
			 dataJson.put("lbprice", lbprice);
			 dataJson.put("buyprice1", buyprice1);        
			 dataJson.put("buyprice2", buyprice2);
			 dataJson.put("buyprice3", buyprice3);
			 dataJson.put("buyprice4", buyprice4);
			 dataJson.put("buyprice5", buyprice5);
			 
			 dataJson.put("buyvol1", buyvol1);        
			 dataJson.put("buyvol2", buyvol2);
			 dataJson.put("buyvol3", buyvol3);
			 dataJson.put("buyvol4", buyvol4);
			 dataJson.put("buyvol5", buyvol5);
			 
			 dataJson.put("sellprice1", sellprice1);        
			 dataJson.put("sellprice2", sellprice2);
			 dataJson.put("sellprice3", sellprice3);
			 dataJson.put("sellprice4", sellprice4);
			 dataJson.put("sellprice5", sellprice5);
			 
			 dataJson.put("sellvol1", sellvol1);        
			 dataJson.put("sellvol2", sellvol2);
			 dataJson.put("sellvol3", sellvol3);
			 dataJson.put("sellvol4", sellvol4);
			 dataJson.put("sellvol5", sellvol5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return dataJson; 
   	  
	}
	
	/**
	 * @description  10001沪深分时成交数据解析
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse10001(ByteBuffer resBuffer) {
		 // The record is an 8-byte code, a 2-byte minute, a 4-byte float price, a 4-byte int count
		 // and a 2-byte flag, 20 bytes in total.
		 byte[] tmpStrBuf = new byte[8];           //证券代码
		 resBuffer.get(tmpStrBuf,0,8);          //取出证券代码
		 String mStockCode = new String(tmpStrBuf);
		 // The minute is read as a signed 16-bit value, so raw values above 32767 come out
		 // negative.
		 short minute = resBuffer.getShort();     //分钟数
		 float now = resBuffer.getFloat();        //成交价格(精确到分);
		 int thedeal = resBuffer.getInt();         //成交数
		 short bsFlag = resBuffer.getShort();    //买卖盘标志;

		 JSONObject dataJson = new JSONObject();
		 try {
			 dataJson.put("mStockCode", mStockCode);
			 dataJson.put("minute", minute);
			 dataJson.put("thedeal", thedeal);
			 dataJson.put("bsFlag", bsFlag);
			 dataJson.put("now", now);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return dataJson; 
	}
	
	/**
	 * @description  10003沪深分时均价数据解析
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse10003(ByteBuffer resBuffer) {
		// The record is an 8-byte code, a short minute, a float, an int and two more floats,
		// 8+2+4+4+4+4 = 26 bytes, and the last float is read but not stored.
		byte[] tmpStrBuf = new byte[8];             //证券代码
		resBuffer.get(tmpStrBuf,0,8);               //取证券代码
		String mStockCode = new String(tmpStrBuf);
		// The boxed Short is stored through put(String, Object) and comes out of the JSON as a
		// number.
		Short minute = resBuffer.getShort();        //当前分钟数
		float now = resBuffer.getFloat();           //现价;
		int thedeal = resBuffer.getInt();           //累计总现手(成交量) ;
		float avgprice = resBuffer.getFloat();      //累计现总(成交金额) ;
		float yesterday = resBuffer.getFloat();     //昨收

		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mStockCode", mStockCode);
			dataJson.put("minute", minute);
			dataJson.put("thedeal", thedeal);
			dataJson.put("avgPrice", avgprice);
			dataJson.put("now", now);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
	
	public static JSONObject parse10010(ByteBuffer resBuffer) {
		// Reads a fixed 19-byte time string with the default charset and no trimming, so at least
		// 19 bytes must remain.
		byte[] time = new byte[19];           //行情时间
		resBuffer.get(time,0,19);          //取出行情时间
		String mSZHQTime = new String(time);
		
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mSZHQTime", mSZHQTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
	
	/**
	 * Uses the same 19-byte layout as parse10010 but stores the string under mSHHQTime.
	 */
	public static JSONObject parse10011(ByteBuffer resBuffer) {
		byte[] time = new byte[19];           //行情时间
		resBuffer.get(time,0,19);          //取出行情时间
		String mSHHQTime = new String(time);
		
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mSHHQTime", mSHHQTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
	
	/**
	 * @description  50000期权实时行情
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse50000(ByteBuffer resBuffer) {
		// The record is a 31-byte code, nine doubles, an int volume, a double turnover, five
		// double bid prices, five int bid volumes, five double ask prices, five int ask volumes
		// and an int sequence: 31+72+4+8+40+20+40+20+4 = 239 bytes.
		byte[] tmpStrBuf = new byte[31];  //证券代码
		resBuffer.get(tmpStrBuf,0,31);    //取证券代码
		String mStockCode = new String(tmpStrBuf);
		double preclose = resBuffer.getDouble();//上接收盘价
		double close = resBuffer.getDouble();//收盘价
		double presettle = resBuffer.getDouble();//上次结算
		double settle = resBuffer.getDouble();//本次结算
		double open = resBuffer.getDouble();//开盘价
		double now = resBuffer.getDouble();//现手价(成交价)
		double high = resBuffer.getDouble();//最高价
		double low = resBuffer.getDouble();//最低价
		double inventory = resBuffer.getDouble();//现持仓量
		int volume = resBuffer.getInt();//成交量
		double turnover = resBuffer.getDouble();//总成交金额(总成交额)
		double buyprice1 = resBuffer.getDouble();//申买价1
		double buyprice2 = resBuffer.getDouble();//申买价2
		double buyprice3 = resBuffer.getDouble();//申买价3
		double buyprice4 = resBuffer.getDouble();//申买价4
		double buyprice5 = resBuffer.getDouble();//申买价5
		int buyvol1 = resBuffer.getInt();//申买量1
		int buyvol2 = resBuffer.getInt();//申买量2
		int buyvol3 = resBuffer.getInt();//申买量3
		int buyvol4 = resBuffer.getInt();//申买量4
		int buyvol5 = resBuffer.getInt();//申买量5
		double sellprice1 = resBuffer.getDouble();//申卖价1
		double sellprice2 = resBuffer.getDouble();//申卖价2
		double sellprice3 = resBuffer.getDouble();//申卖价3
		double sellprice4 = resBuffer.getDouble();//申卖价4
		double sellprice5 = resBuffer.getDouble();//申卖价5
		int sellvol1 = resBuffer.getInt();//申卖量1
		int sellvol2 = resBuffer.getInt();//申卖量2
		int sellvol3 = resBuffer.getInt();//申卖量3
		int sellvol4 = resBuffer.getInt();//申卖量4
		int sellvol5 = resBuffer.getInt();//申卖量5
		int inorder = resBuffer.getInt();//序号

		JSONObject json = new JSONObject();
		try {
			// trim drops leading and trailing chars up to U+0020, which includes NUL padding in
			// the 31-byte field.
			json.put("mStockCode", mStockCode.trim());
			json.put("preClosePrice", preclose);
			json.put("closePrice", close);
			json.put("preSettlementPrice", presettle);
			json.put("settlementPrice", settle);
			json.put("openPrice", open);
			json.put("lastPrice", now);
			json.put("highestPrice", high);
			json.put("lowestPrice", low);
			json.put("highestPrice", high);
			json.put("openInterest", inventory);
			json.put("volume", volume);
			json.put("turnover", turnover);
			// The trailing sequence int is exposed under the key thedeal.
			json.put("thedeal", inorder);
			
			json.put("buyprice1", buyprice1);        
			json.put("buyprice2", buyprice2);
			json.put("buyprice3", buyprice3);
			json.put("buyprice4", buyprice4);
			json.put("buyprice5", buyprice5);
			
			json.put("buyvol1", buyvol1);        
			json.put("buyvol2", buyvol2);
			json.put("buyvol3", buyvol3);
			json.put("buyvol4", buyvol4);
			json.put("buyvol5", buyvol5);
			
			json.put("sellprice1", sellprice1);        
			json.put("sellprice2", sellprice2);
			json.put("sellprice3", sellprice3);
			json.put("sellprice4", sellprice4);
			json.put("sellprice5", sellprice5);
			
			json.put("sellvol1", sellvol1);        
			json.put("sellvol2", sellvol2);
			json.put("sellvol3", sellvol3);
			json.put("sellvol4", sellvol4);
			json.put("sellvol5", sellvol5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * @description  50001 期权分时数据解析
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse50001(ByteBuffer resBuffer) {
		// The record is a 31-byte code, a short minute, a double price, an int count, a short flag
		// and a double previous close, 31+2+8+4+2+8 = 55 bytes.
		byte[] tmpStrBuf = new byte[31];           //证券代码
		resBuffer.get(tmpStrBuf,0,31);          //取出证券代码
		String mStockCode = new String(tmpStrBuf);
		short inminute = resBuffer.getShort();     //分钟数
		double inpcurrentprice = resBuffer.getDouble();       //成交价格(精确到分);
		int inpthedeal = resBuffer.getInt();         //成交数
		short    inpBSFlag = resBuffer.getShort();    //买卖盘标志;
		double  inpPreClosePrice = resBuffer.getDouble();    //昨收
		
		JSONObject json = new JSONObject();
		try {
			json.put("mStockCode", mStockCode.trim());
			json.put("minute", inminute);
			json.put("thedeal", inpthedeal);
			json.put("bsFlag", inpBSFlag);
			json.put("now", inpcurrentprice);
			json.put("yesterday", inpPreClosePrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * @description   50003 期权均价数据解析
	 * @param resBuffer
	 * @return JSONObject
	 */
	public static JSONObject parse50003(ByteBuffer resBuffer) {
		 // The record is a 31-byte code, a short, a double, an int and three doubles,
		 // 31+2+8+4+8+8+8 = 69 bytes. The fifth field, avgline, is read but not stored, so the key
		 // yesterday gets the last double.
		 byte[] tmpStrBuf = new byte[31];    //证券代码
		 resBuffer.get(tmpStrBuf,0,31);      //取证券代码
		 String mStockCode = new String(tmpStrBuf);
		 Short minute =resBuffer.getShort(); //当前分钟数
		 double now = resBuffer.getDouble(); //现价;
		 int thedeal = resBuffer.getInt();   //累计总现手(成交量) ;
		 double avgprice = resBuffer.getDouble(); //累计现总(成交金额);
		 double avgline = resBuffer.getDouble();
		 double yesterday = resBuffer.getDouble(); //昨收

		 JSONObject json = new JSONObject();
		 try {
			json.put("mStockCode", mStockCode.trim());
			json.put("minute", minute);
	        json.put("thedeal", thedeal);
	        json.put("avgPrice", avgprice);
	        json.put("now", now);
	        json.put("yesterday", yesterday);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json; 
	}
}
