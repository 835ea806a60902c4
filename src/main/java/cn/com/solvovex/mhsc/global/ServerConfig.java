package cn.com.solvovex.mhsc.global;

/**
 * 服务端地址。
 */
public class ServerConfig {

    /**
     * Returns one fixed address whatever the Flavor.
     * The system property mhsc.server (e.g. http://127.0.0.1:8080, the stand-in in stubs/server) replaces it.
     */
    public static String getServerUrl(){
         return System.getProperty("mhsc.server", "https://phone.server.example:10000");
    }
}
