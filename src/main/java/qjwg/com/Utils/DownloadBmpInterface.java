package qjwg.com.Utils;

import java.io.File;

/**
 * 专为 下载回调 的通用接口
 */

public interface DownloadBmpInterface {
    void getFile(File file);

}
