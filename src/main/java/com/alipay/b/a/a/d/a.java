/*
 * Reads and writes string values by name and key while holding the class lock, running each value
 * through c_2 on the way in and out. It returns null, or drops the write without notice, when an
 * argument is missing or any step throws.
 */
package com.alipay.b.a.a.d;

import android.content.Context;

import com.alipay.b.a.a.a.a_2;
import com.alipay.b.a.a.a.a.c_2;

import java.util.HashMap;
import java.util.Map;

public class a
{
  /**
   * Returns null if the context is null, if a_2.a rejects either string, if a_2.a rejects the
   * string e.a returns (it is given an empty default), or if anything throws; otherwise it returns
   * c_2.b applied to c_2.a() and that string.
   */
  public static String a(Context context, String name, String key)
  {
    synchronized (a.class)
    {
      if ((context == null) || (a_2.a(name)) || (a_2.a(key)))
        return null;
      try
      {
        String stored = e.a(context, name, key, "");
        if (a_2.a(stored))
          return null;
        return c_2.b(c_2.a(), stored);
      }
      catch (Throwable t)
      {
        return null;
      }
    }
  }

  public static void a(Context context, String name, String key, String value)
  {
    synchronized (a.class)
    {
      if ((!a_2.a(name)) && (!a_2.a(key)) && (context != null))
      {
        try
        {
          Map<String, String> values = new HashMap<>();
          // The value goes through c_2.a with c_2.a() first, then reaches e.a as a one-entry map
          // under the given key.
          values.put(key, c_2.a(c_2.a(), value));
          e.a(context, name, values);
        }
        catch (Throwable t)
        {
          // failures while storing are ignored
        }
      }
    }
  }
}
