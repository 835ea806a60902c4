// Stand-in for com.icbc.bas.face.main.BASFaceConfig (ICBC face capture SDK).
package com.icbc.bas.face.main;

import java.io.Serializable;

/**
 * Capture options, a JSON text (motion count, timeouts, camera, ...).
 */
public class BASFaceConfig implements Serializable {

    private final String options;

    public BASFaceConfig(String options) {
        this.options = options;
    }

}
