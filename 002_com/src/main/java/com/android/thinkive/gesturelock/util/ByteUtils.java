/*
 * Converts between byte arrays and two-characters-per-byte hex strings. hexString2ByteArray reads
 * character pairs through hexChar2Byte, whose -1 for a non-hex character makes the whole parse
 * return null; the reverse conversion writes lowercase digits.
 */
package com.android.thinkive.gesturelock.util;

public class ByteUtils {

    /**
     * Hex String like A5EE13 to byte[]
     * Not safe enough, only for internal use
     */
    public static byte[] hexString2ByteArray(String hexString){
        byte[] rst=null;
        if(hexString==null){
            return rst;
        }
        if(hexString.length()%2!=0){
            return rst;
        }
        rst=new byte[hexString.length()/2];
        for(int i=0;i<hexString.length()/2;i++){
            char c1=hexString.charAt(i*2);
            char c2=hexString.charAt(i*2+1);
            byte b1=hexChar2Byte(c1);
            byte b2=hexChar2Byte(c2);
            // A pair such as "A5" gives (10<<4)+5 = 165, which the cast stores as -91; one bad
            // character returns null even partway through.
            if(b1<0||b2<0){
                return null;
            }else{
                byte b=(byte)((b1<<4)+b2);
                rst[i]=b;
            }
        }
        return rst;
    }

    /**
     * byte[] to Hex String like A5EE13
     */
    public static String byteArray2HexString(byte[] byteArray){
        StringBuilder buf=new StringBuilder();
        for(byte b:byteArray){
            // Masking turns byte -91 back into 165 ("a5"); values below 16 are zero-padded, so 5
            // becomes "05".
            int i=(int)b&0x00FF;
            String s=Integer.toHexString(i);
            if(s.length()<2){
                s="0"+s;
            }
            buf.append(s);
        }
        return buf.toString();
    }

    public static byte hexChar2Byte(char c){
        if(c>='0'&&c<='9'){
            return (byte)(c-'0');
        }else if(c>='a'&&c<='f'){
            return (byte)(c-'a'+10);
        }else if(c>='A'&&c<='F'){
            return (byte)(c-'A'+10);
        }else{
            return (byte)(-1);
        }
    }

}
