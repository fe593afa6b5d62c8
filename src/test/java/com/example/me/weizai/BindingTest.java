/*
 * Inflates every layout file under src/main/res/layout with Robolectric. For each one whose root
 * view carries the data-binding tag, it checks that DataBindingUtil returns a binding whose class
 * name matches the layout name. It also counts those layouts, and the count must be exactly 37.
 */
package com.example.me.weizai;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /** Every layout that carries a binding tag inflates and binds to the class named after it. */
    @Test
    public void everyBoundLayoutGetsItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        int bound = 0;
        // The path is relative to the test's working directory; listFiles returns null there if
        // the directory is missing, and the loop then throws.
        for (File file : new File("src/main/res/layout").listFiles()) {
            // Every file must have a field of the same name in R.layout, or getField throws
            // NoSuchFieldException and fails the test.
            Field field = R.layout.class.getField(file.getName().replace(".xml", ""));
            View view = inflater.inflate(field.getInt(null), null, false);
            // Layouts without the "layout/<name>_0" tag are plain layouts and are skipped without
            // being counted.
            if (!("layout/" + field.getName() + "_0").equals(view.getTag())) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
            assertNotNull(field.getName(), binding);
            StringBuilder name = new StringBuilder();
            // The name is camel-cased, so activity_main gives ActivityMain and then
            // ActivityMainBinding; empty parts from doubled underscores add nothing.
            for (String part : field.getName().split("_")) {
                if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name + "Binding", binding.getClass().getSimpleName());
            bound++;
        }
        assertEquals(37, bound);
    }
}
