/*
 * Tests how ResUtil.responseStringToResData turns CRLF-separated text replies into typed response
 * objects. An OK reply carries payload lines that each target class reads in its own way. An ERROR
 * reply carries a code and then a message. Any reply the parser cannot read is expected to come
 * back as a fixed parse-error result, not as an exception.
 */
package com.hk.dravitro.volly.res;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResUtilTest {

    /**
     * Every case goes through this helper, so the class passed in decides how the payload lines
     * after the first line are read.
     */
    static <T> T parse(String reply, Class<T> cls) throws Exception {
        return ResUtil.responseStringToResData(reply, cls);
    }

    /**
     * A malformed reply gives code "0" with this fixed message, which keeps it apart from a server
     * ERROR that carries the server's own code.
     */
    static void assertParseError(BaseRes res) {
        assertEquals("ERROR", res.getResult());
        assertEquals("0", res.getCode());
        assertEquals("解析错误", res.getMsg());
    }

    @Test
    public void loginReplies() throws Exception {
        // A login reply is OK, then ADDR= and SID= lines, then an optional "mode,type" line;
        // without that last line the type stays null.
        LoginRes ok = parse("OK\r\nADDR=1001\r\nSID=abc\r\n1,2", LoginRes.class);
        assertTrue(ok.isOk());
        assertEquals("1001", ok.getAddr());
        assertEquals("abc", ok.getSID());
        assertEquals("1", ok.getMode());
        assertEquals("2", ok.getType());
        assertNull(parse("OK\r\nADDR=1001\r\nSID=abc", LoginRes.class).getType());

        // An ERROR reply is ERROR, a code, then a message, and the code alone decides which of the
        // isPassError and isSidOver checks holds.
        LoginRes pass = parse("ERROR\r\n" + BaseRes.CODE_PASS_ERROR + "\r\n密码错误", LoginRes.class);
        assertTrue(pass.isPassError());
        assertFalse(pass.isSidOver());
        assertEquals("密码错误", pass.getMsg());

        // A mode,type line with nothing after the comma, a reply cut short after ADDR, an ERROR
        // with no code and a non-protocol body all end in the parse-error result.
        assertParseError(parse("OK\r\nADDR=1001\r\nSID=abc\r\n1,", LoginRes.class));
        assertParseError(parse("OK\r\nADDR=1001", LoginRes.class));
        assertParseError(parse("ERROR", LoginRes.class));
        assertParseError(parse("<html>", LoginRes.class));
    }

    @Test
    public void valueReplies() throws Exception {
        // The line after OK is the value count, and each following line is kept as plain text, the
        // #ERROR#NOVAR marker included.
        StringListRes list = parse("OK\r\n2\r\n-3.5\r\n#ERROR#NOVAR", StringListRes.class);
        assertEquals(Arrays.asList("-3.5", "#ERROR#NOVAR"), list.getData());
        assertEquals(Collections.emptyList(), parse("OK\r\n0", StringListRes.class).getData());
        // For a SID-over error no payload is read, so the list stays null rather than empty.
        StringListRes over = parse("ERROR\r\n" + BaseRes.CODE_SID_OVER + "\r\nSID", StringListRes.class);
        assertTrue(over.isSidOver());
        assertNull(over.getData());
        assertParseError(parse("", StringListRes.class));

        // StringRes takes the single value after a count of 1, a count with no value line is a
        // parse error, and a bare OK leaves even the result unset.
        assertEquals("7.5", parse("OK\r\n1\r\n7.5", StringRes.class).getData());
        assertParseError(parse("OK\r\n1", StringRes.class));
        assertNull(parse("OK", BaseRes.class).getResult());
    }

    @Test
    public void readAllSortsLinesByGroup() throws Exception {
        // Each line is filed by the text before its first comma: the 模块状态 line goes to one flat
        // list, while for 冷库状态, 设定参数 and 远程控制 the part after the dot becomes the map key, so both
        // 冷库状态.2 lines share key "2".
        ReadRes res = parse("OK\r\n5\r\n模块状态,$SIGNAL,20\r\n冷库状态.2,显示_2号库温度,5\r\n冷库状态.2,x,1\r\n"
                + "设定参数.机组,y,2\r\n其他,z,3\r\n远程控制.1,w,0", ReadRes.class);
        assertEquals(Collections.singletonList("模块状态,$SIGNAL,20"), res.getMkStatus());
        assertEquals(Arrays.asList("冷库状态.2,显示_2号库温度,5", "冷库状态.2,x,1"), res.getLkSatus().get("2"));
        assertEquals(Collections.singletonList("设定参数.机组,y,2"), res.getCsszSatus().get("机组"));
        assertEquals(Collections.singletonList("远程控制.1,w,0"), res.getYckzStatus().get("1"));
        // A payload line with no comma cannot be grouped, so it gives the parse error.
        assertParseError(parse("OK\r\n1\r\nno comma", ReadRes.class));
    }

    @Test
    public void alarmRepliesPairLines() throws Exception {
        // Alarms come as pairs: a comma line whose fourth field is the alarm id, then a hint line.
        // The count says 2, yet only the first pair yields an entry, and the pair with empty
        // fields and the unpaired last line are dropped.
        WaringListRes res = parse("OK\r\n2\r\n1,20261216081000,故障,A01\r\n温度过高\r\n,,\r\n\r\nodd", WaringListRes.class);
        assertEquals(1, res.getDatas().size());
        assertEquals("A01", res.getDatas().get(0).getWaringId());
        // A reply with no payload gives an empty alarm list, not null.
        assertEquals(0, parse("OK", WaringListRes.class).getDatas().size());
    }
}
