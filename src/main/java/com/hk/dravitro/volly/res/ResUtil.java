/*
 * Turns a raw text reply, split into lines at CRLF, into a typed result object. The entry point
 * creates an instance of the requested class and picks a parser by its runtime type. Each parser
 * reads line zero as the status word: on "ERROR" lines one and two become code and message, on
 * "OK" the remaining lines are read in a type-specific layout. Any other first word ends in a
 * generic parse error with code "0". Parsers only write into the object passed in, so the caller
 * gets back that same instance.
 */
package com.hk.dravitro.volly.res;

import com.hk.dravitro.data.WaringData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 回执分析
 */
public class ResUtil {

    /**
     * Needs a public no-argument constructor on tClass, since newInstance is used. BaseRes is
     * tested last so that the subclasses listed before it reach their own parser; a plain BaseRes
     * is returned without reading res at all.
     */
    public static <T> T responseStringToResData(String res, Class<T> tClass) throws IllegalAccessException, InstantiationException {


        T br = tClass.newInstance();
        if(br instanceof LoginRes){
            responseToLoginRes( res , (LoginRes)br);
        }else if(br instanceof ReadRes){
            responseToReadRes( res , (ReadRes)br);
        }else if(br instanceof WaringListRes){
            responseToWaringListRes(res , (WaringListRes)br);
        }else if(br instanceof StringListRes){
            responseStringBaseRes(res , (StringListRes)br);
        }else if(br instanceof StringRes){
            responseStringRes(res , (StringRes)br);
        }else if(br instanceof BaseRes){

        }

        return br;

    }


    /**
     * OK layout is status, an ignored second line, then the value, so "OK\r\nx\r\nv" gives data
     * "v". With fewer than three lines the index error is caught, and the OK result is overwritten
     * with ERROR and code "0".
     */
    private static void responseStringRes(String json, StringRes res) {
        String[] strs = json.split("\r\n");
        if(strs != null && strs.length > 0){
            if(strs[0].equals("ERROR")){
                res.setResult("ERROR");
                try {
                    // If an ERROR reply has only one or two lines, the index error lands in the
                    // catch, and any code already set is replaced by the parse-error values.
                    res.setCode(strs[1]);
                    res.setMsg(strs[2]);
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else if(strs[0].equals("OK")){
                res.setResult("OK");
                try {
                    res.setResult("OK");
                    try {

                        res.setData(strs[2]);
                    }catch (Exception exception){
                        responseToJxErrorRes(res);
                    }
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else{
                responseToJxErrorRes(res);
            }
        }

    }


    /**
     * Collects every line from index two onward; a bare "OK" or "OK\r\nx" yields an empty list
     * rather than an error. Trailing empty lines are already dropped by split.
     */
    private static void responseStringBaseRes(String json, StringListRes res) {
        List<String> datas = new ArrayList<>();
        String[] strs = json.split("\r\n");
        if(strs != null && strs.length > 0){
            if(strs[0].equals("ERROR")){
                res.setResult("ERROR");
                try {
                    res.setCode(strs[1]);
                    res.setMsg(strs[2]);
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else if(strs[0].equals("OK")){
                res.setResult("OK");
                try {
                    res.setResult("OK");
                    try {
                        for(int i = 2 ; i < strs.length ; i++){
                            datas.add(strs[i]);
                        }
                        res.setData(datas);
                    }catch (Exception exception){
                        responseToJxErrorRes(res);
                    }
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else{
                responseToJxErrorRes(res);
            }
        }
    }

    /**
     * 登录 回执 解析
     */
    private static void responseToLoginRes(String json, LoginRes res) {
        // Expects "ADDR=" on line one and "SID=" on line two, with the prefixes removed and the
        // values trimmed. An optional line three "mode,type" is split at commas; a value such as
        // "3," splits to one element, so child[1] throws and the whole result becomes a parse
        // error.
        String[] strs = json.split("\r\n");
        if(strs != null && strs.length > 0){
            if(strs[0].equals("ERROR")){
                res.setResult("ERROR");
                try {
                    res.setCode(strs[1]);
                    res.setMsg(strs[2]);
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else if(strs[0].equals("OK")){
                res.setResult("OK");
                try {
                    res.setAddr(strs[1].replace("ADDR=","").trim());
                    res.setSID(strs[2].replace("SID=","").trim());
                    if(strs.length >= 4  && (strs[3].contains(","))){
                        String[] child = strs[3].split(",");
                        res.setMode(child[0]);
                        res.setType(child[1]);
                    }
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else{
                responseToJxErrorRes(res);
            }
        }

    }

    /**
     * 得到 最新数据
     */
    private static void responseToReadRes(String json, ReadRes res) {
        // The outer catch turns any failure in the loop, such as a line with no comma (substring
        // with end -1), into a parse error. Because the setters run only after the loop, no
        // partial grouping reaches res in that case.
        try{
            String[] strs = json.split("\r\n");

            if(strs != null && strs.length > 0){
                if(strs[0].equals("ERROR")){
                    res.setResult("ERROR");
                    try {
                        res.setCode(strs[1]);
                        res.setMsg(strs[2]);
                    }catch (Exception exception){
                        responseToJxErrorRes(res);
                    }
                }else if(strs[0].equals("OK")){
                    res.setResult("OK");
                    List<String> status = new ArrayList<>();
                    Map<String , List<String>>  lkStatus = new LinkedHashMap<>();
                    Map<String , List<String>>  sdcsStatus = new LinkedHashMap<>();
                    Map<String , List<String>>  yckzStatus = new LinkedHashMap<>();
                    for (int i = 2 ; i < strs.length ; i++){
                        String gValue = strs[i].substring( 0, strs[i].indexOf(","));
                        if(gValue != null){
                            // Each line from index two is classified by the text before its first
                            // comma and stored whole. "冷库状态.1,a", "冷库状态.2,b" and "冷库状态.1,c" give
                            // lkStatus {"1":[first, third], "2":[second]}, with LinkedHashMap
                            // keeping first-seen key order. Module-status lines go into one
                            // unkeyed list, and other prefixes are dropped.
                            String key = getKey(gValue);
                            if(gValue.startsWith("模块状态")){
                                status.add(strs[i]);
                            }else if(gValue.startsWith("冷库状态")){
                                if(lkStatus.get(key) == null){
                                    lkStatus.put(key , new ArrayList<>());
                                }
                                lkStatus.get(key).add(strs[i]);

                            }else if(gValue.startsWith("设定参数")){
                                if(sdcsStatus.get(key) == null){
                                    sdcsStatus.put(key , new ArrayList<>());
                                }
                                sdcsStatus.get(key).add(strs[i]);
                            }else if(gValue.startsWith("远程控制")){
                                if(yckzStatus.get(key) == null){
                                    yckzStatus.put(key , new ArrayList<>());
                                }
                                yckzStatus.get(key).add(strs[i]);

                            }
                        }
                    }

                    res.setMkStatus(status);
                    res.setLkSatus(lkStatus);
                    res.setCsszSatus(sdcsStatus);
                    res.setYckzStatus(yckzStatus);

                }else{
                    responseToJxErrorRes(res);
                }
            }
        }catch (Exception exception){

            responseToJxErrorRes(res);
        }

    }


    /**
     * Data lines after index one are read in pairs: a seven-line reply yields pairs (2,3) and
     * (4,5), and the unpaired line at index 6 is ignored. Pairs for which WaringData.getData
     * returns null are skipped.
     */
    private static void responseToWaringListRes(String json, WaringListRes res) {
        String[] strs = json.split("\r\n");
        if(strs != null && strs.length > 0){
            if(strs[0].equals("ERROR")){
                res.setResult("ERROR");
                try {
                    res.setCode(strs[1]);
                    res.setMsg(strs[2]);
                }catch (Exception exception){
                    responseToJxErrorRes(res);
                }
            }else if(strs[0].equals("OK")){
                res.setResult("OK");
                List<WaringData> datas = new ArrayList<>();
                // A reply of only "OK" takes this branch and still gets an empty list.
                if(strs.length < 2){
                    //没有 故障信息

                }else{

                    for (int i = 2 ; i < strs.length ; i = i + 2  ){
                        if(i + 1 < strs.length){
                            WaringData data =  WaringData.getData(strs[i] ,strs[i+1]);
                            if(data != null){
                                datas.add(data);
                            }
                        }
                    }

                }
                res.setDatas(datas);

            }else{
                responseToJxErrorRes(res);
            }
        }
    }

    /**
     *得到 key , 目前分割全是.  后面是序号
     */
    private static String  getKey(String str){
        // Returns the part between the first and second dot, so "a.3" gives "3" and "a.b.c" gives
        // "b". Text without a dot comes back whole, while a trailing dot leaves one part and
        // throws.
        if(str.contains(".")){
            String[] s = str.split("\\.");
            return   s[1];
        }
        return   str;
    }

    /**
     * Overwrites any code, message or OK result already set.
     */
    private static void responseToJxErrorRes( BaseRes res){
        responseToBaseErrorRes("0" , "解析错误" , res);
    }
    private static void responseToBaseErrorRes(String code , String msg , BaseRes res){
        res.setCode(code);
        res.setMsg(msg);
        res.setResult("ERROR");
    }

}
