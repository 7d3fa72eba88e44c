/*
 * Checks, with plain JUnit and no device, the helpers the screens rely on. It covers duration and
 * countdown formatting, filtering and signing of request parameters, reading and copying whole
 * streams with their failures, and the user texts for network exceptions. Every input is built in
 * memory. The one exception is the write check, which creates a file in the working directory and
 * deletes it in a finally block.
 */
package com.fentavex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elmedex.fentavex.util.HttpCommonUtil;
import com.fentavex.app.common.FileUtil;
import com.fentavex.app.common.IOUtil;
import com.fentavex.app.exception.ExceptionUtils;
import com.fentavex.app.utils.ConvertUtil;
import com.fentavex.app.utils.DateUtils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.nio.file.Files;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The rules the screens' times, requests and error texts rest on. */
public class LibraryTest {

    @Test
    public void durationsAndCountdownFields() {
        assertEquals("00:00", DateUtils.formatTimeDuration(0));
        // 90 s is 1 min 30 s, so the result is "01:30". The hour field appears only when it is
        // non-zero, as 3725 s = 1 h 2 min 5 s shows.
        assertEquals("01:30", DateUtils.formatTimeDuration(90));
        assertEquals("01:02:05", DateUtils.formatTimeDuration(3725));
        // The two-argument form returns a single field as a number: index 0 is days, 1 hours, 2
        // minutes and 3 seconds. 90125 s = 86400 (one day) + 3600 (one hour) + 120 + 5, which
        // gives 1, 1, 2, 5.
        assertEquals(Arrays.asList(1L, 1L, 2L, 5L), Arrays.asList(DateUtils.formatTimeDuration(90125, 0),
                DateUtils.formatTimeDuration(90125, 1), DateUtils.formatTimeDuration(90125, 2), DateUtils.formatTimeDuration(90125, 3)));
        // A "yyyy-MM-dd HH:mm:ss" string is cut to its year and month in the Chinese year-month
        // form. Null gives an empty string, not an exception.
        assertEquals("2026年10月", DateUtils.getMonthFromTime("2026-10-20 20:01:00"));
        assertEquals("", DateUtils.getMonthFromTime(null));
    }

    @Test
    public void requestParamsAndSignature() {
        assertNull(ConvertUtil.objectToHashMapValueString(null));
        Map<String, String> params = new HashMap<>();
        // A null value is dropped, so of these two entries only id survives.
        params.put("follow_id", null);
        params.put("id", "7");
        Map<String, String> converted = ConvertUtil.objectToHashMapValueString(params);
        assertEquals(1, converted.size());
        converted.put("platform", "666");
        assertEquals("the caller's map is left as it was", 2, params.size());

        Map<String, String> signed = new HashMap<>();
        signed.put("a", "1");
        signed.put("b", "2");
        // The signature covers the key and the named values but not the order of the names.
        // Swapping a and b gives the same text, while another key or a new value for b changes it.
        String sign = HttpCommonUtil.getSignInfo("k", Arrays.asList("a", "b"), signed);
        assertEquals(sign, HttpCommonUtil.getSignInfo("k", Arrays.asList("b", "a"), signed));
        assertNotEquals(sign, HttpCommonUtil.getSignInfo("other", Arrays.asList("a", "b"), signed));
        signed.put("b", "3");
        assertNotEquals(sign, HttpCommonUtil.getSignInfo("k", Arrays.asList("a", "b"), signed));
    }

    @Test
    public void streamsAreReadWholeAndTheirFailuresReported() throws Exception {
        byte[] data = "the whole answer".getBytes("UTF-8");
        // available() is forced to 0, as on a network stream with nothing buffered. toByteArray
        // must therefore read to end of stream instead of trusting available(), and a read failure
        // must surface as the IOException.
        InputStream network = new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public int available() {
                return 0;
            }
        };
        assertArrayEquals(data, IOUtil.toByteArray(network));
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        assertThrows(IOException.class, () -> IOUtil.toByteArray(broken));

        // A one-element array lets the anonymous stream record close(). copy must return false
        // when the output fails and must still close the source.
        boolean[] closed = new boolean[1];
        InputStream source = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("no space left");
            }
        };
        assertFalse(FileUtil.copy(source, full));
        assertTrue(closed[0]);

        // The name has no directory part, so write must create the file in the working directory.
        File bare = new File("fentavex-write.tmp");
        try {
            assertTrue(FileUtil.write(new ByteArrayInputStream(data), bare.getName()));
            assertArrayEquals(data, Files.readAllBytes(bare.toPath()));
        } finally {
            bare.delete();
        }
    }

    @Test
    public void failuresBecomeUserTexts() {
        // Null maps to the parse-failure text, a timeout to the timeout text, a refused connection
        // to the no-network text, and anything else to the generic failure text.
        assertEquals("数据解析失败", ExceptionUtils.getResponseDataErrorInfo(null).getInfo());
        assertEquals("网络连接超时，请稍后再试", ExceptionUtils.getResponseDataErrorInfo(new SocketTimeoutException()).getInfo());
        assertEquals("网络不可用，请检查网络", ExceptionUtils.getResponseDataErrorInfo(new ConnectException()).getInfo());
        assertEquals("请求失败，请稍后再试", ExceptionUtils.getResponseDataErrorInfo(new IllegalStateException()).getInfo());
    }
}
