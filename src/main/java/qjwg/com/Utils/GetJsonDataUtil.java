/*
 * Reads a text file bundled in the app's assets and returns its contents as one string.
 */
package qjwg.com.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 通过检测本地json数据文件来获取数据
 */

public class GetJsonDataUtil {

    public String getJson(Context context, String jsonName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(jsonName)));
            String line;
            // Lines are appended without their line breaks, so a file with the lines "{" and "}"
            // comes back as "{}".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
