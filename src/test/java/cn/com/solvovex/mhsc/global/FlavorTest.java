/*
 * Checks that the build's flavour is ziBo: its package name, its city id 3703, and that match
 * holds for ziBo but not for ziBoMedical.
 */
package cn.com.solvovex.mhsc.global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FlavorTest {

    @Test
    public void theBuildIsZiBo() {
        assertEquals(Flavor.ziBo, Flavor.current());
        assertEquals("cn.com.solvovex.mhsc_zibo", Flavor.getPackageName());
        assertEquals("3703", Flavor.current().getCityId());
        assertTrue(Flavor.ziBo.match());
        // the medical variant shares the city name but is another channel
        assertFalse(Flavor.ziBoMedical.match());
    }
}
