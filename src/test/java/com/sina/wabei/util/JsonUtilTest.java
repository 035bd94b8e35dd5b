/*
 * Checks JsonUtil's parsing helpers. Empty, truncated, null or wrongly shaped input gives null, or
 * 0 from parseInt, rather than throwing. Well-formed input parses into ChannelItem lists or a map
 * of strings.
 */
package com.sina.wabei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sina.wabei.model.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void badInputGivesNullNotAnException() {
        assertNull(JsonUtil.fromJson("", ChannelItem.class));
        assertNull(JsonUtil.fromJson("{\"id\":", ChannelItem.class));
        assertNull(JsonUtil.fromJsonList("[1,", ChannelItem.class));
        assertNull(JsonUtil.fromJsonList(null, ChannelItem.class));
        // A JSON array is not an object, so toMap gives null.
        assertNull(JsonUtil.toMap("[1,2]"));
        assertEquals(0, JsonUtil.parseInt("x1"));
    }

    @Test
    public void goodInputIsParsed() {
        assertEquals("财经", JsonUtil.fromJsonList("[{\"id\":3,\"name\":\"财经\"}]", ChannelItem.class).get(0).name);
        Map<String, String> map = JsonUtil.toMap("{\"a\":1,\"b\":{\"c\":true},\"d\":null}");
        // toMap keeps the number 1 as the string "1", a nested object as its JSON text, and a JSON
        // null as a null value.
        assertEquals("1", map.get("a"));
        assertEquals("{\"c\":true}", map.get("b"));
        assertNull(map.get("d"));
    }
}
