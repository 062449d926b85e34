/*
 * Checks that every int field in the nested classes of the three R classes names a resource in the
 * app's package. It does this by asking the app's Resources for the full name behind each value
 * and comparing it with package:type/name, where type is the nested class name. Styleable index
 * fields are checked through the attr id held in their array instead.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every field of the three committed R classes is the id of its resource in the linked table.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The expected prefix is fixed to the app package, so the library R classes must hold ids
        // that resolve under that package too.
        for (Class<?> r : new Class<?>[]{R.class, com.lantaren.jsonapi.R.class, androidx.recyclerview.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                String kind = type.getSimpleName();
                for (Field field : type.getDeclaredFields()) {
                    // Fields in styleable are int[] arrays and int indices into them, not resource
                    // ids, so they are checked separately.
                    if (kind.equals("styleable")) {
                        checkStyleable(res, field);
                        continue;
                    }
                    // Dots in style names become underscores in field names, so, for example, the
                    // field Theme_App is expected to name style/Theme.App.
                    String name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
                    assertEquals("org.ixnotec.ojo:" + kind + "/" + name, res.getResourceName(field.getInt(null)));
                }
            }
        }
    }

    /** An index field Foo_bar (or Foo_android_bar) points at the attr bar in the array Foo. */
    private static void checkStyleable(Resources res, Field field) throws Exception {
        // The int[] arrays themselves are skipped here and are covered through their index fields.
        if (field.getType() != int.class) {
            return;
        }
        // The split is made at the first underscore only, so Foo_android_bar gives the array Foo
        // and the rest android_bar.
        String[] parts = field.getName().split("_", 2);
        int[] attrs = (int[]) field.getDeclaringClass().getField(parts[0]).get(null);
        // substring(8) drops the eight characters of "android_", so android_bar is expected as
        // android:attr/bar.
        String attr = parts[1].startsWith("android_")
                ? "android:attr/" + parts[1].substring(8) : "org.ixnotec.ojo:attr/" + parts[1];
        // The field's value is an index into the array, and the id stored at that index must name
        // the attr.
        assertEquals(attr, res.getResourceName(attrs[field.getInt(null)]));
    }
}
