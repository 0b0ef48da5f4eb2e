/*
 * Unwraps the data through a chain of nested JSON keys before converting the innermost text with
 * Gson.
 */
package com.quanozo.net.parser;

import com.quanozo.sdk.error.Error;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedJsonParser extends JsonParser {

    private String[] keys;

    public EmbeddedJsonParser(String... keys) {
        this.keys = keys;
    }

    @Override
    protected Object parseData(String data, Type t) throws ParseException {
        if (keys == null) {
            super.parseData(data, t);
            return null;
        }
        // parse again
        String dataTmp = data;
        try {
            // Each key reads a string value and parses it as the next object, so with no keys the
            // data goes to Gson unchanged.
            for (String key : keys) {
                dataTmp = new JSONObject(dataTmp).getString(key);
            }
            return new Gson().fromJson(dataTmp, t);
        } catch (JSONException e) {
            // A missing key or non-JSON text at any level fails here, naming the text reached so
            // far.
            throw new ParseException(new Error(-1300, "failed to convert data:" + dataTmp + " to json"));
        }
    }
}
