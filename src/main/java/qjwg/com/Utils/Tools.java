/*
 * Holds a lazily created shared instance that owns one reusable Toast, plus helpers that check
 * phone numbers and build a request signature. SignatureString sorts three strings, joins them
 * with join and hashes the result through EncoderHandler.
 */
package qjwg.com.Utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
public class Tools {

    // Created on the first getInstance call; every later call returns the same object.
    private static Tools tools;
    private Toast toast = null; //创建并初始化Toast

    /**
     * 多次调用此方法，返回的都是同一个Tools对象
     * 如果具体时不同的XML格式的Toast,则需要写一个新的方法
     */
    public static Tools getInstance() {
        if (null == tools) {
            tools = new Tools();
        }
        return tools;

    }


    /*
     * 判断手机格式是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 characters: a 1, one character from the bracketed class, then nine
        // digits. So "13800000000" passes and a 10-digit number fails.
        Pattern p = Pattern.compile("^((1[0,1-9]))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //    多次调用在这里不会消失，所以具体用于滑动冲撞之类的地方
    public void showTextToast(Context context, String text) {
        // One Toast is reused, so rapid calls replace the shown text instead of queueing new
        // toasts. The Context from the first call is kept.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.show();
    }


    // 用于生产用户签名算法的拼接算法 join: abcdefg,
    public String join(String join, String[] stringArray) //拼接算法的实现
    {
        StringBuffer returnString = new StringBuffer();
        for (int i = 0; i < stringArray.length; i++) {
            // No separator goes after the last element: separator "," and the array a, b, c give
            // "a,b,c", and an empty array gives "".
            if (i == stringArray.length - 1) {
                returnString.append(stringArray[i]);
            } else {
                returnString.append(stringArray[i]);
                returnString.append(join);
            }
        }
        return new String(returnString);
    }

    // 用于生产用户签名算法的方法 sort : abc,defg  Invocking sort():
    public String SignatureString(String str1, String str2, String str3) {
        String[] mStrings = {str1, str2, str3};
        // Sorting makes the result independent of argument order: ("b","c","a") and ("a","b","c")
        // both join to "abc" before hashing.
        Arrays.sort(mStrings);
        String joined = join("", mStrings);
        return EncoderHandler.encode("SHA1", joined).toLowerCase(); //进行加密并转化成小写上传
    }


}
