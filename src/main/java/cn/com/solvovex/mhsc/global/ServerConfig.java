package cn.com.solvovex.mhsc.global;

/**
 * 服务端地址。
 */
public class ServerConfig {

    /**
     * Returns one fixed address whatever the Flavor.
     */
    public static String getServerUrl(){
         return "https://phone.server.example:10000";
    }
}
