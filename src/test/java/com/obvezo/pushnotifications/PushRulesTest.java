/*
 * JVM unit tests for the push library's plain rules: how RequestParameters keeps names and values,
 * how NameValuePair compares, and which defaults the JSON objects use when optional fields are
 * missing.
 */
package com.obvezo.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvezo.pushnotifications.objects.Category;
import com.obvezo.pushnotifications.objects.Error;
import com.obvezo.pushnotifications.objects.Post;
import com.obvezo.pushnotifications.objects.Posts;
import com.obvezo.pushnotifications.utils.NameValuePair;
import com.obvezo.pushnotifications.utils.RequestParameters;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class PushRulesTest {

    @Test
    public void requestParametersKeepNamesOnceAndValuesInOrder() {
        // "b" is added twice, so names keep first-seen order ["b", "a"] while values("b") keeps
        // ["2", "3"] in insertion order.
        RequestParameters parameters = new RequestParameters.Builder()
                .add("b", "2").add("a", "1").add("b", "3").build();
        assertEquals(Arrays.asList("b", "a"), parameters.names().stream().toList());
        assertEquals(Arrays.asList("2", "3"), parameters.values("b"));
        // The copy made by newBuilder takes the new name while the original still has two names,
        // so the builder does not change the original; a null value is stored as a one-element
        // list.
        RequestParameters more = parameters.newBuilder().add("c", null).build();
        assertEquals(2, parameters.names().size());
        assertEquals(Arrays.asList((String) null), more.values("c"));
        // Equality and hashCode compare both name and value, and a null value compares equal to
        // null.
        assertEquals(new NameValuePair("a", null), new NameValuePair("a", null));
        assertFalse(new NameValuePair("a", "1").equals(new NameValuePair("a", "2")));
        assertEquals(new NameValuePair("a", "1").hashCode(), new NameValuePair("a", "1").hashCode());
    }

    @Test
    public void objectsReadOptionalFieldsWithTheirDefaults() throws Exception {
        // A post without date, author, read or category objects gives null for those getters and
        // counts as read.
        Post bare = new Post(new JSONObject("{\"id\":1,\"title\":\"T\",\"categories\":[]}"));
        assertNull(bare.getDate());
        assertNull(bare.getCategories());
        assertNull(bare.getAuthor());
        assertTrue(bare.isRead());
        Post full = new Post(new JSONObject("{\"id\":2,\"title\":\"T\",\"date\":5.9,\"read\":false,"
                + "\"categories\":[{\"id\":3,\"name\":\"News\"}]}"));
        // Dates are given in seconds and only the whole part is kept: 5.9 becomes 5 × 1000 = 5000
        // ms, and 12.7 below becomes 12000 ms.
        assertEquals(5000, full.getDate().getTime());
        assertFalse(full.isRead());
        Category category = full.getCategories().get(0);
        assertNull(category.getDescription());
        // Missing category fields default to no description, not excluded, and parent 0.
        assertFalse(category.isExclude());
        assertEquals(0, category.getParent());
        assertEquals(12000, new Posts(new JSONObject("{\"posts\":[],\"timestamp\":12.7}")).getTimestamp().getTime());
        // Error requires a detail field; a body with only error and reason throws JSONException
        // from the constructor.
        try {
            new Error(new JSONObject("{\"error\":404,\"reason\":\"Not Found\"}"));
            throw new AssertionError("an error body without detail was accepted");
        } catch (JSONException expected) {
            // detail is required
        }
    }
}
