/*
 * Static helpers that turn JSON text into objects, using a new Gson instance on each call. Each
 * helper prints and swallows parse errors, so callers get a fallback value instead of an
 * exception.
 */
package qjwg.com.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建一个用于解析服务器返回的json字符串的工具类
 */
@SuppressWarnings("ALL")
public class GsonTools {

    /**
     * 解析单一数据
     */
    public static <T> T getData(String jsonString, Class<T> cls) {
        // Stays null when parsing fails, so callers must check the result for null.
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 解析复合数据
     */
    public static <T> List<T> getDatas(String jsonString, Class<T> cls) {
        // This empty list is returned only if fromJson throws. Gson returns null for null or empty
        // input, so the result can still be null.
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // TypeToken.getParameterized builds List of cls at run time, which a literal TypeToken
            // subclass cannot do for a generic Class parameter because of type erasure.
            list = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析数据List<String>
     *
     */

    public static List<String> getList(String jsonString) {
        List<String> list = new ArrayList<String>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * List<Map<String,Object>>解析
     */
    public static List<Map<String, Object>> listKeyMap(String jsonString) {
        // Gson reads JSON numbers inside these maps as Double, so an id of 5 comes back as 5.0.
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString,
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
