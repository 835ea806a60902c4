package cn.com.solvovex.weex_support.interfaces;

/**
 * Weex 页面读本地文件，返回 Base64 内容
 */
public interface IFileHandler {
    String readAsBase64(String path);
}
