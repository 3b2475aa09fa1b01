/*
 * Provides one shared set of SimpleDateFormat objects for dashed, dotted and Chinese-character
 * date and time patterns, all set to the GMT+08:00 zone. It also has a static helper that spells a
 * millisecond span in days, hours, minutes, seconds and milliseconds. The formatters get their
 * zone only inside getInstance, so take them from that instance, not from a new DateFormat.
 */
package com.cc.common.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateFormat {
    SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat daySdf2 = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
    SimpleDateFormat bzSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat bzsSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat chineseDateFormatYMDHM = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分");

    private static DateFormat instance;

    /**
     * Creates the instance and sets each formatter's zone only on the first call. Later calls
     * return the same object, so a setting that one caller changes on a returned formatter is seen
     * by every other caller.
     */
    public static DateFormat getInstance(){
        if(instance == null){
            instance = new DateFormat();
            instance.daySdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.daySdf2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.timeSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.bzSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.bzsSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.chineseDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            instance.chineseDateFormatYMDHM.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }
        return instance;
    }

    public SimpleDateFormat getFormatYMD(){
        return daySdf;
    }

    public SimpleDateFormat getFormatYMD2(){
        return daySdf2;
    }

    public SimpleDateFormat getFormatHM(){
        return timeSdf;
    }

    public SimpleDateFormat getFormatYMDHMS(){
        return bzsSdf;
    }

    public SimpleDateFormat getFormatYMDHM(){
        return bzSdf;
    }

    public SimpleDateFormat getChineseFormatYMD() {
        return chineseDateFormat;
    }

    public SimpleDateFormat getChineseDateFormatYMDHM(){return chineseDateFormatYMDHM;}

    /**
     * Splits terms by repeated division and subtraction. For example, 90061001 gives 1 day, 1
     * hour, 1 minute, 1 second and 1 ms, so the result is 1天1小时1分1秒1毫秒. Parts that are zero are
     * left out, so zero or negative input returns an empty string, and a null argument throws on
     * unboxing.
     */
    public static String formatTime(Long terms){
        Integer SECOND_SCALE=1000;
        Integer MINUTE_SCALE=SECOND_SCALE * 60;
        Integer HOUR_SCALE=MINUTE_SCALE * 60;
        Integer DAY_SCALE=HOUR_SCALE * 24;

        Long d=terms/DAY_SCALE;
        Long h=(terms-d*DAY_SCALE)/HOUR_SCALE;
        Long m=(terms-d*DAY_SCALE-h*HOUR_SCALE)/MINUTE_SCALE;
        Long s=(terms-d*DAY_SCALE-h*HOUR_SCALE-m*MINUTE_SCALE)/SECOND_SCALE;
        Long ms=terms-d*DAY_SCALE-h*HOUR_SCALE-m*MINUTE_SCALE-s*SECOND_SCALE;
        StringBuffer sb=new StringBuffer();
        if(d > 0)
            sb.append( d + "天");
        if(h > 0)
            sb.append( h + "小时");
        if(m > 0)
            sb.append( m + "分");
        if(s > 0)
            sb.append( s + "秒");
        if(ms > 0)
            sb.append( ms + "毫秒");
        return sb.toString();
    }
}
