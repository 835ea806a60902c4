/*
 * Builds a TLS socket factory whose trust comes from the platform's default trust store. The
 * constructor's context is not kept.
 */
package cn.com.solvovex.mhsc.transport.ssl;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 建长连接用的 SSL socket 工厂，按系统信任的证书校验服务端
 */
public class SslSocketFactoryBuilder {
    public SslSocketFactoryBuilder(Context context) {
    }

    public SSLSocketFactory createSocketFactory() throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }
}
