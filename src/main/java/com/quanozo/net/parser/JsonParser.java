/*
 * Reads a whole response as a JSON envelope whose layout comes from the annotated fields of
 * encloseClass. It checks the success code and turns the chosen data part into an mType object.
 * Annotation scans are cached in a static map that all instances share and lock. setEncloseClass
 * and setType must both be called before parse.
 */
package com.quanozo.net.parser;

import com.quanozo.net.parser.annotation.Code;
import com.quanozo.net.parser.annotation.Data;
import com.quanozo.net.parser.annotation.Extra;
import com.quanozo.net.parser.annotation.Message;
import com.quanozo.sdk.error.BusinessError;
import com.quanozo.sdk.error.Error;
import com.quanozo.sdk.error.ErrorFactory;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.util.IOUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此解析器只取data节点的值
 *
 * 外层包装类由 encloseClass 指定
 */
public class JsonParser implements Parser {

    /**
     * Keyed by envelope class and never cleared, so each class is scanned once.
     */
    private static final HashMap<Class, EnclosePack> mCache = new HashMap<>();
    private Type mType;
    private Class encloseClass;

    public void setEncloseClass(Class encloseClass) {
        this.encloseClass = encloseClass;
    }

    public void setType(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    public boolean isTypeSet() {
        return mType != null;
    }

    @Override
    public Object parse(InputStream inputStream, Map<String, String> extras, long total) throws ParseException {
        // read string
        String response;
        try {
            response = IOUtil.readString(inputStream);
        } catch (IOException e) {
            throw new ParseException(ErrorFactory.getNetworkError(e));
        }

        Log.si(response);

        // Raw class of the target, e.g. java.util.List for List<Foo>, used to spot String targets
        // and targets that are the envelope itself.
        String originTypeClassName = TypeToken.get(mType).getRawType().getName();

        EnclosePack encloseInfo;
        synchronized (mCache) {
            encloseInfo = mCache.get(encloseClass);
            if (encloseInfo == null) {
                encloseInfo = EnclosePack.extract(encloseClass);
                mCache.put(encloseClass, encloseInfo);
            }
        }

        try {
            JSONObject root = new JSONObject(response);
            // Extras are copied before the success check, so they reach the caller's map even when
            // the response reports a failure.
            encloseInfo.appendExtras(root, extras);
            // Success means the code field's string equals the @Code value; otherwise the message
            // and raw response go into a BusinessError.
            if (!encloseInfo.isSuccess(root))
                throw new ParseException(new BusinessError(null, encloseInfo.getMessage(root), response));
            String dataTmp;
            // When the target type is the envelope class itself, the whole response is converted
            // instead of its data node.
            if (encloseClass.getName().equals(originTypeClassName)) {
                dataTmp = response;
            } else {
                dataTmp = encloseInfo.getData(root);
            }
            // A missing data node or a literal null is raised as an error, never returned as a
            // null result.
            if (dataTmp == null || "null".equals(dataTmp))
                throw new ParseException(new Error(-3000));
            // String targets get the data text directly, skipping parseData.
            if ("java.lang.String".equals(originTypeClassName)) {
                return dataTmp;
            }
            return parseData(dataTmp, mType);
        } catch (JSONException | JsonSyntaxException je) {
            je.printStackTrace();
            throw new ParseException(new Error(-1300, "failed to parse response", response));
        }
    }

    /**
     * Overridable conversion step; a JsonSyntaxException thrown here becomes a ParseException in
     * parse.
     */
    protected Object parseData(String data, Type t) throws ParseException, JsonSyntaxException {
        return new Gson().fromJson(data, t);
    }

    /**
     * Field names of one envelope class, grouped by annotation; message and data may hold several
     * names, tried in the order getDeclaredFields returned them.
     */
    private static class EnclosePack {

        private String[] message = new String[0];
        private String code;
        private String successCode;
        private String[] data = new String[0];

        private String[] extraKeys = new String[0];
        private String[] extraNames = new String[0];

        public EnclosePack() {
        }

        static EnclosePack extract(Class targetClass) {
            EnclosePack value = new EnclosePack();
            Field[] fields = targetClass.getDeclaredFields();
            for (Field field : fields) {
                Code codeAnnotation = field.getAnnotation(Code.class);
                // A @Code field counts only as the code field, so other annotations on it are
                // ignored; with several @Code fields the last one scanned wins.
                if (codeAnnotation != null) {
                    value.code = field.getName();
                    value.successCode = codeAnnotation.code();
                } else {
                    if (field.getAnnotation(Message.class) != null)
                        value.message = value.add(value.message, field.getName());

                    if (field.getAnnotation(Data.class) != null)
                        value.data = value.add(value.data, field.getName());

                    Extra annotation = field.getAnnotation(Extra.class);
                    if (annotation != null) {
                        value.extraKeys = value.add(value.extraKeys, field.getName());
                        value.extraNames = value.add(value.extraNames, annotation.name());
                    }
                }
            }
            return value;
        }

        /**
         * Returns a new array one longer, e.g. {"msg"} plus "info" gives {"msg", "info"}.
         */
        private String[] add(String[] tmp, String part) {
            String[] now = new String[tmp.length + 1];
            System.arraycopy(tmp, 0, now, 0, tmp.length);
            now[now.length - 1] = part;
            return now;
        }

        public boolean isSuccess(JSONObject object) throws ParseException {
            try {
                // A missing code field is an error rather than a failed check.
                String valueStr = object.getString(code);
                return successCode.equals(valueStr);
            } catch (JSONException e) {
                String data = object.toString();
                throw new ParseException(new Error(-1300, "failed to find code: " + code + " in " + data, data));
            }
        }

        public String getMessage(JSONObject object) {
            return getString(message, object);
        }

        public String getData(JSONObject object) {
            return getString(data, object);
        }

        public void appendExtras(JSONObject root, Map<String, String> extras) {
            String value;
            // extraKeys and extraNames grow in step, so index f pairs a JSON key with its extras
            // name; missing keys are logged and skipped.
            for (int f = 0; f < extraKeys.length; ++f) {
                try {
                    value = root.getString(extraKeys[f]);
                    extras.put(extraNames[f], value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private String getString(String[] names, JSONObject object) {
            if (names.length == 0) return null;
            String temp;
            // The first name found in the object wins; missing names are logged and skipped, and
            // null comes back if none is present.
            for (String name : names) {
                try {
                    temp = object.getString(name);
                    if (temp != null) return temp;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
