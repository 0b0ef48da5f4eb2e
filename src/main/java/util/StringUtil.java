/*
 * Converts integer lists to and from JSON array text and breaks a query string into a key-to-value
 * map; parsing failures are printed and skipped rather than thrown.
 */
package util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtil {
    public static String toString(ArrayList<Integer> numbers) {
        JSONArray jsonarray = new JSONArray();
        int i;
        int size = numbers.size();
        // An empty list gives the empty string instead of "[]", which fromString turns back into
        // an empty list; [3, 5] becomes "[3,5]".
        if (size > 0) {
            for (i = 0; i < size; i++) {
                int charsegment = numbers.get(i);
                try {
                    jsonarray.put(i, charsegment);
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
            return jsonarray.toString();
        } else {
            return "";
        }
    }

    public static Map<String, Object> parseQueryString(String query) {
        if (query == null) {
            return null;
        }
        // Everything up to and including the first '?' is dropped, so a full address or a bare
        // query both work.
        int start = query.indexOf("?");
        if (start != -1) {
            query = query.substring(start + 1);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        String[] segments = query.split("&");
        for (int i = 0; i < segments.length; i++) {
            // The limit of 2 keeps later '=' in the value: "a=1=2" maps a to "1=2", a segment with
            // no '=' such as "b" maps b to the empty string, and a repeated key keeps its last
            // value.
            String[] params = segments[i].split("=", 2);
            if (params.length != 2) {
                map.put(params[0], "");
            } else {
                map.put(params[0], params[1]);
            }
        }
        return map;
    }

    public static ArrayList<Integer> fromString(String number) {
        ArrayList<Integer> charsegments = new ArrayList<Integer>();
        if (number == null || number.isEmpty())
            return charsegments;
        int i;
        JSONArray intelements = null;
        try {
            intelements = new JSONArray(number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // not valid JSON: nothing to parse
        if (intelements == null)
            return charsegments;
        int jsonSize = intelements.length();
        for (i = 0; i < jsonSize; i++) {
            // An element that cannot be read as an int stays 0, so the list length always equals
            // the array length.
            int element = 0;
            try {
                element = intelements.getInt(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            charsegments.add(element);
        }
        return charsegments;
    }
}
