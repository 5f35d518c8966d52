/*
 * Checks through Robolectric that two drawable constant tables match the app's drawable resources.
 * Each table's public int fields are read by reflection, counted, resolved by entry name and
 * identifier, and loaded, and a further test checks that id order and name order agree.
 */
package com.syrinia.hl23msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableTableTest {

  @Test
  public void appTableResolvesEachConstantToItsDrawable() throws Exception {
    // The number is the exact field count the table must expose.
    assertResolves(R$drawable.class, 402);
  }

  @Test
  public void pluginTableResolvesEachConstantInTheAppTable() throws Exception {
    assertResolves(com.plugin.flutter_mobrain_ad_new.R$drawable.class, 393);
  }

  @Test
  public void namesAscendWithUniqueRisingIds() throws Exception {
    for (Class<?> table : new Class<?>[] {R$drawable.class, com.plugin.flutter_mobrain_ad_new.R$drawable.class}) {
      Field[] fields = table.getFields();
      // Strict checks after sorting by id prove the ids are distinct and the names rise with them:
      // ids 5 and 6 named "a" and "b" pass, while a repeated id fails.
      Arrays.sort(fields, Comparator.comparingInt(DrawableTableTest::id));
      for (int i = 1; i < fields.length; i++) {
        assertTrue(fields[i].getName(), id(fields[i]) > id(fields[i - 1]));
        assertTrue(fields[i].getName(), fields[i].getName().compareTo(fields[i - 1].getName()) > 0);
      }
    }
  }

  private static void assertResolves(Class<?> table, int count) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Field[] fields = table.getFields();
    assertEquals(count, fields.length);
    for (Field field : fields) {
      int id = field.getInt(null);
      assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
      // Lookup always uses the app package, so plugin constants must resolve there too.
      assertEquals(id, context.getResources().getIdentifier(field.getName(), "drawable", "com.syrinia.hl23msc"));
      assertNotNull(field.getName(), context.getDrawable(id));
    }
  }

  private static int id(Field field) {
    try {
      return field.getInt(null);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }
}
